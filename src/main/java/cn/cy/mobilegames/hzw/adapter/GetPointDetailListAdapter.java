/*
 * Binds point-earning records to detail rows, with the operator and the amount joined in the
 * amount column.
 */
package cn.cy.mobilegames.hzw.adapter;

import android.content.Context;

import cn.cy.mobilegames.hzw.model.GetPointInfo;
import cn.cy.mobilegames.hzw.util.Utils;

import java.util.List;

/**
 * 获点明细列表的行, 金额为操作符+数额
 */
public class GetPointDetailListAdapter extends DetailListAdapter<GetPointInfo> {

	public GetPointDetailListAdapter(Context context, List<GetPointInfo> list) {
		super(context, list);
	}

	@Override
	protected String[] row(GetPointInfo info) {
		// For example, operation "+" and amount "10" give "+ 10"; each part is checked for empty
		// before joining.
		return new String[] { info.getTitle(), info.getDateline(),
				Utils.checkEmpty(info.getOperation()) + " " + Utils.checkEmpty(info.getAmount()) };
	}
}
