/*
 * Binds comment rows from maps through the LazyLoadtAdapter base, overriding how text and image
 * values reach views. Text values are routed by view id: rank labels for the top three rows, a
 * guest fallback for empty names, HTML content with images, and a seconds-based timestamp.
 */
package cn.cy.mobilegames.hzw.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.cy.mobilegames.hzw.R;
import cn.cy.mobilegames.hzw.util.URLImageParser;
import cn.cy.mobilegames.hzw.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;

public class MyCommentAdapter extends LazyLoadtAdapter {

	public MyCommentAdapter(Context context, ListView listview,
			ArrayList<HashMap<String, Object>> data, int resource,
			String[] from, int[] to) {
		super(context, listview, data, resource, from, to);
	}
	
	@Override
	public void setViewText(int position, TextView v, Object text) {
		if (text instanceof byte[]) {
			// Byte arrays are decoded as UTF-8 text before display.
			v.setText(Utils.getUTF8String((byte[])text));
		} else if (text instanceof CharSequence) {
			// The rank label uses only the row position, not the text: rows 0, 1 and 2 get first,
			// second and third backgrounds, and every later row hides the label.
			if(v.getId() == R.id.soft_label){
				if(position == 0){
					v.setBackgroundResource(R.drawable.label_first);
					v.setVisibility(View.VISIBLE);
				}else if(position == 1){
					v.setBackgroundResource(R.drawable.label_second);
					v.setVisibility(View.VISIBLE);
				}else if(position == 2){
					v.setBackgroundResource(R.drawable.label_third);
					v.setVisibility(View.VISIBLE);
				}else{
					v.setVisibility(View.GONE);
				}
			}else if(v.getId() == R.id.comment_name){
				// An empty name shows "游客"; otherwise the name is passed through
				// Utils.parseUserName.
				v.setText(text.equals("")?"游客":Utils.parseUserName(Utils.checkEmpty(text)));
			}else if(v.getId() == R.id.comment_content){
				// Comment content is parsed as HTML, and URLImageParser supplies the images for
				// embedded img tags.
				CharSequence sp = Html.fromHtml(Utils.checkEmpty(text), new URLImageParser(v, mContext), null);
				v.setText(sp == null?"":sp);
			}else if(v.getId() == R.id.comment_time){
				// The value is taken as seconds and multiplied by 1000 to get milliseconds, e.g.
				// "60" becomes 60000 before formatting.
				v.setText(Utils.formatMonth(Utils.getLong(Utils.checkEmpty(text))*1000));
			}else {
				v.setText((CharSequence)text);
			}
		}
	}

	@Override
	public void setViewImage(int position, ImageView v, Object obj) {
		// Detaches the old drawable's callback so it no longer refers to this reused view.
		Drawable last_d = v.getDrawable();  
		if (last_d != null) {  
		    last_d.setCallback(null);  
		}  
		if (obj instanceof Drawable) {
			Drawable d = (Drawable) obj;
			v.setImageDrawable(d);
		} else if(obj instanceof String){
			loaderUtil.setImageNetResourceCor(v, Utils.checkEmpty(obj), R.drawable.icon_default);
		} else if(obj instanceof Boolean){
			// A Boolean only toggles visibility; false uses INVISIBLE, so the image keeps its
			// space.
			boolean state = (Boolean)obj;
			if(state){
				v.setVisibility(View.VISIBLE);
			}else{
				v.setVisibility(View.INVISIBLE);
			} 
		}
	}
}
