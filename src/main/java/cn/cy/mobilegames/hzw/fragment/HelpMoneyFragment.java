/*
 * A help-list tab that differs from the shared base only by request code 114.
 */
package cn.cy.mobilegames.hzw.fragment;

/**
 * 互助列表: 助额,请求码 114
 */
public class HelpMoneyFragment extends HelpListBaseFragment {

	public HelpMoneyFragment() {
		setRequestCode(114);
	}
}
