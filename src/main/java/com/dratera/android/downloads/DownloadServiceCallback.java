package com.dratera.android.downloads;

/**
 * 回调 DownloadService 被启动
 */
public interface DownloadServiceCallback {

    /**
     * DownloadService 启动时的回调函数
     */
    public void onDownloadServiceCreate();
}
