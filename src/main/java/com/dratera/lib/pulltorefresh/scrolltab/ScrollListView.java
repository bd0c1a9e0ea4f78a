/*
 * List that shares vertical drags with an enclosing ScrollViewForList, adding a canScroll gate to
 * the move rules used by ScrollGridView. With a parent set, touches reach ListView handling only
 * after setParentScrollAble(false) has run, either on ACTION_DOWN once the outer view has scrolled
 * to or past the container's second child, or on an upward move at the last item. Any hand-over to
 * the outer view closes the gate again, so the list ignores touches until the next block. Without
 * a parent it behaves like a plain ListView.
 */
package com.dratera.lib.pulltorefresh.scrolltab;

import android.content.Context;
import android.graphics.Color;
import android.view.ContextMenu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dratera.lib.view.SwipeView;

public class ScrollListView extends ListView {
    public String prefix;
    private ScrollViewForList parentScrollView;
    private SwipeView parentSwipe;
    private int currentY;
    private int topOffset;

    public ScrollListView(Context context) {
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
        if (parentScrollView == null) {
            currentY = (int) ev.getY();
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The container must hold at least two children; index 1's top is the outer scroll
                // offset at which the list takes over.
                LinearLayout lin = parentScrollView.getContentContainer();
                View child1 = lin.getChildAt(1);
                int ys = parentScrollView.getScrollY();
                int top = child1.getTop();

                // Example: child 1 at top 600 and outer scrollY 600 blocks the outer view and
                // opens the gate.
                if (ys >= top) {
                    setParentScrollAble(false);
                    return super.onInterceptTouchEvent(ev);
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Starts false, so with a parent set the list ignores its own touches until
     * setParentScrollAble(false) runs.
     */
    private boolean canScroll;

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Gate closed: returning false leaves the event unhandled, and a false ACTION_DOWN keeps
        // the rest of that gesture from reaching this view.
        if (!canScroll && parentScrollView != null) {
            return false;
        }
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
                // Finger moving down; at the first item with the outer view scrolled, control goes
                // up and the gate closes.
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
                    // At the last item the outer view is blocked and the gate opens, but this move
                    // itself is not scrolled.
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
     * True for an empty adapter, or when position 0 is laid out with its top at or below the
     * list's top edge.
     */
    private boolean isFirstItemVisible() {
        final int count = getCount();
        final int firstVisibleItem = getFirstVisiblePosition();

        if (count == 0) {
            return true;
        } else if (firstVisibleItem == 0) {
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
        } else if (lastVisibleItem == count - 1) {
            // getChildAt counts from the first visible position, so last 19 and first 14 give
            // child 5.
            final int childIndex = lastVisibleItem - getFirstVisiblePosition();
            final View lastVisibleChild = getChildAt(childIndex);
            if (lastVisibleChild != null) {
                return lastVisibleChild.getBottom() <= getHeight();
            }
        }

        return false;
    }

    private void setParentScrollAble(boolean flag) {
        parentScrollView.requestDisallowInterceptTouchEvent(!flag);
        // Keeps the gate opposite to the parent's permission: handing control up shuts it,
        // blocking the parent opens it.
        canScroll = !flag;

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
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
