/*
 * Sends a new or edited group activity to the server once its images are uploaded, keeping the
 * pending request as a PostActivityInfo row. SendActivity fills the record and hands it to
 * startLoad. uploadFile then does one of three things: it resumes an image upload by its token,
 * starts the next image upload and saves its token, or posts the activity when no image paths
 * remain. The upload observer registered in init reacts when an image upload finishes: it appends
 * the returned picture id, clears the token and calls uploadFile again. Either an upload failure
 * or an API failure marks the load failed. The remaining overrides map base-class storage calls
 * onto PostActivityDao.
 */
package com.dratera.android.datacache;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import com.dratera.android.dto.PostActivityInfo;
import com.dratera.android.dto.ZHCityInfo;
import com.dratera.android.dto.activity.ZHActivityDetail;
import com.dratera.android.engine.ZHBlogEngineFactory;
import com.dratera.improtocol.AppPreference;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.data.DataObserver;
import com.dratera.lib.data.DataResolver;
import com.dratera.lib.load.BaseLoadMgr;
import com.dratera.lib.load.HttpNewUploadInfo;
import com.dratera.lib.load.ZHLoadManager;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.util.MLog;
import com.dratera.lib.util.StringUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class PostActivityMgr extends BaseLoadMgr<PostActivityInfo> {
    private static final String TAG = "pamgr";

    /**
     * These paths, after AUTHORITY, form the array getUriStrings returns.
     */
    private static final String PATH_FEED_ADD = "post/activity/add/#";
    private static final String PATH_FEED_START = "post/activity/start/#";
    private static final String PATH_FEED_UPDATE = "post/activity/update/#";
    private static final String PATH_FEED_FINISH = "post/activity/finish/#";
    private static final String PATH_FEED_FAIL = "post/activity/fail/#";
    private static final String PATH_FEED_DELETE = "post/activity/delete/#";


    private DataObserver uploadObserver;

    /**
     * Obtained once when the manager is built, raising the helper's usage count.
     */
    private OrmDBHelper dbHelper = OrmDBHelper.getHelper();


    public static PostActivityMgr Instance() {
        // Returns the instance registered with ZHLoadManager under this class, cast to this type.
        return (PostActivityMgr) ZHLoadManager.Instance().getLoadMgr(PostActivityMgr.class);
    }


    public static void SendActivity(Context context, long activityId, long groupId, String title, String loc, long startTime, long endTime, String desc, String type, int limit, ArrayList<String> imgIds, ArrayList<String> imgPaths, ZHCityInfo cityInfo, int cost) {
        PostActivityInfo info = new PostActivityInfo();
        // A random localId is sent with a new post; for edits postActivity uses groudId and
        // activityId instead.
        info.localId = UUID.randomUUID().toString();
        info.activityId = activityId;
        info.groudId = groupId;
        info.title = title;
        info.location = loc;
        info.startTime = startTime;
        info.endTime = endTime;
        info.des = desc;
        info.type = type;
        info.limit = limit;
        info.imgIds = StringUtil.convertFromArr(imgIds, ",");
        info.imgPaths = StringUtil.convertFromArr(imgPaths, ",");
        // createTime is in seconds, unlike the millisecond times in KVCacheUtil.
        info.createTime = System.currentTimeMillis() / 1000;
        // -1 stands for no city when cityInfo is null.
        info.city_id = cityInfo == null ? -1 : cityInfo.city_id;
        info.money = cost;

        Instance().startLoad(context, info);
        MLog.d(TAG, "send activity");
    }

    @Override
    public void init(Context context, Handler handler) {
        super.init(context, handler);
        // The observer from an earlier init is removed before it is replaced.
        if (uploadObserver != null) {
            DataResolver.instance().unregisterObserver(uploadObserver);
        }
        // onChange runs on the handler given to init.
        uploadObserver = new DataObserver(handler) {
            @Override
            public void onChange(Uri uri, Object data) {
                MLog.d(TAG, uri.toString());
                // The upload token is the URI's last segment; a non-numeric segment throws
                // NumberFormatException.
                long token = Long.parseLong(uri.getLastPathSegment());
                // upload types: 4 = image uploaded, 5 = upload failed, 3 = progress update
                if (ZHLoadManager.Instance().getHttpV2UploadMgr().isThisType(uri, 4)) {
                    HttpNewUploadInfo uploadInfo = ZHLoadManager.Instance().getHttpV2UploadMgr().getLoadInfo(token);
                    PostActivityInfo info = dbHelper.getPostActivityDao().getLoadInfoByUploadToken(token);
                    if (info != null) {
                        info.appenImgId(uploadInfo.picId);
                        // Clearing the token stops the next uploadFile from resuming this finished
                        // upload, so it moves on to the remaining paths or to posting.
                        info.uploadToken = 0;
                        dbHelper.getPostActivityDao().updateLoadInfo(info);

                        uploadFile(info);
                    }
                } else if (ZHLoadManager.Instance().getHttpV2UploadMgr().isThisType(uri, 5)) {
                    PostActivityInfo info = dbHelper.getPostActivityDao().getLoadInfoByUploadToken(token);
                    if (info != null) {
                        // Marks the activity failed with the same code the API failure callbacks
                        // use.
                        failLoad(info.token, 20);
                    }
                } else if (ZHLoadManager.Instance().getHttpV2UploadMgr().isThisType(uri, 3)) {

                }
            }
        };

        registerObserver();
    }

    private void registerObserver() {
        // Unregistering first keeps a repeated call from registering the same observer twice.
        DataResolver.instance().unregisterObserver(uploadObserver);
        // Types 1 and 3 are registered too, but onChange does nothing for them.
        ZHLoadManager.Instance().getHttpV2UploadMgr().registerObserver(uploadObserver, 1);
        ZHLoadManager.Instance().getHttpV2UploadMgr().registerObserver(uploadObserver, 5);
        ZHLoadManager.Instance().getHttpV2UploadMgr().registerObserver(uploadObserver, 4);
        ZHLoadManager.Instance().getHttpV2UploadMgr().registerObserver(uploadObserver, 3);
    }

    @Override
    public List<Long> fetchLoad(int limit, ArrayList<Long> imagePath) {
        return dbHelper.getPostActivityDao().fetchLoadInfo(limit, imagePath);
    }

    @Override
    public void uploadFile(final PostActivityInfo info) {
        MLog.d(TAG, "upload activity");
        String[] paths = info.getPaths();

        // A positive token means an image upload for this record was already started, so it is
        // restarted by token rather than uploaded again.
        if (info.uploadToken > 0) {
            ZHLoadManager.Instance().getHttpV2UploadMgr().startByToken(context, info.uploadToken);
        } else if (paths == null || paths.length < 1) {
            postActivity(info);
        } else {
            // upload the first pending image; the rest follow as each upload completes
            String file = paths[0];
            long uid = AppPreference.getInstance().getUserID();
            long token = ZHLoadManager.uploadFileV2(context, file, uid, UUID.randomUUID().toString(), 131073, 0, 1);
            // The token is saved with the record so the observer can find this record again
            // through getLoadInfoByUploadToken.
            info.uploadToken = token;

            // The uploaded path is nulled and the remaining list is written back and saved, so the
            // next call starts from what is left.
            paths[0] = null;
            info.imgPaths = StringUtil.convertFromArr(paths, ",");
            dbHelper.getPostActivityDao().updateLoadInfo(info);
        }
    }

    private void postActivity(final PostActivityInfo info) {
        // isEdit picks between updating an existing activity by group and activity id and posting
        // a new one with the local id.
        if (info.isEdit()) {
            ZHBlogEngineFactory.getActivityApi().updateActivity(info.groudId, info.activityId, info.title, info.location, null, null,
                    info.startTime, info.endTime, info.des, info.type, info.limit, info.imgIds, info.city_id, info.money, new TaskCallback<ZHActivityDetail, Failture, Object>() {
                        @Override
                        public void onSuccess(ZHActivityDetail content) {
                            // Both branches end the load the same way: finishLoad with the
                            // server's detail on success, failLoad with code 20 on failure.
                            finishLoad(info.token, content);
                        }

                        @Override
                        public void onFailure(Failture failture) {
                            failLoad(info.token, 20);
                        }
                    });
        } else {
            MLog.d(TAG, "post request");
            ZHBlogEngineFactory.getActivityApi().postActivity(context, info.localId, info.title, info.groudId, info.location, null, null, info.startTime, info.endTime, info.des, info.type, info.limit, info.imgIds, info.city_id, info.money, new TaskCallback<ZHActivityDetail, Failture, Object>() {
                @Override
                public void onSuccess(ZHActivityDetail content) {
                    MLog.d(TAG, "success");
                    finishLoad(info.token, content);
                }

                @Override
                public void onFailure(Failture failture) {
                    MLog.d(TAG, "failed");
                    failLoad(info.token, 20);
                }
            });
        }
    }

    @Override
    public PostActivityInfo getLoadInfo(long token) {
        return dbHelper.getPostActivityDao().getLoadInfo(token);
    }

    @Override
    public long insert(PostActivityInfo info) {
        return dbHelper.getPostActivityDao().insertLoadInfo(info);
    }

    @Override
    public int deleteByOwnerId(long id) {
        return dbHelper.getPostActivityDao().deleteLoad(id);
    }

    @Override
    public int updateStatusByToken(long token, int status) {
        int result = 0;
        // 30: deleted status, the record is removed instead of updated
        if (status == 30) {
            try {
                // The token is used as the row id for the delete.
                result = dbHelper.getPostActivityDao().deleteById(token);
            } catch (SQLException e) {
                e.printStackTrace();
                result = 1;
            }
        } else {
            result = dbHelper.getPostActivityDao().updateLoadStatus(token, status);
        }

        return result;
    }

    @Override
    public int updateStatusByOwnerId(long token, int status) {
        return dbHelper.getPostActivityDao().updateLoadStatusByOwner(token, status);
    }

    @Override
    public String[] getUriStrings() {
        return new String[]{AUTHORITY, PATH_FEED_ADD, PATH_FEED_START, PATH_FEED_UPDATE, PATH_FEED_FINISH, PATH_FEED_FAIL, PATH_FEED_DELETE};
    }

    @Override
    public int deleteByToken(long token) {
        int result = dbHelper.getPostActivityDao().deleteByToken(token);
        if (result > 0) {
            // Observers are notified only when a row was really removed.
            DataResolver.instance().notifyChange(getUri(uriAuthority, pathDelete, token), null);
        }

        return result;
    }

}
