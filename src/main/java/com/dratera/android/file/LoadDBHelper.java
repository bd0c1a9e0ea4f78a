/*
 * Keeps the SQLite file load.db, which holds the download table and the upload table, behind a
 * single instance that instance() creates lazily under the class lock. The constructor opens one
 * writable database and keeps it in db, and every query, insert, update and delete method passes
 * straight through to it. Raising DATABASE_VERSION runs onUpgrade, which drops both tables and
 * builds them again, so every queued transfer row is lost.
 */
package com.dratera.android.file;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dratera.android.blog.DrateRaApplication;

/**
 * The database of the file transfers: table downloadinfo (DownLoadDbUtil) and table uploadinfo
 * (UploadDBUtil). One writable database stays open for the process.
 */
public class LoadDBHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "load.db";
	private static final int DATABASE_VERSION = 1;

	/**
	 * Null until the first instance() call; later calls return the same object and so the same
	 * open database.
	 */
	private static LoadDBHelper helper = null;
	private final SQLiteDatabase db;

	/**
	 * DrateRaApplication.APP_CONTEXT must be set before the first call.
	 */
	public static synchronized LoadDBHelper instance() {
		if (helper == null) {
			helper = new LoadDBHelper(DrateRaApplication.APP_CONTEXT);
		}
		return helper;
	}

	private LoadDBHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		// Opening here runs onCreate on first use of the file, or onUpgrade on a version change,
		// before any caller can query.
		db = getWritableDatabase();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE downloadinfo (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ " hashcode TEXT, filepath TEXT, cur_range INTEGER, total_size INTEGER,"
				+ " priority INTEGER, status INTEGER);");
		db.execSQL("CREATE TABLE uploadinfo (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ " hashcode TEXT, filepath TEXT, file_name TEXT, file_ext TEXT, thumb TEXT,"
				+ " total_size INTEGER, total_block INTEGER, cur_block INTEGER,"
				+ " receive_uid INTEGER, type INTEGER, time INTEGER, data_time INTEGER,"
				+ " title TEXT, content TEXT, upload_type INTEGER, priority INTEGER,"
				+ " status INTEGER);");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Nothing is migrated: rows in both tables are discarded before onCreate recreates them.
		db.execSQL("DROP TABLE IF EXISTS downloadinfo;");
		db.execSQL("DROP TABLE IF EXISTS uploadinfo;");
		onCreate(db);
	}

	/**
	 * No selection arguments are passed, so any value in selection must be written into the string
	 * itself.
	 */
	public Cursor query(String table, String[] columns, String selection, String sortOrder) {
		return db.query(table, columns, selection, null, null, null, sortOrder);
	}

	public Cursor query(String table, String[] columns, String selection, String sortOrder,
			String limit) {
		return db.query(table, columns, selection, null, null, null, sortOrder, limit);
	}

	public Cursor query(String table, String[] columns, String selection,
			String[] selectionArgs, String sortOrder, String limit) {
		return db.query(table, columns, selection, selectionArgs, null, null, sortOrder, limit);
	}

	public long insert(String table, ContentValues values) {
		// "_id" is the null-column hack: an empty ContentValues still inserts a row.
		// SQLiteDatabase.insert returns the new row id, or -1 on error.
		return db.insert(table, "_id", values);
	}

	public int update(String table, ContentValues values, String whereClause) {
		return db.update(table, values, whereClause, null);
	}

	public int update(String table, ContentValues values, String whereClause,
			String[] whereArgs) {
		return db.update(table, values, whereClause, whereArgs);
	}

	public int delete(String table, String whereClause) {
		return db.delete(table, whereClause, null);
	}
}
