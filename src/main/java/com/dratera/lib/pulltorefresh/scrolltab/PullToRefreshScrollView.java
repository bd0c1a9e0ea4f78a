/*
 * Pull-to-refresh wrapper around one ScrollViewForList that allows pull-down at scroll offset 0
 * and pull-up once the end of the content is showing.
 */
package com.dratera.lib.pulltorefresh.scrolltab;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.dratera.lib.pulltorefresh.PullToRefreshBase;

public class PullToRefreshScrollView extends PullToRefreshBase<ScrollViewForList> {
    static final String TAG = "pts";
    private ScrollViewForList ls;

    public PullToRefreshScrollView(Context context) {
        super(context);
        setDisableScrollingWhileRefreshing(false);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDisableScrollingWhileRefreshing(false);
    }


    @Override
    protected ScrollViewForList createRefreshableView(Context context, AttributeSet attrs) {
        // Created once and kept in ls, which both readiness checks read, so they rely on this
        // having run.
        if (ls == null) {

            ls = new ScrollViewForList(context);
            ls.setBackgroundColor(Color.TRANSPARENT);
        }

        return ls;
    }

    @Override
    protected boolean isReadyForPullDown() {
        int sy = ls.getScrollY();
        // A non-positive offset means the top of the content is showing.
        return sy <= 0;
    }

    @Override
    protected boolean isReadyForPullUp() {
        int sy = ls.getScrollY();
        int th = ls.getContentHeight();
        int sh = ls.getHeight();
        // Bottom reached or content shorter than the view. Example: scroll 600 plus height 400 equals content 1000, so
        // pull-up is allowed.
        return (sy + sh >= th);
    }
}
