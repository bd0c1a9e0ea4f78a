/*
 * Link movement method that swallows a release arriving close to the long-press timeout, so a long
 * press on link text does not also fire the link's click. One lazily created instance is shared by
 * all callers.
 */
package com.dratera.android.util;

import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.TextView;

/**
 * MovementMethod class for transaction should response both click and
 * long-press
 * 
 */
public class FeedCommentLinkMovementMethod extends LinkMovementMethod
{
	private static FeedCommentLinkMovementMethod sFeedInstance;

	@Override
	public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event)
	{
		int action = event.getAction();
		// Example: with a 500 ms timeout, a release after more than 490 ms is consumed here, while
		// anything shorter goes to LinkMovementMethod and may click the span.
		if (action == MotionEvent.ACTION_UP
				&& event.getEventTime() - event.getDownTime() > ViewConfiguration
						.getLongPressTimeout() - 10)
			return true;

		return super.onTouchEvent(widget, buffer, event);
	}

	public static MovementMethod getInstance()
	{
		if (sFeedInstance == null)
			sFeedInstance = new FeedCommentLinkMovementMethod();

		return sFeedInstance;
	}
}
