package com.dratera.lib.webview;

import android.webkit.JavascriptInterface;

import com.dratera.lib.util.MLog;

/**
 * Base of the objects the app's pages call through addJavascriptInterface. Every such object
 * also lets the page write to the app's log: window.NAME.log("text").
 */
public abstract class JSBase {

	private static final String TAG = "JSBase";

	@JavascriptInterface
	public void log(String message) {
		MLog.d(TAG, getClass().getSimpleName() + ": " + message);
	}
}
