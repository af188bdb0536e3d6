/*
 * Downloads one task row on its own thread. run calls download and always reports back through
 * mManager.threadDone. download first claims the row by switching it from pending to running, then
 * reads the URL, target path, byte count, title and notification flag. It streams the HTTP body
 * into the file, appending when the server honours a Range request. Progress goes to the table and
 * the notification in throttled steps. The outcome goes through finish, which writes the final
 * status and broadcasts completion; if mStopped was set from another thread, only the byte count
 * is saved instead.
 */
package cn.cy.mobilegames.hzw.download;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

import cn.cy.mobilegames.hzw.Constants;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载一个任务: 用HttpURLConnection(遵从系统代理设置)把文件下载到任务的_data路径, 有已下载部分时用Range续传,
 * 随时把进度写回下载表; 结束(成功或失败)时发送DOWNLOAD_COMPLETE广播. 被暂停或删除时停止.
 */
class DownloadThread extends Thread {

	private static final String CHANNEL_ID = "download";

	private final DownloadManager mManager;
	private final Context mContext;
	private final long mId;
	private final Uri mUri;
	/** 暂停/删除时置为true, 下载循环随即结束 */
	volatile boolean mStopped;

	private String mTitle;
	private boolean mShowNotification;

	DownloadThread(DownloadManager manager, long id) {
		mManager = manager;
		mContext = manager.mContext;
		mId = id;
		mUri = ContentUris.withAppendedId(DownloadManager.CONTENT_URI, id);
	}

	@Override
	public void run() {
		try {
			download();
		} finally {
			// In finally so the manager learns the thread ended on every path, including the early
			// returns in download and unchecked exceptions.
			mManager.threadDone(mId);
		}
	}

	private void download() {
		ContentResolver resolver = mContext.getContentResolver();
		// 只有仍在等待的任务才开始下载
		ContentValues running = new ContentValues();
		running.put(DownloadManager.COLUMN_STATUS, DownloadManager.STATUS_RUNNING);
		// The status condition makes the claim conditional. If the task was paused, deleted or
		// already started, zero rows change and the thread exits without touching the file.
		if (resolver.update(mUri, running, DownloadManager.COLUMN_STATUS + "=?",
				new String[] { String.valueOf(DownloadManager.STATUS_PENDING) }) == 0) {
			return;
		}
		String url;
		String path;
		long current;
		Cursor c = resolver.query(mUri, null, null, null, null);
		if (c == null) {
			return;
		}
		try {
			if (!c.moveToFirst()) {
				return;
			}
			url = c.getString(c.getColumnIndex(DownloadManager.COLUMN_URI));
			path = c.getString(c.getColumnIndex(DownloadManager.COLUMN_DATA));
			current = c.getLong(c.getColumnIndex(DownloadManager.COLUMN_CURRENT_BYTES));
			mTitle = c.getString(c.getColumnIndex(DownloadManager.COLUMN_TITLE));
			mShowNotification = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_SHOW_NOTIFICATION)) == 1;
		} finally {
			c.close();
		}

		File file = new File(path);
		// 续传: 从文件已有的长度开始
		current = current > 0 && file.exists() ? file.length() : 0;
		long total = 0;
		int status;
		HttpURLConnection conn = null;
		InputStream in = null;
		OutputStream out = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestProperty("User-Agent", Constants.DEFAULT_USER_AGENT);
			if (current > 0) {
				conn.setRequestProperty("Range", "bytes=" + current + "-");
			}
			int code = conn.getResponseCode();
			// A 206 carries only the remaining length. Example: resuming at 1000 with a
			// Content-Length of 4000 gives a total of 5000, and an unknown length gives -1. A 200
			// means the whole file is being sent, so the count resets to 0.
			if (code == HttpURLConnection.HTTP_PARTIAL && current > 0) {
				total = conn.getContentLength() < 0 ? -1 : current + conn.getContentLength();
			} else if (code == HttpURLConnection.HTTP_OK) {
				current = 0;
				total = conn.getContentLength();
			} else {
				// 4xx and 5xx codes are stored as the status itself. Any other code, including a
				// 206 when no Range was sent, maps to STATUS_UNHANDLED_HTTP_CODE.
				finish(code >= 400 && code < 600 ? code : DownloadManager.STATUS_UNHANDLED_HTTP_CODE, current, total);
				return;
			}
			file.getParentFile().mkdirs();
			// Opens in append mode only when resuming, so a 200 response replaces any old partial
			// file.
			out = new FileOutputStream(file, current > 0);
			in = conn.getInputStream();
			ContentValues started = new ContentValues();
			started.put(DownloadManager.COLUMN_CURRENT_BYTES, current);
			started.put(DownloadManager.COLUMN_TOTAL_BYTES, total);
			resolver.update(mUri, started, null, null);
			showProgress(current, total);
			byte[] buffer = new byte[Constants.BUFFER_SIZE];
			long lastBytes = current;
			long lastTime = System.currentTimeMillis();
			int n;
			while (!mStopped && (n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
				current += n;
				long now = System.currentTimeMillis();
				// Both limits must be passed: at least MIN_PROGRESS_STEP new bytes, and
				// MIN_PROGRESS_TIME ms since the last write. Together they bound the number of
				// table updates and notification refreshes.
				if (current - lastBytes >= Constants.MIN_PROGRESS_STEP && now - lastTime >= Constants.MIN_PROGRESS_TIME) {
					ContentValues values = new ContentValues();
					values.put(DownloadManager.COLUMN_CURRENT_BYTES, current);
					values.put(DownloadManager.COLUMN_TOTAL_BYTES, total);
					resolver.update(mUri, values, null, null);
					showProgress(current, total);
					lastBytes = current;
					lastTime = now;
				}
			}
			out.flush();
			if (mStopped) {
				status = 0;
			} else if (total > 0 && current < total) {
				status = DownloadManager.STATUS_HTTP_DATA_ERROR;
			} else {
				status = DownloadManager.STATUS_SUCCESS;
				total = current;
			}
		} catch (FileNotFoundException e) {
			status = DownloadManager.STATUS_FILE_ERROR;
		} catch (IOException e) {
			status = DownloadManager.STATUS_HTTP_DATA_ERROR;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
		if (mStopped) {
			// 暂停时状态已由DownloadManager改好, 只保存已下载的字节数
			ContentValues values = new ContentValues();
			values.put(DownloadManager.COLUMN_CURRENT_BYTES, current);
			resolver.update(mUri, values, null, null);
			cancelNotification(mContext, mId);
		} else {
			finish(status, current, total);
		}
	}

	/** 写入最终状态, 显示结束通知并发送完成广播 */
	private void finish(int status, long current, long total) {
		ContentValues values = new ContentValues();
		values.put(DownloadManager.COLUMN_STATUS, status);
		values.put(DownloadManager.COLUMN_CURRENT_BYTES, current);
		values.put(DownloadManager.COLUMN_TOTAL_BYTES, total);
		// Zero rows updated means the row is gone, so no notification or broadcast is sent for it.
		if (mContext.getContentResolver().update(mUri, values, null, null) == 0) {
			return; // 任务已被删除
		}
		if (mShowNotification) {
			notify(status == DownloadManager.STATUS_SUCCESS ? "下载完成" : Constants.DOWNLOAD_ERROR, -1, 0,
					android.R.drawable.stat_sys_download_done, false);
		}
		// setPackage keeps the broadcast inside this app. Receivers read the task id from
		// EXTRA_DOWNLOAD_ID.
		mContext.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).setPackage(
				mContext.getPackageName()).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, mId));
	}

	private void showProgress(long current, long total) {
		if (mShowNotification) {
			// Example: 2500 of 5000 bytes gives 50. With an unknown total, the text is empty and
			// the bar is indeterminate.
			int percent = total > 0 ? (int) (current * 100 / total) : 0;
			notify(total > 0 ? percent + "%" : "", percent, total, android.R.drawable.stat_sys_download, true);
		}
	}

	private void notify(String text, int percent, long total, int icon, boolean ongoing) {
		NotificationManager nm = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// Creating a channel that already exists has no effect, so it can run on every update.
			nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, Constants.MANAGE_DOWNLOAD,
					NotificationManager.IMPORTANCE_LOW));
			builder = new Notification.Builder(mContext, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(mContext);
		}
		// 点击通知打开下载列表(CompletedReceiver)
		Intent click = new Intent(DownloadManager.ACTION_NOTIFICATION_CLICKED).setPackage(mContext.getPackageName());
		PendingIntent pi = PendingIntent.getBroadcast(mContext, 0, click,
				Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
		builder.setSmallIcon(icon).setContentTitle(mTitle).setContentText(text).setContentIntent(pi)
				.setOngoing(ongoing).setAutoCancel(!ongoing);
		// finish passes -1, so the final notification has no bar; progress calls pass 0 to 100.
		if (percent >= 0) {
			builder.setProgress(100, percent, total <= 0);
		}
		// The task id is the notification id. Each update therefore replaces the previous one for
		// that task, and cancelNotification can remove it.
		nm.notify((int) mId, builder.build());
	}

	static void cancelNotification(Context context, long id) {
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.cancel((int) id);
	}
}
