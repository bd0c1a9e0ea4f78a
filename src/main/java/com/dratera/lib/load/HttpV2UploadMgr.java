/*
 * Drives HTTP uploads of HttpNewUploadInfo records whose storage is the LoadDbHelper's new-upload
 * DAO, which every data method here delegates to. uploadFile sends one request, and its callback
 * decides the next step. A finished reply saves the returned picture id and url and calls
 * finishLoad. An unfinished reply saves the next block index, posts a change notification and
 * calls uploadFile again. Errors end in failLoad. Blocks therefore go out one at a time, each
 * request issued only after the previous reply arrives.
 */
package com.dratera.lib.load;

import com.dratera.improtocol.load.LoadDbHelper;
import com.dratera.lib.StaticWrapper;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.data.DataResolver;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHException;
import com.dratera.lib.util.MLog;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class HttpV2UploadMgr extends BaseLoadMgr<HttpNewUploadInfo> {

    private final static String PATH_HTTP_ADD = "upload/httpnew/add/#";
    private final static String PATH_HTTP_START = "upload/httpnew/start/#";
    private final static String PATH_HTTP_UPDATE = "upload/httpnew/update/#";
    private final static String PATH_HTTP_FINISH = "upload/httpnew/finish/#";
    private final static String PATH_HTTP_FAIL = "upload/httpnew/fail/#";
    private final static String PATH_HTTP_DELETE = "upload/httpnew/delete/#";

    /**
     * Obtained when the instance is created; all database work in this class goes through this
     * helper.
     */
    private LoadDbHelper dbHelper = LoadDbHelper.getHelper();

    @Override
    public List<Long> fetchLoad(int max_count, ArrayList<Long> uploadings) {
        return dbHelper.getHttpNewUpDao().getFileUploadInfo(max_count, uploadings);
    }

    @Override
    public void uploadFile(final HttpNewUploadInfo upInfo) {
        StaticWrapper.LoadApi()
                .uploadFileV2(context, upInfo, new TaskCallback<UploadFileRes, Failture, Object>() {
                    @Override
                    public void onSuccess(UploadFileRes content) {
                        if (null != content) {
                            if (content.isfinished == 1) {// 上传完成
                                // When finished but picItem is null, nothing is saved and the
                                // task fails with 20.
                                if (content.picItem != null) {
                                    upInfo.picId = content.picItem.id;
                                    upInfo.picUrl = content.picItem.url;

                                    try {
                                        dbHelper.getHttpNewUpDao().update(upInfo);
                                        MLog.e(TAG, upInfo.hashcode + "finish ");
                                        finishLoad(upInfo.token, null);
                                        
                                    } catch (SQLException e) {
                                        failLoad(upInfo.token, 20);
                                    }
                                } else {
                                    failLoad(upInfo.token, 20);
                                }

                            } else {
                                // The next block index is one past cblock. For example, cblock 3
                                // makes curBlock 4, which is saved and then sent by the next
                                // uploadFile call.
                                upInfo.curBlock = content.cblock + 1;
                                int ret = dbHelper.getHttpNewUpDao().update(upInfo.token, (int) upInfo.curBlock);
                                // The notification is posted before the save result is checked, so
                                // observers are notified even when the update failed.
                                DataResolver.instance().notifyChange(
                                        BaseLoadMgr.getUri(AUTHORITY, pathUpdate, upInfo.token), null);
                                // A negative result marks the upload failed with code 20 instead
                                // of requesting another block, so the chain stops here.
                                if (ret < 0) {
                                    failLoad(upInfo.token, 20);
                                } else {
                                    uploadFile(upInfo);
                                }
                                MLog.d(TAG, "upload " + upInfo.curBlock + " of " + upInfo.totalBlocks);
                            }
                        } else {
                            // A null reply is handled like any other failure, with code 20.
                            failLoad(upInfo.token, 20);
                        }
                    }

                    @Override
                    public void onFailure(Failture e) {
                        MLog.e(TAG, "upload failture", e.getException());
                        Exception exception = (Exception) e.getException();
                        // A ZHException passes its own status_code to failLoad, so the failure
                        // code comes from the exception. Every other exception maps to 20.
                        if (exception instanceof ZHException) {
                            ZHException ze = (ZHException) exception;
                            failLoad(upInfo.token, ze.status_code);
                        } else {
                            failLoad(upInfo.token, 20);
                        }
                    }

                });
    }

    @Override
    public HttpNewUploadInfo getLoadInfo(long ftoken) {
        HttpNewUploadInfo info = null;
        try {
            info = dbHelper.getHttpNewUpDao().queryForId(ftoken);
        } catch (SQLException e) {
        }

        return info;
    }

    @Override
    public String[] getUriStrings() {
        return new String[] { AUTHORITY, PATH_HTTP_ADD, PATH_HTTP_START,
                PATH_HTTP_UPDATE, PATH_HTTP_FINISH, PATH_HTTP_FAIL, PATH_HTTP_DELETE };
    }

    @Override
    public int updateStatusByToken(long ftoken, int status) {
        return dbHelper.getHttpNewUpDao().updateStatus(ftoken, status);
    }

    @Override
    public long insert(HttpNewUploadInfo upInfo) {
        return dbHelper.getHttpNewUpDao().insert(upInfo);
    }

    @Override
    public int deleteByOwnerId(long owner_id) {
        return dbHelper.getHttpNewUpDao().delete(owner_id);
    }

    @Override
    public int updateStatusByOwnerId(long ownerId, int status) {
        return dbHelper.getHttpNewUpDao().updateStatusByOwnerId(ownerId, status);
    }

    @Override
    public int stopByOwnerId(long owner_id) {
        return dbHelper.getHttpNewUpDao().stop(owner_id);
    }

    @Override
    public int deleteByToken(long ftoken) {
        return dbHelper.getHttpNewUpDao().deleteByToken(ftoken);
    }

}
