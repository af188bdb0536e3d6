/*
 * Game list tab: request code 4, with the category from getCateName.
 */
package cn.cy.mobilegames.hzw.fragment;

/**
 * GameFragment 的"最新"页(游戏),请求码 4
 */
public class GameNewFragment extends GameListBaseFragment {

	public GameNewFragment() {
		super(4, false);
	}
}
