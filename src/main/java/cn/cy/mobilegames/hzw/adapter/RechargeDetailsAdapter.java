/*
 * Fills recharge-detail rows from RechargeInfo items: game logo, game name, time, amount, channel
 * name and earned brokerage. The image loader is taken from the Session once in the constructor
 * and reused for every row. Rows are recycled through a ViewHolder kept in the view tag.
 */
package cn.cy.mobilegames.hzw.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cy.mobilegames.hzw.R;
import cn.cy.mobilegames.hzw.Session;
import cn.cy.mobilegames.hzw.model.RechargeInfo;
import cn.cy.mobilegames.hzw.util.ImageLoaderUtil;
import cn.cy.mobilegames.hzw.util.Utils;

import java.util.List;

/**
 * 充值明细列表适配器
 * 
 */
public class RechargeDetailsAdapter extends BaseAdapter {
	
	private List<RechargeInfo> dataList;
	private Session mSession;
	private ImageLoaderUtil mImageLoaderUtil;
	private Context mContext;
	
	/**
	 * 初始化充值明细列表适配器
	 * @param context 上下文
	 * @param dataList 充值明细集合
	 * @param session Session
	 */
	public RechargeDetailsAdapter(Context context,List<RechargeInfo> dataList,Session session) {
		mContext = context;
		this.dataList = dataList;
		mSession = session;
		// session must be non-null here, because its loader is fetched at once and never again.
		mImageLoaderUtil = mSession.getImageLoaderUtil();
	}

	@Override
	public int getCount() {
		// getCount reads dataList directly, so the list given to the constructor or setData must
		// not be null.
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView ==null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.item_recharge_details, null);
			holder.gameLogoIv = (ImageView) convertView.findViewById(R.id.game_logo_iv);
			holder.gameNameTv = (TextView) convertView.findViewById(R.id.game_name_tv);
			holder.timeTv = (TextView) convertView.findViewById(R.id.time_tv);
			holder.priceTv = (TextView) convertView.findViewById(R.id.price_tv);
			holder.labourUnionNameTv = (TextView) convertView.findViewById(R.id.labour_union_name_tv);
			holder.reapProfitTv = (TextView) convertView.findViewById(R.id.reap_profit_tv);
			
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		// 加载数据	
		RechargeInfo rechargeInfo = dataList.get(position);
		// The logo value is passed with a site base address through Utils.checkUrlContainHttp
		// before loading. icon_default is the placeholder drawable handed to the loader.
		mImageLoaderUtil.setImageNetResource(holder.gameLogoIv, 
				Utils.checkUrlContainHttp("http://www.gameportal.example/", rechargeInfo.getLogo()), R.drawable.icon_default);
		holder.gameNameTv.setText(rechargeInfo.getAppName());
		holder.timeTv.setText(rechargeInfo.getDateline());
		holder.priceTv.setText(rechargeInfo.getAmount());
		holder.labourUnionNameTv.setText(rechargeInfo.getChannelName());
		// The brokerage is shown after a fixed "赚: ￥" prefix, so a brokerage of 12.5 displays as
		// 赚: ￥12.5.
		holder.reapProfitTv.setText("赚: ￥"+rechargeInfo.getBrokerage());
		
		return convertView;
	}

	private class ViewHolder {
		ImageView gameLogoIv;
		TextView gameNameTv;
		TextView timeTv;
		TextView priceTv;
		TextView labourUnionNameTv;
		TextView reapProfitTv;
	}
	
	/**
	 * 设置数据
	 * @param dataList
	 */
	public void setData(List<RechargeInfo> dataList){
		// Replaces the list without notifying the view; call notifyDataSetChanged afterwards so
		// the list redraws.
		this.dataList = dataList;
	}

}
