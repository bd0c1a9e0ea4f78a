/*
 * Persists TcpUploadInfo rows keyed by token and moves them through their upload states with
 * ORMLite query, update and delete builders. startUpload, finishUpload and failUpload post a
 * change on the matching LoadUri path through DataResolver, and insert does the same for the add
 * path once a row is created, so observers can react to each state change. Finishing deletes the
 * row rather than storing a finished status. SQL failures are mostly swallowed and reported as -1
 * or null.
 */
package com.dratera.improtocol.load;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.dratera.lib.data.DataResolver;
import com.dratera.lib.util.MLog;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class TcpUploadDao extends BaseDaoImpl<TcpUploadInfo, Long> {
    private static final String TAG = "tcpupload";

    public TcpUploadDao(Class<TcpUploadInfo> dataClass) throws SQLException {
        super(dataClass);
    }

    public TcpUploadDao(ConnectionSource connectionSource, Class<TcpUploadInfo> dataClass)
            throws SQLException {
        super(connectionSource, dataClass);
    }

    public TcpUploadDao(ConnectionSource connectionSource, DatabaseTableConfig<TcpUploadInfo> tableConfig)
            throws SQLException {
        super(connectionSource, tableConfig);
    }

    /**
     * Turns every SENDING row into ERROR without posting a change; getFileUploadInfo selects only
     * SENDING rows, so reset rows are not picked up again until their status is set back to
     * SENDING.
     */
    public void resetData() {
        UpdateBuilder<TcpUploadInfo, Long> updateBuilder = updateBuilder();
        try {
            updateBuilder.where().eq("status", UploadStatus.SENDING);
            updateBuilder.updateColumnValue("status", UploadStatus.ERROR);
            int rowNum = updateBuilder.update();
            MLog.d(TAG, "reset " + rowNum + " tcp up items");
        } catch (SQLException e) {

        }
    }

    /**
     * Returns null both when no row has this token and when the query fails.
     */
    public TcpUploadInfo getUploadInfo(long token) {
        TcpUploadInfo uploadInfo = null;
        try {
            uploadInfo = queryForId(token);
        } catch (SQLException e) {
        }
        return uploadInfo;
    }

    /**
     * Selects at most count tokens of SENDING rows in ascending token order, loading only the
     * token column; returns null, not an empty list, when nothing matches or the query fails.
     */
    public List<Long> getFileUploadInfo(int count) {
        QueryBuilder<TcpUploadInfo, Long> queryBuilder = queryBuilder();
        try {
            queryBuilder.where().eq("status", UploadStatus.SENDING);
            queryBuilder.orderBy("token", true);
            queryBuilder.limit(Long.valueOf(count));
            queryBuilder.selectColumns("token");
            List<TcpUploadInfo> dataList = queryBuilder.query();
            if (dataList == null || dataList.size() < 1) {
                return null;
            }

            List<Long> uploadList = new ArrayList<Long>();
            for (TcpUploadInfo info : dataList) {
                uploadList.add(info.token);
            }
            return uploadList;
        } catch (SQLException e) {
            MLog.e(TAG, e.getMessage(), e);
        }
        return null;
    }

    /**
     * Returns the number of rows updated, 0 for an unknown token, or -1 on failure.
     */
    public int updateUploadSize(long token, long size) {
        UpdateBuilder<TcpUploadInfo, Long> updateBuilder = updateBuilder();
        try {
            updateBuilder.where().eq("token", token);
            updateBuilder.updateColumnValue("uploaded_size", size);
            return updateBuilder.update();
        } catch (SQLException e) {
        }
        return -1;
    }

    /**
     * Posts the add notification and returns the row's token only when create reports at least one
     * row; otherwise, or on error, returns -1.
     */
    public long insert(TcpUploadInfo upInfo) {
        try {
            int rowNum = create(upInfo);
            if (rowNum > 0) {
                DataResolver.instance().notifyChange(
                        LoadUri.getUri(LoadUri.PATH_TCP_ADD, upInfo.token),
                        null);
                return upInfo.token;
            }
        } catch (SQLException e) {
            MLog.e(TAG, e.getMessage(), e);
        }
        return -1;
    }

    /**
     * The start notification is posted even when the update matched no row or failed with -1.
     */
    public int startUpload(long token) {
        int rowNum = updateStatus(token, UploadStatus.SENDING);
        DataResolver.instance().notifyChange(
                LoadUri.getUri(LoadUri.PATH_TCP_START, token),
                null);
        return rowNum;
    }

    /**
     * A finished upload is removed, not set to FINISH; the notification is skipped when the delete
     * throws.
     */
    public int finishUpload(long token) {
        try {
            int rowNum = deleteById(token);
            MLog.d(TAG, "finish " + token);
            DataResolver.instance().notifyChange(
                    LoadUri.getUri(LoadUri.PATH_TCP_FINISH, token),
                    null);
            return rowNum;
        } catch (SQLException e) {
        }
        return -1;
    }

    /**
     * Stores the caller's code, such as ERROR or ERROR_FILE_MISS, then always posts the fail
     * notification.
     */
    public int failUpload(long token, int status) {
        int rowNum = updateStatus(token, status);
        DataResolver.instance().notifyChange(
                LoadUri.getUri(LoadUri.PATH_TCP_FAIL, token),
                null);
        return rowNum;
    }

    /**
     * A negative uid drops the filter, so every row becomes ERROR; no change is posted.
     */
    public int stop(long uid) {
        UpdateBuilder<TcpUploadInfo, Long> updateBuilder = updateBuilder();
        try {
            if (uid >= 0) {
                updateBuilder.where().eq("owner_id", uid);
            }
            updateBuilder.updateColumnValue("status", UploadStatus.ERROR);
            return updateBuilder.update();
        } catch (SQLException e) {
        }
        return -1;
    }

    /**
     * Reads the matching rows first so their file names survive the row delete, then deletes rows
     * and removes each existing file, ignoring file errors. A negative uid means all rows; if the
     * query fails nothing is deleted and -1 is returned.
     */
    public int delete(long uid) {
        QueryBuilder<TcpUploadInfo, Long> queryBuilder = queryBuilder();
        try {
            if (uid >= 0) {
                queryBuilder.where().eq("owner_id", uid);
            }
            List<TcpUploadInfo> allInfo = queryBuilder.query();

            DeleteBuilder<TcpUploadInfo, Long> deleteBuilder = deleteBuilder();
            if (uid >= 0) {
                deleteBuilder.where().eq("owner_id", uid);
            }
            int lineDeleted = deleteBuilder.delete();

            if (allInfo != null) {
                for (TcpUploadInfo info : allInfo) {
                    try {
                        File file = new File(info.fileName);
                        if (file.exists()) {
                            file.delete();
                        }
                    } catch (Exception e) {
                    }
                }
            }
            return lineDeleted;
        } catch (SQLException e) {
        }
        return -1;
    }

    /**
     * Shared by startUpload and failUpload; returns rows updated or -1 on failure.
     */
    private int updateStatus(long token, int status) {
        UpdateBuilder<TcpUploadInfo, Long> updateBuilder = updateBuilder();
        try {
            updateBuilder.where().eq("token", token);
            updateBuilder.updateColumnValue("status", status);
            return updateBuilder.update();
        } catch (SQLException e) {
        }
        return -1;
    }
}
