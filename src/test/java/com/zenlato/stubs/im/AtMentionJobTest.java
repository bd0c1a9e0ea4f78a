/*
 * A Robolectric test of the @-mention list in a post. Alice and Bob are made contacts on the
 * server, and the home tab screen is opened. The test waits until the preloaded light-user list is
 * non-empty. The post form's @ button must then start the letter-indexed picker for a result, and
 * the picker, opened from that same intent, must show Bob. The Config shadows are there because
 * the home screen hosts tabs.
 */
package com.zenlato.stubs.im;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dratera.afrag.feed.FeedScreens;
import com.dratera.afrag.group.GroupServers;
import com.dratera.afrag.home.tab_im.HomeTabActivity;
import com.dratera.afrag.post.PostFragActivity;
import com.dratera.android.blog.AppServers;
import com.dratera.android.blog.list.LetterNavAtUserList;
import com.dratera.android.util.PreLoaderManager;
import com.dratera.zhislandim.ImTestHost;
import com.zenlato.app.R;
import com.zenlato.app.RealTabHost;
import com.zenlato.app.RealTabSpec;
import com.zenlato.app.ShadowLocalActivityManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The @-mention in a post: the home screen loads the people I can mention ahead of time, and the post
 * form's @ button lists them under their initials.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabSpec.class, ShadowLocalActivityManager.class})
public class AtMentionJobTest {

	@Rule
	public GroupServers servers = new GroupServers();

	@Test
	public void theMentionListShowsMyContacts() throws Exception {
		// The contact pair exists on the server before any screen opens, so the preload has
		// someone to fetch.
		servers.state.makeContacts(servers.state.account(servers.alice), servers.state.account(servers.bob));
		ImTestHost.open(HomeTabActivity.class);
		// The post form is built only after the preload is filled, because the picker is expected
		// to list people loaded here.
		AppServers.waitFor(() -> !PreLoaderManager.getInstance().getLightUserListManager().getLightUserList().isEmpty());

		PostFragActivity post = Robolectric.buildActivity(PostFragActivity.class).setup().get();
		post.findViewById(R.id.iv_post_at).performClick();
		// The @ button starts the picker for a result, so it is read from the started-for-result
		// queue, not the plain one.
		Intent picker = shadowOf(post).getNextStartedActivityForResult().intent;
		assertEquals(LetterNavAtUserList.class.getName(), picker.getComponent().getClassName());

		LetterNavAtUserList list = ImTestHost.open(LetterNavAtUserList.class, picker);
		// The picker must show Bob, Alice's only contact.
		FeedScreens.waitForText(list, "Bob");
	}
}
