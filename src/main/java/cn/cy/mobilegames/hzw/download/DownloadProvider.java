/*
 * Stores download tasks in one SQLite table and serves them through a content provider with two
 * URI forms: the whole table, and a single row by numeric id. Query, update and delete pass the
 * caller's selection through whereWithId, which narrows it to the id when the URI has one. Insert
 * accepts only the table URI. Every insert, and every update or delete that changes at least one
 * row, notifies observers of DownloadManager.CONTENT_URI. Query cursors watch that same URI, so
 * open lists re-query after writes.
 */
package cn.cy.mobilegames.hzw.download;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * 下载任务表. content://cn.cy.mobilegames.hzw.download/downloads[/id], 每次修改都通知观察者.
 */
public class DownloadProvider extends ContentProvider {

	public static final String AUTHORITY = "cn.cy.mobilegames.hzw.download";
	private static final String DB_NAME = "downloads.db";
	private static final int DB_VERSION = 1;
	private static final String TABLE = "downloads";

	private static final int DOWNLOADS = 1;
	private static final int DOWNLOADS_ID = 2;
	/**
	 * Matches the table URI to DOWNLOADS and a URI ending in a numeric segment to DOWNLOADS_ID.
	 * Anything else yields NO_MATCH, which whereWithId and insert reject with
	 * IllegalArgumentException.
	 */
	private static final UriMatcher sMatcher = new UriMatcher(UriMatcher.NO_MATCH);
	static {
		sMatcher.addURI(AUTHORITY, "downloads", DOWNLOADS);
		sMatcher.addURI(AUTHORITY, "downloads/#", DOWNLOADS_ID);
	}

	/**
	 * Created in onCreate. The database itself is opened lazily by the getReadableDatabase or
	 * getWritableDatabase call in each operation.
	 */
	private SQLiteOpenHelper mOpenHelper;

	private static class DatabaseHelper extends SQLiteOpenHelper {
		DatabaseHelper(Context context) {
			super(context, DB_NAME, null, DB_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// Column names come from DownloadManager, so the table and the manager's queries share
			// one set of names. The id column uses AUTOINCREMENT, so ids of deleted rows are not
			// handed out again.
			db.execSQL("CREATE TABLE " + TABLE + "(" + DownloadManager.COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ DownloadManager.COLUMN_URI + " TEXT," + DownloadManager.COLUMN_TITLE + " TEXT,"
					+ DownloadManager.COLUMN_DESCRIPTION + " TEXT," + DownloadManager.COLUMN_DATA + " TEXT,"
					+ DownloadManager.COLUMN_MIME_TYPE + " TEXT," + DownloadManager.COLUMN_PACKAGE_NAME + " TEXT,"
					+ DownloadManager.COLUMN_APPID + " TEXT," + DownloadManager.COLUMN_LOGO + " TEXT,"
					+ DownloadManager.COLUMN_VERSION_CODE + " TEXT," + DownloadManager.COLUMN_VERSION_NAME + " TEXT,"
					+ DownloadManager.COLUMN_SOURCE_TYPE + " INTEGER," + DownloadManager.COLUMN_SHOW_NOTIFICATION
					+ " INTEGER," + DownloadManager.COLUMN_VISIBLE_IN_UI + " INTEGER," + DownloadManager.COLUMN_STATUS
					+ " INTEGER," + DownloadManager.COLUMN_TOTAL_BYTES + " INTEGER,"
					+ DownloadManager.COLUMN_CURRENT_BYTES + " INTEGER)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}

	@Override
	public boolean onCreate() {
		mOpenHelper = new DatabaseHelper(getContext());
		return true;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	/** 带id的uri把id加到条件里 */
	private String whereWithId(Uri uri, String selection) {
		switch (sMatcher.match(uri)) {
		case DOWNLOADS:
			return selection;
		case DOWNLOADS_ID:
			// Example: .../downloads/5 with selection status=? becomes <id column>=5 AND
			// (status=?). The parentheses keep an OR inside the caller's selection from widening
			// the match beyond row 5.
			String where = DownloadManager.COLUMN_ID + "=" + ContentUris.parseId(uri);
			return selection == null ? where : where + " AND (" + selection + ")";
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		Cursor c = mOpenHelper.getReadableDatabase().query(TABLE, projection, whereWithId(uri, selection),
				selectionArgs, null, null, sortOrder);
		// Uses the table URI even for single-row queries, because notifyChange always signals that
		// URI.
		c.setNotificationUri(getContext().getContentResolver(), DownloadManager.CONTENT_URI);
		return c;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		if (sMatcher.match(uri) != DOWNLOADS) {
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		long id = mOpenHelper.getWritableDatabase().insert(TABLE, null, values);
		notifyChange();
		// The returned URI is the row URI for the new id, the form that query, update and delete
		// accept as DOWNLOADS_ID.
		return ContentUris.withAppendedId(DownloadManager.CONTENT_URI, id);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		int count = mOpenHelper.getWritableDatabase().update(TABLE, values, whereWithId(uri, selection),
				selectionArgs);
		// Observers are notified only when rows actually changed. A conditional update that
		// matches nothing, such as a claim on a task that is no longer pending, therefore triggers
		// no re-query.
		if (count > 0) {
			notifyChange();
		}
		return count;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int count = mOpenHelper.getWritableDatabase().delete(TABLE, whereWithId(uri, selection), selectionArgs);
		if (count > 0) {
			notifyChange();
		}
		return count;
	}

	private void notifyChange() {
		getContext().getContentResolver().notifyChange(DownloadManager.CONTENT_URI, null);
	}
}
