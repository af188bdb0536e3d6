/*
 * A help-list tab that differs from the shared base only by request code 113.
 */
package cn.cy.mobilegames.hzw.fragment;

/**
 * 互助列表: 时间,请求码 113
 */
public class TimeFragment extends HelpListBaseFragment {

	public TimeFragment() {
		setRequestCode(113);
	}
}
