/*
 * Plays a media URL through a Flash player page shown in a WebView, with a round avatar when a
 * header image URL is passed. onCreate sets up the WebView and reads both intent extras. If the
 * Flash package is missing, it shows a dialog that either sends the user to the app market or
 * closes the activity. onStart builds the page once per instance by inserting the encoded URL into
 * the player markup. The pause, resume, stop and destroy callbacks keep the WebView's timers,
 * plugin state and lifetime in step with the activity.
 */
package com.dratera.media.video;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Toast;

import com.zenlato.app.R;
import com.dratera.android.blog.BaseActivity;
import com.dratera.android.util.PlaceHolderUtil;
import com.dratera.android.util.WebViewHelper;
import com.dratera.lib.bitmap.ImageWorkFactory;
import com.dratera.lib.util.StringUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class FlashPlayerActivity extends BaseActivity
{
    private WebView myWebView;
    private boolean hasPlayed = false;
    private String mediaUrl;
    public static final String URL_KEY = "url";
    public static final String HEADER_URL = "header_url";

    private ImageView userAvatar;

    /**
     * The head loads the flowplayer script from the media host, and the body keeps a transparent
     * background so the WebView's transparent color shows through.
     */
    private static String htmlPre = "<!DOCTYPE html>"
            //添加ico图标
            + "<html><head><link rel=\"shortcut icon\" href=\"/media/favicon.png\">"
            + "<script src=\"http://www.media-host.example/data/client/flowplayer-3.2.10.min.js\"></script></head>"
            + "<body  style='margin:0; background-color:transparent; pading:0;'>";
    private static String htmlPost = "</body></html>";

    private String htmlCode = "<div align=\"center\">"
            + "<a href=\"@VIDEO@\" class=\"player\" style=\"display:block;width:320px;height:240px;margin:20px auto;\" id=\"player\"></a></div>"
            + "<script>flowplayer(\"player\", \"http://www.media-host.example/data/client/flowplayer-3.2.11.swf\");</script>";

    private String gaName = "播放多媒体";

    @Override
    protected String getGAName()
    {
        return gaName;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.flash_player);
        myWebView = (WebView) this.findViewById(R.id.webview);

        // WebView配置
        myWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        myWebView.getSettings().setJavaScriptEnabled(true);
        myWebView.setBackgroundColor(Color.TRANSPARENT);
        userAvatar = (ImageView) findViewById(R.id.flash_player_user_avatar);
        String headerUrl = getIntent().getStringExtra(HEADER_URL);
        // Only the label and the avatar depend on the header URL: with one it counts as audio and
        // the avatar loads; without one it counts as video and the avatar is hidden.
        if (StringUtil.isNullOrEmpty(headerUrl))
        {
            gaName = "播放视频";
            userAvatar.setVisibility(View.GONE);
        }
        else
        {
            gaName = "播放音频";
            ImageWorkFactory.getCircleFetcher().loadImage(headerUrl,
                    userAvatar, PlaceHolderUtil.getPlaceHolderByType(0));
        }
        mediaUrl = getIntent().getStringExtra(URL_KEY);

        // The page is not loaded here; onStart checks again, so after installing Flash from the
        // market and returning, the player loads then.
        if (!hasUserInstalledAdobeFlashPlayer())
        {
            showDialog(DIALOG_YES_NO_GOTOMARKET);
        }

    }

    @Override
    public void onStart()
    {
        super.onStart();
        // hasPlayed limits loading to once per instance, which matters because the replace below
        // changes htmlCode and the placeholder is then gone. A null mediaUrl leaves the WebView
        // empty.
        if (!hasPlayed && mediaUrl != null && hasUserInstalledAdobeFlashPlayer())
        {
            hasPlayed = true;
            // htmlEncode escapes the URL for the href attribute, so a.flv?x=1&y=2 becomes
            // a.flv?x=1&amp;y=2.
            htmlCode = htmlCode.replace("@VIDEO@", TextUtils.htmlEncode(mediaUrl));
            myWebView.loadDataWithBaseURL(null, htmlPre + htmlCode + htmlPost,
                    "text/html", "UTF-8", null);
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // pauseTimers pauses timers for every WebView in the process, not just this one, so it
        // must stay paired with resumeTimers in onResume.
        myWebView.pauseTimers();
        // WebView.onPause is looked up by name through reflection; if it cannot be found or
        // invoked, the call is skipped without error.
        callHiddenWebViewMethod("onPause");
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        myWebView.resumeTimers();
        callHiddenWebViewMethod("onResume");
    }

    @Override
    public void onStop()
    {
        // Only when the activity is really closing is about:blank handed to
        // WebViewHelper.loadUrlZH to replace the player page; a plain stop keeps the page for the
        // return.
        if (isFinishing())
        {
            WebViewHelper.loadUrlZH(myWebView, "about:blank");
        }
        super.onStop();
    }

    @Override
    public void onDestroy()
    {
        myWebView.destroy();
        super.onDestroy();
    }

    private static final int DIALOG_YES_NO_GOTOMARKET = 1;

    @SuppressWarnings("deprecation")
    @Override
    protected Dialog onCreateDialog(int id)
    {
        Dialog dialog = null;
        switch (id)
        {
            case DIALOG_YES_NO_GOTOMARKET:
                dialog = new AlertDialog.Builder(this)
                        .setMessage("未检测到Adobe Flash播放器，你希望现在下载吗？")
                        .setPositiveButton("确定",
                                new DialogInterface.OnClickListener()
                                {
                                    public void onClick(DialogInterface dialog,
                                            int whichButton)
                                    {
                                        gotoMarket();
                                    }
                                })
                        .setNegativeButton("取消",
                                new DialogInterface.OnClickListener()
                                {
                                    public void onClick(DialogInterface dialog,
                                            int whichButton)
                                    {
                                        finish();
                                    }
                                }).create();

                break;
            default:
                break;
        }
        return dialog;
    }

    /**
     * Invokes a public no-argument WebView method by name on myWebView. A missing method, an
     * access failure or an exception thrown inside the method is swallowed, so callers get no
     * error.
     */
    private void callHiddenWebViewMethod(String name)
    {
        if (myWebView != null)
        {
            try
            {
                Method method = WebView.class.getMethod(name);
                method.invoke(myWebView);
            }
            catch (NoSuchMethodException e)
            {
            }
            catch (IllegalAccessException e)
            {
            }
            catch (InvocationTargetException e)
            {
            }
        }
    }

    /**
     * 判断当前用户手机是否安装AdobeFlashPlayer
     */
    private boolean hasUserInstalledAdobeFlashPlayer()
    {
        // Scans the installed packages for the exact name com.adobe.flashplayer and returns true
        // on the first match.
        PackageInfo packageInfo = null;

        List<PackageInfo> pkgList = getPackageManager().getInstalledPackages(
                PackageManager.GET_SERVICES);

        for (PackageInfo pi : pkgList)
        {
            if ("com.adobe.flashplayer".equals(pi.packageName))
            {
                packageInfo = pi;
                break;
            }
        }

        return packageInfo != null;
    }

    /**
     * 去应用市场下载AdobeFlashPlayer
     */
    private void gotoMarket()
    {
        try
        {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri
                    .parse("market://details?id=com.adobe.flashplayer"));
            startActivity(Intent.createChooser(intent, "请选择下载安装软件"));
        }
        catch (Exception e)
        {
            // Any failure to open the market chooser is shown as a short toast instead of being
            // thrown.
            Toast.makeText(this, "市场软件没有找到", Toast.LENGTH_SHORT).show();
        }
    }
}
