/*
 * Caches response text in a SQLite table, keyed by cache_key, behind a lazily created singleton.
 * Callers must call init with a non-null Context before other methods, since all of them use the
 * database it opens. Reads return the last matching row's content, and each write runs as a
 * single-statement transaction.
 */
package cn.cy.mobilegames.hzw;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import cn.cy.mobilegames.hzw.db.DBHelper;

public class ResponseCacheManager {

    private DBHelper helper;
    private SQLiteDatabase db;

    /**
     * The JVM creates mInstance only when getInstance first touches this class, and class
     * initialization makes that thread-safe.
     */
    private static class SingletonHoler {
        private static final ResponseCacheManager mInstance = new ResponseCacheManager();
    }

    private ResponseCacheManager() {

    }

    public static ResponseCacheManager getInstance() {
        return SingletonHoler.mInstance;
    }

    /**
     * Opens a writable database through DBHelper and stores it on the shared instance; a null
     * context returns null and leaves any earlier database in place.
     */
    public ResponseCacheManager init(Context context) {
        if (null == context) {
            return null;
        }

        helper = new DBHelper(context);
        db = helper.getWritableDatabase();

        return SingletonHoler.mInstance;
    }

    /**
     * 获取response
     * 
     * @param key
     *            唯一标识
     */
    public Object getResponse(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        if (null == db) {
            return null;
        }

        // An empty string, not null, comes back when no row matches; null means an empty key or no
        // database.
        String response = "";
        /*** cursor查询 */
        String queryString = "select * from " + Constants.CACHE_TABLE
                + " where cache_key = ?";

        Cursor cursor = db.rawQuery(queryString, new String[] { key });
        if (null != cursor) {
            if (cursor.moveToFirst()) {
                // Walks every match, so with duplicate keys the content of the last row read is
                // returned.
                do {
                    response = cursor.getString(cursor
                            .getColumnIndex("cache_content"));

                } while (cursor.moveToNext());
            }
            cursor.close();
        }

        return response;
    }

    public void putResponse(String key, Object response) {
        if (null == db) {
            return;
        }

        db.beginTransaction();
        /*** 添加数据 */
        String insertSql = "insert into " + Constants.CACHE_TABLE
                + " values(?,?,?)";
        // Values map by column position: null fills the first column, then key and response text;
        // nothing here checks for an existing key.
        db.execSQL(insertSql, new Object[] { null, key, response.toString(), });
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Updates only existing rows with this key; if none exists, nothing is inserted.
     */
    public void changeResponse(String key, Object response) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (null == response) {
            return;
        }
        if (null == db) {
            return;
        }

        db.beginTransaction();
        /*** 修改数据 */
        String updateSql = "update " + Constants.CACHE_TABLE
                + " set cache_content = ? where cache_key = ?";
        Object[] values = { response.toString(), key };
        db.execSQL(updateSql, values);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    public void removeResponse(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (null == db) {
            return;
        }

        db.beginTransaction();
        /*** 删除语句 */
        String deleteSql = "delete from " + Constants.CACHE_TABLE
                + " where cache_key = ?";
        db.execSQL(deleteSql, new Object[] { key });
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Deletes every cached row regardless of key.
     */
    public void clear() {
        db.beginTransaction();
        /*** cache_table清空 */
        String clearSql = "delete from " + Constants.CACHE_TABLE;
        db.execSQL(clearSql);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

}
