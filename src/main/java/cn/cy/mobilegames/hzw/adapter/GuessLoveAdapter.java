/*
 * Shows up to four apps from a supplied list as a name and a rounded logo, reusing row views
 * through a ViewHolder. Only the first four entries are ever shown, and a null list shows nothing.
 */
package cn.cy.mobilegames.hzw.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cy.mobilegames.hzw.R;
import cn.cy.mobilegames.hzw.model.SoftList;
import cn.cy.mobilegames.hzw.util.ImageLoaderUtil;
import cn.cy.mobilegames.hzw.util.Utils;

import java.util.List;

public class GuessLoveAdapter extends BaseAdapter {

	private List<SoftList> hotApps;
	private Context mContext;
	private ImageLoaderUtil loader;

	public GuessLoveAdapter(Context context, List<SoftList> hotList,
			ImageLoaderUtil imageLoaderUtil) {
		this.mContext = context;
		this.hotApps = hotList;
		this.loader = imageLoaderUtil;
	}

	@Override
	public int getCount() {
		// The count is capped at four: a list of 7 gives 4, a list of 2 gives 2, and null gives 0.
		return hotApps == null ? 0 : hotApps.size() < 4 ? hotApps.size() : 4;
	}

	@Override
	public Object getItem(int position) {
		return hotApps.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	@SuppressLint("InflateParams")
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_guess_love, null);
			holder = new ViewHolder();
			holder.appName = (TextView) convertView
					.findViewById(R.id.soft_cate_name);
			holder.hotAppImg = (ImageView) convertView
					.findViewById(R.id.soft_cate_logo);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		SoftList sof = hotApps.get(position);
		// A null entry skips binding, so a recycled row keeps the name and logo it last showed.
		if (sof != null) {
			// An empty name goes through Utils.checkEmpty before it is shown; the logo loads with
			// the default icon as its placeholder.
			holder.appName.setText(Utils.checkEmpty(sof.name));
			loader.setImageNetResourceCornor(holder.hotAppImg, sof.logo,
					R.drawable.icon_default);
		}
		return convertView;
	}

	private class ViewHolder {
		private TextView appName;
		private ImageView hotAppImg;
	}

}
