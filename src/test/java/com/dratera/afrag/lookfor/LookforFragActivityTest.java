/*
 * Walks the find-people flow across three screens. The home's category row starts a category
 * screen, that screen's ability row starts the result screen, and each hop is rebuilt from the
 * intent the previous screen started. Two members share one approve_detail value and a third has
 * none. Events are created for one member who offers the ability and for the one who does not. The
 * results must list only the offerers, and the events tab only the offerer's event.
 */
package com.dratera.afrag.lookfor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dratera.afrag.feed.FeedScreens;
import com.dratera.android.blog.AppServers;
import com.dratera.afrag.CommonFragActivity;
import com.dratera.afrag.im.profile.ProfileServer;
import com.dratera.android.blog.DrateRaApplication;
import com.zenlato.stubs.api.Store;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The find-people home lists the ability categories; a category lists its abilities, and an
 * ability lists the members who offer it, and their events.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DrateRaApplication.class)
public class LookforFragActivityTest {
	@Rule
	public ProfileServer stub = new ProfileServer();

	@Test
	public void fromCategoryToAbilityToMembers() throws Exception {
		Store.User li = stub.server.store().register("13700008802", "李华", "secret2", "总监", "华信公司");
		// approve_detail is the profile value the test expects abilities to be matched on. The
		// first and third members share it.
		li.profile.put("approve_detail", "天使投资");
		Store.User zhao = stub.server.store().register("13700008803", "赵强", "secret3", "经理", "强盛公司");
		Store.User wang = stub.server.store().register("13700008804", "王芳", "secret4", "合伙人", "芳华资本");
		wang.profile.put("approve_detail", "天使投资");
		// Events exist for the third member, who offers the ability, and for the second, who does
		// not; the first member has none. The events tab is therefore checked against membership
		// in the ability, not against who appears first.
		stub.server.store().newEvent(wang).title = "路演日";
		stub.server.store().newEvent(zhao).title = "读书夜";

		final Activity home = Robolectric.buildActivity(LookforFragActivity.class).setup().get();
		// The home list loads asynchronously, so the category label is awaited before its row is
		// clicked.
		AppServers.waitFor(() -> ProfileServer.showsText(home.getWindow().getDecorView(), "资金"));
		ProfileServer.clickRow(home.getWindow().getDecorView(), "资金");

		Intent open = shadowOf(home).getNextStartedActivity();
		// A category opens in the generic fragment host rather than a dedicated screen.
		assertEquals(CommonFragActivity.class.getName(), open.getComponent().getClassName());
		final Activity category = Robolectric.buildActivity(CommonFragActivity.class, open).setup().get();
		AppServers.waitFor(() -> ProfileServer.showsText(category.getWindow().getDecorView(), "天使投资"));
		// A different ability label must not appear in this category's list.
		assertFalse(ProfileServer.showsText(category.getWindow().getDecorView(), "线上推广"));
		ProfileServer.clickRow(category.getWindow().getDecorView(), "天使投资");

		Intent search = shadowOf(category).getNextStartedActivity();
		final Activity results = Robolectric.buildActivity(FragFilterResultTabActivity.class, search).setup().get();
		AppServers.waitFor(() -> ProfileServer.showsText(results.getWindow().getDecorView(), "李华"));
		// The second member has no approve_detail value, so his absence shows that the list is
		// filtered.
		assertFalse(ProfileServer.showsText(results.getWindow().getDecorView(), "赵强"));
		// the events tab: the events of the members who offer it
		FeedScreens.tap(FeedScreens.find(results.getWindow().getDecorView(), "活动"));
		AppServers.waitFor(() -> ProfileServer.showsText(results.getWindow().getDecorView(), "路演日"));
		assertFalse(ProfileServer.showsText(results.getWindow().getDecorView(), "读书夜"));
	}
}
