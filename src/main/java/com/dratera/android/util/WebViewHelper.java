package com.dratera.android.util;

import android.webkit.WebView;

/**
 * Loads an address into a WebView. A "javascript:" address runs its script in the page that is
 * shown (evaluateJavascript, so the page is not replaced); any other address is loaded.
 */
public class WebViewHelper {

	private static final String JS_SCHEME = "javascript:";

	public static void loadUrlZH(WebView webView, String url) {
		if (webView == null || url == null) {
			return;
		}
		if (url.startsWith(JS_SCHEME)) {
			webView.evaluateJavascript(url.substring(JS_SCHEME.length()), null);
		} else {
			webView.loadUrl(url);
		}
	}
}
