/*
 * Opens a per-user SQLite database through ORMLite and shares it as one reference-counted
 * instance. getHelper creates the instance on first use and increments the counter for every call.
 * close decrements it, and only the call that reaches zero really closes the connection, drops the
 * cached DAOs and clears the singleton, so the next getHelper builds a fresh instance. onCreate
 * builds every table for a new file. onUpgrade applies ALTER TABLE steps in version order to older
 * files. DAOs are created lazily and cached on the instance.
 */
package com.dratera.improtocol.data.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.dratera.improtocol.AppPreference;
import com.dratera.improtocol.R;
import com.dratera.improtocol.data.IMAttachment;
import com.dratera.improtocol.data.IMGroup;
import com.dratera.improtocol.data.IMMessage;
import com.dratera.improtocol.data.IMMsgFeed;
import com.dratera.improtocol.data.IMSearchHistory;
import com.dratera.improtocol.data.IMUser;
import com.dratera.improtocol.data.ZHChannel;
import com.dratera.improtocol.services.IMService;
import com.dratera.lib.util.MLog;

import java.sql.SQLException;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Database helper class used to manage the creation and upgrading of your database. This class
 * also provides the Daos used by the rest of your application.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    private static final String TAG = "DatabaseHelper";
    private static final String DATABASE_NAME_PREFIX = "zhislandim";
    private static final String DATABASE_NAME_EXT = ".db";


    // any time you make changes to your database objects, you may have to increase the database version
    private static final int DATABASE_VERSION = 34;
    /**
     * Version thresholds for onUpgrade: a file whose stored version is at or below a threshold
     * still lacks the columns added after it.
     */
    private static final int VERSION_0724 = 4;
    private static final int VERSION_0801 = 5;
    private static final int VERSION_140101 = 15;
    private static final int VERSION_140217 = 16;
    private static final int VERSION_140314 = 33;
    private static final int VERSION_WE_140423 = 34;


    /**
     * Number of getHelper calls not yet balanced by close. It is static, so it belongs to the
     * current singleton rather than to any instance.
     */
    private static final AtomicInteger usageCounter = new AtomicInteger(0);
    private static DatabaseHelper helper = null;

    private UserDao userDao;
    private GroupDao groupDao;
    private MessageDao msgDao;
    private MsgFeedDao msgFeedDao;
    private AttachmentDao attachDao;

    /**
     * Uses the application context held by IMService. Like the other overload, every call counts
     * as one use and must be balanced by close or release.
     */
    public static DatabaseHelper getHelper() {
        return getHelper(IMService.APP_CONTEXT);
    }

    /**
     * Static synchronized locks DatabaseHelper.class, the same lock close takes, so creating the
     * instance and tearing it down never interleave.
     */
    public static synchronized DatabaseHelper getHelper(Context context) {

        // The context is used only when the instance is built; later calls return the existing
        // instance whatever context they pass.
        if (helper == null) {
            helper = new DatabaseHelper(context);
        }
        usageCounter.incrementAndGet();
        return helper;
    }

    /**
     * Gives back a single use. For example, after two getHelper calls, one release leaves the
     * counter at 1 and the database stays open.
     */
    public static synchronized void release() {
        if (helper != null) {
            helper.close();
        }
    }

    // 忽略引用计数，强制关闭
    public static synchronized void forRelease() {
        if (helper != null) {
            // Forces the count to 1 so the close below takes it to 0 and really closes. A counter
            // at 5 becomes 1, then 0, whatever other holders remain.
            usageCounter.set(1);
            helper.close();
        }
    }

    @Override
    public void close() {
        synchronized (DatabaseHelper.class) {
            // An instance already closed by forRelease no longer takes part in the count.
            if (this != helper) {
                return;
            }
            // Only the last holder closes. With a counter of 2, the first close leaves it at 1 and
            // returns; the second brings it to 0 and shuts everything down.
            if (usageCounter.decrementAndGet() == 0) {
                super.close();
                // The cached DAOs are bound to the connection being closed, so they are cleared.
                // Clearing helper makes the next getHelper open a new instance, which recomputes
                // the per-user file name.
                userDao = null;
                groupDao = null;
                msgDao = null;
                attachDao = null;
                msgFeedDao = null;
                helper = null;
            }
        }
    }

    private DatabaseHelper(Context context) {
        // The ORMLite table configuration comes from the raw resource. The casts to GroupDao,
        // UserDao, MsgFeedDao and AttachmentDao in the getters depend on that entity setup naming
        // those DAO classes.
        super(context, getDataBaseName(), null, DATABASE_VERSION,
                R.raw.ormlite_config);
    }

    /**
     * This is called when the database is first created. Usually you should call createTable statements here to create
     * the tables that will store your data.
     */
    @Override
    public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
        try {
            // A failure is only logged, so tables created before the failing one remain and the
            // rest are missing.
            TableUtils.createTable(connectionSource, IMUser.class);
            TableUtils.createTable(connectionSource, IMGroup.class);
            TableUtils.createTable(connectionSource, IMSearchHistory.class);
            TableUtils.createTable(connectionSource, IMMessage.class);
            TableUtils.createTable(connectionSource, IMMsgFeed.class);
            TableUtils.createTable(connectionSource, IMAttachment.class);
            TableUtils.createTable(connectionSource, ZHChannel.class);

        } catch (SQLException e) {
            Log.e(DatabaseHelper.class.getName(), "Unable to create datbases", e);
        }
    }

    private void upgradeTo140217() throws SQLException {
        // Table names are single-quoted because group is an SQL keyword and could not appear bare.
        String usrTop = String.format(
                "ALTER TABLE '%s' ADD COLUMN %s INTEGER;", "user", "top_time");
        String groupTop = String.format(
                "ALTER TABLE '%s' ADD COLUMN %s INTEGER;", "group",
                "top_time");
        getGroupDao().executeRaw(groupTop);
        getUserDao().executeRaw(usrTop);
    }

    private void upgradeTo140314() throws SQLException {
        String msgRemoteId = String
                .format("ALTER TABLE '%s' ADD COLUMN %s STRING;", "message",
                        "msg_remote_id");
        String groupAdmin = String
                .format("ALTER TABLE '%s' ADD COLUMN %s BLOB;", "group",
                        "group_admin_ids");
        String groupMutes = String
                .format("ALTER TABLE '%s' ADD COLUMN %s BLOB;", "group",
                        "group_mute_ids");
        String groupBulletin = String.format(
                "ALTER TABLE '%s' ADD COLUMN %s STRING;", "group",
                "group_bulletin");
        String groupBulletinTime = String.format(
                "ALTER TABLE '%s' ADD COLUMN %s INTEGER;", "group",
                "group_bulletin_time");
        String groupMuteType = String.format(
                "ALTER TABLE '%s' ADD COLUMN %s INTEGER;", "group",
                "group_mute_type");
        String attachSeri = String
                .format("ALTER TABLE '%s' ADD COLUMN %s BLOB;", "attachment",
                        "serialize_obj");

        // The message table is altered through MessageDao's baseDao because MessageDao wraps a
        // generic Dao instead of extending one.
        getAttachmentDao().executeRawNoArgs(attachSeri);
        getGroupDao().executeRawNoArgs(groupAdmin);
        getGroupDao().executeRawNoArgs(groupBulletin);
        getGroupDao().executeRawNoArgs(groupBulletinTime);
        getGroupDao().executeRawNoArgs(groupMuteType);
        getGroupDao().executeRawNoArgs(groupMutes);
        getMsgDao().baseDao.executeRawNoArgs(msgRemoteId);
    }

    /**
     * 0724升级到0801
     * <p/>
     * 升级内容： 群组增加tribes字段
     *
     * @throws java.sql.SQLException
     */
    private void upgradeTo0801() throws SQLException {
        String rawTribes = String.format(
                "ALTER TABLE '%s' ADD COLUMN %s BLOB;", "group", "tribes");
        getGroupDao().executeRaw(rawTribes);
    }

    private void upgradeTo140101() throws SQLException {
        String rawType = String.format(
                "ALTER TABLE '%s' ADD COLUMN %s BLOB;", "group",
                "business_tags");
        String rawArea = String.format(
                "ALTER TABLE '%s' ADD COLUMN %s STRING;", "group", "aera");
        String rawRule = String.format(
                "ALTER TABLE '%s' ADD COLUMN %s STRING;", "group", "rule");
        String rawPrivacy = String.format(
                "ALTER TABLE '%s' ADD COLUMN %s INTEGER;", "group",
                "privacy");
        String rawAuth = String.format(
                "ALTER TABLE '%s' ADD COLUMN %s INTEGER;", "group",
                "auth_type");
        String rawProperty = String.format(
                "ALTER TABLE '%s' ADD COLUMN %s BLOB;", "user",
                "vcard_property");
        String rawInviter = String.format(
                "ALTER TABLE '%s' ADD COLUMN %s INTEGER;", "attachment",
                "inviterId");
        String msgFeed = String.format(
                "ALTER TABLE '%s' ADD COLUMN %s INTEGER;", "msg_feed",
                "top_time");
        getMsgFeedDao().executeRawNoArgs(msgFeed);
        getGroupDao().executeRaw(rawType);
        getGroupDao().executeRaw(rawArea);
        getGroupDao().executeRaw(rawRule);
        getGroupDao().executeRaw(rawPrivacy);
        getGroupDao().executeRaw(rawAuth);
        getUserDao().executeRaw(rawProperty);
        getAttachmentDao().executeRaw(rawInviter);
    }

    /**
     * 新增user_bgpic（用户背景图片）和weibo_cert_array字段
     *
     * @throws java.sql.SQLException
     */
    private void upgradeToWE_140423() throws SQLException {
        String usrBgPic = String.format(
                "ALTER TABLE '%s' ADD COLUMN %s BLOB;", "user",
                "user_bgpic");
        String rawWeiboArray = String.format(
                "ALTER TABLE '%s' ADD COLUMN %s BLOB;", "user",
                "weibo_cert_array");
        getUserDao().executeRaw(usrBgPic);
        getUserDao().executeRaw(rawWeiboArray);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        MLog.d("groupdao", String.format("update from %d to %d", oldVersion, newVersion));
        try {
            // The checks are independent ifs rather than else-if, so an old file runs every later
            // step in order. For example, oldVersion 5 skips upgradeTo0801 but runs
            // upgradeTo140101, upgradeTo140217, upgradeTo140314 and upgradeToWE_140423.
            if (oldVersion <= VERSION_0724) {
                upgradeTo0801();
            }
            if (oldVersion <= VERSION_0801) {
                upgradeTo140101();
            }
            // 新增 user/group top_time字段
            if (oldVersion <= 15) {
                upgradeTo140217();
            }
            if (oldVersion <= 16) {
                upgradeTo140314();
            }
            if (oldVersion <= 33) {
                upgradeToWE_140423();
            }

            // 版本27补加attachment的serialize_obj字段
            if (oldVersion == 27) {
                String attachSeri = String.format(
                        "ALTER TABLE '%s' ADD COLUMN %s BLOB;",
                        "attachment", "serialize_obj");
                getAttachmentDao().executeRawNoArgs(attachSeri);
            }
        } catch (SQLException e) {
            MLog.e("groupdao",
                    "Unable to upgrade database from version " + oldVersion + " to new " + newVersion, e);
            // The error is rethrown unchecked, so a failed upgrade reaches whoever opened the
            // database instead of being logged and ignored as onCreate's errors are.
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns the Database Access Object (DAO) for IMGroup. It will create it or just give the cached
     * value.
     */
    public GroupDao getGroupDao() {
        // If getDao throws, the error is logged and null is returned. The next call tries again
        // because the field is still null.
        if (groupDao == null) {
            try {
                groupDao = (GroupDao) getDao(IMGroup.class);
            } catch (SQLException e) {
                MLog.d(TAG, e.getMessage());
            }
        }
        return groupDao;
    }

    /**
     * Returns the Database Access Object (DAO) for IMUser. It will create it or just give the cached
     * value.
     */
    public UserDao getUserDao() {
        if (userDao == null) {
            try {
                userDao = (UserDao) getDao(IMUser.class);
            } catch (SQLException e) {
                MLog.d(TAG, e.getMessage());
            }
        }
        return userDao;
    }

    /**
     * Returns the Database Access Object (DAO) for IMMessage. It will create it or just give the cached
     * value.
     */
    public MessageDao getMsgDao() {
        if (msgDao == null) {
            try {
                Dao<IMMessage, Long> dao = getDao(IMMessage.class);
                // MessageDao wraps the ORMLite Dao instead of being cast from it.
                // resetMessageState runs once per helper instance, when this wrapper is first
                // built.
                msgDao = new MessageDao(dao);
                msgDao.resetMessageState();
            } catch (SQLException e) {
                MLog.d(TAG, e.getMessage());
            }
        }
        return msgDao;
    }

    /**
     * Returns the Database Access Object (DAO) for IMMsgFeed. It will create it or just give the cached
     * value.
     */
    public MsgFeedDao getMsgFeedDao() {
        if (msgFeedDao == null) {
            try {
                msgFeedDao = (MsgFeedDao) getDao(IMMsgFeed.class);
            } catch (SQLException e) {
                MLog.d(TAG, e.getMessage());
            }
        }
        return msgFeedDao;
    }


    /**
     * Returns the Database Access Object (DAO) for IMAttachment. It will create it or just give the cached
     * value.
     */
    public AttachmentDao getAttachmentDao() {
        if (attachDao == null) {
            try {
                attachDao = (AttachmentDao) getDao(IMAttachment.class);
            } catch (SQLException e) {
                MLog.d(TAG, e.getMessage());
            }
        }
        return attachDao;
    }

    private static String getDataBaseName() {
        // The file name embeds the current user id, so user 42 gets zhislandim42.db. The id is
        // read only when an instance is constructed.
        return DATABASE_NAME_PREFIX +
                AppPreference.getInstance().getUserID() +
                DATABASE_NAME_EXT;
    }
}
