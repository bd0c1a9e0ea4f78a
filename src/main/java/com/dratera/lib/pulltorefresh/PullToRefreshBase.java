package com.dratera.lib.pulltorefresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.dratera.lib.R;
import com.dratera.lib.view.OnFlingListener;

/**
 * A view T under a band that the user pulls down to refresh it, and over a band that the user
 * pulls up to load more. Subclasses make T and say when T is scrolled to its top
 * (isReadyForPullDown) or to its bottom (isReadyForPullUp).
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/**
	 * Told when the user released a pull far enough, or when setRefreshing starts a refresh.
	 */
	public static interface OnRefreshListener {
		public void onPullDownRefresh();

		public void onPullUpRefresh();
	}

	/** ptrMode flags */
	public static final int MODE_PULL_DOWN_TO_REFRESH = 0x1;
	public static final int MODE_PULL_UP_TO_REFRESH = 0x2;
	public static final int MODE_BOTH = 0x3;

	static final int PULL_TO_REFRESH = 0x0;
	static final int RELEASE_TO_REFRESH = 0x1;
	static final int REFRESHING = 0x2;

	/** how much the band lags behind the finger */
	static final float FRICTION = 2.0f;

	private int mode;
	private int currentMode;
	private int state = PULL_TO_REFRESH;

	protected T refreshableView;
	/** holds the refreshable view and, over it, the view shown while the list is empty */
	private FrameLayout refreshableWrapper;
	private View emptyView;
	private PullableView headerLayout;
	private PullableView footerLayout;
	private int headerTextColor = 0;
	private boolean hasHeaderTextColor = false;

	private int touchSlop;
	private float initialMotionY;
	private float lastMotionX;
	private float lastMotionY;
	private boolean isBeingDragged = false;
	private boolean disableScrollingWhileRefreshing = true;

	private OnRefreshListener onRefreshListener;

	private OnFlingListener flingListener;
	private GestureDetector flingDetector;
	private boolean flingHandled = false;

	public PullToRefreshBase(Context context) {
		super(context);
		init(context, null, MODE_BOTH);
	}

	public PullToRefreshBase(Context context, int mode) {
		super(context);
		init(context, null, mode);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs, MODE_BOTH);
	}

	private void init(Context context, AttributeSet attrs, int defMode) {
		setOrientation(LinearLayout.VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mode = defMode;
		Drawable headerBackground = null;
		Drawable viewBackground = null;
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToRefresh);
			mode = a.getInteger(R.styleable.PullToRefresh_ptrMode, defMode);
			headerBackground = a.getDrawable(R.styleable.PullToRefresh_ptrHeaderBackground);
			viewBackground = a.getDrawable(R.styleable.PullToRefresh_adapterViewBackground);
			if (a.hasValue(R.styleable.PullToRefresh_ptrHeaderTextColor)) {
				hasHeaderTextColor = true;
				headerTextColor = a.getColor(R.styleable.PullToRefresh_ptrHeaderTextColor, 0);
			}
			a.recycle();
		}

		headerLayout = new PullableView(context, false);
		footerLayout = new PullableView(context, true);
		if (headerBackground != null) {
			headerLayout.setBackgroundDrawable(headerBackground);
			footerLayout.setBackgroundDrawable(headerBackground.getConstantState() == null
					? headerBackground : headerBackground.getConstantState().newDrawable());
		}
		if (hasHeaderTextColor) {
			headerLayout.setTextColor(headerTextColor);
			footerLayout.setTextColor(headerTextColor);
		}

		refreshableView = createRefreshableView(context, attrs);
		if (viewBackground != null) {
			refreshableView.setBackgroundDrawable(viewBackground);
		}

		addView(headerLayout, 0, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		refreshableWrapper = new FrameLayout(context);
		refreshableWrapper.addView(refreshableView, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		addView(refreshableWrapper, 1, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
		addView(footerLayout, 2, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		headerLayout.setVisibility(View.GONE);
		footerLayout.setVisibility(View.GONE);
	}

	/**
	 * Makes the view that is pulled.
	 */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/**
	 * @return whether T shows its very top, so a downward pull pulls the band out
	 */
	protected abstract boolean isReadyForPullDown();

	/**
	 * @return whether T shows its very bottom, so an upward pull pulls the band out
	 */
	protected abstract boolean isReadyForPullUp();

	public final T getRefreshableView() {
		return refreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		onRefreshListener = listener;
	}

	// ---------------------------------------------------------------- empty view

	/**
	 * A view that covers the whole list while the list has nothing to show; hidden until
	 * showEmptyView.
	 */
	public void setFullEmptyView(View view) {
		if (emptyView != null) {
			refreshableWrapper.removeView(emptyView);
		}
		emptyView = view;
		if (view != null) {
			view.setVisibility(View.GONE);
			refreshableWrapper.addView(view, new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
	}

	public View getEmptyView() {
		return emptyView;
	}

	public void showEmptyView() {
		if (emptyView != null) {
			emptyView.setVisibility(View.VISIBLE);
		}
	}

	public void hideEmptyView() {
		if (emptyView != null) {
			emptyView.setVisibility(View.GONE);
		}
	}

	// ---------------------------------------------------------------- modes

	public void disablePullDown() {
		mode &= ~MODE_PULL_DOWN_TO_REFRESH;
	}

	public void disablePullUp() {
		mode &= ~MODE_PULL_UP_TO_REFRESH;
	}

	public void disablePull() {
		mode = 0;
	}

	public void enablePullDown() {
		mode |= MODE_PULL_DOWN_TO_REFRESH;
	}

	public void enablePullUp() {
		mode |= MODE_PULL_UP_TO_REFRESH;
	}

	public boolean isPullDownEnabled() {
		return (mode & MODE_PULL_DOWN_TO_REFRESH) != 0;
	}

	public boolean isPullUpEnabled() {
		return (mode & MODE_PULL_UP_TO_REFRESH) != 0;
	}

	// ---------------------------------------------------------------- header

	/**
	 * Puts header in place of the band shown above T; null keeps the current one.
	 */
	public void setHeaderView(PullableView header) {
		if (header == null || header == headerLayout) {
			return;
		}
		int index = indexOfChild(headerLayout);
		removeView(headerLayout);
		header.setUpdateTime(headerLayout.getUpdateTime());
		if (hasHeaderTextColor) {
			header.setTextColor(headerTextColor);
		}
		headerLayout = header;
		addView(headerLayout, index, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		headerLayout.setVisibility(View.GONE);
	}

	public PullableView getHeaderView() {
		return headerLayout;
	}

	public PullableView getFooterView() {
		return footerLayout;
	}

	public void setPullHeaderTextColor(int color) {
		hasHeaderTextColor = true;
		headerTextColor = color;
		headerLayout.setTextColor(color);
		footerLayout.setTextColor(color);
	}

	/**
	 * Time of the last update, shown in the band above T.
	 */
	public void setUpdateTime(long time) {
		headerLayout.setUpdateTime(time);
	}

	/**
	 * Pixels between the top of this view and the band above T (e.g. under a pinned title).
	 */
	public void setHeaderOffset(int offset) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headerLayout.getLayoutParams();
		lp.topMargin = offset;
		headerLayout.setLayoutParams(lp);
	}

	public void setDisableScrollingWhileRefreshing(boolean disable) {
		disableScrollingWhileRefreshing = disable;
	}

	// ---------------------------------------------------------------- refresh

	public boolean isRefreshing() {
		return state == REFRESHING;
	}

	/**
	 * Shows the band above T as refreshing and tells the listener to refresh (onPullDownRefresh).
	 * Does nothing while a refresh runs.
	 * 
	 * @param doScroll
	 *            whether T is scrolled back to its top
	 */
	public void setRefreshing(boolean doScroll) {
		if (isRefreshing()) {
			return;
		}
		currentMode = MODE_PULL_DOWN_TO_REFRESH;
		if (doScroll) {
			scrollRefreshableToTop();
		}
		startRefreshing();
	}

	/**
	 * Ends the refresh: the bands go back to rest. After a pull down the update time becomes now.
	 */
	public void onRefreshComplete() {
		if (state == REFRESHING && currentMode == MODE_PULL_DOWN_TO_REFRESH) {
			headerLayout.setUpdateTime(System.currentTimeMillis());
		}
		resetBands();
	}

	private void startRefreshing() {
		state = REFRESHING;
		PullableView band = currentMode == MODE_PULL_UP_TO_REFRESH ? footerLayout : headerLayout;
		setBandHeight(band, ViewGroup.LayoutParams.WRAP_CONTENT);
		band.setVisibility(View.VISIBLE);
		band.refreshing();
		if (onRefreshListener != null) {
			if (currentMode == MODE_PULL_UP_TO_REFRESH) {
				onRefreshListener.onPullUpRefresh();
			} else {
				onRefreshListener.onPullDownRefresh();
			}
		}
	}

	private void resetBands() {
		state = PULL_TO_REFRESH;
		isBeingDragged = false;
		headerLayout.reset();
		footerLayout.reset();
		setBandHeight(headerLayout, ViewGroup.LayoutParams.WRAP_CONTENT);
		setBandHeight(footerLayout, ViewGroup.LayoutParams.WRAP_CONTENT);
		headerLayout.setVisibility(View.GONE);
		footerLayout.setVisibility(View.GONE);
	}

	private void setBandHeight(PullableView band, int height) {
		ViewGroup.LayoutParams lp = band.getLayoutParams();
		if (lp != null && lp.height != height) {
			lp.height = height;
			band.setLayoutParams(lp);
		}
	}

	/**
	 * Scrolls T back to its top; the base class only resets its scroll offset.
	 */
	protected void scrollRefreshableToTop() {
		refreshableView.scrollTo(0, 0);
	}

	// ---------------------------------------------------------------- touch

	private boolean isReadyForPull() {
		return (isPullDownEnabled() && isReadyForPullDown())
				|| (isPullUpEnabled() && isReadyForPullUp());
	}

	/** height the band must be pulled to before letting go refreshes */
	private int refreshThreshold(PullableView band) {
		band.measure(MeasureSpec.makeMeasureSpec(getWidth() > 0 ? getWidth() : 0,
				getWidth() > 0 ? MeasureSpec.EXACTLY : MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		int h = band.getMeasuredHeight();
		if (h <= 0) {
			h = (int) (60 * getResources().getDisplayMetrics().density);
		}
		return h;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (mode == 0 && !isRefreshing()) {
			return false;
		}
		if (isRefreshing() && disableScrollingWhileRefreshing) {
			return true;
		}
		final int action = ev.getAction() & MotionEvent.ACTION_MASK;
		if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
			isBeingDragged = false;
			return false;
		}
		if (action != MotionEvent.ACTION_DOWN && isBeingDragged) {
			return true;
		}
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			initialMotionY = lastMotionY = ev.getY();
			lastMotionX = ev.getX();
			isBeingDragged = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (!isRefreshing() && isReadyForPull()) {
				final float y = ev.getY();
				final float dy = y - lastMotionY;
				final float dx = ev.getX() - lastMotionX;
				if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)) {
					if (dy >= 1f && isPullDownEnabled() && isReadyForPullDown()) {
						lastMotionY = y;
						isBeingDragged = true;
						currentMode = MODE_PULL_DOWN_TO_REFRESH;
					} else if (dy <= -1f && isPullUpEnabled() && isReadyForPullUp()) {
						lastMotionY = y;
						isBeingDragged = true;
						currentMode = MODE_PULL_UP_TO_REFRESH;
					}
				}
			}
			break;
		}
		return isBeingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (isRefreshing() && disableScrollingWhileRefreshing) {
			return true;
		}
		if (ev.getAction() == MotionEvent.ACTION_DOWN && ev.getEdgeFlags() != 0) {
			return false;
		}
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			if (isReadyForPull()) {
				initialMotionY = lastMotionY = ev.getY();
				return true;
			}
			return false;
		case MotionEvent.ACTION_MOVE:
			if (isBeingDragged) {
				lastMotionY = ev.getY();
				pullEvent();
				return true;
			}
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			if (isBeingDragged) {
				isBeingDragged = false;
				if (state == RELEASE_TO_REFRESH && onRefreshListener != null) {
					startRefreshing();
				} else {
					resetBands();
				}
				return true;
			}
			break;
		}
		return false;
	}

	/**
	 * Follows the finger: the band grows with the pull and says "release" once it is pulled far
	 * enough.
	 */
	private void pullEvent() {
		PullableView band = currentMode == MODE_PULL_UP_TO_REFRESH ? footerLayout : headerLayout;
		int distance;
		if (currentMode == MODE_PULL_UP_TO_REFRESH) {
			distance = Math.round(Math.max(initialMotionY - lastMotionY, 0) / FRICTION);
		} else {
			distance = Math.round(Math.max(lastMotionY - initialMotionY, 0) / FRICTION);
		}
		int threshold = refreshThreshold(band);
		band.setVisibility(distance > 0 ? View.VISIBLE : View.GONE);
		setBandHeight(band, distance);
		if (state == PULL_TO_REFRESH && distance >= threshold) {
			state = RELEASE_TO_REFRESH;
			band.releaseToRefresh();
		} else if (state == RELEASE_TO_REFRESH && distance < threshold) {
			state = PULL_TO_REFRESH;
			band.pullToRefresh();
		}
	}

	// ---------------------------------------------------------------- fling

	/**
	 * Horizontal flings over this view go to listener (e.g. fling right to go back).
	 */
	public void setOnFlingListener(OnFlingListener listener) {
		flingListener = listener;
		if (listener != null && flingDetector == null) {
			flingDetector = new GestureDetector(getContext(),
					new GestureDetector.SimpleOnGestureListener() {
						@Override
						public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
							return handleFling(e1, e2, vx, vy);
						}
					});
		}
	}

	private boolean handleFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
		if (flingListener == null || e1 == null || e2 == null) {
			return false;
		}
		float dx = e2.getX() - e1.getX();
		float dy = e2.getY() - e1.getY();
		int divider = getResources().getInteger(R.integer.fling_divider);
		float minDistance = getWidth() > 0 && divider > 0 ? getWidth() / (float) divider : touchSlop;
		if (Math.abs(vx) <= Math.abs(vy) || Math.abs(dx) <= Math.abs(dy)
				|| Math.abs(dx) < minDistance) {
			return false;
		}
		boolean handled;
		if (dx > 0) {
			handled = flingListener.onFlingToRight(e1.getX(), e1.getY(), e2.getX(), e2.getY());
		} else {
			handled = flingListener.onFlingToLeft(e1.getX(), e1.getY(), e2.getX(), e2.getY());
		}
		flingHandled = handled;
		return handled;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (flingDetector != null && flingListener != null) {
			flingDetector.onTouchEvent(ev);
			int action = ev.getAction() & MotionEvent.ACTION_MASK;
			if (flingHandled && action == MotionEvent.ACTION_UP) {
				// the touch that ended in a handled fling is not also a click
				flingHandled = false;
				if (flingListener.onTouchedAfterFlinged(ev.getX(), ev.getY())) {
					MotionEvent cancel = MotionEvent.obtain(ev);
					cancel.setAction(MotionEvent.ACTION_CANCEL);
					super.dispatchTouchEvent(cancel);
					cancel.recycle();
					return true;
				}
			} else if (action == MotionEvent.ACTION_DOWN) {
				flingHandled = false;
			}
		}
		return super.dispatchTouchEvent(ev);
	}
}
