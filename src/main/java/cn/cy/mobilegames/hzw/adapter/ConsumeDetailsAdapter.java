package cn.cy.mobilegames.hzw.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cy.mobilegames.hzw.R;
import cn.cy.mobilegames.hzw.model.ConsumeListInfo;
import cn.cy.mobilegames.hzw.util.Utils;

import java.util.List;

/**
 * 收入/支出明细列表的行: 标题、时间、金额
 */
public class ConsumeDetailsAdapter extends BaseAdapter {

	private Context context;
	private List<ConsumeListInfo.ConsumeInfo> list;

	public ConsumeDetailsAdapter(Context context, List<ConsumeListInfo.ConsumeInfo> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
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
		ConsumeListInfo.ConsumeInfo info = list.get(position);
		holder.titleTv.setText(Utils.checkEmpty(info.getTitle()));
		holder.timeTv.setText(Utils.checkEmpty(info.getDateline()));
		holder.amountTv.setText(Utils.checkEmpty(info.getAmount()));
		return convertView;
	}

	private class ViewHolder {
		private TextView titleTv;
		private TextView timeTv;
		private TextView amountTv;
	}
}
