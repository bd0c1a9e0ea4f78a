package com.dratera.lib.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * A tap under the middle value steps the wheel on, going round from max back to min, and the
 * listener hears old and new value; setValue keeps the value in range and tells no one.
 */
@RunWith(RobolectricTestRunner.class)
public class NumberPickerTest {

	private static void tap(View v, float y) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, y, 0));
	}

	@Test
	public void tapStepsAndWrapsMinutes() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		NumberPicker minutes = new NumberPicker(activity);
		activity.setContentView(minutes);
		minutes.setMinValue(0);
		minutes.setMaxValue(59);
		minutes.setValue(75);
		assertEquals(59, minutes.getValue());

		final List<String> changes = new ArrayList<String>();
		minutes.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				changes.add(oldVal + ">" + newVal);
			}
		});
		minutes.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
		minutes.layout(0, 0, 200, 300);

		tap(minutes, 280); // the row under the middle
		tap(minutes, 20); // the row above it
		tap(minutes, 20);

		assertEquals(58, minutes.getValue());
		assertEquals(3, changes.size());
		assertEquals("59>0", changes.get(0));
		assertEquals("0>59", changes.get(1));
		assertEquals("59>58", changes.get(2));
	}
}
