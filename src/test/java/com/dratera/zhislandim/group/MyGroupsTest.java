/*
 * One Robolectric test: after signing in as ME and storing group 5003 with 2002 as its third
 * argument, GroupListActivity must show that group's name in its first data row.
 */
package com.dratera.zhislandim.group;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.dratera.android.blog.DrateRaApplication;
import com.dratera.improtocol.data.IMGroup;
import com.dratera.improtocol.data.helper.DatabaseHelper;

import com.dratera.zhislandim.ImTestHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** My groups lists the groups the signed-in user belongs to. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DrateRaApplication.class, qualifiers = "w360dp-h640dp-xhdpi")
public class MyGroupsTest {

	private static final long ME = 1001L;

	@Before
	public void memberOfAGroup() throws Exception {
		ImTestHost.signIn(ME);
		// The third argument is 2002, not ME, yet the group must still be listed for ME.
		ImTestHost.storeGroup(5003L, "校友群", 2002L);
	}

	@After
	public void closeStore() {
		DatabaseHelper.forRelease();
	}

	@Test
	public void myGroupIsListed() {
		GroupListActivity activity = ImTestHost.open(GroupListActivity.class);
		ListView list = (ListView) activity.findViewById(android.R.id.list);
		// getItemAtPosition counts header views, so offsetting by getHeaderViewsCount reaches the
		// first data row. The cast assumes that row's item is an IMGroup.
		IMGroup row = (IMGroup) list.getItemAtPosition(list.getHeaderViewsCount());
		assertEquals("校友群", row.groupName);
	}
}
