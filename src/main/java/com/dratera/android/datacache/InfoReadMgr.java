/*
 * Remembers which info ids the user has read. The list is loaded lazily from KVCacheUtil under one
 * key, capped at 500 entries and written back after every add. Both methods are synchronized on
 * the class, so they share the list without interleaving.
 */
package com.dratera.android.datacache;

import java.util.ArrayList;

public class InfoReadMgr {
    private final static int MAX_SIZE = 500;
    private static final String INFO_READ_CACHE_KEY = "info_read_cache_key";
    private static ArrayList<Long> readInfoIds;
    /**
     * Appends infoId even if it is already present, so repeated reads take extra slots. Once the
     * size passes 500, the oldest entry is removed: the 501st add drops index 0.
     */
    public static synchronized void readInfo(long infoId) {
        if (readInfoIds == null) {
            Object data = KVCacheUtil.getCacheData(INFO_READ_CACHE_KEY);
            if (data instanceof ArrayList<?>) {
                // The cast is unchecked; the stored list is assumed to hold Long ids.
                readInfoIds = (ArrayList<Long>) data;
            }
            if (readInfoIds == null) {
                readInfoIds = new ArrayList<Long>();
            }
        }
        readInfoIds.add(infoId);
        if (readInfoIds.size() > MAX_SIZE) {
            // drop the oldest entry
            readInfoIds.remove(0);
        }
        KVCacheUtil.cacheData(INFO_READ_CACHE_KEY, readInfoIds, 0, 0);
    }

    /**
     * Looks up the cached list without creating one, so it returns false when nothing has been
     * stored yet.
     */
    public static synchronized boolean hasRead(long infoId) {
        if (readInfoIds == null) {
            Object data = KVCacheUtil.getCacheData(INFO_READ_CACHE_KEY);
            if (data instanceof ArrayList<?>) {
                readInfoIds = (ArrayList<Long>) data;
            }
        }
        if (readInfoIds == null) {
            return false;
        } else {
            return readInfoIds.contains(infoId);
        }
    }
}
