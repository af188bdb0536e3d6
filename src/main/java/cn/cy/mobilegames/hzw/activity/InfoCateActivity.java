package cn.cy.mobilegames.hzw.activity;

import android.os.Bundle;

/**
 * 某一资讯分类的资讯列表 (资讯页 InfoAdapter 的"更多"): ProductActivity 的请求码 13,
 * extras: appid 分类id, appname 分类名
 */
public class InfoCateActivity extends ProductActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// 须在 super 之前设置: doInitView 会立即加载
		setId(getIntent().getStringExtra("appid"));
		setTitle(getIntent().getStringExtra("appname"));
		// Request code 13 selects the list for one info category. The category id comes from the
		// extra appid.
		setRequestCode(13);
		super.onCreate(savedInstanceState);
	}
}
