/*
 * Serves the web views' data through one shared instance: cache reads, writes and clearing go
 * straight to WebviewUtil, and page data is loaded through the engine API. loadWebviewData wraps
 * the caller's callback so the engine's ZHBlogWebData result reaches it as ZHWebviewData.
 */
package com.dratera.android.blog.webview;

import com.dratera.android.datacache.WebviewUtil;
import com.dratera.android.dto.info.ZHBlogWebData;
import com.dratera.android.engine.ZHBlogEngineFactory;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.dto.info.ZHWebviewCache;
import com.dratera.lib.dto.info.ZHWebviewData;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.webview.WebviewDataListener;

import java.io.File;

/**
 * The app's data source for the template web views: the page templates and article JSON come from
 * the news server (Engine.getWebviewData) and are kept in the web cache table and directory of
 * WebviewUtil.
 */
public class DefaultDataListener implements WebviewDataListener {

    private static DefaultDataListener INSTANCE;

    /**
     * Synchronized lazy creation with a private constructor, so every caller gets the same
     * instance.
     */
    public static synchronized DefaultDataListener instance() {
        if (INSTANCE == null) {
            INSTANCE = new DefaultDataListener();
        }
        return INSTANCE;
    }

    private DefaultDataListener() {
    }

    @Override
    public void insertCache(String key, String filepath, long filesize, long maxage, long timestamp,
            ZHWebviewData content) {
        // All six values are passed on unchanged; getCache later looks the entry up by the same
        // key.
        WebviewUtil.insertCache(key, filepath, filesize, maxage, timestamp, content);
    }

    @Override
    public ZHWebviewCache getCache(String key) {
        return WebviewUtil.getCache(key);
    }

    @Override
    public void cleanData() {
        // Empties the same WebviewUtil store that insertCache and getCache use.
        WebviewUtil.clear();
    }

    @Override
    public void loadWebviewData(long classId, long id, String url, long timestamp,
            final TaskCallback<ZHWebviewData, Failture, Void> listener) {
        // The wrapper forwards success, failure and finish unchanged, so the caller sees the same
        // sequence of calls as the engine's callback; passing ZHBlogWebData on as ZHWebviewData
        // compiles only because it is a subtype.
        ZHBlogEngineFactory.getDrateRaEngineAPI().getWebviewData(classId, id, url, timestamp,
                new TaskCallback<ZHBlogWebData, Failture, Void>() {

                    @Override
                    public void onSuccess(ZHBlogWebData content) {
                        listener.onSuccess(content);
                    }

                    @Override
                    public void onFailure(Failture failture) {
                        listener.onFailure(failture);
                    }

                    @Override
                    public void onFinish() {
                        listener.onFinish();
                    }
                });
    }

    @Override
    public File getCacheDir() {
        // Comes from WebviewUtil as well, so the cache files sit next to the cache table they
        // belong to.
        return WebviewUtil.getCacheDir();
    }
}
