/*
 * Hosts a web page in a WebView with back, forward, refresh, stop and share controls, and connects
 * page events to app features. onCreate wires the controls, resolves the URL from the intent and
 * loads it. The page clients keep the button states, the shareable URL in curUrl and the injected
 * scripts in step with each load. Calls from page scripts come back through JavaScriptInterface
 * and are posted to the handler; image browsing then returns through onActivityResult to scroll
 * smoothly. The share paths build a forward-news message from curUrl, imageUrl and the current
 * title.
 */
package com.dratera.android.blog.webview;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zenlato.app.R;
import com.dratera.afrag.UriMgr;
import com.dratera.afrag.info.ShareInfoDialog;
import com.dratera.android.blog.BaseActivity;
import com.dratera.android.blog.DrateRaApplication;
import com.dratera.android.util.DialogUtil;
import com.dratera.android.util.IMUIUtils;
import com.dratera.improtocol.IMProtocolUtils;
import com.dratera.improtocol.IMServerConfig;
import com.dratera.improtocol.proto.ZHMessageForwardNewsProto;
import com.dratera.improtocol.proto.ZHMessageProto;
import com.dratera.lib.image.FreeImageViewer;
import com.dratera.lib.net.ConnectionManager;
import com.dratera.lib.task.GsonHelper;
import com.dratera.lib.util.DensityUtil;
import com.dratera.lib.util.StringUtil;
import com.dratera.lib.webview.ImageBrowseUtil;
import com.dratera.lib.webview.JSBase;
import com.dratera.media.video.MediaActivity;
import com.dratera.zhislandim.dialog.ActionDialog;
import com.dratera.zhislandim.message.chat.SelectForwardDestFragActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.util.EncodingUtils;

/**
 * webview显示web页面
 * 
 */
public class WebViewActivity extends BaseActivity implements DownloadListener {

	protected WebView webView;
	protected LinearLayout loading;

	/**
	 * Index of the image the viewer was opened on; set together with images by showToast before
	 * RES_VIEW_IMAGE starts, and read in onActivityResult to compute the scroll distance.
	 */
	protected int fromIndex = 0;
	protected ImageBrowseUtil.FreeImages images = null;

	private ShareInfoDialog shareDialog = null;
	/**
	 * Chat destination chosen in the forward picker; isGroup tells whether that id is a group, and
	 * both are read when the share dialog's send button is pressed.
	 */
	protected long shareToUser = 0;
	protected Boolean isGroup = false;
	private Button backBtn;
	private Button forwardBtn;
	private Button refreshBtn;
	private Button closeBtn;
	private Button shareBtn;

	protected String imageUrl;
	/**
	 * URL of the page that is loading or loaded, with csk and platform parameters removed for the
	 * site's own host; this is the link that gets shared.
	 */
	protected String curUrl;
	/**
	 * Built once on the first showActionSheet call and then reused.
	 */
	protected Dialog numberDialog;
	public final static String ORIGINAL_URL_KEY = "original_url";
	public final static String URL_KEY = "url";
	public final static String PHONE_NEWS_URL ="http://m.phonenews.example/?mark=62b98140"; 
	
	public final static String INTENT_KEY_FOR_POST_STR = null;
	
	public final static String URL_IS_VALID = "url_is_valid";
	public static final int RES_VIEW_IMAGE = 101;
	/**
	 * URL that email sharing sends; it falls back to the loaded URL when the intent has no
	 * original-URL extra.
	 */
	private String originalUrl;
	private String mediaUrl;
	public static final int DIALOG_YES_PLAYMEDIA = 12;
	public final static int RES_SHARE_FRIEND_ID = 1000;

	@Override
	protected String getGAName() {
		return "网页";
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The window flag is only added on API 11 and later.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED); // 专门针对3.0开起硬件加速的设置
		}

		setContentView(R.layout.webview);
		updateNavigationBar();

		loading = (LinearLayout) findViewById(R.id.load);
		backBtn = (Button) findViewById(R.id.webviewback);
		// Back and forward start disabled and are re-evaluated by handleDone after each load or
		// error, once the history is known.
		backBtn.setEnabled(false);
		backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				webView.goBack();
			}
		});
		forwardBtn = (Button) findViewById(R.id.webviewforward);
		forwardBtn.setEnabled(false);
		forwardBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				webView.goForward();
			}
		});
		refreshBtn = (Button) findViewById(R.id.webviewrefresh);
		refreshBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				webView.reload();	
			}
		});
		closeBtn = (Button) findViewById(R.id.webviewclose);
		closeBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				webView.stopLoading();
			}
		});
		shareBtn = (Button) findViewById(R.id.webviewshare);
		shareBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Sharing is offered only while no load is in progress, so the menu acts on a
				// finished page and a settled curUrl.
				if (loading.getVisibility() != View.VISIBLE) {
					String title = "更多操作";
					List<String> btns = new ArrayList<String>();
					btns.add("分享给好友");
					btns.add("邮件分享");
					// The menu indices must match the switch in showActionSheet: 0 friends, 1
					// email, 2 chat session, 3 timeline; entries 2 and 3 appear only if the WeChat
					// app is installed, and 3 also needs a supported API level at or above the
					// constant.
					if(DrateRaApplication.getWeChatUtil().isWXAppInstalled()){
						btns.add("分享给微信朋友");
						if(DrateRaApplication.getWeChatUtil().getWXAppSupportAPI() >= 0x21020001){
							btns.add("分享到微信朋友圈");
						}
					}
					showActionSheet(title, btns);
				}
			}
		});
		webView = (WebView) findViewById(R.id.webview);

		WebSettings setting = webView.getSettings();

		setting.setSupportZoom(true);
		setting.setBuiltInZoomControls(false);
		setting.setUseWideViewPort(false);
		setting.setPluginState(WebSettings.PluginState.ON);
		setting.setJavaScriptEnabled(true);

		setting.setTextSize(WebSettings.TextSize.NORMAL);

		webView.setDownloadListener(this);

		String url = getIntent().getStringExtra(URL_KEY);
		originalUrl = getIntent().getStringExtra(ORIGINAL_URL_KEY);
		if(originalUrl == null){
			originalUrl = url;
		}
		Boolean urlIsValid = getIntent().getBooleanExtra(URL_IS_VALID, false);
		String valUrl;
		// A caller that sets URL_IS_VALID skips StringUtil.validUrl normalization; by default the
		// raw extra is normalized first.
		if (urlIsValid) {
			valUrl = url;
		} else {
			valUrl = StringUtil.validUrl(url);
		}

		webView.setWebViewClient(new MyWebViewClient());
		webView.setWebChromeClient(new MyWebChromeClient());
 
		// Page scripts reach the bridge object as window.Android; it must be added before the
		// first load for the page to see it.
		webView.addJavascriptInterface(new JavaScriptInterface(this), "Android");
		// Pass in a title prior to loading
		if(getIntent().getExtras() != null){
			setTitle(getIntent().getExtras().getString("title"));	
		}

		loadUrl(valUrl);
	}
	
	private void loadUrl(String valUrl){
		// With a non-empty post string the page is requested by POST with the encoded body;
		// otherwise a plain GET load is used.
		String postStr = getIntent().getStringExtra(INTENT_KEY_FOR_POST_STR);
		if(!StringUtil.isNullOrEmpty(postStr))
        {
            webView.postUrl(valUrl, EncodingUtils.getBytes(postStr, "BASE64"));
        }else{
        	webView.loadUrl(valUrl);
        }
	}
	

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored, so the scroll position and the share target
		// stay unchanged.
		if (resultCode != RESULT_OK)
			return;

		switch (requestCode) {
		case RES_VIEW_IMAGE:
			// If the viewer returns no to_index, the default fromIndex makes toIndex equal
			// fromIndex and nothing scrolls.
			int toIndex = data.getIntExtra("to_index", fromIndex);
			if (toIndex != fromIndex) {
				final ImageBrowseUtil.FreeImage fromImage = images.images.get(fromIndex);
				final ImageBrowseUtil.FreeImage toImage = images.images.get(toIndex);

				// Image tops are in dp, so their difference is converted to pixels. Example: tops
				// 100 and 400 dp at density 2 give scrollBy 600 px; from scrollY 200 that is toY
				// 800, which is kept if content 2000 px minus view 1000 px leaves a limit of 1000.
				int scrollByDp = toImage.top - fromImage.top;
				int scrollBy = DensityUtil.dip2px(scrollByDp);

				int contentHeight = DensityUtil.dip2px(webView
						.getContentHeight());
				int webViewHeight = webView.getHeight();
				int height = contentHeight - webViewHeight;

				int sy = webView.getScrollY();
				int toY = sy + scrollBy;
				// Clamping keeps the target inside the scrollable range, from 0 up to content
				// height minus view height.
				if (toY < 0)
					toY = 0;
				else if (height < toY)
					toY = height;
				SmoothScrollRunnable sr = new SmoothScrollRunnable(handler, sy,
						toY);
				handler.post(sr);
			}
			break;
		case RES_SHARE_FRIEND_ID:
			long userId = data.getLongExtra("selected_dest_id", 0);
			// A zero id means no destination was picked, so no dialog is shown.
			if(userId != 0){
				shareToUser = userId;
				isGroup = data.getBooleanExtra("selected_dest_is_group", false);
				showSharedDialog();
			}
			break;
		}
	}

	protected void showActionSheet(String title, List<String> menus) {
		// The menu list is applied only when the dialog is first built; later calls change the
		// title only, and the listener reads fields at click time.
		if (numberDialog == null) {
			numberDialog = DialogUtil.createActionSheet(this, title, "取消", null, menus,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							switch (which) {
							case DialogInterface.BUTTON_POSITIVE:// 取消
								numberDialog.dismiss();
								break;
							// The picker returns through onActivityResult with
							// RES_SHARE_FRIEND_ID, which stores the target and opens the share
							// dialog.
							case 0: {
								// 分享给好友
								numberDialog.dismiss();
								Intent intent = new Intent(WebViewActivity.this, SelectForwardDestFragActivity.class);
								startActivityForResult(intent, RES_SHARE_FRIEND_ID);
								break;
							}
							case 1:
								// 邮件分享
								try {
									// If no app can handle the send intent, the exception is
									// caught and a toast is shown.
									Intent emailIntent = new Intent(Intent.ACTION_SEND);
									emailIntent.setType("plain/text");
									emailIntent.putExtra(Intent.EXTRA_SUBJECT, "云帆文章分享");
									emailIntent.putExtra(Intent.EXTRA_TEXT,
											"我在云帆上发现一篇文章不错，推荐给你看看。网址: " + originalUrl);
									startActivity(Intent.createChooser(emailIntent, "请选择发送软件"));
								} catch (Exception e) {
									Toast.makeText(WebViewActivity.this, "E-Mail没有找到", Toast.LENGTH_SHORT).show();
								}
								break;
							case 2: {
								// 分享给微信朋友
								numberDialog.dismiss();
								ZHMessageForwardNewsProto.ZHMessageForwardNews news = createForwardNews();
								DrateRaApplication.getWeChatUtil().sendFeedMessageToSession(news.getTitle(),
										news.getDesc(), news.getPicurl(), news.getNewsUrl(), R.drawable.ic_launcher);
								break;
							}
							case 3: {
								// 分享到微信朋友圈
								numberDialog.dismiss();
								ZHMessageForwardNewsProto.ZHMessageForwardNews news = createForwardNews();
								DrateRaApplication.getWeChatUtil().sendFeedMessageToTimeLine(news.getTitle(),
										news.getDesc(), news.getPicurl(), news.getNewsUrl(), R.drawable.ic_launcher);
								break;
							}
							}
						}
					});
		}
		((ActionDialog) numberDialog).setTitle(title);
		numberDialog.show();
	}

	private final class MyWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning false lets the WebView load the URL itself; only links with the app's own
			// scheme go to UriMgr, and the WebView stops navigating to them.
			boolean handled = false;
			if (!StringUtil.isNullOrEmpty(url)) {
				Uri uri = Uri.parse(url);
				// app-internal links are opened by the resource manager
				if (uri.getScheme().equals("zhislandim")) {
					UriMgr.instance().viewRes(WebViewActivity.this, url);
					handled = true;
				}
			}
			return handled;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			// Buttons are reset first so refresh is available even when the error page is skipped.
			handleDone();
			
			String originalUrl = view.getOriginalUrl();
			// When both URLs are known and differ, the failure is in a sub-resource, not the main
			// page, so the page is left as is; otherwise the bundled error page replaces it.
			if(originalUrl != null && failingUrl != null){
				if(!originalUrl.equals(failingUrl)){
					return;
				}
			}
			
			// handle the error ourselves.
			webView.loadUrl("file:///android_asset/error.html");
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			try{
            	URI myUri = new URI(url);
            	String host = myUri.getHost();
            	// Share is enabled only for a parseable URL with a host that the server config
            	// allows and that is not the site's own host; a parse failure disables it.
            	if(host != null && IMServerConfig.getInstance().shouldEnableShareButton(myUri) && !host.equals("www.webhost.example")){
            		shareBtn.setEnabled(true);
            	}else{
            		shareBtn.setEnabled(false);
            	}
            }catch(URISyntaxException ex){
            	shareBtn.setEnabled(false);
            	ex.printStackTrace();
            }
			// While loading, stop replaces refresh; handleDone swaps them back.
			refreshBtn.setVisibility(View.GONE);
			closeBtn.setVisibility(View.VISIBLE);
			loading.setVisibility(View.VISIBLE);

			curUrl = url;
			
			// Each matching name=value pair is removed with a plain string replace. Example:
			// ?csk=abc&platform=android&id=5 becomes ?&&id=5; any exception, such as a URL with no
			// host, leaves curUrl as the raw URL.
			try{
				// strip session and platform parameters from the shareable url
				String tmp = curUrl;
				Uri uri = Uri.parse(curUrl);
				if(uri.getHost().equals("www.webhost.example")){
					String csk = uri.getQueryParameter("csk");
					if(!StringUtil.isNullOrEmpty(csk)){
						tmp = tmp.replace("csk=" + csk, "");
					}
					String plat = uri.getQueryParameter("platform");
					if(!StringUtil.isNullOrEmpty(plat)){
						tmp = tmp.replace("platform=" + plat, "");
					}
				}
				
				curUrl = tmp;
				
			}catch(Exception e){
				// keep the unmodified url
			}

		}

		@Override
		public void onPageFinished(WebView view, String url) {
			handleDone();
			webViewLoadFinished();

			// Scripts are injected only after the page has finished, in this order: the general
			// asset script, then the first-image script, then the activity-JSON script.
			loading.setVisibility(View.INVISIBLE);
			String s = initJS();
			webView.loadUrl(s);
			webView.loadUrl(firstImgUrlJS());
			webView.loadUrl(loadActivityJson());
			
		}

		/**
		 * Enables back and forward from the WebView history and shows refresh in place of stop; it
		 * is called from both onPageFinished and onReceivedError.
		 */
		private void handleDone() {
			if (webView.canGoBack())
				backBtn.setEnabled(true);
			else
				backBtn.setEnabled(false);
			if (webView.canGoForward())
				forwardBtn.setEnabled(true);
			else
				forwardBtn.setEnabled(false);
			refreshBtn.setVisibility(View.VISIBLE);
			closeBtn.setVisibility(View.GONE);
		}
	}

	private final class MyWebChromeClient extends WebChromeClient {
		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			// A title passed in the intent takes priority over the page's own title.
			if (getIntent().getExtras() != null && getIntent().getExtras().getString("title") != null) {
				title = getIntent().getExtras().getString("title");

			} 
			webViewTitleReceived(title);
		}
	}

	protected void onPause() {
		super.onPause();
		// pauseTimers pauses layout, parsing and JavaScript timers for every WebView in the
		// process, so onResume must resume them.
		webView.pauseTimers();
		// WebView's onPause and onResume are looked up by name; if the method is missing or the
		// call fails, the error is swallowed.
		callHiddenWebViewMethod("onPause");

	}

	protected void onResume() {
		super.onResume();
		webView.resumeTimers();
		callHiddenWebViewMethod("onResume");

	}

	@Override
	public void onStop() {
		// Loading a blank page when the activity is finishing stops the page's scripts and media
		// before onDestroy.
		if (isFinishing()) {
			webView.loadUrl("about:blank");
		}
		super.onStop();

	}

	@Override
	public void onDestroy() {
		// The WebView is destroyed before the superclass teardown, and no WebView call may follow
		// this.
		webView.destroy();
		super.onDestroy();
	}

	protected void updateNavigationBar( ) {
		enableBackButton();
	}

	/**
	 * Hook for subclasses; runs after every finished page load, before the scripts are injected.
	 */
	protected void webViewLoadFinished() {

	}

	protected void webViewTitleReceived(String title) {
		setTitle(title);
	}

	@Override
	protected int titleType() {
		return 1;
	}

	private void callHiddenWebViewMethod(String name) {
		if (webView != null) {
			try {
				Method method = WebView.class.getMethod(name);
				method.invoke(webView);
			} catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
				// method not available on this platform; ignore
			}
		}
	}
	
	
	/**
	 * Bridge methods run on a WebView background thread, not the UI thread, so each one posts its
	 * work to the activity handler.
	 */
	protected class JavaScriptInterface extends JSBase{
        Context mContext;

        /** Instantiate the interface and set the context */
        public JavaScriptInterface(Context c) {
            mContext = c;
        }

        /** Called from the web page to browse its images */
        @JavascriptInterface
        public void showToast(final String toast) {
            handler.post(new Runnable() {

				@Override
				public void run() {
					webView.getScrollX();
					
					// The JSON carries the image list and the selected index; images and fromIndex
					// are stored here because onActivityResult needs them to find the two image
					// positions.
					ImageBrowseUtil.FreeImages images = GsonHelper.GetCommonGson().fromJson(toast, ImageBrowseUtil.FreeImages.class);
					WebViewActivity.this.images = images;
					fromIndex = images.select;
					  
					Intent intent = new Intent(WebViewActivity.this, FreeImageViewer.class);
					intent.putExtra("freeimages", images.images); 
					intent.putExtra("from_index", images.select);
					intent.putExtra("cur_index", images.select);
					// max_index is the image count, so valid indices run from 0 to count minus 1.
					intent.putExtra("max_index", images.images.size()); 
					intent.putExtra("btn_index", BUTTON_INDEX);
					intent.putExtra("browse_style", IMUIUtils.imageBrowseStyle());
					startActivityForResult(intent, RES_VIEW_IMAGE);
				}
			});
        }
        
        @JavascriptInterface
        public void setImageUrl(final String imageUrl) {
            handler.post(new Runnable() {
				@Override
				public void run() {
					WebViewActivity.this.setImageUrl(imageUrl);
				}
			});
        }
        

        @JavascriptInterface
        public void setActivityJsonString(final String jsonString) {
               handler.post(new Runnable() {
                       @Override
                       public void run() {
                               getJsonObj(jsonString);
                       }
               });
               
        }
        
       
    }
	
	/**
	 * Hook for subclasses that receive the activity JSON from the page, always on the UI thread.
	 */
	protected void getJsonObj(String jsonString){
		
	}
	
	protected void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	
	protected ZHMessageForwardNewsProto.ZHMessageForwardNews createForwardNews(){
		ZHMessageForwardNewsProto.ZHMessageForwardNews news;
		CharSequence title;
		// The custom title bar's text is preferred when it exists; otherwise the activity title is
		// used.
		if(titleBar != null){
			title = titleBar.getTitle();
		}else{
			title = getTitle();
		}
		
		// Without an image from the page, the picture URL is the empty string; the page URL serves
		// as both link and description.
		if(imageUrl == null){
			news = ZHMessageForwardNewsProto.ZHMessageForwardNews.newBuilder().setTitle(title.toString()).setPicurl("")
					.setNewsUrl(curUrl).setDesc(curUrl).setClassId(4).build();
		}else{
			news = ZHMessageForwardNewsProto.ZHMessageForwardNews.newBuilder().setTitle(title.toString()).setPicurl(imageUrl)
					.setNewsUrl(curUrl).setDesc(curUrl).setClassId(4).build();
		}
		return news;
	}

	protected void showSharedDialog() {
		// Used container send object
		ZHMessageForwardNewsProto.ZHMessageForwardNews news = createForwardNews();
		
		// The dialog and its listener are built once; the listener reads userInfo, shareToUser and
		// isGroup at click time, so each call only refreshes them.
		if (shareDialog == null) {
			shareDialog = new ShareInfoDialog(this,
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							switch (v.getId()) {

							case R.id.share_btn_cancel:// 取消
								shareDialog.dismiss();
								break;
							case R.id.share_btn_send: {
								// 发送

								shareDialog.dismiss();
								ZHMessageForwardNewsProto.ZHMessageForwardNews news = (ZHMessageForwardNewsProto.ZHMessageForwardNews) shareDialog.userInfo;


                                String content = shareDialog.getContent();

                                // Any text the user typed goes first as a separate message, then
                                // the news card follows to the same destination.
                                if( !StringUtil.isNullOrEmpty(content)){
                                    IMProtocolUtils.sendTextMessage(content,null,shareToUser,isGroup,null,null);
                                }
                                ZHMessageProto.ZHMessageProperty property = null;
								
								IMProtocolUtils.sendForwardNews(news, property, shareToUser,isGroup,null,null);
								DialogUtil.showWarningFinished(
										WebViewActivity.this, "分享成功");
								break;

							}
							}

						}
					});
		}
		
		// userInfo must be set before show, because the send handler casts it back to the news
		// message.
		shareDialog.userInfo = news;
		shareDialog.show();
		shareDialog.setTitle(news.getTitle());
		shareDialog.setSummary(news.getDesc());
		
		shareDialog.setIcon(news.getPicurl());

	}
	
	private String loadActivityJson() {
		return null;
	}
	
	private String firstImgUrlJS(){
		StringBuilder sb = new StringBuilder();
		BufferedReader br = null;
		try {
			// Lines are joined with no separator, so the script must not depend on line breaks; an
			// IOException returns whatever was read, possibly the empty string.
			br = new BufferedReader(new InputStreamReader(getAssets().open("firstImage.js")));  
			String word = null;  
			while ((word = br.readLine()) != null) {  
			    sb.append(word);  
			}  
		} catch (IOException e1) {
			e1.printStackTrace();
		} finally {
			try {
				if (br != null) {
					br.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}

    private String initJS() {
		StringBuilder sb = new StringBuilder();
		BufferedReader br = null;
		try {
			// Reads the asset named js the same way as firstImgUrlJS: lines joined without
			// separators, partial or empty text on error.
			br = new BufferedReader(new InputStreamReader(getAssets().open("js")));  
			String word = null;  
			while ((word = br.readLine()) != null) {  
			    sb.append(word);  
			}  
		} catch (IOException e1) {
			e1.printStackTrace();
		} finally {
			try {
				if (br != null) {
					br.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
    }
    
    @SuppressLint("NewApi")
	@Override
	public void onDownloadStart(String url, String userAgent,
			String contentDisposition, String mimetype, long contentLength) {
    	String lowerMimeType = mimetype.toLowerCase(Locale.getDefault());
    	// Any MIME type containing video or audio goes to the in-app player; anything else is
    	// handed to the system with a VIEW intent.
    	if(lowerMimeType.indexOf("video") >= 0 || lowerMimeType.indexOf("audio") >= 0){
    		mediaUrl = StringUtil.validUrl(url);
    		// When getNetType reports 0, playback waits for the user to acknowledge the note
    		// first.
    		if(ConnectionManager.getInstance().getNetType() == 0){
    			showNote();
    		}else{
    			playMedia();
    		}
    	}else{
    		Uri uri = Uri.parse(url);
            Intent viewIntent = new Intent("android.intent.action.VIEW",uri);
            startActivity(viewIntent);
    	}
	}
    
    public void showNote() {
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
    	// The note cannot be cancelled and has a single button, so playback always follows the
    	// acknowledgement.
    	builder.setMessage("观看视频需要较流畅的网络环境，建议您在wifi或3G网络下进行观看").setCancelable(false).setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
				playMedia();
			}
			
     });
		AlertDialog alert = builder.create();
		alert.show();
    }
    
    private void playMedia(){
		Intent intent = new Intent(WebViewActivity.this, MediaActivity.class);
    		intent.putExtra("media_url", mediaUrl);
			startActivity(intent);
    }
    public static final String MENU_ITEM_SHAREBYCHAT_TITLE = "分享给好友";
	public static final String MENU_ITEM_SHAREBYEMAIL_TITLE = "邮件分享";
	
	
	
	private static final int BUTTON_INDEX = 100;
	

	/**
	 * Scrolls the WebView from one Y to another over 750 ms, reposting itself on the handler until
	 * it reaches the target.
	 */
	final class SmoothScrollRunnable implements Runnable {
		static final int ANIMATION_DURATION_MS = 750;
		/**
		 * Despite its name, this is the delay between frames: 1000/60 gives 16 ms in integer math.
		 */
		static final int ANIMATION_FPS = 1000 / 60;

		private final Handler handler;
		private final boolean continueRunning = true;
		private long startTime = -1;
		private int currentY = -1;

		private final int scrollToY;
		private final int scrollFromY;
		private final Interpolator interpolator;

		public SmoothScrollRunnable(Handler handler, int fromY, int toY) {
			this.handler = handler;
			this.scrollFromY = fromY;
			this.scrollToY = toY;
			this.interpolator = new AccelerateDecelerateInterpolator();
		}

		public void run() {

			/**
			 * Only set startTime if this is the first time we're starting,
			 * else actually calculate the Y delta
			 */
			if (startTime == -1) {
				// The first run only records the start time; currentY is still -1, so the check
				// below reposts and the motion starts on the next frame.
				startTime = System.currentTimeMillis();
			} else {

				/**
				 * We do do all calculations in long to reduce software float
				 * calculations. We use 1000 as it gives us good accuracy and
				 * small rounding errors
				 */
				long normalizedTime = (1000 * (System.currentTimeMillis() - startTime))
						/ ANIMATION_DURATION_MS;
				// Time is scaled to 0..1000 and clamped, so after 750 ms the interpolation is
				// exactly 1 and currentY lands on scrollToY. Example: 200 to 800 at 375 ms gives
				// 500, interpolation 0.5, deltaY round(-600*0.5)=-300, currentY 500.
				normalizedTime = Math.max(Math.min(normalizedTime, 1000), 0);

				final int deltaY = Math
						.round((scrollFromY - scrollToY)
								* interpolator.getInterpolation(normalizedTime / 1000f));
				currentY = scrollFromY - deltaY;
				webView.scrollTo(0, currentY);
			}

			// If we're not at the target Y, keep going...
			if (continueRunning && scrollToY != currentY) {
				handler.postDelayed(this, ANIMATION_FPS);
			}
		}

	}
}
