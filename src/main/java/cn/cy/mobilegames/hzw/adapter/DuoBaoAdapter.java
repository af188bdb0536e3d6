/*
 * Fills the rows of a ranked list built from maps of field values. It overrides setViewText and
 * setViewImage, which choose the formatting by the target view's id. The top three rows get rank
 * badges, names are shown with their last character masked, and timestamps given in seconds are
 * shown as dates. It also answers gift-card request 10 by showing the server's message, passing
 * the card to ReceiveGift, or reporting that there is no gift. The context, session, data source
 * and image loader are fields inherited from LazyLoadtAdapter.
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class DuoBaoAdapter extends LazyLoadtAdapter {

	public DuoBaoAdapter(Context context, ListView listview,
			ArrayList<HashMap<String, Object>> data, int resource,
			String[] from, int[] to) {
		super(context, listview, data, resource, from, to);
	}

	/**
	 * Claims the gift of the tapped row. The view's tag must hold the row position as an Integer;
	 * that position selects the map whose pack_id is sent with the user id and token. A guest
	 * instead gets a dialog that opens the login screen.
	 */
	private View.OnClickListener onClick = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.down_btn:// 礼包领取
				int pos = (Integer) view.getTag();
				HashMap<String, Object> item = mDataSource.get(pos);

				if (mSession.isLogin()) {
					MarketAPI.getGiftCard(mContext, DuoBaoAdapter.this,
							mSession.getUserId(),
							Utils.checkEmpty(item.get("pack_id")),
							mSession.getToken());
				} else {
					DialogUtil
							.showDefaultDialog(
									mContext,
									"还未登录",
									"还未登录,马上登录.",
									new SweetAlertDialog.OnSweetClickListener() {

										@Override
										public void onClick(
												SweetAlertDialog tDialog) {
											mContext.startActivity(new Intent(
													mContext,
													LoginActivity.class));
											tDialog.dismissWithAnimation();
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
	public void setViewText(int position, TextView v, Object text) {
		// Byte arrays are decoded as UTF-8. Integer values fall through to an empty branch and
		// leave the view unchanged.
		if (text instanceof byte[]) {
			v.setText(Utils.getUTF8String((byte[]) text));
		} else if (text instanceof CharSequence) {
			// The badge depends only on the position, and the text value is not shown. Hiding the
			// label with GONE from row 3 on also clears badges from views recycled out of the top
			// three rows.
			if (v.getId() == R.id.soft_label) {
				// 设置排名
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
			} else if (v.getId() == R.id.soft_name) {// appName
				// Replaces the last character with "*", e.g. "Player1" shows "Player*". An empty
				// name shows just "*".
				v.setText(Utils.checkEmpty(text).substring(0,
						Math.max(0, Utils.checkEmpty(text).length() - 1))
						+ "*");
			} else if (v.getId() == R.id.center_left) {// appTipsInfo
				// The value is in seconds, so "1500000000" becomes 1500000000000 ms before
				// formatting. An empty or non-numeric value is caught, and the view keeps its old
				// text.
				try {
					v.setText("发放时间:"
							+ Utils.formatDate(Long.valueOf(text.toString())
									* 1000));
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			} else if (v.getId() == R.id.money) {
				SimpleDateFormat sdf = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				// The formatted result is discarded; only the parse can have an effect. A
				// non-numeric value leaves the previous text in place.
				try {
					sdf.format(new Date(Long
							.parseLong(String.valueOf(Utils.checkEmpty(text)))));
					// The value is shown as a full date and time, reading it as seconds.
					v.setText(stampToDate(Utils.checkEmpty(text)));
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			} else {
				// Any other view gets the text as it is.
				v.setText((CharSequence) text);
			}
		} else if (text instanceof Integer) {

		}
	}

	/**
	 * Reads s as seconds since the epoch, multiplies it by 1000 for Date, and formats it in the
	 * device's default time zone; for example, "60" is one minute past the epoch. A null or
	 * non-numeric s throws NumberFormatException.
	 */
	public static String stampToDate(String s) {
		String res;
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		long lt = new Long(s);
		Date date = new Date(lt * 1000);
		res = simpleDateFormat.format(date);
		return res;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void setViewImage(int position, ImageView v, Object obj) {
		// Clearing the old drawable's callback stops it from keeping a reference back to this view
		// once it is replaced.
		Drawable oldDrawable = v.getDrawable();
		if (oldDrawable != null) {
			oldDrawable.setCallback(null);
		}

		if (obj instanceof Drawable) {
			v.setImageDrawable((Drawable) obj);
		} else if (obj instanceof String) {
			// A string is treated as an image address and loaded from the network, with
			// icon_default as the fallback image.
			loaderUtil.setImageNetResourceCor(v, Utils.checkEmpty(obj),
					R.drawable.icon_default);
		} else if (obj instanceof Boolean) {
			// INVISIBLE keeps the image's space in the layout, unlike GONE.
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
		case 10:// gift card request
			if (obj != null && obj instanceof InfoAndContent) {

				InfoAndContent result = (InfoAndContent) obj;
				GiftInfo detail = JsonMananger.jsonToBean(result.content,
						GiftInfo.class);

				// Status 0 shows the server message even when the content parses. A non-zero
				// status needs a parsed card; otherwise the no-gift toast is shown.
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
			break;
		default:
			break;
		}
	}

	@Override
	public void onError(int method, int statusCode) {
		// Every failure of request 10 shows the same toast, whatever the status code; other
		// request ids are ignored.
		switch (method) {
		case 10:// gift card request
			ToastUtil.showLongToast(mContext, "没有相关礼包");

			break;

		default:
			break;
		}
	}
}
