package cn.cy.mobilegames.hzw.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cy.mobilegames.hzw.R;
import cn.cy.mobilegames.hzw.model.ProfitDetailInfo;
import cn.cy.mobilegames.hzw.util.Utils;

import java.util.List;

/**
 * 收益明细列表的行: 标题、时间、金额
 */
public class ProfitDetailListAdapter extends BaseAdapter {

	private Context context;
	private List<ProfitDetailInfo> list;

	public ProfitDetailListAdapter(Context context, List<ProfitDetailInfo> list) {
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
		ProfitDetailInfo info = list.get(position);
		holder.titleTv.setText(Utils.checkEmpty(info.getTitle()));
		holder.timeTv.setText(Utils.checkEmpty(info.getDateline()));
		holder.amountTv.setText(Utils.checkEmpty(info.getPaymoney()));
		return convertView;
	}

	private class ViewHolder {
		private TextView titleTv;
		private TextView timeTv;
		private TextView amountTv;
	}
}
