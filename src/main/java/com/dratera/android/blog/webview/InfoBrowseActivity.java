/*
 * Displays information articles in a paging web view. It either opens one URL or steps through a
 * list of items passed in the intent, using previous and next buttons and page-edge callbacks.
 * Each load goes through the inherited browse call with this activity as the load listener.
 * loadFinish then stores the returned data, updates the toolbar and favourite buttons, and injects
 * read, comment and forward counts into the page by script. After each page finishes, a script
 * bridge reports the content width, and a handler turns it into a screen count and runs a slide-in
 * animation. Sharing, favouriting, coin, context-menu and recommend-popup actions all work from
 * the current feed, URL and loaded data kept in fields.
 */
package com.dratera.android.blog.webview;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlato.app.R;
import com.dratera.afrag.feed.group.GroupForwardListActvity;
import com.dratera.afrag.info.InfoInteractActivity;
import com.dratera.afrag.info.ShareInfoDialog;
import com.dratera.afrag.post.PostFragActivity;
import com.dratera.android.blog.Configuration;
import com.dratera.android.blog.DrateRaApplication;
import com.dratera.android.blog.view.AddCoinDialog;
import com.dratera.android.blog.view.util.TitleCreatorFactory;
import com.dratera.android.datacache.GAProxy;
import com.dratera.android.dto.info.ZHBlogWebData;
import com.dratera.android.dto.info.ZHInfo;
import com.dratera.android.dto.square.SquareFeed;
import com.dratera.android.engine.ZHBlogEngineFactory;
import com.dratera.android.util.DialogUtil;
import com.dratera.android.util.IMUIUtils;
import com.dratera.android.util.WebViewHelper;
import com.dratera.improtocol.IMProtocolUtils;
import com.dratera.improtocol.proto.ZHMessageForwardNewsProto;
import com.dratera.improtocol.proto.ZHMessageProto;
import com.dratera.lib.StaticWrapper;
import com.dratera.lib.async.MyHandler;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.dto.info.Recommend;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHException;
import com.dratera.lib.util.DensityUtil;
import com.dratera.lib.util.IntentUtil;
import com.dratera.lib.util.MLog;
import com.dratera.lib.util.StringUtil;
import com.dratera.lib.util.WeChatUtil;
import com.dratera.lib.view.ImageText;
import com.dratera.lib.view.PageControl;
import com.dratera.lib.view.PopPageControl;
import com.dratera.lib.webview.JSBase;
import com.dratera.lib.webview.LoadListener;
import com.dratera.lib.webview.PageWebview;
import com.dratera.zhislandim.dialog.ActionDialog;

import java.io.Serializable;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Stack;

/**
 * 详情查看Activity
 */
public class InfoBrowseActivity extends TemplateWebview implements View.OnClickListener,
        LoadListener, PageWebview.PageWebListener {

    /**
     * Intent extra keys: FEED_INDEX is the start position in the FEED_LIST array of ZHInfo,
     * INFOURL is a single page URL, and CLASSID is forwarded to every load; FEED_KEY names the
     * feed id written in onSaveInstanceState.
     */
    public static final String FEED_INDEX = "feed_index";
    public static final String FEED_KEY = "feed";
    public static final String INFOURL = "infourl";
    public static final String CLASSID = "classId";
    public static final String FEED_LIST = "feedlist";
    /**
     * Host of a dratera-scheme link that opens a user's page; the user id comes from its uid query
     * parameter.
     */
    private static final String ZHBROWSE_USER_HOST = "onUserClicked";

    /**
     * Id passed to showDialog and removeDialog; onCreateDialog builds the waiting spinner only for
     * this value.
     */
    private static final int DIALOG_OPERATION_WAITING = 103;
    /**
     * Context menu item ids, added in onCreateContextMenu and matched in onContextItemSelected.
     */
    private static final int COMMENT = 2;
    private static final int FORWARD = 1;
    private static final int ADDCOIN = 3;
    private static final int FAVORATE = 4;
    private static final int SMS_SHARE = 5;
    private static final int MAIL_SHARE = 6;
    private static final int CANCEL = 7;
    /**
     * Tag of the share title button, given to addRightTitleButton and matched in onTitleClicked.
     */
    private static final int TITLE_SHARE = 10;

    private static final int REQ_DOUBLE_LIST = 13;
    /**
     * Request code for InfoInteractActivity; its result can carry an updated favourite flag.
     */
    private static final int REQ_INTERACT_LIST = 14;
    /**
     * Values for articleChangedType, together with NEXT_ARTICLE (0). Only PRE_DRAG makes the
     * script bridge open a previously read article on its last screen, and only NEXT_ARTICLE picks
     * the right-to-left slide in MSG_HIDE.
     */
    private static final int PRE_DRAG = 1;
    private static final int PRE_CLICK = 2;
    /**
     * Request code whose result carries selected_dest_id and selected_dest_is_group for sharing to
     * a chat.
     */
    private static final int RES_SHARE_FRIEND_ID = 1001;
    /**
     * MSG_PAGE carries the screen count in arg1 and the starting screen in arg2; MSG_HIDE runs the
     * slide animation and hides the loading overlay.
     */
    private static final int MSG_PAGE = 110;
    private static final int MSG_HIDE = 111;
    // 最新一条动态
    private SquareFeed curFeed = null;
    /**
     * Position in items of the article shown, or -1 before the first browsePage; browseHistory
     * receives the previous position on each list page change.
     */
    private int curIndex = -1;
    private Stack<Integer> browseHistory;

    /**
     * Read as an int extra with default -1 and passed unchanged to every inherited browse call.
     */
    private long classId = -1;
    /**
     * URL of the page being shown; used in the deep link for WeChat, the SMS text and the
     * forwarded news message.
     */
    private String curInfoUrl;
    private String curInfoTitle;
    /**
     * Result of the last successful load, reset to null when loadFinish gets anything else; it
     * supplies summary, picture, type and id for sharing.
     */
    private ZHBlogWebData curWebData;

    /**
     * Articles for list mode; readed has one flag per item, set by nextArticle when the reader
     * pages forward past an article.
     */
    private ArrayList<ZHInfo> items = null;
    // 是否一篇文章
    private boolean isSingle = true;
    /**
     * Null in single mode, because it is only allocated when FEED_LIST is present.
     */
    private boolean[] readed = null;
    // 顺序查阅，还是返回
    private int articleChangedType = 0;

    private ImageText itPre;
    private ImageText itCoin;
    private ImageText itNext;
    private ImageText itFavorate;
    private ImageText itFavorateCancel;
    private ImageText itForward;
    private PageControl pageControl = null;
    private LinearLayout loading = null;
    private View webContainer;
    private LinearLayout llToolbar = null;

    private RecPopWindow popRec;
    /**
     * Recommend cards from the last load that had a feed; shouldOverrideUrlLoading shows the first
     * one's text in popRec, which is created on first use and then reused.
     */
    private ArrayList<Recommend> recommend;
    /**
     * Page width reported by the script bridge; it is scaled with dip2px before being divided into
     * screens.
     */
    private int webviewContentWidth;

    /**
     * onPageFinished and the script bridge post MSG_PAGE and MSG_HIDE here; handleMessage
     * processes those codes and passes any others to the superclass.
     */
    private final Handler pageHandler = new MyHandler(this);

    private static final int NEXT_ARTICLE = 0;

    /**
     * Created on the first chat-share result and reused; shareToUser and isGroup hold the latest
     * destination, which its send button reads.
     */
    private ShareInfoDialog shareDialog = null;
    private long shareToUser = 0;
    private boolean isGroup = false;

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_PAGE:
                if (webView instanceof PageWebview) {
                    ((PageWebview) webView).setScreenCount(msg.arg1, msg.arg2);
                }
                break;
            case MSG_HIDE: {
                TranslateAnimation inAnim;
                TranslateAnimation outAnim;
                // Next article: the web view moves from one parent width to the right (fromX 1) to
                // 0, and the overlay moves from 0 to -1, off to the left; for any other change
                // type both directions are mirrored.
                if (articleChangedType == NEXT_ARTICLE) {
                    inAnim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 1, TranslateAnimation.RELATIVE_TO_PARENT, 0, TranslateAnimation.RELATIVE_TO_PARENT, 0, TranslateAnimation.RELATIVE_TO_PARENT, 0);
                    outAnim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0, TranslateAnimation.RELATIVE_TO_PARENT, -1, TranslateAnimation.RELATIVE_TO_PARENT, 0, TranslateAnimation.RELATIVE_TO_PARENT, 0);
                } else {
                    inAnim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, -1, TranslateAnimation.RELATIVE_TO_PARENT, 0, TranslateAnimation.RELATIVE_TO_PARENT, 0, TranslateAnimation.RELATIVE_TO_PARENT, 0);
                    outAnim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0, TranslateAnimation.RELATIVE_TO_PARENT, 1, TranslateAnimation.RELATIVE_TO_PARENT, 0, TranslateAnimation.RELATIVE_TO_PARENT, 0);
                }
                inAnim.setDuration(200);
                inAnim.setInterpolator(new AccelerateInterpolator());
                outAnim.setDuration(200);
                outAnim.setInterpolator(new AccelerateInterpolator());
                loading.startAnimation(outAnim);
                webView.startAnimation(inAnim);
                loading.setVisibility(View.GONE);
                break;
            }
            default:
                super.handleMessage(msg);
                break;
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read with getIntExtra into a long field, so the default gives -1.
        classId = getIntent().getIntExtra(CLASSID, -1);
        String url = getIntent().getStringExtra(INFOURL);
        int index = getIntent().getIntExtra(FEED_INDEX, -1);
        Serializable obj = getIntent().getSerializableExtra(FEED_LIST);
        if (obj != null) {
            items = (ArrayList<ZHInfo>) obj;
            readed = new boolean[items.size()];
        }
        isSingle = classId >= 0 && !StringUtil.isNullOrEmpty(url);
        // List mode needs both a non-negative index and a list; isSingle ends up as the negation
        // of that test, so any other extras open a single URL.
        boolean isArr = index >= 0 && items != null;
        isSingle = !isArr;
        if (!isSingle && !isArr) {
            finish();
            return;
        }
        initViews();

        enableBackButton();
        // Share button; its tag TITLE_SHARE leads to showShareList.
        addRightTitleButton(TitleCreatorFactory.style2Creator()
                .createRoundButton(this, "分享"), TITLE_SHARE);
        if (isArr) {
            // The stack must exist before browsePage pushes to it; curIndex is still -1 here, so
            // this first call pushes nothing.
            browseHistory = new Stack<>();
            browsePage(index, true);
        } else {
            // With no feed, browse hides the toolbar until loadFinish supplies one; previous and
            // next stay disabled because single mode has no list.
            browse(null, url);
            itNext.setEnabled(false);
            itPre.setEnabled(false);
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the recommend popup first, and only leaves the activity when no popup is
        // showing.
        if (popRec != null && popRec.isShowing()) {
            popRec.dismiss();
        } else
            super.onBackPressed();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the current feed's id is written to the saved state, under FEED_KEY.
        if (curFeed != null) {
            outState.putLong(FEED_KEY, curFeed.id);
        }
    }

    @Override
    public void loadFinish(Object object) {
        if (object != null && object instanceof ZHBlogWebData) {
            ZHBlogWebData content = (ZHBlogWebData) object;
            curWebData = content;
            if (content.json != null && content.json.content != null) {
                if (content.json.content.title != null) {
                    curInfoTitle = content.json.content.title.title;
                }
            }
            if (content.feedNew != null) {
                curFeed = content.feedNew;
                updateFavorite();
                llToolbar.setVisibility(View.VISIBLE);
                // recommend card
                if (content.json != null && content.json.content != null) {
                    recommend = content.json.content.recommend;
                }

                String numConent = String.format(Locale.getDefault(),
                        "阅读量：%d　评论：%d　转发：%d",
                        content.readCount, curFeed.commentCount,
                        curFeed.transpondCount);
                String js = String.format("document.getElementById(\"info_counts\").innerHTML = \"%s\";", numConent);
                // Writes the counts into the page element with id info_counts by loading a
                // javascript: URL.
                WebViewHelper.loadUrlZH(webView, String.format("javascript:%s;", js));

                // feedType 2 gets the long-article title; every other type gets the information
                // title.
                if (curFeed.feedType == 2) {
                    setTitle(ARTICLE_TITLE);
                } else {
                    setTitle(INFO_TITLE);
                }
            } else if (curFeed == null) {
                llToolbar.setVisibility(View.GONE);
                recommend = null;
            }
        } else {
            curWebData = null;
            curFeed = null;
            recommend = null;
        }

    }

    /**
     * Registers the bridge as window.INFO, which the script in onPageFinished calls. webView is
     * cast to PageWebview here without a check, so the layout must provide one. Paging starts in
     * vertical mode with a scrollbar, and the page control stays hidden until the web view uses
     * it.
     */
    private void initViews() {//todo:不建议使用addJavascriptInterface，有待改进
        webView.addJavascriptInterface(new JSInterface(), "INFO");
        ((PageWebview) webView).setPageChangedListener(InfoBrowseActivity.this);
        ((PageWebview) webView).setHorizontal(false);
        ((PageWebview) webView).setVerticalScrollBarEnabled(true);

        webContainer = findViewById(R.id.rl_web_container);
        loading = (LinearLayout) findViewById(R.id.load);
        itFavorate = (ImageText) findViewById(R.id.info_browse_favorate);
        itFavorateCancel = (ImageText) findViewById(R.id.info_browse_favorate_cancel);
        itNext = (ImageText) findViewById(R.id.wv_info_next);
        itCoin = (ImageText) findViewById(R.id.info_browse_coin);
        itPre = (ImageText) findViewById(R.id.wv_info_pre);
        itForward = (ImageText) findViewById(R.id.info_browse_forward);
        llToolbar = (LinearLayout) findViewById(R.id.info_browse_toolbar);
        pageControl = (PopPageControl) findViewById(R.id.page_info);
        pageControl.setVisibility(View.GONE);

        if (webView instanceof PageWebview) {
            ((PageWebview) webView).setPageControl(pageControl);
        }

        // All six toolbar buttons are routed to onClick, which tells them apart by view id.
        itFavorateCancel.setOnClickListener(this);
        itFavorate.setOnClickListener(this);
        itNext.setOnClickListener(this);
        itCoin.setOnClickListener(this);
        itPre.setOnClickListener(this);
        itForward.setOnClickListener(this);

    }

    @Override
    public void onTitleClicked(View view, int tagId) {
        switch (tagId) {
            case TITLE_SHARE:
                showShareList();
                break;
            default:
                super.onTitleClicked(view, tagId);
                break;
        }
    }

    /**
     * 显示分享列表
     */
    private void showShareList() {
        // Menu order matters to the click handler. Share-to-group is always first and copy is
        // always last. The WeChat friend entry appears only when the app is installed, and the
        // timeline entry appears only when the friend entry does and the supported API level
        // reaches the threshold. Possible sizes are therefore 2 (group, copy), 3 (group, friend,
        // copy) and 4 (all).
        String title = "更多操作";
        List<String> menus = new ArrayList<String>();
        menus.add("分享到群聊");
        if (DrateRaApplication.getWeChatUtil().isWXAppInstalled()) {
            menus.add("分享给微信朋友");
            if (DrateRaApplication.getWeChatUtil().getWXAppSupportAPI() >= 0x21020001) {
                menus.add("分享到微信朋友圈");
            }
        }
        menus.add("一键复制");
        showActionSheet(title, menus);
    }

    /**
     * Built on the first showActionSheet call; later calls reuse it, so the menu list and menuSize
     * captured the first time stay in effect.
     */
    private Dialog numberDialog;

    private void showActionSheet(final String title, final List<String> menus) {
        if (numberDialog == null) {
            final int menuSize = menus.size();
            numberDialog = DialogUtil.createActionSheet(this, title,
                    "取消", null, menus, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // which is the tapped position, read against menuSize. Position 1
                            // copies when there are 2 entries and shares to a WeChat chat when
                            // there are 3 or 4. Position 2 copies with 3 entries and shares to the
                            // timeline with 4. Position 3 copies with 4 entries. Example: with
                            // [group, friend, copy], tapping position 2 copies the text.
                            switch (which) {
                                case 0:
                                    numberDialog.dismiss();
                                    shareToGroup();
                                    break;
                                case 1:
                                    numberDialog.dismiss();
                                    if (menuSize == 2) {
                                        copyHtmlText();
                                        return;
                                    }
                                    if (menuSize == 3 || menuSize == 4) {
                                        shareToWx(WeChatUtil.WX_SESSION);
                                        return;
                                    }
                                    break;
                                case 2:
                                    numberDialog.dismiss();
                                    if (menuSize == 3) {
                                        copyHtmlText();
                                        return;
                                    }
                                    if (menuSize == 4) {
                                        shareToWx(WeChatUtil.WX_TIMELINE);
                                    }
                                    break;
                                case 3:
                                    numberDialog.dismiss();
                                    if (menuSize == 4) {
                                        copyHtmlText();
                                        return;
                                    }
                                    break;
                                case 5: // 一键复制
                                    numberDialog.dismiss();
                                    copyHtmlText();
                                    break;
                                case DialogInterface.BUTTON_POSITIVE:
                                    numberDialog.dismiss();
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
        }
        ((ActionDialog) numberDialog).setTitle(title);
        numberDialog.show();
    }

    /**
     * 分享到微信
     * WX_SESSION 微信朋友
     * WX_TIMELINE 朋友圈
     *
     * @param type
     */
    private void shareToWx(int type) {
        // Nothing is sent until a load has produced curWebData. The title comes from the page
        // data, the description and image from the loaded result, and the link from formatInfoUri,
        // with the launcher icon resource also passed.
        if (curWebData != null) {
            String title = curInfoTitle;
            String description = curWebData.summary;
            String imageUrl = curWebData.picurl;
            if (type == WeChatUtil.WX_SESSION) {
                DrateRaApplication.getWeChatUtil()
                        .sendNewsMessageToSession(title, description, imageUrl,
                                formatInfoUri(), R.drawable.ic_launcher);
            } else {
                DrateRaApplication.getWeChatUtil()
                        .sendNewsMessageToTimeLine(title, description,
                                imageUrl, formatInfoUri(),
                                R.drawable.ic_launcher);
            }
        }
    }

    /**
     * 格式化 ZHBlogWeb
     *
     * @return
     */
    protected String formatInfoUri() {
        // Type 1 links as a long article by the feed id, so curFeed must be set; any other type
        // links as information by the loaded data's id. Both forms wrap the deep link from
        // getResUri in the configured redirect server.
        if (curWebData != null && curWebData.type == 1) {
            return DrateRaApplication.getWeChatUtil().getWXToZHServer(
                    Configuration.GetWXToZHServer(), getResUri(),
                    WeChatUtil.LongArticle, curFeed.id);
        } else {
            return DrateRaApplication.getWeChatUtil().getWXToZHServer(
                    Configuration.GetWXToZHServer(), getResUri(),
                    WeChatUtil.ZHInfo, curWebData.id);
        }
    }

    private String getResUri() {
        String infoUrlStr = URLEncoder.encode(curInfoUrl);
        return String.format(
                "%s://com.blog/information?url=%s",
                "zhislandim", infoUrlStr);
    }

    /**
     * 分享到群聊
     */
    private void shareToGroup() {
        // Does nothing without a feed. The group picker receives the feed id to forward and the
        // string "0" as the excluded group ids.
        if (curFeed != null) {
            String excludeIds = "0";// 不分享的groupId
            Intent intent = new Intent(this, GroupForwardListActvity.class);
            intent.putExtra("exclude_ids", excludeIds);
            intent.putExtra("forward_feed_id", curFeed.id);
            startActivity(intent);
        }
    }

    /**
     * 提取文本，复制到剪切板
     */
    private void copyHtmlText() {
        // Text extraction and clipboard work are done by webviewProxy from the superclass.
        webviewProxy.copyTextContent();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQ_INTERACT_LIST:
                // A missing FEED_ISFAVORITE extra defaults to the current state, so the flag stays
                // unchanged; any non-zero value means favourited. data must be non-null whenever
                // RESULT_OK is returned.
                if (resultCode == RESULT_OK && curFeed != null) {
                    int isFavorite = data.getIntExtra(
                            "FEED_ISFAVORITE",
                            curFeed.isfavorites() ? 1 : 0);
                    curFeed.setFavorites(isFavorite == 0 ? false : true);
                    updateFavorite();
                }
                break;
            case RES_SHARE_FRIEND_ID:
                if (resultCode == RESULT_OK) {
                    long userId = data.getLongExtra("selected_dest_id", 0);
                    // An id of 0, which is also the default when the extra is absent, means no
                    // destination was chosen and nothing is shown.
                    if (userId != 0) {
                        shareToUser = userId;
                        isGroup = data.getBooleanExtra(
                                "selected_dest_is_group", false);
                        if (shareDialog == null) {
                            shareDialog = new ShareInfoDialog(this, new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    switch (v.getId()) {
                                        case R.id.share_btn_cancel:
                                            shareDialog.dismiss();
                                            break;
                                        // Send first dismisses, then builds a forward-news message
                                        // with classId 2 from the current title, picture, URL and
                                        // summary. Any typed text goes out as a separate text
                                        // message before the news. The success notice is shown at
                                        // once because both sends pass null callbacks.
                                        case R.id.share_btn_send:
                                            shareDialog.dismiss();
                                            String des = getInfoSummary();
                                            ZHMessageForwardNewsProto.ZHMessageForwardNews news = ZHMessageForwardNewsProto.ZHMessageForwardNews
                                                    .newBuilder()
                                                    .setTitle(getInfoTitle())
                                                    .setPicurl(getInfoPic())
                                                    .setNewsUrl(curInfoUrl)
                                                    .setDesc(des)
                                                    .setClassId(2)
                                                    .build();
                                            String content = shareDialog.getContent();
                                            ZHMessageProto.ZHMessageProperty property = null;
                                            if (!StringUtil.isNullOrEmpty(content)) {
                                                IMProtocolUtils.sendTextMessage(content, null, shareToUser,
                                                        isGroup, null, null);
                                            }
                                            IMProtocolUtils.sendForwardNews(news, property, shareToUser, isGroup, null, null);
                                            DialogUtil.showWarningFinished(InfoBrowseActivity.this, "分享成功");
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            });
                        }
                        // The dialog is shown first and then filled, so a reused dialog gets the
                        // current article's title, summary and icon on each share.
                        shareDialog.show();
                        shareDialog.setTitle(getInfoTitle());
                        shareDialog.setSummary(getInfoSummary());
                        shareDialog.setIcon(getInfoPic());
                    }
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    private String getInfoTitle() {
        // List mode prefers the list item's title when curIndex is in range; otherwise it falls
        // back to the loaded title, or "" when none has arrived.
        if (items != null && curIndex < items.size() && curIndex >= 0) {
            return items.get(curIndex).title;
        }
        return curInfoTitle == null ? "" : curInfoTitle;
    }

    private String getInfoSummary() {
        // The loaded summary wins whenever data exists, even if that summary is itself null;
        // without data the title or "" is used.
        return curWebData != null ? curWebData.summary : curInfoTitle == null ? "" : curInfoTitle;
    }

    private String getInfoPic() {
        // Same order as getInfoTitle: the list item's picture first, then the loaded picurl, then
        // "".
        if (items != null && curIndex < items.size() && curIndex >= 0) {
            return items.get(curIndex).pic;
        }
        return curWebData == null ? "" : curWebData.picurl;
    }

    @Override
    protected String getGAName() {
        // Name passed with GAProxy.trackEvent in onContextItemSelected.
        return "查看资讯长文章";
    }

    @Override
    public void onReceivedTitle(String title) {

    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        MLog.d("pagecontrol", "start load: " + url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Asks the page to report the html element's scrollWidth to the bridge, which answers
        // asynchronously by posting MSG_PAGE.
        WebViewHelper.loadUrlZH(webView,
                "javascript:window.INFO.getContentWidth(document.getElementsByTagName('html')[0].scrollWidth);");
        Message msg = pageHandler.obtainMessage(MSG_HIDE);
        // The 300 ms delay lets the new page draw before the overlay slides away.
        pageHandler.sendMessageDelayed(msg, 300);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode,
                                String description, String failingUrl) {
        // Only a failure of the main document, where the failing URL equals the original URL,
        // swaps in the error page; failures of sub-resources are ignored.
        if (view.getOriginalUrl().equals(failingUrl)) {
            WebViewHelper.loadUrlZH(webView, errorUrl());
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        ProgressDialog progDialog = null;
        switch (id) {
            case DIALOG_OPERATION_WAITING:
                progDialog = DialogUtil.createProgressDialog(this);
                progDialog.setMessage("请稍候...");
                progDialog.setIndeterminate(false);
                progDialog.setCancelable(true);
                progDialog.setCanceledOnTouchOutside(false);
                progDialog
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {

                            @Override
                            public void onCancel(DialogInterface dialog) {
                                removeDialog(DIALOG_OPERATION_WAITING);
                                StaticWrapper.getBaseActivityProxy().cancelTask(
                                        InfoBrowseActivity.this);
                            }
                        });
                break;

            default:
                break;
        }
        return progDialog;
    }

    // 控制横板竖版显示
    protected void switchOrientation(boolean isHor) {
        // Horizontal mode turns on paging, hides the vertical scrollbar and sets the html class to
        // swipess-horizontal; vertical mode does the reverse, setting its class first.
        if (isHor) {
            // 修改网页阅读状态，用JS修改横版class=swipess-horizontal，竖版class=swipess-vertical
            ((PageWebview) webView).setHorizontal(true);
            webView.setVerticalScrollBarEnabled(false);
            WebViewHelper.loadUrlZH(webView, "javascript:(function(){document.getElementsByTagName('html')[0].className=\"swipess-horizontal\";})()");
        } else {
            WebViewHelper.loadUrlZH(webView, "javascript:(function(){document.getElementsByTagName('html')[0].className=\"swipess-vertical\";})()");
            ((PageWebview) webView).setHorizontal(false);
            webView.setVerticalScrollBarEnabled(true);
        }
    }

    @Override
    public void onClick(View v) {
        // Favourite and unfavourite calls use curFeed.id. Each shows the waiting dialog and
        // removes it in both outcomes. Success flips the local flag and swaps the buttons; failure
        // shows a ZHException's desc, or a network message for any other error.
        int id = v.getId();
        switch (id) {
            case R.id.wv_info_pre:
                preArticle();
                // Set after preArticle, this replaces its PRE_DRAG, so a button press opens the
                // previous article at its first screen rather than its last.
                articleChangedType = PRE_CLICK;
                break;
            case R.id.wv_info_next:
                browseNext();
                break;
            case R.id.info_browse_favorate:
                showDialog(DIALOG_OPERATION_WAITING);
                ZHBlogEngineFactory.getSquareApi().favoratFeed(curFeed.id,
                        new TaskCallback<SquareFeed, Failture, Object>() {

                            @Override
                            public void onSuccess(SquareFeed content) {
                                removeDialog(DIALOG_OPERATION_WAITING);
                                curFeed.setFavorites(true);
                                Toast.makeText(InfoBrowseActivity.this, "添加收藏成功", Toast.LENGTH_SHORT).show();
                                updateFavorite();
                            }

                            @Override
                            public void onFailure(Failture failture) {
                                removeDialog(DIALOG_OPERATION_WAITING);
                                Throwable error = failture.getException();
                                if (error instanceof ZHException) {
                                    ZHException zhError = (ZHException) error;
                                    Toast.makeText(InfoBrowseActivity.this, zhError.desc, Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(InfoBrowseActivity.this, "网络连接出错，请检查你的网络连接", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                break;
            case R.id.info_browse_favorate_cancel:
                showDialog(DIALOG_OPERATION_WAITING);
                ZHBlogEngineFactory.getSquareApi().removeFeedFromFavorite(curFeed.id,
                        new TaskCallback<SquareFeed, Failture, Object>() {

                            @Override
                            public void onSuccess(SquareFeed content) {
                                removeDialog(DIALOG_OPERATION_WAITING);
                                curFeed.setFavorites(false);
                                Toast.makeText(InfoBrowseActivity.this, "取消收藏成功", Toast.LENGTH_SHORT).show();
                                updateFavorite();
                            }

                            @Override
                            public void onFailure(Failture failture) {
                                removeDialog(DIALOG_OPERATION_WAITING);
                                Throwable error = failture.getException();
                                if (error instanceof ZHException) {
                                    ZHException zhError = (ZHException) error;
                                    Toast.makeText(InfoBrowseActivity.this, zhError.desc, Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(InfoBrowseActivity.this, "网络连接出错，请检查你的网络连接", Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onFinish() {

                            }
                        });
                break;
            case R.id.info_browse_coin:
                final AddCoinDialog dlg = new AddCoinDialog(InfoBrowseActivity.this,
                        R.style.AddCoinDialog);
                dlg.setOnClickListener(new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Position 0 confirms the dialog; the chosen coin count is sent for the
                        // current feed, and the dialog is dismissed in onFinish whatever the
                        // outcome.
                        if (which == 0) {
                            final AddCoinDialog addCoinDlg = (AddCoinDialog) dialog;
                            ZHBlogEngineFactory.getSquareApi().coinFeedOnly(0,
                                    addCoinDlg.coinCount(),
                                    curFeed.id, new TaskCallback<Object, Failture, Object>() {

                                        @Override
                                        public void onSuccess(Object content) {
                                            Toast.makeText(InfoBrowseActivity.this, "加金成功",
                                                    Toast.LENGTH_SHORT).show();
                                        }

                                        @Override
                                        public void onFailure(Failture failture) {
                                            Throwable error = failture.getException();
                                            if (error instanceof ZHException) {
                                                ZHException zhError = (ZHException) error;
                                                Toast.makeText(InfoBrowseActivity.this, zhError.desc, Toast.LENGTH_SHORT).show();
                                            } else {
                                                Toast.makeText(InfoBrowseActivity.this, "网络连接出错，请检查你的网络连接", Toast.LENGTH_SHORT).show();
                                            }
                                        }

                                        @Override
                                        public void onFinish() {
                                            addCoinDlg.dismiss();
                                        }
                                    });
                        }
                    }
                });
                dlg.show();
                break;
            case R.id.info_browse_forward:
                // Opens the interaction screen with the feed and a title chosen by feed type; the
                // result comes back through the REQ_INTERACT_LIST branch of onActivityResult.
                if (curFeed != null) {
                    Intent intent = new Intent(this, InfoInteractActivity.class);
                    if (curFeed.feedType == 2) {
                        intent.putExtra("title", ARTICLE_TITLE);
                    } else {
                        intent.putExtra("title", INFO_TITLE);
                    }
                    intent.putExtra("feed", curFeed);
                    startActivityForResult(intent, REQ_INTERACT_LIST);
                }
                break;
            default:
                break;
        }
    }

    private void updateFavorite() {
        // Exactly one of the two favourite buttons is visible at a time; curFeed must be non-null.
        if (curFeed.isfavorites()) {
            itFavorate.setVisibility(View.GONE);
            itFavorateCancel.setVisibility(View.VISIBLE);
        } else {
            itFavorateCancel.setVisibility(View.GONE);
            itFavorate.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Seven entries are added, each using its constant as the item id.
        menu.add(0, FORWARD, 0, "转发");
        menu.add(0, COMMENT, 0, "评论");
        menu.add(0, ADDCOIN, 0, "加金");
        menu.add(0, FAVORATE, 0, "收藏");
        menu.add(0, SMS_SHARE, 0, "短信分享");
        menu.add(0, MAIL_SHARE, 0, "邮件分享");
        menu.add(0, CANCEL, 0, "取消");
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean handled = true;
        // FORWARD and COMMENT build the same PostFragActivity intent with the current feed and
        // post_type 1, each tracked under the same event name. CANCEL just closes the menu and
        // still reports the item as handled, while unknown ids go to super.
        switch (item.getItemId()) {
            case FORWARD: {
                GAProxy.trackEvent("评论", getGAName());
                // 转发
                Intent intent = new Intent(this, PostFragActivity.class);
                intent.putExtra("isSupportAt", true);
                intent.putExtra("isForword", 1);
                intent.putExtra("feed", curFeed);
                intent.putExtra("post_type", 1);
                startActivity(intent);
                break;
            }

            case COMMENT: {
                GAProxy.trackEvent("评论", getGAName());
                // 转发
                Intent intent = new Intent(this, PostFragActivity.class);
                intent.putExtra("isSupportAt", true);
                intent.putExtra("isForword", 1);
                intent.putExtra("feed", curFeed);
                intent.putExtra("post_type", 1);
                startActivity(intent);
                break;
            }
            case ADDCOIN:
                GAProxy.trackEvent("加金", getGAName());
                final AddCoinDialog dlg = new AddCoinDialog(InfoBrowseActivity.this,
                        R.style.AddCoinDialog);
                dlg.setOnClickListener(new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            final AddCoinDialog addCoinDlg = (AddCoinDialog) dialog;
                            ZHBlogEngineFactory.getSquareApi().coinFeedOnly(0,
                                    addCoinDlg.coinCount(), curFeed.id,
                                    new TaskCallback<Object, Failture, Object>() {
                                        @Override
                                        public void onSuccess(Object content) {
                                            Toast.makeText(InfoBrowseActivity.this, "加金成功",
                                                    Toast.LENGTH_SHORT).show();
                                        }

                                        @Override
                                        public void onFailure(Failture failture) {
                                            Throwable error = failture.getException();
                                            if (error instanceof ZHException) {
                                                ZHException zhError = (ZHException) error;
                                                Toast.makeText(InfoBrowseActivity.this, zhError.desc, Toast.LENGTH_SHORT).show();
                                            } else {
                                                Toast.makeText(InfoBrowseActivity.this, "网络连接出错，请检查你的网络连接", Toast.LENGTH_SHORT).show();
                                            }
                                        }

                                        @Override
                                        public void onFinish() {
                                            addCoinDlg.dismiss();
                                        }
                                    });
                        }
                    }
                });
                dlg.show();
                break;
            case FAVORATE:
                GAProxy.trackEvent("收藏", getGAName());
                showDialog(DIALOG_OPERATION_WAITING);
                ZHBlogEngineFactory.getSquareApi().favoratFeed(curFeed.id,
                        new TaskCallback<SquareFeed, Failture, Object>() {

                            @Override
                            public void onSuccess(SquareFeed content) {
                                removeDialog(DIALOG_OPERATION_WAITING);
                                curFeed.setFavorites(true);
                                Toast.makeText(InfoBrowseActivity.this, "添加收藏成功", Toast.LENGTH_SHORT).show();
                                updateFavorite();
                            }

                            @Override
                            public void onFailure(Failture failture) {
                                removeDialog(DIALOG_OPERATION_WAITING);
                                Throwable error = failture.getException();
                                if (error instanceof ZHException) {
                                    ZHException zhError = (ZHException) error;
                                    Toast.makeText(InfoBrowseActivity.this, zhError.desc, Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(InfoBrowseActivity.this, "网络连接出错，请检查你的网络连接", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                break;
            case SMS_SHARE: {
                // 短信分享
                String smsText = "我在正和岛上发现一篇文章不错，推荐给你看看。" +
                        "网址: " + curInfoUrl;
                Intent sendIntent = IntentUtil.intentToSendSMS(smsText);
                try {
                    startActivity(sendIntent);
                } catch (Exception e) {
                    Toast.makeText(this, "该设备不支持此功能", Toast.LENGTH_LONG).show();
                }
                break;
            }
            case MAIL_SHARE: {
                // 邮件分享
                String html = webviewProxy.getInnerHtml();
                Intent intentToMail = IntentUtil.intentToSendMail(
                        webviewProxy.getTitle(), Html.fromHtml(html));
                startActivity(intentToMail);
                break;
            }
            case CANCEL:
                break;
            default:
                handled = super.onContextItemSelected(item);
                break;
        }
        return handled;
    }

    @Override
    protected int layoutId() {
        // The layout must contain every view id looked up in initViews.
        return R.layout.webview_info_browse;
    }

    @Override
    public void preArticle() {
        // Page-edge callback from PageWebview. It moves back only in list mode and never before
        // position 0. PRE_DRAG makes the bridge open the earlier article on its last screen if it
        // was read before.
        if (!isSingle && curIndex > 0) {
            int newIndex = curIndex - 1;
            articleChangedType = PRE_DRAG;
            browsePage(newIndex, true);
        }
    }

    @Override
    public void pageChanged(int current, int count) {
    }

    @Override
    public void nextArticle() {
        // Marks the current article as read before advancing, so dragging back to it later starts
        // on its last screen.
        readed[curIndex] = true;
        browseNext();
    }

    private void browseNext() {
        // Example: with 5 items, positions 0 to 3 can advance, and position 4 stops here.
        if (!isSingle && curIndex < items.size() - 1) {
            int newIndex = curIndex + 1;
            articleChangedType = NEXT_ARTICLE;
            browsePage(newIndex, true);
        }
    }

    private void browsePage(int newIndex, boolean storeToBack) {
        // Shows the loading overlay; MSG_HIDE hides it once the new page finishes.
        loading.setVisibility(View.VISIBLE);
        ZHInfo info = items.get(newIndex);

        browse(info.feed, info.url);

        // The old position is saved only when there is one and storeToBack is set. Example: going
        // from 2 to 3 pushes 2, then curIndex becomes 3.
        if (curIndex >= 0 && storeToBack) {
            browseHistory.push(curIndex);
        }

        curIndex = newIndex;
    }

    private static final String ARTICLE_TITLE = "长文章分享";
    private static final String INFO_TITLE = "正和岛资讯";

    private void browse(SquareFeed feed, String url) {
        // Records the URL before loading so sharing uses it. With a feed, the toolbar shows at
        // once and the title follows feedType (2 is a long article); without one, the information
        // title is used and the toolbar stays hidden until loadFinish brings a feed. Results
        // arrive in loadFinish because this activity is the listener.
        curInfoUrl = url;
        if (feed != null) {
            curFeed = feed;
            if (feed.feedType == 2) {
                browse(ARTICLE_TITLE, classId, -1, url, this);
            } else {
                browse(INFO_TITLE, classId, -1, url, this);
            }
            llToolbar.setVisibility(View.VISIBLE);
        } else {
            browse(INFO_TITLE, classId, -1, url, this);
            llToolbar.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean canPre() {
        // Single mode keeps curIndex at -1, so it always answers false there.
        return curIndex > 0;
    }

    @Override
    public boolean canNext() {
        // Example: with 5 items, position 3 can advance but position 4 cannot; with no list the
        // answer is false.
        return items != null && curIndex >= 0 && curIndex < items.size() - 1;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // dratera-scheme links are handled here and never loaded. The recommend host shows the
        // first card's text if any exists. The user host opens the user's page when uid parses to
        // a non-negative number; a non-numeric uid leaves -1 and is ignored. Other links go to the
        // superclass.
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if (scheme.equals("dratera")) {
            String host = uri.getHost();
            if (uri.getHost().equals("recommend")) {
                if (recommend != null && recommend.size() > 0) {
                    if (popRec == null) {
                        popRec = new RecPopWindow(this);
                    }
                    popRec.update(recommend.get(0).text);
                    // Anchored below webContainer with a y-offset of minus its height, so the
                    // container-sized popup lines up with and covers the container.
                    popRec.showAsDropDown(webContainer, 0, -webContainer.getHeight());
                    popRec.setFocusable(true);
                }
                return true;
            } else if (host.equals(ZHBROWSE_USER_HOST)) {
                // 浏览用户界面
                String uidString = uri.getQueryParameter("uid");
                long uid = -1;
                try {
                    uid = Long.parseLong(uidString);
                } catch (Exception e) {
                }
                if (uid >= 0) {
                    IMUIUtils.jumpDratera(this, uid);
                }
                return true;
            }
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    /**
     * Scrollable text popup showing a recommend card. It is sized to webContainer when first built
     * and reused after that, so its size stays fixed. A tap on the text or outside it closes the
     * popup.
     */
    class RecPopWindow extends PopupWindow implements View.OnClickListener {

        TextView tv;
        /**
         * Padding of 5 dp, converted to pixels once per popup.
         */
        final int PADDING = DensityUtil.dip2px(5);

        @SuppressWarnings("deprecation")
        public RecPopWindow(Context context) {
            super(context);

            ScrollView scrollView = new ScrollView(context);
            scrollView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
            tv = new TextView(context);
            tv.setPadding(PADDING, PADDING, PADDING, PADDING);
            tv.setOnClickListener(this);
            tv.setTextSize(18);
            scrollView.addView(tv);
            setContentView(scrollView);

            this.setWidth(webContainer.getWidth());
            this.setHeight(webContainer.getHeight());
            // A background drawable is set together with outside-touch so that touches outside the
            // popup can dismiss it.
            setBackgroundDrawable(new ColorDrawable(DrateRaApplication.APP_RESOURCE.getColor(R.color.bg_pop)));
            this.setOutsideTouchable(true);
        }

        public void update(String text) {
            tv.setText(text);
        }

        @Override
        public void onClick(View v) {
            dismiss();
        }

    }

    /**
     * Exposed to page scripts as INFO. Its callback comes from page script, so it passes results
     * to pageHandler instead of touching views directly.
     */
    class JSInterface extends JSBase {

        public void getContentWidth(String value) {
            if (value != null) {
                webviewContentWidth = Integer.parseInt(value);
                int webviewWidth = DensityUtil.getWidth();
                // Ceiling division of the content width in pixels by the screen width. Example:
                // screen 1080 px and 720 dp at density 3 give 2160 px, and (1079 + 2160) / 1080 =
                // 2 screens; 2161 px would give 3.
                int count = (webviewWidth - 1 + DensityUtil
                        .dip2px(webviewContentWidth)) / webviewWidth;
                int currentScreen = 0;
                // curIndex already points at the new article here. A back drag onto an article
                // marked as read starts at its last screen, count - 1; everything else starts at
                // screen 0.
                if (articleChangedType == PRE_DRAG) {
                    if (readed[curIndex]) {
                        currentScreen = count - 1;
                    }
                }
                // The screen count goes in arg1 and the starting screen in arg2, which
                // handleMessage passes to setScreenCount.
                Message msg = pageHandler.obtainMessage(MSG_PAGE, count, currentScreen);
                pageHandler.sendMessage(msg);
            }
        }
    }
}
