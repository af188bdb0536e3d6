/*
 * The software "hot" list, built from the shared base with code 3.
 */
package cn.cy.mobilegames.hzw.fragment;

/**
 * SoftFragment 的"热门"页(软件),请求码 3
 */
public class SoftHotFragment extends GameListBaseFragment {

	public SoftHotFragment() {
		super(3, true);
	}
}
