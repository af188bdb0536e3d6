/*
 * Stand-in for the Umeng share SDK's UMShareAPI, which can't be had here: WeChat / Weibo / QQ
 * sign-in is not rebuilt, so getPlatformInfo completes on the main thread with a local profile
 * for that platform; the rest are no-ops. A test may make the next sign-in cancel or fail.
 */
package com.umeng.socialize;

import java.util.HashMap;
import java.util.Map;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
	private static final int ACTION_GET_PROFILE = 2;
	private static UMShareAPI instance;
	private static String nextAnswer;

	public static synchronized UMShareAPI get(Context context) {
		if (instance == null) {
			instance = new UMShareAPI();
		}
		return instance;
	}

	/** Only for tests: the next getPlatformInfo answers "cancel" or "error" instead of the profile. */
	public static void setNextAnswerForTests(String answer) {
		nextAnswer = answer;
	}

	public void release() {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	/** No sign-in is kept here, so there is nothing to forget. */
	public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
	}

	public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
		final String answer = nextAnswer;
		nextAnswer = null;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onStart(platform);
				if ("cancel".equals(answer)) {
					listener.onCancel(platform, ACTION_GET_PROFILE);
				} else if ("error".equals(answer)) {
					listener.onError(platform, ACTION_GET_PROFILE, new IllegalStateException(platform + " sign-in failed"));
				} else {
					listener.onComplete(platform, ACTION_GET_PROFILE, localProfile(platform));
				}
			}
		});
	}

	/** 本地的用户资料, 键名与各平台返回的相同 */
	private static Map<String, String> localProfile(SHARE_MEDIA platform) {
		Map<String, String> data = new HashMap<String, String>();
		switch (platform) {
		case WEIXIN:
			data.put("unionid", "wx_local_unionid");
			data.put("openid", "wx_local_openid");
			data.put("name", "微信用户");
			break;
		case QQ:
			data.put("uid", "qq_local_openid");
			data.put("openid", "qq_local_openid");
			data.put("name", "QQ用户");
			break;
		default:
			data.put("uid", "sina_local_uid");
			data.put("name", "微博用户");
			break;
		}
		data.put("iconurl", "");
		return data;
	}
}
