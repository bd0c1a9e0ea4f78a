/*
 * Reads and writes HttpNewUploadInfo rows through ORMLite, matching by ftoken, owner_id and status
 * and recording upload progress in current_block. Its queue query, unlike the download one,
 * excludes tokens already running and orders by priority before token. Each query or update method
 * turns SQLException into null or -1, and delete removes local files along with the rows.
 */
package com.dratera.lib.load;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.dratera.lib.util.MLog;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class HttpNewUploadDao extends BaseLoadDao<HttpNewUploadInfo> {

	private static final String TAG = "httpupload";

	public HttpNewUploadDao(Class<HttpNewUploadInfo> dataClass)
			throws SQLException {
		super(dataClass);
	}

	public HttpNewUploadDao(ConnectionSource connectionSource,
			Class<HttpNewUploadInfo> dataClass) throws SQLException {
		super(connectionSource, dataClass);
	}

	public HttpNewUploadDao(ConnectionSource connectionSource,
			DatabaseTableConfig<HttpNewUploadInfo> tableConfig)
			throws SQLException {
		super(connectionSource, tableConfig);
	}

	@Override
	public void resetData() {
		// Rows left at 10 become 20, the value the stop methods write; the count is only logged.
		UpdateBuilder<HttpNewUploadInfo, Long> builder = updateBuilder();
		try {
			builder.where().eq("status", 10);
			builder.updateColumnValue("status", 20);
			int rows = builder.update();
			MLog.d(TAG, "reset " + rows + " http up items");
		} catch (SQLException e) {
		}
	}

	/**
	 * 获取n个信息表，为了避免多次插入同一数字id,需要传入curUpload
	 */
	public List<Long> getFileUploadInfo(int descCount,
			ArrayList<Long> curUploads) {
		QueryBuilder<HttpNewUploadInfo, Long> builder = queryBuilder();
		List<Long> result = null;
		try {
			// Each running token adds an AND ftoken <> id clause: with curUploads [4, 7] and
			// descCount 1 the query is status = 10 AND ftoken <> 4 AND ftoken <> 7, ordered by
			// priority then ftoken ascending, limit 1, so lower priority values come first.
			Where<HttpNewUploadInfo, Long> where = builder.where();
			where.eq("status", 10);
			if (curUploads != null) {
				for (Long id : curUploads) {
					where.and().ne("ftoken", id);
				}
			}
			builder.orderBy("priority", true);
			builder.orderBy("ftoken", true);
			builder.limit((long) descCount);
			List<HttpNewUploadInfo> list = builder.query();

			// null, not an empty list, when nothing matches or the query fails.
			if (list != null && list.size() >= 1) {
				result = new ArrayList<Long>();
				HttpNewUploadInfo info;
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

	/**
	 * null for a missing row or a read error.
	 */
	public HttpNewUploadInfo get(long uploadToken) {
		HttpNewUploadInfo info = null;
		try {
			info = queryForId(uploadToken);
		} catch (SQLException e) {
		}

		return info;
	}

	/**
	 * Returns upInfo.token as it stands after create, or -1 on error.
	 */
	public long insert(HttpNewUploadInfo upInfo) {
		long res = -1;
		try {
			create(upInfo);
			res = upInfo.token;
		} catch (SQLException e) {
		}
		return res;
	}

	/**
	 * Writes only current_block for this token; 0 when no row matches, -1 on error.
	 */
	public int update(long uploadToken, int currentBlock) {
		UpdateBuilder<HttpNewUploadInfo, Long> builder = updateBuilder();
		int rows = -1;
		try {
			builder.where().eq("ftoken", uploadToken);
			builder.updateColumnValue("current_block", currentBlock);
			rows = builder.update();
		} catch (SQLException e) {
		}
		return rows;
	}

	/**
	 * 将uid下的所有上传项都停止，uid < 0 时停止所有项
	 * 
	 * @param uid
	 * @return -1: fail >0 : success
	 */
	public int stop(long uid) {
		// uid below 0 leaves out the where clause, so every row is set to 20.
		UpdateBuilder<HttpNewUploadInfo, Long> updateBuilder = updateBuilder();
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
		// Rows are read before deleting so their filePath values survive; files go only after the
		// row delete succeeds, and errors on a single file are skipped. Returns the deleted row
		// count; uid below 0 clears the table.
		QueryBuilder<HttpNewUploadInfo, Long> query = queryBuilder();
		int rows = -1;
		try {
			if (uid >= 0) {
				query.where().eq("owner_id", uid);
			}
			List<HttpNewUploadInfo> list = query.query();
			DeleteBuilder<HttpNewUploadInfo, Long> deleteBuilder = deleteBuilder();
			if (uid >= 0) {
				deleteBuilder.where().eq("owner_id", uid);
			}
			rows = deleteBuilder.delete();
			if (list != null) {
				HttpNewUploadInfo info;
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
		UpdateBuilder<HttpNewUploadInfo, Long> builder = updateBuilder();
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
	 * No negative-means-all case here, unlike stop.
	 */
	public int updateStatusByOwnerId(long ownerId, int status) {
		UpdateBuilder<HttpNewUploadInfo, Long> updateBuilder = updateBuilder();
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
