/*
 * Shows the user's experience page as one list with three row kinds. Which kind a row is depends
 * only on the runtime class of its element in dataList: Integer gives the header, Float gives the
 * section title, and IntegralInfo gives a detail row. getView inflates a layout and caches a
 * holder in the view's tag only when no recycled view is given. It then fills the row: the header
 * from the session's experience count, the title from a string resource and a local icon, and each
 * detail row from its IntegralInfo.
 */
package cn.cy.mobilegames.hzw.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cy.mobilegames.hzw.R;
import cn.cy.mobilegames.hzw.Session;
import cn.cy.mobilegames.hzw.model.IntegralInfo;
import cn.cy.mobilegames.hzw.util.ImageLoaderUtil;

import java.util.List;

public class MyExperienceAdapter extends BaseAdapter {
    /**
     * Empty common supertype, so a tag from any row kind can be cast back the same way before the
     * instanceof checks pick the real holder.
     */
    private class BaseHolder {
    }

    private class HeadHolder extends BaseHolder {
        TextView countTv;
        TextView typeTv;
    }

    private class TitleHolder extends BaseHolder {
        TextView titleTv;
        ImageView typeIv;
    }

    private class ItemHolder extends BaseHolder {
        TextView typeTv;
        TextView timeTv;
        TextView amountTv;
    }

    private Context mContext;
    /**
     * Mixed-type list whose elements' classes decide row kinds; the same list object is read on
     * every call.
     */
    private List<Object> dataList;
    /**
     * The three constants must stay 0, 1 and 2, because ListView requires every view type to lie
     * below getViewTypeCount().
     */
    private final int TYPE_HEAD = 0;
    private final int TYPE_TITLE = 1;
    private final int TYPE_ITEM = 2;
    private Session mSession;
    private ImageLoaderUtil imageLoaderUtil;

    public MyExperienceAdapter(Context context, List<Object> dataList, Session mSession) {
        this.mContext = context;
        this.dataList = dataList;
        this.mSession = mSession;
        this.imageLoaderUtil = mSession.getImageLoaderUtil();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of row kinds, so ListView keeps one recycle pool per kind and
        // never passes a header view to a detail row.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // An element of any other class gets BaseAdapter's default type 0, so it is drawn as a
        // header.
        return dataList.get(position) instanceof Integer ? TYPE_HEAD
                : dataList.get(position) instanceof Float ? TYPE_TITLE
                : dataList.get(position) instanceof IntegralInfo ? TYPE_ITEM : super.getItemViewType(position);
    }

    @Override
    public boolean isEnabled(int position) {
        // The positions themselves are checked against the type constants, so positions 0 and 1
        // are reported as not clickable. If the header is at 0 and the title at 1, only detail
        // rows respond to taps; every other position uses BaseAdapter's default of true.
        return position == TYPE_HEAD || position == TYPE_TITLE ? false : super.isEnabled(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseHolder holder = null;
        int type = getItemViewType(position);
        // A recycled view always has the same type as this position, so its cached holder can be
        // reused without inflating again.
        if (convertView == null) {
            switch (type) {
                case TYPE_HEAD:
                    holder = new HeadHolder();
                    convertView = View.inflate(mContext, R.layout.head_user_consume_info, null);
                    HeadHolder head = (HeadHolder) holder;
                    head.countTv = (TextView) convertView.findViewById(R.id.count_tv);
                    head.typeTv = (TextView) convertView.findViewById(R.id.type_tv);
                    break;
                case TYPE_TITLE:
                    holder = new TitleHolder();
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.consume_details_title, null);
                    TitleHolder title = (TitleHolder) holder;
                    title.titleTv = (TextView) convertView.findViewById(R.id.title_tv);
                    title.typeIv = (ImageView) convertView.findViewById(R.id.type_iv);
                    break;
                case TYPE_ITEM:
                    holder = new ItemHolder();
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_consume_details, null);
                    ItemHolder item = (ItemHolder) holder;
                    item.typeTv = (TextView) convertView.findViewById(R.id.type_tv);
                    item.timeTv = (TextView) convertView.findViewById(R.id.time_tv);
                    item.amountTv = (TextView) convertView.findViewById(R.id.amount_tv);
                    break;
            }
            convertView.setTag(holder);
        } else {
            holder = (BaseHolder) convertView.getTag();
        }
        Resources res = mContext.getResources();
        switch (type) {
            case TYPE_HEAD:
                // The instanceof guards skip filling a row whose tag holds a different holder
                // kind, instead of failing on the cast.
                if (holder instanceof HeadHolder) {
                    HeadHolder head = (HeadHolder) holder;
                    head.countTv.setText(mSession.getCount_experience());
                    head.typeTv.setText(res.getString(R.string.experience_value));
                }
                break;
            case TYPE_TITLE:
                if (holder instanceof TitleHolder) {
                    TitleHolder title = (TitleHolder) holder;
                    title.titleTv.setText(res.getString(R.string.experience_detail));
                    // The title icon goes through the image loader's local path, which falls back
                    // to icon_default.
                    imageLoaderUtil.setImageLocalCor(title.typeIv, "2130837843", R.drawable.icon_default);
                }
                break;
            case TYPE_ITEM:
                if (holder instanceof ItemHolder) {
                    ItemHolder item = (ItemHolder) holder;
                    // The cast holds because TYPE_ITEM is returned only for IntegralInfo elements.
                    IntegralInfo info = (IntegralInfo) dataList.get(position);
                    item.timeTv.setText(info.getDateline());
                    item.typeTv.setText(info.getTitle());
                    // Operation and amount are joined by one space; for example, operation "+" and
                    // amount 10 show "+ 10".
                    item.amountTv.setText(info.getOperation() + " " + info.getAmount());
                }
                break;
        }
        return convertView;
    }
}
