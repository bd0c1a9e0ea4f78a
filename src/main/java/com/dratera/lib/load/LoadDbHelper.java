package com.dratera.lib.load;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.dratera.lib.StaticWrapper;
import com.dratera.lib.ZHApplication;
import com.dratera.lib.util.MLog;

import java.sql.SQLException;

/**
 * The database of the load queues (uploads, new uploads, downloads, link conversions), one
 * process-wide instance. A new version drops and recreates the tables.
 */
public class LoadDbHelper extends OrmLiteSqliteOpenHelper {

	private static final String TAG = "LoadDbHelper";
	private static final String DATABASE_NAME = "zh_load.db";
	private static final int DATABASE_VERSION = 1;

	private static final Class<?>[] TABLES = { HttpUploadInfo.class, HttpNewUploadInfo.class,
			HttpDownloadInfo.class, LinkToTemplateInfo.class };

	private static LoadDbHelper helper;

	private HttpUploadDao httpUpDao;
	private HttpNewUploadDao httpNewUpDao;
	private HttpDownloadDao httpDownDao;
	private LinkToTemplateDao linkDao;

	public static synchronized LoadDbHelper getHelper() {
		if (helper == null) {
			Context ctx = StaticWrapper.APP_CONTEXT != null ? StaticWrapper.APP_CONTEXT
					: ZHApplication.INSTANCE;
			helper = new LoadDbHelper(ctx);
		}
		return helper;
	}

	/** Closes the database; the next getHelper opens it again. */
	public static synchronized void release() {
		if (helper != null) {
			helper.close();
			helper = null;
		}
	}

	private LoadDbHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db, ConnectionSource cs) {
		try {
			for (Class<?> c : TABLES) {
				TableUtils.createTableIfNotExists(cs, c);
			}
		} catch (SQLException e) {
			MLog.e(TAG, "create tables", e);
			throw new IllegalStateException(e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, ConnectionSource cs, int oldVersion, int newVersion) {
		try {
			for (Class<?> c : TABLES) {
				TableUtils.dropTable(cs, c, true);
			}
		} catch (SQLException e) {
			MLog.e(TAG, "drop tables", e);
		}
		onCreate(db, cs);
	}

	public synchronized HttpUploadDao getHttpUpDao() {
		if (httpUpDao == null) {
			httpUpDao = (HttpUploadDao) dao(HttpUploadInfo.class);
		}
		return httpUpDao;
	}

	public synchronized HttpNewUploadDao getHttpNewUpDao() {
		if (httpNewUpDao == null) {
			httpNewUpDao = (HttpNewUploadDao) dao(HttpNewUploadInfo.class);
		}
		return httpNewUpDao;
	}

	public synchronized HttpDownloadDao getHttpDownDao() {
		if (httpDownDao == null) {
			httpDownDao = (HttpDownloadDao) dao(HttpDownloadInfo.class);
		}
		return httpDownDao;
	}

	public synchronized LinkToTemplateDao getLinkDao() {
		if (linkDao == null) {
			linkDao = (LinkToTemplateDao) dao(LinkToTemplateInfo.class);
		}
		return linkDao;
	}

	private Object dao(Class<?> clazz) {
		try {
			return getDao(clazz);
		} catch (SQLException e) {
			throw new IllegalStateException("no dao for " + clazz.getSimpleName(), e);
		}
	}

	/** Marks the loads the last process left running as failed (see BaseLoadDao.resetData). */
	public void resetData() {
		getHttpUpDao().resetData();
		getHttpNewUpDao().resetData();
		getHttpDownDao().resetData();
		getLinkDao().resetData();
	}
}
