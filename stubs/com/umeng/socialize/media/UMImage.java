/*
 * Stand-in for the Umeng share SDK's image holder (the SDK can't be had here): it only keeps the
 * picture (a drawable resource or an url); the share sheet stand-in sends text.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
	private int resId;
	private String url;

	public UMImage(Context context, int resId) {
		this.resId = resId;
	}

	public UMImage(Context context, String url) {
		this.url = url;
	}
}
