/*
 * Stores and queries HttpUploadInfo rows with the ORMLite builders, keyed by the ftoken column and
 * grouped by owner_id. Callers take batches of tokens at status 10 from getFileUploadInfo, then
 * read, advance and re-status single rows by token, or stop and delete whole owner groups. Each
 * method catches SQLException itself and signals failure through its return value: null for
 * lookups, -1 for counts and inserts.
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

public class HttpUploadDao extends BaseLoadDao<HttpUploadInfo>
{
    private static final String TAG = "httpupload";

    @Override
    public void resetData() {
        UpdateBuilder<HttpUploadInfo, Long> builder = updateBuilder();
        try {
            builder.where().eq("status", 10);
            builder.updateColumnValue("status", 20);
            int result = builder.update();
            MLog.d(TAG, "reset " + result + " http up items");
        } catch (SQLException e) {

        }
    }

    public HttpUploadDao(Class<HttpUploadInfo> dataClass) throws SQLException {
        super(dataClass);
    }

    public HttpUploadDao(ConnectionSource connectionSource, Class<HttpUploadInfo> dataClass)
            throws SQLException {
        super(connectionSource, dataClass);
    }

    public HttpUploadDao(ConnectionSource connectionSource, DatabaseTableConfig<HttpUploadInfo> tableConfig)
            throws SQLException {
        super(connectionSource, tableConfig);
    }

    /**
     * Returns up to limit tokens of rows at status 10, skipping any in uploadings, sorted by
     * priority and then ftoken, both ascending. Returns null, not an empty list, when nothing
     * matches or the query fails.
     */
    public List<Long> getFileUploadInfo(int limit, ArrayList<Long> uploadings) {
        QueryBuilder<HttpUploadInfo, Long> queryBuilder = queryBuilder();
        List<Long> ftokens = null;
        try {
            // where() starts a new clause on every call, so all conditions go on one instance
            Where<HttpUploadInfo, Long> where = queryBuilder.where();
            where.eq("status", 10);
            // Each listed token adds "AND ftoken <> token". For limit 3 and uploadings [5, 7] the
            // filter becomes status = 10 AND ftoken <> 5 AND ftoken <> 7. A null or empty list
            // leaves only the status test.
            if (uploadings != null) {
                for (Long token : uploadings) {
                    where.and().ne("ftoken", token);
                }
            }
            queryBuilder.orderBy("priority", true);
            queryBuilder.orderBy("ftoken", true);
            queryBuilder.limit((long) limit);
            List<HttpUploadInfo> infos = queryBuilder.query();

            if (infos != null && infos.size() >= 1) {
                ftokens = new ArrayList<Long>();
                for (HttpUploadInfo httpUploadInfo : infos) {
                    ftokens.add(httpUploadInfo.token);
                }
            }
        } catch (SQLException e) {
            ftokens = null;
        }

        return ftokens;
    }

    /**
     * Returns null both when no row has this token and when the query throws.
     */
    public HttpUploadInfo get(long token) {
        HttpUploadInfo result = null;
        try {
            result = queryForId(token);
        } catch (SQLException e) {
        }
        return result;
    }

    /**
     * The result is the token field read from upInfo after create, so it is whatever create left
     * there; -1 means the insert threw.
     */
    public long insert(HttpUploadInfo upInfo) {
        long result = -1;
        try {
            create(upInfo);
            result = upInfo.token;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Only the curBlock column of the matching row is written. Returns the changed-row count: 0
     * when the token is absent, -1 on error.
     */
    public int update(long token, int block) {
        UpdateBuilder<HttpUploadInfo, Long> builder = updateBuilder();
        int result = -1;
        try {
            builder.where().eq("ftoken", token);
            builder.updateColumnValue(HttpUploadInfo.COL_CUR_BLOCK, block);
            result = builder.update();
        } catch (SQLException e) {
        }
        return result;
    }

    public int stop(long ownerId) {
        UpdateBuilder<HttpUploadInfo, Long> builder = updateBuilder();
        int result = -1;
        try {
            // A negative ownerId adds no WHERE clause, so every row in the table is set to status
            // 20.
            if (ownerId >= 0)
                builder.where().eq("owner_id", ownerId);
            builder.updateColumnValue("status", 20);
            result = builder.update();
        } catch (SQLException e) {

        }
        return result;
    }

    /**
     * Rows are read before they are deleted because their filePath values are needed afterwards to
     * remove the local files. A negative ownerId again means every row. The return value is the
     * deleted-row count, which file removal cannot change.
     */
    public int delete(long ownerId) {
        QueryBuilder<HttpUploadInfo, Long> builder = queryBuilder();
        int result = -1;
        try {
            if (ownerId >= 0)
                builder.where().eq("owner_id", ownerId);

            List<HttpUploadInfo> infos = builder.query();

            DeleteBuilder<HttpUploadInfo, Long> deleteBuilder = deleteBuilder();
            if (ownerId >= 0)
                deleteBuilder.where().eq("owner_id", ownerId);
            result = deleteBuilder.delete();

            if (infos != null) {
                for (HttpUploadInfo info : infos) {
                    // Each file gets its own try, so one bad path, including a null filePath, does
                    // not stop the others from being removed.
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
        UpdateBuilder<HttpUploadInfo, Long> builder = updateBuilder();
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
     * Unlike stop, the owner filter is always applied, so a negative ownerId matches only rows
     * stored with that value.
     */
    public int updateStatusByOwnerId(long ownerId, int status) {
        UpdateBuilder<HttpUploadInfo, Long> builder = updateBuilder();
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
