/*
 * The open-server tab of the status list. Code 15 is set directly in the constructor, then set
 * again through setRequestCode once the parent has built its view.
 */
package cn.cy.mobilegames.hzw.fragment;

import android.os.Bundle;

/**
 * 开服游戏列表(StatusActivity 的标签页),请求码 15
 */
public class StatusOpenFragment extends StatusBaseFragment {

	public StatusOpenFragment() {
		// doInitView 会立即 lazyload,所以请求码在构造时就要设好
		requestCode = 15;
	}

	@Override
	public boolean doInitView(Bundle savedInstanceState) {
		boolean result = super.doInitView(savedInstanceState);
		setRequestCode(15);// 视图建好后再设,以便显示对应的无数据提示
		return result;
	}
}
