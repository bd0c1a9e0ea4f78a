/*
 * Shows a detail screen whose header holds user info, a content area and a tab bar, with a second
 * pinned tab bar showing the same tabs, above one list driven by a group adapter. Subclasses
 * return one adapter per tab from adapters(), fetch pages in loadNormal(adapter) and
 * loadMore(last_id, adapter), and report back through onLoadSuccessfully or onLoadFailed, which
 * update that adapter's AdapterHolder. A tab's first selection shows the loading adapter and
 * starts its load, and later selections show its cached list. getHeaderView must run before
 * initView, which reads headerView, and each tab's tag must be one of the returned adapters.
 */
package com.dratera.afrag.feed;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.util.DisplayMetrics;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenlato.app.R;
import com.dratera.android.blog.list.base.BaseAbsListActivity;
import com.dratera.android.util.DialogUtil;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.list.BaseGroupListAdapter;
import com.dratera.lib.list.BaseListAdapter;
import com.dratera.lib.list.ZHPageData;
import com.dratera.lib.tabpage.TabBarOnCreateListener;
import com.dratera.lib.tabpage.TabBarView;
import com.dratera.lib.tabpage.TabBarViewListener;
import com.dratera.lib.tabpage.ZHTabInfo;
import com.dratera.lib.util.DensityUtil;
import com.dratera.lib.util.MLog;
import com.dratera.lib.view.ImageText;
import com.dratera.lib.view.OnFlingListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 分享详情的activity，通过标签页切换加载多个列表
 */
public abstract class FeedDetailActivity extends
        BaseAbsListActivity<String, Object, ListView> implements
        View.OnClickListener, TabBarViewListener, TabBarOnCreateListener {
    /**
     * Log tag passed to MLog in the load callbacks.
     */
    private static final String TAG = "分享详情";
    /**
     * 每个列表的加载状态
     */
    protected final HashMap<BaseListAdapter<?>, AdapterHolder> holders;
    protected ProgressDialog commonProgressDialog;
    protected TextView tvFrom;
    protected TextView tvDescript;
    protected TextView tvUsername;
    protected ImageView ivAvatar;
    protected TextView tvTime;
    protected LinearLayout toolbarContainer;
    private TabBarView tabBar;
    private TabBarView pinnedTabbar;
    /**
     * 底部容器
     */
    protected LinearLayout llBotContainer;
    private View headerView;
    private LinearLayout contentContainer;
    /**
     * Appended after the tab adapters and shown in their place while a tab's first page or a
     * refresh is pending; it has no entry in holders.
     */
    protected LoadingAdapter loadingAdapter;
    /**
     * Adapter of the selected tab; starts as the first adapter from adapters() and is where
     * loadMore sends its requests.
     */
    protected BaseListAdapter<?> curAdapter;
    protected BaseGroupListAdapter groupAdapter;
    /**
     * Intent extra; when true, onCreate scrolls the list past the header area.
     */
    public static final String SHOW_FROM_TAB = "show_from_tab";
    protected FeedCallback callback;
    protected ViewListener listener;
    protected ViewListener listenerRoot;
    protected Dialog menuDialog;

    /**
     * Set only when the header's feed_listener is a TextBase; onCreateContextMenu compares the
     * pressed view against it.
     */
    protected TextBase textbase;

    /**
     * Keeps names in the order addMenu added them, while mapMenus holds each name's value; a name
     * added twice appears twice here but keeps only its last value in the map.
     */
    protected ArrayList<String> menuNames;
    protected HashMap<String, Integer> mapMenus;

    private static final int COPY_MENU_COPY = 3;
    private static final int COPY_MENU_CANCEL = 4;

    /**
     * True from the moment the copy menu is built until onContextMenuClosed runs.
     */
    public boolean contentMenuIsShow = false;

    public FeedDetailActivity() {
        super();
        // The map is final, so it is created here, before adapterToDisplay fills it.
        holders = new HashMap<BaseListAdapter<?>, AdapterHolder>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only pull-up is used here; didSelectTabBar and the load callbacks switch it on and off
        // per tab.
        pullProxy.disablePullDown();
        initView();
        // initView runs first so the pinned tab bar and containers are found before the footer is
        // sized from the list's divider and padding.
        initFooter();
        boolean showFromTab = getIntent().getBooleanExtra(SHOW_FROM_TAB, false);
        if (showFromTab) {
            int header_height = DensityUtil.dip2px(60);
            // Puts list position 1 at 60 dp below the top, so the screen opens scrolled down past
            // position 0.
            internalView.setSelectionFromTop(1, header_height);
        }
    }

    @Override
    protected int titleType() {
        return 1;
    }

    /**
     * The returned list must be mutable, since the loading adapter is appended to it; if it is
     * empty, curAdapter ends up as the loading adapter.
     */
    protected abstract ArrayList<BaseListAdapter<?>> adapters(
            AbsListView internalView);

    @Override
    public BaseListAdapter<Object> adapterToDisplay(AbsListView internalView) {
        ArrayList<BaseListAdapter<?>> adapters = adapters(internalView);
        AdapterHolder holder = null;
        // Each tab adapter starts with a holder whose flags are all false, so its first selection
        // triggers a load.
        for (BaseListAdapter<?> adapter : adapters) {
            holder = new AdapterHolder();
            holder.hideDivider = false;
            holders.put(adapter, holder);
        }
        loadingAdapter = new LoadingAdapter(handler, internalView, null);
        adapters.add(loadingAdapter);
        groupAdapter = new BaseGroupListAdapter(handler, internalView, adapters);
        curAdapter = adapters.get(0);
        return groupAdapter;
    }

    @Override
    public void selectTabView(View view, ZHTabInfo info) {
        TextView tv = (TextView) view;
        tv.setTextColor(this.getResources().getColor(R.color.green));
    }

    @Override
    public void unSelectTabView(View view) {
        TextView tv = (TextView) view;
        tv.setTextColor(this.getResources().getColor(R.color.blue_txt));
    }

    @Override
    public View createTabView(TabBarView tabs, ZHTabInfo info, int atIndex) {
        TextView tv = new TextView(this);
        tv.setPadding(DensityUtil.dip2px(10), 0, DensityUtil.dip2px(10), 0);
        tv.setTextSize(18);
        tv.setTextColor(this.getResources().getColor(R.color.blue_txt));
        tv.setText("   " + info.name + "   ");
        return tv;
    }

    @Override
    public boolean shouldSelectTab(TabBarView tabs, ZHTabInfo info, int atIndex) {
        return true;
    }

    @Override
    public void didSelectTabBar(TabBarView bar, ZHTabInfo itemInfo, int index) {
        curAdapter = (BaseListAdapter<?>) itemInfo.tag;
        AdapterHolder holder = holders.get(curAdapter);
        // Only a bar not already at index is updated, so a selection on either bar is mirrored on
        // the other and a repeated callback finds both at index.
        if (tabBar.getSelectedIndex() != index) {
            tabBar.selectByTabId(itemInfo.tabId);
        }
        if (pinnedTabbar.getSelectedIndex() != index) {
            pinnedTabbar.selectByTabId(itemInfo.tabId);
        }
        // isLoaded is set before the load ends, so reselecting this tab meanwhile takes the else
        // branch and leaves the loading adapter up until onLoadSuccessfully replaces it.
        if (!holder.isLoaded) {
            groupAdapter.show(loadingAdapter);
            holder.isLoaded = true;
            holder.isLoading = true;
            loadNormal(curAdapter);
            pullProxy.disablePullUp();
        } else if (groupAdapter.getCurAdapter() != loadingAdapter) {
            groupAdapter.show(curAdapter);
            if (holder.isLastPage) {
                pullProxy.disablePullUp();
            } else {
                pullProxy.enablePullUp();
            }
        }
        if (holder.hideDivider) {
            internalView.setDivider(null);
        } else {
            internalView.setDivider(null);
            internalView.setDivider(this.getResources().getDrawable(
                    R.drawable.line_divider));
            // Divider is 0.7 dp tall for tabs whose holder keeps hideDivider false.
            internalView.setDividerHeight(DensityUtil.dip2px(0.7f));
        }
    }

    @Override
    public final void loadNormal() {
        /**
         * do nothing
         */

    }

    /**
     * isLoading is cleared only by onLoadSuccessfully or onLoadFailed, so an override should end
     * by calling one of them with this adapter.
     */
    protected void loadNormal(BaseListAdapter<?> adapter) {
    }

    @Override
    public final void loadMore(String last_id) {
        loadMore(last_id, curAdapter);
    }

    protected void loadMore(String last_id, BaseListAdapter<?> adapter) {
    }

    /**
     * Sets only the holder's isLoading, so isLoaded and isLastPage keep their values until
     * onLoadSuccessfully updates isLastPage.
     */
    protected void refreshAdater(BaseListAdapter<?> adapter) {
        // The list stays on the loading adapter until onLoadSuccessfully finds the selected tab's
        // holder not loading.
        groupAdapter.show(loadingAdapter);
        holders.get(adapter).isLoading = true;
        loadNormal(adapter);
    }

    /**
     * Both bars hold a TextView from createTabView at each index, so the casts hold and the two
     * labels stay equal.
     */
    protected void setTabText(int index, String text) {
        TextView tv = (TextView) tabBar.getTabView(index);
        tv.setText(text);
        tv = (TextView) pinnedTabbar.getTabView(index);
        tv.setText(text);
    }

    /**
     * 设置详情的表头
     *
     * @param view header区域的视图
     */
    protected void setFeedContentView(View view, FeedCallback callback) {
        // Earlier content is removed, so calling this again replaces the header body.
        contentContainer.removeAllViews();
        this.callback = callback;
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentContainer.addView(view, lp);
        // feed_listener is looked up in the whole header and must exist, as setClickCallback is
        // called without a null check; feed_listener_root is optional.
        listener = (ViewListener) headerView.findViewById(R.id.feed_listener);
        if (listener instanceof TextBase) {
            textbase = (TextBase) listener;
            textbase.setOnCreateContextMenuListener(this);
        }
        listener.setClickCallback(callback);

        listenerRoot = (ViewListener) headerView
                .findViewById(R.id.feed_listener_root);
        if (listenerRoot != null) {
            listenerRoot.setClickCallback(callback);
        }
    }

    /**
     * Both bars get the same tab list and use this activity for creating, styling and selecting
     * tabs.
     */
    protected void setupTabs(ArrayList<ZHTabInfo> tabs) {
        tabBar.setCreateListener(this);
        tabBar.setListener(this);
        tabBar.setTabs(tabs);
        pinnedTabbar.setCreateListener(this);
        pinnedTabbar.setListener(this);
        pinnedTabbar.setTabs(tabs);
    }

    protected void selectTab(int index) {
        // Only the header bar is selected directly; didSelectTabBar then mirrors the index onto
        // the pinned bar.
        tabBar.setSelectedIndex(index, true, true);
    }

    protected ImageText addToolbar(String text, int icon,
                                   android.view.View.OnClickListener listener) {
        ImageText it = new ImageText(this);
        it.tv.setTextSize(12);
        it.tv.setTextColor(Color.WHITE);
        it.setImageView(icon, 54);
        it.setText(text);
        it.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        it.setOnClickListener(listener);
        // Zero width with weight 1 gives every toolbar item an equal share of the row; blocking
        // descendant focus lets the ImageText itself take the click.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.weight = 1;
        toolbarContainer.addView(it, lp);
        return it;
    }

    /**
     * 添加菜单，名称按添加顺序保存
     *
     * @param name     显示的名称
     * @param drawable 菜单对应的值
     */
    protected void addMenu(String name, int drawable) {
        mapMenus.put(name, drawable);
        menuNames.add(name);
    }

    protected void resetMenus() {
        mapMenus.clear();
        menuNames.clear();
    }

    /**
     * Reads headerView, which only getHeaderView assigns, so the header must already be inflated.
     */
    private void initView() {
        commonProgressDialog = DialogUtil.createForProDlg(this);
        commonProgressDialog.setMessage("请稍候...");

        mapMenus = new HashMap<String, Integer>();
        menuNames = new ArrayList<String>();

        llBotContainer = (LinearLayout) findViewById(R.id.ll_bottom_container);
        toolbarContainer = (LinearLayout) findViewById(R.id.feed_detail_toolbar);
        contentContainer = (LinearLayout) headerView
                .findViewById(R.id.view_group_content_container);

        internalView.setOnCreateContextMenuListener(this);

        pinnedTabbar = (TabBarView) findViewById(R.id.tab_bar_group);
        pinnedTabbar.setBottomDividerColor(getResources().getColor(
                R.color.divider_blue));

        // 右滑返回上一级
        pullView.setOnFlingListener(new OnFlingListener() {

            @Override
            public boolean onFlingToRight(float x1, float y1, float x2, float y2) {
                finish();
                return true;
            }

            @Override
            public boolean onFlingToLeft(float x1, float y1, float x2, float y2) {
                return false;
            }

            @Override
            public boolean onTouchedAfterFlinged(float x, float y) {
                return true;
            }
        });
    }

    /**
     * Example: heightPixels 1920 and density 3 give 1920 - 147 - 75 - 135 = 1563, less four
     * dividers and the list's top and bottom padding; 147 is in raw pixels, the other two are
     * scaled by density.
     */
    private void initFooter() {
        // 底部加入空白footer，高度为屏幕高度减去固定区域、分隔线和list的padding
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int footerHeight = dm.heightPixels;
        footerHeight -= 147;
        footerHeight -= (int) (25 * dm.density + 0.5f);
        footerHeight -= (int) (45 * dm.density + 0.5f);
        footerHeight -= internalView.getDividerHeight() * 4;
        footerHeight -= (internalView.getListPaddingTop() + internalView
                .getListPaddingBottom());
        View v = new View(this);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, footerHeight);
        v.setLayoutParams(params);
        internalView.addFooterView(v);
        // Keeps a divider from being drawn above the blank footer.
        internalView.setFooterDividersEnabled(false);
    }

    @Override
    protected int layoutResource() {
        return R.layout.feed_detail;
    }

    @Override
    protected String getGAName() {
        return null;
    }

    protected void onLoadSuccessfully(BaseListAdapter<?> adapter,
                                      ZHPageData<String, ?> content) {
        MLog.d(TAG, "onLoadSuccessfully " + adapter.toString());
        // Ends the pull indicator on every result, whichever tab it belongs to.
        pullProxy.onRefreshFinished();
        AdapterHolder holder = holders.get(adapter);
        if (content != null) {
            if (holder == null) {
                holder = new AdapterHolder();
                holders.put(adapter, holder);
            }
            holder.isLastPage = content.page_is_last;
            adapter.tryAdd(content.data);
        } else {
            holder.isLastPage = true;
        }
        holder.isLoading = false;

        // From here on the selected tab decides: e.g. tab A loads, the user opens B, A finishes
        // while B is still loading, so the loading adapter stays up until B's own result arrives.
        holder = holders.get(curAdapter);
        if (groupAdapter.getCurAdapter() == loadingAdapter && !holder.isLoading) {
            MLog.d(TAG, "onLoadSuccessfully, show " + adapter.toString());
            // Shows curAdapter, not necessarily the adapter that just loaded, unless the current
            // tab's own load is still pending: then that load shows it.
            groupAdapter.show(curAdapter);
            if (holder.isLastPage) {
                pullProxy.disablePullUp();
            } else {
                pullProxy.enablePullUp();
            }
        }
    }

    protected void onLoadFailed(BaseListAdapter<?> adapter, Failture failture) {
        // Pull-up is re-enabled so the user can retry; isLoaded stays true, so reselecting the tab
        // does not reload it while refreshAdater still can.
        pullProxy.enablePullUp();
        holders.get(adapter).isLoading = false;
        onLoadFailed(failture);
        // The base failure handling runs before the loading adapter's finish.
        loadingAdapter.finish();
    }

    /**
     * Per-tab state. isLoaded is set on first selection, isLoading while its first page is read,
     * isLastPage comes from page_is_last, and hideDivider drops the list divider for that tab.
     */
    static final class AdapterHolder {
        boolean isLoaded;
        boolean isLoading;
        boolean isLastPage;
        boolean hideDivider = false;
    }

    @Override
    protected View getHeaderView() {
        // Assigns headerView, which initView and setFeedContentView search for their containers
        // and listeners.
        headerView = inflater.inflate(R.layout.groupfeed_detail_header, null);
        View viewUser = headerView
                .findViewById(R.id.view_group_feeddetail_user_info);
        // Clicks on the user info area go to onClick, which is empty here.
        viewUser.setOnClickListener(this);
        ivAvatar = (ImageView) headerView
                .findViewById(R.id.iv_group_feeddetail_avatar);
        tvUsername = (TextView) headerView
                .findViewById(R.id.tv_group_feeddetail_user_name);
        tvDescript = (TextView) headerView
                .findViewById(R.id.tv_group_feeddetail_user_descript);
        tvFrom = (TextView) headerView.findViewById(R.id.tv_group_feeddetail_from);
        tvTime = (TextView) headerView.findViewById(R.id.tv_group_feeddetail_time);

        tabBar = (TabBarView) headerView.findViewById(R.id.tab_bar);
        tabBar.setBottomDividerColor(getResources().getColor(
                R.color.divider_blue));
        // A 1 dp negative bottom padding pulls the tab bar's bottom edge down.
        tabBar.setPadding(0, 0, 0, -DensityUtil.dip2px(1));
        return headerView;
    }

    @Override
    public boolean shouldRefreshingHeaderOnStart() {
        return false;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        // Only the header text view gets the copy menu; long presses elsewhere add nothing.
        if (v == textbase) {
            final String text;
            // The text is captured when the menu is built, so the copy action uses that snapshot.
            text = ((TextBase) v).getText().toString();
            menu.clear();
            // Highlights the text while the menu is open; onContextMenuClosed removes the
            // highlight.
            textbase.setBackgroundColor(0xffbdcfe0);
            menu.setHeaderTitle("请选择需要的操作");
            MenuItem itemCopy = menu.add(0, COPY_MENU_COPY, 0, "拷贝分享");
            itemCopy.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    ClipboardManager cm = (ClipboardManager) FeedDetailActivity.this
                            .getSystemService(Context.CLIPBOARD_SERVICE);
                    cm.setText(text);
                    return true;
                }
            });
            MenuItem itemCancel = menu
                    .add(0, COPY_MENU_CANCEL, 0, "取消");
            itemCancel.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // Cancel consumes the click and does nothing else.
                    return true;
                }
            });
            contentMenuIsShow = true;
        }
    }

    @Override
    public void onContextMenuClosed(Menu menu) {
        contentMenuIsShow = false;
        super.onContextMenuClosed(menu);
        // Drops the highlight background set in onCreateContextMenu.
        textbase.setBackgroundDrawable(null);
    }

    protected void showProgressDialog() {
        // The check keeps repeated calls from showing an already visible dialog again.
        if (!commonProgressDialog.isShowing()) {
            commonProgressDialog.show();
        }
    }

    protected void dismissProgressDialog() {
        // The check keeps repeated calls from dismissing a dialog that is not showing.
        if (commonProgressDialog.isShowing()) {
            commonProgressDialog.dismiss();
        }
    }
}
