/*
 * A help-list tab that differs from the shared base only by request code 112.
 */
package cn.cy.mobilegames.hzw.fragment;

/**
 * 互助列表: 热度,请求码 112
 */
public class HotFragment extends HelpListBaseFragment {

	public HotFragment() {
		setRequestCode(112);
	}
}
