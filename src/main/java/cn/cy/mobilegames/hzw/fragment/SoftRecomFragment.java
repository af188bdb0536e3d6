/*
 * The software "recommended" list, built from the shared base with code 2.
 */
package cn.cy.mobilegames.hzw.fragment;

/**
 * SoftFragment 的"推荐"页(软件),请求码 2
 */
public class SoftRecomFragment extends GameListBaseFragment {

	public SoftRecomFragment() {
		super(2, true);
	}
}
