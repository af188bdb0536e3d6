/*
 * Binds rows of a LazyLoadtAdapter and chooses how each value is shown by its type and by the id
 * of the target view. setViewText decodes byte arrays as UTF-8 and gives the first three rows
 * ranking badge backgrounds. It also scales a numeric time value and prefixes a separator on
 * secondary fields. setViewImage places drawables, loads strings as network images through the
 * inherited loaderUtil, and toggles visibility for booleans. onSuccess and onError handle method
 * 10 results by toasting or passing a received card to Utils.ReceiveGift.
 */
package cn.cy.mobilegames.hzw.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.cy.mobilegames.hzw.R;
import cn.cy.mobilegames.hzw.model.GiftInfo;
import cn.cy.mobilegames.hzw.model.InfoAndContent;
import cn.cy.mobilegames.hzw.util.JsonMananger;
import cn.cy.mobilegames.hzw.util.ToastUtil;
import cn.cy.mobilegames.hzw.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;

public class StatusBaseAdapter extends LazyLoadtAdapter
{
	@SuppressWarnings("rawtypes")
	public StatusBaseAdapter(Context context, ListView listView,
			ArrayList<HashMap<String, Object>> data, int resource, String[] from, int[] to) {
		// Forwards every argument unchanged to LazyLoadtAdapter.
		super(context, listView, data, resource, from, to);
	}

	@Override
	public void setViewText(int position, TextView v, Object text) 
	{
		// Byte arrays are decoded as UTF-8; CharSequence values are then dispatched by the view's
		// id.
		if(text instanceof byte[]){
			v.setText(Utils.getUTF8String((byte[])text));
		}
		else if(text instanceof CharSequence){
			// Ranking badge: rows 0, 1 and 2 get the first, second and third backgrounds; from row
			// 3 on it is GONE. The value's text is never shown on this view.
			if(v.getId() == R.id.soft_label){
				if(position == 0){
					v.setBackgroundResource(R.drawable.label_first);
					v.setVisibility(View.VISIBLE);
				}else if(position ==1){
					v.setBackgroundResource(R.drawable.label_second);
					v.setVisibility(View.VISIBLE);
				}else if(position ==2){
					v.setBackgroundResource(R.drawable.label_third);
					v.setVisibility(View.VISIBLE);
				}else{
					v.setVisibility(View.GONE);
				}
			}else if(v.getId() == R.id.soft_name){
				v.setText(Utils.checkEmpty(text));
			}else if(v.getId() == R.id.down_btn){
				v.setText("查看");

			}else if(v.getId() == R.id.center_left){
				v.setText(Utils.checkEmpty(text));
			}else if(v.getId() == R.id.down_btn){
				v.setText("查看");
			}else if(v.getId() == R.id.bottom_left){
				// The value is multiplied by 1000 before formatting, so "1500000000" is formatted
				// as 1500000000000. A non-numeric string is only logged, and the view keeps
				// whatever text it had.
				try {
					v.setText(Utils.formatTime(Long.valueOf(text.toString())*1000));
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}else if(v.getId() == R.id.bottom_center){
				// Shows nothing when checkEmpty yields empty; otherwise " | " precedes the raw
				// text, so "RPG" shows " | RPG".
				v.setText(TextUtils.isEmpty(Utils.checkEmpty(text)) ? "":" | "+text.toString());
			}else if(v.getId() == R.id.center_center){
				v.setText(TextUtils.isEmpty(Utils.checkEmpty(text)) ? "":" | "+text.toString());
			}else{
				v.setText((CharSequence)text);
			}
		}
		else if(text instanceof Integer){

		}

	}

	@Override
	public void setViewImage(int position, ImageView v, Object obj)
	{
		// Tags the image view with its row position.
		v.setTag(position);
		// Clears the old drawable's callback before the new image replaces it, so that drawable no
		// longer calls back into this view.
		Drawable oldDrawable = v.getDrawable();
		if (oldDrawable != null) {
			oldDrawable.setCallback(null);
		}
		if(obj instanceof Drawable){
			v.setImageDrawable((Drawable)obj);
		}
		else if(obj instanceof String){
			// Strings are loaded as network images, with icon_default as the fallback resource.
			loaderUtil.setImageNetResourceCor(v, Utils
					.checkEmpty(obj), R.drawable.icon_default);
		}else if(obj instanceof Boolean){
			// Booleans only toggle visibility; INVISIBLE keeps the view's layout space.
			if((Boolean) obj){
				v.setVisibility(View.VISIBLE);
			}else{
				v.setVisibility(View.INVISIBLE);
			}
		}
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
				break;
		}
	}

	@Override
	public void onError(int method, int errorCode) {
		switch (method) {
			case 10:
				ToastUtil.showLongToast(mContext,"没有相关礼包");
				break;
		}
	}

}
