/*
 * Callbacks a host UI implements to react to WebView page events, titles, errors and downloads,
 * plus errorUrl and playMedia hooks.
 */
package com.dratera.lib.webview;

import android.graphics.Bitmap;
import android.webkit.DownloadListener;
import android.webkit.WebView;

/**
 * WEBVIEW加载时的提示UI类接口
 * 
 */
public interface WebviewListener extends DownloadListener{
    /**
     * 收到页面标题
     */
    void onReceivedTitle(String title);

    /**
     * 加载html前 外方处理
     */
    boolean shouldOverrideUrlLoading(WebView view, String url);

    /**
     * 页面开始加载
     */
    void onPageStarted(WebView view, String url, Bitmap favicon);

    /**
     * 页面加载完成
     */
    void onPageFinished(WebView view, String url);

    /**
     * 处理加载Error的情况
     */
    void onReceivedError(WebView view, int errorCode, String description,
                         String failingUrl);

    String errorUrl();

    void playMedia(String refer);

}
