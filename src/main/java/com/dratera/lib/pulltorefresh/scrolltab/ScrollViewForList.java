/*
 * Outer scroll view whose only direct child is a vertical LinearLayout that callers fill through
 * addContentView. As it scrolls, it swaps the visibility of a floating and a pinned view at the
 * header height minus the title height. It also reports each downward step past the header to a
 * listener. Nested InnerScrollView, ScrollListView and ScrollGridView read its container children
 * and scroll offset to decide who handles a drag.
 */
package com.dratera.lib.pulltorefresh.scrolltab;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.dratera.lib.util.MLog;

public class ScrollViewForList extends ScrollView {
    private final LinearLayout contentContainer;

    private int headerHeight;
    private OnMyScrollListener myScrollListener;

    private int titleHieght;

    private View floatView;
    private View pinnedView;


    public interface OnMyScrollListener {
        void onScrollEnd(int height);
    }

    String TAG = PullToRefreshScrollView.TAG;

    public ScrollViewForList(Context context) {
        super(context);
        contentContainer = new LinearLayout(context);
        contentContainer.setOrientation(LinearLayout.VERTICAL);
        // A ScrollView holds a single child, so all content goes inside this container.
        addView(contentContainer);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {

        // Example: header 600 and title 100 give 500; scrolling down to 520 shows the pinned view
        // and hides the floating one. setPinnedView must run before the first scroll.
        if (t > oldt && t >= headerHeight - titleHieght) {
            MLog.d(TAG, "hide float view");
            floatView.setVisibility(INVISIBLE);
            pinnedView.setVisibility(VISIBLE);
        } else if (t < oldt && t < headerHeight - titleHieght) {

            MLog.d(TAG, "hide pinned view");

            floatView.setVisibility(VISIBLE);
            pinnedView.setVisibility(INVISIBLE);
        }
        // Fires on every downward step at or past the header, passing half the header height.
        if (t >= headerHeight && oldt < t && myScrollListener != null) {
            myScrollListener.onScrollEnd(headerHeight / 2);
        }
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public void setMyScrollListener(OnMyScrollListener myScrollListener) {
        this.myScrollListener = myScrollListener;
    }

    public void setHeaderHeight(int headerHeight) {
        this.headerHeight = headerHeight;
    }

    public void setTitleHeight(int titleHeight) {
        titleHieght = titleHeight;
    }

    public void setPinnedView(View floatView, View pinnedView) {
        this.floatView = floatView;
        this.pinnedView = pinnedView;
    }

    public LinearLayout getContentContainer() {
        return contentContainer;
    }

    /**
     * Height of the content rather than of this view; PullToRefreshScrollView compares it with
     * scroll plus view height.
     */
    public int getContentHeight() {
        return contentContainer.getHeight();
    }

    public void addContentView(View child) {
        contentContainer.addView(child);
    }

    public void addContentView(View child, ViewGroup.LayoutParams param) {
        contentContainer.addView(child, param);
    }

}
