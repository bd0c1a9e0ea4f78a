/*
 * Table names for the datacache package. The constants are protected static, so code in this
 * package reads them through the class name.
 */
package com.dratera.android.datacache;

public final class Tables {
	protected static final String CHANNEL = "channel";
	protected static final String DRAFT = "draft_box";
	protected final static String SEARCH_HISTROY_TABLE = "search_history_table";
	protected final static String ATUSER_HISTROY_TABLE = "atuser_history_table";
	protected final static String KV_TABLE = "kvtable";
	protected static final String WEB_CACHE = "web_cache";
}
