package com.dratera.lib.webview;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.text.ClipboardManager;
import android.util.Pair;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebSettings.RenderPriority;
import android.webkit.WebSettings.TextSize;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.dratera.lib.StaticWrapper;
import com.dratera.lib.net.ConnectionManager;
import com.dratera.lib.util.StringUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class WebviewProxy {

	public static final String ZHSCHEMA = "dratera";
	private static final String ZHMAIL_SCHEMA = "mailto";

	private static final String ZHBROWSE_HTML_HOST = "MobileNews";
	private static final String ZHBROWSE_INFO_HOST = "onInfoClicked";
	private static final String ZHVIDEO = "onVideoPlay";
	private static final String ZHMAP = "onMapClicked";

	private static final String QUR_CLASSID = "classid";
	private static final String QUR_ID = "id";
	private static final String QUR_LATITUDE = "latitude";
	private static final String QUR_LOGITUDE = "longitude";
	private static final String QUR_TITLE = "title";
	private static final String QUR_ZOOM = "zoom";

	protected static final String TAG = "webviewproxy";

	private BrowseController browseController;

	protected Handler handler;
	protected WebviewDataListener dataListener;
	protected WebviewListener webviewListener;
	protected WebView webView;
	protected Context context;

	private boolean isBacking = false;
	private String innerHtml = null;
	private String title = null;
	private final ImageBrowseUtil ibu;

	public WebviewProxy(Context context, WebView webView,
			WebviewListener webviewListener, WebviewDataListener dataListener) {
		this.context = context;
		this.webView = webView;
		this.webviewListener = webviewListener;
		this.dataListener = dataListener;
		if (webviewListener == null || dataListener == null) {
			throw new IllegalArgumentException(
					"webview listener and data listener cannot be null");
		}
		initViews();
		this.handler = new Handler();
		ibu = new ImageBrowseUtil(context, webView, handler);
		ibu.setupJsIntrface();
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		ibu.onActivityResult(requestCode, resultCode, data);
	}

	public void browse(String content, long ztemscate, long mobilenewsid,
			String url, LoadListener listener) {
		browseController = new BrowseController(webView, ztemscate,
				mobilenewsid, url, dataListener);
		browseController.browse(content, listener);
	}

	protected String errorUrl() {
		return "file:///android_asset/error.html";
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initViews() {
		WebSettings setting = webView.getSettings();
		setting.setSupportZoom(true);
		setting.setBuiltInZoomControls(false);
		setting.setUseWideViewPort(false);
		setting.setJavaScriptEnabled(true);
		setting.setRenderPriority(RenderPriority.HIGH);
		setting.setTextSize(TextSize.NORMAL);

		webView.addJavascriptInterface(new JSInnerHtml(), "INNER");
		webView.setDownloadListener(webviewListener);
		webView.setWebViewClient(new MyWebViewClient());
		webView.setWebChromeClient(new MyWebChromeClient());

		CookieManager.allowFileSchemeCookies();
		CookieManager.getInstance().setAcceptCookie(true);
		ArrayList<Pair<String, String>> cookies = StaticWrapper
				.GetCookieString();
		for (Pair<String, String> pair : cookies) {
			CookieManager.getInstance().setCookie(".dratera.com/",
					String.format("%s=%s", pair.first, pair.second));
		}
	}

	public void pause() {
		webView.pauseTimers();
		callHiddenWebViewMethod("onPause");
	}

	public void resume() {
		webView.resumeTimers();
		callHiddenWebViewMethod("onResume");
	}

	public void stop() {
		webView.loadUrl("about:blank");
		if (browseController != null) {
			browseController.stop();
		}
	}

	public void destroy() {
		webView.setVisibility(View.GONE);
		if (browseController != null) {
			browseController.destroy();
		}
		webView.destroy();
	}

	public String getShareUrl() {
		if (browseController != null)
			return browseController.getshareUrl();
		return null;
	}

	public void back() {
		String curUrl = this.webView.getUrl();
		String errorUrl = this.webviewListener.errorUrl();
		if (!(curUrl == null || !curUrl.equals(errorUrl))) {
			this.isBacking = true;
			webView.goBack();
		} else {
			webView.goBack();
		}
	}

	private void callHiddenWebViewMethod(String name) {
		if (webView != null) {
			try {
				Method method = WebView.class.getMethod(name);
				method.invoke(webView);
			} catch (NoSuchMethodException e) {
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
			}
		}
	}

	public void setImageBrowseStyle(StyleParam param) {
		ibu.setStyle(param);
	}
	
	public void showNote(final String mediaUrl) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage("观看视频需要较流畅的网络环境，建议您在wifi或3G网络下进行观看")
				.setCancelable(false)
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
								webviewListener.playMedia(mediaUrl);
							}
						});
		AlertDialog alert = builder.create();
		alert.show();
	}

	class JSInnerHtml extends JSBase {

		public void processHTML(String html) {
			innerHtml = html;
		}

		public void copyHtmlTextContent(String s) {
			// 将标记字符替换为转载声明
			s = s.replace("\u0003", "\n【转自正和岛 dratera.com】\n");
			ClipboardManager cm = (ClipboardManager) context
					.getSystemService(Context.CLIPBOARD_SERVICE);
			cm.setText(s);
			Toast.makeText(context, "已复制到剪贴板", Toast.LENGTH_SHORT).show();
		}

	}

	public String getInnerHtml() {
		return innerHtml;
	}

	public void copyTextContent() {
		webView.loadUrl("javascript:window.INNER.copyHtmlTextContent(document.body.textContent);");
	}

	public String getTitle() {
		return title;
	}

	private final class MyWebChromeClient extends WebChromeClient {

		@Override
		public void onReceivedTitle(WebView view, String tit) {
			super.onReceivedTitle(view, tit);
			title = tit;
			webviewListener.onReceivedTitle(tit);
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
		}
	}

	private final class MyWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String s) {
			boolean result;
			if (StringUtil.isNullOrEmpty(s)) {
				result = false;
			} else {
				Uri uri = Uri.parse(s);
				String schema = uri.getScheme();
				if (schema.equals(ZHSCHEMA)) {
					String host = uri.getHost();
					if (host.equals(ZHBROWSE_HTML_HOST)) {
						long classId = Long.parseLong(uri.getQueryParameter(
								QUR_CLASSID));
						long id = Long.parseLong(uri.getQueryParameter(QUR_ID));
						BrowseController bc = new BrowseController(view,
								classId, id, null, dataListener);
						browseController = bc;
						bc.browse(null);
						result = true;
					} else if (host.equals(ZHBROWSE_INFO_HOST)) {
						String infourl = uri.getQueryParameter("infourl");
						BrowseController bc = new BrowseController(view, 2, -1,
								infourl, dataListener);
						browseController = bc;
						bc.browse("正和岛资讯");
						result = true;
					} else if (host.equals(ZHVIDEO)) {
						String src = uri.getQueryParameter("src");
						if(ConnectionManager.getInstance().getNetType() == 0){
							showNote(src);
						}else{
							webviewListener.playMedia(src);	
						}
						result = true;
					}else if(host.equals(ZHMAP)){
						String title = uri.getQueryParameter(QUR_TITLE);
						double latitude = Double.valueOf(uri.getQueryParameter(QUR_LATITUDE));
						double logitude = Double.valueOf(uri.getQueryParameter(QUR_LOGITUDE));
						int zoom = Integer.parseInt(uri.getQueryParameter(QUR_ZOOM));
						Uri mUri=Uri.parse("geo:"+latitude+","+logitude+"?q="+Uri.encode(title)+"&z="+zoom);  
		                Intent mIntent=new Intent(Intent.ACTION_VIEW, mUri);  
		                context.startActivity(mIntent);  
						result = true;
					}else {
						result = webviewListener.shouldOverrideUrlLoading(view, s);
					}
				} else if (schema.equals(ZHMAIL_SCHEMA)) {
					String[] host = s.split(":");
					if (host.length > 1) {
						Intent i = new Intent(Intent.ACTION_SEND);
						i.setType("message/rfc822");
						i.putExtra(Intent.EXTRA_EMAIL,
								new String[] { host[1] });
						context.startActivity(i);
						result = true;
					} else {
						result = webviewListener.shouldOverrideUrlLoading(view, s);
					}
				} else {
					result = webviewListener.shouldOverrideUrlLoading(view, s);
				}
			}
			return result;
		}

		public void onLoadResource(WebView webview, String paramString) {
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			webviewListener.onReceivedError(view, errorCode, description,
					failingUrl);
			if (isBacking) {
				view.goBack();
				isBacking = false;
			}
		}

		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			webviewListener.onPageStarted(view, url, favicon);
		}

		public void onPageFinished(WebView view, String url) {
			String s = ImageBrowseUtil.getJSString();
			webView.loadUrl(s);
			// 获取网页内html的正文内容
			webView.loadUrl("javascript:window.INNER.processHTML(document.getElementsByTagName('html')[0].innerHTML);");
			webviewListener.onPageFinished(view, url);
		}

	}
}
