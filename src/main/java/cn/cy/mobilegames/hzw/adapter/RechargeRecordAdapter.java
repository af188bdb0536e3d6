/*
 * Fills consumption-record rows from RechargeRecordModel items: order number, pay time, game name,
 * amount, status and game icon. Each text value passes through Utils.checkEmpty before display.
 * The icon is loaded through the ImageLoaderUtil passed to the constructor. getCount treats a null
 * list as empty.
 */
package cn.cy.mobilegames.hzw.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cy.mobilegames.hzw.R;
import cn.cy.mobilegames.hzw.Session;
import cn.cy.mobilegames.hzw.model.RechargeRecordModel;
import cn.cy.mobilegames.hzw.util.ImageLoaderUtil;
import cn.cy.mobilegames.hzw.util.Utils;

import java.util.List;

/*******
 * 消费记录适配器
 */
public class RechargeRecordAdapter extends BaseAdapter{
	private List<RechargeRecordModel> list;
	private Activity activity;
	private Session mSession;
	private ImageLoaderUtil mLoaderUtil;
	/**
	 * Holder of the row being bound. It is kept as a field and overwritten on every getView call,
	 * so it refers to the current row only during that call.
	 */
	private ViewHold hold = null;
	
	public RechargeRecordAdapter(Activity activity, List<RechargeRecordModel> list, Session session, ImageLoaderUtil mLoaderUtil){
		this.list = list;
		this.activity = activity;
		this.mSession = session;
		this.mLoaderUtil = mLoaderUtil;
	}
	
	@Override
	public int getCount() {
		// A null list gives zero rows, so getView is asked for no position and the list.get calls
		// there are not reached.
		return list==null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return this.list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// New rows are inflated without a parent and their child views are cached in the tag;
		// recycled rows reuse that holder.
		if(null == convertView){
			hold = new ViewHold();
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_recharge_record_lv, null);
			hold.ivGameIcon = (ImageView) convertView.findViewById(R.id.iv_game_icon);
			hold.tvName = (TextView) convertView.findViewById(R.id.tv_game_name);
			hold.tvOrder = (TextView) convertView.findViewById(R.id.tv_order_num);
			hold.tvDate = (TextView) convertView.findViewById(R.id.tv_order_date);
			hold.tvMoney = (TextView) convertView.findViewById(R.id.tv_recharge_money);
			hold.tvStatus = (TextView) convertView.findViewById(R.id.tv_recharge_status);
			convertView.setTag(hold);
		}else{
			hold = (ViewHold) convertView.getTag();
		}
		
		//订单号
		hold.tvOrder.setText(Utils.checkEmpty(list.get(position).getOrderid()));
		//时间
		hold.tvDate.setText(Utils.checkEmpty(list.get(position).getPaytime()));
		//游戏名称
		hold.tvName.setText(Utils.checkEmpty(list.get(position).getAppname()));
		//金额
		hold.tvMoney.setText("¥"+Utils.checkEmpty(list.get(position).getAmount()));
		//支付状态
		hold.tvStatus.setText(Utils.checkEmpty(list.get(position).getLan_status()));
		//游戏ICON
		mLoaderUtil.setImageNetResource(hold.ivGameIcon, Utils.checkEmpty(list.get(position).getLogo()), R.drawable.icon_default);
		
		return convertView;
	}

	class ViewHold{
		private ImageView ivGameIcon;
		private TextView tvName, tvOrder, tvDate, tvMoney, tvStatus;
	}
}
