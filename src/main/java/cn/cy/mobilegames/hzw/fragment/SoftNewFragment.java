/*
 * The software "new" list, built from the shared base with code 4.
 */
package cn.cy.mobilegames.hzw.fragment;

/**
 * SoftFragment 的"最新"页(软件),请求码 4
 */
public class SoftNewFragment extends GameListBaseFragment {

	public SoftNewFragment() {
		super(4, true);
	}
}
