package com.dratera.android.blog.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * Scroll view of the sign-in forms. When its height changes (the soft keyboard opens or closes)
 * it tells its screen, which implements {@link ResizeListener}, and keeps the focused field in
 * sight.
 */
public class LoginScrollView extends ScrollView {

	public interface ResizeListener {
		/**
		 * @param object Boolean.TRUE when the view got smaller (keyboard shown), FALSE when it
		 *            grew back
		 */
		void resizeChange(Object object);
	}

	private ResizeListener resizeListener;

	public LoginScrollView(Context context) {
		this(context, null);
	}

	public LoginScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (context instanceof ResizeListener) {
			resizeListener = (ResizeListener) context;
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (oldh == 0 || h == oldh) {
			return;
		}
		final boolean shrunk = h < oldh;
		if (shrunk && findFocus() != null) {
			post(new Runnable() {
				@Override
				public void run() {
					requestChildFocus(findFocus(), findFocus());
				}
			});
		}
		if (resizeListener != null) {
			resizeListener.resizeChange(Boolean.valueOf(shrunk));
		}
	}
}
