/*
 * Hosts a WebView that loads the URL from the intent and lets the user share the current page back
 * to the caller as a forward-news message. The web client switches the refresh, stop and share
 * buttons as pages start and finish, and after each finish it injects a script read from assets.
 * The share button injects a second asset script. The "Android" JavaScript interface posts back on
 * the handler, either to open the share dialog with an image URL or to open a native image viewer,
 * and the index that viewer returns drives a smooth scroll. Audio and video downloads open an
 * in-app player; other downloads go to an external viewer.
 */
package com.dratera.zhislandim.search;

import android.app.AlertDialog;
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

import com.zenlato.app.R;
import com.dratera.afrag.info.ShareInfoDialog;
import com.dratera.android.blog.BaseActivity;
import com.dratera.android.datacache.SerializeUtil;
import com.dratera.android.util.IMUIUtils;
import com.dratera.android.util.WebViewHelper;
import com.dratera.improtocol.proto.ZHMessageForwardNewsProto;
import com.dratera.lib.image.FreeImageViewer;
import com.dratera.lib.net.ConnectionManager;
import com.dratera.lib.task.GsonHelper;
import com.dratera.lib.util.DensityUtil;
import com.dratera.lib.util.StringUtil;
import com.dratera.lib.webview.ImageBrowseUtil;
import com.dratera.lib.webview.JSBase;
import com.dratera.media.video.MediaActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Locale;

public class ShareWebViewActivity extends BaseActivity implements
        DownloadListener {

    public static final int DIALOG_YES_PLAYMEDIA = 12;

    public static final String ORIGINAL_URL_KEY = "original_url";
    protected WebView webView;
    /**
     * Index of the image the viewer was opened on. The interface's showToast sets it, and
     * onActivityResult compares it with the index the viewer returns.
     */
    private int fromIndex = 0;
    /**
     * Image list parsed from the page's JSON. It is kept so that onActivityResult can read the top
     * offsets of the start and end images.
     */
    private ImageBrowseUtil.FreeImages images = null;
    private LinearLayout loading;

    /**
     * Request code for the FreeImageViewer started from showToast.
     */
    private static final int RES_VIEW_IMAGE = 101;

    /**
     * URL of the page most recently started. It becomes the shared news URL, the description and
     * the dialog summary.
     */
    private String curUrl;

    private String imageUrl;

    private Button refreshBtn;

    private Button closeBtn;

    private Button shareBtn;

    private String originalUrl;

    public static final String SHARE_TEXT_KEY = "share_text_key";

    /**
     * Default label, restored in onCreate when the intent supplies none. getGAName returns the
     * same text.
     */
    private String shareBtnText = "分享该网页";

    private String mediaUrl;

    // forward news body
    public static final String FORWARD_NEWS_BODY_KEY = "forward_news_body_key";

    public static final String FORWARD_NEWS_CONTENT_KEY = "forward_news_content_key";

    /**
     * Created on the first setImageUrl call and reused after that.
     */
    private ShareInfoDialog shareDialog = null;

    @Override
    protected String getGAName() {
        return shareBtnText;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The hardware-acceleration window flag only exists from Honeycomb on, hence the version
        // check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }

        shareBtnText = getIntent().getStringExtra(SHARE_TEXT_KEY);
        if (StringUtil.isNullOrEmpty(shareBtnText)) {
            shareBtnText = "分享该网页";
        }

        setContentView(R.layout.webview_search);
        updateNavigationBar();

        loading = (LinearLayout)findViewById(R.id.load);
        this.refreshBtn = (Button)findViewById(R.id.webviewrefresh);
        this.refreshBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.reload();
            }
        });

        closeBtn = (Button)findViewById(R.id.webviewclose);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button stops loading. MyWebViewClient shows it only while a page is
                // loading.
                webView.stopLoading();
            }
        });

        shareBtn = (Button)findViewById(R.id.webviewshare);
        shareBtn.setText(shareBtnText);
        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing does not happen here. This only runs the firstImage.js asset script in
                // the page; the share dialog is opened from the interface's setImageUrl callback.
                WebViewHelper.loadUrlZH(webView, firstImgUrlJS());
            }
        });

        webView = (WebView)findViewById(R.id.webview);
        WebSettings setting = webView.getSettings();
        setting.setSupportZoom(true);
        setting.setBuiltInZoomControls(false);
        setting.setUseWideViewPort(false);
        setting.setPluginState(WebSettings.PluginState.ON);
        setting.setJavaScriptEnabled(true);
        setting.setTextSize(WebSettings.TextSize.NORMAL);
        // Content the WebView cannot render is routed to onDownloadStart.
        webView.setDownloadListener(this);

        originalUrl = getIntent().getStringExtra(ORIGINAL_URL_KEY);
        webView.setWebViewClient(new MyWebViewClient());
        webView.setWebChromeClient(new MyWebChromeClient());
        // Page scripts see JavaScriptInterface under the name "Android". Bridge methods run off
        // the main thread, which is why each one posts its work to handler.
        webView.addJavascriptInterface(new JavaScriptInterface(this), "Android");
        loadUrl(originalUrl);
    }

    protected void loadUrl(String url) {
        WebViewHelper.loadUrlZH(webView, url);
    }

    /**
     * Stores the image URL and shows the share dialog. The title comes from titleBar when present,
     * otherwise from the activity title; the summary is curUrl and the icon is imageUrl. The click
     * listener reads imageUrl and curUrl when clicked, so the reused dialog always sends the
     * latest values.
     */
    protected void setImageUrl(String imgUrl) {
        imageUrl = imgUrl;
        if (shareDialog == null) {
            shareDialog = new ShareInfoDialog(this, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.share_btn_cancel:
                            shareDialog.dismiss();

                            break;
                        case R.id.share_btn_send:
                            CharSequence title;
                            if (titleBar != null) {
                                title = titleBar.getTitle();
                            } else {
                                title = getTitle();
                            }
                            // Protobuf setters reject null, so a missing image URL is replaced by
                            // an empty string.
                            ZHMessageForwardNewsProto.ZHMessageForwardNews msg = ZHMessageForwardNewsProto.ZHMessageForwardNews
                                    .newBuilder()
                                    .setTitle(title.toString())
                                    .setPicurl(
                                            imageUrl != null ? imageUrl : "")
                                    .setNewsUrl(curUrl)
                                    .setDesc(curUrl)
                                    .setClassId(4)
                                    .build();
                            String content = shareDialog.getContent();
                            shareDialog.dismiss();
                            Intent intent = new Intent();
                            // A serialization failure is swallowed. The result then has no body
                            // extra but still returns RESULT_OK and the activity finishes.
                            byte[] data = null;
                            try {
                                data = SerializeUtil.getBytesFromObject(msg);
                            } catch (Exception e) {
                            }

                            if (data != null) {
                                intent.putExtra(FORWARD_NEWS_BODY_KEY, data);
                            }

                            // The text typed in the dialog is added only when it is non-empty.
                            if (!StringUtil.isNullOrEmpty(content)) {
                                intent.putExtra(FORWARD_NEWS_CONTENT_KEY,
                                        content);
                            }

                            setResult(RESULT_OK, intent);
                            finish();
                            break;

                        default:
                            break;
                    }
                }
            });
        }

        shareDialog.show();
        shareDialog.setTitle(titleBar != null ? titleBar.getTitle() : getTitle());
        shareDialog.setSummary(curUrl);
        shareDialog.setIcon(imageUrl);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case RES_VIEW_IMAGE:
                    // The viewer reports the index it ended on. Defaulting to fromIndex makes a
                    // missing extra a no-op.
                    int toIndex = data
                            .getIntExtra("to_index", fromIndex);
                    if (toIndex != fromIndex) {
                        ImageBrowseUtil.FreeImage fromImage = images.images
                                .get(fromIndex);
                        ImageBrowseUtil.FreeImage toImage = images.images
                                .get(toIndex);
                        // Scrolls by the difference between the two images' top offsets. For
                        // example, with fromImage.top 300 and toImage.top 500, deltaTop becomes
                        // 200 dip. That is converted to pixels, added to scrollY and clamped to
                        // the range from 0 to content height in pixels minus view height.
                        int deltaTop = fromImage.top - toImage.top;
                        deltaTop = -deltaTop;
                        deltaTop = DensityUtil.dip2px(deltaTop);
                        int maxHeight = DensityUtil.dip2px(webView
                                .getContentHeight()) - webView.getHeight();
                        int scrollY = webView.getScrollY();
                        int toY = scrollY + deltaTop;
                        if (toY < 0) {
                            toY = 0;
                        } else if (maxHeight < toY) {
                            toY = maxHeight;
                        }
                        // The jump is animated by SmoothScrollRunnable on the activity's handler
                        // rather than done with a direct scrollTo.
                        SmoothScrollRunnable sr = new SmoothScrollRunnable(
                                handler, scrollY, toY);
                        handler.post(sr);
                    }
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // WebView.pauseTimers acts on every WebView in the process, not just this one. The
        // matching resumeTimers is in onResume.
        webView.pauseTimers();
        callHiddenWebViewMethod("onPause");
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.resumeTimers();
        callHiddenWebViewMethod("onResume");
    }

    @Override
    public void onStop() {
        // Only when finishing, the page is replaced with about:blank so its content stops before
        // the WebView is destroyed.
        if (this.isFinishing()) {
            WebViewHelper.loadUrlZH(webView, "about:blank");
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }

    protected void updateNavigationBar() {
        enableBackButton();
    }

    /**
     * Hook called after each page finishes. It is empty here, for subclasses.
     */
    protected void webViewLoadFinished() {

    }

    /**
     * Hook called with each received page title. The title set here is what setImageUrl uses when
     * titleBar is null.
     */
    protected void webViewTitleReceived(String title) {
        setTitle(title);
    }

    @Override
    protected int titleType() {
        return 1;
    }

    /**
     * Looks up a public no-argument WebView method by name and invokes it. Any lookup or invoke
     * failure is ignored, so the call is best-effort.
     */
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

    private final class MyWebViewClient extends WebViewClient {

        /**
         * The error page is loaded only when the failing URL is the view's original URL or either
         * URL is null. Failed sub-resources just reset the toolbar.
         */
        public void onReceivedError(WebView view, int errorCode,
                String description, String failingUrl) {
            handleDone();
            String originalUrl = view.getOriginalUrl();
            if (originalUrl == null || failingUrl == null
                    || originalUrl.equals(failingUrl)) {
                WebViewHelper.loadUrlZH(webView, "file:///android_asset/error.html");
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // While a page loads, refresh is hidden, stop is shown and share is disabled.
            // handleDone reverses all three on finish or error.
            refreshBtn.setVisibility(View.GONE);
            closeBtn.setVisibility(View.VISIBLE);
            shareBtn.setEnabled(false);
            loading.setVisibility(View.VISIBLE);
            curUrl = url;
        }

        @Override
        public void onPageFinished(WebView view, String url) {

            handleDone();
            webViewLoadFinished();
            loading.setVisibility(View.INVISIBLE);
            // After every page finish, the "js" asset script is injected into the page.
            String s = initJS();
            WebViewHelper.loadUrlZH(webView, s);
        }

        private void handleDone() {
            refreshBtn.setVisibility(View.VISIBLE);
            closeBtn.setVisibility(View.GONE);
            shareBtn.setEnabled(true);
        }
    }

    private final class MyWebChromeClient extends WebChromeClient {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            webViewTitleReceived(title);
        }
    }

    /**
     * Animates webView from scrollFromY to scrollToY over ANIMATION_DURATION_MS. It reposts itself
     * on the handler, using ANIMATION_FPS as the delay in milliseconds, until the current position
     * equals the target.
     */
    private final class SmoothScrollRunnable implements Runnable {

        static final int ANIMATION_DURATION_MS = 750;
        static final int ANIMATION_FPS = 16;

        private final Interpolator interpolator;
        private final int scrollToY;
        private final int scrollFromY;
        private final Handler handler;

        private boolean continueRunning = true;
        private long startTime = -1;
        private int currentY = -1;

        public SmoothScrollRunnable(Handler handler, int fromY, int toY) {
            this.handler = handler;
            scrollFromY = fromY;
            scrollToY = toY;
            interpolator = new AccelerateDecelerateInterpolator();
        }

        @Override
        public void run() {

            /**
             * Only set startTime if this is the first time we're starting,
             * else actually calculate the Y delta
             */
            if (startTime == -1) {
                // The first run only records the start time. currentY is still -1, so the runnable
                // reposts itself unless the target is -1.
                startTime = System.currentTimeMillis();
            } else {

                /**
                 * Elapsed time scaled to 0..1000 over the animation duration
                 */
                long normalizedTime = (1000 * (System.currentTimeMillis() - startTime))
                        / ANIMATION_DURATION_MS;
                // Clamping to 1000 makes the last frame land exactly on the target, which ends the
                // loop. For example, 375 ms into a 750 ms animation gives 500, and the
                // interpolation at 0.5 gives 0.5. Going from 100 to 400, deltaY = round(-300 *
                // 0.5) = -150, so currentY = 250. From 750 ms on, the interpolation is 1 and
                // currentY equals scrollToY.
                normalizedTime = Math.max(Math.min(normalizedTime, 1000), 0);

                final int deltaY = Math
                        .round((scrollFromY - scrollToY)
                                * interpolator
                                        .getInterpolation(normalizedTime / 1000f));
                currentY = scrollFromY - deltaY;
                webView.scrollTo(0, currentY);
            }

            // If we're not at the target Y, keep going...
            if (scrollToY != currentY) {
                handler.postDelayed(this, ANIMATION_FPS);
            }
        }

    }

    protected class JavaScriptInterface extends JSBase {
        Context mContext;

        public JavaScriptInterface(Context c) {
            mContext = c;
        }

        @JavascriptInterface
        public void showToast(final String toast) {
            // Parses the string as a JSON FreeImages list and stores the list and its selected
            // index for onActivityResult. It then opens FreeImageViewer at that index with the
            // configured browse style.
            handler.post(new Runnable() {

                @Override
                public void run() {

                    int webViewX = webView.getScrollX();
                    ImageBrowseUtil.FreeImages images = GsonHelper.GetCommonGson().fromJson(
                            toast, ImageBrowseUtil.FreeImages.class);
                    ShareWebViewActivity.this.images = images;
                    fromIndex = images.select;

                    Intent it = new Intent(mContext, FreeImageViewer.class);
                    it.putExtra("freeimages", images.images);
                    it.putExtra("from_index", images.select);
                    it.putExtra(
                            "browse_style",
                            IMUIUtils
                                    .imageBrowseStyle());
                    startActivityForResult(it, RES_VIEW_IMAGE);
                }
            });
        }

        @JavascriptInterface
        public void setImageUrl(final String imageUrl) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Forwards the URL to the activity's setImageUrl on the main thread, which
                    // shows the share dialog.
                    ShareWebViewActivity.this.setImageUrl(imageUrl);
                }
            });
        }
    }

    /**
     * Reads the "js" asset line by line and joins the lines without separators, so the script must
     * not depend on line breaks. On an IOException it returns whatever was read so far.
     */
    private String initJS() {
        StringBuilder sb = new StringBuilder();
        BufferedReader bw = null;
        try {
            String sr;
            bw = new BufferedReader(new InputStreamReader(getAssets().open(
                    "js")));
            while ((sr = bw.readLine()) != null) {
                sb.append(sr);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                bw.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    /**
     * Same reading as initJS, for the firstImage.js asset injected by the share button.
     */
    private String firstImgUrlJS() {
        StringBuilder sb = new StringBuilder();
        BufferedReader bw = null;
        try {
            String sr;
            bw = new BufferedReader(new InputStreamReader(getAssets().open(
                    "firstImage.js")));
            while ((sr = bw.readLine()) != null) {
                sb.append(sr);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                bw.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    @Override
    public void onDownloadStart(String url, String userAgent,
            String contentDisposition, String mimetype, long contentLength) {
        // The MIME type is lowercased, and any type containing "video" or "audio" goes to the
        // in-app player with the URL passed through validUrl. When getNetType returns 0, the user
        // must first confirm a notice. Every other type is opened with an ACTION_VIEW intent.
        String type = mimetype.toLowerCase(Locale.getDefault());
        if (type.indexOf("video") >= 0 || type.indexOf("audio") >= 0) {
            mediaUrl = StringUtil.validUrl(url);
            if (ConnectionManager.getInstance().getNetType() == 0) {
                showNote();
            } else
                playMedia();
            return;
        }

        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    /**
     * The dialog cannot be cancelled and has only a confirm button, which dismisses it and starts
     * playback.
     */
    public void showNote() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("观看视频需要较流畅的网络环境，建议您在wifi或3G网络下进行观看")
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        playMedia();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Plays mediaUrl, which is set by the most recent audio or video download.
     */
    private void playMedia() {
        Intent intent = new Intent(this, MediaActivity.class);
        intent.putExtra("media_url", mediaUrl);
        startActivity(intent);
    }

}
