package com.dratera.afrag.group;

import static com.dratera.android.blog.AppServers.waitFor;
import static com.dratera.android.blog.AppServers.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.dratera.android.blog.DrateRaApplication;
import com.dratera.android.datacache.KVCacheUtil;
import com.zenlato.app.R;
import com.zenlato.stubs.im.ImState;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/**
 * J7: the owner edits the group from its settings page (title button): the edit screen starts
 * from the group as the server has it, the changed introduction and tags are saved on the server
 * and the settings page shows them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DrateRaApplication.class, qualifiers = "w360dp-h640dp-xhdpi")
public class GroupEditJobTest {

	@Rule
	public GroupServers stub = new GroupServers();

	/** GroupNoneTabActivity's title button on the settings tab. */
	private static final int TAB_SETTING = 100014;

	@Test
	public void ownerEditsTheIntroductionAndTags() throws Exception {
		ImState.Group g = stub.syncedGroup(stub.alice, "读书会", "每月一本", stub.bob);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupNoneTabActivity.class);
		intent.putExtra(GroupNoneTabActivity.INK_GROUP_ID, g.gid);
		intent.putExtra(GroupNoneTabActivity.TO_VIEW_WHAT_INTENT_KEY, false);
		GroupNoneTabActivity settings = Robolectric.buildActivity(GroupNoneTabActivity.class, intent).setup().get();
		// the page has fetched the group's base info
		waitFor(() -> KVCacheUtil.getCacheData("GroupInfo_" + g.gid) != null);

		settings.onTitleClicked(null, TAB_SETTING);
		Intent toEdit = shadowOf(settings).getNextStartedActivityForResult().intent;
		Activity form = Robolectric.buildActivity(AddIMGroupActivity.class, toEdit).setup().get();
		// the edit screen starts from the group as it is
		assertTrue(shows(form.findViewById(R.id.name_row), "读书会"));

		form.findViewById(R.id.des_row).performClick();
		GroupCreateJobTest.edit(form, "每周一本");
		form.findViewById(R.id.tag_row).performClick();
		GroupCreateJobTest.pickTags(form, "教育", "读书");
		form.findViewById(R.id.btn_updata).performClick();

		waitFor(form::isFinishing);
		assertEquals("每周一本", stub.state.group(g.gid).profile);
		assertEquals(Arrays.asList("教育", "读书"), GroupServers.baseInfo(g.gid).businesses);
		shadowOf(settings).receiveResult(toEdit, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
		TextView profile = (TextView) settings.findViewById(R.id.group_profile);
		assertEquals("每周一本", profile.getText().toString());
	}
}
