/*
 * Binds top-up order records to detail rows, taking title, date and amount from each PaycheckInfo.
 */
package cn.cy.mobilegames.hzw.adapter;

import android.content.Context;

import cn.cy.mobilegames.hzw.model.PaycheckInfo;

import java.util.List;

/**
 * 助币充值订单列表的行
 */
public class PaycheckDetailListAdapter extends DetailListAdapter<PaycheckInfo> {

	public PaycheckDetailListAdapter(Context context, List<PaycheckInfo> list) {
		super(context, list);
	}

	@Override
	protected String[] row(PaycheckInfo info) {
		return new String[] { info.getTitle(), info.getDateline(), info.getAmount() };
	}
}
