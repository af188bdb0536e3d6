/*
 * Binds profit records to detail rows; the amount column takes getPaymoney, not a getAmount value.
 */
package cn.cy.mobilegames.hzw.adapter;

import android.content.Context;

import cn.cy.mobilegames.hzw.model.ProfitDetailInfo;

import java.util.List;

/**
 * 收益明细列表的行
 */
public class ProfitDetailListAdapter extends DetailListAdapter<ProfitDetailInfo> {

	public ProfitDetailListAdapter(Context context, List<ProfitDetailInfo> list) {
		super(context, list);
	}

	@Override
	protected String[] row(ProfitDetailInfo info) {
		return new String[] { info.getTitle(), info.getDateline(), info.getPaymoney() };
	}
}
