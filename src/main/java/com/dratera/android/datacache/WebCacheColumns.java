/*
 * Column names for a web cache table: a lookup key, max age, creation and timestamp values,
 * content length, file path, last visit time and inline content, added to the BaseColumns names.
 */
package com.dratera.android.datacache;

import android.provider.BaseColumns;

interface WebCacheColumns extends BaseColumns {
	public static final String KEY = "key";
	public static final String MAX_AGE = "maxage";

	public static final String CREATED = "created";
	public static final String TIMESTAMP = "timestamp";
	public static final String CONTENT_LENGTH = "content_length";
	public static final String FILEPATH = "filepath";
	public static final String LAST_VISIT_TIME = "last_visit_time";
	public final static String CONTENT = "content";
}
