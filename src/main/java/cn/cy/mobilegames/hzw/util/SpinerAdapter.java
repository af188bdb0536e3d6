/*
 * Adapter that shows the name of each area-code entry in a one-line row; refreshData swaps in a
 * whole new list and notifies the attached view.
 */
package cn.cy.mobilegames.hzw.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cy.mobilegames.hzw.R;
import cn.cy.mobilegames.hzw.model.AreaCodeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 地区号码下拉列表的适配器
 */
public class SpinerAdapter extends BaseAdapter {

	private List<AreaCodeInfo> mObjects = new ArrayList<AreaCodeInfo>();
	private int mSelectItem;
	private LayoutInflater mInflater;

	public SpinerAdapter(Context context, List<AreaCodeInfo> objects) {
		mInflater = LayoutInflater.from(context);
		refreshData(objects, 0);
	}

	public void refreshData(List<AreaCodeInfo> objects, int selIndex) {
		// Keeps the caller's list object itself, so later changes to it show up after the next
		// notify; a negative selection index is stored as 0.
		mObjects = objects;
		mSelectItem = selIndex < 0 ? 0 : selIndex;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mObjects.size();
	}

	@Override
	public Object getItem(int position) {
		return mObjects.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row view offered for reuse is kept, and only its text is reset.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.spiner_window_list, parent, false);
		}
		TextView tvValue = (TextView) convertView.findViewById(R.id.tv_value);
		tvValue.setText(mObjects.get(position).getName());
		return convertView;
	}

	/**
	 * Receives the clicked position; SpinerPopWindow calls it after closing itself.
	 */
	public interface IOnItemSelectListener {
		void onItemClick(int pos);
	}
}
