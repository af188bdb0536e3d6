/*
 * Game list tab: request code 3, with the category from getCateName.
 */
package cn.cy.mobilegames.hzw.fragment;

/**
 * GameFragment 的"热门"页(游戏),请求码 3
 */
public class GameHotFragment extends GameListBaseFragment {

	public GameHotFragment() {
		super(3, false);
	}
}
