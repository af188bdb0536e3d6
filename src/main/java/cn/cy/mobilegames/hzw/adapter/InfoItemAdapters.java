/*
 * Formats each bound view for map-based rows, based on the data type and the target view id. Text
 * values are formatted this way: byte arrays are decoded as UTF-8, and character sequences are
 * formatted as a title, a date with a clock icon, a count with a hot icon, or plain text. Image
 * slots accept a Drawable, a String loaded through the inherited loader, or a Boolean that toggles
 * visibility.
 */
package cn.cy.mobilegames.hzw.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.cy.mobilegames.hzw.R;
import cn.cy.mobilegames.hzw.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;

public class InfoItemAdapters extends LazyLoadtAdapter {

	public InfoItemAdapters(Context context, ListView listview,
			ArrayList<HashMap<String, Object>> data, int resource, String[] from, int[] to) {
		super(context, listview, data, resource, from, to);
	}

	@Override
	public void setViewText(int position, TextView v, Object text) {

		if (text instanceof byte[]) {
			v.setText(Utils.getUTF8String((byte[]) text));
		} else if (text instanceof CharSequence) {
			if (v.getId() == R.id.soft_name) {
				v.setText(Utils.checkTitle(text));
			} else if (v.getId() == R.id.center_left) {
				// The text is read as a long and scaled by 1000 before formatMonth, so "120"
				// becomes 120000.
				v.setText(Utils.formatMonth(Utils.getLong(Utils.checkEmpty(text)) * 1000));
				v.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_time, 0, 0, 0);
			} else if (v.getId() == R.id.center_right) {
				v.setText(Utils.checkEmpty(text));
				v.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_hot, 0, 0, 0);
			} else if (v.getId() == R.id.bottom_left) {
				v.setText(Utils.checkEmpty(text));
			} else {
				v.setText((CharSequence) text);
			}

		} else if (text instanceof Integer) {

		}
	}

	@Override
	public void setViewImage(int position, ImageView v, Object obj) {
		// The outgoing drawable's callback is cleared so it no longer refers back to this
		// ImageView.
		Drawable oldDrawable = v.getDrawable();
		if (oldDrawable != null) {
			oldDrawable.setCallback(null);
		}
		if (obj instanceof Drawable) {
			v.setImageDrawable((Drawable) obj);
		} else if (obj instanceof String) {
			loaderUtil.setImageNetResourceCor(v, Utils.checkEmpty(obj), R.drawable.icon_default);
		} else if (obj instanceof Boolean) {
			// False uses INVISIBLE, so the image keeps its layout space.
			if ((Boolean) obj)
				v.setVisibility(View.VISIBLE);
			else
				v.setVisibility(View.INVISIBLE);

		}
	}

}
