/*
 * Picks the night option on the do-not-disturb screen and rebuilds the screen to check the choice
 * persists. Exactly one of the three rows (open, at night, close) shows its mark.
 */
package com.dratera.zhislandim.setting;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import com.zenlato.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Do-not-disturb: choosing "at night" marks that row, also when the screen is opened again. */
@RunWith(RobolectricTestRunner.class)
public class MsgShieldFragActivityTest {

	/** Whether the row's check mark (its last child) shows. */
	private static boolean marked(MsgShieldFragActivity a, int row) {
		// The mark is taken to be the row's last child. This assumes the row is a ViewGroup with
		// at least one child.
		ViewGroup r = (ViewGroup) a.findViewById(row);
		return r.getChildAt(r.getChildCount() - 1).getVisibility() == View.VISIBLE;
	}

	@Test
	public void nightModeIsKept() {
		MsgShieldFragActivity first = Robolectric.buildActivity(MsgShieldFragActivity.class).setup().get();
		// The click on the first instance is the only input; the assertions below read only the
		// new instance.
		first.findViewById(R.id.view_setting_msg_shield_at_night).performClick();

		MsgShieldFragActivity again = Robolectric.buildActivity(MsgShieldFragActivity.class).setup().get();
		// The chosen row is marked and the other two are not, so the choice is exclusive.
		assertEquals(true, marked(again, R.id.view_setting_msg_shield_at_night));
		assertEquals(false, marked(again, R.id.view_setting_msg_shield_open));
		assertEquals(false, marked(again, R.id.view_setting_msg_shield_close));
	}
}
