package com.dratera.lib.webview;

import com.dratera.lib.async.http.Failture;
import com.dratera.lib.dto.info.ZHWebviewCache;
import com.dratera.lib.dto.info.ZHWebviewData;
import com.dratera.lib.task.TaskCallback;

import java.io.File;

/**
 * the network listener and caching listener
 */

public interface WebviewDataListener {
    /**
     * insert the cache entry
     * @param key
     */
    void insertCache(String key, String filepath, long filesize, long maxage, long timestamp, ZHWebviewData content);

    /**
     * get the cache entry for the key
     * @param key
     */
    ZHWebviewCache getCache(String key);

    /**
     * clear all the old data
     */
    void cleanData();

    /**
     * when data need loading, this callback is called
     * @param classId
     * @param id
     * @param url
     * @param timestamp
     * @param listener
     */
    void loadWebviewData(long classId, long id, String url, long timestamp, TaskCallback<ZHWebviewData, Failture, Void> listener);

    /**
     * the webview data cache directory to save html
     * @return
     */
    File getCacheDir();
}
