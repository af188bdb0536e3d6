package cn.cy.mobilegames.hzw.activity;

import android.os.Bundle;

import cn.cy.mobilegames.hzw.Constants;

/**
 * 我的关注 ("我的"页的格子): ProductActivity 的请求码 30
 */
public class MyConcernActivity extends ProductActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// 须在 super 之前设置: doInitView 会立即加载
		setTitle(Constants.MANAGE_MY_FOCUS);
		// Request code 30 selects the followed-games list. No id is set for this list.
		setRequestCode(30);
		super.onCreate(savedInstanceState);
	}
}
