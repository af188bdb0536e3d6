/*
 * Download manager built on a content provider table. Each row is a task whose status column
 * drives its life cycle. enqueue, resumeDownload and restartDownload set rows to pending, then
 * startPending starts one DownloadThread per pending id not already in mRunning. pauseDownload and
 * remove change or delete the row and flag the running thread. The thread calls threadDone when it
 * ends, which frees its slot and starts any pending work again. All lookups by app id or package
 * name read the newest matching row.
 */
package cn.cy.mobilegames.hzw.download;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.util.HashMap;

/**
 * 下载管理: 下载任务保存在DownloadProvider的表中, 每个等待中的任务由一个DownloadThread下载.
 * status列是下载库的原始状态码(190等待 192下载中 193暂停 200完成 260已安装 262已安装有新版本 490已取消 >=400失败).
 */
public class DownloadManager {

	public static final Uri CONTENT_URI = Uri.parse("content://" + DownloadProvider.AUTHORITY + "/downloads");

	// 列名
	public static final String COLUMN_ID = "_id";
	public static final String COLUMN_URI = "uri";
	public static final String COLUMN_TITLE = "title";
	public static final String COLUMN_DESCRIPTION = "description";
	public static final String COLUMN_DATA = "_data";
	public static final String COLUMN_MIME_TYPE = "mimetype";
	public static final String COLUMN_PACKAGE_NAME = "package_name";
	public static final String COLUMN_APPID = "appid";
	public static final String COLUMN_LOGO = "logo";
	public static final String COLUMN_VERSION_CODE = "version_code";
	public static final String COLUMN_VERSION_NAME = "version_name";
	public static final String COLUMN_SOURCE_TYPE = "source_type";
	public static final String COLUMN_SHOW_NOTIFICATION = "show_notification";
	public static final String COLUMN_VISIBLE_IN_UI = "is_visible_in_downloads_ui";
	public static final String COLUMN_STATUS = "status";
	public static final String COLUMN_TOTAL_BYTES = "total_bytes";
	public static final String COLUMN_CURRENT_BYTES = "current_bytes";

	// 原始状态码
	public static final int STATUS_PENDING = 190;
	public static final int STATUS_RUNNING = 192;
	public static final int STATUS_PAUSED = 193;
	public static final int STATUS_SUCCESS = 200;
	public static final int STATUS_INSTALLED = 260;
	public static final int STATUS_CANCELED = 490;
	public static final int STATUS_FILE_ERROR = 492;
	public static final int STATUS_UNHANDLED_HTTP_CODE = 494;
	public static final int STATUS_HTTP_DATA_ERROR = 495;

	public static final String ACTION_DOWNLOAD_COMPLETE = "android.intent.action.DOWNLOAD_COMPLETE";
	public static final String ACTION_NOTIFICATION_CLICKED = "android.intent.action.DOWNLOAD_NOTIFICATION_CLICKED";
	public static final String EXTRA_DOWNLOAD_ID = "extra_download_id";

	private static DownloadManager mInstance;

	/**
	 * Package-visible, so getInstance can compare it; it is also handed to
	 * DownloadThread.cancelNotification.
	 */
	Context mContext;
	private ContentResolver mResolver;
	/** 正在下载的任务 id -> 线程 */
	private final HashMap<Long, DownloadThread> mRunning = new HashMap<Long, DownloadThread>();

	private DownloadManager(Context context) {
		mContext = context;
		mResolver = context.getContentResolver();
		// 上次进程结束时还在下载的任务重新排队
		ContentValues values = new ContentValues();
		// Tasks left in the running state when the process died get no thread, so they are set
		// back to pending and restarted.
		values.put(COLUMN_STATUS, STATUS_PENDING);
		mResolver.update(CONTENT_URI, values, COLUMN_STATUS + "=?", new String[] { String.valueOf(STATUS_RUNNING) });
		startPending();
	}

	public static synchronized DownloadManager getInstance(Context context) {
		Context app = context.getApplicationContext();
		// The instance is built on the application context. A new instance is made only when that
		// context differs from the stored one.
		if (mInstance == null || mInstance.mContext != app) {
			mInstance = new DownloadManager(app);
		}
		return mInstance;
	}

	/**
	 * 下载请求
	 */
	public static class Request {
		private ContentValues mValues = new ContentValues();

		/**
		 * New requests default to no notification and being shown in the downloads list; the
		 * setters below override these.
		 */
		public Request(Uri uri) {
			mValues.put(COLUMN_URI, uri.toString());
			mValues.put(COLUMN_SHOW_NOTIFICATION, 0);
			mValues.put(COLUMN_VISIBLE_IN_UI, 1);
		}

		/** 保存到外部存储公共目录dirType下的subPath */
		public Request setDestinationInExternalPublicDir(String dirType, String subPath) {
			// The file path is stored in _data and is later used to delete the file and to report
			// where it is saved.
			File dir = Environment.getExternalStoragePublicDirectory(dirType);
			mValues.put(COLUMN_DATA, new File(dir, subPath).getAbsolutePath());
			return this;
		}

		public Request setTitle(CharSequence title) {
			mValues.put(COLUMN_TITLE, title.toString());
			return this;
		}

		public Request setDescription(CharSequence description) {
			mValues.put(COLUMN_DESCRIPTION, description.toString());
			return this;
		}

		/** 下载中和下载结束时是否显示通知 */
		public Request setShowRunningNotification(boolean show) {
			mValues.put(COLUMN_SHOW_NOTIFICATION, show ? 1 : 0);
			return this;
		}

		/** 是否出现在下载列表界面 */
		public Request setVisibleInDownloadsUi(boolean visible) {
			mValues.put(COLUMN_VISIBLE_IN_UI, visible ? 1 : 0);
			return this;
		}

		public Request setAppId(String appId) {
			mValues.put(COLUMN_APPID, appId);
			return this;
		}

		public Request setLogo(String logo) {
			mValues.put(COLUMN_LOGO, logo);
			return this;
		}

		public Request setPackageName(String packageName) {
			mValues.put(COLUMN_PACKAGE_NAME, packageName);
			return this;
		}

		public Request setMimeType(String mimeType) {
			mValues.put(COLUMN_MIME_TYPE, mimeType);
			return this;
		}

		public Request setVersionCode(String versionCode) {
			mValues.put(COLUMN_VERSION_CODE, versionCode);
			return this;
		}

		public Request setVersionName(String versionName) {
			mValues.put(COLUMN_VERSION_NAME, versionName);
			return this;
		}

		/** 来源, Constants.DOWNLOAD_FROM_* */
		public Request setSourceType(int sourceType) {
			mValues.put(COLUMN_SOURCE_TYPE, sourceType);
			return this;
		}
	}

	/**
	 * 查询条件, 不设置时查询全部任务(按id升序)
	 */
	public static class Query {
		private long[] mIds;
		private boolean mOnlyVisible;

		public Query setFilterById(long... ids) {
			mIds = ids;
			return this;
		}

		public Query setOnlyIncludeVisibleInDownloadsUi(boolean value) {
			mOnlyVisible = value;
			return this;
		}
	}

	/**
	 * 加入下载队列, 同一包名之前的任务记录被替换
	 * 
	 * @return 下载id
	 */
	public long enqueue(Request request) {
		// The request's values are copied, so enqueue never changes the Request and the status and
		// byte fields here don't leak back into it.
		ContentValues values = new ContentValues(request.mValues);
		String packageName = values.getAsString(COLUMN_PACKAGE_NAME);
		// Every older task with the same package name is removed with its file, so each package
		// has at most one task row after this.
		if (packageName != null && packageName.length() > 0) {
			Cursor c = mResolver.query(CONTENT_URI, new String[] { COLUMN_ID }, COLUMN_PACKAGE_NAME + "=?",
					new String[] { packageName }, null);
			if (c != null) {
				while (c.moveToNext()) {
					remove(c.getLong(0));
				}
				c.close();
			}
		}
		// Each new task starts pending with zeroed byte counters, whatever the Request held.
		values.put(COLUMN_STATUS, STATUS_PENDING);
		values.put(COLUMN_TOTAL_BYTES, 0);
		values.put(COLUMN_CURRENT_BYTES, 0);
		Uri uri = mResolver.insert(CONTENT_URI, values);
		// The provider's insert URI ends with the new row id.
		long id = Long.parseLong(uri.getLastPathSegment());
		startPending();
		return id;
	}

	public Cursor query(Query query) {
		StringBuilder selection = new StringBuilder();
		String[] args = null;
		// For example, ids 3 and 7 with only-visible set give "_id IN (?,?) AND
		// is_visible_in_downloads_ui=1" with args "3" and "7".
		if (query.mIds != null) {
			args = new String[query.mIds.length];
			selection.append(COLUMN_ID).append(" IN (");
			for (int i = 0; i < query.mIds.length; i++) {
				selection.append(i == 0 ? "?" : ",?");
				args[i] = String.valueOf(query.mIds[i]);
			}
			selection.append(")");
		}
		if (query.mOnlyVisible) {
			if (selection.length() > 0) {
				selection.append(" AND ");
			}
			selection.append(COLUMN_VISIBLE_IN_UI).append("=1");
		}
		// With no filter the selection is null, and the query returns every task in ascending id
		// order.
		return mResolver.query(CONTENT_URI, null, selection.length() > 0 ? selection.toString() : null, args,
				COLUMN_ID + " ASC");
	}

	/**
	 * 删除任务和它的文件, 正在下载的先停止
	 * 
	 * @return 删除的任务数
	 */
	public int remove(long... ids) {
		int count = 0;
		for (long id : ids) {
			// The running thread is only flagged here; its mRunning entry stays until it calls
			// threadDone.
			stopThread(id);
			Cursor c = mResolver.query(downloadUri(id), new String[] { COLUMN_DATA }, null, null, null);
			if (c != null) {
				if (c.moveToFirst() && c.getString(0) != null) {
					// The file path is read before the row is deleted, since the row holds the
					// only copy of it.
					new File(c.getString(0)).delete();
				}
				c.close();
			}
			// The count is the number of rows the provider reports as deleted, so an id with no
			// row adds 0.
			count += mResolver.delete(downloadUri(id), null, null);
			DownloadThread.cancelNotification(mContext, id);
		}
		return count;
	}

	/** 暂停等待中或下载中的任务, 已下载的部分保留 */
	public void pauseDownload(long... ids) {
		for (long id : ids) {
			ContentValues values = new ContentValues();
			values.put(COLUMN_STATUS, STATUS_PAUSED);
			// Only pending or running tasks become paused. Finished, failed or already paused
			// tasks keep their status, but any thread for the id is still flagged to stop.
			mResolver.update(downloadUri(id), values, COLUMN_STATUS + " IN (?,?)",
					new String[] { String.valueOf(STATUS_PENDING), String.valueOf(STATUS_RUNNING) });
			stopThread(id);
			DownloadThread.cancelNotification(mContext, id);
		}
	}

	/** 继续暂停的任务, 从已下载的位置接着下载 */
	public void resumeDownload(long... ids) {
		for (long id : ids) {
			ContentValues values = new ContentValues();
			values.put(COLUMN_STATUS, STATUS_PENDING);
			// Only paused tasks move to pending; other ids are left as they are. startPending then
			// picks up the changed rows.
			mResolver.update(downloadUri(id), values, COLUMN_STATUS + "=?",
					new String[] { String.valueOf(STATUS_PAUSED) });
		}
		startPending();
	}

	/** 不在下载中的任务从头重新下载 */
	public void restartDownload(long... ids) {
		for (long id : ids) {
			ContentValues values = new ContentValues();
			values.put(COLUMN_STATUS, STATUS_PENDING);
			values.put(COLUMN_TOTAL_BYTES, 0);
			values.put(COLUMN_CURRENT_BYTES, 0);
			// Any status other than pending or running is reset with zero bytes, including
			// finished and failed tasks. Tasks already queued or running are left alone.
			mResolver.update(downloadUri(id), values, COLUMN_STATUS + " NOT IN (?,?)",
					new String[] { String.valueOf(STATUS_PENDING), String.valueOf(STATUS_RUNNING) });
		}
		startPending();
	}

	public boolean isStatusSuccessed(long id) {
		String status = queryColumn(COLUMN_STATUS, COLUMN_ID, String.valueOf(id));
		// A missing task returns false.
		return status != null && Integer.parseInt(status) == STATUS_SUCCESS;
	}

	public String queryAppidById(long id) {
		return queryColumn(COLUMN_APPID, COLUMN_ID, String.valueOf(id));
	}

	/** 下载文件的路径 */
	public String queryLocalUri(long id) {
		return queryColumn(COLUMN_DATA, COLUMN_ID, String.valueOf(id));
	}

	/** @return 该应用最近的下载id, 没有时为-1 */
	public long queryIdByAppId(String appid) {
		String id = queryColumn(COLUMN_ID, COLUMN_APPID, appid);
		// The id comes back as text from queryColumn and is parsed here; -1 means no task matched.
		return id == null ? -1 : Long.parseLong(id);
	}

	public String queryLocalUriByAppid(String appid) {
		return queryColumn(COLUMN_DATA, COLUMN_APPID, appid);
	}

	public void updatePkgNameByAppid(String packageName, String appid) {
		ContentValues values = new ContentValues();
		values.put(COLUMN_PACKAGE_NAME, packageName);
		mResolver.update(CONTENT_URI, values, COLUMN_APPID + "=?", new String[] { appid });
	}

	public String queryLocalUriByPkgName(String packageName) {
		return queryColumn(COLUMN_DATA, COLUMN_PACKAGE_NAME, packageName);
	}

	/** @return 下载的版本号, 没有时为0 */
	public int queryVersionCodeByPkgName(String packageName) {
		String code = queryColumn(COLUMN_VERSION_CODE, COLUMN_PACKAGE_NAME, packageName);
		// Integer.parseInt throws NumberFormatException on a null or non-numeric value, so a
		// missing task or bad version code gives 0.
		try {
			return Integer.parseInt(code);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** @return 原始状态码, 没有任务时为-1 */
	public int queryActualStatus(String packageName) {
		String status = queryColumn(COLUMN_STATUS, COLUMN_PACKAGE_NAME, packageName);
		return status == null ? -1 : Integer.parseInt(status);
	}

	public void updateStatusByPkgName(String packageName, int status) {
		ContentValues values = new ContentValues();
		values.put(COLUMN_STATUS, status);
		mResolver.update(CONTENT_URI, values, COLUMN_PACKAGE_NAME + "=?", new String[] { packageName });
	}

	/** 最新一条 where=value 的任务的column值 */
	private String queryColumn(String column, String where, String value) {
		if (value == null) {
			return null;
		}
		String result = null;
		// Rows are sorted by id in descending order, so the first row is the most recently created
		// match. A null value returns null before any query is made.
		Cursor c = mResolver.query(CONTENT_URI, new String[] { column }, where + "=?", new String[] { value },
				COLUMN_ID + " DESC");
		if (c != null) {
			if (c.moveToFirst()) {
				result = c.getString(0);
			}
			c.close();
		}
		return result;
	}

	private static Uri downloadUri(long id) {
		return android.content.ContentUris.withAppendedId(CONTENT_URI, id);
	}

	/** 为每个等待中且没有在下载的任务启动下载线程 */
	synchronized void startPending() {
		Cursor c = mResolver.query(CONTENT_URI, new String[] { COLUMN_ID }, COLUMN_STATUS + "=?",
				new String[] { String.valueOf(STATUS_PENDING) }, null);
		if (c == null) {
			return;
		}
		while (c.moveToNext()) {
			long id = c.getLong(0);
			// An id that is already in mRunning is skipped, so a task never gets two threads even
			// when this runs again while it is still being downloaded.
			if (!mRunning.containsKey(id)) {
				DownloadThread thread = new DownloadThread(this, id);
				mRunning.put(id, thread);
				thread.start();
			}
		}
		c.close();
	}

	private synchronized void stopThread(long id) {
		DownloadThread thread = mRunning.get(id);
		if (thread != null) {
			// This only sets the thread's mStopped flag; the entry is removed by threadDone.
			thread.mStopped = true;
		}
	}

	/** 下载线程结束时调用; 期间又被继续的任务重新开始 */
	synchronized void threadDone(long id) {
		// A task paused and then resumed before its old thread ended is skipped by startPending
		// while the old entry remains. Removing the entry here and calling startPending again
		// gives it a fresh thread.
		mRunning.remove(id);
		startPending();
	}
}
