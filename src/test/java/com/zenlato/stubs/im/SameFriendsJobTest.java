/*
 * Checks the shared-friends row on a member's profile card, with the ProfileServer rule supplying
 * the API store, the IM state and the signed-in user. Friendships are made as IM contacts between
 * accounts. The card for Li is then opened, expected to show a given text, and its friends row is
 * clicked; the test follows the started intent into the next screen. With friends in common that
 * screen lists them. With none, it shows the people between me and Li.
 */
package com.zenlato.stubs.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dratera.android.blog.AppServers;
import com.dratera.afrag.im.profile.NoFriendsFragActivity;
import com.dratera.afrag.im.profile.ProfileServer;
import com.dratera.afrag.im.profile.SameFriendsActivity;
import com.dratera.android.blog.DrateRaApplication;
import com.zenlato.app.R;
import com.zenlato.stubs.api.Store;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A member's card counts the friends the reader shares with them, and its row lists those
 * friends (user/common_friends.json); with none in common, the friends through whom I know them.
 * The friends are the IM servers' contacts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DrateRaApplication.class)
public class SameFriendsJobTest {
	/**
	 * As a JUnit rule it is set up anew around each test, giving the servers, the store and the
	 * signed-in user me.
	 */
	@Rule
	public ProfileServer stub = new ProfileServer();

	@Test
	public void theFriendsRowListsTheFriendsWeShare() throws Exception {
		Store store = stub.server.store();
		ImState im = stub.im();
		Store.User li = store.register("13700008802", "李华", "secret2", "总监", "华信公司");
		Store.User zhao = store.register("13700008803", "赵敏", "secret3", "顾问", "敏行咨询");
		Store.User qian = store.register("13700008804", "钱进", "secret4", "会计", "进达财务");
		Store.User sun = store.register("13700008805", "孙立", "secret5", "律师", "立信律所");
		// Zhao and Qian become contacts of both me and Li, so they are the two shared friends. Sun
		// below is Li's contact only and must not appear.
		for (Store.User both : new Store.User[] { zhao, qian }) {
			im.makeContacts(im.account(stub.me.uid), im.account(both.uid));
			im.makeContacts(im.account(li.uid), im.account(both.uid));
		}
		// a friend of Li's only
		im.makeContacts(im.account(li.uid), im.account(sun.uid));

		// The expected text 2人 matches the two shared friends, Zhao and Qian.
		final Activity card = ProfileServer.openCard(li.uid, "2人");
		card.findViewById(R.id.friends_row).performClick();

		Intent started = shadowOf(card).getNextStartedActivity();
		assertEquals(SameFriendsActivity.class.getName(), started.getComponent().getClassName());
		final Activity list = Robolectric.buildActivity(SameFriendsActivity.class, started).setup().get();
		final View root = list.getWindow().getDecorView();
		AppServers.waitFor(() -> ProfileServer.showsText(root, "赵敏") && ProfileServer.showsText(root, "钱进"));
		// Sun is checked only after Zhao and Qian have shown, so the list has loaded when his
		// absence is asserted.
		assertFalse(ProfileServer.showsText(root, "孙立"));
	}

	@Test
	public void withNoFriendInCommonTheRowShowsThroughWhomIKnowThem() throws Exception {
		Store store = stub.server.store();
		ImState im = stub.im();
		Store.User li = store.register("13700008802", "李华", "secret2", "总监", "华信公司");
		Store.User zhao = store.register("13700008803", "赵敏", "secret3", "顾问", "敏行咨询");
		Store.User qian = store.register("13700008804", "钱进", "secret4", "会计", "进达财务");
		// me - Zhao - Qian - Li
		im.makeContacts(im.account(stub.me.uid), im.account(zhao.uid));
		im.makeContacts(im.account(zhao.uid), im.account(qian.uid));
		im.makeContacts(im.account(qian.uid), im.account(li.uid));

		// Li is reached only through the chain me, Zhao, Qian, so no friend is shared and the row
		// leads to NoFriendsFragActivity instead.
		final Activity card = ProfileServer.openCard(li.uid, "通过4认识Ta");
		card.findViewById(R.id.friends_row).performClick();

		Intent started = shadowOf(card).getNextStartedActivity();
		assertEquals(NoFriendsFragActivity.class.getName(), started.getComponent().getClassName());
		Activity chain = Robolectric.buildActivity(NoFriendsFragActivity.class, started).setup().get();
		// The chain screen's second and third avatar labels hold the two people between me and Li,
		// in path order.
		assertEquals("赵敏", ((TextView) chain.findViewById(R.id.nofirends_avator_tv2)).getText().toString());
		assertEquals("钱进", ((TextView) chain.findViewById(R.id.nofirends_avator_tv3)).getText().toString());
	}
}
