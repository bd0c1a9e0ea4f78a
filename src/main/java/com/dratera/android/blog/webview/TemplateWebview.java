/*
 * Abstract base activity that inflates a subclass layout, finds its web view and wraps it in a
 * WebviewProxy. It then passes pause, resume, stop, destroy and activity results on to that proxy.
 * Subclasses supply layoutId and start loading with browse, which needs the proxy created in
 * onCreate here. Most WebviewListener callbacks do nothing or return false. The title callback
 * sets the window title, and playMedia opens the media player.
 */
package com.dratera.android.blog.webview;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebView;

import com.zenlato.app.R;
import com.dratera.android.blog.BaseActivity;
import com.dratera.lib.webview.LoadListener;
import com.dratera.lib.webview.WebviewListener;
import com.dratera.lib.webview.WebviewProxy;
import com.dratera.media.video.MediaActivity;

/**
 * just a template webview
 */
public abstract class TemplateWebview extends BaseActivity implements
        WebviewListener {
    static final String TAG = "tmpl";

    protected WebView webView;

    protected WebviewProxy webviewProxy;

    protected abstract int layoutId();

    @Override
    protected int titleType() {
        return 1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must hold a view with id webview, which is cast to WebView below.
        setContentView(layoutId());

        webView = (WebView) findViewById(R.id.webview);
        // This activity acts as both host and listener, so page events come back to the
        // overridable methods below.
        webviewProxy = new WebviewProxy(this, webView, this,
                DefaultDataListener.instance());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The proxy sees a result only if a subclass override still calls this method.
        webviewProxy.onActivityResult(requestCode, resultCode, data);
    }

    protected void browse(String title, long classId, long id,
                          String infourl, LoadListener loadListener) {
        webviewProxy.browse(title, classId, id, infourl, loadListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        webviewProxy.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webviewProxy.resume();
    }

    @Override
    public void onStop() {
        // The proxy is stopped only when the activity is finishing, not on a temporary stop such
        // as switching apps.
        if (isFinishing()) {
            webviewProxy.stop();
        }

        super.onStop();
    }

    @Override
    public void onDestroy() {
        // The proxy is torn down before the base class destroys the activity.
        webviewProxy.destroy();
        super.onDestroy();
    }

    @Override
    public void onDownloadStart(String url, String userAgent,
                                String contentDisposition, String mimetype, long contentLength) {
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false lets the WebView load every URL itself.
        return false;
    }

    @Override
    public void onReceivedTitle(String title) {
        setTitle(title);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    @Override
    public void onPageFinished(WebView view, String url) {
    }

    @Override
    public void onReceivedError(WebView view, int errorCode,
                                String description, String failingUrl) {
    }

    @Override
    public void playMedia(String mediaUrl) {
        Intent intent = new Intent(this, MediaActivity.class);
        intent.putExtra("media_url", mediaUrl);
        startActivity(intent);
    }

    public void showNote(final String mediaUrl) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The note cannot be cancelled; playMedia starts only after the user confirms.
        builder.setMessage("观看视频需要较流畅的网络环境，建议您在wifi或3G网络下进行观看")
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        playMedia(mediaUrl);
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public String errorUrl() {
        // Subclasses load this bundled page when the main page fails, as MobileReportActivity
        // does.
        return "file:///android_asset/error.html";
    }

}
