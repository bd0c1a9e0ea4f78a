/*
 * Hosts a WebView inside a tab page and sends page lifecycle events and activity results to a
 * WebviewProxy built around it. onCreate finds the WebView in the inherited content view and
 * builds the proxy. onStart, onStop, onDestroy and onActivityResult then reach the proxy only when
 * isCreated() reports true. Page titles from the web content are copied to the host activity's
 * title unless refreshTitle has been switched off.
 */
package com.dratera.android.blog.view.tabpage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;

import com.zenlato.app.R;
import com.dratera.android.blog.BaseActivity;
import com.dratera.android.blog.webview.DefaultDataListener;
import com.dratera.lib.tabpage.BaseTabPage;
import com.dratera.lib.tabpage.ZHTabInfo;
import com.dratera.lib.webview.WebviewListener;
import com.dratera.lib.webview.WebviewProxy;
import com.dratera.media.video.MediaActivity;

public abstract class BaseWebTabPage extends BaseTabPage<View> implements
		WebviewListener {

	protected WebviewProxy webviewProxy = null;
	protected WebView webView = null;
	protected boolean refreshTitle = true;

	public BaseWebTabPage(Activity context, Handler uiHandler, ZHTabInfo tabInfo) {
		super(context, uiHandler, tabInfo);
	}

	@Override
	public void onDownloadStart(String url, String userAgent,
			String contentDisposition, String mimetype, long contentLength) {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(isCreated()){
			webviewProxy.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// The lookup runs after super.onCreate(). If contentView has no view with id webview,
		// findViewById returns null and that null goes into the proxy.
		webView = (WebView) contentView.findViewById(R.id.webview);
		webviewProxy = new WebviewProxy(context, webView, this,
				DefaultDataListener.instance());
	}
	
	@Override
	public void onStart() {
		super.onStart();
		if(isCreated()){
			webviewProxy.resume();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		if(isCreated()){
			webviewProxy.pause();
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if(isCreated()){
			webviewProxy.destroy();
		}
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {

	}

	@Override
	public String errorUrl() {
		// Points at a page bundled in the app's assets rather than at a network address.
		return "file:///android_asset/error.html";
	}

	@Override
	public void onPageFinished(WebView view, String url) {

	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {

	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return false;
	}

	@Override
	public void playMedia(String mediaUrl) {
		// The URL travels under the extra key media_url, so the receiving activity has to read it
		// with that same key.
		Intent intent = new Intent(context, MediaActivity.class);
		intent.putExtra("media_url", mediaUrl);
		context.startActivity(intent);
	}

	@Override
	public void onReceivedTitle(String title) {
		// A title is applied only when the host is a BaseActivity and refreshTitle is true; any
		// other activity keeps its title.
		if (context instanceof BaseActivity && refreshTitle) {
			((BaseActivity) context).setTitle(title);
		}
	}

	/**
	 * Turns the copying of page titles into the activity title on or off, starting with the next
	 * title received.
	 */
	public void setRefreshTitle(boolean refresh) {
		this.refreshTitle = refresh;
	}

}
