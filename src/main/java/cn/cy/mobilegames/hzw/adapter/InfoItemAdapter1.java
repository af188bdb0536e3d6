/*
 * Turns InfoBrief news entries into rows of the item_info_list layout for a ListView, capped at
 * four rows unless all is set. Each bound row shows either a coloured category label or a dot,
 * chosen by isTitle. The label's background follows the entry's category id. The row also shows
 * the category name, the article title and a formatted date. A click reads the entry at that
 * position from the supplied ListView and opens InfoContentActivity with its id and title.
 */
package cn.cy.mobilegames.hzw.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.cy.mobilegames.hzw.R;
import cn.cy.mobilegames.hzw.activity.InfoContentActivity;
import cn.cy.mobilegames.hzw.model.InfoBrief;
import cn.cy.mobilegames.hzw.util.ImageLoaderUtil;
import cn.cy.mobilegames.hzw.util.Utils;

import java.util.List;

public class InfoItemAdapter1 extends BaseAdapter {
	
	private List<InfoBrief> newsLists;
	private Activity activity;
	private ListView listView;
	private ImageLoaderUtil loader;
	private boolean isTitle;
	private boolean all;

	public InfoItemAdapter1(Activity activity, List<InfoBrief> newsLists, ImageLoaderUtil loader, ListView listView,
			boolean isTitle, boolean all) {
		this.activity = activity;
		this.newsLists = newsLists;
		this.loader = loader;
		this.listView = listView;
		this.isTitle = isTitle;
		this.all = all;
	}

	@Override
	public int getCount() {
		if (null == newsLists)
			return 0;
		int count = newsLists.size();
		// Eight entries with all false give 4 rows; two entries give 2.
		if (!all && count >= 4)
			count = 4;
		return count;
	}

	@Override
	public Object getItem(int position) {
		return newsLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams") @Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		ViewHolder viewhHolder = null;
		if (convertView == null) {
			// Inflated only when no recycled view is offered; the holder stored as the tag saves
			// repeated lookups.
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_info_list, null);
			viewhHolder = new ViewHolder();

			viewhHolder.infoTime = (TextView) convertView.findViewById(R.id.info_time);
			viewhHolder.infoTitle = (TextView) convertView.findViewById(R.id.info_title);
			viewhHolder.infoContent = (TextView) convertView.findViewById(R.id.info_content);
			viewhHolder.logo = (ImageView) convertView.findViewById(R.id.info_dot);
			viewhHolder.infoItem = (LinearLayout) convertView.findViewById(R.id.info_item_layout);

			convertView.setTag(viewhHolder);
		} else {
			viewhHolder = (ViewHolder) convertView.getTag();
		}

		final InfoBrief news = newsLists.get(position);
		
		// Both branches set both views, so a recycled row never keeps the other mode's visibility.
		if (isTitle) {
			viewhHolder.infoTitle.setVisibility(View.VISIBLE);
			viewhHolder.logo.setVisibility(View.GONE);
		} else {
			viewhHolder.infoTitle.setVisibility(View.GONE);
			viewhHolder.logo.setVisibility(View.VISIBLE);
		}
		
		// Category "1" uses the base background, "2" red, and "3" purple; any other id also falls
		// back to purple.
		if(news.categoryid.equals("1")){
			viewhHolder.infoTitle.setBackgroundResource(R.drawable.bg_base_rd);
		}else if(news.categoryid.equals("2")){
			viewhHolder.infoTitle.setBackgroundResource(R.drawable.bg_red_rd);
		}else if(news.categoryid.equals("3")){
			viewhHolder.infoTitle.setBackgroundResource(R.drawable.bg_purple_rd);
		}else{
			viewhHolder.infoTitle.setBackgroundResource(R.drawable.bg_purple_rd);
		}
		
		// Rebound on every call so a reused view opens the entry at its current position.
		viewhHolder.infoItem.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				InfoBrief info = (InfoBrief) (listView.getItemAtPosition(position));
				Bundle data = new Bundle();
				data.putString("appid", info.getNewid());
				data.putString("appname", info.getTitle());
				Utils.toOtherClass(activity, InfoContentActivity.class, data);

			}
		});
		// The title view carries the category name and the content view carries the article title.
		viewhHolder.infoTitle.setText(Utils.checkTitle(news.getCatename()));
		viewhHolder.infoContent.setText(Utils.checkTitle(news.getTitle()));

		// The dateline is parsed and multiplied by 1000 before formatting, so "60" becomes 60000.
		// A parse failure is only logged, leaving the recycled view's old time text.
		try {
			viewhHolder.infoTime.setText(Utils.formatMonth(Long.valueOf(news.dateline) * 1000));
		} catch (NumberFormatException e) {

			e.printStackTrace();
		}

		return convertView;
	}

	private class ViewHolder {
		private TextView infoTime;
		private TextView infoTitle;
		private TextView infoContent;
		private ImageView logo;
		private LinearLayout infoItem;
	}
}
