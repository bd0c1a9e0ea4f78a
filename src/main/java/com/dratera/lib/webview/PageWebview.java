package com.dratera.lib.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.dratera.lib.view.PageControl;

/**
 * A WebView that reads an article screen by screen. Horizontal mode: the page is laid out in
 * columns one screen wide (the page's own CSS) and a fling turns one screen; flinging past the
 * last (first) screen asks for the next (previous) article. Vertical mode scrolls normally and a
 * sideways fling changes the article.
 */
public class PageWebview extends WebView {

	public interface PageWebListener {
		boolean canNext();

		boolean canPre();

		void nextArticle();

		void preArticle();

		/** The screen shown changed: current (from 0) of count. */
		void pageChanged(int current, int count);
	}

	private static final int MIN_FLING_VELOCITY = 400;

	private PageWebListener listener;
	private PageControl pageControl;
	private boolean horizontal;
	private int screenCount = 1;
	private int currentScreen = 0;
	private final GestureDetector detector;

	public PageWebview(Context context) {
		this(context, null);
	}

	public PageWebview(Context context, AttributeSet attrs) {
		super(context, attrs);
		detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				if (Math.abs(velocityX) < MIN_FLING_VELOCITY || Math.abs(velocityX) < Math.abs(velocityY) * 2) {
					return false;
				}
				return velocityX < 0 ? forward() : backward();
			}
		});
	}

	public void setPageChangedListener(PageWebListener l) {
		listener = l;
	}

	public void setPageControl(PageControl control) {
		pageControl = control;
		updatePageControl();
	}

	public void setHorizontal(boolean horizontal) {
		this.horizontal = horizontal;
		setHorizontalScrollBarEnabled(false);
		updatePageControl();
	}

	/** The article now spans count screens; show screen current. */
	public void setScreenCount(int count, int current) {
		screenCount = Math.max(1, count);
		showScreen(Math.max(0, Math.min(current, screenCount - 1)));
	}

	private void showScreen(int screen) {
		currentScreen = screen;
		if (horizontal) {
			scrollTo(screen * getWidth(), 0);
		}
		updatePageControl();
		if (listener != null) {
			listener.pageChanged(currentScreen, screenCount);
		}
	}

	/** A turn forward: the next screen, or the next article after the last one. */
	boolean forward() {
		if (horizontal && currentScreen < screenCount - 1) {
			showScreen(currentScreen + 1);
			return true;
		}
		if (listener != null && listener.canNext()) {
			listener.nextArticle();
			return true;
		}
		return false;
	}

	/** A turn back: the previous screen, or the previous article before the first one. */
	boolean backward() {
		if (horizontal && currentScreen > 0) {
			showScreen(currentScreen - 1);
			return true;
		}
		if (listener != null && listener.canPre()) {
			listener.preArticle();
			return true;
		}
		return false;
	}

	private void updatePageControl() {
		if (pageControl != null) {
			pageControl.setVisibility(horizontal && screenCount > 1 ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (detector.onTouchEvent(ev)) {
			return true;
		}
		if (horizontal) {
			if (ev.getAction() == MotionEvent.ACTION_MOVE) {
				// screens turn only by fling; no free scrolling between them
				return true;
			}
			if (ev.getAction() == MotionEvent.ACTION_UP) {
				scrollTo(currentScreen * getWidth(), 0);
			}
		}
		return super.onTouchEvent(ev);
	}
}
