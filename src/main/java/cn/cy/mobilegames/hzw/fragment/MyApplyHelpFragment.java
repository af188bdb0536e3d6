/*
 * The applied-help list, which only sets request code 116 on its base.
 */
package cn.cy.mobilegames.hzw.fragment;

/**
 * 我申请的互助,请求码 116
 */
public class MyApplyHelpFragment extends MyApplyHelpBaseFragment {

	public MyApplyHelpFragment() {
		setRequestCode(116);
	}
}
