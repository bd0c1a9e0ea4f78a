/*
 * Keeps a short per-user history of user names in atuser_history_table, keyed by the user ID read
 * from PreferenceUtil. saveAtUser deletes any row with the same name, inserts the name again so it
 * is the latest row, and then trims the user's rows once they exceed MAX_RECORDS_COUNT.
 * getAllHistoryRecords walks the cursor from its last row to its first, so the most recent save
 * comes first, and clear removes every row of the current user. All three methods get the database
 * from DatabaseHelper's shared instance.
 */
package com.dratera.android.datacache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;

import com.dratera.android.util.PreferenceUtil;
import com.dratera.lib.util.MLog;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Database access helper class wrapping the Table at User History
 * 
 */
public class AtUserHistoryHelper {
	/**
	 * This is the most rows kept per user; saveAtUser trims only when the count goes above it.
	 */
	private static final int MAX_RECORDS_COUNT = 5;

	/**
	 * Returns null rather than an empty list when nothing is found. On a RuntimeException it
	 * returns whatever names were gathered so far.
	 */
	public static ArrayList<String> getAllHistoryRecords() {
		ArrayList<String> users = null;
		DatabaseHelper helper = DatabaseHelper.getDbHelperInstance();
		long uid = PreferenceUtil.getUserID();
		final SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		qb.setTables("atuser_history_table");
		// The uid is formatted straight into the selection, so uid 42 gives "uid=42". Locale.US
		// keeps the digits ASCII.
		String selection = String.format(Locale.US,
				"%s=%d", AtUserHistoryColumns.UID, uid);

		Cursor cursor = null;
		try {
			cursor = qb.query(helper.getReadableDatabase(), null, selection,
					null, null, null, null);

			if (cursor == null) {
				return null;
			}

			final String sName = AtUserHistoryColumns.USER_NAME;
			final int idxKey = cursor.getColumnIndexOrThrow(sName);
			// newest records first
			cursor.moveToLast();
			// Steps backwards from the last row, so rows A, B, C in cursor order become C, B, A.
			// Rows with a null name are skipped.
			do {
				if (!cursor.isNull(idxKey)) {
					if (users == null) {
						users = new ArrayList<String>();
					}
					users.add(cursor.getString(idxKey));
				}
			} while (cursor.moveToPrevious());
		} catch (RuntimeException e) {
			MLog.w("AtUserHistoryHelper", ("Caught unexpected exception."), e);
			return users;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return users;
	}

	/**
	 * Save the user name to the history of the current user, keeping at most
	 * MAX_RECORDS_COUNT records.
	 */
	public static void saveAtUser(String atUserName) {
		DatabaseHelper helper = DatabaseHelper.getDbHelperInstance();
		long uid = PreferenceUtil.getUserID();
		// Removing an earlier copy of the same name keeps each name at most once per user. It also
		// lets the insert below place the name after the others.
		String deleteCondition = String.format(Locale.US,
				"%s=%d AND %s=?", AtUserHistoryColumns.UID, uid,
				AtUserHistoryColumns.USER_NAME);
		SQLiteDatabase db = helper.getWritableDatabase();
		try {
			db.delete("atuser_history_table", deleteCondition,
					new String[] { String.valueOf(atUserName) });
		} catch (Exception e) {
		}
		ContentValues values = new ContentValues(3);
		values.put(AtUserHistoryColumns.USER_NAME, atUserName);
		values.put(AtUserHistoryColumns.UID, uid);
		// Inserted after the delete, so this name becomes the newest row for the user.
		db.insert("atuser_history_table", null, values);

		final SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		qb.setTables("atuser_history_table");
		String selection = String.format(Locale.US,
				"%s=%d", AtUserHistoryColumns.UID, uid);
		Cursor cursor = null;
		try {
			cursor = qb.query(db, null, selection, null, null, null, null);

			if (cursor == null) {
				return;
			}
			// At most one name is removed per call: with 6 rows and a limit of 5, the first row in
			// cursor order is deleted, leaving 5.
			if (cursor.getCount() > MAX_RECORDS_COUNT) {
				cursor.moveToFirst();
				final String sName = AtUserHistoryColumns.USER_NAME;
				final int idxKey = cursor.getColumnIndexOrThrow(sName);
				// The first row is treated as the oldest, and its name is deleted for this user
				// only.
				String recordName = cursor.getString(idxKey);
				deleteCondition = String.format(Locale.US,
						"%s=%d AND %s=?", AtUserHistoryColumns.UID, uid,
						AtUserHistoryColumns.USER_NAME);
				db.delete("atuser_history_table", deleteCondition,
						new String[] { String.valueOf(recordName) });
			}
		} catch (RuntimeException e) {
			MLog.w("AtUserHistoryHelper", ("Caught unexpected exception."), e);
			return;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * Deletes every history row of the current user; a failing delete is ignored silently.
	 */
	public static void clear() {
		DatabaseHelper helper = DatabaseHelper.getDbHelperInstance();
		long uid = PreferenceUtil.getUserID();
		String deleteCondition = String.format(Locale.US,
				"%s=%d", AtUserHistoryColumns.UID, uid);
		SQLiteDatabase db = helper.getWritableDatabase();
		try {
			db.delete("atuser_history_table", deleteCondition, null);
		} catch (Exception e) {
		}
	}
}
