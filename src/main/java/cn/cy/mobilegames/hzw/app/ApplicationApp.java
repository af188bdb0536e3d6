/*
 * Application class that keeps a static reference to itself and opens the response cache when the
 * process starts.
 */
package cn.cy.mobilegames.hzw.app;

import cn.cy.mobilegames.hzw.ResponseCacheManager;

/**
 * 应用入口(清单中的Application). 提供全局Context, 例如登录失效时从非界面代码重新打开主界面.
 */
public class ApplicationApp extends App {

	private static ApplicationApp mInstance;

	public static ApplicationApp getApplication() {
		return mInstance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// getApplication() returns null until this line has run.
		mInstance = this;
		// 设置页的清除缓存直接使用缓存库, 启动时先打开
		ResponseCacheManager.getInstance().init(this);
	}
}
