/*
 * Stores and queries LinkToTemplateInfo rows with ORMLite, keyed by ftoken and grouped by
 * owner_id. Tokens at status 10 are handed out in batches. Single rows are read, inserted,
 * rewritten or re-statused by token, and owner groups are stopped or deleted along with their
 * local files. SQLException never escapes: lookups return null, and counts or inserts return -1.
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

public class LinkToTemplateDao extends BaseLoadDao<LinkToTemplateInfo> {
	private static final String TAG = "download";
	@Override
	public void resetData() {
		UpdateBuilder<LinkToTemplateInfo, Long> builder = updateBuilder();
		try {
			builder.where().eq("status",
					10);
			builder.updateColumnValue("status",
					20);
			int result = builder.update();
			MLog.d(TAG, "reset " + result + " download items");
		} catch (SQLException e) {

		}
	}

	public LinkToTemplateDao(Class<LinkToTemplateInfo> dataClass)
			throws SQLException {
		super(dataClass);
	}

	public LinkToTemplateDao(ConnectionSource connectionSource,
			Class<LinkToTemplateInfo> dataClass) throws SQLException {
		super(connectionSource, dataClass);
	}

	public LinkToTemplateDao(ConnectionSource connectionSource,
			DatabaseTableConfig<LinkToTemplateInfo> tableConfig)
			throws SQLException {
		super(connectionSource, tableConfig);
	}

	/**
	 * The filter is status 10 alone, ordered by ascending ftoken and capped at limit; the
	 * downloadings list does not enter the query. Returns null, not an empty list, when nothing
	 * matches or the query fails.
	 */
	public List<Long> getFileDownloadInfo(int limit,
			ArrayList<Long> downloadings) {
		QueryBuilder<LinkToTemplateInfo, Long> queryBuilder = queryBuilder();
		List<Long> ftokens = null;
		try {
			queryBuilder.where().eq("status",
					10);
			queryBuilder.orderBy("ftoken", true);
			queryBuilder.limit((long) limit);
			List<LinkToTemplateInfo> infos = queryBuilder.query();

			if (infos != null && infos.size() >= 1) {
				ftokens = new ArrayList<Long>();
				for (LinkToTemplateInfo downloadInfo : infos) {
					ftokens.add(downloadInfo.token);
				}
			}
		} catch (SQLException e) {
			ftokens = null;
		}

		return ftokens;
	}

	public LinkToTemplateInfo getInfo(long token) {
		LinkToTemplateInfo result = null;
		try {
			result = queryForId(token);
		} catch (SQLException e) {
		}
		return result;
	}

	/**
	 * Any SQLException yields -1 with no trace. Otherwise the result is the token field as create
	 * left it.
	 */
	public long insertDownloadInfo(LinkToTemplateInfo downloadInfo) {
		long result = -1;
		try {
			create(downloadInfo);
			result = downloadInfo.token;
		} catch (SQLException e) {
		}
		return result;
	}

	/**
	 * Rewrites every mapped column of the row from info, not just a size. A null info returns -1
	 * without touching the database.
	 */
	public int updateDownSize(LinkToTemplateInfo info) {
		int result = -1;
		if (info != null) {
			try {
				result = super.update(info);
			} catch (SQLException e) {
			}
		}
		return result;
	}

	public int stop(long ownerId) {
		UpdateBuilder<LinkToTemplateInfo, Long> builder = updateBuilder();
		int result = -1;
		try {
			// A negative ownerId means no WHERE clause, so every row is set to status 20.
			if (ownerId >= 0)
				builder.where().eq("owner_id", ownerId);
			builder.updateColumnValue("status",
					20);
			result = builder.update();
		} catch (SQLException e) {

		}
		return result;
	}

	/**
	 * Paths are collected before the rows are deleted, because the filePath values are gone after
	 * the delete. The result is the deleted-row count, and per-file errors, including a null path,
	 * are ignored.
	 */
	public int delete(long ownerId) {
		QueryBuilder<LinkToTemplateInfo, Long> builder = queryBuilder();
		int result = -1;
		try {
			if (ownerId >= 0)
				builder.where().eq("owner_id", ownerId);

			List<LinkToTemplateInfo> infos = builder.query();

			DeleteBuilder<LinkToTemplateInfo, Long> deleteBuilder = deleteBuilder();
			if (ownerId >= 0)
				deleteBuilder.where().eq("owner_id", ownerId);
			result = deleteBuilder.delete();

			if (infos != null) {
				for (LinkToTemplateInfo info : infos) {
					try {
						File file = new File(info.filePath);
						if (file.exists())
							file.delete();
					} catch (Exception e) {
					}
				}
			}

		} catch (SQLException e) {
			result = -1;
		}
		return result;
	}

	public int updateStatus(long token, int status) {
		UpdateBuilder<LinkToTemplateInfo, Long> builder = updateBuilder();
		int result = -1;
		try {
			builder.where().eq("ftoken", token);
			builder.updateColumnValue("status", status);
			result = builder.update();
		} catch (SQLException e) {
		}
		return result;
	}

	/**
	 * The owner filter is always applied, so unlike stop, a negative ownerId does not widen the
	 * update to all rows.
	 */
	public int updateStatusByOwner(long ownerId, int status) {
		UpdateBuilder<LinkToTemplateInfo, Long> builder = updateBuilder();
		int result = -1;
		try {
			builder.where().eq("owner_id", ownerId);
			builder.updateColumnValue("status", status);
			result = builder.update();
		} catch (SQLException e) {
		}
		return result;
	}
}
