/*
 * Builds the rows of a payment-method list from a list of method keys, giving each row an icon, a
 * label and a check mark. getView reuses rows through a ViewHolder kept in the view tag and hands
 * each key to setItem, which picks the matching helper by comparing the key against the constants.
 * Each draw shows only position 0 as checked. updataView lets a caller redraw one visible row with
 * another check state without rebuilding the list.
 */
package cn.cy.mobilegames.hzw.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.cy.mobilegames.hzw.R;

import java.util.List;

/**
 * 支付方式列表适配器
 * 
 */
public class PayWayAdapter extends BaseAdapter {

	/**
	 * setItem compares each entry of dataList against these strings. An entry must match one
	 * exactly, since equals is case-sensitive, to get an icon and a label.
	 */
	public static final String VOUCHER = "voucher";
	// 支付宝支付
	public static final String ALI = "alipay-kj";
	// 微信支付
	public static final String WEIXIN = "wxpay";
	// 平台币支付
	public static final String PLATFORM_CURRENCY = "daibi";
	// 卡密支付
	public static final String CARD = "card";

	/**
	 * Method keys in display order; getView always draws the first entry as checked.
	 */
	private List<String> dataList;

	private Context mContext;

	/**
	 * 初始化支付方式列表适配器
	 * 
	 * @param context
	 *            上下文
	 * @param dataList
	 *            支付方式集合
	 */
	public PayWayAdapter(Context context, List<String> dataList) {
		mContext = context;
		this.dataList = dataList;
	}

	@Override
	public int getCount() {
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
		// A null convertView means no recycled row is available, so a new row is inflated and its
		// child views are looked up once and kept in the tag. Recycled rows skip the findViewById
		// calls.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.item_pay_way, null);
			holder.iconIv = (ImageView) convertView.findViewById(R.id.icon_iv);
			holder.checkIv = (ImageView) convertView.findViewById(R.id.check_iv);
			holder.payWayTv = (TextView) convertView.findViewById(R.id.pay_way_tv);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		String payWay = dataList.get(position);
		// Selection comes from position alone. Any redraw from here, such as a scroll or
		// notifyDataSetChanged, shows position 0 checked and the rest unchecked, whatever an
		// earlier updataView call set.
		if (position == 0) {
			setItem(holder, payWay, true);
		} else {
			setItem(holder, payWay, false);
		}

		return convertView;
	}

	// 不同支付方式初始化不同图标和标题
	private void setItem(ViewHolder holder, String payWay, boolean isSelect) {
		// With the constant on the left of equals, a null entry simply matches nothing. A key that
		// matches none of the five leaves the row's views unchanged.
		if (ALI.equals(payWay)) {
			aliPay(holder, isSelect);
		} else if (WEIXIN.equals(payWay)) {
			weixinPay(holder, isSelect);
		} else if (CARD.equals(payWay)) {
			cardPay(holder, isSelect);
		} else if (PLATFORM_CURRENCY.equals(payWay)) {
			platformCurrencyPay(holder, isSelect);
		} else if (VOUCHER.equals(payWay)) {
			voucherPay(holder, isSelect);
		}
	}

	/**
	 * Each helper sets the check image to the open or closed drawable according to isSelect, then
	 * sets the method's icon and label.
	 */
	private void aliPay(ViewHolder holder, boolean isSelect) {
		if (isSelect) {
			holder.checkIv.setBackgroundResource(R.drawable.check_open);
		} else {
			holder.checkIv.setBackgroundResource(R.drawable.check_close);
		}
		holder.iconIv.setBackgroundResource(R.drawable.pay_zfb);
		holder.payWayTv.setText(R.string.ali_pay);
	}

	private void weixinPay(ViewHolder holder, boolean isSelect) {
		holder.iconIv.setBackgroundResource(R.drawable.pay_wx);
		if (isSelect) {
			holder.checkIv.setBackgroundResource(R.drawable.check_open);
		} else {
			holder.checkIv.setBackgroundResource(R.drawable.check_close);
		}
		holder.payWayTv.setText(R.string.weixin_pay);
	}

	private void cardPay(ViewHolder holder, boolean isSelect) {
		holder.iconIv.setBackgroundResource(R.drawable.pay_card);
		if (isSelect) {
			holder.checkIv.setBackgroundResource(R.drawable.check_open);
		} else {
			holder.checkIv.setBackgroundResource(R.drawable.check_close);
		}
		holder.payWayTv.setText(R.string.card_pay);
	}

	private void voucherPay(ViewHolder holder, boolean isSelect) {
		holder.iconIv.setBackgroundResource(R.drawable.pay_coupon);
		if (isSelect) {
			holder.checkIv.setBackgroundResource(R.drawable.check_open);
		} else {
			holder.checkIv.setBackgroundResource(R.drawable.check_close);
		}
		holder.payWayTv.setText(R.string.voucher_pay);
	}

	private void platformCurrencyPay(ViewHolder holder, boolean isSelect) {
		holder.iconIv.setBackgroundResource(R.drawable.pay_money);
		if (isSelect) {
			holder.checkIv.setBackgroundResource(R.drawable.check_open);
		} else {
			holder.checkIv.setBackgroundResource(R.drawable.check_close);
		}
		holder.payWayTv.setText(R.string.platform_currency_pay);
	}

	private class ViewHolder {
		ImageView iconIv;
		ImageView checkIv;
		TextView payWayTv;
	}

	/**
	 * 当点击CheckBox中对应值改变
	 * 
	 * @param position
	 *            点击CheckBox对应值
	 * @param listView
	 *            列表对象
	 * @param isSelect
	 *            CheckBox选中状态
	 */
	public void updataView(int position, ListView listView, boolean isSelect) {
		// Only rows on screen have child views, and ListView numbers its children from the first
		// visible row. For example, position 5 with first visible row 3 maps to child 2. Positions
		// outside the visible range are skipped and take their state from getView when next drawn.
		int visibleFirstPosi = listView.getFirstVisiblePosition();
		int visibleLastPosi = listView.getLastVisiblePosition();

		if (position >= visibleFirstPosi && position <= visibleLastPosi) {
			View view = listView.getChildAt(position - visibleFirstPosi);
			ViewHolder holder = (ViewHolder) view.getTag();
			setItem(holder, dataList.get(position), isSelect);
		}
	}

}
