/*
 * Keeps a per-type history of search keywords in an ORMLite table of IMSearchHistory rows stamped
 * with the time of their last use. Adding a keyword refreshes or inserts its row, trims the type's
 * oldest row when the count passes 20, and returns that type's list, newest first. Lookups return
 * null for null arguments and an empty list when the query fails.
 */
package com.dratera.improtocol.data.helper;

import android.content.Context;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.dratera.improtocol.data.IMSearchHistory;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class SearchHistoryDao {

	/**
	 * Taken from the shared DatabaseHelper in the constructor; every method queries through it.
	 */
	private BaseDaoImpl<IMSearchHistory, Long> baseDao;

	public SearchHistoryDao(Context context) {
		DatabaseHelper helper = DatabaseHelper.getHelper(context);
		try {
			baseDao = (BaseDaoImpl<IMSearchHistory, Long>) helper.getDao(IMSearchHistory.class);
		} catch (SQLException e) {
		}
	}

	public void clearAllSearchHistory() {
		try {
			DeleteBuilder<IMSearchHistory, Long> db = baseDao.deleteBuilder();
			db.delete();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public List<IMSearchHistory> addSearchHistory(String keyword, String type) {
		if (type == null || keyword == null) {
			return null;
		}

		try {
			// Matching on the type and keyword pair means a repeated search reuses its existing
			// row instead of adding a duplicate.
			IMSearchHistory his = baseDao.queryBuilder().where().eq("type", type).and().eq("keyword", keyword)
					.queryForFirst();
			if (his == null) {
				his = new IMSearchHistory();
				his.keyword = keyword;
				his.type = type;
			}

			// The fresh timestamp moves a reused keyword back to the front of the newest-first
			// lists.
			his.timeStamp = System.currentTimeMillis();
			baseDao.createOrUpdate(his);

			// keep at most 20 entries per type, dropping the oldest one
			long count = baseDao.countOf(baseDao.queryBuilder()
					.setCountOf(true).where().eq("type", type).prepare());
			// Only one row goes per call; since an add creates at most one row, 21 rows drop back
			// to 20.
			if (count > 20L) {

				// Ascending order makes the first match the oldest row of this type.
				IMSearchHistory searchHistory = baseDao.queryBuilder().orderBy("timeStamp", true).where()
						.eq("type", type).queryForFirst();
				baseDao.delete(searchHistory);
			}

		} catch (SQLException e) {
			e.printStackTrace();
		}
		return getAllSearchHistoryWithType(type);
	}

	public List<IMSearchHistory> getSearchHistory(String input, String type) {
		if (type == null || input == null) {
			return null;
		}

		List<IMSearchHistory> searchhistoryList = null;
		try {
			// The trailing % gives a prefix match: input "ja" matches "java" but not "ninja".
			String like = input + "%";
			searchhistoryList = baseDao.queryBuilder().orderBy("timeStamp", false).where().eq("type", type).and()
					.like("keyword", like).query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		if (searchhistoryList == null) {
			searchhistoryList = new ArrayList<IMSearchHistory>();
		}

		return searchhistoryList;
	}

	public List<IMSearchHistory> getAllSearchHistoryWithType(String type) {
		if (type == null) {
			return null;
		}
		List<IMSearchHistory> searchhistoryList = null;
		try {
			searchhistoryList = baseDao.queryBuilder().orderBy("timeStamp", false).where().eq("type", type).query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		if (searchhistoryList == null) {
			searchhistoryList = new ArrayList<IMSearchHistory>();
		}
		return searchhistoryList;
	}

	public void deleteSearchHistoryWithType(String type) {
		if (type == null) {
			return;
		}
		try {
			DeleteBuilder<IMSearchHistory, Long> dbs = baseDao.deleteBuilder();
			// Limits deletion to one type, unlike clearAllSearchHistory, which empties the table.
			dbs.where().eq("type", type);
			dbs.delete();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
