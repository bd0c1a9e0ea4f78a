/*
 * Keeps an ordered queue of pending account-setting changes and sends them to the proxy server
 * from the head, where index 0 is the request being sent. A new change replaces a waiting request
 * with the same name, so only the latest value per key goes out. Each success, or each failure
 * that drops the request, removes the head and sends the next one. saveAndClear writes the queue
 * to a private file, and doCheck or the next change reloads it. When nothing is queued, doCheck
 * fetches the server's settings into UserPreference instead.
 */
package com.dratera.improtocol.settings;

import com.dratera.improtocol.IMServerConfig;
import com.dratera.improtocol.UserPreference;
import com.dratera.improtocol.proto.common.ZHStatusProto;
import com.dratera.improtocol.proto.friend.ZHGetUserSettingsResponseProto;
import com.dratera.improtocol.transaction.IMSocketTransactionManager;
import com.dratera.improtocol.transaction.IMTranReq;
import com.dratera.improtocol.transaction.IMTransaction;
import com.dratera.improtocol.transaction.IMTransactionListener;
import com.dratera.improtocol.transaction.IMTransactionManager;
import com.dratera.improtocol.transaction.ZHIMTransReqCreator;
import com.dratera.improtocol.utils.FileManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;

/**
 * 账号设置管理器
 *
 */
public class SettingManager {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    private static volatile SettingManager mInstance = null;

    private static final String SETTINGS_CACHE_FILE_NAME = "imsettingreqs";
    private static final String PUBLIC_OP_SETTINS_NAME = "publicOPSettings";
    private static final String USER_SETTINS_NAME = "userSettings";
    private static final String GROUP_SETTINS_NAME = "groupSettings";
    private static final String GROUP_LINK_SETTINGS_NAME = "grouplink";

    /**
     * Pending changes in send order. Null means the queue has not yet been loaded from the cache
     * file.
     */
    private ArrayList<BaseSettinsRequest> mSettingsReqs;
    /**
     * Manager of the most recent transaction. isBusy reads it and saveAndClear cancels it.
     */
    private IMTransactionManager mTransMgr;

    protected SettingManager() {

    }

    public static SettingManager getInstance() {
        if (mInstance == null) {
            synchronized (SettingManager.class) {
                // The second null check inside the lock stops two threads that both saw null from
                // creating separate instances.
                if (mInstance == null) {
                    mInstance = new SettingManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 检查并发送待处理的设置请求，没有待处理请求时获取用户设置
     */
    public void doCheck() {
        // First call after startup or saveAndClear: load any cached queue before deciding what to
        // send.
        if (mSettingsReqs == null) {
            restoreCachedRequests();

            if (mSettingsReqs != null && mSettingsReqs.size() > 0) {
                sendChangeSettingsRequest(mSettingsReqs.get(0));
            } else {
                // Nothing is queued, so refresh local preferences from the server unless a
                // transaction is running.
                if (!isBusy()) {
                    sendGetSettingsRequest();
                }
            }

        } else {
            // The queue is already loaded. Resume it only when idle, because a running transaction
            // means the head is already in flight.
            if (mSettingsReqs.size() > 0 && !isBusy()) {
                sendChangeSettingsRequest(mSettingsReqs.get(0));
            }
        }
    }

    public boolean isBusy() {
        return mTransMgr != null && mTransMgr.isInTransaction();
    }

    /**
     * Writes the whole list as one Java-serialized ArrayList, overwriting the file. A null or
     * empty queue writes nothing and leaves any existing file as it is.
     */
    public void trySaveCachedRequests() {
        if (mSettingsReqs != null && mSettingsReqs.size() > 0) {
            ObjectOutputStream oos = null;
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(new File(getSettingsReqCacheFileName()));
                oos = new ObjectOutputStream(fos);
                oos.writeObject(mSettingsReqs);
                oos.flush();
                oos.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fos != null) {
                    try {
                        // Closing the file stream here releases it even when creating or writing
                        // the object stream threw.
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        }
    }

    /**
     * 取消当前事务，缓存未完成的请求并清理数据
     */
    public void saveAndClear() {
        // Cancels the running transaction and drops its manager, so isBusy returns false
        // afterwards.
        if (mTransMgr != null) {
            mTransMgr.cancelWithContext(this);
            mTransMgr = null;
        }
        trySaveCachedRequests();
        // Set to null rather than emptied, so the next doCheck or change request restores the
        // queue from the cache file.
        mSettingsReqs = null;
    }

    public void changeGroupSettings(long gid, boolean enableNotify) {
        GroupSettingRequest req = new GroupSettingRequest();
        // The name is the key used to merge requests. For example, gid 42 gives "groupSettings42",
        // so a later change for the same group replaces this one while it waits.
        req.name = groupSettingsKeyForId(gid);
        req.host = IMServerConfig.getInstance().getProxyServerHost();
        req.port = IMServerConfig.getInstance().getProxyServerPort();
        req.rid = gid;
        req.gid = gid;
        req.enableNotify = enableNotify;
        checkAndSendChangeSettingsRequest(req);
    }

    /**
     * 改变用户设置
     */
    public void changeUserSettings() {
        UserSettingsRequest req = new UserSettingsRequest();
        // One fixed name, so a waiting user-settings request is replaced rather than duplicated.
        req.name = USER_SETTINS_NAME;
        req.host = IMServerConfig.getInstance().getProxyServerHost();
        req.port = IMServerConfig.getInstance().getProxyServerPort();
        req.rid = 8430738502437568512L;
        // Values are read from UserPreference now, not when the request is sent.
        req.friendAuth = UserPreference.getInstance().isFriendAuth();
        req.recommendUser = UserPreference.getInstance().hasFriendRecommend();
        req.invisibility = UserPreference.getInstance().getInvisibility();
        // A stored infoFoot of 0 is sent as infoFootprint true, and any other value as false.
        if (UserPreference.getInstance().isInfoFoot() == 0) {
            req.infoFootprint = true;
        } else {
            req.infoFootprint = false;
        }
        checkAndSendChangeSettingsRequest(req);
    }

    public void changePublicOPSettings(long uid, boolean enableNotify) {
        PublicOPSettingRequest req = new PublicOPSettingRequest();
        // Keyed per user id; for example, uid 7 gives "publicOPSettings7".
        req.name = publicOPSettingsKeyForId(uid);
        req.host = IMServerConfig.getInstance().getProxyServerHost();
        req.port = IMServerConfig.getInstance().getProxyServerPort();
        req.rid = 8430738502437568512L;
        req.uid = uid;
        req.enableNotify = enableNotify;
        checkAndSendChangeSettingsRequest(req);
    }

    public void enableGroupLink(long gid, boolean enable) {
        GroupLinkEnableRequest req = new GroupLinkEnableRequest();
        // Uses its own prefix, so a link toggle and a notify change for the same group are queued
        // and replaced independently.
        req.name = groupLinkKeyForId(gid);
        req.host = IMServerConfig.getInstance().getProxyServerHost();
        req.port = IMServerConfig.getInstance().getProxyServerPort();
        req.rid = gid;
        req.gid = gid;
        req.enable = enable;
        checkAndSendChangeSettingsRequest(req);
    }

    private String getSettingsReqCacheFileName() {
        return FileManager.getPrivateFolder() + File.separator + SETTINGS_CACHE_FILE_NAME;
    }

    private void restoreCachedRequests() {
        String cacheFileName = getSettingsReqCacheFileName();
        File cacheFile = new File(cacheFileName);
        // A missing file leaves mSettingsReqs null, and callers then create an empty list or fetch
        // settings.
        if (cacheFile.exists()) {
            try {
                // 恢复缓存
                FileInputStream fis = new FileInputStream(cacheFile);
                try {
                    ObjectInputStream ois = new ObjectInputStream(fis);
                    mSettingsReqs = (ArrayList<BaseSettinsRequest>) ois
                            .readObject();
                } finally {
                    fis.close();
                }
                // The file is deleted only after a successful read, so a load failure leaves it in
                // place and the queue null.
                cacheFile.delete();
            } catch (StreamCorruptedException e) {
                e.printStackTrace();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends changes that were queued while the settings fetch kept the manager busy.
     */
    private void trySendNextSettingRequest() {
        if (mSettingsReqs != null && mSettingsReqs.size() > 0) {
            sendChangeSettingsRequest(mSettingsReqs.get(0));
        }
    }

    private void sendGetSettingsRequest() {
        // A new manager for each call, stored so isBusy reflects this fetch.
        IMSocketTransactionManager loginServerTransMgr = new IMSocketTransactionManager(null,
                IMServerConfig.getInstance().getProxyServerHost(), IMServerConfig.getInstance().getProxyServerPort());
        mTransMgr = loginServerTransMgr;
        IMTranReq req = ZHIMTransReqCreator.createGetUserSettinsRequest();
        mTransMgr.sendTransactionRequest(req, mGetUserSettingsListener, this);
    }

    private void checkAndSendChangeSettingsRequest(BaseSettinsRequest request) {
        // Restore before queuing, so cached changes keep their place ahead of the new one and can
        // be replaced by it.
        if (mSettingsReqs == null) {
            restoreCachedRequests();
        }
        if (mSettingsReqs == null) {
            mSettingsReqs = new ArrayList<BaseSettinsRequest>(5);
        }

        // Something is queued or running, so merge into the queue instead of sending at once.
        if (isBusy() || mSettingsReqs.size() > 0) {
            int existedIndex = -1;
            // 正在发送的第一个请求不参与替换
            for (int i = (isBusy() ? 1 : 0); i < mSettingsReqs.size(); ++i) {
                BaseSettinsRequest req = mSettingsReqs.get(i);
                if (req.name.equals(request.name)) {
                    existedIndex = i;
                    break;
                }
            }

            if (existedIndex >= 0) {
                mSettingsReqs.remove(existedIndex);
                mSettingsReqs.add(existedIndex, request);
            } else {
                mSettingsReqs.add(request);
            }

            // Idle but not empty: start the head, which may be an older request rather than this
            // one.
            if (!isBusy()) {
                sendChangeSettingsRequest(mSettingsReqs.get(0));
            }
        } else {
            // Empty queue and idle: the new request becomes the head and is sent at once.
            mSettingsReqs.add(request);
            sendChangeSettingsRequest(mSettingsReqs.get(0));
        }

    }

    private void sendChangeSettingsRequest(BaseSettinsRequest request) {
        if (request != null) {
            // Each request supplies its own manager. Storing it in mTransMgr lets isBusy follow
            // this transaction.
            mTransMgr = request.getTransManager();
            IMTranReq req = request.getTransRequest();
            mTransMgr.sendTransactionRequest(req, mSendUserSettingsListener, this);
        }
    }

    private void tryContinue() {
        // Expects a non-null, non-empty queue whose head is the request that just ended.
        mSettingsReqs.remove(0);
        if (mSettingsReqs.size() > 0) {
            sendChangeSettingsRequest(mSettingsReqs.get(0));
        } else {
            // The queue is drained, so delete the cache file; otherwise these sent requests would
            // be restored and sent again.
            String cacheFileName = getSettingsReqCacheFileName();
            File cacheFile = new File(cacheFileName);
            if (cacheFile.exists()) {
                cacheFile.delete();
            }
        }
    }

    private String groupSettingsKeyForId(long gid) {
        return GROUP_SETTINS_NAME + gid;
    }

    private String publicOPSettingsKeyForId(long uid) {
        return PUBLIC_OP_SETTINS_NAME + uid;
    }

    private String groupLinkKeyForId(long gid) {
        return GROUP_LINK_SETTINGS_NAME + gid;
    }

    // //////////////////////////////////////////////////////
    // ////////////////IMTransactionListener/////////////////
    // //////////////////////////////////////////////////////

    private IMTransactionListener<ZHGetUserSettingsResponseProto.ZHGetUserSettingsResponse> mGetUserSettingsListener = new IMTransactionListener<ZHGetUserSettingsResponseProto.ZHGetUserSettingsResponse>() {

        @Override
        public void transactionFinished(IMTransaction tran,
                ZHGetUserSettingsResponseProto.ZHGetUserSettingsResponse content) {
            // Only fields present in the response overwrite local preferences, and a null response
            // also leaves the queue untouched.
            if (content != null) {

                if (content.hasFriendAuth()) {
                    UserPreference.getInstance().setFriendAuth(
                            content.getFriendAuth());
                }

                if (content.hasRecommendUser()) {
                    UserPreference.getInstance().setFriendRecommend(
                            content.getRecommendUser());
                }

                if (content.hasInvisibility()) {
                    UserPreference.getInstance().setInvisibility(
                            content.getInvisibility());
                }

                if (content.hasInfoFootprint()) {
                    UserPreference.getInstance().setInfoFootAuth(
                            content.getInfoFootprint());
                }
                trySendNextSettingRequest();
            }
        }

        // A failed fetch does nothing; queued changes wait for the next doCheck or change request.
        @Override
        public void transactionFailed(IMTransaction tran) {
        }
    };

    private IMTransactionListener<ZHStatusProto.ZHStatus> mSendUserSettingsListener = new IMTransactionListener<ZHStatusProto.ZHStatus>() {
        @Override
        public void transactionFinished(IMTransaction tran, ZHStatusProto.ZHStatus content) {
            // Any response content counts as done, so the head is removed and the next request is
            // sent.
            tryContinue();
        }

        @Override
        public void transactionFailed(IMTransaction tran) {
            // In all other cases the request stays at the head and is sent again only when a later
            // doCheck or change request finds the manager idle.
            if (tran == null || tran.getStatus() > 0) {
                //tran为null或错误码>0时移除该请求并继续发送下一个
                tryContinue();
            }
        }

    };

}
