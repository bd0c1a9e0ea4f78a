/*
 * Database access for queued supply/demand posts, adding to the inherited load-table operations a
 * per-group listing in ascending ftoken order and a lookup by the token of the post's current
 * image upload.
 */
package com.dratera.android.datacache;

import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.dratera.android.dto.PostSupDemInfo;
import com.dratera.lib.load.BaseLoadDao;

import java.sql.SQLException;
import java.util.List;

public class PostSupDemDao extends BaseLoadDao<PostSupDemInfo> {
	public PostSupDemDao(Class<PostSupDemInfo> dataClass) throws SQLException {
		super(dataClass);
	}

	public PostSupDemDao(ConnectionSource connectionSource,
			Class<PostSupDemInfo> dataClass) throws SQLException {
		super(connectionSource, dataClass);
	}

	public PostSupDemDao(ConnectionSource connectionSource,
			DatabaseTableConfig<PostSupDemInfo> tableConfig) throws SQLException {
		super(connectionSource, tableConfig);
	}

	/**
	 * Skips rows with status 30, which the manager deletes instead of storing. Returns null rather
	 * than an empty list if building or running the query throws SQLException.
	 */
	public List<PostSupDemInfo> getAllLoadsByGroupId(long groupId) {
		QueryBuilder<PostSupDemInfo, Long> builder = queryBuilder();
		try {
			builder.where().ne("status", 30)
					.and().eq("sd_group_id", groupId);
			builder.orderBy("ftoken", true);
			return builder.query();
		} catch (SQLException e) {
		}
		return null;
	}

	/**
	 * Returns the first row whose sd_upload_token matches. Null means no match or a failed query.
	 */
	public PostSupDemInfo getLoadInfoByUploadToken(long token) {
		QueryBuilder<PostSupDemInfo, Long> builder = queryBuilder();
		try {
			builder.where().eq("sd_upload_token", token);
			return builder.queryForFirst();
		} catch (SQLException e) {
		}
		return null;
	}
}
