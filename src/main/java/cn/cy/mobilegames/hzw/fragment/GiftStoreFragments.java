/*
 * Shows the gifts the user has claimed, but only after login. When logged out it shows a login
 * prompt in the no-data view instead of calling the server. Tapping that prompt opens the login
 * page. Coming back logged in reloads the list.
 */
package cn.cy.mobilegames.hzw.fragment;

import android.view.View;

import cn.cy.mobilegames.hzw.MarketAPI;
import cn.cy.mobilegames.hzw.activity.LoginActivity;
import cn.cy.mobilegames.hzw.util.Utils;

/**
 * 礼包中心"存卡箱"标签页: 我领取过的礼包 (getGiftStore),需要登录
 */
public class GiftStoreFragments extends GiftNewFragment {

	@Override
	protected void request(int page) {
		// The user id, token, type and page all come from the session and go to the store call, so
		// the request is sent only when a login exists.
		if (mSession.isLogin()) {
			MarketAPI.getGiftStore(context, this, mSession.getLbType(), mSession.getUserId(), page, mSession.getToken());
		} else {
			mNoData.setText("还未登录,马上登录.");
			showNoData();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// 从登录页回来时加载
		if (mSession.isLogin() && requestNum == 1 && mNoData.getVisibility() == View.VISIBLE) {
			mNoData.setText("没有相关的礼包信息");
			onNoDataClick();
		}
	}

	@Override
	protected void onNoDataClick() {
		// While logged in, a tap on the no-data view retries through the parent. Otherwise it
		// opens the login page.
		if (mSession.isLogin()) {
			super.onNoDataClick();
		} else {
			Utils.toOtherClass(getActivity(), LoginActivity.class);
		}
	}
}
