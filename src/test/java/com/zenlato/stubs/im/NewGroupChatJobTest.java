/*
 * Checks group creation from the contact picker. The IM state gets three users, Alice logs in, and
 * Bob and Carol are written straight into the app's local database as her contacts. The test
 * clicks every child row of the picker's expandable list and confirms. It then reads the result
 * intent for the group id, checking the group both in the local database and in the server-side IM
 * state.
 */
package com.zenlato.stubs.im;

import static com.dratera.android.blog.AppServers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.dratera.afrag.feed.FeedScreens;
import com.dratera.android.blog.DrateRaApplication;
import com.dratera.improtocol.data.IMGroup;
import com.dratera.improtocol.data.IMUser;
import com.dratera.improtocol.data.helper.DatabaseHelper;
import com.dratera.improtocol.data.helper.UserDao;
import com.dratera.zhislandim.ImTestHost;
import com.dratera.zhislandim.message.CreateGroupSelectContactsFragActivity;
import com.zenlato.app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Against the IM servers: picking two friends on the new-group screen and finishing creates a group with them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DrateRaApplication.class, qualifiers = "w360dp-h640dp-xhdpi")
public class NewGroupChatJobTest {

	private ImServers servers;
	private ImState state;
	private long alice;
	private long bob;
	private long carol;

	@Before
	public void friendsAndLogin() throws Exception {
		state = ImState.open(null);
		alice = state.registerUser("13800000001", "secret-a", "Alice");
		bob = state.registerUser("13800000002", "secret-b", "Bob");
		carol = state.registerUser("13800000003", "secret-c", "Carol");
		servers = ImTestHost.start(state);
		ImTestHost.logIn("13800000001", "secret-a");
		UserDao users = DatabaseHelper.getHelper().getUserDao();
		// The picker is expected to list exactly these two local contacts; the count of clicked
		// rows below checks that.
		for (long uid : new long[] { bob, carol }) {
			IMUser u = users.createUserIfNotExist(uid, uid == bob ? "Bob" : "Carol");
			u.namePress = uid == bob ? "B" : "C";
			users.update(u);
			users.markUserAsContact(true, uid);
		}
	}

	@After
	public void stop() {
		ImTestHost.stop(servers);
	}

	@Test
	public void twoFriendsMakeAGroupChat() throws Exception {
		final Activity activity = ImTestHost.open(CreateGroupSelectContactsFragActivity.class);
		ExpandableListView list = FeedScreens.find(activity, ExpandableListView.class);
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		int picked = 0;
		// Every child of every group is clicked; getChildView with a null convertView builds a
		// fresh row, and clicking it is taken as picking that contact.
		for (int g = 0; g < adapter.getGroupCount(); g++) {
			for (int c = 0; c < adapter.getChildrenCount(g); c++) {
				adapter.getChildView(g, c, false, null, list).performClick();
				picked++;
			}
		}
		// Exactly two rows means the picker listed Bob and Carol and nobody else, Alice included.
		assertEquals(2, picked);
		activity.findViewById(R.id.iv_select_finish).performClick();

		waitFor(activity::isFinishing);
		// -1 is only the fallback if the result carries no id; the lookups below would then find
		// no group.
		long gid = shadowOf(activity).getResultIntent().getLongExtra("selected_id", -1);
		assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("selected_is_group", false));
		IMGroup stored = DatabaseHelper.getHelper().getGroupDao().getGroupById(gid);
		assertNotNull(stored);
		// Three members: Alice plus the two picked.
		assertEquals(3, state.group(gid).members.size());
		assertTrue(state.group(gid).members.contains(bob));
		assertTrue(state.group(gid).members.contains(carol));
	}
}
