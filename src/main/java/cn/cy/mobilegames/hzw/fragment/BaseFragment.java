/*
 * Base fragment whose onCreate fills shared fields from the host activity: the context, its
 * Session, that session's image loader and the response cache manager instance.
 */
package cn.cy.mobilegames.hzw.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.cy.mobilegames.hzw.ApiAsyncTask;
import cn.cy.mobilegames.hzw.ResponseCacheManager;
import cn.cy.mobilegames.hzw.Session;
import cn.cy.mobilegames.hzw.util.ImageLoaderUtil;

/**
 * 基本Fragment,所有需要网络访问的Fragment都继承此类(BaseActivity 的 Fragment 版)
 */
public abstract class BaseFragment extends Fragment implements ApiAsyncTask.ApiRequestListener {

	protected Context context;
	protected Session mSession;
	protected ImageLoaderUtil mLoaderUtil;
	protected ResponseCacheManager mCacheManager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// 子类在 super.onCreate 之后立即使用这些字段
		context = getActivity();
		mSession = Session.get(context);
		mLoaderUtil = mSession.getImageLoaderUtil();
		mCacheManager = ResponseCacheManager.getInstance();
		// The fields are set before the platform onCreate runs. getActivity() is already available
		// because the fragment is attached by then.
		super.onCreate(savedInstanceState);
	}
}
