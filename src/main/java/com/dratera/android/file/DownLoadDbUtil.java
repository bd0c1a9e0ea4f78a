/*
 * Static persistence layer for download tasks in the downloadinfo table, reached through
 * LoadDBHelper. It inserts rows, reads them back into DownloadInfo objects, moves the status
 * column between waiting (10), failed (20) and finished (30), and deletes rows. After each write
 * except trimDownloads it calls notifyChange on the app's ContentResolver with an event URI from
 * DownloadInfo, so observers learn of inserts, starts, updates, failures, finishes and deletes.
 * createValues and createInfo are the mapping points between object fields and table columns.
 */
package com.dratera.android.file;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

import com.dratera.android.blog.DrateRaApplication;
import com.dratera.lib.util.MLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

public class DownLoadDbUtil {
	private static final String TAG = "downloadutil";

	/**
	 * 清除已经开始但未下载的Task
	 * 
	 * @return
	 */
	public static final int trimDownloads() {
		// 状态10: 等待下载
		String where = String.format(Locale.US, "%s = %d",
				"status", 10);
		ContentValues updateValues = new ContentValues();
		// 状态20: 下载失败
		updateValues.put("status", 20);
		// Every row still marked waiting becomes failed. The method returns the changed-row count
		// reported by update and notifies no observer.
		int ret = LoadDBHelper.instance().update("downloadinfo",
				updateValues, where);
		MLog.d(Constants.DOWN_TAG, String.format("trimed %d down task", ret));
		return ret;
	}

	/**
	 * 插入下载任务到任务列表
	 * 
	 * @param info
	 * @return
	 */
	public static long insertDownloadInfo(DownloadInfo info) {
		ContentValues cv = createValues(info);
		// The id returned by insert becomes the task's token; createValues omits _id, so the
		// database assigns it.
		long symbol = LoadDBHelper.instance().insert("downloadinfo",
				cv);
		ContentResolver resolver = DrateRaApplication.APP_CONTEXT
				.getContentResolver();
		resolver.notifyChange(DownloadInfo.URI_ADD, null, true);
		return symbol;
	}

	/**
	 * 根据token获取任务
	 * 
	 * @param token
	 * @return
	 */
	public static DownloadInfo getDownloadInfo(long token) {
		String where = String.format(Locale.US, "%s = %d",
				"_id", token);

		Cursor cursor = LoadDBHelper.instance().query("downloadinfo", null,
				where, null);
		// try/finally closes the cursor on both the found and not-found paths; null is returned
		// when no row has this _id.
		try {
			if (cursor.moveToFirst()) {
				return createInfo(cursor);
			}
		} finally {
			cursor.close();
		}
		return null;
	}

	/**
	 * token is not written, so inserts get a fresh _id and updates never change a row's id;
	 * endIndex is stored in cur_range.
	 */
	private static ContentValues createValues(DownloadInfo info) {
		ContentValues values = new ContentValues();

		// 当前下载到的位置
		values.put("cur_range", info.endIndex);
		// 文件本地的保存路径
		values.put("filepath", info.localPath);
		// 唯一标识网络文件
		values.put("hashcode", info.hashCode);
		// 优先级
		values.put("priority", info.priority);
		// 当前状态
		values.put("status", info.status);
		// 总大小
		values.put("total_size", info.totalSize);

		return values;
	}

	private static DownloadInfo createInfo(Cursor cursor) {
		// downloads表的字段
		final String tableId = "_id";
		final String tableCurRange = "cur_range";
		final String tableHashCode = "hashcode";
		final String tableLocalPath = "filepath";
		final String tablePriority = "priority";
		final String tableStatus = "status";
		final String tableTotalSize = "total_size";

		// 找到表的字段下标
		final int cindexToken = cursor.getColumnIndexOrThrow(tableId);
		final int cindexCurRange = cursor.getColumnIndexOrThrow(tableCurRange);
		final int cindexHashCode = cursor.getColumnIndexOrThrow(tableHashCode);
		final int cindexLocalPath = cursor
				.getColumnIndexOrThrow(tableLocalPath);
		final int cindexPriority = cursor.getColumnIndexOrThrow(tablePriority);
		final int cindexStatus = cursor.getColumnIndexOrThrow(tableStatus);
		final int cindexTotalSize = cursor.getColumnIndexOrThrow(tableTotalSize);

		// 根据表的字段填写数据对象的信息
		DownloadInfo task = new DownloadInfo();

		// Each column is copied only when non-NULL, so a NULL leaves the DownloadInfo default (0
		// or null) in place.
		if (!cursor.isNull(cindexToken))
			task.token = cursor.getLong(cindexToken);
		if (!cursor.isNull(cindexCurRange)) {
			task.endIndex = cursor.getLong(cindexCurRange);
		}
		if (!cursor.isNull(cindexHashCode))
			task.hashCode = cursor.getString(cindexHashCode);
		if (!cursor.isNull(cindexLocalPath))
			task.localPath = cursor.getString(cindexLocalPath);
		if (!cursor.isNull(cindexPriority))
			task.priority = cursor.getInt(cindexPriority);
		if (!cursor.isNull(cindexStatus))
			task.status = cursor.getInt(cindexStatus);
		if (!cursor.isNull(cindexTotalSize))
			task.totalSize = cursor.getLong(cindexTotalSize);

		return task;
	}

	/**
	 * 按优先级查询等待中的下载任务，只取第一条
	 * 
	 * @param count
	 * @return
	 */
	public static ArrayList<DownloadInfo> getFileDownloadInfo(int count,
			ArrayList<DownloadInfo> currenTask) {
		ArrayList<DownloadInfo> upLoadInfoArrayList = null;
		String sortOrder = String.format("%s ASC, %s ASC",
				"priority", "_id");
		// 数据库查询的条件
		String where = String.format(Locale.US, "%s = %d",
				"status", 10);
		// Tasks already in hand are excluded by _id: with tokens 3 and 7 the filter becomes status
		// = 10 AND _id <> 3 AND _id <> 7.
		if (currenTask != null) {
			Iterator<DownloadInfo> it = currenTask.iterator();
			while (it.hasNext()) {
				DownloadInfo info = it.next();
				where += String.format(Locale.US, " AND %s <> %d",
						"_id", info.token);
			}
		}
		String limit = String.valueOf(count);
		Cursor cursor = LoadDBHelper.instance().query("downloadinfo", null,
				where, sortOrder, limit);
		// Null is returned here and also when no row matches, so callers get null, not an empty
		// list, when nothing is waiting.
		if (cursor == null) {
			return upLoadInfoArrayList;
		}

		try {
			int count1 = 0;
			if (cursor.moveToFirst()) {
				if (count1 == 0) {
					upLoadInfoArrayList = new ArrayList<DownloadInfo>();

				}
				// 调用辅助方法从查询结果中构造下载文件对象
				DownloadInfo upInfo = createInfo(cursor);
				// 将下载文件对象加入返回的列表
				upLoadInfoArrayList.add(upInfo);
			}
		} catch (RuntimeException error) {
			// If building the entry fails, the error is logged and the list, which may still be
			// empty, is returned instead of the exception.
			MLog.w(TAG, "Caught unexpected exception.", error);
		} finally {
			cursor.close();
		}
		return upLoadInfoArrayList;
	}

	public static void fail(long token) {
		// 数据库查询的条件
		String where = String.format(Locale.US, "%s = %d",
				"_id", token);
		ContentValues updateValues = new ContentValues();
		// 据表只更新状态字段
		updateValues.put("status", 20);
		LoadDBHelper.instance().update("downloadinfo", updateValues, where);

		// 往观察者发送更新消息
		ContentResolver resolver = DrateRaApplication.APP_CONTEXT
				.getContentResolver();
		// The error URI carries the token for failure listeners, and the general per-task URI
		// reaches anyone watching any change to that task.
		resolver.notifyChange(DownloadInfo.getErrorUri(token), null, true);
		resolver.notifyChange(DownloadInfo.getUri(token), null, true);
	}

	public static void finish(long token) {
		String where = String.format(Locale.US, "%s = %d",
				"_id", token);
		ContentValues updateValues = new ContentValues();
		// 据表只更新状态字段，30: 下载完成
		updateValues.put("status", 30);
		LoadDBHelper.instance().update("downloadinfo", updateValues, where);
		ContentResolver resolver = DrateRaApplication.APP_CONTEXT
				.getContentResolver();
		resolver.notifyChange(DownloadInfo.getFinishUri(token), null, true);
		resolver.notifyChange(DownloadInfo.getUri(token), null, true);
	}

	public static void update(DownloadInfo info) {
		String where = String.format(Locale.US, "%s = %d",
				"_id", info.token);
		// Every mapped field of info overwrites the row, not just progress, so info must hold
		// current values for all of them.
		ContentValues updateValues = createValues(info);
		LoadDBHelper.instance().update("downloadinfo", updateValues, where);

		ContentResolver resolver = DrateRaApplication.APP_CONTEXT
				.getContentResolver();
		resolver.notifyChange(info.getUpdateUri(), null, true);
		MLog.d(Constants.DOWN_TAG, "update: " + info.getUpdateUri());
	}

	public static void start(long token) {
		String where = String.format(Locale.US, "%s = %d",
				"_id", token);
		// Setting status back to 10 makes the row eligible for getFileDownloadInfo again.
		ContentValues updateValues = new ContentValues();
		// 据表只更新状态字段
		updateValues.put("status", 10);
		LoadDBHelper.instance().update("downloadinfo", updateValues, where);

		// 往观察者发送更新消息

		ContentResolver resolver = DrateRaApplication.APP_CONTEXT
				.getContentResolver();
		resolver.notifyChange(DownloadInfo.getStartUri(token), null, true);
		resolver.notifyChange(DownloadInfo.getUri(token), null, true);
	}
	
	/**
	 * 删除下载的任务信息
	 * @param token
	 */
	public static void deleteDownload(long token){
		// The row is looked up first, so deleting an unknown token does nothing and sends no
		// notification.
		DownloadInfo downInfo = getDownloadInfo(token);
		if (downInfo != null) {
			String where = String.format(Locale.US, "%s = %d",
					"_id", token);
			LoadDBHelper.instance().delete("downloadinfo",where);
			ContentResolver resolver = DrateRaApplication.APP_CONTEXT
					.getContentResolver();
			// URI_DELETE has no id appended, so observers learn that some task was removed but not
			// which one.
			resolver.notifyChange(DownloadInfo.URI_DELETE, null, true);
			
		}
	
	}
}
