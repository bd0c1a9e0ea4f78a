/*
 * Queries the PostActivityInfo table through ORMLite on top of the shared load DAO base.
 * PostActivityMgr uses it to list a group's activities and to match finished image uploads back to
 * their activity.
 */
package com.dratera.android.datacache;

import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.dratera.android.dto.PostActivityInfo;
import com.dratera.lib.load.BaseLoadDao;

import java.sql.SQLException;
import java.util.List;

public class PostActivityDao extends BaseLoadDao<PostActivityInfo> {

    public PostActivityDao(Class<PostActivityInfo> dataClass) throws SQLException {
        super(dataClass);
    }

    public PostActivityDao(ConnectionSource connectionSource, Class<PostActivityInfo> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    public PostActivityDao(ConnectionSource connectionSource, DatabaseTableConfig<PostActivityInfo> tableConfig) throws SQLException {
        super(connectionSource, tableConfig);
    }

    public List<PostActivityInfo> getAllLoadsByGroupId(long groupId) {
        QueryBuilder<PostActivityInfo, Long> builder = queryBuilder();
        List<PostActivityInfo> result = null;
        try {
            // 30: deleted status
            builder.where().ne("status", 30).and().eq("activity_group_id", groupId);
            builder.orderBy("ftoken", true);
            result = builder.query();
        } catch (SQLException e) {
        }

        // A SQLException is swallowed and null is returned rather than an empty list.
        return result;
    }

    public PostActivityInfo getLoadInfoByUploadToken(long uploadToken) {
        QueryBuilder<PostActivityInfo, Long> builder = queryBuilder();
        PostActivityInfo result = null;
        try {
            builder.where().eq("activity_upload_token", uploadToken);
            // Returns the first row whose pending upload token matches, or null when none does;
            // PostActivityMgr clears the token to 0 after each completed upload.
            result = builder.queryForFirst();
        } catch (SQLException e) {
        }

        return result;
    }
}
