/*
 * Stand-in for the Umeng analytics SDK (MobclickAgent), which can't be had here: the statistics
 * service is not rebuilt, so every call is a no-op.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onPageStart(String pageName) {
	}

	public static void onPageEnd(String pageName) {
	}

	public static void onEvent(Context context, String eventId) {
	}
}
