/*
 * Hosts several FragmentParam pages in one activity, each shown either in a plain container
 * (MODE_NORMAL) or in a pull-to-refresh scroll view holding a header, a tab bar and a swipeable
 * page container (MODE_SCROLL_TAB). initView builds the whole view tree once from onCreate;
 * subclasses register pages with addFrag and switch between them with showFrag. showFrag commits
 * fragment transactions, animates between the two containers when the mode changes, and records
 * the new current page through setCurParam. Title setters apply every change to both the float
 * title and the pinned title so the two stay identical. Tab clicks and page swipes go through
 * delayed runnables to didSelectPage, which tells each nested page whether it is visible and
 * updates curIndex.
 */
package com.dratera.lib;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dratera.lib.pulltorefresh.PullToRefreshBase;
import com.dratera.lib.pulltorefresh.scrolltab.HeaderRelativeLayout;
import com.dratera.lib.pulltorefresh.scrolltab.ICanPullListener;
import com.dratera.lib.pulltorefresh.scrolltab.NestedScrollable;
import com.dratera.lib.pulltorefresh.scrolltab.PullToRefreshScrollView;
import com.dratera.lib.pulltorefresh.scrolltab.ScrollTabTitleViewCreator;
import com.dratera.lib.pulltorefresh.scrolltab.ScrollViewForList;
import com.dratera.lib.tabpage.TabBarView;
import com.dratera.lib.tabpage.TabBarViewListener;
import com.dratera.lib.tabpage.ZHTabInfo;
import com.dratera.lib.util.DensityUtil;
import com.dratera.lib.view.SwipeView;
import com.dratera.lib.view.TitleBarWithImg;
import com.dratera.lib.view.TitleButton;
import com.dratera.lib.view.ZHAnimListener;

import java.util.ArrayList;

/**
 * ScrollViewForList + 标签栏 + Fragment的容器Activity<br>
 * 1.顶部是标题栏 + 中部是图片 + 标签栏<br>
 * 2.可以通过上拉下拉操作ScrollView，分别查看图片和标签栏中的列表<br>
 * 3.内部fragment需要实现NestedScrollable接口，Activity作为CanPullListener传递给它
 */
public abstract class BaseScrollFragTabActivity extends BaseFragmentActivity implements PullToRefreshBase.OnRefreshListener,
        ICanPullListener, TabBarViewListener, SwipeView.OnPageChangedListener
{
    /**
     * Tag under which setPinnedImg stores the title image on both title bars.
     */
    protected static final int TAG_TITLE_IMG = 10;

    /**
     * Values of FragmentParam.type: MODE_SCROLL_TAB pages live inside ps with header, tabs and
     * body fragments, MODE_NORMAL pages live in normalContainer.
     */
    public static final int MODE_SCROLL_TAB = 1;
    public static final int MODE_NORMAL = 2;

    /**
     * Animation choices for showFrag; getAnimationId maps ANIM_RIGHT_LEFT and any unknown value,
     * ANIM_NONE included, to the push-left pair.
     */
    protected static final int ANIM_NONE = -1;
    protected static final int ANIM_LEFT_RIGHT = 0;
    protected static final int ANIM_RIGHT_LEFT = 1;
    protected static final int ANIM_BOT_UP = 2;
    protected static final int ANIM_UP_BOT = 3;

    /**
     * Content root; initView adds footer, ps, floatView and normalContainer in that order, so
     * later children draw on top until bringToFront changes the order.
     */
    private RelativeLayout rootView;

    // 标题栏
    private int   titleHeight = DensityUtil.dip2px(60);
    /**
     * floatView is fixed at the top of rootView, pinnedView is a second copy placed at the bottom
     * of the header; both are handed to the scroll view through setPinnedView.
     */
    private View  floatView;
    private View  pinnedView;
    private TitleBarWithImg floatTitlebar;
    private TitleBarWithImg pinnedTitlebar;
    
    // header
    private LinearLayout headerContainer;
    /**
     * Measured height of headerWrapper, kept current by its size listener; canPullUp compares the
     * outer scroll position against it.
     */
    private int headerHeight;
    private HeaderRelativeLayout headerWrapper; // 为了监听高度 

    // 标签栏
    protected TabBarView tabbar;
    /**
     * Default tab bar height is 50dp; tabOffset is added to it for the nested pages' top offset
     * and subtracted in calcHeight.
     */
    private int tabHeight = DensityUtil.dip2px(50);
    private int tabOffset = 0; // 标签栏偏移

    // 标签页面
    private SwipeView tabContainer;
    /**
     * Nested pages that setTabHeight updates with tabHeight alone, without tabOffset.
     */
    private final ArrayList<NestedScrollable> frags = new ArrayList<NestedScrollable>();
    
    // 列表容器
    private PullToRefreshScrollView ps;

    /**
     * Every registered page, kept free of duplicates by the contains check in addFrag;
     * curFragparam stays null until the first setCurParam and, on a mode switch, changes only when
     * the animation ends.
     */
    private final ArrayList<FragmentParam> fragAll = new ArrayList<FragmentParam>();
    private FragmentParam curFragparam = null;
    private LinearLayout normalContainer;
    /**
     * Created lazily on the first showFrag call.
     */
    private TitleSwitcher titleSwitcher;
    /**
     * Two listener instances so the normal-to-scroll and scroll-to-normal transitions each keep
     * their own target fields.
     */
    private final BodyAnimInlistener bodyAnimListener1 = new BodyAnimInlistener();
    private final BodyAnimInlistener bodyAnimListener2 = new BodyAnimInlistener();
    
    // 底部按钮栏
    private LinearLayout footerContainer;
    /**
     * Zero until setFooterHeight is called; subtracted from the tab container height in
     * calcHeight.
     */
    private int footerHeight;

    /**
     * Index of the selected tab page within curFragparam.bodyFrags; written only at the end of the
     * delayed runnable in didSelectPage.
     */
    private int curIndex;
    
    //TAB间隔带来的偏移
    private int bottomOffset = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The layout is built in code rather than from a resource; initView fills this root.
        rootView = new RelativeLayout(this);
        setContentView(rootView);

        initView();
        // Must follow initView because ps is created there. When the outer scroll view ends a
        // scroll, the leftover distance is passed to the current tab page so the motion continues
        // inside it; it reads curFragparam.bodyFrags at curIndex, so it relies on a current page
        // that has body fragments.
        ps.getRefreshableView().setMyScrollListener(
                new ScrollViewForList.OnMyScrollListener()
                {
                    @Override
                    public void onScrollEnd(int yDistance)
                    {
                        Fragment frag = curFragparam.bodyFrags.get(curIndex);
                        if(frag instanceof NestedScrollable)
                        {
                            ((NestedScrollable)frag).smoothScroll(yDistance);
                        }
                    }
                });
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // 先显示再隐藏pinnedView，使其完成布局
        pinnedView.setVisibility(View.VISIBLE);
        // INVISIBLE, unlike the GONE set in initView, keeps the view measured and laid out while
        // not drawn.
        pinnedView.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Results go only to the current page: the normalFrag of a normal page, or the headerFrag
        // plus the single body fragment at curIndex of a scroll-tab page.
        if (curFragparam != null)
        {
            if (curFragparam.type == MODE_NORMAL)
            {
                curFragparam.normalFrag.onActivityResult(requestCode,
                        resultCode, data);
            }
            else if (curFragparam.type == MODE_SCROLL_TAB)
            {
                curFragparam.headerFrag.onActivityResult(requestCode,
                        resultCode, data);
                curFragparam.bodyFrags.get(curIndex).onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    private void initView()
    {
        // Placed between the float title and the footer by RelativeLayout rules that refer to ids;
        // those rules resolve only because the views get these ids through setId.
        normalContainer = new LinearLayout(this);
        normalContainer.setId(R.id.scroll_frag_normal_container);
        RelativeLayout.LayoutParams paramNormal = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        paramNormal.addRule(RelativeLayout.ABOVE, R.id.scroll_frag_tab_footer);
        paramNormal.addRule(RelativeLayout.BELOW, R.id.scroll_frag_float_header);
        normalContainer.setLayoutParams(paramNormal);
        
        footerContainer = new LinearLayout(this);
        footerContainer.setId(R.id.scroll_frag_tab_footer);
        footerContainer.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams paramFooter = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        paramFooter.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        footerContainer.setLayoutParams(paramFooter);

        // Fills the parent above the footer without a BELOW rule, so the float title overlaps its
        // top; pull-up is disabled and only pull-down refresh is used.
        ps = new PullToRefreshScrollView(this);
        ps.setOnRefreshListener(this);
        ps.disablePullUp();
        RelativeLayout.LayoutParams paramPs = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        paramPs.addRule(RelativeLayout.ABOVE, R.id.scroll_frag_tab_footer);
        ps.setLayoutParams(paramPs);

        // float title
        floatView = createPinnedView();
        floatView.setId(R.id.scroll_frag_float_header);
        RelativeLayout.LayoutParams paraFloat = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, titleHeight);
        paraFloat.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        floatView.setLayoutParams(paraFloat);

        // header
        headerWrapper = new HeaderRelativeLayout(this);
        headerWrapper.setSizeListener(new HeaderRelativeLayout.SizeListener()
        {
            @Override
            public void onSizeChanged(int w, int h, int oldw, int oldh)
            {
                ps.getRefreshableView().setHeaderHeight(h);
                headerHeight = h;
            }
        });
        ViewGroup.LayoutParams headerParam = new ViewGroup.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        
        headerContainer = new LinearLayout(this);
        headerContainer.setId(R.id.scroll_list_header);
        LayoutParams paramHeaderContainer = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        // Aligned to the bottom of headerWrapper, so it covers the lower titleHeight pixels of the
        // header.
        pinnedView = createPinnedView();
        RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, titleHeight);
        para.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        // tab
        tabbar = new TabBarView(this);
        tabbar.setId(R.id.tab_bar);
        ViewGroup.LayoutParams tabParam = new ViewGroup.LayoutParams(
                LayoutParams.MATCH_PARENT, tabHeight);

        tabContainer = new SwipeView(this);
        tabContainer.setId(R.id.tab_container);
        // tabContainer has no layout params yet, so calcHeight takes its no-margin branch; for a
        // 1920px screen, 72px status bar, 150px tab bar and zero offsets and footer the body is
        // 1920 - 72 - 150 = 1698px tall.
        ViewGroup.LayoutParams bodyParam = new ViewGroup.LayoutParams(
                LayoutParams.MATCH_PARENT, calcHeight());

        // Addition order sets drawing order: normalContainer ends up above the float title, the
        // float title above ps.
        rootView.addView(footerContainer);
        rootView.addView(ps);
        rootView.addView(floatView);
        rootView.addView(normalContainer);

        // Scroll content is stacked as header, tab bar, then tab pages, in the order
        // addContentView is called.
        ps.getRefreshableView().addContentView(headerWrapper, headerParam);
        headerWrapper.addView(headerContainer, paramHeaderContainer);
        headerWrapper.addView(pinnedView, para);
        ps.getRefreshableView().addContentView(tabbar, tabParam);
        ps.getRefreshableView()
                .addContentView(tabContainer, bodyParam);

        ps.getRefreshableView().setPinnedView(floatView, pinnedView);
        // Passes zero at this point; the header size listener replaces it once headerWrapper is
        // measured.
        ps.getRefreshableView().setHeaderHeight(headerHeight);
        ps.getRefreshableView().setTitleHeight(titleHeight);

        tabbar.setListener(this);
        tabbar.setBottomIndicator(true);
        tabContainer.setOnPageChangedListener(this);

        // Hidden until onStart forces a layout pass on it.
        pinnedView.setVisibility(View.GONE);

        // 辅助类
        floatTitlebar = new TitleBarWithImg(this, floatView, this);
        pinnedTitlebar = new TitleBarWithImg(this, pinnedView, this);
    }

    /**
     * 修改标题区域高度
     * 
     * @param titleHeight
     */
    protected void setTitleHeight(int titleHeight)
    {
        // Callable only after initView; both views carry RelativeLayout.LayoutParams from there,
        // which the casts below depend on. The tab container height is not recomputed here.
        this.titleHeight = titleHeight;
        // fixed title
        RelativeLayout.LayoutParams paramFloat = (RelativeLayout.LayoutParams) floatView
                .getLayoutParams();
        paramFloat.height = titleHeight;
        floatView.setLayoutParams(paramFloat);

        // pinned title
        RelativeLayout.LayoutParams paramPinned = (RelativeLayout.LayoutParams) pinnedView
                .getLayoutParams();
        paramPinned.height = titleHeight;
        pinnedView.setLayoutParams(paramPinned);

        ps.getRefreshableView().setTitleHeight(titleHeight);
    }

    protected void setFooterHeight(int bottomHeight)
    {
        // Stored before refreshing because calcHeight reads footerHeight, not the footer view's
        // params.
        this.footerHeight = bottomHeight;
        refreshTabContainerHeight();

        ViewGroup.LayoutParams paramFooter = footerContainer.getLayoutParams();
        paramFooter.height = bottomHeight;
        footerContainer.setLayoutParams(paramFooter);
    }

    /**
     * 设置TabContainer的margin，并重新计算页面宽度和高度
     * @param left
     * @param right
     * @param top
     * @param bottom
     */
    protected void setTabContaninerMargin(int left, int right, int top, int bottom)
    {
        // Cast assumes the scroll content has given tabContainer LinearLayout.LayoutParams.
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) tabContainer.getLayoutParams();
        param.leftMargin = left;
        param.rightMargin = right;
        param.topMargin = top;
        param.bottomMargin = bottom;
        tabContainer.setLayoutParams(param);
        // Page width is screen width minus horizontal margins, e.g. 1080 - 20 - 20 = 1040px.
        tabContainer.setPageWidth(DensityUtil.getWidth() - left - right);
        // Needed because calcHeight subtracts the new top and bottom margins.
        refreshTabContainerHeight();
    }
    
    /**
     * 设置tabContainer底部的额外偏移，会从tabContainer的高度中减去
     * 
     * @param bottomOffset
     */
    protected void setBottomOffset(int bottomOffset)
    {
        // For example with bottomOffset 30 the body shrinks by 30px on the next calcHeight.
        this.bottomOffset = bottomOffset;
        refreshTabContainerHeight();
    }
    protected void setTabbarBottomDividerColor(int color)
    {
        tabbar.setBottomDividerColor(color);
    }

    /**
     * 设置标签栏高度，offset为0
     * 
     * @param tabHeight
     */
    protected void setTabHeight(int tabHeight)
    {
        setTabHeight(tabHeight, 0);
    }

    /**
     * 设置标签栏高度和偏移
     * tabContainer的高度 = 屏幕高度 - 状态栏高度 - tabHeight - offset - footer高度 - bottomOffset - margin
     * 
     * @param tabHeight
     * @param offset
     */
    protected void setTabHeight(int tabHeight, int offset)
    {
        this.tabHeight = tabHeight;
        this.tabOffset = offset;

        // Body height is recalculated first from the new tabHeight and tabOffset.
        refreshTabContainerHeight();

        ViewGroup.LayoutParams tabParam = tabbar.getLayoutParams();
        tabParam.height = tabHeight;
        tabbar.setLayoutParams(tabParam);
        
        // Scroll-tab body fragments get tabOffset + tabHeight, the same value addFrag assigns, so
        // pages registered earlier match pages added later.
        for(FragmentParam param : fragAll)
        {
            if(param.type == MODE_SCROLL_TAB)
            {
                for(Fragment frag : param.bodyFrags)
                {
                    if(frag instanceof NestedScrollable)
                    {
                        ((NestedScrollable) frag).setTopOffset(tabOffset + tabHeight);
                    }
                }
            }
        }
        
        for(NestedScrollable ns : frags)
        {
            ns.setTopOffset(tabHeight);
        }
    }

    /**
     * Reapplies calcHeight to the existing params; used by every setter that changes one of its
     * inputs.
     */
    private void refreshTabContainerHeight()
    {
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) tabContainer.getLayoutParams();
        param.height = calcHeight();
        tabContainer.setLayoutParams(param);
    }

    /**
     * Screen height minus status bar, tab bar, tabOffset, footer and bottomOffset, and also the
     * vertical margins once params exist; e.g. 1920 - 72 - 150 - 0 - 168 - 0 - 10 - 10 = 1510.
     * There is no lower bound, so large inputs give a negative height.
     */
    private int calcHeight()
    {
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) tabContainer.getLayoutParams();
        if (param == null)
        {
            return DensityUtil.getHeight() - DensityUtil.getStatusHeight(this)
                    - tabHeight - tabOffset - footerHeight - bottomOffset;
        }
        else
        {
            return DensityUtil.getHeight() - DensityUtil.getStatusHeight(this)
                    - tabHeight - tabOffset - footerHeight - bottomOffset - param.topMargin
                    - param.bottomMargin;
        }
    }

    /**
     * 最左和最右的按钮，没有区别，区别仅在于位置参数
     * 
     * @param resourceId
     * @param tagId
     * @param param
     * @param isLeft
     *            顺序按从左到右，不能乱
     */
    protected void addButton(int resourceId, int tagId,
            LinearLayout.LayoutParams param, boolean isLeft)
    {
        // Two separate ImageViews are created because a view can have only one parent; both bars
        // receive the same tagId.
        if (isLeft)
        {
            ImageView floatView = new ImageView(this);
            floatView.setImageResource(resourceId);
            floatTitlebar.addLeftTitleButton(floatView, tagId, param);

            ImageView pinnedView = new ImageView(this);
            pinnedView.setImageResource(resourceId);
            pinnedTitlebar.addLeftTitleButton(pinnedView, tagId, param);
        }
        else
        {
            ImageView floatView = new ImageView(this);
            floatView.setImageResource(resourceId);
            floatTitlebar.addRightTitleButton(floatView, tagId, param);

            ImageView pinnedView = new ImageView(this);
            pinnedView.setImageResource(resourceId);
            pinnedTitlebar.addRightTitleButton(pinnedView, tagId, param);
        }
    }

    /**
     * The creator is called once per bar for the same reason: each title bar needs its own view
     * instance.
     */
    protected void addButton(ScrollTabTitleViewCreator creator, int tagId,
            boolean isLeft)
    {
        if (isLeft)
        {
            View floatView = creator.createTitleButton(this);
            floatTitlebar.addLeftTitleButton(floatView, tagId);

            View pinnedView = creator.createTitleButton(this);
            pinnedTitlebar.addLeftTitleButton(pinnedView, tagId);
        }
        else
        {
            View floatView = creator.createTitleButton(this);
            floatTitlebar.addRightTitleButton(floatView, tagId);

            View pinnedView = creator.createTitleButton(this);
            pinnedTitlebar.addRightTitleButton(pinnedView, tagId);
        }
    }

    protected void setPinnedBG(int resId)
    {
        // Both title views share the background so switching between them during scrolling is not
        // visible.
        floatView.setBackgroundResource(resId);
        pinnedView.setBackgroundResource(resId);
    }

    protected void setPinnedText(String text)
    {
        floatTitlebar.setTitle(text);
        pinnedTitlebar.setTitle(text);
    }

    /**
     * 更改标题栏的图片，图片的ID为TAG_TITLE_IMG
     * 
     * @param resourceId
     */
    protected void setPinnedImg(int resourceId)
    {
        // Also recorded on the current page when one exists; before the first page is shown only
        // the bars change.
        floatTitlebar.setImageResource(resourceId, TAG_TITLE_IMG);
        pinnedTitlebar.setImageResource(resourceId, TAG_TITLE_IMG);
        if(curFragparam != null)
        {
            curFragparam.imgResId = resourceId;
        }
    }

    protected void setPinnedTextStyle(int styleId)
    {
        floatTitlebar.setTextStyle(styleId);
        pinnedTitlebar.setTextStyle(styleId);
    }

    /**
     * 设置TabContainer的背景色
     * @param resId
     */
    protected void setTabContainerBG(int resId)
    {
        // Guard for calls made before initView has created the container.
        if (tabContainer != null)
        {
            tabContainer.setBackgroundResource(resId);
        }
    }

    /**
     * 在特殊场合下，tabContainer需要设置以下padding
     * @param left
     * @param top
     * @param right
     * @param bottom
     */
    protected void setTabContainerPadding(int left, int top, int right, int bottom)
    {
        tabContainer.setPadding(left, top, right, bottom);
    }

    protected FragmentParam getCurFragParam()
    {
        return curFragparam;
    }

    private View createPinnedView()
    {
        // Inflates a fresh copy of the same layout on each call, so float and pinned titles are
        // distinct views; red background until setPinnedBG replaces it.
        View view = inflater.inflate(R.layout.titlebar_with_pop, null);
        view.setBackgroundColor(Color.RED);
        return view;
    }

    /**
     * Any tab may be selected.
     */
    @Override
    public boolean shouldSelectTab(TabBarView view, ZHTabInfo tab, int atIndex)
    {
        return true;
    }

    @Override
    public void didSelectTabBar(TabBarView view, ZHTabInfo tab, int atIndex)
    {
        final int index = atIndex;
        // After 100ms the pager moves to the page, then didSelectPage waits another 200ms, so
        // nested pages are updated about 300ms after the click.
        handler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                tabContainer.smoothScrollToPage(index, false);
                didSelectPage(index, true);
            }
        }, 100);
    }

    @Override
    public boolean shouldSelect(int oldPage, int newPage)
    {
        // Any page change is allowed.
        return true;
    }

    @Override
    public void onPageChanged(int oldPage, int newPage)
    {
        final int index = newPage;
        // Keeps the tab bar in step with a swipe; with didSelectPage's own 100ms delay the nested
        // pages update about 200ms after the change.
        handler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                tabbar.setSelectedIndex(index, true, false);
                didSelectPage(index, false);
            }
        }, 100);
    }

    protected void didSelectPage(final int index, boolean fromTabBar)
    {
        // Tab clicks wait longer than swipes before updating the nested pages.
        long l = fromTabBar ? 200 : 100;
        handler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                // The loop condition also guards against no current page or no body fragments;
                // non-NestedScrollable fragments are skipped.
                for (int i = 0; curFragparam != null && curFragparam.bodyFrags != null
                        && i < curFragparam.bodyFrags.size(); i++)
                {
                    Fragment frag = curFragparam.bodyFrags.get(i);
                    if (!(frag instanceof NestedScrollable))
                    {
                        continue;
                    }
                    // restoreToVisible receives the old curIndex and the new index, which is why
                    // curIndex is written only after the loop.
                    if (i == index)
                    {
                        ((NestedScrollable) frag).restoreToVisible(curIndex, index);
                    }
                    else
                    {
                        ((NestedScrollable) frag).moveToUnVisible();
                    }
                }
                curIndex = index;
            }
        }, l);
    }

    /**
     * 下拉刷新时调用loadNormal
     */
    @Override
    public final void onPullDownRefresh()
    {
        // Final, so subclasses hook refresh only by overriding loadNormal and end it with
        // finishRefresh, which calls ps.onRefreshComplete.
        loadNormal();
    }

    /**
     * Empty because initView disables pull-up on ps.
     */
    @Override
    public final void onPullUpRefresh()
    {

    }

    /**
     * 刷新逻辑
     */
    protected void loadNormal()
    {

    }

    protected void finishRefresh()
    {
        ps.onRefreshComplete();
    }

    protected void disablePullDown()
    {
        // Turns off pull-down on ps, so onPullDownRefresh is no longer reached by pulling.
        ps.disablePullDown();
    }

    protected int getCurIndex()
    {
        return curIndex;
    }

    @Override
    public boolean canPullDown()
    {
        // Nested pages query this as their CanPullListener; true only while the outer view is
        // scrolled to the top.
        int scrollY = ps.getRefreshableView().getScrollY();
        return scrollY <= 0;
    }

    @Override
    public boolean canPullUp()
    {
        int scrollY = ps.getRefreshableView().getScrollY();
        // True once the outer view has scrolled past the header minus tabOffset; with a 600px
        // header and tabOffset 60 this needs scrollY of at least 540.
        return scrollY >= (headerHeight - tabOffset);
    }

    @Override
    protected int titleType()
    {
        return 0;
    }

    @Override
    protected String getGAName()
    {
        return null;
    }

    protected void setBackgroundResource(int resid)
    {
        rootView.setBackgroundResource(resid);
    }

    protected void pullDown()
    {
        pullDown(0);
    }

    protected void pullDown(int offset)
    {
        // setCurParam passes titleHeight here when a scroll-tab page is first shown.
        ps.setHeaderOffset(offset);
        ps.setRefreshing(true);
    }

    protected void setTabs(ArrayList<ZHTabInfo> tabs)
    {
        // Replaces the tab bar contents, which addFrag also does for every scroll-tab page it
        // registers.
        tabbar.setTabs(tabs);
    }

    /**
     * footer一般需要设置高度
     * @param view
     */
    protected void addFooterView(View view)
    {
        // Views are appended to the footer's LinearLayout in call order.
        footerContainer.addView(view);
    }

    protected void setFooterBG(int resId)
    {
        footerContainer.setBackgroundResource(resId);
    }

    /**
     * 添加fragParam到内存中
     * 
     * @param fragParam
     *            1.类型 2.body的frag 3.CanPullListener 4.按钮 5.标题等基本属性
     */
    protected void addFrag(FragmentParam fragParam)
    {
        // A transaction is opened even for a page already registered; in that case it is committed
        // with nothing added.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();

        if (!fragAll.contains(fragParam))
        {
            fragAll.add(fragParam);

            fragParam.add(ft);

            // Body fragments are wired to this activity as pull listener, to the outer scroll view
            // and tab container, and given the tab top offset; ps is hidden until setCurParam
            // shows it on the page's first display.
            if (fragParam.type == MODE_SCROLL_TAB)
            {
                if (fragParam.bodyFrags != null
                        && fragParam.bodyFrags.size() != 0)
                {
                    for (Fragment frag : fragParam.bodyFrags)
                    {
                        if(frag instanceof NestedScrollable)
                        {
                            ((NestedScrollable)frag).setCanPullListener(this);
                            ((NestedScrollable)frag).setParentView(ps.getRefreshableView(), tabContainer);
                            ((NestedScrollable)frag).setTopOffset(tabHeight+tabOffset);
                        }
                    }
                }
                // The tab bar shows the tabs of the scroll-tab page added most recently.
                tabbar.setTabs(fragParam.tabs);
                ps.setVisibility(View.GONE);
            }
            
            // Buttons of type 0 go to the left of both bars, any other type to the right; the page
            // then gets both bars through hideButtons.
            if(fragParam.buttons != null)
            {
                for(TitleButton btn : fragParam.buttons)
                {
                    if(btn.type == 0)
                    {
                        addButton(btn.resId, btn.tagId, btn.param, true);
                    }
                    else
                    {
                        addButton(btn.resId, btn.tagId, btn.param, false);
                    }
                }
                fragParam.hideButtons(floatTitlebar, pinnedTitlebar);
            }
        }

        ft.commit();
    }

    /**
     * 显示fragParam，animType为ANIM_*中的一种
     * 
     * @param fragParam
     * @param title
     * @param animType
     */
    protected void showFrag(FragmentParam fragParam, String title, int animType)
    {
        // Showing the page that is already current does nothing.
        if (fragParam != curFragparam)
        {
            FragmentParam oldParam = curFragparam;
            if (!fragAll.contains(fragParam))
                addFrag(fragParam);

            // Index 0 is the incoming animation, index 1 the outgoing one.
            int[] anims = getAnimationId(animType);
            int animIn = anims[0];
            int animOut = anims[1];
    
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            
            // 同一种类型的fragment之间切换，并且已经加载过时，才使用动画
            if((curFragparam == null || curFragparam.type == fragParam.type)
                    && fragParam.loaded)
            {
                ft.setCustomAnimations(animIn, animOut);
            }
            
            // The old page is hidden in this transaction only when both pages share a mode; on a
            // mode switch it is hidden in BodyAnimInlistener once its container has animated out.
            fragParam.show(ft);
            
            if(curFragparam != null)
            {
                // Called before the switch, while the old page is still current.
                curFragparam.saveTitleVisibleState(floatView, pinnedView);
                if (curFragparam.type == fragParam.type)
                {
                    curFragparam.hide(ft);
                }
            }
            ft.commit();

            if(curFragparam != null)
            {
                // On a mode switch the incoming container is brought to the front and both
                // containers animate; curFragparam stays the old page until the incoming animation
                // ends and its listener calls setCurParam. Same-mode switches and the first page
                // become current at once.
                if(fragParam.type == MODE_NORMAL && curFragparam.type == MODE_SCROLL_TAB)
                {
                    normalContainer.bringToFront();
                    
                    Animation animationIn = AnimationUtils.loadAnimation(this,
                            animIn);
                    Animation animationOut = AnimationUtils.loadAnimation(this,
                            animOut);
        
                    bodyAnimListener1.paramShow = fragParam;
                    bodyAnimListener1.visibleView = normalContainer;
                    bodyAnimListener1.goneView = ps;
                    animationIn.setAnimationListener(bodyAnimListener1);
        
                    normalContainer.startAnimation(animationIn);
                    ps.startAnimation(animationOut);
                }
                else if(fragParam.type == MODE_SCROLL_TAB && curFragparam.type == MODE_NORMAL)
                {
                    ps.bringToFront();
                    
                    Animation animationIn = AnimationUtils.loadAnimation(this,
                            animIn);
                    Animation animationOut = AnimationUtils.loadAnimation(this,
                            animOut);
    
                    bodyAnimListener2.paramShow = fragParam;
                    bodyAnimListener2.visibleView = ps;
                    bodyAnimListener2.goneView = normalContainer;
                    animationIn.setAnimationListener(bodyAnimListener2);
    
                    ps.startAnimation(animationIn);
                    normalContainer.startAnimation(animationOut);
                }
                else
                {
                    setCurParam(fragParam);
                }
            }
            else
            {
                setCurParam(fragParam);
            }

            if(titleSwitcher == null)
            {
                titleSwitcher = new TitleSwitcher(floatTitlebar, pinnedTitlebar, floatView, pinnedView);
            }
            // oldParam is the param that was current before this switch, in either mode; the
            // first param has none and is switched in as both.
            titleSwitcher.switchTitle(oldParam != null ? oldParam : fragParam, fragParam, title);
        }
    }
    
    private void setCurParam(FragmentParam param)
    {
        // On the first display of a scroll-tab page ps is made visible and a pull-down refresh
        // starts; loaded is set afterwards so this happens once per page.
        FragmentParam oldParam = curFragparam;
        curFragparam = param;
        
        if (curFragparam.type == MODE_SCROLL_TAB && !curFragparam.loaded)
        {
            ps.setVisibility(View.VISIBLE);
            pullDown(titleHeight);
        }
        
        curFragparam.loaded = true;
        onFragParamChanged(oldParam, curFragparam); 
    }
    
    /**
     * Hook for subclasses; oldParam is null for the first page.
     */
    protected void onFragParamChanged(FragmentParam oldParam, FragmentParam newParam)
    {
    }
    
    /**
     * Maps an ANIM_* value to a pair of resource ids for the incoming and outgoing views.
     */
    private int[] getAnimationId(int animType)
    {
        int animIn, animOut;
        switch (animType)
        {
            case ANIM_LEFT_RIGHT:
                animIn = R.anim.push_right_in;
                animOut = R.anim.push_right_out;
                break;
            case ANIM_BOT_UP:
                animIn = R.anim.push_up_in;
                animOut = R.anim.push_up_out;
                break;
            case ANIM_UP_BOT:
                animIn = R.anim.push_down_in;
                animOut = R.anim.push_down_out;
                break;
            case ANIM_RIGHT_LEFT:
            default:
                animIn = R.anim.push_left_in;
                animOut = R.anim.push_left_out;
                break;
        }
        return new int[]{animIn, animOut};
    }
    
    /**
     * Attached only to the incoming animation: its start shows the incoming container, its end
     * hides the outgoing one, hides the old page's fragments and makes paramShow current.
     */
    class BodyAnimInlistener extends ZHAnimListener
    {
        FragmentParam paramShow;
        View visibleView;
        View goneView;
        
        @Override
        public void onAnimationStart(Animation animation)
        {
            super.onAnimationStart(animation);
            visibleView.setVisibility(View.VISIBLE);
        }
        
        @Override
        public void onAnimationEnd(Animation animation)
        {
            super.onAnimationEnd(animation);
            goneView.setVisibility(View.GONE);
            
            // 隐藏当前的fragment
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            // curFragparam is still the page being left here because setCurParam runs only on the
            // next line; swapping the two would hide the new page.
            curFragparam.hide(ft);
            ft.commit();
            
            setCurParam(paramShow);
        }
    }
}
