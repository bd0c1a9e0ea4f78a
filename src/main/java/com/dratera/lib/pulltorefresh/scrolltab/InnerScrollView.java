/*
 * Vertical scroll view nested inside a ScrollViewForList that decides, move by move, whether the
 * outer view or itself should scroll. On ACTION_DOWN it stops the outer view from intercepting
 * once the outer view has scrolled to or past its second content child. On ACTION_MOVE it compares
 * the previous y in currentY with the current y and either hands control up or keeps it. When its
 * own scroll comes back to the top, onScrollChanged passes the remaining momentum on by flinging
 * the outer view. All of this needs setParent; without it the view acts as a plain ScrollView.
 */
package com.dratera.lib.pulltorefresh.scrolltab;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.dratera.lib.R;
import com.dratera.lib.util.MLog;
import com.dratera.lib.view.SwipeView;

public class InnerScrollView extends ScrollView {

    private static final String TAG = "inners";
    /**
     * Outer scroll view whose interception is switched on and off; while null, every coordination
     * step is skipped.
     */
    private ScrollViewForList parentScrollView;
    /**
     * Only its top edge is read, as the outer scroll offset to reach before upward drags stay in
     * this view.
     */
    private SwipeView parentSwipe;
    /**
     * Y of the previous touch event, refreshed on every event so each move is compared with the
     * one before.
     */
    private int currentY;
    /**
     * Subtracted from the swipe view's top to move the hand-over point up; top 500 with offset 100
     * gives 400.
     */
    private int topOffset;
    public String prefix;
    /**
     * Last velocity given to fling, reset to 0 on each ACTION_DOWN.
     */
    private int fling;

    public InnerScrollView(Context context) {
        super(context);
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
                fling = 0;
                startY = 0;
                count = 0;
                currentY = (int) ev.getY();
                LinearLayout lin = parentScrollView.getContentContainer();
                // The container must hold at least two children; index 1's top is the outer scroll
                // offset at which this view takes over.
                View child1 = lin.getChildAt(1);
                int ys = parentScrollView.getScrollY();
                int top = child1.getTop();

                // Outer view scrolled to or past that child, so this view keeps the gesture.
                if (ys >= top) {
                    MLog.d(TAG, "intercept touch");
                    setParentScrollAble(false);
                    return super.onInterceptTouchEvent(ev);
                }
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
        MLog.d(TAG, "first visible " + first_visible + " last visible "
                + last_visible);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:

                MLog.d(TAG, "lasty:" + currentY + " cur:" + curY);
                int sy = parentScrollView.getScrollY();
                int top = parentSwipe.getTop();
                // Finger moving down, since y has grown since the last event.
                if (currentY < curY) {

                    // Returning true without calling super consumes the move without scrolling
                    // this view.
                    if (first_visible && sy > 0) {
                        MLog.d(TAG, "手指向下滑动，如果第一条可见，且父控件没有滚到顶，让父控件滚到顶");
                        setParentScrollAble(true);
                        deal = true;
                        currentY = (int) ev.getY();
                        return deal;
                    }

                } else if (currentY > curY) {

                    // Example: swipe top 500, topOffset 100, outer scrollY 300 is below 400, so
                    // the outer view takes the upward move.
                    if (sy < top - topOffset) {
                        MLog.d(TAG, "top" + (top - topOffset) + "scrolly" + sy
                                + "手指向上滑动，只要header没有滚动到制定位置，则将控制权交给父控件");
                        setParentScrollAble(true);
                        deal = true;
                        currentY = (int) ev.getY();
                        return deal;
                    }

                    // At the bottom the outer view is blocked and super is skipped, so this move
                    // scrolls nothing here.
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
     * True when there is no child or scrollY is at most 0.
     */
    private boolean isFirstItemVisible() {
        final int count = getChildCount();

        if (count >= 1) {
            int sy = getScrollY();
            if (sy > 0) {
                return false;
            }
            return true;
        } else {
            return true;
        }

    }

    private boolean isLastItemVisible() {
        final int count = getChildCount();

        if (count >= 1) {
            View innerView = getChildAt(0);
            int sy = getScrollY();
            int innerHeight = innerView.getHeight();
            int selfHeight = getHeight();

            // Example: child 1000 tall, view 400, scrollY 600: 600 > 600 is false, so the end
            // counts as visible.
            if (innerHeight - selfHeight > sy) {

                return false;
            }

        }

        return true;
    }

    private void setParentScrollAble(boolean flag) {
        MLog.d(TAG, "set parent " + flag);
        // flag true lets the outer view intercept; false blocks it for the current gesture.
        parentScrollView.requestDisallowInterceptTouchEvent(!flag);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        MLog.d("measure", prefix + "measure in innerscrollview");
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Scroll callbacks since the last ACTION_DOWN; with startY it gives an average step size.
     */
    private int count = 0;
    /**
     * Offset at the first callback of a run, cleared once momentum has been handed on.
     */
    private int startY;

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        MLog.d(TAG, String.format("scroll from %d to %d", oldt, t));
        if (count == 0) {
            startY = t;
        }
        count++;
        // on reaching the top, pass the remaining fling on to the parent
        if (t <= 0 && parentScrollView != null) {

            // Negative velocity means this view was flung toward the top; the outer view gets it
            // divided by the fling_divider resource.
            if (fling < 0)
            {
                startY = 0;
                parentScrollView.fling(fling/getResources().getInteger(R.integer.fling_divider));
            } else if (startY > 0) {

                // With no upward fling, the average step is used as speed: startY 300 over 10
                // callbacks gives step 30 and a parent fling of -4500.
                int step = startY / count;
                startY = 0;
                MLog.d(TAG, String.format("step is %d", step));
                parentScrollView.fling(-step *150);
            }

        }

    }

    @Override
    public void fling(int velocityY) {
        super.fling(velocityY);
        MLog.d(TAG, "fling " + velocityY);
        // Stored after super so onScrollChanged can pass it on when the top is reached.
        fling = velocityY;
    }
}
