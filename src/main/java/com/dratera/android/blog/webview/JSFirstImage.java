package com.dratera.android.blog.webview;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

/**
 * Reads the address of the first image of the page shown in a WebView (the picture a shared page
 * is shown with). config() puts a small script interface on the web view; fetchFirstImg() asks the
 * loaded page for its first img element and the answer reaches the JsCallBack on the handler's
 * thread. A page without images answers an empty string.
 */
public class JSFirstImage {

    public interface JsCallBack {
        void onFirstImageFetched(String imageUrl);
    }

    /** Name under which the page's script reaches this object. */
    static final String JS_NAME = "FIRSTIMG";

    private final Handler handler;
    private final JsCallBack callBack;

    private JSFirstImage(Handler handler, JsCallBack callBack) {
        this.handler = handler;
        this.callBack = callBack;
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public static JSFirstImage config(WebView webView, Handler handler, JsCallBack callBack) {
        JSFirstImage first = new JSFirstImage(handler, callBack);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(first, JS_NAME);
        return first;
    }

    /** Asks the page now in the web view for its first image; call it once the page has finished. */
    public void fetchFirstImg(WebView webView) {
        webView.loadUrl("javascript:(function(){var imgs=document.getElementsByTagName('img');"
                + "window." + JS_NAME + ".onFirstImage(imgs.length>0?imgs[0].src:'');})()");
    }

    /** Called by the page's script, on the web view's own thread. */
    @JavascriptInterface
    public void onFirstImage(final String src) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onFirstImageFetched(src);
            }
        });
    }
}
