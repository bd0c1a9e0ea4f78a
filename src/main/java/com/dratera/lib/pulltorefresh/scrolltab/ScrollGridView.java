/*
 * Grid that shares vertical drags with an enclosing ScrollViewForList, using the same move rules
 * as InnerScrollView but judging top and bottom from adapter positions and child bounds. On
 * ACTION_DOWN it blocks the outer view's interception when the container's second child starts at
 * or below the first child's height. On ACTION_MOVE it hands control up while the outer view is
 * short of the swipe top minus topOffset, and keeps it at the last row. Until setParent is called
 * it behaves like a plain GridView.
 */
package com.dratera.lib.pulltorefresh.scrolltab;

import android.content.Context;
import android.graphics.Color;
import android.view.ContextMenu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.dratera.lib.util.MLog;
import com.dratera.lib.view.SwipeView;

public class ScrollGridView extends GridView {
    public String prefix;
    private ScrollViewForList parentScrollView;
    private SwipeView parentSwipe;
    private int currentY;
    private int topOffset;

    public ScrollGridView(Context context) {
        super(context);
        setCacheColorHint(Color.TRANSPARENT);
    }

    public void setParent(ScrollViewForList parentScrollView, SwipeView parentSwipe) {
        this.parentScrollView = parentScrollView;
        this.parentSwipe = parentSwipe;
    }

    public void setTopOffset(int topOffset) {
        this.topOffset = topOffset;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (parentScrollView != null) {
                    ViewGroup lin = parentScrollView.getContentContainer();
                    View child0 = lin.getChildAt(0);
                    View child1 = lin.getChildAt(1);

                    // Compares positions inside the container, not the outer scroll: a first child
                    // 300 tall and a second child at top 300 gives 300 >= 300, so interception is
                    // blocked.
                    int top = child1.getTop();
                    int header = child0.getHeight();
                    if (top >= header) {
                        setParentScrollAble(false);
                    }
                }
                // Recorded whether or not a parent is set, as the start point for the first move.
                currentY = (int) ev.getY();
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (parentScrollView == null) {
            currentY = (int) ev.getY();
            return super.onTouchEvent(ev);
        }
        boolean deal = false;

        int curY = (int) ev.getY();
        boolean first_visible = isFirstItemVisible();
        boolean last_visible = isLastItemVisible();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                int sy = parentScrollView.getScrollY();
                int top = parentSwipe.getTop();
                // Finger moving down; at the first item with the outer view scrolled, the move
                // goes to the outer view and the grid does not scroll.
                if (currentY < curY) {

                    if (first_visible && sy > 0) {
                        setParentScrollAble(true);
                        deal = true;
                        currentY = (int) ev.getY();
                        return deal;
                    }

                } else if (currentY > curY) {
                    // Example: swipe top 500 and topOffset 100 give 400; an outer scrollY below
                    // that takes the upward move.
                    if (sy < top - topOffset) {
                        setParentScrollAble(true);
                        deal = true;
                        currentY = (int) ev.getY();
                        return deal;
                    }
                    // At the last row the outer view is blocked and super is skipped for this
                    // move.
                    if (last_visible) {
                        setParentScrollAble(false);
                        deal = false;
                        currentY = (int) ev.getY();
                        return deal;
                    }
                }
                break;
        }
        currentY = (int) ev.getY();
        return super.onTouchEvent(ev);
    }

    /**
     * True for an empty adapter, or when position 0 is shown with its top not above the grid's top
     * edge.
     */
    private boolean isFirstItemVisible() {
        final int count = getCount();
        final int firstVisibleItem = getFirstVisiblePosition();

        if (count == 0) {
            return true;
        }
        else if (firstVisibleItem == 0) {
            final View firstVisibleChild = getChildAt(0);
            if (firstVisibleChild != null) {
                return firstVisibleChild.getTop() >= 0;
            }
        }

        return false;
    }

    private boolean isLastItemVisible() {
        final int count = getCount();
        final int lastVisibleItem = getLastVisiblePosition();

        if (count == 0) {
            return true;
        }
        else if (lastVisibleItem == count - 1) {
            // Child views are indexed from the first visible position: positions 14 to 19 of 20
            // make the last one child 5.
            final int childIndex = lastVisibleItem - getFirstVisiblePosition();
            final View lastVisibleChild = getChildAt(childIndex);
            if (lastVisibleChild != null) {
                // Counts only if its bottom lies within the grid height.
                return lastVisibleChild.getBottom() <= getHeight();
            }
        }

        return false;
    }

    private void setParentScrollAble(boolean flag) {
        // true allows the outer view to intercept, false blocks it.
        parentScrollView.requestDisallowInterceptTouchEvent(!flag);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        MLog.d("measure", prefix + "measure in scrolllistview");
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * @return ContextMenu.ContextMenuInfo that was selected
     */
    @Override
    public ContextMenu.ContextMenuInfo getContextMenuInfo() {
        return super.getContextMenuInfo();
    }

}
