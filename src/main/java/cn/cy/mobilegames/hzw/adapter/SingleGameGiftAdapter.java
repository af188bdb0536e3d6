/*
 * Lists one game's gift packs and lets the user claim a gift card or open a pack's detail screen.
 * getView binds each GiftInfo row through a ViewHolder cached in the row's tag. The claim button
 * reads login state from the shared Session. When logged in, it shows a progress dialog and sends
 * a MarketAPI request with this adapter as listener; otherwise it offers a login prompt. Results
 * for method 10 come back through onSuccess or onError, which toast or receive the card and then
 * stop the progress dialog.
 */
package cn.cy.mobilegames.hzw.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cy.mobilegames.hzw.ApiAsyncTask;
import cn.cy.mobilegames.hzw.MarketAPI;
import cn.cy.mobilegames.hzw.R;
import cn.cy.mobilegames.hzw.Session;
import cn.cy.mobilegames.hzw.activity.GiftDetailInfoActivity;
import cn.cy.mobilegames.hzw.activity.LoginActivity;
import cn.cy.mobilegames.hzw.model.GiftInfo;
import cn.cy.mobilegames.hzw.model.InfoAndContent;
import cn.cy.mobilegames.hzw.util.DialogUtil;
import cn.cy.mobilegames.hzw.util.JsonMananger;
import cn.cy.mobilegames.hzw.util.ToastUtil;
import cn.cy.mobilegames.hzw.util.Utils;
import cn.pedant.sweetalert.SweetAlertDialog;

import java.util.List;

public class SingleGameGiftAdapter extends BaseAdapter implements ApiAsyncTask.ApiRequestListener {
    /**
     * Used for inflation and toasts, and cast to Activity for dialogs and navigation, so a
     * non-Activity context fails the cast when a row is clicked.
     */
    private Context mContext;
    /**
     * Supplies login state, user id and token for the claim request.
     */
    private Session mSession;
    /**
     * Holds the caller's list by reference; getCount, getItem and getView read it directly, so a
     * null list makes them throw.
     */
    private List<GiftInfo> dataList;

    public SingleGameGiftAdapter(Context context, List<GiftInfo> dataList, Session session) {
        this.mContext = context;
        this.dataList = dataList;
        this.mSession = session;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;

        // Inflates and looks up child views only for a new row; a recycled row reuses the holder
        // stored in its tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.lv_gift_summary_info, null);
            viewHolder.giftNameTv = (TextView) convertView.findViewById(R.id.gift_name_tv);
            viewHolder.summaryInfoTv = (TextView) convertView.findViewById(R.id.summary_info_tv);
            viewHolder.downBtn = (TextView) convertView.findViewById(R.id.down_btn);
            viewHolder.rlContent = (RelativeLayout) convertView.findViewById(R.id.content_rl);
            viewHolder.line = convertView.findViewById(R.id.line);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        // Only the last row hides its divider. The else branch must restore it because rows are
        // recycled, or a reused former last row would stay without one. With 5 items, only
        // position 4 hides it.
        if (position == dataList.size() - 1) {
            viewHolder.line.setVisibility(View.GONE);
        } else {
            viewHolder.line.setVisibility(View.VISIBLE);
        }

        // Final so both click listeners capture this row's item; each bind replaces both
        // listeners, so a recycled row never acts on an earlier item.
        final GiftInfo giftInfo = dataList.get(position);
        viewHolder.giftNameTv.setText(giftInfo.getPackname());
        viewHolder.summaryInfoTv.setText(giftInfo.getPackcontent());
        viewHolder.downBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The progress dialog opened here is stopped in the method 10 branches of
                // onSuccess and onError.
                if (mSession.isLogin()) {
                    DialogUtil.startProgressDialog((Activity) mContext, "");
                    MarketAPI.getGiftCard(mContext, SingleGameGiftAdapter.this, mSession.getUserId(), giftInfo.getPackid(), mSession.getToken());
                } else {
                    // When logged out, no request is sent; the dialog's button opens LoginActivity
                    // and dismisses the dialog.
                    DialogUtil.showDefaultDialog(mContext, "还未登录", "还未登录,马上登录.", new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog tDialog) {
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
                            tDialog.dismissWithAnimation();
                        }
                    });
                }
            }
        });
        viewHolder.rlContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The detail screen receives the pack id under "appid" and the pack name under
                // "appname".
                Bundle bundle = new Bundle();
                bundle.putString("appid",giftInfo.getPackid());
                bundle.putString("appname",giftInfo.getPackname());
                Utils.toOtherClass((Activity) mContext,GiftDetailInfoActivity.class,bundle);
            }
        });
        return convertView;
    }

    private class ViewHolder {
        TextView giftNameTv;
        TextView summaryInfoTv;
        RelativeLayout rlContent;
        TextView downBtn;
        View line;
    }

    @Override
    public void onSuccess(int method, Object obj) {
        switch (method) {
            case 10:

                if (obj != null && obj instanceof InfoAndContent) {
                    InfoAndContent infoAndContent = (InfoAndContent) obj;
                    GiftInfo giftInfo = JsonMananger
                            .jsonToBean(infoAndContent.content, GiftInfo.class);
                    if (infoAndContent.status == 0) {
                        ToastUtil.showLongToast(mContext, infoAndContent.msg);
                    } else if (giftInfo != null) {
                        Utils.ReceiveGift(mContext, giftInfo.card);
                    } else {
                        ToastUtil.showLongToast(mContext, "没有相关礼包");
                    }
                } else {
                    ToastUtil.showLongToast(mContext, "没有相关礼包");
                }
                DialogUtil.stopProgressDialog();
                break;
        }
    }

    @Override
    public void onError(int method, int errorCode) {
        switch (method) {
            case 10:
                ToastUtil.showLongToast(mContext, "没有相关礼包");
                DialogUtil.stopProgressDialog();
                break;
        }
    }
}
