/*
 * Reads and writes HttpDownloadInfo rows through ORMLite, matching rows by the ftoken, owner_id
 * and status columns. Each query or update method catches SQLException and reports it as null or
 * -1 instead of throwing, so callers test the return value, and resetData drops it.
 * HttpDownLoadMgr uses it to pick queued tokens, write status changes and save each range's
 * progress, and delete also removes the downloaded files.
 */
package com.dratera.lib.load;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.dratera.lib.util.MLog;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class HttpDownloadDao extends BaseLoadDao<HttpDownloadInfo> {

	private static final String TAG = "download";

	public HttpDownloadDao(Class<HttpDownloadInfo> dataClass)
			throws SQLException {
		super(dataClass);
	}

	public HttpDownloadDao(ConnectionSource connectionSource,
			Class<HttpDownloadInfo> dataClass) throws SQLException {
		super(connectionSource, dataClass);
	}

	public HttpDownloadDao(ConnectionSource connectionSource,
			DatabaseTableConfig<HttpDownloadInfo> tableConfig)
			throws SQLException {
		super(connectionSource, tableConfig);
	}

	@Override
	public void resetData() {
		// Every row still at 10 becomes 20, so none is left looking queued; the row count is only
		// logged.
		UpdateBuilder<HttpDownloadInfo, Long> builder = updateBuilder();
		try {
			builder.where().eq("status", 10);
			builder.updateColumnValue("status", 20);
			int rows = builder.update();
			MLog.d(TAG, "reset " + rows + " download items");
		} catch (SQLException e) {
		}
	}

	/**
	 * 获取n个待下载项的token
	 */
	public List<Long> getFileDownloadInfo(int descCount,
			ArrayList<Long> curDownloads) {
		// Picks rows at 10 in ascending ftoken order, at most descCount of them.
		QueryBuilder<HttpDownloadInfo, Long> builder = queryBuilder();
		List<Long> result = null;
		try {
			builder.where().eq("status", 10);
			builder.orderBy("ftoken", true);
			builder.limit((long) descCount);
			List<HttpDownloadInfo> list = builder.query();

			// Returns null both when nothing matches and on a query error, never an empty list.
			if (list != null && list.size() >= 1) {
				result = new ArrayList<Long>();
				HttpDownloadInfo info;
				for (int i = 0; i < list.size(); i++) {
					info = list.get(i);
					result.add(info.token);
				}
			}
		} catch (SQLException e) {
			result = null;
		}
		return result;
	}

	public HttpDownloadInfo getDownloadInfo(long token) {
		HttpDownloadInfo info = null;
		try {
			// A missing row and a read error both give null.
			info = queryForId(token);
		} catch (SQLException e) {
		}

		return info;
	}

	public long insertDownloadInfo(HttpDownloadInfo info) {
		long res = -1;
		try {
			// The result is info.token as it stands after create; -1 on error, which startLoad
			// treats as not inserted.
			create(info);
			res = info.token;
		} catch (SQLException e) {
		}
		return res;
	}

	/**
	 * Writes only the two sizes, so a status changed meanwhile (a stop) is kept. The result is -1
	 * for null input or a store error.
	 */
	public int updateDownSize(HttpDownloadInfo stateInfo) {
		int res = -1;
		if (stateInfo != null) {
			UpdateBuilder<HttpDownloadInfo, Long> builder = updateBuilder();
			try {
				builder.where().eq("ftoken", stateInfo.token);
				builder.updateColumnValue("end_index", stateInfo.endIndex);
				builder.updateColumnValue("total_size", stateInfo.totalSize);
				res = builder.update();
			} catch (SQLException e) {
				
			}
		}
		return res;
	}

	/**
	 * 将uid下的所有下载项都停止，uid < 0 时停止所有项
	 * 
	 * @param uid
	 * @return -1: fail >0 : success
	 */
	public int stop(long uid) {
		// With uid below 0 no where clause is added and every row is set to 20: stop(-1) stops all
		// rows, stop(7) only those with owner_id 7.
		UpdateBuilder<HttpDownloadInfo, Long> updateBuilder = updateBuilder();
		int rows = -1;
		try {
			if (uid >= 0) {
				updateBuilder.where().eq("owner_id", uid);
			}
			updateBuilder.updateColumnValue("status", 20);
			rows = updateBuilder.update();
		} catch (SQLException e) {
		}

		return rows;
	}

	/**
	 * 根据uid 将原文件删除，并删除此项
	 * 
	 * @param uid
	 * @return -1: fail >0 : success
	 */
	public int delete(long uid) {
		// Rows are read first because their filePath is needed after the rows are gone. Files are
		// removed only once the row delete has succeeded, and a failure on one file is skipped.
		// The result counts deleted rows; uid below 0 empties the table.
		QueryBuilder<HttpDownloadInfo, Long> query = queryBuilder();
		int rows = -1;
		try {
			if (uid >= 0) {
				query.where().eq("owner_id", uid);
			}
			List<HttpDownloadInfo> list = query.query();
			DeleteBuilder<HttpDownloadInfo, Long> deleteBuilder = deleteBuilder();
			if (uid >= 0) {
				deleteBuilder.where().eq("owner_id", uid);
			}
			rows = deleteBuilder.delete();
			if (list != null) {
				HttpDownloadInfo info;
				for (int i = 0; i < list.size(); i++) {
					info = list.get(i);
					try {
						File file = new File(info.filePath);
						if (file.exists()) {
							file.delete();
						}
					} catch (Exception e1) {

					}

				}
			}

		} catch (SQLException e) {
		}
		return rows;
	}

	/**
	 * 0 when no row has this ftoken, -1 on error.
	 */
	public int updateStatus(long token, int status) {
		UpdateBuilder<HttpDownloadInfo, Long> builder = updateBuilder();
		int rows = -1;
		try {
			builder.where().eq("ftoken", token);
			builder.updateColumnValue("status", status);
			rows = builder.update();
		} catch (SQLException e) {
		}
		return rows;
	}

	/**
	 * Unlike stop, a negative ownerId gets no special case and matches only rows with that exact
	 * owner_id.
	 */
	public int updateStatusByOwner(long ownerId, int status) {
		UpdateBuilder<HttpDownloadInfo, Long> updateBuilder = updateBuilder();
		int rows = -1;
		try {
			updateBuilder.where().eq("owner_id", ownerId);
			updateBuilder.updateColumnValue("status", status);
			rows = updateBuilder.update();
		} catch (SQLException e) {

		}
		return rows;
	}

}
