/*
 * Sets ProductFragment's request code, and its id from the host intent's appid extra, before
 * calling the parent onCreate.
 */
package cn.cy.mobilegames.hzw.fragment;

import android.os.Bundle;

/**
 * 游戏详情的"评论"标签页: 请求码 17,游戏id取自宿主页的 appid
 */
public class CommentListFragment extends ProductFragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setRequestCode(17);
		setId(getActivity().getIntent().getStringExtra("appid"));
		super.onCreate(savedInstanceState);
	}
}
