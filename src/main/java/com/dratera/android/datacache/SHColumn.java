/*
 * Column names uid, bytes and type, added to those inherited from BaseColumns.
 */
package com.dratera.android.datacache;

import android.provider.BaseColumns;

interface SHColumn extends BaseColumns {
	public static final String UID = "uid";

	public static final String BYTES = "bytes";

	public static final String TYPE = "type";

}
