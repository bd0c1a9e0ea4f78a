package com.dratera.android.datacache;

import android.provider.BaseColumns;

/**
 * names of data table columns for the use of at user history table
 * 
 */
interface AtUserHistoryColumns extends BaseColumns {
	/**
	 * Column names of atuser_history_table; each user's rows are told apart by UID.
	 */
	public static final String USER_NAME = "username";
	public static final String UID = "uid";
}
