/*
 * Wraps the IM background service behind a process-wide singleton: init() sets static fields on
 * IMService and the server hosts, starts and binds the service, and registers a local receiver for
 * session events. release() unbinds, stops the service and drops the singleton. Until
 * onServiceConnected runs, mService stays null, so anything that reaches the session or modules
 * needs the asynchronous bind to have finished. Session broadcasts drive the reactions: a connect
 * triggers a settings check, a disconnect stops transactions and tasks, and any other action wipes
 * the session and tells the user. Static helpers delete messages, feeds and temporary files per
 * user, per group or for everything, and showNotification builds the new-message alert and
 * launcher badge.
 */
package com.dratera.android.blog;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

import com.zenlato.app.R;
import com.dratera.afrag.home.tab_im.HomeTabActivity;
import com.dratera.afrag.view.AppShortCutUtil;
import com.dratera.android.datacache.KVCacheUtil;
import com.dratera.android.util.IMUIUtils;
import com.dratera.android.util.PreferenceUtil;
import com.dratera.improtocol.AppPreference;
import com.dratera.improtocol.IMServerConfig;
import com.dratera.improtocol.UserPreference;
import com.dratera.improtocol.data.IMMsgFeed;
import com.dratera.improtocol.data.helper.DatabaseHelper;
import com.dratera.improtocol.data.helper.MessageDao;
import com.dratera.improtocol.data.helper.MsgFeedDao;
import com.dratera.improtocol.load.LoadManager;
import com.dratera.improtocol.module.IMFriendModule;
import com.dratera.improtocol.module.IMGroupModule;
import com.dratera.improtocol.module.IMMessageModule;
import com.dratera.improtocol.module.IMOfflineModule;
import com.dratera.improtocol.services.IMService;
import com.dratera.improtocol.services.IMSession;
import com.dratera.improtocol.settings.SettingManager;
import com.dratera.lib.StaticWrapper;
import com.dratera.lib.task.TaskManager;
import com.dratera.lib.task.ZHException;
import com.dratera.lib.util.StringUtil;
import com.dratera.zhislandim.dialog.DisconnectAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Instance state is shared between the public methods, the anonymous service connection and the
 * session receiver.
 */
public class IMClient {

    /**
     * These are passed as the id to NotificationManager.notify, so each kind replaces its own
     * earlier alert instead of stacking; ordinary chats all share the normal id.
     */
    private static final int NORMAL_NOTIFICATION = 0;
    private static final int RECOMMEND_NOTIFICATION = 1;
    private static final int CONTACT_NOTIFICATION = 2;

    /**
     * volatile so the double-checked locking in getInstance sees a fully built client; release()
     * sets it back to null.
     */
    private static volatile IMClient mInstance = null;
    private ServiceConnection mConnection = null;

    /**
     * Set only in onServiceConnected and cleared on disconnection or release, so null means no
     * bound service is available.
     */
    public IMService mService = null;
    /**
     * Guards init() against running twice; onServiceDisconnected resets it so a later init() binds
     * again.
     */
    private boolean mInitialized = false;

    /**
     * Protected so instances normally come from getInstance().
     */
    protected IMClient() {
    }

    public static IMClient getInstance() {
        // The unlocked check avoids taking the lock on every call; the second check under the
        // class lock stops two threads that both saw null from each creating a client.
        if (mInstance == null) {
            synchronized (IMClient.class) {
                if (mInstance == null) {
                    mInstance = new IMClient();
                }
            }
        }
        return mInstance;
    }

    public void init() {
        if (!mInitialized) {
            Context context = DrateRaApplication.APP_CONTEXT;
            // These static fields are filled before the service is started below.
            IMService.APP_CONTEXT = context;
            IMService.HOME_CLASS = HomeTabActivity.class;

            IMService.HOME_TAB_ID = 0;
            IMService.IM_CHANNEL = 0;

            // The service raises alerts through this static invoker, which forwards to the private
            // showNotification of this client.
            IMService.notificationInvoker = new IMService.NotificatonInvoker() {
                @Override
                public void showNotification(long friendId, boolean audioAlert, boolean vibrateAlert,
                                             String alertText) {
                    IMClient.this.showNotification(friendId, audioAlert, vibrateAlert, alertText);
                }
            };
            IMServerConfig.getInstance().setInfoSvrHost(Configuration.GetIMLoginSvrHost());
            IMServerConfig.getInstance().setOfflineSvrUrl(Configuration.GetIMOfflineSvrURL());
            IMServerConfig.getInstance().setAPISvrHost(Configuration.GetIMAPISvrHost());
            IMServerConfig.getInstance().setAPPSvrHost(Configuration.GetIMAPPSvrHost());
            IMServerConfig.getInstance().setBackupIPAddress(Configuration.GetIMBackupInfoSvrHost());

            // A device id stored earlier through PreferenceUtil is copied into AppPreference; a
            // null or empty one is skipped and AppPreference keeps its value.
            String oldDeviceId = PreferenceUtil.getDeviceId();
            if (!StringUtil.isNullOrEmpty(oldDeviceId)) {
                AppPreference.getInstance().setDeviceId(oldDeviceId);
            }

            Intent service = new Intent(context, IMService.class);
            // Starting the service as well as binding it keeps it running after the binding ends,
            // which is why release() both unbinds and stops it.
            context.startService(service);
            mConnection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName className, IBinder service) {
                    try {
                        // The binder is cast to IMService.IMBinder; if anything here throws,
                        // mService simply stays null.
                        mService = ((IMService.IMBinder) service).getService();
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onServiceDisconnected(ComponentName className) {
                    mService = null;
                    // Only a connection still held is unbound here, since release() may already
                    // have unbound it (and a host may report that unbinding as a disconnection).
                    if (mConnection == this) {
                        DrateRaApplication.APP_CONTEXT.unbindService(this);
                        mConnection = null;
                    }
                    // Dropping the receiver and clearing mInitialized lets the next init() or
                    // getService() call set everything up again.
                    unregisterSessionReceiver(DrateRaApplication.APP_CONTEXT);
                    mInitialized = false;
                }
            };
            // BIND_AUTO_CREATE creates the service if needed; the connection callback arrives
            // later on the main thread, so mService is still null when init() returns.
            context.bindService(service, mConnection, Context.BIND_AUTO_CREATE);

            registerSessionReceiver(context);
            mInitialized = true;
        }
    }

    /**
     * Unbinds whenever a connection is held, but always stops the service. Clearing mInstance
     * means the next getInstance() returns a fresh, uninitialized client.
     */
    public void release() {
        Context context = DrateRaApplication.APP_CONTEXT;

        if (mConnection != null) {
            context.unbindService(mConnection);
            mConnection = null;
            mService = null;
        }

        Intent intent = new Intent(context, IMService.class);
        context.stopService(intent);

        unregisterSessionReceiver(context);

        mInstance = null;
    }

    /**
     * If the client is not initialized this starts init() and returns null; because binding is
     * asynchronous, the service only shows up on a later call after onServiceConnected has run.
     */
    public IMService getService() {
        IMService service = null;
        if (isInitialized()) {
            service = mService;
        } else {
            init();
        }

        return service;
    }

    public IMSession getSession() {
        return mService != null ? mService.getSession() : null;
    }

    /**
     * Returns 0 while no service is bound, otherwise the state the session reports.
     */
    public int getSessionState() {
        return mService == null ? 0 : getSession().getState();
    }

    public int getLongConnState() {
        return mService == null ? 0 : getSession().getLongConnectionState();
    }

    /**
     * These module getters dereference mService directly and so need a bound service; the cancel
     * methods and stopAllTransactions test for null before using them.
     */
    public IMFriendModule getFriendModule() {
        return mService.getFriendModule();
    }

    public IMOfflineModule getOfflineModule() {
        return mService.getOfflineModule();
    }

    public IMMessageModule getMessageModule() {
        return mService.getMessageModule();
    }

    public IMGroupModule getGroupModule() {
        return mService.getGroupModule();
    }

    public boolean isInitialized() {
        return mInitialized;
    }

    /**
     * Login, token login and activation all go to the session of the bound service and let its
     * ZHException pass to the caller.
     */
    public void login(String email, String password) throws ZHException {
        getSession().login(email, password);
    }

    public void loginWithAccessToken(String accessToken, String verifyCode) throws ZHException {
        getSession().loginWithAccessToken(accessToken, verifyCode);
    }

    public void activate(String code, String email, String password) throws ZHException {
        getSession().activate(code, email, password);
    }

    /**
     * Logging out disconnects the session and clears cached user data, but keeps the service bound
     * and running.
     */
    public void logout() {
        cleanSession();
    }

    /**
     * Cancels work tied to ctx in all four modules; nothing happens while no service is bound.
     */
    public void cancelWithContext(Object ctx) {
        if (mService != null) {
            getFriendModule().cancelWithContext(ctx);
            getGroupModule().cancelWithContext(ctx);
            getMessageModule().cancelWithContext(ctx);
            getOfflineModule().cancelWithContext(ctx);
        }
    }

    /**
     * Same module order as cancelWithContext, but for each module's post-back path.
     */
    public void cancelPostBackWithContext(Object ctx) {
        if (mService != null) {
            getFriendModule().cancelPostBackWithContext(ctx);
            getGroupModule().cancelPostBackWithContext(ctx);
            getMessageModule().cancelPostBackWithContext(ctx);
            getOfflineModule().cancelPostBackWithContext(ctx);
        }
    }

    public void setChatSessionId(long sessionId) {
        mService.setChatSessionId(sessionId);
    }

    public void resetChatSessionId() {
        mService.resetChatSessionId();
    }

    /**
     * Moving to the background also flushes cached setting requests, even when no service is
     * bound.
     */
    public void setIsForeground(boolean isForeground) {
        if (mService != null) {
            mService.setIsForeground(isForeground);
        }
        if (!isForeground) {
            saveUserData();
        }
    }

    public boolean isInForeground() {
        return mService != null ? mService.isInForeground() : false;
    }

    /**
     * Shared by logout and the kicked-by-server branch: the session is disconnected first, then
     * the time cache, user and app preferences and settings are cleared, and the database helper
     * is released last.
     */
    private void cleanSession() {
        IMSession session = getSession();
        if (session != null) {
            session.disconnect();
        }

        KVCacheUtil.cleanTime();
        UserPreference.release();
        AppPreference.getInstance().clearAll();
        SettingManager.getInstance().saveAndClear();
        DatabaseHelper.forRelease();
    }

    private void saveUserData() {
        SettingManager.getInstance().trySaveCachedRequests();
    }

    /**
     * Both clean methods end with every message deleted, because deleteAllRecentFeed also calls
     * deleteAllMsg.
     */
    public static void cleanAllMessage() {
        stopAllRequests();
        deleteTmpFileForAll();
        deleteAllMsg();
        deleteAllRecentFeed();
    }

    public static void cleanNowMessage() {
        stopAllRequests();
        deleteTmpFileForAll();
        //只需要清空 最近消息列表
        deleteAllRecentFeed();
    }

    /**
     * Loads are stopped and temp files removed before the rows go, and only then is the feed DAO
     * told of the change for this uid with code 2.
     */
    public static void deleteMsgForUser(long uid) {
        deleteMsgForUserNotNotify(uid);
        MsgFeedDao feedDao = DatabaseHelper.getHelper().getMsgFeedDao();
        feedDao.notifyChanged(uid, 2);
    }

    private static void deleteMsgForUserNotNotify(long uid) {
        stopRequestForUser(uid);
        deleteTmpFileForUser(uid);

        MessageDao msgDao = DatabaseHelper.getHelper().getMsgDao();
        msgDao.deleteMessageForUser(uid);
    }

    /**
     * The feed entry is removed first, then the user's messages, without the change notification
     * deleteMsgForUser sends.
     */
    public static void deleteRecentFeedForUser(long uid) {
        MsgFeedDao msgFeedDao = DatabaseHelper.getHelper().getMsgFeedDao();
        msgFeedDao.deleteMsgFeedForUser(uid);
        deleteMsgForUserNotNotify(uid);
    }

    public static void deleteMsgForGroup(long gid) {
        deleteMsgForGroupNotNotify(gid);
        MsgFeedDao feedDao = DatabaseHelper.getHelper().getMsgFeedDao();
        feedDao.notifyChanged(gid, 2);
    }

    private static void deleteMsgForGroupNotNotify(long gid) {
        stopRequestForGroup(gid);
        deleteTmpFileForGroup(gid);

        MessageDao msgDao = DatabaseHelper.getHelper().getMsgDao();
        msgDao.deleteMessageForGroup(gid);
    }

    /**
     * After the feed and messages are gone, the group row is also removed when the group DAO finds
     * the user is no longer a member.
     */
    public static void deleteRecentFeedForGroup(long gid) {
        MsgFeedDao msgFeedDao = DatabaseHelper.getHelper().getMsgFeedDao();
        msgFeedDao.deleteMsgFeedForGroup(gid);
        deleteMsgForGroupNotNotify(gid);
        DatabaseHelper.getHelper().getGroupDao().removeGroupIfNotMember(gid);
    }

    /**
     * Every id is handled as a user id for stopping loads and deleting temp files; messages and
     * feeds are then removed with one DAO call each, and an empty list still reaches both DAOs.
     */
    public static void deleteRecentFeedForIds(List<Long> ids) {
        for (Long id : ids) {
            stopRequestForUser(id);
            deleteTmpFileForUser(id);
        }
        MessageDao msgDao = DatabaseHelper.getHelper().getMsgDao();
        msgDao.deleteMessageForIds(ids);

        MsgFeedDao msgFeedDao = DatabaseHelper.getHelper().getMsgFeedDao();
        msgFeedDao.deleteMsgFeedForIds(ids);
    }

    public static void deleteAllMsg() {
        MessageDao msgDao = DatabaseHelper.getHelper().getMsgDao();
        msgDao.deleteAllMessage();
    }

    public static void deleteAllRecentFeed() {
        MsgFeedDao msgFeedDao = DatabaseHelper.getHelper().getMsgFeedDao();
        msgFeedDao.deleteAllMsgFeed();
        deleteAllMsg();
    }

    /**
     * Users and groups both pass their raw id to LoadManager.stop; the all variant passes -1.
     */
    public static void stopRequestForUser(long uid) {
        LoadManager.stop(uid);
    }

    public static void stopRequestForGroup(long gid) {
        LoadManager.stop(gid);
    }

    public static void stopAllRequests() {
        LoadManager.stop(-1);
    }


    /**
     * Temp files use the same id scheme as the stop calls: the raw id, or -1 in
     * deleteTmpFileForAll.
     */
    public static void deleteTmpFileForUser(long uid) {
        LoadManager.delete(uid);
    }

    public static void deleteTmpFileForGroup(long gid) {
        LoadManager.delete(gid);
    }

    public static void deleteTmpFileForAll() {
        LoadManager.delete(-1);
    }

    /**
     * Run on a session disconnect: pending loads stop first, then each module's transactions, but
     * only when a service is bound.
     */
    private void stopAllTransactions() {
        stopAllRequests();
        if (mService != null) {
            mService.getFriendModule().stopAllTransactions();
            mService.getOfflineModule().stopAllTransactions();
            mService.getMessageModule().stopAllTransactions();
            mService.getGroupModule().stopAllTransactions();
        }
    }

    /**
     * Local broadcasts stay inside this app's process; onReceive tells these three actions apart.
     */
    private void registerSessionReceiver(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.dratera.zhislandim.android.intent.action.SESSION_DID_CONNECT");
        filter.addAction("com.dratera.zhislandim.android.intent.action.SESSION_KICKED_BY_SERVER");
        filter.addAction("com.dratera.zhislandim.android.intent.action.SESSION_DID_DISCONNECT");
        LocalBroadcastManager.getInstance(context).registerReceiver(mSessionReceiver, filter);
    }

    private void unregisterSessionReceiver(Context context) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(mSessionReceiver);
    }

    private final BroadcastReceiver mSessionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.dratera.zhislandim.android.intent.action.SESSION_DID_CONNECT".equals(intent.getAction())) {
                // A fresh connection triggers the settings check.
                SettingManager.getInstance().doCheck();
            } else if ("com.dratera.zhislandim.android.intent.action.SESSION_DID_DISCONNECT".equals(intent.getAction())) {
                // Transactions and all TaskManager tasks are cancelled, but unlike the kicked
                // branch the session data is kept.
                stopAllTransactions();

                TaskManager.cancelAll();
            } else {
                // kicked by server
                cleanSession();

                // The broadcast carries the ZHException under the key zhexception; a null or empty
                // desc becomes an empty string for the dialog.
                ZHException error = (ZHException) intent.getSerializableExtra("zhexception");
                String desc = error.desc;
                if (StringUtil.isNullOrEmpty(desc)) {
                    desc = "";
                }

                // With an activity in front the message is shown as a dialog right away; otherwise
                // it goes to PreferenceUtil.kickClient instead.
                Activity activity = DrateRaApplication.getCurrentActivity();
                if (activity != null) {
                    DisconnectAlertDialog.createDialog(desc, activity);
                } else {
                    PreferenceUtil.kickClient(desc);
                }
            }
        }
    };

    /**
     * The first special id gets CONTACT_NOTIFICATION with its own unread count, the second gets
     * RECOMMEND_NOTIFICATION plus an order-list reload broadcast, and every other id gets a
     * summary of unread feeds and messages. Example: when no feed row is found for a special id,
     * count falls back to 1, so the text reports one message.
     */
    private void showNotification(long friendId, boolean audioAlert, boolean vibrateAlert, String alertText) {
        String content;
        int notiType = NORMAL_NOTIFICATION;
        Notification notification = new Notification();
        notification.icon = R.drawable.ic_launcher;
        notification.tickerText = alertText;

        // Use default audio and vibrate settings
        if (audioAlert) {
            // defaults is a bit mask, so sound and vibration can both be turned on by OR-ing.
            notification.defaults |= Notification.DEFAULT_SOUND;
        }
        if (vibrateAlert) {
            notification.defaults |= Notification.DEFAULT_VIBRATE;
        }

        // tabId stays 0, so tapping the alert always opens the home link for tab 0.
        int tabId = 0;

        Context ctx = StaticWrapper.APP_CONTEXT;
        // FLAG_AUTO_CANCEL removes the alert once the user taps it.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        MsgFeedDao feedDao = DatabaseHelper.getHelper().getMsgFeedDao();
        // 人脉助手
        if (friendId == 7998392938210000897L) {
            notiType = CONTACT_NOTIFICATION;

            IMMsgFeed feed = feedDao.getFeedByUid(friendId);
            // unReadMsgCount is narrowed to int to fit the %d count in the text.
            int count = (int) (feed == null ? 1 : feed.unReadMsgCount);
            content = String.format(Locale.getDefault(), "人脉助手发来%d条消息", count);
        // 推荐助手
        } else if (friendId == 7998392938210023413L) {
            notiType = RECOMMEND_NOTIFICATION;

            IMMsgFeed feed = feedDao.getFeedByUid(friendId);
            int count = (int) (feed == null ? 1 : feed.unReadMsgCount);
            content = String.format(Locale.getDefault(), "推荐助手发来%d条消息", count);
            //活动通知刷新List
            Intent mIntent = new Intent("com.dratera.afrag.activity.orderListFragment.action.ACTION_RELOAD_ORDERLIST");
            ctx.sendBroadcast(mIntent);

        } else {
            // ids excluded from the unread counts
            ArrayList<Long> exceptIds = new ArrayList<>();
            exceptIds.add(7998392938210035588L);
            exceptIds.add(7998392938210000897L);
            // Example: 3 feeds holding 7 unread messages outside the excluded ids give a text
            // naming 3 contacts and 7 messages.
            content = String.format(Locale.getDefault(), "%d个联系人发来%d条消息",
                    feedDao.countofUnreadFeeds(exceptIds),
                    feedDao.countofUnreadMessages(exceptIds));
        }

        Intent intent = new Intent(ctx, UriBrowseActivity.class);
        intent.setData(Uri.parse(IMUIUtils.linkForHome(tabId)));
        PendingIntent pd = PendingIntent.getActivity(ctx, 0, intent,
                PendingIntent.FLAG_ONE_SHOT);
        // The title is the app name and the body is the content text chosen above.
        notification.setLatestEventInfo(ctx, ctx.getString(R.string.app_name), content, pd);

        NotificationManager notificationManager = (NotificationManager) ctx
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // When the manufacturer matches the string checked here the system alert is skipped,
        // leaving only the badge call below, which also receives the sound and vibration flags.
        if(!Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")) {
            notificationManager.notify(notiType, notification);
        }

        // launcher icon显示小黑点
        IMMsgFeed feed;
        int count;
        //如果是人脉助手 特殊处理
        if (friendId == 7998392938210000897L) {
            // The first special id gets no launcher badge; its alert has already been posted
            // above.
            return;
        }
        //如果是推荐助手
        else if (friendId == 7998392938210023413L) {
            feed = feedDao.getFeedByUid(friendId);
            count = (int) (feed == null ? 1 : feed.unReadMsgCount);
            // The badge shows this id's own unread count, passed as a string, with the same
            // fallback of 1 when no feed is found.
            AppShortCutUtil.addNumShortCut(ctx, SplashActivity.class, true, count + "",false,content, audioAlert, vibrateAlert);
        } else {
            //所有的数量
            ArrayList<Long> exceptIds = new ArrayList<>();
            exceptIds.add(7998392938210035588L);
            exceptIds.add(7998392938210000897L);
            // The badge total counts unread messages only, excluding the same two ids as the
            // summary text.
            AppShortCutUtil.addNumShortCut(ctx, SplashActivity.class, true, feedDao.countofUnreadMessages(exceptIds) + "",false,content, audioAlert, vibrateAlert);
        }

    }

}
