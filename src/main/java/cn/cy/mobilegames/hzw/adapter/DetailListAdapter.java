/*
 * Shared list adapter for the detail screens. Each row uses one layout holding title, time and
 * amount text views. A subclass only implements row(), which maps one item to a three-element
 * string array. getView inflates or reuses the row, calls row() on the item at that position and
 * writes the three strings in order.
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
import cn.cy.mobilegames.hzw.util.Utils;

import java.util.List;

/**
 * 明细列表(收益、收支、助币订单、获点)的行: 标题、时间、金额; 子类只说一行的三项取自哪里
 */
public abstract class DetailListAdapter<T> extends BaseAdapter {

	private Context context;
	private List<T> list;

	public DetailListAdapter(Context context, List<T> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list shows as an empty list instead of failing; getItem and getView still index
		// the list directly.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Views are looked up once per inflated row and kept in the tag, so recycled rows skip
		// findViewById.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_consume_details, null);
			holder = new ViewHolder();
			holder.titleTv = (TextView) convertView.findViewById(R.id.type_tv);
			holder.timeTv = (TextView) convertView.findViewById(R.id.time_tv);
			holder.amountTv = (TextView) convertView.findViewById(R.id.amount_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Index 0 is the title, 1 the time and 2 the amount, so every row() must return at least
		// three entries; each passes through Utils.checkEmpty before display.
		String[] row = row(list.get(position));
		holder.titleTv.setText(Utils.checkEmpty(row[0]));
		holder.timeTv.setText(Utils.checkEmpty(row[1]));
		holder.amountTv.setText(Utils.checkEmpty(row[2]));
		return convertView;
	}

	/** 一行的标题、时间、金额 */
	protected abstract String[] row(T info);

	private class ViewHolder {
		private TextView titleTv;
		private TextView timeTv;
		private TextView amountTv;
	}
}
