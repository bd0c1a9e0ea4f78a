package com.dratera.lib.load;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.dratera.lib.util.MLog;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * ORMLite DAO for a queue of loads (uploads, downloads, posts) keyed by the generated token
 * (column ftoken). The *LoadInfo/*Load* helpers swallow SQLException: they answer -1 (counts,
 * tokens) or null, and log the error.
 */
public abstract class BaseLoadDao<T extends BaseLoadInfo> extends BaseDaoImpl<T, Long> {

	private static final String TAG = "BaseLoadDao";

	protected BaseLoadDao(Class<T> dataClass) throws SQLException {
		super(dataClass);
	}

	protected BaseLoadDao(ConnectionSource connectionSource, Class<T> dataClass) throws SQLException {
		super(connectionSource, dataClass);
	}

	protected BaseLoadDao(ConnectionSource connectionSource, DatabaseTableConfig<T> tableConfig)
			throws SQLException {
		super(connectionSource, tableConfig);
	}

	/**
	 * At start-up: loads left running by the last process (status LOADING) are marked ERROR, so
	 * they wait until started again.
	 */
	public void resetData() {
		UpdateBuilder<T, Long> builder = updateBuilder();
		try {
			builder.where().eq(BaseLoadInfo.COL_STATUS, LoadStatus.LOADING);
			builder.updateColumnValue(BaseLoadInfo.COL_STATUS, LoadStatus.ERROR);
			builder.update();
		} catch (SQLException e) {
			MLog.e(TAG, "resetData", e);
		}
	}

	/**
	 * Tokens of up to count loads waiting to run (status LOADING), by priority then age, leaving
	 * out the ones already running.
	 */
	public List<Long> fetchLoadInfo(int count, ArrayList<Long> running) {
		QueryBuilder<T, Long> builder = queryBuilder();
		try {
			Where<T, Long> where = builder.where().eq(BaseLoadInfo.COL_STATUS, LoadStatus.LOADING);
			if (running != null && !running.isEmpty()) {
				where.and().notIn(BaseLoadInfo.COL_TOKEN, running);
			}
			builder.orderBy(BaseLoadInfo.COL_PRIORITY, true);
			builder.orderBy(BaseLoadInfo.COL_TOKEN, true);
			builder.limit((long) count);
			List<T> list = builder.query();
			List<Long> tokens = new ArrayList<Long>();
			for (T info : list) {
				tokens.add(info.token);
			}
			return tokens;
		} catch (SQLException e) {
			MLog.e(TAG, "fetchLoadInfo", e);
			return null;
		}
	}

	public T getLoadInfo(long token) {
		try {
			return queryForId(token);
		} catch (SQLException e) {
			MLog.e(TAG, "getLoadInfo " + token, e);
			return null;
		}
	}

	/** Stores a new load; returns its generated token, or -1. */
	public long insertLoadInfo(T info) {
		try {
			create(info);
			return info.token;
		} catch (SQLException e) {
			MLog.e(TAG, "insertLoadInfo", e);
			return -1;
		}
	}

	/** Writes every column of the load; returns the rows changed, or -1. */
	public int updateLoadInfo(T info) {
		try {
			return update(info);
		} catch (SQLException e) {
			MLog.e(TAG, "updateLoadInfo " + info.token, e);
			return -1;
		}
	}

	public int updateLoadStatus(long token, int status) {
		UpdateBuilder<T, Long> builder = updateBuilder();
		try {
			builder.where().eq(BaseLoadInfo.COL_TOKEN, token);
			builder.updateColumnValue(BaseLoadInfo.COL_STATUS, status);
			return builder.update();
		} catch (SQLException e) {
			MLog.e(TAG, "updateLoadStatus " + token, e);
			return -1;
		}
	}

	public int updateLoadStatusByOwner(long ownerId, int status) {
		UpdateBuilder<T, Long> builder = updateBuilder();
		try {
			builder.where().eq(BaseLoadInfo.COL_OWNER_ID, ownerId);
			builder.updateColumnValue(BaseLoadInfo.COL_STATUS, status);
			return builder.update();
		} catch (SQLException e) {
			MLog.e(TAG, "updateLoadStatusByOwner " + ownerId, e);
			return -1;
		}
	}

	public int deleteByToken(long token) {
		DeleteBuilder<T, Long> builder = deleteBuilder();
		try {
			builder.where().eq(BaseLoadInfo.COL_TOKEN, token);
			return builder.delete();
		} catch (SQLException e) {
			MLog.e(TAG, "deleteByToken " + token, e);
			return -1;
		}
	}

	/** Deletes every load of the owner. */
	public int deleteLoad(long ownerId) {
		DeleteBuilder<T, Long> builder = deleteBuilder();
		try {
			builder.where().eq(BaseLoadInfo.COL_OWNER_ID, ownerId);
			return builder.delete();
		} catch (SQLException e) {
			MLog.e(TAG, "deleteLoad " + ownerId, e);
			return -1;
		}
	}
}
