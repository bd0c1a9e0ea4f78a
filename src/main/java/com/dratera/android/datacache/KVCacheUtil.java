/*
 * Stores Serializable values as byte blobs in the kvtable SQLite table, one entry per key. Each
 * blob is kept beside a write time, a server last-modified value and a max id. Writers go through
 * the static DatabaseHelper instance: cacheData replaces the whole row by deleting and then
 * inserting, updateCache rewrites only the blob of an existing row, and cacheTime sets the time,
 * inserting a bare row when none exists. Readers build the same key='...' clause and return null
 * or -1 when the row or column is missing.
 */
package com.dratera.android.datacache;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import com.dratera.lib.util.MLog;
import com.dratera.lib.util.StringUtil;

import java.io.Serializable;

public class KVCacheUtil {
	private static final String TAG = "kvcache";
	/**
	 * Taken once when the class loads and shared by every writer and by getBytesByKey; the two
	 * column readers fetch the instance again on each call.
	 */
	private static DatabaseHelper dbHelper = DatabaseHelper.getDbHelperInstance();

	public static void addCacheKey(String key) {
	}

	public static boolean shouldSupportCache(String key) {
		// Any non-null, non-empty key is accepted; nothing else is checked.
		return !StringUtil.isNullOrEmpty(key);
	}

	public static void cleanCache() {
	}

	/**
	 * Escapes single quotes so the value can be placed inside a quoted SQL literal.
	 */
	private static String escapeSql(String value) {
		// For example it's becomes it''s. A null key stays null, and String.format then writes it
		// into the clause as the text null.
		return value == null ? null : value.replace("'", "''");
	}

	public static void cleanTime() {
		ContentValues cv = new ContentValues(1);
		cv.put(KVColumn.CTIME, -1);
		// No key clause is given, so the -1 written here is not limited to one key; -1 is also
		// what getCacheTime returns for a missing row or null column.
		dbHelper.update("kvtable", cv, null);
	}

	public static void removeCache(String key) {
		String where = String.format("%s='%s'", KVColumn.KEY, escapeSql(key));
		int count = dbHelper.delete("kvtable", where);
		Log.d(TAG, count + " " + where);
	}

	public static void updateCache(String key, Serializable data) {
		if (key == null) {
			return;
		}
		if (data == null) {
			// A null value deletes the entry instead of storing an empty blob.
			removeCache(key);
			return;
		}
		try {
			byte[] bytes = SerializeUtil.getBytesFromObject(data);

			String where = String.format("%s='%s'", KVColumn.KEY, escapeSql(key));
			ContentValues cv = new ContentValues(2);
			cv.put(KVColumn.BYTES, bytes);
			// Only the blob changes, while ctime, last_modified and max_id keep their values; if
			// no row has the key, the count is 0 and nothing is inserted.
			int count = dbHelper.update("kvtable", cv,
                    where);
			MLog.d(TAG, "update: " + count);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void cacheData(String key, Serializable data,
                                 long lastModified, long maxId) {
		if (key == null) {
			return;
		}
		if (data == null) {
			removeCache(key);
			return;
		}
		try {
			byte[] bytes = SerializeUtil.getBytesFromObject(data);

            String where = String.format("%s='%s'", KVColumn.KEY, escapeSql(key));

            // Deleting first means the insert below replaces the entry instead of adding a second
            // row for the same key.
            dbHelper.delete("kvtable", where);

            ContentValues cv = new ContentValues(2);
			cv.put(KVColumn.KEY, key);
			cv.put(KVColumn.BYTES, bytes);
			// ctime is stored in milliseconds, the unit getCacheTime returns.
			cv.put(KVColumn.CTIME, System.currentTimeMillis());
			cv.put(KVColumn.LAST_MODIFIED, lastModified);
			cv.put(KVColumn.MAX_ID, maxId);
			dbHelper.insert("kvtable", cv);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void cacheData(String key, Serializable data,
			long lastModified, String maxId) {
		if (key == null) {
			return;
		}
		if (data == null) {
			removeCache(key);
			return;
		}
		try {
			byte[] bytes = SerializeUtil.getBytesFromObject(data);

            String where = String.format("%s='%s'", KVColumn.KEY, escapeSql(key));
			dbHelper.delete("kvtable", where);

			ContentValues cv = new ContentValues(2);
			cv.put(KVColumn.KEY, key);
			cv.put(KVColumn.BYTES, bytes);
			cv.put(KVColumn.CTIME, System.currentTimeMillis());
			cv.put(KVColumn.LAST_MODIFIED, lastModified);
			// Same as the long overload except that max_id receives a String, which
			// getMaxIdAsString reads back.
			cv.put(KVColumn.MAX_ID, maxId);
			dbHelper.insert("kvtable", cv);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void cacheTime(String key) {
		if (key != null) {
			String where = String.format("%s='%s'", KVColumn.KEY, escapeSql(key));
			ContentValues cv = new ContentValues(2);
			cv.put(KVColumn.CTIME, System.currentTimeMillis());

			Cursor c = dbHelper.query("kvtable",
										 new String[]{KVColumn.CTIME},
										 where,
										 null);

			// An existing row only has its ctime refreshed; otherwise a row holding just key and
			// ctime is inserted, and its null blob later reads back as null from getBytesByKey.
			if (c != null && c.moveToFirst()) {
				dbHelper.update("kvtable", cv,
										where);
				c.close();
				c = null;
			} else {
				if (c != null) {
					c.close();
				}
				cv.put(KVColumn.KEY, key);
				dbHelper.insert("kvtable", cv);
			}
		}
	}

	public static Object getCacheData(String key) {
		Object o = null;
		byte[] bytes = getBytesByKey(key);
		try {
			o = SerializeUtil.getObjectFromBytes(bytes);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return o;
	}

	protected static byte[] getBytesByKey(String key) {
		Cursor c = null;
		String where = String
				.format("%s='%s'", KVColumn.KEY, escapeSql(key));
		byte[] ret = null;

		try {
			c = dbHelper.query("kvtable",
						       new String[]{KVColumn.BYTES},
			                   where,
			                   null);

			// Only the first matching row is read, and a null blob leaves ret null. Runtime errors
			// are logged, and the finally block closes the cursor on every path.
			if (c != null && c.moveToNext()) {
				int index = c.getColumnIndexOrThrow(KVColumn.BYTES);
				if (!c.isNull(index))
					ret = c.getBlob(index);
			}
		} catch (RuntimeException e) {
			MLog.w(TAG, "Caught unexpected exception.", e);
		} finally {
			if (c != null) {
				c.close();
				c = null;
			}
		}
		return ret;
	}

	public static long getCacheTime(String key) {
		return getColumnAsLong(key, KVColumn.CTIME);
	}

	public static long getCacheServerTime(String key) {
		return getColumnAsLong(key, KVColumn.LAST_MODIFIED);
	}

	public static long getMaxId(String key) {
		return getColumnAsLong(key, KVColumn.MAX_ID);
	}

	public static String getMaxIdAsString(String key) {
		return getColumnAsString(key, KVColumn.MAX_ID);
	}

    private static long getColumnAsLong(String key, String columnName) {
        String where = String
                .format("%s='%s'", KVColumn.KEY, escapeSql(key));
        DatabaseHelper dbHlper = DatabaseHelper.getDbHelperInstance();
        Cursor c = dbHlper.query("kvtable",
                                        new String[]{columnName},
				                        where,
				                        null);
		// -1 is returned when there is no row, when the column is null, or when a RuntimeException
		// is swallowed below.
		long ret = -1;
		if (c != null) {
			try {
				if (c.moveToFirst()) {
					int index = c.getColumnIndex(columnName);
					ret = !c.isNull(index) ? c.getLong(index) : -1;
				}
			} catch (RuntimeException e) {
			} finally {
				c.close();
				c = null;
			}
		}
		return ret;
    }

	private static String getColumnAsString(String key, String columnName) {
		String where = String
				.format("%s='%s'", KVColumn.KEY, escapeSql(key));
		DatabaseHelper dbHlper = DatabaseHelper.getDbHelperInstance();
		Cursor c = dbHlper.query("kvtable",
				new String[]{columnName},
				where,
				null);
		String ret = null;
		if (c != null) {
			try {
				if (c.moveToFirst()) {
					int index = c.getColumnIndex(columnName);
					ret = !c.isNull(index) ? c.getString(index) : null;
				}
			} catch (RuntimeException e) {
			} finally {
				c.close();
				c = null;
			}
		}
		return ret;
	}
}
