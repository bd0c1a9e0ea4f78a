/*
 * Database access for queued feed posts, adding two lookups to the inherited load-table
 * operations: one lists a group's posts in ascending ftoken order, and one finds the post whose
 * image upload carries a given token.
 */
package com.dratera.android.datacache;

import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.dratera.android.dto.PostFeedInfo;
import com.dratera.lib.load.BaseLoadDao;

import java.sql.SQLException;
import java.util.List;

public class PostFeedDao extends BaseLoadDao<PostFeedInfo> {
	public PostFeedDao(Class<PostFeedInfo> dataClass) throws SQLException {
		super(dataClass);
	}

	public PostFeedDao(ConnectionSource connectionSource,
			Class<PostFeedInfo> dataClass) throws SQLException {
		super(connectionSource, dataClass);
	}

	public PostFeedDao(ConnectionSource connectionSource,
			DatabaseTableConfig<PostFeedInfo> tableConfig) throws SQLException {
		super(connectionSource, tableConfig);
	}
	
	/**
	 * Rows with status 30 are left out, because the manager deletes a row instead of storing that
	 * status. Returns null, not an empty list, when the query throws SQLException.
	 */
	public List<PostFeedInfo> getAllLoadsByGroupId(long groupId){
		QueryBuilder<PostFeedInfo, Long> builder = queryBuilder();
		try {
			builder.where().ne("status", 30)
					.and().eq("feed_group_id", groupId);
			builder.orderBy("ftoken", true);
			return builder.query();
		} catch (SQLException e) {
		}
		return null;
	}
	
	/**
	 * The token is the uploadToken the manager stores on a post. Null means no row matched or the
	 * query failed.
	 */
	public PostFeedInfo getLoadInfoByUploadToken(long token) {
		QueryBuilder<PostFeedInfo, Long> builder = queryBuilder();
		try {
			builder.where().eq("feed_upload_token", token);
			return builder.queryForFirst();
		} catch (SQLException e) {
		}
		return null;
	}
}
