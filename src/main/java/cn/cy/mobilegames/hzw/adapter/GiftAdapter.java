/*
 * Renders a list of games, each with a few of its gift packs, and lets the user claim a pack's
 * card. getView fills each recycled row through a ViewHolder: a logo, a name, a pack count, and
 * pack rows built by initContView. The per-row flags in isOpen decide whether a row shows two
 * packs and a footer, or up to four packs. A claim button calls MarketAPI.getGiftCard with this
 * adapter as the listener, so onSuccess and onError receive the reply and close the progress
 * dialog opened before the request.
 */
package cn.cy.mobilegames.hzw.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cy.mobilegames.hzw.ApiAsyncTask;
import cn.cy.mobilegames.hzw.MarketAPI;
import cn.cy.mobilegames.hzw.R;
import cn.cy.mobilegames.hzw.Session;
import cn.cy.mobilegames.hzw.activity.GiftDetailInfoActivity;
import cn.cy.mobilegames.hzw.activity.LoginActivity;
import cn.cy.mobilegames.hzw.activity.SingleGiftListActivity;
import cn.cy.mobilegames.hzw.model.GameGiftInfo;
import cn.cy.mobilegames.hzw.model.GiftInfo;
import cn.cy.mobilegames.hzw.model.InfoAndContent;
import cn.cy.mobilegames.hzw.util.DialogUtil;
import cn.cy.mobilegames.hzw.util.ImageLoaderUtil;
import cn.cy.mobilegames.hzw.util.JsonMananger;
import cn.cy.mobilegames.hzw.util.ToastUtil;
import cn.cy.mobilegames.hzw.util.Utils;
import cn.pedant.sweetalert.SweetAlertDialog;

import java.util.ArrayList;
import java.util.List;

public class GiftAdapter extends BaseAdapter implements
		ApiAsyncTask.ApiRequestListener {

	private Context mContext;
	private List<GameGiftInfo> dataList;
	/**
	 * One expand flag per game, matched to dataList by index; every flag starts false, and the
	 * footer's click sets it true.
	 */
	private List<Boolean> isOpen;
	private Session mSession;
	private ImageLoaderUtil imageLoaderUtil;

	/**
	 * The context is later cast to Activity to start screens, so it must be an Activity; isOpen is
	 * filled to dataList's size at this point.
	 */
	public GiftAdapter(Context context, List<GameGiftInfo> dataList, Session session) {
		mContext = context;
		this.dataList = dataList;
		mSession = session;
		imageLoaderUtil = mSession.getImageLoaderUtil();
		isOpen = new ArrayList<Boolean>();
		for (int i = 0; i < dataList.size(); i++) {
			isOpen.add(false);
		}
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

	/**
	 * List rows are not clickable as whole items; clicks come only from the listeners set on the
	 * views inside each row.
	 */
	@Override
	public boolean isEnabled(int position) {
		return false;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.lv_gift_top_soft,
					null);
			holder.softLogoIv = (ImageView) convertView
					.findViewById(R.id.soft_logo_iv);
			holder.softNameTv = (TextView) convertView
					.findViewById(R.id.soft_name_tv);
			holder.giftCountTv = (TextView) convertView
					.findViewById(R.id.gift_count_tv);
			holder.contentLl = (LinearLayout) convertView
					.findViewById(R.id.content_ll);
			holder.giftInfoRl = (RelativeLayout) convertView
					.findViewById(R.id.gift_info_rl);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final GameGiftInfo gameGiftInfo = dataList.get(position);
		imageLoaderUtil.setImageNetResource(holder.softLogoIv,
				Utils.checkUrlContainHttp("http://www.gamehub.example/", gameGiftInfo.getLogo()),
				R.drawable.icon_default);
		holder.softNameTv.setText(gameGiftInfo.getName());
		holder.giftCountTv.setText(String.format(mContext.getResources()
				.getString(R.string.gift_count_have),
				new StringBuilder(String.valueOf(gameGiftInfo.getNum()))
						.toString()));
		// A recycled row still holds the pack views of the game it showed before, so they are
		// removed before the new ones are added.
		holder.contentLl.removeAllViews();
		List<GiftInfo> giftInfos = gameGiftInfo.getPacks();
		// Under three packs, every pack is shown, each followed by a divider; from three packs up,
		// only the first two are shown while the row is collapsed.
		if (giftInfos.size() < 3) {
			for (int i = 0; i < giftInfos.size(); i++) {
				holder.contentLl.addView(initContView(giftInfos.get(i)));
				View line = View.inflate(mContext, R.layout.layout_line, null);
				holder.contentLl.addView(line);
			}
		} else {
			for (int i = 0; i < 2; i++) {
				holder.contentLl.addView(initContView(giftInfos.get(i)));
				View line = View.inflate(mContext, R.layout.layout_line, null);
				holder.contentLl.addView(line);
			}

			// While collapsed, a footer takes the third slot; clicking it expands the row.
			if (!isOpen.get(position)) {
				holder.contentLl.addView(initFooterView(position));
				View line = View.inflate(mContext, R.layout.layout_line, null);
				holder.contentLl.addView(line);
			} else {
				// When expanded, packs from index 2 up to end are added: with 3 packs only index 2
				// (end 3); with 5 packs indexes 2 and 3 (end 4). So at most four packs are ever
				// shown.
				int end = 3;
				if (giftInfos.size() < 4) {
					end = 3;
				} else {
					end = 4;
				}
				for (int i = 2; i < end; i++) {
					holder.contentLl.addView(initContView(giftInfos.get(i)));
					View line = View.inflate(mContext, R.layout.layout_line,
							null);
					holder.contentLl.addView(line);
				}
			}
		}
		// The game header opens that game's full gift list, passing its id and name.
		holder.giftInfoRl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("softId", gameGiftInfo.getId());
				bundle.putString("softName", gameGiftInfo.getName());
				Utils.toOtherClass((Activity) mContext,
						SingleGiftListActivity.class, bundle);
			}
		});
		return convertView;
	}

	/**
	 * Builds one pack row with its name, content and claim button. The button's state follows the
	 * pack's get value.
	 */
	private View initContView(final GiftInfo giftInfo) {
		View contentView = View.inflate(mContext,
				R.layout.lv_gift_summary_info, null);
		TextView giftNameTv = (TextView) contentView
				.findViewById(R.id.gift_name_tv);
		TextView summaryInfoTv = (TextView) contentView
				.findViewById(R.id.summary_info_tv);
		TextView downBtn = (TextView) contentView.findViewById(R.id.down_btn);

		giftNameTv.setText(giftInfo.getPackname());
		summaryInfoTv.setText(giftInfo.getPackcontent());
		// Only when get is "yes" can the pack be claimed, and only then does tapping the row open
		// the pack detail screen.
		if ("yes".equals(giftInfo.getGet())) {
			downBtn.setBackground(mContext.getResources().getDrawable(
					R.drawable.btn_whole_selector));
			downBtn.setFocusable(true);
			downBtn.setClickable(true);

			contentView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					bundle.putString("appid", giftInfo.getPackid());
					bundle.putString("appname", giftInfo.getPackname());
					bundle.putString("get", giftInfo.getGet());
					Utils.toOtherClass((Activity) mContext,
							GiftDetailInfoActivity.class, bundle);
				}
			});
			// A logged-in user gets a progress dialog and the card request; the dialog is closed
			// in onSuccess or onError.
			downBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mSession.isLogin()) {
						DialogUtil.startProgressDialog((Activity) mContext, "");
						MarketAPI.getGiftCard(mContext, GiftAdapter.this,
								mSession.getUserId(), giftInfo.getPackid(),
								mSession.getToken());
					} else {
						// A logged-out user gets a prompt whose confirm button opens the login
						// screen and closes the prompt.
						DialogUtil.showDefaultDialog(mContext, "还未登录",
								"还未登录,马上登录.",
								new SweetAlertDialog.OnSweetClickListener() {
									public void onClick(SweetAlertDialog t) {
										mContext.startActivity(new Intent(
												mContext, LoginActivity.class));
										t.dismissWithAnimation();
									}
								});
					}
				}
			});
		} else {
			// Packs that can't be claimed show the finished text and style, and their button takes
			// no clicks.
			Utils.setTvColorAndBg(mContext, downBtn, R.color.status_wait,
					R.drawable.status_waited, mContext.getResources()
							.getString(R.string.receive_finish));
			downBtn.setFocusable(false);
			downBtn.setClickable(false);
		}
		return contentView;
	}

	/**
	 * The footer holds the row's position, so a click expands only that game's row.
	 */
	private View initFooterView(final int position) {
		View footView = View.inflate(mContext, R.layout.lv_bottom_open_or_close,
				null);
		footView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isOpen.set(position, true);
				// notifyDataSetChanged makes getView run again, and the row is rebuilt from the
				// expanded branch.
				notifyDataSetChanged();
			}
		});
		return footView;
	}

	private class ViewHolder {
		ImageView softLogoIv;
		TextView softNameTv;
		TextView giftCountTv;
		LinearLayout contentLl;
		RelativeLayout giftInfoRl;
	}

	/**
	 * Only method 10 is handled; replies for any other method are ignored.
	 */
	@Override
	public void onSuccess(int method, Object obj) {
		switch (method) {
			case 10:
				// 礼品领取
				if (obj != null && obj instanceof InfoAndContent) {
					InfoAndContent result = (InfoAndContent) obj;
					// The content is parsed before the status is checked; with status 0, only the
					// server's message is shown.
					GiftInfo detail = JsonMananger.jsonToBean(result.content,
							GiftInfo.class);
					if (result.status == 0) {
						ToastUtil.showLongToast(mContext, result.msg);
					} else {
						// A nonzero status with a parsed pack passes its card to
						// Utils.ReceiveGift; if parsing gives null, a no-gift toast is shown.
						if (detail != null) {
							Utils.ReceiveGift(mContext, detail.card);
						} else {
							ToastUtil.showLongToast(mContext, "没有相关礼包");
						}
					}
				} else {
					ToastUtil.showLongToast(mContext, "没有相关礼包");
				}
				// The dialog is closed on every path of method 10, including a null or wrong-typed
				// reply.
				DialogUtil.stopProgressDialog();
				break;
		}
	}

	@Override
	public void onError(int method, int statusCode) {
		switch (method) {
			case 10:
				// A failed request shows the no-gift toast and closes the progress dialog.
				ToastUtil.showLongToast(mContext, "没有相关礼包");
				DialogUtil.stopProgressDialog();
				break;
		}
	}

}
