package com.dratera.lib.webview;

/**
 * the webview load finish listener
 */
public interface LoadListener {

    /**
     * Receives the cached or the freshly loaded ZHWebviewData; not called once the controller is
     * stopped or destroyed.
     */
    void loadFinish(Object taskResult);
}
