/*
 * A Robolectric test of the group card and joining a group. Bob creates a group with no other
 * members. The rule's default constructor is used here, unlike the signedOut() of the other group
 * tests, and the join check below expects Alice to become the member. The card is opened for the
 * group's gid, checked for its join button and its owner, and then join is clicked. The test waits
 * for membership on the IM server and for a local group record.
 */
package com.zenlato.stubs.api;

import static com.dratera.android.blog.AppServers.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.dratera.afrag.group.JoinGroupInfoImActivity;
import com.dratera.afrag.group.GroupServers;
import com.dratera.android.blog.DrateRaApplication;
import com.dratera.android.blog.view.iconview.IconTwoTextRow;
import com.dratera.improtocol.data.helper.DatabaseHelper;
import com.zenlato.app.R;
import com.zenlato.stubs.im.ImState;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/** A group's card (HTTP) shows the IM group, and "join" makes the user a member over IM. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DrateRaApplication.class, qualifiers = "w360dp-h640dp-xhdpi")
public class GroupCardJoinJobTest {

	@Rule
	public GroupServers servers = new GroupServers();
	/**
	 * The created group; its gid feeds the intent and both final waits.
	 */
	private ImState.Group group;

	@Before
	public void bobsOpenGroup() throws Exception {
		group = servers.state.createGroup(servers.bob, new ArrayList<Long>());
		group.name = "读书会";
	}

	@Test
	public void cardShowsTheGroupAndJoinMakesAMember() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), JoinGroupInfoImActivity.class);
		intent.putExtra(JoinGroupInfoImActivity.GROUPID, group.gid);
		// The TYPE extra is fixed at 2 for this card.
		intent.putExtra(JoinGroupInfoImActivity.TYPE, 2);
		JoinGroupInfoImActivity activity = Robolectric.buildActivity(JoinGroupInfoImActivity.class, intent)
				.setup().get();
		final Button join = (Button) activity.findViewById(R.id.btn_join);
		// The join button's text is read only after the button becomes visible, after the card's
		// data has arrived.
		waitFor(() -> join.getVisibility() == View.VISIBLE);
		assertEquals("我要加入", join.getText().toString());
		IconTwoTextRow owner = (IconTwoTextRow) activity.findViewById(R.id.group_administor);
		// The owner row shows Bob's name as its second text.
		assertEquals("Bob", owner.getSecondText().getText().toString());

		join.performClick();
		// Two separate waits: first the server's member set must contain Alice, then the local
		// database must hold a row for the group's gid, so a join seen on the server without a
		// local record still fails.
		waitFor(() -> servers.state.group(group.gid).members.contains(servers.alice));
		waitFor(() -> DatabaseHelper.getHelper().getGroupDao().getGroupById(group.gid) != null);
	}
}
