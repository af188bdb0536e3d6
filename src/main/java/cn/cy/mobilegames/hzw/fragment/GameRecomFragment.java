/*
 * Game list tab: request code 2, with the category from getCateName.
 */
package cn.cy.mobilegames.hzw.fragment;

/**
 * GameFragment 的"推荐"页(游戏),请求码 2
 */
public class GameRecomFragment extends GameListBaseFragment {

	public GameRecomFragment() {
		super(2, false);
	}
}
