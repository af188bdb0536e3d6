/*
 * Binds each income or expense record to a detail row; the title, date and amount getters fill the
 * title, time and amount columns that DetailListAdapter shows.
 */
package cn.cy.mobilegames.hzw.adapter;

import android.content.Context;

import cn.cy.mobilegames.hzw.model.ConsumeListInfo;

import java.util.List;

/**
 * 收入/支出明细列表的行
 */
public class ConsumeDetailsAdapter extends DetailListAdapter<ConsumeListInfo.ConsumeInfo> {

	public ConsumeDetailsAdapter(Context context, List<ConsumeListInfo.ConsumeInfo> list) {
		super(context, list);
	}

	@Override
	protected String[] row(ConsumeListInfo.ConsumeInfo info) {
		return new String[] { info.getTitle(), info.getDateline(), info.getAmount() };
	}
}
