/*
 * Checks the following and fans lists against the stub profile server rule. The test makes stub.me
 * follow the user named 陈静 by editing the store, opens FollowerList for stub.me and expects that
 * name but not 周明, then opens FansList for her and expects 王明. For each list, opensPage taps the
 * row and checks that the member page it starts loads and shows that same name.
 */
package com.dratera.android.blog.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.dratera.afrag.activity.ProfessorDetailActivity;
import com.dratera.android.blog.AppServers;
import com.dratera.afrag.im.profile.ProfileServer;
import com.dratera.android.blog.DrateRaApplication;
import com.zenlato.app.R;
import com.zenlato.stubs.api.Store;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The experts I follow are in my "关注" list, and I am in each one's followers ("粉丝"); a row
 * of either list opens that member's page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DrateRaApplication.class)
public class FollowerListTest {
	@Rule
	public ProfileServer stub = new ProfileServer();

	@Test
	public void followingAndFollowers() throws Exception {
		// The loop keeps the last user named 陈静; if none exists chen stays null and the next line
		// throws.
		Store.User chen = null;
		for (Store.User u : stub.server.store().users()) {
			if ("陈静".equals(u.name)) {
				chen = u;
			}
		}
		stub.me.follows.add(chen.uid);

		Intent mine = new Intent(RuntimeEnvironment.getApplication(), FollowerList.class);
		mine.putExtra(FollowerList.USER_ID_KEY, stub.me.uid);
		final Activity following = Robolectric.buildActivity(FollowerList.class, mine).setup().get();
		// Each list loads asynchronously, so the wait idles the main looper until the name is
		// shown; the negative check below runs only after that load.
		AppServers.waitFor(() -> ProfileServer.showsText(following.getWindow().getDecorView(), "陈静"));
		assertFalse(ProfileServer.showsText(following.getWindow().getDecorView(), "周明"));
		opensPage(following, "陈静");

		Intent hers = new Intent(RuntimeEnvironment.getApplication(), FansList.class);
		hers.putExtra(FansList.USER_ID_KEY, chen.uid);
		final Activity fans = Robolectric.buildActivity(FansList.class, hers).setup().get();
		AppServers.waitFor(() -> ProfileServer.showsText(fans.getWindow().getDecorView(), "王明"));
		opensPage(fans, "王明");
	}

	/**
	 * Clicks the row showing name, expects the next started activity to be
	 * ProfessorDetailActivity, builds it from that very intent and waits until its name view reads
	 * name, so the intent must carry enough for the page to load that member from the server.
	 */
	private static void opensPage(Activity list, String name) throws Exception {
		ProfileServer.clickRow(list.getWindow().getDecorView(), name);
		Intent open = shadowOf(list).getNextStartedActivity();
		assertEquals(ProfessorDetailActivity.class.getName(), open.getComponent().getClassName());
		TextView shown = Robolectric.buildActivity(ProfessorDetailActivity.class, open).setup().get()
				.findViewById(R.id.tv_porfeesr_name);
		AppServers.waitFor(() -> name.equals(shown.getText().toString()));
	}
}
