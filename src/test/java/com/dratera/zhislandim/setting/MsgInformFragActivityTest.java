/*
 * Toggles the sound switch on the notification settings screen and opens a fresh instance to check
 * that the choice is kept while vibration stays on.
 */
package com.dratera.zhislandim.setting;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zenlato.app.R;
import com.dratera.android.blog.view.iconview.TextImgCheck;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Sound and vibration: tapping the sound row turns sound off, and the screen shows it off when opened again. */
@RunWith(RobolectricTestRunner.class)
public class MsgInformFragActivityTest {

	/**
	 * Finds the sound row on the given screen instance.
	 */
	private static TextImgCheck voice(MsgInformFragActivity a) {
		return (TextImgCheck) a.findViewById(R.id.view_setting_msg_inform_voice);
	}

	@Test
	public void soundSwitchedOffStaysOff() {
		MsgInformFragActivity first = Robolectric.buildActivity(MsgInformFragActivity.class).setup().get();
		// Sound starts switched on.
		assertTrue(voice(first).isChecked());
		voice(first).performClick();
		assertFalse(voice(first).isChecked());

		// A second, separately built screen can only show the change if the setting was stored.
		MsgInformFragActivity again = Robolectric.buildActivity(MsgInformFragActivity.class).setup().get();
		assertFalse(voice(again).isChecked());
		// Vibration is not touched by the sound switch.
		assertTrue(((TextImgCheck) again.findViewById(R.id.view_setting_msg_inform_shake)).isChecked());
	}
}
