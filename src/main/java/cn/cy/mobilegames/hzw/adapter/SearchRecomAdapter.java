/*
 * Shows search-recommendation words, one TextView per SearchRecom, in rows inflated from a
 * grid-item layout. A null list counts as zero items, and getView skips binding when the list is
 * null.
 */
package cn.cy.mobilegames.hzw.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cy.mobilegames.hzw.R;
import cn.cy.mobilegames.hzw.model.SearchRecom;

import java.util.List;

/*******
 * 搜索推荐数据适配器
 */
public class SearchRecomAdapter extends BaseAdapter{
	
	private List<SearchRecom> searchObject;
	/**
	 * Holds the item that getView bound last. Every call overwrites it, and nothing else reads it.
	 */
	private SearchRecom searchList;
	private Context mContext;
	
	
	public SearchRecomAdapter(List<SearchRecom> list, Context context){
		this.searchObject = list;
		this.mContext = context;
	}
	
	@Override
	public int getCount() {
		return searchObject==null ? 0 : searchObject.size();
	}

	@Override
	public Object getItem(int position) {
		return searchObject.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		SearchListViewHolder viewHolder;
		
		// Only a new view is inflated and gets a holder in its tag; a recycled view returns its
		// holder from the tag.
		if(null == convertView){
			view = LayoutInflater.from(mContext).inflate(R.layout.item_search_recom_gridview, null);
			viewHolder = new SearchListViewHolder();
			viewHolder.softName = (TextView) view.findViewById(R.id.search_list_title_text);
			view.setTag(viewHolder);
		}else{
			viewHolder = (SearchListViewHolder) view.getTag();
		}
		
		// With a null list the view is returned without binding. Since getCount gives 0 in that
		// case, this branch is reached only if getView is called directly.
		if(null != searchObject){
			searchList = searchObject.get(position);
			viewHolder.softName.setText(searchList.word);
		}
		
		return view;
	}

	private class SearchListViewHolder{
		private TextView softName;
		
	}

}
