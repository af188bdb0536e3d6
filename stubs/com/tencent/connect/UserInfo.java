/*
 * Stand-in for the Tencent QQ Connect SDK's profile request, which can't be had here: it answers
 * on the main thread with the local QQ profile (nickname, avatar).
 */
package com.tencent.connect;

import org.json.JSONException;
import org.json.JSONObject;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

public class UserInfo {
	public UserInfo(Context context, QQToken token) {
	}

	public void getUserInfo(final IUiListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				JSONObject profile = new JSONObject();
				try {
					profile.put("ret", 0);
					profile.put("nickname", "QQ用户");
					profile.put("figureurl_1", "");
				} catch (JSONException e) {
				}
				listener.onComplete(profile);
			}
		});
	}
}
