/*
 * Builds a group in ImState with Bob and two listed members, signs Alice in, and syncs groups
 * until the group is stored locally. The test then leaves through the settings page and its
 * confirmation dialog. It checks the server membership, the local group table and that the page
 * finishes.
 */
package com.zenlato.stubs.im;

import static com.dratera.android.blog.AppServers.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.dratera.afrag.group.GroupNoneTabActivity;
import com.dratera.android.blog.DrateRaApplication;
import com.dratera.improtocol.data.helper.DatabaseHelper;
import com.dratera.improtocol.data.helper.GroupDao;
import com.dratera.improtocol.sync.SyncGroupTask;
import com.dratera.zhislandim.ImTestHost;
import com.zenlato.app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

/** Against the IM servers: leaving a group on its settings page takes the user out of it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DrateRaApplication.class, qualifiers = "w360dp-h640dp-xhdpi")
public class GroupLeaveJobTest {

	private ImServers servers;
	private ImState state;
	private long alice;
	private ImState.Group group;

	@Before
	public void memberOfBobsGroup() throws Exception {
		state = ImState.open(null);
		alice = state.registerUser("13800000001", "secret-a", "Alice");
		long bob = state.registerUser("13800000002", "secret-b", "Bob");
		long carol = state.registerUser("13800000003", "secret-c", "Carol");
		// Bob creates the group, and Alice and Carol are the listed members.
		group = state.createGroup(bob, Arrays.asList(alice, carol));
		servers = ImTestHost.start(state);
		ImTestHost.logIn("13800000001", "secret-a");
		// The sync is started by hand, and the wait below holds setup until the group row exists,
		// since the settings page is opened by this gid.
		new SyncGroupTask().startSync();
		final GroupDao groups = DatabaseHelper.getHelper().getGroupDao();
		waitFor(() -> groups.getGroupById(group.gid) != null);
	}

	@After
	public void stop() {
		ImTestHost.stop(servers);
	}

	@Test
	public void leavingOnTheSettingsPage() throws Exception {
		GroupNoneTabActivity activity = ImTestHost.open(GroupNoneTabActivity.class, new Intent()
				.putExtra(GroupNoneTabActivity.INK_GROUP_ID, group.gid)
				.putExtra(GroupNoneTabActivity.TO_VIEW_WHAT_INTENT_KEY, false));

		activity.findViewById(R.id.btn_exit_group).performClick();
		AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// Leaving only happens after the positive button of the confirmation dialog is pressed.
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		// Both effects are asynchronous after the click, so the server-side membership and then
		// the local row removal are each awaited before the plain assertions.
		waitFor(() -> !state.group(group.gid).members.contains(alice));
		waitFor(() -> DatabaseHelper.getHelper().getGroupDao().getGroupById(group.gid) == null);
		assertNull(DatabaseHelper.getHelper().getGroupDao().getGroupById(group.gid));
		assertFalse(state.group(group.gid).members.contains(alice));
		// After a successful leave the settings page finishes itself.
		assertTrue(activity.isFinishing());
	}
}
