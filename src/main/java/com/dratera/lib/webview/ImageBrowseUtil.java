package com.dratera.lib.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.dratera.lib.image.FreeImageViewer;
import com.dratera.lib.image.ImgBrowsable;
import com.dratera.lib.task.GsonHelper;
import com.dratera.lib.util.DensityUtil;
import com.dratera.lib.util.MLog;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Lets the pictures of a web page be browsed full screen: getJSString() is run in the page once
 * it has loaded and makes every &lt;img&gt; clickable; a click reports all pictures (URL, top in
 * CSS px) and the one clicked through window.Android.showToast(json), which opens
 * FreeImageViewer. When the viewer comes back on another picture, the page scrolls to it.
 */
public class ImageBrowseUtil {

	private static final String TAG = "ImageBrowseUtil";

	public static final String JS_NAME = "Android";
	public static final int REQ_VIEW_IMAGE = 0x1b0e;
	private static final int BUTTON_SAVE = 100;

	/** One picture of the page. */
	public static class FreeImage implements ImgBrowsable {
		private static final long serialVersionUID = 1L;
		public String url;
		/** Distance from the top of the page, CSS px (dp). */
		public int top;

		@Override
		public String url() {
			return url;
		}
	}

	/** The pictures of the page and the index of the one clicked. */
	public static class FreeImages implements Serializable {
		private static final long serialVersionUID = 1L;
		public ArrayList<FreeImage> images;
		public int select;
	}

	private final Context context;
	private final WebView webView;
	private final Handler handler;
	private StyleParam style;
	private FreeImages images;

	public ImageBrowseUtil(Context context, WebView webView, Handler handler) {
		this.context = context;
		this.webView = webView;
		this.handler = handler;
	}

	public void setStyle(StyleParam style) {
		this.style = style;
	}

	public void setupJsIntrface() {
		webView.addJavascriptInterface(new JSImages(), JS_NAME);
	}

	/** The javascript: URL that makes the page's pictures clickable. */
	public static String getJSString() {
		return "javascript:(function(){var imgs=document.getElementsByTagName('img');"
				+ "for(var i=0;i<imgs.length;i++){(function(idx){imgs[idx].onclick=function(){"
				+ "var list=[];for(var j=0;j<imgs.length;j++){var r=imgs[j].getBoundingClientRect();"
				+ "list.push({url:imgs[j].src,top:Math.round(r.top+window.pageYOffset)});}"
				+ "window." + JS_NAME + ".showToast(JSON.stringify({images:list,select:idx}));};})(i);}})()";
	}

	/** Opens the viewer on the pictures the page reported. */
	void browse(String json) {
		FreeImages fi = GsonHelper.GetCommonGson().fromJson(json, FreeImages.class);
		if (fi == null || fi.images == null || fi.images.isEmpty()) {
			return;
		}
		if (fi.select < 0 || fi.select >= fi.images.size()) {
			fi.select = 0;
		}
		images = fi;
		Intent intent = new Intent(context, FreeImageViewer.class);
		intent.putExtra("freeimages", fi.images);
		intent.putExtra("from_index", fi.select);
		intent.putExtra("cur_index", fi.select);
		intent.putExtra("max_index", fi.images.size());
		intent.putExtra("btn_index", BUTTON_SAVE);
		if (style != null) {
			intent.putExtra("browse_style", style);
		}
		if (context instanceof Activity) {
			((Activity) context).startActivityForResult(intent, REQ_VIEW_IMAGE);
		} else {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

	/** Scrolls the page to the picture the viewer was left on. */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != REQ_VIEW_IMAGE || resultCode != Activity.RESULT_OK || data == null
				|| images == null) {
			return;
		}
		int to = data.getIntExtra("to_index", images.select);
		if (to < 0 || to >= images.images.size() || to == images.select) {
			return;
		}
		int byDp = images.images.get(to).top - images.images.get(images.select).top;
		int toY = webView.getScrollY() + DensityUtil.dip2px(byDp);
		int max = Math.max(0, DensityUtil.dip2px(webView.getContentHeight()) - webView.getHeight());
		webView.scrollTo(webView.getScrollX(), Math.max(0, Math.min(toY, max)));
	}

	private class JSImages extends JSBase {
		@JavascriptInterface
		public void showToast(final String json) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					try {
						browse(json);
					} catch (RuntimeException e) {
						MLog.e(TAG, "bad image list " + json, e);
					}
				}
			});
		}
	}
}
