/*
 * Shows one mobile-report news item in a web view and lets the user post it or share it with an
 * in-app contact or on WeChat. onCreate reads the class and item ids from the intent and starts
 * loading through browse. The page title arrives via onReceivedTitle and the first image URL via
 * the JSFirstImage callback. Both are kept in fields and read later when the post text and share
 * payloads are built. Sharing with a contact takes two steps: the picker activity returns a
 * destination to onActivityResult, which then opens a confirmation dialog that sends the messages.
 */
package com.dratera.android.blog.webview;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zenlato.app.R;
import com.dratera.afrag.info.ShareInfoDialog;
import com.dratera.afrag.post.PostActivity;
import com.dratera.afrag.post.ShareNewsActivity;
import com.dratera.android.blog.Configuration;
import com.dratera.android.blog.DrateRaApplication;
import com.dratera.android.util.DialogUtil;
import com.dratera.android.util.WebViewHelper;
import com.dratera.improtocol.IMProtocolUtils;
import com.dratera.improtocol.proto.ZHMessageForwardNewsProto;
import com.dratera.improtocol.proto.ZHMessageProto;
import com.dratera.lib.util.StringUtil;
import com.dratera.lib.util.WeChatUtil;
import com.dratera.lib.view.ImageText;
import com.dratera.zhislandim.dialog.ActionDialog;
import com.dratera.zhislandim.message.chat.SelectForwardDestFragActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MobileReportActivity extends TemplateWebview implements
        View.OnClickListener {

    /**
     * Intent extra keys for the class id and item id; a missing extra falls back to -1, which
     * onCreate treats as invalid.
     */
    public static final String CLASSID = "classId";
    public static final String ID = "webviewId";
    private static final String TITLE = "正和岛手机报";
    private static final String SHARE_TITLE = "正和岛手机报推荐";
    private Button btnPost;

    /**
     * -1 marks an unset id; any negative value after reading the intent closes the activity.
     */
    private long classId = -1;
    private long id = -1;

    private ImageText btnShare;

    private LinearLayout loading;
    private ShareInfoDialog shareDialog = null;

    private String title;

    /**
     * Request code for the contact picker; onActivityResult handles only this code itself and
     * passes every other code to the superclass.
     */
    private final static int RES_SHARE_FRIEND_ID = 1001;
    /**
     * 向谁分享，id
     */
    private long shareToUser = 0;
    /**
     * 向谁分享，true表示是group
     */
    private boolean isGroup = false;

    /**
     * Built on the first share tap and reused on later taps; its click handler keeps the menu size
     * seen when it was built.
     */
    private Dialog numberDialog;

    /**
     * Filled by the JSFirstImage callback after a page finishes and null until then.
     */
    private String firstImageUrl;

    private JSFirstImage firstImg;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        classId = getIntent().getIntExtra(CLASSID, -1);
        id = getIntent().getLongExtra(ID, -1);
        // Either id being negative means a required extra was missing, so the activity closes
        // before any view setup runs.
        if (classId < 0 || id < 0) {
            finish();
            return;
        }

        enableBackButton();
        initViews();
        // Needs the webView created in the superclass onCreate; the callback stores the URL that
        // fetchFirstImg later reports.
        firstImg = JSFirstImage.config(webView, handler, new JSFirstImage.JsCallBack() {

            @Override
            public void onFirstImageFetched(String imageUrl) {
                firstImageUrl = imageUrl;
            }
        });
        // Loads by ids through TemplateWebview.browse, with no info URL and no load listener.
        browse(TITLE, classId, id, null, null);
    }

    @Override
    protected String getGAName() {
        return TITLE;
    }

    @Override
    public void onReceivedTitle(String title) {
        super.onReceivedTitle(title);
        // Kept for the post text and as the description of shared news.
        this.title = title;
    }

    @Override
    protected int layoutId() {
        return R.layout.webview_news;
    }

    private void initViews() {
        loading = (LinearLayout) findViewById(R.id.load);

        btnPost = (Button) findViewById(R.id.btn_post);
        btnPost.setOnClickListener(this);
        // Both buttons stay unclickable until onPageFinished, so post and share cannot start
        // before the first page load completes.
        btnPost.setClickable(false);

        btnShare = (ImageText) findViewById(R.id.share_news);
        btnShare.tv.setTextColor(getResources().getColor(R.color.white));
        btnShare.setOnClickListener(this);
        btnShare.setClickable(false);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_post:
                Intent intent = new Intent(this, PostActivity.class);
                intent.putExtra("post_type", 4);
                // The post text is a fixed tag followed by the page title; if onReceivedTitle has
                // not fired yet, title is null and Java appends the text null.
                String ivStr = "#手机报分享#" + title;
                intent.putExtra("vcontent", ivStr);
                startActivity(intent);
                break;
            case R.id.share_news:
                showShareList();
                break;
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Shows the loading indicator on every navigation; onPageFinished hides it again.
        loading.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Runs the image probe whose result comes back through the callback registered in
        // onCreate.
        firstImg.fetchFirstImg(webView);
        refreshButtonStatus();
        // INVISIBLE rather than GONE keeps the indicator's layout space.
        loading.setVisibility(View.INVISIBLE);
        btnPost.setClickable(true);
        btnShare.setClickable(true);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode,
                                String description, String failingUrl) {
        refreshButtonStatus();
        // Only a failure of the main page, or one seen before any original URL exists, swaps in
        // the local error page; failures of sub-resources with other URLs are ignored.
        if (view.getOriginalUrl() == null || view.getOriginalUrl().equals(failingUrl)) {
            WebViewHelper.loadUrlZH(webView, errorUrl());
        }
    }

    private void refreshButtonStatus() {
    }

    /**
     * Menu entries are added in a fixed order so their indices match the click handler: 0 sends to
     * a contact, 1 to a WeChat chat, 2 to the WeChat timeline.
     */
    private void showShareList() {
        final String title = "更多操作";
        List<String> menus = new ArrayList<String>();
        menus.add("分享给好友");
        // The WeChat entries appear only when the app is installed, so the menu can have one, two
        // or three entries.
        if (DrateRaApplication.getWeChatUtil().isWXAppInstalled()) {
            menus.add("分享给微信朋友");
            // The timeline entry is added only when the API level WeChat reports is at least this
            // constant.
            if (DrateRaApplication.getWeChatUtil().getWXAppSupportAPI() >= 0x21020001) {
                menus.add("分享到微信朋友圈");
            }
        }
        showActionSheet(title, menus);
    }

    private void launchForwardList() {
        Intent intent = new Intent(this, SelectForwardDestFragActivity.class);
        startActivityForResult(intent, RES_SHARE_FRIEND_ID);
    }

    private void showActionSheet(String title, final List<String> menus) {
        // The sheet is built once; later calls reuse it and only reset its title before showing
        // it.
        if (numberDialog == null) {
            // menuSize is fixed when the sheet is built. With size 1, taps on index 1 or 2 do
            // nothing. With size 2, only index 1 shares.
            final int menuSize = menus.size();
            numberDialog = DialogUtil.createActionSheet(this, title, "取消",
                    null, menus, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                // BUTTON_POSITIVE is a negative platform constant, so it cannot
                                // clash with the row indices 0 to 3.
                                case DialogInterface.BUTTON_POSITIVE:
                                    numberDialog.dismiss();
                                    break;
                                case 0:
                                    numberDialog.dismiss();
                                    // The sheet is dismissed before the picker opens; the result
                                    // returns to onActivityResult under RES_SHARE_FRIEND_ID.
                                    launchForwardList();
                                    break;
                                case 1:
                                    numberDialog.dismiss();
                                    if (menuSize == 2 || menuSize == 3) {
                                        shareToWx(WeChatUtil.WX_SESSION);
                                    }
                                    break;
                                case 2:
                                    numberDialog.dismiss();
                                    if (menuSize == 3) {
                                        shareToWx(WeChatUtil.WX_TIMELINE);
                                    }
                                    break;
                                case 3:
                                    numberDialog.dismiss();
                                    shareToOut();
                                    break;
                            }

                        }
                    });
        }
        ((ActionDialog) numberDialog).setTitle(title);
        numberDialog.show();
    }

    /**
     * Any type other than WX_SESSION is sent to the timeline.
     */
    protected void shareToWx(int type) {
        if (type == WeChatUtil.WX_SESSION) {
            // Sends the fixed share title, the page title as description, the first image URL and
            // the link from formatNewsUri, plus the launcher icon resource.
            DrateRaApplication.getWeChatUtil().sendNewsMessageToSession(
                    SHARE_TITLE, title, getInfoPic(), formatNewsUri(),
                    R.drawable.ic_launcher);
        } else {
            DrateRaApplication.getWeChatUtil().sendNewsMessageToTimeLine(
                    SHARE_TITLE, title, getInfoPic(), formatNewsUri(),
                    R.drawable.ic_launcher);
        }
    }

    /**
     * Wraps the in-app URI from getResUri in a link on the configured server, tagged as a news
     * item with this id.
     */
    protected String formatNewsUri() {
        return DrateRaApplication.getWeChatUtil().getWXToZHServer(
                Configuration.GetWXToZHServer(), getResUri(),
                WeChatUtil.ZHNews, id);
    }

    private String getResUri() {
        return String.format(Locale.US, "%s://com.blog/news?id=%d",
                "zhislandim", id);
    }

    private void shareToOut() {
        // Passes a fixed class id of 1 together with the item id.
        Intent intent = new Intent(this, ShareNewsActivity.class);
        intent.putExtra("CLASS_ID_KEY", 1);
        intent.putExtra("RES_ID_KEY", id);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A picker result is consumed here and never reaches the superclass or its web view proxy.
        switch (requestCode) {
            case RES_SHARE_FRIEND_ID:
                if (resultCode == RESULT_OK) {
                    // A destination of 0, which is also the default when the extra is absent,
                    // means nothing was chosen, and no dialog opens.
                    long userId = data.getLongExtra(
                            "selected_dest_id", 0);
                    if (userId != 0) {
                        shareToUser = userId;
                        isGroup = data.getBooleanExtra(
                                "selected_dest_is_group", false);
                        // The confirmation dialog is built once and reused; its handler reads
                        // shareToUser, isGroup and title when clicked, so each reuse sends to the
                        // latest destination.
                        if (shareDialog == null) {
                            shareDialog = new ShareInfoDialog(this,
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            switch (v.getId()) {
                                                case R.id.share_btn_cancel:
                                                    shareDialog.dismiss();
                                                    break;
                                                case R.id.share_btn_send:
                                                    shareDialog.dismiss();
                                                    // Generated protobuf builders reject null strings,
                                                    // so a missing first image becomes an empty picture
                                                    // URL.
                                                    String url = getInfoPic();
                                                    if (url == null) {
                                                        url = "";
                                                    }
                                                    // The news URL field holds only the decimal item id,
                                                    // not a link, and the class id is fixed at 1.
                                                    ZHMessageForwardNewsProto.ZHMessageForwardNews news = ZHMessageForwardNewsProto.ZHMessageForwardNews
                                                            .newBuilder()
                                                            .setTitle(SHARE_TITLE)
                                                            .setPicurl(url)
                                                            .setNewsUrl(
                                                                    Long.toString(id))
                                                            .setDesc(title)
                                                            .setClassId(1)
                                                            .build();
                                                    String content = shareDialog
                                                            .getContent();
                                                    ZHMessageProto.ZHMessageProperty property = null;
                                                    // The note typed in the dialog goes first as a
                                                    // separate text message, only when it is non-empty;
                                                    // the news card is sent in every case.
                                                    if (!StringUtil
                                                            .isNullOrEmpty(content)) {
                                                        IMProtocolUtils
                                                                .sendTextMessage(
                                                                        content,
                                                                        null,
                                                                        shareToUser,
                                                                        isGroup,
                                                                        null,
                                                                        null);
                                                    }
                                                    IMProtocolUtils
                                                            .sendForwardNews(
                                                                    news,
                                                                    property,
                                                                    shareToUser,
                                                                    isGroup,
                                                                    null,
                                                                    null);
                                                    // Success is shown as soon as both send calls
                                                    // return.
                                                    DialogUtil
                                                            .showWarningFinished(
                                                                    MobileReportActivity.this,
                                                                    "分享成功");
                                                    break;
                                            }
                                        }
                                    });
                        }
                        // Title, summary and icon are set on every show, so a reused dialog shows
                        // the current page's data.
                        shareDialog.show();
                        shareDialog.setTitle(SHARE_TITLE);
                        shareDialog.setSummary(title);
                        shareDialog.setIcon(getInfoPic());
                    }
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    protected String getInfoPic() {
        return firstImageUrl;
    }
}
