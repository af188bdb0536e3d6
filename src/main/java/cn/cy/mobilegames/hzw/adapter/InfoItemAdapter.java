/*
 * Turns a list of InfoBrief news entries into rows of the soft_item_view layout for a ListView,
 * showing at most four rows unless all is set. getView reuses row views through a ViewHolder kept
 * in the view tag. It then hides the download area, loads the logo through the shared image
 * loader, and fills the title, description, view count and formatted date. Each row gets a click
 * handler that opens InfoContentActivity for the entry found at that position in the supplied
 * ListView.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cy.mobilegames.hzw.R;
import cn.cy.mobilegames.hzw.activity.InfoContentActivity;
import cn.cy.mobilegames.hzw.model.InfoBrief;
import cn.cy.mobilegames.hzw.util.ImageLoaderUtil;
import cn.cy.mobilegames.hzw.util.Utils;

import java.util.List;

public class InfoItemAdapter extends BaseAdapter {

	private List<InfoBrief> newsLists;
	private Activity activity;
	private ListView listView;
	private ImageLoaderUtil loader;
	private boolean isTitle;
	/**
	 * When false, getCount caps the visible rows at four.
	 */
	private boolean all;

	public InfoItemAdapter(Activity activity, List<InfoBrief> newsLists,
						   ImageLoaderUtil loader, ListView listView, boolean isTitle, boolean all) {
		this.activity = activity;
		this.newsLists = newsLists;
		this.loader = loader;
		this.listView = listView;
		this.isTitle = isTitle;
		this.all = all;
	}

	@Override
	public int getCount() {
		// A null list reports zero rows, so the ListView shows nothing instead of failing.
		if (null == newsLists)
			return 0;
		int count = newsLists.size();
		// With ten entries and all false the count is 4; with three entries it stays 3.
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

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder viewhHolder = null;
		// A new row is inflated only when no recycled view is offered, and its child lookups are
		// cached once in the holder.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.soft_item_view, null);
			viewhHolder = new ViewHolder();

			viewhHolder.infoTime = (TextView) convertView.findViewById(R.id.center_left);
			viewhHolder.infoTitle = (TextView) convertView.findViewById(R.id.soft_name);
			viewhHolder.infoContent = (TextView) convertView.findViewById(R.id.bottom_left);
			viewhHolder.infoViews = (TextView) convertView.findViewById(R.id.center_right);
			viewhHolder.downView = (RelativeLayout) convertView.findViewById(R.id.downbtn_layout);
			viewhHolder.logo = (ImageView) convertView.findViewById(R.id.soft_logo);
			viewhHolder.infoItem = (LinearLayout) convertView.findViewById(R.id.soft_item_layout);

			convertView.setTag(viewhHolder);
		} else {
			viewhHolder = (ViewHolder) convertView.getTag();
		}

		// Hidden on every bind, so no row shows the download area whatever row the view was
		// recycled from.
		viewhHolder.downView.setVisibility(View.GONE);
		final InfoBrief news = newsLists.get(position);

		// The listener is replaced on each bind so a recycled view opens the entry for its current
		// position.
		viewhHolder.infoItem.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				InfoBrief info = (InfoBrief) (listView).getItemAtPosition(position);
				Bundle data = new Bundle();
				// InfoContentActivity receives the news id and title under the keys "appid" and
				// "appname".
				data.putString("appid", info.getNewid());
				data.putString("appname", info.getTitle());
				Utils.toOtherClass(activity, InfoContentActivity.class, data);

			}
		});
		loader.setImageNetResourceCor(viewhHolder.logo, Utils.checkEmpty(news.getLogo()), R.drawable.icon_default);
		viewhHolder.infoTitle.setText(Utils.checkTitle(news.getTitle()));
		viewhHolder.infoContent.setText(Utils.checkTitle(news.getDescription()));
		viewhHolder.infoViews.setText(Utils.checkEmpty(news.getViewnum()));
		viewhHolder.infoViews.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_hot, 0, 0, 0);
		// The dateline string is parsed and scaled by 1000 before formatting, so "1500" becomes
		// 1500000. A null or non-numeric value throws NumberFormatException, which is only logged,
		// and the recycled view keeps its previous time text.
		try {
			viewhHolder.infoTime.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_time, 0, 0, 0);
			viewhHolder.infoTime.setText(Utils.formatMonth(Long.valueOf(news.dateline) * 1000));
		} catch (NumberFormatException e) {

			e.printStackTrace();
		}

		return convertView;
	}

	/**
	 * Caches the row's child views so getView does not repeat findViewById on reused rows.
	 */
	private class ViewHolder {
		private TextView infoTime;
		private TextView infoTitle;
		private TextView infoContent;
		private TextView infoViews;
		private RelativeLayout downView;
		private ImageView logo;
		private LinearLayout infoItem;
	}
}
