/*
 * Stores the application context statically, so the field keeps no activity alive.
 */
package cn.cy.mobilegames.hzw.photopick.helper;

import android.content.Context;

/**
 * 功能：保存图片选择用到的 Context
 */
public class Res {
	private static Context mContext;

	public static void init(Context context) {
		mContext = context.getApplicationContext();
	}
}
