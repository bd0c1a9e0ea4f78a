/*
 * Keeps one shared, reference-counted SQLite helper for the five transfer tables. getHelper()
 * builds it on first use and raises the counter. close() lowers the counter and, at zero, closes
 * the database and forgets both the instance and its cached DAOs, so the next getHelper() opens a
 * fresh one. Each DAO getter creates its DAO on the shared connection source the first time it is
 * called. onCreate creates all five tables, and onUpgrade drops them and then calls onCreate.
 */
package com.dratera.improtocol.load;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.dratera.improtocol.services.IMService;
import com.dratera.lib.load.HttpDownloadDao;
import com.dratera.lib.load.HttpDownloadInfo;
import com.dratera.lib.load.HttpNewUploadDao;
import com.dratera.lib.load.HttpNewUploadInfo;
import com.dratera.lib.load.HttpUploadDao;
import com.dratera.lib.load.HttpUploadInfo;
import com.dratera.lib.load.LinkToTemplateDao;
import com.dratera.lib.load.LinkToTemplateInfo;
import com.dratera.lib.util.MLog;

import java.sql.SQLException;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The database of pending transfers: voice uploads over TCP, HTTP uploads and downloads, and
 * link-to-template downloads. One shared instance, counted like DatabaseHelper: every getHelper()
 * needs a matching close(), and the database really closes on the last one.
 */
public class LoadDbHelper extends OrmLiteSqliteOpenHelper {
    private static final String TAG = "LoadDbHelper";
    private static final String DATABASE_NAME = "zhisland_load.db";
    private static final int DATABASE_VERSION = 1;

    /**
     * Counts the getHelper() calls not yet matched by close(). Only the call that brings it to
     * zero closes the database.
     */
    private static final AtomicInteger usageCounter = new AtomicInteger(0);
    private static LoadDbHelper helper = null;

    private TcpUploadDao tcpUpDao;
    private HttpDownloadDao httpDownDao;
    private HttpUploadDao httpUpDao;
    private HttpNewUploadDao httpNewUpDao;
    private LinkToTemplateDao linkDao;

    public static synchronized LoadDbHelper getHelper() {
        if (helper == null) {
            // IMService.APP_CONTEXT must be set before the first call. The helper keeps the
            // application context rather than APP_CONTEXT itself.
            helper = new LoadDbHelper(IMService.APP_CONTEXT.getApplicationContext());
        }
        // Raised on every call, including the one that creates the instance, so one getHelper()
        // followed by one close() brings the count back to 0.
        usageCounter.incrementAndGet();
        return helper;
    }

    private LoadDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
        try {
            // If one createTable throws, the tables after it are not created in this pass, and the
            // error is only logged.
            TableUtils.createTable(connectionSource, TcpUploadInfo.class);
            TableUtils.createTable(connectionSource, HttpDownloadInfo.class);
            TableUtils.createTable(connectionSource, HttpUploadInfo.class);
            TableUtils.createTable(connectionSource, HttpNewUploadInfo.class);
            TableUtils.createTable(connectionSource, LinkToTemplateInfo.class);
        } catch (SQLException e) {
            MLog.e(TAG, "Unable to create load tables", e);
        }
    }

    /**
     * Pending transfers are only a work queue, so a new schema starts it afresh.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion,
            int newVersion) {
        try {
            // Passing true asks dropTable to ignore errors such as a table that does not exist.
            TableUtils.dropTable(connectionSource, TcpUploadInfo.class, true);
            TableUtils.dropTable(connectionSource, HttpDownloadInfo.class, true);
            TableUtils.dropTable(connectionSource, HttpUploadInfo.class, true);
            TableUtils.dropTable(connectionSource, HttpNewUploadInfo.class, true);
            TableUtils.dropTable(connectionSource, LinkToTemplateInfo.class, true);
        } catch (SQLException e) {
            MLog.e(TAG, "Unable to drop load tables", e);
        }
        // Runs after the drops whether or not they succeeded.
        onCreate(db, connectionSource);
    }

    @Override
    public synchronized void close() {
        // Takes the class lock that the static synchronized getHelper() also uses, so a close
        // cannot interleave with another thread getting the helper.
        synchronized (LoadDbHelper.class) {
            if (usageCounter.decrementAndGet() <= 0) {
                // Resets a count driven below zero by extra close() calls. For example, two closes
                // after one getHelper() would leave -1; after the reset, the next getHelper()
                // starts again from 1.
                usageCounter.set(0);
                super.close();
                // The cached DAOs are bound to the connection source just closed, so they are
                // dropped with the instance. Setting helper to null makes the next getHelper()
                // build a new one.
                tcpUpDao = null;
                httpDownDao = null;
                httpUpDao = null;
                httpNewUpDao = null;
                linkDao = null;
                helper = null;
            }
        }
    }

    /**
     * Each getter builds its DAO on first use; null when the table cannot be opened.
     */
    public synchronized TcpUploadDao getTcpUpDao() {
        // A failed construction leaves the field null, so the next call tries again.
        if (tcpUpDao == null) {
            try {
                tcpUpDao = new TcpUploadDao(getConnectionSource(), TcpUploadInfo.class);
            } catch (SQLException e) {
                MLog.d(TAG, e.getMessage());
            }
        }
        return tcpUpDao;
    }

    public synchronized HttpDownloadDao getHttpDownDao() {
        if (httpDownDao == null) {
            try {
                httpDownDao = new HttpDownloadDao(getConnectionSource(), HttpDownloadInfo.class);
            } catch (SQLException e) {
                MLog.d(TAG, e.getMessage());
            }
        }
        return httpDownDao;
    }

    public synchronized HttpUploadDao getHttpUpDao() {
        if (httpUpDao == null) {
            try {
                httpUpDao = new HttpUploadDao(getConnectionSource(), HttpUploadInfo.class);
            } catch (SQLException e) {
                MLog.d(TAG, e.getMessage());
            }
        }
        return httpUpDao;
    }

    public synchronized HttpNewUploadDao getHttpNewUpDao() {
        if (httpNewUpDao == null) {
            try {
                httpNewUpDao = new HttpNewUploadDao(getConnectionSource(), HttpNewUploadInfo.class);
            } catch (SQLException e) {
                MLog.d(TAG, e.getMessage());
            }
        }
        return httpNewUpDao;
    }

    public synchronized LinkToTemplateDao getLinkDao() {
        if (linkDao == null) {
            try {
                linkDao = new LinkToTemplateDao(getConnectionSource(), LinkToTemplateInfo.class);
            } catch (SQLException e) {
                MLog.d(TAG, e.getMessage());
            }
        }
        return linkDao;
    }
}
