/*
 * Keeps one shared ORMLite helper for the dratera_orm.db database and hands out lazily built DAOs
 * for six entity tables. Each getHelper call raises a usage count and each close lowers it. Only
 * when the count reaches zero is the database closed and the shared instance cleared, so the next
 * getHelper builds a new one. forceRelease jumps the count to one so that its own close does this
 * at once. Building an instance resets data through three post DAOs, and a schema version change
 * drops and recreates every table.
 */
package com.dratera.android.datacache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.zenlato.app.R;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.dratera.android.blog.DrateRaApplication;
import com.dratera.android.dto.PostActivityInfo;
import com.dratera.android.dto.PostFeedInfo;
import com.dratera.android.dto.PostSupDemInfo;
import com.dratera.android.dto.ZHKVStore;
import com.dratera.android.dto.business.ZHLightBusAbility;
import com.dratera.android.dto.group3.phoneCallDT;

import java.sql.SQLException;
import java.util.concurrent.atomic.AtomicInteger;

public class OrmDBHelper extends OrmLiteSqliteOpenHelper {
    public final static String AUTHORITY = "com.dratera.blog";

    /**
     * Raising this makes the framework call onUpgrade, which drops all six tables, so stored rows
     * are lost.
     */
    private final static int DATABASE_VERSION = 22;

    /**
     * Counts getHelper calls not yet matched by a close on the current instance.
     */
    private static final AtomicInteger usageCounter = new AtomicInteger(0);
    private static OrmDBHelper helper = null;

    private DaoLightBus lightBusDao;

    private DaoKVStore kvstoreDao;

    private PostSupDemDao postSupDemDao;

    private PostFeedDao postFeedDao;

    private PostActivityDao postActivityDao;

    private DaoPhoneCall daoPhoneCall;


    public static OrmDBHelper getHelper() {
        return getHelper(DrateRaApplication.APP_CONTEXT);
    }


    /**
     * Synchronized so concurrent callers share one instance; the count rises on every call, the
     * first included, so each call must be paired with one close.
     */
    public static synchronized OrmDBHelper getHelper(Context context) {
        if (helper == null) {
            helper = new OrmDBHelper(context);
        }
        usageCounter.incrementAndGet();
        return helper;
    }

    /**
     * Release the helper.
     */
    public static synchronized void release() {
        if(helper != null)
        {
        	// close only decrements the count, so the database stays open until every holder has
        	// released it.
        	helper.close();
        }
    }

    /**
     * Release the helper even if the usage count is not 0. This cause the next access to need to create another instance
     * which may be expensive.
     */
    public static synchronized void forceRelease() {
        if (helper != null) {
            // For example, with a count of 3 this sets 1, and the close below brings it to 0,
            // closing the database and clearing helper.
            usageCounter.set(1);
            helper.close();
        }
    }
    
    @Override
    public void close() {
        synchronized (OrmDBHelper.class) {
            // An instance already closed by forceRelease no longer takes part in the count.
            if (this != helper) {
                return;
            }
            if (usageCounter.decrementAndGet() == 0) {
                super.close();
                // Only this DAO field is cleared; the instance is dropped anyway once helper is
                // null.
                lightBusDao = null;

                helper = null;
            }
        }
    }
    
    private OrmDBHelper(Context context) {
        super(context, "dratera_orm.db", null, DATABASE_VERSION, R.raw.ormlite_config);
        // These calls run each time a new instance is built, including the first use after
        // forceRelease or a final close.
        getPostActivityDao().resetData();
        getPostFeedDao().resetData();
        getPostSupDemDao().resetData();
    }

    @Override
    public void onCreate(SQLiteDatabase sqliteDatabase, ConnectionSource connectionSource) {
        try {
            /**
             * creates the data repository table
             */
            TableUtils.createTable(connectionSource, ZHLightBusAbility.class);
            TableUtils.createTable(connectionSource, ZHKVStore.class);

            TableUtils.createTable(connectionSource, phoneCallDT.class);

            TableUtils.createTable(connectionSource, PostActivityInfo.class);
            TableUtils.createTable(connectionSource, PostFeedInfo.class);
            TableUtils.createTable(connectionSource, PostSupDemInfo.class);

        } catch (SQLException e) {
            // A failing createTable skips the tables after it; the error is only logged and not
            // rethrown.
            Log.e(com.dratera.improtocol.data.helper.DatabaseHelper.class.getName(), "Unable to create datbases", e);
        }
    }
    
    @SuppressWarnings("deprecation")
	@Override
    public void onUpgrade(SQLiteDatabase sqliteDatabase, ConnectionSource connectionSource, int oldVer, int newVer) {
        try {
            /**
             * Currently we just drop old version
             */
            TableUtils.dropTable(this.connectionSource, ZHLightBusAbility.class, true);
            TableUtils.dropTable(this.connectionSource, ZHKVStore.class, true);
            TableUtils.dropTable(this.connectionSource, phoneCallDT.class, true);

            TableUtils.dropTable(this.connectionSource, PostActivityInfo.class, true);
            TableUtils.dropTable(this.connectionSource, PostFeedInfo.class, true);
            TableUtils.dropTable(this.connectionSource, PostSupDemInfo.class, true);

            // oldVer and newVer are not consulted: every table is dropped, with errors ignored for
            // missing ones, and onCreate rebuilds them empty.
            onCreate(sqliteDatabase, connectionSource);
        } catch (SQLException e) {
            Log.e(com.dratera.improtocol.data.helper.DatabaseHelper.class.getName(), "Unable to create datbases", e);
        }
    }

    /**
     * Each DAO getter builds its DAO on first use and caches it on this instance. If getDao
     * throws, the error is printed and null is returned, and the next call tries again.
     */
    public PostSupDemDao getPostSupDemDao() {
        if (postSupDemDao == null) {
            try {
                postSupDemDao = getDao(PostSupDemInfo.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return postSupDemDao;
    }

    public PostFeedDao getPostFeedDao() {
        if (postFeedDao == null) {
            try {
                postFeedDao = getDao(PostFeedInfo.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return postFeedDao;
    }

    public PostActivityDao getPostActivityDao() {
        if (postActivityDao == null) {
            try {
                postActivityDao = getDao(PostActivityInfo.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return postActivityDao;
    }

    public DaoLightBus getLightBusDao() {
        if (lightBusDao == null) {
            try {
                lightBusDao = getDao(ZHLightBusAbility.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return lightBusDao;
    }

    public DaoKVStore getKvStoreDao(){
        if(kvstoreDao == null){
            try {
                kvstoreDao = getDao(ZHKVStore.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return kvstoreDao;
    }

    public DaoPhoneCall getDaoPhoneCall(){

        if(daoPhoneCall == null){
            try {
                daoPhoneCall = getDao(phoneCallDT.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        return daoPhoneCall;

    }
}
