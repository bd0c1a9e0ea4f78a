/*
 * Lays the children out in a row, one page width apart, and shows one page by scrolling the view
 * itself horizontally. currentPage is the page shown or being animated toward; smoothScrollToPage
 * changes it and starts a Scroller animation that computeScroll plays out. Touch handling claims a
 * mostly horizontal drag once it passes the touch slop, follows the finger, and on release picks
 * the next page from the fling speed or the nearest page. The listener may veto that page. The
 * page control is refreshed whenever the page or the child count changes.
 */
package com.dratera.lib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Pages side by side, one child a page, swiped horizontally and snapped to the nearest page.
 * A page control, when set, shows the page count and the current page.
 */
public class SwipeView extends ViewGroup {

	/**
	 * Told when the user swipes to another page (or the page is changed with notification).
	 */
	public static interface OnPageChangedListener {
		/** @return whether the swipe from oldPage may end on newPage */
		public boolean shouldSelect(int oldPage, int newPage);

		public void onPageChanged(int oldPage, int newPage);
	}

	/**
	 * Told when the view starts and stops taking a horizontal swipe, so that a scrolling parent
	 * can hold still meanwhile.
	 */
	public static interface InterceptListener {
		public void onSwipeIntercepted(boolean swiping);
	}

	/** false: the pages are not swiped by the user */
	public boolean isScrollable = true;

	public InterceptListener interceptListener;

	private OnPageChangedListener pageListener;
	private PageControl pageControl;

	private final Scroller scroller;
	private VelocityTracker velocityTracker;
	private final int touchSlop;
	private final int minFlingVelocity;

	private int pageWidth = 0;
	/**
	 * Stays between 0 and child count - 1 while there are children.
	 */
	private int currentPage = 0;
	private float downX;
	private float downY;
	/**
	 * X of the previous touch event. Move deltas are taken from it, while downX is kept for the
	 * slop test.
	 */
	private float lastX;
	private boolean dragging = false;

	public SwipeView(Context context) {
		this(context, null);
	}

	public SwipeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		ViewConfiguration vc = ViewConfiguration.get(context);
		touchSlop = vc.getScaledTouchSlop();
		// A fling must reach four times the system's minimum fling speed to turn a page.
		minFlingVelocity = vc.getScaledMinimumFlingVelocity() * 4;
	}

	public void setOnPageChangedListener(OnPageChangedListener listener) {
		pageListener = listener;
	}

	public void setPageControl(PageControl pc) {
		pageControl = pc;
		updatePageControl();
	}

	/** width of a page in px; 0: the view's own width */
	public void setPageWidth(int width) {
		pageWidth = width;
		requestLayout();
	}

	private int pageWidth() {
		// Before the first layout getWidth() is 0, so every page offset is 0 as well.
		return pageWidth > 0 ? pageWidth : getWidth();
	}

	private void updatePageControl() {
		if (pageControl != null) {
			pageControl.setPageCount(getChildCount());
			pageControl.setCurrentPage(currentPage);
		}
	}

	@Override
	public void onViewAdded(View child) {
		super.onViewAdded(child);
		updatePageControl();
	}

	@Override
	public void onViewRemoved(View child) {
		super.onViewRemoved(child);
		// Removing the last page while it is shown jumps to the new last page without animation.
		if (currentPage >= getChildCount()) {
			currentPage = Math.max(0, getChildCount() - 1);
			scrollTo(currentPage * pageWidth(), 0);
		}
		updatePageControl();
	}

	/**
	 * Scrolls to page and tells the listener.
	 */
	public void smoothScrollToPage(int page) {
		smoothScrollToPage(page, true);
	}

	/**
	 * Scrolls to page.
	 * 
	 * @param notify
	 *            whether the listener is told of the change
	 */
	public void smoothScrollToPage(int page, boolean notify) {
		if (getChildCount() == 0) {
			return;
		}
		// Clamps the page to the existing children. With 3 pages, -2 becomes 0 and 7 becomes 2.
		page = Math.max(0, Math.min(page, getChildCount() - 1));
		int old = currentPage;
		currentPage = page;
		// Distance from the current scroll to the page's offset. Page 2 at width 300 with scrollX
		// 450 gives 150.
		int dx = page * pageWidth() - getScrollX();
		if (!scroller.isFinished()) {
			scroller.abortAnimation();
		}
		if (dx != 0) {
			// The animation takes 2 ms per px, capped at 400 ms, so 150 px takes 300 ms.
			scroller.startScroll(getScrollX(), 0, dx, 0,
					Math.min(Math.abs(dx) * 2, 400));
		}
		invalidate();
		updatePageControl();
		// The listener is told only when the page index really changed.
		if (notify && pageListener != null && old != page) {
			pageListener.onPageChanged(old, page);
		}
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			// Keeps requesting frames until the scroller reports that it is finished.
			postInvalidate();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// Every child gets exactly the page width, and the tallest child sets the height when the
		// height spec allows.
		int pw = pageWidth > 0 ? pageWidth : width;
		int childWidthSpec = MeasureSpec.makeMeasureSpec(pw, MeasureSpec.EXACTLY);
		int maxHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			LayoutParams lp = child.getLayoutParams();
			int childHeightSpec = getChildMeasureSpec(heightMeasureSpec, getPaddingTop()
					+ getPaddingBottom(), lp == null ? LayoutParams.MATCH_PARENT : lp.height);
			child.measure(childWidthSpec, childHeightSpec);
			maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
		}
		int height = resolveSize(maxHeight + getPaddingTop() + getPaddingBottom(),
				heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int pw = pageWidth();
		int top = getPaddingTop();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int left = i * pw;
			child.layout(left, top, left + child.getMeasuredWidth(),
					top + child.getMeasuredHeight());
		}
		// After a size change, jumps to the current page's new offset, unless an animation is
		// running.
		if (changed && scroller.isFinished()) {
			scrollTo(currentPage * pw, 0);
		}
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	// ------------------------------------------------------------ touch

	private void setDragging(boolean drag) {
		// Acts only on a change, so the parent and interceptListener hear each start and stop
		// once.
		if (dragging == drag) {
			return;
		}
		dragging = drag;
		if (getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(drag);
		}
		if (interceptListener != null) {
			interceptListener.onSwipeIntercepted(drag);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// With fewer than two pages there is nothing to swipe, so touches pass through to the
		// children.
		if (!isScrollable || getChildCount() < 2) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = ev.getX();
			downY = ev.getY();
			// A touch during an animation stops it and takes the gesture at once, so the moving
			// page can be caught.
			if (!scroller.isFinished()) {
				scroller.abortAnimation();
				setDragging(true);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = Math.abs(ev.getX() - downX);
			float dy = Math.abs(ev.getY() - downY);
			// Takes over only a move past the slop that is more horizontal than vertical, leaving
			// vertical moves to the children.
			if (dx > touchSlop && dx > dy) {
				lastX = ev.getX();
				setDragging(true);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			setDragging(false);
			break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!isScrollable || getChildCount() == 0) {
			return false;
		}
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			if (!scroller.isFinished()) {
				scroller.abortAnimation();
			}
			downX = lastX = ev.getX();
			downY = ev.getY();
			return true;
		case MotionEvent.ACTION_MOVE: {
			float x = ev.getX();
			if (!dragging && Math.abs(x - downX) > touchSlop) {
				setDragging(true);
			}
			if (dragging) {
				// A finger moving left gives a positive delta and scrolls toward later pages. The
				// scroll is held between the first and last page.
				int delta = (int) (lastX - x);
				int max = (getChildCount() - 1) * pageWidth();
				int target = Math.max(0, Math.min(max, getScrollX() + delta));
				scrollTo(target, 0);
			}
			lastX = x;
			return true;
		}
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL: {
			velocityTracker.computeCurrentVelocity(1000);
			float vx = velocityTracker.getXVelocity();
			velocityTracker.recycle();
			velocityTracker = null;
			// At least 1, so the division below is never by zero.
			int pw = Math.max(1, pageWidth());
			int target;
			// A positive vx is a fling to the right and goes back one page. Past the threshold,
			// the fling direction decides the page no matter how far the drag went.
			if (vx > minFlingVelocity && currentPage > 0) {
				target = currentPage - 1;
			} else if (vx < -minFlingVelocity && currentPage < getChildCount() - 1) {
				target = currentPage + 1;
			} else {
				// Otherwise the nearest page is chosen. For example, scrollX 460 at width 300
				// gives (460 + 150) / 300 = 2.
				target = (getScrollX() + pw / 2) / pw;
			}
			target = Math.max(0, Math.min(target, getChildCount() - 1));
			// If the listener refuses the new page, the view snaps back to the current one.
			if (target != currentPage && pageListener != null
					&& !pageListener.shouldSelect(currentPage, target)) {
				target = currentPage;
			}
			setDragging(false);
			// Runs even when the target equals currentPage, so a partly dragged page settles back
			// into place.
			smoothScrollToPage(target, true);
			return true;
		}
		}
		return super.onTouchEvent(ev);
	}
}
