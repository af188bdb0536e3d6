/*
 * Static access to the upgrade_product table. getDb opens one writable database on first use and
 * reuses it for all later calls; the helper creates the table, and any version change drops it,
 * losing every row. Writers clear the table, batch-insert or delete by package; the reader returns
 * rows whose ignore flag is 0, keyed by package name.
 */
package cn.cy.mobilegames.hzw.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.cy.mobilegames.hzw.Constants;
import cn.cy.mobilegames.hzw.model.UpgradeInfo;

import java.util.HashMap;
import java.util.List;

/**
 * 可升级应用表(库 Constants.DATABASE_NAME), 列与 UpgradeInfo.getContentValues() 一致
 */
public class DBUtils {

	private static final String TABLE_UPGRADE = "upgrade_product";

	private static SQLiteDatabase mDb;

	/**
	 * synchronized so two threads cannot both open a helper on first use; the application context
	 * keeps no activity alive.
	 */
	private static synchronized SQLiteDatabase getDb(Context context) {
		if (mDb == null) {
			mDb = new SQLiteOpenHelper(context.getApplicationContext(), Constants.DATABASE_NAME, null,
					Constants.DATABASE_VERSION) {
				@Override
				public void onCreate(SQLiteDatabase db) {
					db.execSQL("create table if not exists " + TABLE_UPGRADE
							+ "(_id integer primary key autoincrement, p_package_name text, p_id text,"
							+ " p_new_version_name text, p_size text, p_new_version_code text, p_upgrade_info text,"
							+ " p_name text, p_icon_url text, p_down_url text, p_upgrade_ingore integer default 0)");
				}

				@Override
				public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
					db.execSQL("drop table if exists " + TABLE_UPGRADE);
					onCreate(db);
				}
			}.getWritableDatabase();
		}
		return mDb;
	}

	/** 清空可升级应用 */
	public static void clearUpgradeProduct(Context context) {
		getDb(context).delete(TABLE_UPGRADE, null, null);
	}

	/** 保存可升级应用, 返回插入的条数 */
	public static int addUpgradeProduct(Context context, List<UpgradeInfo> list) {
		SQLiteDatabase db = getDb(context);
		int count = 0;
		// One transaction: if an insert throws, endTransaction without setTransactionSuccessful
		// rolls back every insert of the batch and the exception propagates.
		db.beginTransaction();
		try {
			for (UpgradeInfo info : list) {
				// insert returns -1 for a failed row instead of throwing, so such rows are skipped
				// and not counted.
				if (db.insert(TABLE_UPGRADE, null, info.getContentValues()) != -1) {
					count++;
				}
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
		return count;
	}

	/** 删除某个包的升级记录(已安装新版本) */
	public static void removeUpgrade(Context context, String packageName) {
		// Deletes every row with that package name.
		getDb(context).delete(TABLE_UPGRADE, "p_package_name = ?", new String[] { packageName });
	}

	/** 未被忽略的可升级应用, 以包名为键 */
	public static HashMap<String, UpgradeInfo> getUpgradeList(Context context) {
		HashMap<String, UpgradeInfo> upgrades = new HashMap<String, UpgradeInfo>();
		Cursor c = getDb(context).query(TABLE_UPGRADE, null, "p_upgrade_ingore = ?", new String[] { "0" }, null,
				null, null);
		while (c.moveToNext()) {
			UpgradeInfo info = new UpgradeInfo();
			// The package name goes into the sourceurl field; if two rows share a package name,
			// the later row replaces the earlier one in the map.
			info.sourceurl = c.getString(c.getColumnIndex("p_package_name"));
			info.appid = c.getString(c.getColumnIndex("p_id"));
			info.version = c.getString(c.getColumnIndex("p_new_version_name"));
			info.size = c.getString(c.getColumnIndex("p_size"));
			info.versionCode = c.getString(c.getColumnIndex("p_new_version_code"));
			info.updateinfo = c.getString(c.getColumnIndex("p_upgrade_info"));
			info.name = c.getString(c.getColumnIndex("p_name"));
			info.logo = c.getString(c.getColumnIndex("p_icon_url"));
			info.downurl = c.getString(c.getColumnIndex("p_down_url"));
			upgrades.put(info.sourceurl, info);
		}
		c.close();
		return upgrades;
	}
}
