/*
 * SQLite helper at schema version 1 for the response cache database; the table is created from
 * Constants.CREATE_CACHE_TABLE.
 */
package cn.cy.mobilegames.hzw.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.cy.mobilegames.hzw.Constants;

/**
 * 接口返回数据的缓存库(ResponseCacheManager使用)
 */
public class DBHelper extends SQLiteOpenHelper {

	public DBHelper(Context context) {
		super(context, Constants.CACHE_DATABASE_NAME, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(Constants.CREATE_CACHE_TABLE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// On a version change the table is dropped and built again, so every cached response is
		// lost; it is only cache data.
		db.execSQL("drop table if exists " + Constants.CACHE_TABLE);
		onCreate(db);
	}
}
