/*
 * Shows gift categories as rows with a logo, a formatted count and a type name, reusing rows
 * through a ViewHolder. The first row always takes its logo from a fixed local value, and every
 * other row loads its category's logo from the network. A null list counts as zero rows.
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
import cn.cy.mobilegames.hzw.model.GiftCate;
import cn.cy.mobilegames.hzw.util.ImageLoaderUtil;
import cn.cy.mobilegames.hzw.util.Utils;

import java.util.List;

public class GiftCateAdapter extends BaseAdapter {

	private Context context;
	private ImageLoaderUtil loaderUtil;
	private List<GiftCate> cateLists;

	public GiftCateAdapter(Context ctx,ImageLoaderUtil imageLoaderUtil, List<GiftCate> cateList) {
		context = ctx;
		loaderUtil = imageLoaderUtil;
		cateLists = cateList;
	}

	@Override
	public int getCount() {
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

	@Override
	@SuppressLint("InflateParams")
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_rank_cate, null);
			holder = new ViewHolder();
			holder.logo = (ImageView) convertView.findViewById(R.id.cate_logo);
			holder.cateNum = (TextView) convertView
					.findViewById(R.id.cate_content);
			holder.cateName = (TextView) convertView
					.findViewById(R.id.cate_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Row 0 ignores its own logo field and passes the fixed string to setImageLocalCor; rows
		// from 1 on pass the category logo through Utils.checkUrlContainHttp with a base address
		// before loading.
		GiftCate cateList = cateLists.get(position);
		if(position == 0){
			loaderUtil.setImageLocalCor(holder.logo, "2130837729",
					R.drawable.icon_default);
		}else{
			loaderUtil.setImageNetResource(holder.logo, Utils.checkUrlContainHttp("http://www.gamehub.example/",cateList.logo),
					R.drawable.icon_default);
		}
		// The count is formatted by Utils.parseDownCount rather than shown as a raw number.
		holder.cateNum.setText(Utils.parseDownCount(cateList.getNum()));
		holder.cateName.setText(cateList.getTypename());
		return convertView;
	}

	private class ViewHolder {
		private TextView cateName;
		private TextView cateNum;
		private ImageView logo;
	}
}
