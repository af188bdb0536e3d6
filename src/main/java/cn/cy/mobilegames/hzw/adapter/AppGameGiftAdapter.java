/*
 * Shows gift packs in a list, each row with the pack's name and content, and lets a logged-in user
 * claim a pack's card over the network. getView binds each row with fresh click handlers. Tapping
 * the row body opens the detail screen. Tapping the button either starts a progress dialog and a
 * gift-card request, whose result comes back to this adapter's onSuccess or onError, or, for a
 * guest, offers a dialog that opens the login screen. Both callbacks close the progress dialog for
 * request 10, so each claim pairs one dialog start with one stop.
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

/**
 * 
 * @Description: 礼包
 */
public class AppGameGiftAdapter extends BaseAdapter implements
		ApiAsyncTask.ApiRequestListener {

	/**
	 * Rows are read by index; getCount assumes this list is non-null.
	 */
	private List<GiftInfo> dataList;
	private Context mContext;
	private Session mSession;

	/**
	 * The context is cast to Activity when a row or its button is tapped, so it must be an
	 * Activity.
	 */
	public AppGameGiftAdapter(Context mContext, List<GiftInfo> dataList,
			Session mSession) {
		this.mContext = mContext;
		this.dataList = dataList;
		this.mSession = mSession;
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

		ViewHolder holder;
		// Views are inflated and looked up only for a new row; a recycled row reuses the holder
		// stored in its tag.
		if (convertView == null) {

			holder = new ViewHolder();

			convertView = View.inflate(mContext, R.layout.lv_gift_summary_info,
					null);

			holder.giftNameTv = (TextView) convertView
					.findViewById(R.id.gift_name_tv);
			holder.summaryInfoTv = (TextView) convertView
					.findViewById(R.id.summary_info_tv);
			holder.downBtn = (TextView) convertView.findViewById(R.id.down_btn);
			holder.contentRl = (RelativeLayout) convertView
					.findViewById(R.id.content_rl);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final GiftInfo giftInfo = dataList.get(position);
		holder.giftNameTv.setText(giftInfo.getPackname());
		holder.summaryInfoTv.setText(giftInfo.getPackcontent());

		// Listeners are set again on every bind, so a recycled row acts on the gift captured in
		// the final giftInfo and not on the gift it showed before.
		holder.contentRl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				// The detail screen receives the pack id under the "appid" key.
				bundle.putString("appid", giftInfo.getPackid());
				bundle.putString("appname", giftInfo.getPackname());
				bundle.putString("get", giftInfo.getGet());
				Utils.toOtherClass((Activity) mContext,
						GiftDetailInfoActivity.class, bundle);
			}
		});

		holder.downBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (mSession.isLogin()) {
					// This dialog is started before the request and closed in onSuccess or onError
					// for request 10.
					DialogUtil.startProgressDialog((Activity) mContext, "");
					MarketAPI.getGiftCard(mContext, AppGameGiftAdapter.this,
							mSession.getUserId(), giftInfo.getPackid(),
							mSession.getToken());
				} else {
					DialogUtil.showDefaultDialog(mContext, "还未登录",
							"还未登录,马上登录.", new SweetAlertDialog.OnSweetClickListener() {

								@Override
								public void onClick(SweetAlertDialog tDialog) {
									mContext.startActivity(new Intent(mContext,
											LoginActivity.class));
									tDialog.dismissWithAnimation();
								}
							});
				}

			}
		});

		return convertView;
	}

	private class ViewHolder {
		TextView giftNameTv;
		TextView summaryInfoTv;
		TextView downBtn;
		RelativeLayout contentRl;
	}

	@Override
	public void onSuccess(int method, Object obj) {
		switch (method) {
		case 10:// gift card request
			if (obj != null && obj instanceof InfoAndContent) {

				InfoAndContent result = (InfoAndContent) obj;
				// The content is parsed before the status check, although the parsed card is used
				// only when the status is non-zero.
				GiftInfo detail = JsonMananger.jsonToBean(result.content,
						GiftInfo.class);

				// Status 0 shows the server's own message. Otherwise a parsed card goes to
				// ReceiveGift, and a failed parse falls back to the no-gift toast.
				if (result.status == 0) {
					ToastUtil.showLongToast(mContext, result.msg);
				} else if (detail != null) {
					Utils.ReceiveGift(mContext, detail.card);

				} else {
					ToastUtil.showLongToast(mContext, "没有相关礼包");

				}
			} else {
				ToastUtil.showLongToast(mContext, "没有相关礼包");
			}
			// This runs on every outcome of request 10 and closes the dialog opened in the click
			// handler.
			DialogUtil.stopProgressDialog();
			break;
		default:
			break;
		}
	}

	@Override
	public void onError(int method, int statusCode) {
		switch (method) {
		case 10:// gift card request
			ToastUtil.showLongToast(mContext, "没有相关礼包");
			DialogUtil.stopProgressDialog();

			break;

		default:
			break;
		}
	}
}
