/*
 * Binds rows of HashMap data to views for the LazyLoadtAdapter base, choosing how to show each
 * value by its type and by the id of the target view. Text values set rank badges, labels, a
 * deadline and a remaining count; the claim button keeps its row position as a tag, so one shared
 * listener can look up the row's pack_id. Image values can be drawables, network addresses or
 * visibility flags. The card request names this adapter as the listener, so replies arrive in
 * onSuccess and onError.
 */
package cn.cy.mobilegames.hzw.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.cy.mobilegames.hzw.MarketAPI;
import cn.cy.mobilegames.hzw.R;
import cn.cy.mobilegames.hzw.activity.LoginActivity;
import cn.cy.mobilegames.hzw.model.GiftInfo;
import cn.cy.mobilegames.hzw.model.InfoAndContent;
import cn.cy.mobilegames.hzw.util.DialogUtil;
import cn.cy.mobilegames.hzw.util.JsonMananger;
import cn.cy.mobilegames.hzw.util.ToastUtil;
import cn.cy.mobilegames.hzw.util.Utils;
import cn.pedant.sweetalert.SweetAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;

public class GiftBaseAdapter extends LazyLoadtAdapter {

	public GiftBaseAdapter(Context context, ListView listview,
			ArrayList<HashMap<String, Object>> arrayList, int layout,
			String[] from, int[] to) {
		super(context, listview, arrayList, layout, from, to);
	}

	@Override
	public void setViewText(int position, TextView v, Object text) {
		// Byte arrays go through Utils.getUTF8String; text goes by view id; values of any other
		// type leave the view untouched.
		if (text instanceof byte[]) {
			v.setText(Utils.getUTF8String((byte[]) text));
		} else if (text instanceof CharSequence) {

			if (v.getId() == R.id.soft_label) {
				// 游戏的排行榜位置显示的 标签
				if (position == 0) {
					v.setBackgroundResource(R.drawable.label_first);
					v.setVisibility(View.VISIBLE);
				} else if (position == 1) {
					v.setBackgroundResource(R.drawable.label_second);
					v.setVisibility(View.VISIBLE);
				} else if (position == 2) {
					v.setBackgroundResource(R.drawable.label_third);
					v.setVisibility(View.VISIBLE);
				} else {
					v.setVisibility(View.GONE);
				}
			} else if (v.getId() == R.id.soft_name) {
				// 判断是否为空,显示字符串
				v.setText(Utils.checkEmpty(text));
			} else if (v.getId() == R.id.down_btn) {
				// 礼品列表中下载按钮文本的变化
				v.setTag(position);
				// A value of "1" shows 查看, and anything else shows 领取; the position tag is set
				// first so the click handler can find the row.
				if (text != null && text.equals("1")) {
					v.setText("查看");
				} else {
					v.setText("领取");
				}
				v.setOnClickListener(onClick);
			} else if (v.getId() == R.id.center_left) {
				// 判断是否为空,显示字符串
				v.setText(Utils.checkEmpty(text));
			} else if (v.getId() == R.id.bottom_left) {
				try {
					// 时间格式化,显示到视图
					v.setText("截止:"
							+ Utils.formatDate((Long.valueOf(text.toString()) * 1000)));
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			} else if (v.getId() == R.id.bottom_center) {
				// 判断是否为空,显示字符串
				v.setText("剩余:" + Utils.checkEmpty(text));
			} else {
				// 字符串,显示到视图
				v.setText((CharSequence) text);
			}
		}
	}

	private View.OnClickListener onClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int pos;
			switch (v.getId()) {
			case R.id.down_btn:
				// The tag holds the row position set in setViewText, and it selects the row in
				// mDataSource whose pack_id is sent with the request.
				pos = (Integer) v.getTag();
				HashMap<String, Object> item = mDataSource.get(pos);
				if (mSession.isLogin()) {
					MarketAPI.getGiftCard(mContext, GiftBaseAdapter.this,
							mSession.getUserId(),
							Utils.checkEmpty(item.get("pack_id")),
							mSession.getToken());
				} else {
					// A logged-out user is asked to log in; confirming opens the login screen and
					// closes the dialog.
					DialogUtil.showDefaultDialog(mContext, "还未登录",
							"还未登录,马上登录.",
							new SweetAlertDialog.OnSweetClickListener() {
								public void onClick(SweetAlertDialog t) {
									mContext.startActivity(new Intent(mContext,
											LoginActivity.class));
									t.dismissWithAnimation();
								}
							});
				}
				break;

			default:
				break;
			}
		}
	};

	@Override
	public void setViewImage(int position, ImageView v, Object obj) {
		// The callback is removed from the old drawable before it is replaced, so that drawable no
		// longer refers back to this view.
		Drawable oldDrawable = v.getDrawable();
		if (oldDrawable != null) {
			oldDrawable.setCallback(null);
		}
		if (obj instanceof Drawable) {
			v.setImageDrawable((Drawable) obj);
		} else if (obj instanceof String) {
			loaderUtil.setImageNetResourceCor(v, Utils.checkEmpty(obj),
					R.drawable.icon_default);
		} else if (obj instanceof Boolean) {
			// False uses INVISIBLE rather than GONE, so the image's space in the layout is kept.
			if ((Boolean) obj) {
				v.setVisibility(View.VISIBLE);
			} else {
				v.setVisibility(View.INVISIBLE);
			}
		}
	}

	@Override
	public void onSuccess(int method, Object obj) {
		switch (method) {
		case 10:
			// 礼品领取
			if (obj != null && obj instanceof InfoAndContent) {
				// A status of 0 shows the server's message; otherwise the card from the parsed
				// content goes to Utils.ReceiveGift, or a no-gift toast is shown if parsing gave
				// null.
				InfoAndContent result = (InfoAndContent) obj;
				GiftInfo detail = JsonMananger.jsonToBean(result.content,
						GiftInfo.class);
				if (result.status == 0) {
					ToastUtil.showLongToast(mContext, result.msg);
				} else {
					if (detail != null) {
						Utils.ReceiveGift(mContext, detail.card);
					} else {
						ToastUtil.showLongToast(mContext, "没有相关礼包");
					}
				}
			} else {
				ToastUtil.showLongToast(mContext, "没有相关礼包");
			}

			break;
		}
	}

	@Override
	public void onError(int method, int statusCode) {
		switch (method) {
		case 10:
			ToastUtil.showLongToast(mContext, "没有相关礼包");

			break;
		}
	}
}
