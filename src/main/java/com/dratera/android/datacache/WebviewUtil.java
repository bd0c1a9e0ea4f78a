/*
 * Keeps a size-bounded disk cache of web page data. Each entry is a row in the web_cache table
 * that points at a file and records its length, age limit, creation and last-visit times, plus
 * optional JSON content serialized to a blob. A process-wide running total of content_length is
 * loaded lazily from the table and adjusted on every insert and delete, so eviction is decided
 * without re-summing. Each insert schedules a background flush that, once the total exceeds 5 MiB,
 * drops expired rows first and then the least recently visited ones, sparing the key just
 * inserted. Reads remove expired entries and refresh the visit time of live ones.
 */
package com.dratera.android.datacache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.dratera.android.blog.DrateRaApplication;
import com.dratera.android.dto.info.ZHBlogWebData;
import com.dratera.improtocol.utils.FileManager;
import com.dratera.lib.dto.info.ZHWebviewCache;
import com.dratera.lib.dto.info.ZHWebviewData;
import com.dratera.lib.task.GsonHelper;
import com.dratera.lib.util.MLog;
import com.dratera.lib.util.StringUtil;

import java.io.File;

public class WebviewUtil {

    public static final String TAG = "webcache";

    static final String FILENAME_CACHE = "zhwebview";

    /**
     * Eviction threshold for the running total: 5 * 1024 * 1024 = 5,242,880 in content_length
     * units.
     */
    private static final long MAX_TOTAL_SIZE = 5 * 1024 * 1024;

    /**
     * Caps how many rows one flushValidCache pass removes; because the loop tests count <= 5 after
     * incrementing, up to six rows go per pass.
     */
    private static final int MAX_FLUSH_COUNT = 5;

    /**
     * Running sum of content_length over all rows; -1 means not yet loaded, and init() replaces it
     * with the table's SUM before first use.
     */
    private static long TOTAL_CONTENT_LENGTH = -1;

    /**
     * Filled lazily by getCacheDir and kept for the life of the process.
     */
    private static File CACHE_DIR = null;

    /**
     * maxgae is stored as the maxage column and compared against whole seconds from currentSecond,
     * so it has to be given in seconds.
     */
    public static synchronized void insertCache(String key, String filepath,
            long contentLength, long maxgae, long timestamp,
            ZHWebviewData content) {
        // Entries without a key, without a path or without a positive length are ignored without
        // any log.
        if (StringUtil.isNullOrEmpty(key) || StringUtil.isNullOrEmpty(filepath)
                || contentLength < 1)
            return;
        // The total has to be loaded before deleteCache subtracts the old entry's length;
        // otherwise the subtraction would hit the -1 sentinel and be lost when init later reloads
        // the sum.
        init();
        // When a key is inserted again, its old row is removed and its length taken off the total,
        // so the same key is not counted twice.
        deleteCache(key);

        ContentValues values = new ContentValues();
        // Content is optional; if JSON conversion or serialization throws, the row is still
        // written, just without a content blob.
        if (content != null) {
            try {
                String value = GsonHelper.GetCommonGson().toJson(content);
                byte[] bytes = SerializeUtil.getBytesFromObject(value);
                values.put("content", bytes);
            } catch (Exception e) {
            }
        }

        values.put("key", key);
        values.put("filepath", filepath);
        values.put("content_length", contentLength);
        values.put("maxage", maxgae);
        // created and last_visit_time both start at the current second, which makes a fresh entry
        // the most recently visited.
        values.put("created", currentSecond());
        values.put("last_visit_time", currentSecond());
        values.put("timestamp", timestamp);
        DatabaseHelper.getDbHelperInstance().insert("web_cache", values);
        // Example: a total of 5,000,000 plus a 300,000 insert gives 5,300,000, which is above the
        // limit, so the flush scheduled below will evict.
        TOTAL_CONTENT_LENGTH += contentLength;
        MLog.d(TAG, "insert " + key);
        // Eviction runs off the calling thread, and flushCache takes the same class lock, so it
        // cannot begin until this method has returned. Passing the new key keeps the entry just
        // written from being evicted by its own insert.
        AsyncUtil.submit(new Runnable() {

            @Override
            public void run() {
                flushCache(key);
            }
        });
    }

    // Doubles single quotes so a value can be placed inside a quoted SQL literal
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Removes the row for key, if any, and subtracts its stored length from the total; any
     * exception, including one from a null cursor, is swallowed.
     */
    private static void deleteCache(String key) {

        Cursor cursor = null;
        String where = String.format("%s='%s'", "key", escapeSql(key));
        try {
            cursor = DatabaseHelper.getDbHelperInstance().query("web_cache", null, where, null);
            if (cursor.moveToFirst()) {
                ZHWebviewCache cache = createWebviewCache(cursor);
                DatabaseHelper.getDbHelperInstance().delete("web_cache", where);
                TOTAL_CONTENT_LENGTH -= cache.contentLength;
                MLog.d(TAG, "delete " + key);
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }

    /**
     * Sums content_length across the table in SQL; returns -1 when no cursor comes back or reading
     * fails, which leaves init to retry on its next call.
     */
    private static long getTotalContentLength() {
        long value = -1;
        Cursor c = null;
        c = DatabaseHelper.getDbHelperInstance().query("web_cache",new String[] {"SUM(content_length) as total" }, null, null);
        if (c == null) {
            return value;
        }

        try {
            if (c.moveToFirst()) {
                value = c.getLong(0);
            }
        } catch (RuntimeException ex) {
            MLog.d(TAG, "Caught unexpected exception.", ex);
        } finally {
            c.close();
            c = null;
        }
        return value;
    }

    private static void init() {
        // Only a negative total triggers a reload, so a loaded total of zero is kept as it is.
        if (TOTAL_CONTENT_LENGTH < 0) {
            TOTAL_CONTENT_LENGTH = getTotalContentLength();
        }
    }

    /**
     * Deletes every row whose created+maxage is earlier than now, along with its file, except the
     * row keyed includekey. Example: created 1000 and maxage 60 at now 1061 gives 1060 < 1061, so
     * the row is deleted.
     */
    private static void flushExpireCache(String includekey) {
        Cursor cursor = null;
        long current = currentSecond();
        String where = "created+maxage<" + current;
        cursor = DatabaseHelper.getDbHelperInstance().query("web_cache",null, where, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    int colKey = cursor
                            .getColumnIndexOrThrow("key");
                    int colPath = cursor
                            .getColumnIndexOrThrow("filepath");
                    int colLen = cursor
                            .getColumnIndexOrThrow("content_length");
                    String key = cursor.getString(colKey);
                    // In a do-while, continue jumps straight to the moveToNext test, so the
                    // protected row is left in place and the scan goes on.
                    if (key == null ? includekey == null : key.equals(includekey)) {
                        continue;
                    }
                    String filepath = cursor.getString(colPath);
                    long contentLength = cursor.getLong(colLen);
                    String delwhere = String.format("%s='%s'",
                            "key", escapeSql(key));
                    DatabaseHelper.getDbHelperInstance().delete("web_cache",delwhere);
                    File file = new File(filepath);
                    if (file.exists()) {
                        file.delete();
                    }
                    TOTAL_CONTENT_LENGTH -= contentLength;
                    MLog.d(TAG, "delete expire " + key + ", " + contentLength
                            + ", " + filepath);
                } while (cursor.moveToNext());
            }
        } catch (RuntimeException ex) {
            MLog.d(TAG, "Caught unexpected exception.", ex);
        } finally {
            cursor.close();
            cursor = null;
        }
    }

    /**
     * Evicts rows in ascending last_visit_time order, least recently visited first, deleting their
     * files and shrinking the total.
     */
    private static void flushValidCache(String includekey) {
        Cursor cursor = null;
        cursor = DatabaseHelper.getDbHelperInstance().query("web_cache",null, null, "last_visit_time");
        int count = 0;
        try {
            if (cursor.moveToFirst()) {
                do {
                    int colKey = cursor
                            .getColumnIndexOrThrow("key");
                    int colPath = cursor
                            .getColumnIndexOrThrow("filepath");
                    int colLen = cursor
                            .getColumnIndexOrThrow("content_length");
                    int colTime = cursor
                            .getColumnIndexOrThrow("last_visit_time");
                    String key = cursor.getString(colKey);
                    if (key == null ? includekey == null : key.equals(includekey)) {
                        continue;
                    }
                    String filepath = cursor.getString(colPath);
                    long contentLength = cursor.getLong(colLen);
                    long lastvisittime = cursor.getLong(colTime);
                    String where = String.format("%s='%s'",
                            "key", escapeSql(key));
                    DatabaseHelper.getDbHelperInstance().delete("web_cache",where);
                    TOTAL_CONTENT_LENGTH -= contentLength;
                    File file = new File(filepath);
                    if (file.exists()) {
                        file.delete();
                    }
                    MLog.d(TAG, lastvisittime + " "
                            + TOTAL_CONTENT_LENGTH + "delete valid " + key
                            + ", " + contentLength + ", " + filepath);
                    // The loop then stops at the last row, after six deletions, or once the total
                    // is back at or below 5 MiB. Because the test follows the body, the first row
                    // examined is removed without checking the limit, unless it is the protected
                    // key.
                    count++;
                } while (cursor.moveToNext() && count <= MAX_FLUSH_COUNT
                        && TOTAL_CONTENT_LENGTH > MAX_TOTAL_SIZE);
            }
        } catch (RuntimeException ex) {
            MLog.d(TAG, "Caught unexpected exception.", ex);
        } finally {
            cursor.close();
            cursor = null;
        }

    }

    /**
     * Debug listing of every row in last-visit order at verbose level, logged around each eviction
     * step.
     */
    private static void printCache() {
        Cursor cursor = null;
        cursor = DatabaseHelper.getDbHelperInstance().query("web_cache",null, null, "last_visit_time");
        try {
            if (cursor.moveToFirst()) {
                do {
                    int colKey = cursor
                            .getColumnIndexOrThrow("key");
                    int colLen = cursor
                            .getColumnIndexOrThrow("content_length");
                    int colTime = cursor
                            .getColumnIndexOrThrow("last_visit_time");
                    int colExpire = cursor
                            .getColumnIndexOrThrow("maxage");
                    String key = cursor.getString(colKey);
                    long contentLength = cursor.getLong(colLen);
                    long lastvisittime = cursor.getLong(colTime);
                    long expiretime = cursor.getLong(colExpire);
                    MLog.v(TAG, lastvisittime + ", "
                            + expiretime + ", " + key + ", "
                            + contentLength);
                } while (cursor.moveToNext());
            }
        } catch (RuntimeException ex) {
            MLog.d(TAG, "Caught unexpected exception.", ex);
        } finally {
            cursor.close();
            cursor = null;
        }
    }

    /**
     * Evicts only while the total exceeds 5 MiB: expired rows go first, and least recently visited
     * rows go only if that was not enough.
     */
    private static synchronized void flushCache(String includekey) {

        init();
        if (TOTAL_CONTENT_LENGTH > MAX_TOTAL_SIZE) {
            printCache();
            MLog.d(TAG, "--------------");
            flushExpireCache(includekey);
            if (TOTAL_CONTENT_LENGTH > MAX_TOTAL_SIZE) {
                printCache();
                flushValidCache(includekey);
                printCache();
            }
        }
    }

    /**
     * Returns the row for key, or null if it is absent, expired or unreadable. An entry counts as
     * expired once now - created >= maxAge. For example, with created 1000 and maxAge 60 the entry
     * is still returned at 1059, but at 1060 it is deleted along with its file.
     */
    public static synchronized ZHWebviewCache getCache(String key) {
        Cursor cursor = null;
        String where = String.format("%s='%s'", "key", escapeSql(key));
        cursor = DatabaseHelper.getDbHelperInstance().query("web_cache",null, where, null);
        if (cursor == null) {
            return null;
        }

        ZHWebviewCache cache = null;
        try {
            if (cursor.moveToFirst()) {
                long current = currentSecond();
                cache = createWebviewCache(cursor);
                if (current - cache.created >= cache.maxAge) {
                    File file = new File(cache.filepath);
                    if (file.exists()) {
                        file.delete();
                    }
                    TOTAL_CONTENT_LENGTH -= cache.contentLength;
                    cache = null;
                    DatabaseHelper.getDbHelperInstance().delete("web_cache",where);
                    MLog.w(TAG, "delete " + key);
                }
            }
        } catch (RuntimeException ex) {
            MLog.w(TAG, "Caught unexpected exception.", ex);
        } finally {
            cursor.close();
            cursor = null;
        }

        // Updating last_visit_time here moves a hit to the back of flushValidCache's eviction
        // order.
        if (cache != null) {
            ContentValues values = new ContentValues();
            long current = currentSecond();
            values.put("last_visit_time", current);
            int count = DatabaseHelper.getDbHelperInstance().update("web_cache",values, where);
            if (count > 0) {
                MLog.d(TAG, key + " " + current);
            }
        }
        return cache;
    }

    /**
     * Maps the cursor's current row to a ZHWebviewCache. Every column must exist
     * (getColumnIndexOrThrow), but a NULL value leaves the field at its default. The content blob
     * is turned back into the JSON string and parsed as ZHBlogWebData; a failure there is printed
     * and leaves content unset.
     */
    private static ZHWebviewCache createWebviewCache(Cursor cursor) {
        if (cursor == null) {
            return null;
        }

        int colCreated;
        int colMaxAge;
        int colFilePath;
        int colContentLength;
        int colKey;
        int colTimeStamp;
        int colLastVisited;
        int colContent;

        colCreated = cursor.getColumnIndexOrThrow("created");
        colMaxAge = cursor.getColumnIndexOrThrow("maxage");
        colFilePath = cursor.getColumnIndexOrThrow("filepath");

        colContentLength = cursor
                .getColumnIndexOrThrow("content_length");
        colKey = cursor.getColumnIndexOrThrow("key");
        colTimeStamp = cursor.getColumnIndexOrThrow("timestamp");

        colLastVisited = cursor
                .getColumnIndexOrThrow("last_visit_time");
        colContent = cursor
                .getColumnIndexOrThrow("content");

        ZHWebviewCache item = new ZHWebviewCache();
        if (!cursor.isNull(colContentLength)) {
            item.contentLength = cursor.getLong(colContentLength);
        }
        if (!cursor.isNull(colCreated)) {
            item.created = cursor.getLong(colCreated);
        }
        if (!cursor.isNull(colFilePath)) {
            item.filepath = cursor.getString(colFilePath);
        }
        if (!cursor.isNull(colKey)) {
            item.key = cursor.getString(colKey);
        }
        if (!cursor.isNull(colLastVisited)) {
            item.lastVisted = cursor.getLong(colLastVisited);
        }

        if (!cursor.isNull(colMaxAge)) {
            item.maxAge = cursor.getLong(colMaxAge);
        }

        if (!cursor.isNull(colTimeStamp)) {
            item.timestamp = cursor.getLong(colTimeStamp);
        }

        if (!cursor.isNull(colContent)) {
            try {
                byte[] bytes = cursor.getBlob(colContent);
                String jsonString = (String) SerializeUtil
                        .getObjectFromBytes(bytes);
                item.content = GsonHelper.GetCommonGson().fromJson(jsonString,
                        ZHBlogWebData.class);
            } catch (Exception e) {
                // 反序列化失败
                e.printStackTrace();
            }
        }

        return item;
    }

    /**
     * Whole seconds since the epoch; all stored times and every age comparison use this unit.
     */
    private static long currentSecond() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * Removes every row and hands the cache directory to FileManager.clearDir.
     */
    public static void clear() {
        DatabaseHelper.getDbHelperInstance().delete("web_cache",null);
        FileManager.clearDir(getCacheDir());
    }

    /**
     * Resolves the zhwebview folder under the application's files directory once, from the
     * application context, and reuses it afterwards.
     */
    public static File getCacheDir() {
        if (CACHE_DIR == null) {
            Context context = DrateRaApplication.APP_CONTEXT;
            CACHE_DIR = new File(context.getFilesDir(), FILENAME_CACHE);
        }
        return CACHE_DIR;
    }
}
