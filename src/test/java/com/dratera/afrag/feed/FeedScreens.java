package com.dratera.afrag.feed;

import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;


import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;


/** For the feed screens' tests: the text a screen shows, and waiting on the server's answer. */
public final class FeedScreens {

	private FeedScreens() {
	}

	/** The text of every shown TextView under the activity's window, one per line. */
	public static String text(Activity activity) {
		StringBuilder sb = new StringBuilder();
		collect(activity.getWindow().getDecorView(), sb);
		return sb.toString();
	}

	private static void collect(View v, StringBuilder sb) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView) {
			CharSequence t = ((TextView) v).getText();
			if (t != null && t.length() > 0) {
				sb.append(t).append('\n');
			}
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				collect(g.getChildAt(i), sb);
			}
		}
	}

	/** Taps the shown text (exactly this text, padding aside): the nearest view around it that takes clicks. */
	public static void click(Activity activity, String text) {
		View v = textView(activity.getWindow().getDecorView(), text);
		assertTrue("no \"" + text + "\" on screen:\n" + text(activity), v != null);
		while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
			v = (View) v.getParent();
		}
		v.performClick();
	}

	private static TextView textView(View v, String text) {
		if (v.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString().trim())) {
			return (TextView) v;
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				TextView found = textView(g.getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The shown TextView under v whose text contains text, or null. */
	public static TextView find(View v, String text) {
		if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().contains(text)) {
			return (TextView) v;
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				TextView t = find(g.getChildAt(i), text);
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}

	/** Taps the picture drawn from that drawable (an icon button's word) where it shows with a size: the nearest view around it that takes clicks. */
	public static void clickImage(View root, int drawable) {
		View v = drawn(root, drawable);
		assertTrue("no picture " + drawable + " shown", v != null && v.getWidth() > 0 && v.getHeight() > 0);
		tap(v);
	}

	/** Clicks the nearest view up from v that listens for clicks (a row or a sheet's item, not its text). */
	public static void tap(View v) {
		while (!v.hasOnClickListeners()) {
			v = (View) v.getParent();
		}
		v.performClick();
	}

	/** Picks the row of a list (the item click of the AdapterView it stands in) that holds v. */
	public static void pickRow(View v) {
		while (!(v.getParent() instanceof AdapterView)) {
			v = (View) v.getParent();
		}
		AdapterView<?> list = (AdapterView<?>) v.getParent();
		list.performItemClick(v, list.getPositionForView(v), 0);
	}

	/** The first shown view of that class under the activity's window, or null. */
	public static <V extends View> V find(Activity activity, Class<V> type) {
		return find(activity.getWindow().getDecorView(), type);
	}

	public static <V extends View> V find(View v, Class<V> type) {
		if (v.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (type.isInstance(v)) {
			return type.cast(v);
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				V found = find(g.getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The first shown view with that id under the activity's window (a list row's, not a hidden header's), or null. */
	public static View shown(Activity activity, int id) {
		return shown(activity.getWindow().getDecorView(), id);
	}

	private static View shown(View v, int id) {
		if (v.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (v.getId() == id) {
			return v;
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				View found = shown(g.getChildAt(i), id);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The shown view under v whose picture (an ImageView's image, else its background) is that drawable, or null. */
	public static View drawn(View v, int drawable) {
		if (!v.isShown()) {
			return null;
		}
		Drawable d = v instanceof ImageView ? ((ImageView) v).getDrawable() : v.getBackground();
		if (d != null && shadowOf(d).getCreatedFromResId() == drawable) {
			return v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = drawn(((ViewGroup) v).getChildAt(i), drawable);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Touches the window at the middle of v, as a finger would: the view that takes touches there gets the tap. */
	public static void touch(View v) {
		ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS); // a frame: what was just shown is laid out
		assertTrue("nothing to touch", v != null && v.getWidth() > 0 && v.getHeight() > 0);
		int[] at = new int[2];
		v.getLocationInWindow(at);
		float x = at[0] + v.getWidth() / 2f;
		float y = at[1] + v.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		ShadowLooper.idleMainLooper();
	}

	/** Idles the main looper until the activity shows that text (10 s at most). */
	public static void waitForText(Activity activity, String text) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!text(activity).contains(text)) {
			assertTrue("no \"" + text + "\" on screen:\n" + text(activity),
					System.currentTimeMillis() < end);
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
	}
}
