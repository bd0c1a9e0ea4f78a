/*
 * Names of the kvtable columns read and written by KVCacheUtil; BaseColumns adds the standard _id
 * and _count names.
 */
package com.dratera.android.datacache;

import android.provider.BaseColumns;

/**
 * KVStore column keys.
 */
public interface KVColumn extends BaseColumns {
    String KEY = "key";
    String BYTES = "bytes";
    String CTIME = "ctime";
    String LAST_MODIFIED = "last_modified";
    String MAX_ID = "max_id";
}
