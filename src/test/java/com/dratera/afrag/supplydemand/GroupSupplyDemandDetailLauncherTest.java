package com.dratera.afrag.supplydemand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * A supply or demand post not yet on the server (id 0, still being sent) opens no display;
 * the app says so instead.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupSupplyDemandDetailLauncherTest {

	@Test
	public void aPostWithoutServerIdOpensNothing() {
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		new GroupSupplyDemandDetailLauncher(from, 0L, GroupSupplyDemandDetailLauncher.TYPE_DEMAND)
				.launchDetail();
		assertNull(shadowOf(from).getNextStartedActivity());
		assertEquals("该需求暂时无法查看", ShadowToast.getTextOfLatestToast());
	}
}
