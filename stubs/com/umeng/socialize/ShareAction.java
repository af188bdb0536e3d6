/*
 * Stand-in for the Umeng share SDK's ShareAction, which can't be had here: the platforms' own SDKs
 * are not rebuilt, so the link is handed to Android's share sheet (Intent.ACTION_SEND through
 * createChooser) and the result is reported to the listener on the main thread.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
	private Activity activity;
	private SHARE_MEDIA platform;
	private SHARE_MEDIA[] displayList;
	private UMShareListener listener;
	private UMWeb web;

	public ShareAction(Activity activity) {
		this.activity = activity;
	}

	public ShareAction setPlatform(SHARE_MEDIA platform) {
		this.platform = platform;
		return this;
	}

	public ShareAction setDisplayList(SHARE_MEDIA... list) {
		this.displayList = list;
		return this;
	}

	public ShareAction setCallback(UMShareListener listener) {
		this.listener = listener;
		return this;
	}

	public ShareAction withMedia(UMWeb web) {
		this.web = web;
		return this;
	}

	/** 分享到 setPlatform 给出的平台: 交给系统的分享面板 */
	public void share() {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		if (web != null) {
			String text = web.getUrl();
			if (web.getDescription() != null) {
				text = web.getDescription() + "\n" + text;
			}
			send.putExtra(Intent.EXTRA_SUBJECT, web.getTitle());
			send.putExtra(Intent.EXTRA_TEXT, text);
		}
		report(platform, 0, null);
		try {
			activity.startActivity(Intent.createChooser(send, "分享到" + label(platform)));
			report(platform, 1, null);
		} catch (ActivityNotFoundException e) {
			report(platform, 2, e);
		}
	}

	/** 分享面板: 列出 setDisplayList 的平台, 选中后分享 */
	public void open() {
		String[] names = new String[displayList.length];
		for (int i = 0; i < displayList.length; i++) {
			names[i] = label(displayList[i]);
		}
		new AlertDialog.Builder(activity).setItems(names, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				platform = displayList[which];
				share();
			}
		}).show();
	}

	/** 在主线程回调: 0 开始, 1 成功, 2 失败 */
	private void report(final SHARE_MEDIA media, final int what, final Throwable t) {
		if (listener == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (what == 0) {
					listener.onStart(media);
				} else if (what == 1) {
					listener.onResult(media);
				} else {
					listener.onError(media, t);
				}
			}
		});
	}

	private static String label(SHARE_MEDIA media) {
		switch (media) {
		case WEIXIN:
			return "微信好友";
		case WEIXIN_CIRCLE:
			return "微信朋友圈";
		case WEIXIN_FAVORITE:
			return "微信收藏";
		case QQ:
			return "QQ";
		case QZONE:
			return "QQ空间";
		default:
			return "新浪微博";
		}
	}
}
