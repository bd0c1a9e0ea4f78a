package com.dratera.afrag;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.dratera.afrag.home.tab_im.HomeTabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * An in-app home link (zhislandim://com.blog/home?id=N) opens the home screen on tab N: the tab
 * reaches HomeTabActivity in the form it reads it (an int under TAB_ID).
 */
@RunWith(RobolectricTestRunner.class)
public class UriMgrHomeLinkTest {

	@Test
	public void homeLinkOpensTheNamedTab() {
		// links are opened from a screen (a chat row, a web page)
		Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
		UriMgr.instance().viewRes(screen, "zhislandim://com.blog/home?id=2");

		Intent started = Shadows.shadowOf(screen).getNextStartedActivity();
		assertEquals(HomeTabActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(HomeTabActivity.TAB_ID_MESSAGE, started.getIntExtra(HomeTabActivity.TAB_ID, -1));
	}
}
