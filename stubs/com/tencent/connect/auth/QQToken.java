/*
 * Stand-in for the Tencent QQ Connect SDK's token holder (the SDK can't be had here): the access
 * token, its lifetime and the openid of the signed-in QQ user.
 */
package com.tencent.connect.auth;

public class QQToken {
	private String accessToken;
	private long expiresAt;
	private String openId;

	public void setAccessToken(String token, String expiresIn) {
		accessToken = token;
		expiresAt = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000L;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public boolean isSessionValid() {
		return accessToken != null && openId != null && System.currentTimeMillis() < expiresAt;
	}
}
