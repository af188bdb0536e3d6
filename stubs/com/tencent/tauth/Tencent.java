/*
 * Stand-in for the Tencent QQ Connect SDK's entry class, which can't be had here: QQ sign-in is
 * not rebuilt, so login completes on the main thread with a local QQ account (openid, token).
 * A test may make the next login cancel or fail, so those listener paths stay reachable.
 */
package com.tencent.tauth;

import org.json.JSONException;
import org.json.JSONObject;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

public class Tencent {
	private static String nextAnswer;
	private QQToken token = new QQToken();

	private Tencent() {
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	/** Only for tests: the next login answers "cancel" or "error" instead of the account. */
	public static void setNextLoginAnswerForTests(String answer) {
		nextAnswer = answer;
	}

	public void login(Activity activity, String scope, final IUiListener listener) {
		final String answer = nextAnswer;
		nextAnswer = null;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if ("cancel".equals(answer)) {
					listener.onCancel();
				} else if ("error".equals(answer)) {
					listener.onError(new UiError(-1, "login failed"));
				} else {
					JSONObject account = new JSONObject();
					try {
						account.put("ret", 0);
						account.put("openid", "qq_local_openid");
						account.put("access_token", "qq_local_token");
						account.put("expires_in", "7776000");
					} catch (JSONException e) {
					}
					listener.onComplete(account);
				}
			}
		});
	}

	/** login 不经过别的界面, 这里没有结果要交回 */
	public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
		return false;
	}

	public void setAccessToken(String accessToken, String expiresIn) {
		token.setAccessToken(accessToken, expiresIn);
	}

	public void setOpenId(String openId) {
		token.setOpenId(openId);
	}

	public boolean isSessionValid() {
		return token.isSessionValid();
	}

	public QQToken getQQToken() {
		return token;
	}
}
