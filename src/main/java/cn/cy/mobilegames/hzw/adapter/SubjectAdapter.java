/*
 * Binds subject list rows in a LazyLoadtAdapter, formatting text by the target view's id and
 * images by the value's type. The first three rows get ranking badge backgrounds, the focus count
 * is wrapped in a label, and string image values are loaded from the network with a default icon.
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

public class SubjectAdapter extends LazyLoadtAdapter
{
	@SuppressWarnings("rawtypes")
	public SubjectAdapter(Context context, ListView listView,
			ArrayList<HashMap<String, Object>> data, int resource, String[] from, int[] to) {
		super(context, listView, data, resource, from, to);
	}

	@Override
	public void setViewText(int position, TextView v, Object text) 
	{
		if(text instanceof byte[]){
			v.setText(Utils.getUTF8String((byte[])text));
		}
		else if(text instanceof CharSequence){
			// Rows 0–2 get the first, second and third badge backgrounds, and every later row
			// hides the badge.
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
			}else if(v.getId() == R.id.sub_breif_summary){
				v.setText(Utils.checkEmpty(text));
			}else if(v.getId() == R.id.subject_focus){
				// Wraps the value in a fixed label and parentheses, so "12" shows as the label
				// followed by "(12)".
				v.setText("关注("+text+")");
			}else if(v.getId() == R.id.subject_title){
				v.setText(Utils.checkEmpty(text));
			}else{
				// Any other view id shows the CharSequence as given.
				v.setText((CharSequence)text);
			}
		}
		else if(text instanceof Integer){

		}

	}

	@Override
	public void setViewImage(int position, ImageView v, Object obj)
	{
		// Detaches the old drawable's callback before it is replaced.
		Drawable oldDrawable = v.getDrawable();
		if (oldDrawable != null) {
			oldDrawable.setCallback(null);
		}
		if(obj instanceof Drawable){
			v.setImageDrawable((Drawable)obj);
		}
		else if(obj instanceof String){
			loaderUtil.setImageNetResourceCor(v, Utils
					.checkEmpty(obj), R.drawable.icon_default);
		}else if(obj instanceof Boolean){
			// Boolean values only toggle visibility, and INVISIBLE keeps the layout space.
			if((Boolean) obj){
				v.setVisibility(View.VISIBLE);
			}else{
				v.setVisibility(View.INVISIBLE);
			}
		}
	}

}
