package com.dratera.afrag.supplydemand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dratera.afrag.profile.SupDemDisplayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * N5: a supply or demand post (a list row or a supply?id= / require?id= link) opens the business
 * display by its id; a post not yet on the server (id 0) opens nothing and says so.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupSupplyDemandDetailLauncherTest {

	@Test
	public void aPostOpensItsDisplayById() {
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		new GroupSupplyDemandDetailLauncher(from, 42L, GroupSupplyDemandDetailLauncher.TYPE_SUPPLY)
				.launchDetail();
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(SupDemDisplayActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(42L, next.getLongExtra(SupDemDisplayActivity.INK_SUPDEM_ID, -1));
	}

	@Test
	public void aPostWithoutServerIdOpensNothing() {
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		new GroupSupplyDemandDetailLauncher(from, 0L, GroupSupplyDemandDetailLauncher.TYPE_DEMAND)
				.launchDetail();
		assertNull(shadowOf(from).getNextStartedActivity());
		assertEquals("该需求暂时无法查看", ShadowToast.getTextOfLatestToast());
	}
}
