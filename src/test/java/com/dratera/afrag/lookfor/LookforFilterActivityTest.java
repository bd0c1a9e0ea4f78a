/*
 * Verifies the area filter. Two members with different location values are seeded, and each
 * creates one group. The screen started by the area row is never run; its captured intent is
 * answered with a stubbed one-city selection. The finish button must then start the result screen,
 * which is built from that started intent. That screen must list only the member and the group
 * tied to the chosen city.
 */
package com.dratera.afrag.lookfor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dratera.afrag.feed.FeedScreens;
import com.dratera.android.blog.AppServers;
import com.dratera.afrag.im.profile.ProfileServer;
import com.dratera.android.blog.DrateRaApplication;
import com.zenlato.app.R;
import com.zenlato.stubs.api.Store;
import com.zenlato.stubs.im.ImState;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

/** Filtering by area lists the members of that city and not the others, and their groups. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DrateRaApplication.class)
public class LookforFilterActivityTest {
	@Rule
	public ProfileServer stub = new ProfileServer();

	@Test
	public void filterPeopleByArea() throws Exception {
		Store.User li = stub.server.store().register("13700008802", "李华", "secret2", "总监", "华信公司");
		// The location profile value is what the area filter is expected to match against.
		li.profile.put("location", "上海");
		Store.User zhao = stub.server.store().register("13700008803", "赵强", "secret3", "经理", "强盛公司");
		zhao.profile.put("location", "北京");
		ImState im = stub.im();
		// Each group is created with an empty member list, so its only link to a city is its
		// creator's location.
		im.createGroup(li.uid, new ArrayList<Long>()).name = "上海创投圈";
		im.createGroup(zhao.uid, new ArrayList<Long>()).name = "北京读书会";

		Activity filter = Robolectric.buildActivity(LookforFilterActivity.class).setup().get();
		filter.findViewById(R.id.rl_area_filter).performClick();
		// The screen the area row starts is captured here rather than run. The result below must
		// be delivered against this same intent so Robolectric can pair it with the pending
		// request.
		Intent pick = shadowOf(filter).getNextStartedActivityForResult().intent;
		// The selection comes back as a string list under "result_select", holding one city in
		// this case.
		Intent chosen = new Intent().putExtra("result_select", new ArrayList<String>(Arrays.asList("上海")));
		shadowOf(filter).receiveResult(pick, Activity.RESULT_OK, chosen);
		filter.findViewById(R.id.tv_finish).performClick();

		// The result screen is built from exactly the intent the filter started, so the filter
		// values it carries are the ones searched.
		Intent search = shadowOf(filter).getNextStartedActivity();
		assertEquals(FragFilterResultTabActivity.class.getName(), search.getComponent().getClassName());
		final Activity results = Robolectric.buildActivity(FragFilterResultTabActivity.class, search).setup().get();
		// Waits for the matching member before checking that the other is absent, so an empty,
		// still-loading list cannot pass the negative check.
		AppServers.waitFor(() -> ProfileServer.showsText(results.getWindow().getDecorView(), "李华"));
		assertFalse(ProfileServer.showsText(results.getWindow().getDecorView(), "赵强"));
		// the groups tab: the groups of that city's members
		FeedScreens.tap(FeedScreens.find(results.getWindow().getDecorView(), "部落"));
		AppServers.waitFor(() -> ProfileServer.showsText(results.getWindow().getDecorView(), "上海创投圈"));
		assertFalse(ProfileServer.showsText(results.getWindow().getDecorView(), "北京读书会"));
	}
}
