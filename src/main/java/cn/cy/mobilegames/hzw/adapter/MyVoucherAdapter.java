/*
 * Shows the user's voucher page as one list with a header, a section title and voucher rows. The
 * runtime class of each dataList element picks its row kind: Integer gives the header, Float the
 * title, and VoucherInfo a voucher row. The header shows the session's voucher money and the
 * user's avatar. For channel users it also shows an exchange button that opens
 * VoucherPaycheckActivity. Each voucher row shows the icon, the name, the face value, the download
 * count and size, and a rating scaled from the voucher's star value. Holders are cached in view
 * tags, so recycled views skip inflation.
 */
package cn.cy.mobilegames.hzw.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.cy.mobilegames.hzw.R;
import cn.cy.mobilegames.hzw.Session;
import cn.cy.mobilegames.hzw.activity.VoucherPaycheckActivity;
import cn.cy.mobilegames.hzw.model.VoucherInfo;
import cn.cy.mobilegames.hzw.util.ImageLoaderUtil;
import cn.cy.mobilegames.hzw.util.Utils;

import java.util.List;

public class MyVoucherAdapter extends BaseAdapter {
    /**
     * Empty common supertype, so a tag from any row kind is cast to one type before the instanceof
     * checks.
     */
    private class BaseHolder {
    }

    /**
     * The exchange button is part of the shared head layout; only this adapter looks it up and
     * wires it.
     */
    private class HeadHolder extends BaseHolder {
        ImageView headIv;
        TextView countTv;
        TextView typeTv;
        Button exchangeBtn;
    }

    private class TitleHolder extends BaseHolder {
        TextView titleTv;
        ImageView typeIv;
    }

    /**
     * Voucher rows use their own item_voucher layout, unlike the detail rows of the points and
     * experience lists.
     */
    private class ItemHolder extends BaseHolder {
        ImageView iconIv;
        TextView gameNameTv;
        TextView amountTv;// 面值
        TextView downloadCountTv;
        RatingBar softRatingBar;
    }

    private Context mContext;
    /**
     * Elements are read by position each time, so their order sets the on-screen order of header,
     * title and vouchers.
     */
    private List<Object> dataList;
    /**
     * These values must stay below getViewTypeCount(), because ListView uses them to index its
     * recycle pools.
     */
    private final int TYPE_HEAD = 0;
    private final int TYPE_TITLE = 1;
    private final int TYPE_ITEM = 2;
    private Session mSession;
    private ImageLoaderUtil imageLoaderUtil;

    public MyVoucherAdapter(Context context, List<Object> dataList, Session mSession) {
        this.mContext = context;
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
        // Equal to the number of row kinds, so each kind gets its own recycle pool.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Elements of any other class get BaseAdapter's type 0 and are therefore drawn as the
        // header.
        return dataList.get(position) instanceof Integer ? TYPE_HEAD
                : dataList.get(position) instanceof Float ? TYPE_TITLE
                : dataList.get(position) instanceof VoucherInfo ? TYPE_ITEM : super
                .getItemViewType(position);
    }

    @Override
    public boolean isEnabled(int position) {
        // The position itself is compared with the type constants, so positions 0 and 1 are not
        // clickable and all others use BaseAdapter's default of true.
        return position == TYPE_HEAD || position == TYPE_TITLE ? false : super
                .isEnabled(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        BaseHolder holder = null;
        int type = getItemViewType(position);
        // Inflation and child lookups happen only for new views; a recycled view of the same type
        // already holds its holder.
        if (convertView == null) {
            switch (type) {
                case TYPE_HEAD:
                    holder = new HeadHolder();
                    convertView = View.inflate(mContext, R.layout.head_user_consume_info,
                            null);
                    HeadHolder head = (HeadHolder) holder;
                    head.headIv = (ImageView) convertView.findViewById(R.id.head_iv);
                    head.countTv = (TextView) convertView.findViewById(R.id.count_tv);
                    head.typeTv = (TextView) convertView.findViewById(R.id.type_tv);
                    head.exchangeBtn = (Button) convertView.findViewById(R.id.exchange_btn);
                    break;
                case TYPE_TITLE:
                    holder = new TitleHolder();
                    convertView = LayoutInflater.from(mContext).inflate(
                            R.layout.consume_details_title, null);
                    TitleHolder title = (TitleHolder) holder;
                    title.titleTv = (TextView) convertView.findViewById(R.id.title_tv);
                    title.typeIv = (ImageView) convertView.findViewById(R.id.type_iv);
                    break;
                case TYPE_ITEM:
                    holder = new ItemHolder();
                    convertView = LayoutInflater.from(mContext).inflate(
                            R.layout.item_voucher, null);
                    ItemHolder item = (ItemHolder) holder;
                    item.iconIv = (ImageView) convertView.findViewById(R.id.icon_iv);
                    item.gameNameTv = (TextView) convertView.findViewById(R.id.game_name_tv);
                    item.amountTv = (TextView) convertView.findViewById(R.id.amount_tv);
                    item.downloadCountTv = (TextView) convertView
                            .findViewById(R.id.download_count_tv);
                    item.softRatingBar = (RatingBar) convertView
                            .findViewById(R.id.soft_rating_bar);
                    break;
            }
            convertView.setTag(holder);
        } else {
            holder = (BaseHolder) convertView.getTag();
        }
        Resources res = mContext.getResources();
        switch (type) {
            case TYPE_HEAD:
                if (holder instanceof HeadHolder) {
                    HeadHolder head = (HeadHolder) holder;
                    // The count text is the session's voucher money followed by the ticket string
                    // resource.
                    head.countTv.setText(mSession.getQuanmoney() + res.getString(R.string.ticket));
                    head.typeTv.setText(res.getString(R.string.voucher));
                    imageLoaderUtil.setImageNetResourceCors(head.headIv, mSession.getUserLogo(),
                            R.drawable.admin_page_default_head);
                    // The button is made visible and wired only for channel users. Its listener
                    // casts mContext to Activity, so the adapter must be built with an Activity
                    // context.
                    if (mSession.isChannelUser()) {
                        head.exchangeBtn.setVisibility(View.VISIBLE);
                        head.exchangeBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Utils.toOtherClass((Activity) mContext, VoucherPaycheckActivity.class);
                            }
                        });
                    }
                }
                break;
            case TYPE_TITLE:
                if (holder instanceof TitleHolder) {
                    TitleHolder title = (TitleHolder) holder;
                    title.titleTv.setText(res.getString(R.string.voucher_list));
                    // The title icon goes through the image loader's local path, which falls back
                    // to icon_default.
                    imageLoaderUtil.setImageLocalCor(title.typeIv,
                            "2130837833", R.drawable.icon_default);
                }
                break;
            case TYPE_ITEM:
                if (holder instanceof ItemHolder) {
                    ItemHolder item = (ItemHolder) holder;
                    // The cast holds because TYPE_ITEM is returned only for VoucherInfo elements.
                    VoucherInfo info = (VoucherInfo) dataList.get(position);
                    item.amountTv.setText(info.getDaibi());
                    item.gameNameTv.setText(info.getName());
                    // The download_count resource is formatted with the voucher's count, then " |
                    // " and the size are appended.
                    String downloadCountStr = String.format(
                            res.getString(R.string.download_count), info.getDownloadcount());
                    String sizeStr = downloadCountStr + " | " + info.getSize();
                    item.downloadCountTv.setText(sizeStr);
                    // The star string is parsed as an int (a non-numeric value throws
                    // NumberFormatException) and scaled so that 50 maps to all stars. For example,
                    // star "40" with 5 stars gives 40 / 50 * 5 = 4.0, which is cast to progress 4.
                    int starProgress = (int) (Integer.parseInt(info.getStar()) / 50f * item.softRatingBar
                            .getNumStars());
                    item.softRatingBar.setProgress(starProgress);
                    // The voucher's logo is loaded from its URL, and icon_default is the fallback.
                    imageLoaderUtil.setImageNetResource(item.iconIv, info.getLogo(),
                            R.drawable.icon_default);
                }
                break;
        }
        return convertView;
    }
}
