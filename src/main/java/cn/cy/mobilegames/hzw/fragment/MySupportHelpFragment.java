/*
 * A help-list tab that differs from the shared base only by request code 115.
 */
package cn.cy.mobilegames.hzw.fragment;

/**
 * 互助列表: 我支持的互助,请求码 115
 */
public class MySupportHelpFragment extends HelpListBaseFragment {

	public MySupportHelpFragment() {
		setRequestCode(115);
	}
}
