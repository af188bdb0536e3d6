/*
 * List adapter for the news screen with one row per category. Each row shows the category name. It
 * parses that category's news JSON into InfoBrief items and shows them in a nested ListView
 * through an InfoItemAdapter. Tapping the name header opens InfoCateActivity for that category,
 * with its id and name in the extras Bundle.
 */
package cn.cy.mobilegames.hzw.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.cy.mobilegames.hzw.R;
import cn.cy.mobilegames.hzw.activity.InfoCateActivity;
import cn.cy.mobilegames.hzw.model.InfoBrief;
import cn.cy.mobilegames.hzw.model.InfoCate;
import cn.cy.mobilegames.hzw.util.ImageLoaderUtil;
import cn.cy.mobilegames.hzw.util.JsonMananger;
import cn.cy.mobilegames.hzw.util.Utils;

import java.util.List;

/**
 * 资讯页: 每个分类一行 = 分类名(点击看该分类全部资讯) + 最多 4 条资讯 (InfoItemAdapter)
 */
public class InfoAdapter extends BaseAdapter {

	private List<InfoCate> cates;
	private Activity activity;
	private ImageLoaderUtil loader;

	public InfoAdapter(List<InfoCate> cates, Activity activity, ImageLoaderUtil loader) {
		this.cates = cates;
		this.activity = activity;
		this.loader = loader;
	}

	@Override
	public int getCount() {
		return cates == null ? 0 : cates.size();
	}

	@Override
	public Object getItem(int position) {
		return cates.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_info_cate, null);
			holder = new ViewHolder();
			holder.more = convertView.findViewById(R.id.info_cate_more);
			// The title text view sits inside the clickable header, so it is looked up from
			// holder.more, not from the row root.
			holder.name = (TextView) holder.more.findViewById(R.id.nav_title);
			holder.listView = (ListView) convertView.findViewById(R.id.info_cate_listview);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final InfoCate cate = cates.get(position);
		holder.name.setText(Utils.checkEmpty(cate.getName()));
		// The news field is JSON that is parsed again on every bind, and a fresh InfoItemAdapter
		// replaces the nested list's adapter, so a recycled row never keeps the previous
		// category's items.
		List<InfoBrief> news = JsonMananger.jsonToList(cate.getNews(), InfoBrief.class);
		holder.listView.setAdapter(new InfoItemAdapter(activity, news, loader, holder.listView, false, false));
		// The listener is set again on every bind so that a recycled row opens the category it now
		// shows; the final cate is what the click captures.
		holder.more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle data = new Bundle();
				// InfoCateActivity gets the category id under the key "appid" and its name under
				// "appname".
				data.putString("appid", cate.getId());
				data.putString("appname", cate.getName());
				Utils.toOtherClass(activity, InfoCateActivity.class, data);
			}
		});
		return convertView;
	}

	private class ViewHolder {
		private View more;
		private TextView name;
		private ListView listView;
	}
}
