/*
 * Stores UploadInfo objects as rows of uploadinfo through LoadDBHelper's single database.
 * createValues maps every field except token to a column, and createInfo maps a cursor row back,
 * with token taken from _id. Inserting, finishing and failing each post two change notifications,
 * one on a general URI and one on the row's own URI from getUri. Only rows in WAIT or SENDING
 * status are offered as work.
 */
package com.dratera.android.file;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

import com.dratera.android.blog.DrateRaApplication;

import java.util.ArrayList;

/**
 * The upload queue in table uploadinfo. Rows waiting or being sent are handed to UploadService;
 * a row leaves the queue when it finishes or fails. Observers of UploadInfo's URIs hear each
 * change.
 */
public class UploadDBUtil {

	private static final String TABLE = "uploadinfo";

	/**
	 * Adds a row and tells URI_ADD's observers; returns the row's token.
	 */
	public static long insertFileUploadInfo(UploadInfo info) {
		// If the insert fails, the token is -1, and observers are still notified and the caller
		// receives -1.
		long token = LoadDBHelper.instance().insert(TABLE, createValues(info));
		notifyChange(UploadInfo.URI_ADD, token);
		return token;
	}

	/**
	 * The row of token, or null.
	 */
	public static UploadInfo getFileUploadInfo(long token) {
		Cursor cursor = LoadDBHelper.instance().query(TABLE, null, "_id = ?",
				new String[] { String.valueOf(token) }, null, null);
		try {
			// _id is the primary key, so at most one row matches; with none, moveToFirst is false
			// and the result is null.
			return cursor.moveToFirst() ? createInfo(cursor) : null;
		} finally {
			cursor.close();
		}
	}

	/**
	 * At most count rows still to send (waiting or sending), leaving out those in current:
	 * highest priority first, then the oldest. Null when there is none.
	 */
	public static ArrayList<UploadInfo> getFileUploadInfo(int count,
			ArrayList<UploadInfo> current) {
		// A non-positive count gives null, the same answer as an empty queue, so callers need only
		// one check.
		if (count <= 0) {
			return null;
		}
		// Example: with current holding tokens 4 and 7, the clause is "(status = ? OR status = ?)
		// AND _id <> ? AND _id <> ?" with args WAIT, SENDING, "4", "7". The parentheses keep the
		// OR from escaping the ANDs.
		StringBuilder where = new StringBuilder("(status = ? OR status = ?)");
		ArrayList<String> args = new ArrayList<String>();
		args.add(String.valueOf(UploadStatus.WAIT));
		args.add(String.valueOf(UploadStatus.SENDING));
		if (current != null) {
			for (UploadInfo info : current) {
				where.append(" AND _id <> ?");
				args.add(String.valueOf(info.token));
			}
		}
		// _id only grows (AUTOINCREMENT), so "_id ASC" puts the oldest row first within a
		// priority. The last argument is the SQL LIMIT.
		Cursor cursor = LoadDBHelper.instance().query(TABLE, null, where.toString(),
				args.toArray(new String[args.size()]), "priority DESC, _id ASC",
				String.valueOf(count));
		ArrayList<UploadInfo> list = null;
		try {
			while (cursor.moveToNext()) {
				if (list == null) {
					list = new ArrayList<UploadInfo>();
				}
				list.add(createInfo(cursor));
			}
		} finally {
			cursor.close();
		}
		return list;
	}

	/**
	 * Writes every field of info into its row.
	 */
	public static void update(UploadInfo info) {
		// Status is written too, so the row takes info.status whatever finish or fail set before.
		// No observer is notified of this change.
		LoadDBHelper.instance().update(TABLE, createValues(info), "_id = ?",
				new String[] { String.valueOf(info.token) });
	}

	public static void finish(long token) {
		setStatus(token, UploadStatus.FINISH);
		notifyChange(UploadInfo.URI_FINISH, token);
	}

	public static void fail(long token) {
		// Sets ERROR, which the query above excludes, so the row is not handed out again.
		setStatus(token, UploadStatus.ERROR);
		notifyChange(UploadInfo.URI_ALL, token);
	}

	/**
	 * Touches only the status column; the other columns keep their values.
	 */
	private static void setStatus(long token, int status) {
		ContentValues values = new ContentValues();
		values.put("status", status);
		LoadDBHelper.instance().update(TABLE, values, "_id = ?",
				new String[] { String.valueOf(token) });
	}

	/**
	 * The third argument, true, is the syncToNetwork flag of ContentResolver.notifyChange.
	 */
	private static void notifyChange(android.net.Uri base, long token) {
		ContentResolver resolver = DrateRaApplication.APP_CONTEXT.getContentResolver();
		resolver.notifyChange(base, null, true);
		resolver.notifyChange(UploadInfo.getUri(token), null, true);
	}

	/**
	 * _id is left out, so an insert lets SQLite choose the token and an update never changes it.
	 */
	private static ContentValues createValues(UploadInfo info) {
		ContentValues values = new ContentValues();
		values.put("hashcode", info.hashCode);
		values.put("filepath", info.filePath);
		values.put("file_name", info.fileName);
		values.put("file_ext", info.fileExt);
		values.put("thumb", info.thumb);
		values.put("total_size", info.totalSize);
		values.put("total_block", info.totalBlock);
		values.put("cur_block", info.curBlock);
		values.put("receive_uid", info.receiveUid);
		values.put("type", info.type);
		values.put("time", info.time);
		values.put("data_time", info.dataTime);
		values.put("title", info.title);
		values.put("content", info.content);
		values.put("upload_type", info.uploadType);
		values.put("priority", info.priority);
		values.put("status", info.status);
		return values;
	}

	/**
	 * The cursor must carry every column named here; getColumnIndexOrThrow throws
	 * IllegalArgumentException for a missing one. Queries in this class pass null columns, meaning
	 * all columns.
	 */
	private static UploadInfo createInfo(Cursor c) {
		UploadInfo info = new UploadInfo();
		info.token = c.getLong(c.getColumnIndexOrThrow("_id"));
		info.hashCode = c.getString(c.getColumnIndexOrThrow("hashcode"));
		info.filePath = c.getString(c.getColumnIndexOrThrow("filepath"));
		info.fileName = c.getString(c.getColumnIndexOrThrow("file_name"));
		info.fileExt = c.getString(c.getColumnIndexOrThrow("file_ext"));
		info.thumb = c.getString(c.getColumnIndexOrThrow("thumb"));
		info.totalSize = c.getLong(c.getColumnIndexOrThrow("total_size"));
		info.totalBlock = c.getLong(c.getColumnIndexOrThrow("total_block"));
		info.curBlock = c.getInt(c.getColumnIndexOrThrow("cur_block"));
		info.receiveUid = c.getLong(c.getColumnIndexOrThrow("receive_uid"));
		info.type = c.getInt(c.getColumnIndexOrThrow("type"));
		info.time = c.getLong(c.getColumnIndexOrThrow("time"));
		info.dataTime = c.getLong(c.getColumnIndexOrThrow("data_time"));
		info.title = c.getString(c.getColumnIndexOrThrow("title"));
		info.content = c.getString(c.getColumnIndexOrThrow("content"));
		info.uploadType = c.getInt(c.getColumnIndexOrThrow("upload_type"));
		info.priority = c.getInt(c.getColumnIndexOrThrow("priority"));
		info.status = c.getInt(c.getColumnIndexOrThrow("status"));
		return info;
	}
}
