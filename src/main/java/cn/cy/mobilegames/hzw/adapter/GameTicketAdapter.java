/*
 * Fills the rows of a game code list built from maps of field values. It overrides setViewText and
 * setViewImage to format each value by the target view's id: rank badges for the top three rows, a
 * date from a timestamp in seconds, an amount with the 元 suffix, and a claim button tied to its
 * row. A tap on that button asks for the gift card of the row's p_id when the user is logged in,
 * and otherwise offers the login screen. onSuccess and onError report the result of request 10.
 * The context, session, data source and image loader are inherited fields.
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

/**
 * ClassName: GameTicketAdapter.java Description: 游戏激活码
 */
public class GameTicketAdapter extends LazyLoadtAdapter {

	public GameTicketAdapter(Context context, ListView listview,
			ArrayList<HashMap<String, Object>> data, int resource,
			String[] from, int[] to) {
		super(context, listview, data, resource, from, to);
	}

	/**
	 * This listener is shared by every row's button. It reads the row position from the view's
	 * Integer tag and sends that row's p_id with the user id and token.
	 */
	private View.OnClickListener onClick = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.down_btn:// 礼包领取
				int pos = (Integer) view.getTag();
				HashMap<String, Object> item = mDataSource.get(pos);

				if (mSession.isLogin()) {
					MarketAPI.getGiftCard(mContext, GameTicketAdapter.this,
							mSession.getUserId(),
							Utils.checkEmpty(item.get("p_id")),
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
				// The name is shown in full; an empty value goes through checkEmpty.
				v.setText(Utils.checkEmpty(text));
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
			} else if (v.getId() == R.id.down_btn) {
				// The text is not written here. Setting the tag on every bind keeps a recycled
				// button pointing at its current row's map.
				v.setTag(position);
				v.setOnClickListener(onClick);
			} else if (v.getId() == R.id.money) {
				// For example, "30" is shown as "30元".
				v.setText(Utils.checkEmpty(text) + "元");

			} else {
				v.setText((CharSequence) text);
			}
		} else if (text instanceof Integer) {

		}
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
