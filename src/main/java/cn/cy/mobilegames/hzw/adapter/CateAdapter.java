/*
 * Lists rank categories, each row showing an icon and the category's tag name. The list may be
 * null: getCount then reports zero, so getView and getItem are not asked for rows. The image
 * loader is passed in by the caller and used for every icon, with icon_default as the fallback
 * image.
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
import cn.cy.mobilegames.hzw.model.RankCate;
import cn.cy.mobilegames.hzw.util.ImageLoaderUtil;

import java.util.List;

/**
 * ClassName: CateAdapter.java Description:cateAdapter
 */
public class CateAdapter extends BaseAdapter {

	private ImageLoaderUtil loaderUtil;
	private Context context;
	private List<RankCate> cateLists;

	public CateAdapter(Context context, ImageLoaderUtil loaderUtil,
			List<RankCate> cateLists) {
		this.context = context;
		this.loaderUtil = loaderUtil;
		this.cateLists = cateLists;
	}

	@Override
	public int getCount() {
		// A null list counts as empty rather than failing.
		return cateLists == null ? 0 : cateLists.size();
	}

	@Override
	public Object getItem(int position) {
		return cateLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Views are inflated and looked up only for a new row; a recycled row reuses the holder
		// stored in its tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_rank_cate, null);
			holder = new ViewHolder();
			holder.logo = (ImageView) convertView.findViewById(R.id.cate_logo);
			holder.cateNum = (TextView) convertView.findViewById(R.id.cate_content);
			holder.cateName = (TextView) convertView.findViewById(R.id.cate_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		RankCate rankCates = cateLists.get(position);
		// Row 0 ignores its own logo field.
		if (position == 0) {
			// first entry uses a local drawable, given by its resource id
			loaderUtil.setImageLocalCor(holder.logo, "2130837729",
					R.drawable.icon_default);
		} else {
			// Every later row loads its category's logo from the network.
			loaderUtil.setImageNetResourceCor(holder.logo, rankCates.logo,
					R.drawable.icon_default);
		}
		// Only the name is written here, so the name is the only text that changes when a view is
		// recycled.
		holder.cateName.setText(rankCates.getTagName());
		return convertView;
	}

	private class ViewHolder {
		private ImageView logo;
		private TextView cateNum;
		private TextView cateName;
	}
}
