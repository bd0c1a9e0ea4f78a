/*
 * Seeds the IM state with three groups that Bob owns: an open one without Alice, one with privacy
 * 1, and one Alice belongs to, synced into the app. It then goes from GroupListActivity's
 * add-group title button through the join row to RecommendGroupActivity, where only the first
 * group may appear.
 */
package com.dratera.afrag.group;

import static com.dratera.android.blog.AppServers.shows;
import static com.dratera.android.blog.AppServers.waitFor;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.dratera.afrag.CommonFragActivity;
import com.dratera.android.blog.DrateRaApplication;
import com.dratera.zhislandim.group.GroupListActivity;
import com.zenlato.app.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/**
 * 加入群组 (add a group's second row): the recommended groups are the open groups I am not in
 * (m_search/get_group_list); mine and private ones are left out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DrateRaApplication.class, qualifiers = "w360dp-h640dp-xhdpi")
public class RecommendedGroupsJobTest {

	@Rule
	public GroupServers stub = new GroupServers();

	@Test
	public void openGroupsIAmNotInAreRecommended() throws Exception {
		// Created straight in the IM state and never synced, so the app can learn of it only
		// through the recommended list.
		stub.state.createGroup(stub.bob, new ArrayList<Long>()).name = "跑步群";
		com.zenlato.stubs.im.ImState.Group secret = stub.state.createGroup(stub.bob, new ArrayList<Long>());
		secret.name = "私密群";
		// privacy 1 is the setting this test expects to keep a group out of the list.
		secret.privacy = 1;
		// Alice is a member here, so the list must leave this group out even though it is open.
		stub.syncedGroup(stub.bob, "读书会", "", stub.alice);

		GroupListActivity mine = Robolectric.buildActivity(GroupListActivity.class).setup().get();
		mine.onTitleClicked(null, GroupListActivity.TAG_ADD_GROUP);
		Activity add = Robolectric.buildActivity(CommonFragActivity.class,
				shadowOf(mine).getNextStartedActivity()).setup().get();
		add.findViewById(R.id.rl_add_group_join).performClick();
		Activity join = Robolectric.buildActivity(RecommendGroupActivity.class,
				shadowOf(add).getNextStartedActivity()).setup().get();
		View root = join.getWindow().getDecorView();
		// Absence is checked only after the open group shows, so the list has loaded first.
		waitFor(() -> shows(root, "跑步群"));
		assertFalse(shows(root, "读书会"));
		assertFalse(shows(root, "私密群"));
	}
}
