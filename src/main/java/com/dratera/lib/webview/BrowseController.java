/*
 * Shows article content in a WebView, first from a per-class file cache and then from fresh data
 * supplied by the data listener. browse looks up a cache entry by htmlKey; if one exists it loads
 * the stored HTML file, records the entry's timestamp and may pass the cached data to the load
 * listener. It then calls asyncCheck, which asks the listener for data and sends the cache
 * timestamp along. A successful result is turned into HTML, either raw HTML with its CSS inlined
 * or JSON rendered at the WebView's size in dp. That HTML is written to the cache file, registered
 * through insertCache and loaded. stop and destroy only set flags that suppress later loads and
 * listener calls, while cache writes still go ahead.
 */
package com.dratera.lib.webview;

import android.webkit.WebView;

import com.dratera.lib.StaticWrapper;
import com.dratera.lib.async.http.Failture;
import com.dratera.improtocol.utils.FileManager;
import com.dratera.lib.dto.info.ZHWebviewCache;
import com.dratera.lib.dto.info.ZHWebviewData;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.util.DensityUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

import org.apache.http.util.EncodingUtils;

class BrowseController {
    static final String UTF8 = "utf8";

    static final String FILENAME_HTML = "dratera.html";
    static final String FILENAME_CSS = "dratera.css";

    static final String NEWS_CSS_KEY = "zhmobilenewscsskey";
    static final String VIDEO_ICON_BIG = "webview_video_icon_big.png";
    static final String INFO_CSS_FILE = "mobileinfo.css";

    private long classId = -1;
    private long id = -1;
    private String infourl = null; // information html url
    private int webviewWidthDp = -1;    //webview宽度 dp单位
    private int webviewHeightDp = -1;

    /**
     * One subdirectory per classId under the listener's cache directory, for example <cacheDir>/7
     * for classId 7.
     */
    private final File cacheDir;
    /**
     * Serves both as the cache lookup key and as the file name inside cacheDir.
     */
    private String htmlKey = null;
    /**
     * Stays 0 unless a cache entry was found, and is passed as the timestamp to loadWebviewData.
     */
    private long htmlTime = 0;

    /**
     * Once cached content has been shown, a failed refresh leaves it in place instead of showing
     * the error page.
     */
    private boolean cacheHit = false;

    /**
     * Both flags are set once and never cleared, and callbacks check them before touching the view
     * or the load listener.
     */
    private boolean isStopped = false;
    private boolean isDestroyed = false;

    private final WebviewDataListener dataListener;

    protected WebView webView;

    WebShare share;
    private String shareUrl;

    BrowseController(WebView webView, long classId, long id, String infourl, WebviewDataListener dataListener) {
        if (dataListener == null) {
            throw new IllegalArgumentException("data listener cannot be null");
        }
        this.dataListener = dataListener;
        this.webView = webView;
        this.classId = classId;
        this.id = id;
        this.infourl = infourl;
        cacheDir = new File(dataListener.getCacheDir(), classId + "");
        String prefixKey = null;
        // A positive id wins over the URL hash: id 42 gives "42dratera.html", while id 0 with a
        // URL gives something like "-12345dratera.html". With neither, the null prefix
        // concatenates to the text "null".
        if (id > 0) {
            prefixKey = id + "";
        }
        if (prefixKey == null && infourl != null) {
            prefixKey = infourl.hashCode() + "";
        }
        htmlKey = prefixKey + FILENAME_HTML;
    }

    /**
     * 浏览webview 内容
     */
    void browse(String mobileTitle) {
        browse(mobileTitle, null);
    }

    void browse(final String mobileTitle, final LoadListener listener) {
        // The load listener may be called twice, once here with cached data and again when the
        // async result arrives.
        ZHWebviewCache cache = dataListener.getCache(htmlKey);
        if (cache != null) {
            // The cached file is loaded even after stop or destroy; only the listener call below
            // is guarded.
            loadFile(cache.filepath);
            cacheHit = true;
            htmlTime = cache.timestamp;
            if (cache.content != null && !isStopped && !isDestroyed) {
                ZHWebviewData data = cache.content;
                shareUrl = data.share_url;

                if (listener != null && data.hasContent()) {
                    listener.loadFinish(data);
                }
            }
        }
        asyncCheck(mobileTitle, listener);
    }

    private void asyncCheck(final String mobileTitle, final LoadListener listener) {
        dataListener.loadWebviewData(classId, id, infourl, htmlTime, new TaskCallback<ZHWebviewData, Failture, Void>() {
            @Override
            public void onSuccess(ZHWebviewData taskResult) {
                // A null result changes nothing, so any cached page stays on screen.
                if (taskResult != null) {
                    if (!cacheDir.exists()) {
                        cacheDir.mkdirs();
                    }

                    // Raw HTML takes precedence over JSON, and JSON is used only when its content
                    // is present.
                    if (taskResult.html != null) {
                        workHtml(taskResult);
                    } else if (taskResult.json != null && taskResult.json.content != null) {
                        workJson(taskResult, mobileTitle);
                    }

                    // The listener receives the result even when neither branch above produced a
                    // page.
                    if (!isStopped && !isDestroyed && listener != null) {
                        listener.loadFinish(taskResult);
                    }
                }
            }

            @Override
            public void onFailure(Failture failture) {
                if (!cacheHit && !isStopped && !isDestroyed) {
                    webView.loadUrl("file:///android_asset/error.html");
                }
            }
        });
    }

    public String getshareUrl() {
        return shareUrl;
    }

    private void workHtml(ZHWebviewData data) {
        shareUrl = data.share_url;
        File temp = new File(cacheDir, htmlKey);
        // The stylesheet link must match this exact text for the CSS to be inlined; otherwise the
        // HTML is kept unchanged.
        final String CSS_HOLDER = "<link rel=\"stylesheet\" href=\"" + FILENAME_CSS + "\" />";
        if (data.css != null) {
            data.html.content = data.html.content.replace(CSS_HOLDER, "<style type=\"text/css\">" + data.css.content + "</style>");
        }
        // The cache entry is registered only after a successful write, but the file is loaded
        // regardless, and loadFile shows the error page if it cannot be read.
        if (writeStringToFile(data.html.content, temp)) {
            dataListener.insertCache(htmlKey, temp.getAbsolutePath(), temp.length(), data.html.maxAge, data.html.timestamp, data);
        }
        if (!isStopped && !isDestroyed) {
            loadFile(temp.getAbsolutePath());
        }
    }

    public WebShare getWebShare(String title) {
        return share;
    }

    private void workJson(ZHWebviewData data, String mobileTitle) {
        // The WebView is measured before rendering because the JSON page is laid out for its width
        // and height in dp.
        initWebviewSize();

        String html = data.getJsonHtml(mobileTitle, webviewWidthDp, webviewHeightDp);

        File temp = new File(cacheDir, htmlKey);
        if (writeStringToFile(html, temp)) {
            dataListener.insertCache(htmlKey, temp.getAbsolutePath(), temp.length(), data.json.maxage, data.json.timestamp, data);
        }

        File infoCss = new File(cacheDir, INFO_CSS_FILE);

        // These assets are copied into cacheDir only when absent, and copy errors are printed and
        // skipped.
        if (!infoCss.exists()) {
            try {
                FileManager.copyStream(StaticWrapper.APP_CONTEXT.getResources().getAssets().open(INFO_CSS_FILE), new FileOutputStream(infoCss));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        File videoIcon = new File(cacheDir, VIDEO_ICON_BIG);
        if (!videoIcon.exists()) {
            try {
                FileManager.copyStream(StaticWrapper.APP_CONTEXT.getResources().getAssets().open(VIDEO_ICON_BIG), new FileOutputStream(videoIcon));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (!isStopped && !isDestroyed) {
            loadFile(temp.getAbsolutePath());
        }
    }

    private void loadFile(String path){
        try {
            // Reads the whole file into one string and loads it with the asset folder as base URL;
            // any exception shows the bundled error page.
            FileInputStream fin = new FileInputStream(path);
            int length = fin.available();
            byte[] buffer = new byte[length];
            fin.read(buffer);
            String res = EncodingUtils.getString(buffer, "UTF-8");
            fin.close();
            webView.loadDataWithBaseURL("file:///android_asset/", res, "text/html", "utf-8", null);
        } catch (Exception e) {
            webView.loadUrl("file:///android_asset/error.html");
        }
    }

    /**
     * Returns true only when the write and the flush succeed; an existing file is overwritten, and
     * exceptions are swallowed, giving false.
     */
    private boolean writeStringToFile(String src, File to) {
        boolean res = false;
        FileOutputStream fos = null;
        OutputStreamWriter outs = null;
        try {
            fos = new FileOutputStream(to);
            outs = new OutputStreamWriter(fos, UTF8);
            outs.write(src);
            outs.flush();
            res = true;
        } catch (Exception e) {
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                }
            }
            if (outs != null) {
                try {
                    outs.close();
                } catch (Exception e) {
                }
            }
        }
        return res;
    }

    public void stop() {
        isStopped = true;
    }

    public void destroy() {
        isDestroyed = true;
    }

    private void initWebviewSize() {

        // The measurement repeats on later calls for as long as the stored height stays at or
        // below zero.
        if (webviewHeightDp <= 0) {

            int webviewHeight = webView.getHeight();
            int webviewWidth = webView.getWidth();
            // 10 dp is taken off the converted height, not off the pixel value.
            webviewHeightDp = DensityUtil.px2dip(webviewHeight) - 10;
            webviewWidthDp = DensityUtil.px2dip(webviewWidth);
        }
    }
}
