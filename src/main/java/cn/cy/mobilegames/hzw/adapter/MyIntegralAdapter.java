/*
 * Shows the user's points page in the same three-kind layout as the other account lists. The
 * runtime class of each dataList element picks its row kind: Integer gives the header, Float the
 * section title, and IntegralInfo a detail row. The header shows the user's avatar, the session's
 * credit count and an expiry hint built from the current year. The title shows a fixed string and
 * a local icon. Detail rows show each record's date, title, and operation with amount. A holder is
 * created and stored in the view's tag only when ListView supplies no recycled view.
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

import java.util.Calendar;
import java.util.List;

public class MyIntegralAdapter extends BaseAdapter {
    /**
     * Empty common supertype, so the tag of any row kind can be cast to one type before the
     * instanceof checks.
     */
    private class BaseHolder {
    }

    /**
     * The header holder also carries the avatar and the expiry hint, which come from the same head
     * layout used by the experience page.
     */
    private class HeadHolder extends BaseHolder {
        ImageView headIv;
        TextView countTv;
        TextView typeTv;
        TextView tvhint;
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
     * Elements are read by position on every call, so the list must keep the header, title and
     * items in the order they should appear.
     */
    private List<Object> dataList;
    /**
     * These values must stay within 0 to getViewTypeCount() - 1, because ListView indexes its
     * recycle pools by them.
     */
    private final int TYPE_HEAD = 0;
    private final int TYPE_TITLE = 1;
    private final int TYPE_ITEM = 2;
    private Session mSession;
    private ImageLoaderUtil imageLoaderUtil;

    public MyIntegralAdapter(Context context, List<Object> dataList, Session mSession) {
        mContext = context;
        this.dataList = dataList;
        this.mSession = mSession;
        imageLoaderUtil = mSession.getImageLoaderUtil();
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
        // Matches the three row kinds; a different value would let ListView hand a view of one
        // kind to a row of another.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Elements of any other class fall through to BaseAdapter's type 0 and are drawn as the
        // header.
        return dataList.get(position) instanceof Integer ? TYPE_HEAD
                : dataList.get(position) instanceof Float ? TYPE_TITLE
                : dataList.get(position) instanceof IntegralInfo ? TYPE_ITEM : super.getItemViewType(position);
    }

    @Override
    public boolean isEnabled(int position) {
        // The comparison is against the position, so positions 0 and 1 are never clickable and all
        // other positions follow BaseAdapter's default of true.
        return position == TYPE_HEAD || position == TYPE_TITLE ? false : super.isEnabled(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseHolder holder = null;
        int type = getItemViewType(position);
        // Only a new view needs inflating and its child views looked up; a recycled view already
        // carries a holder of the same kind.
        if (convertView == null) {
            switch (type) {
                case TYPE_HEAD:
                    holder = new HeadHolder();
                    convertView = View.inflate(mContext, R.layout.head_user_consume_info, null);
                    HeadHolder head = (HeadHolder) holder;
                    head.headIv = (ImageView) convertView.findViewById(R.id.head_iv);
                    head.countTv = (TextView) convertView.findViewById(R.id.count_tv);
                    head.typeTv = (TextView) convertView.findViewById(R.id.type_tv);
                    // The hint view is looked up only here; the header case below writes to it on
                    // every bind.
                    head.tvhint=(TextView)convertView.findViewById(R.id.hint_tv);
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
                // The guard stops a mismatched tag from causing a ClassCastException; such a row
                // is left as it was.
                if (holder instanceof HeadHolder) {
                    HeadHolder head = (HeadHolder) holder;
                    // The hint names the first day of the year after the current one: for current
                    // year Y it shows Y+1 followed by "-1-1".
                    Calendar calendar = Calendar.getInstance();
                    int mYear = calendar.get(Calendar.YEAR);
                    head.tvhint.setText("有效期至"+(mYear+1)+"-1"+"-"+1+",超过有效期将被清零,请及时使用助点11111111");
                    head.countTv.setText(mSession.getCount_credit());
                    head.typeTv.setText(res.getString(R.string.menu_credit));
                    // The avatar comes from the session's logo URL, and admin_page_default_head is
                    // the fallback.
                    imageLoaderUtil.setImageNetResourceCors(head.headIv, mSession.getUserLogo(),
                            R.drawable.admin_page_default_head);
                }
                break;
            case TYPE_TITLE:
                if (holder instanceof TitleHolder) {
                    TitleHolder title = (TitleHolder) holder;
                    title.titleTv.setText(res.getString(R.string.integral_detail));
                    // The title icon goes through the image loader's local path, which falls back
                    // to icon_default.
                    imageLoaderUtil.setImageLocalCor(title.typeIv, "2130837843",
                            R.drawable.icon_default);
                }
                break;
            case TYPE_ITEM:
                if (holder instanceof ItemHolder) {
                    ItemHolder item = (ItemHolder) holder;
                    // The cast holds because TYPE_ITEM is returned only when the element is an
                    // IntegralInfo.
                    IntegralInfo info = (IntegralInfo) dataList.get(position);
                    item.timeTv.setText(info.getDateline());
                    item.typeTv.setText(info.getTitle());
                    // Operation and amount are joined by a single space, so operation "-" and
                    // amount 5 show "- 5".
                    item.amountTv.setText(info.getOperation() + " " + info.getAmount());
                }
                break;
        }
        return convertView;
    }
}
