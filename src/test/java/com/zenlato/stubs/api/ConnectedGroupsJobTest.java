/*
 * A Robolectric test of linking one group to another by its number. Bob owns a group that Alice is
 * in, and Alice owns a second group. Signed in over IM as Bob, with his group stored on the
 * device, the test opens the linked-groups screen for Bob's group. It types the second group's
 * number into the input dialog, confirms, and waits for the second group's name. The fields mine
 * and other carry the two groups from setup into the test.
 */
package com.zenlato.stubs.api;

import static com.dratera.android.blog.AppServers.waitFor;
import static com.dratera.android.blog.AppServers.shows;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.dratera.afrag.group.connectedgroup.ConnectedGroupListActivity;
import com.dratera.afrag.group.GroupServers;
import com.dratera.android.blog.DrateRaApplication;
import com.dratera.zhislandim.ImTestHost;
import com.zenlato.app.R;
import com.zenlato.stubs.im.ImState;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

/** The owner links another group by its number, and the linked groups list shows it (m_joingroup). */
@RunWith(RobolectricTestRunner.class)
@Config(application = DrateRaApplication.class, qualifiers = "w360dp-h640dp-xhdpi")
public class ConnectedGroupsJobTest {

	@Rule
	public GroupServers servers = GroupServers.signedOut();
	/**
	 * Bob's group, created on the server and also stored locally; its gid is the GROUP_ID the
	 * screen opens with.
	 */
	private ImState.Group mine;
	/**
	 * Alice's group, which gets linked. Only its gid is typed, and only its name is checked on
	 * screen.
	 */
	private ImState.Group other;

	@Before
	public void bobsTwoGroups() throws Exception {
		mine = servers.state.createGroup(servers.bob, Arrays.asList(servers.alice));
		mine.name = "读书会";
		other = servers.state.createGroup(servers.alice, new ArrayList<Long>());
		other.name = "跑步群";
		ImTestHost.signIn(servers.bob);
		// The screen is opened for a group the device already knows, so Bob's group is written to
		// local storage with its name, besides existing on the server.
		ImTestHost.storeGroup(mine.gid, mine.name, servers.bob);
	}

	@Test
	public void linkedGroupIsListed() throws Exception {
		ConnectedGroupListActivity activity = ImTestHost.open(ConnectedGroupListActivity.class, new Intent()
				.putExtra(ConnectedGroupListActivity.GROUP_ID, mine.gid));

		// The dialog is opened by calling the activity directly instead of tapping a control, and
		// getLatestDialog then returns that same dialog.
		activity.showDialog();
		Dialog input = ShadowDialog.getLatestDialog();
		((EditText) input.findViewById(R.id.et_input_group_number)).setText(String.valueOf(other.gid));
		input.findViewById(R.id.btn_right).performClick();

		final View root = activity.getWindow().getDecorView();
		// The linked group counts as listed once its name is visible anywhere in the window.
		waitFor(() -> shows(root, "跑步群"));
	}
}
