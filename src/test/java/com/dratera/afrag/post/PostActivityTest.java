/*
 * Builds the event form for one group through StubServerRule and presses OK with nothing filled
 * in. It expects the title toast, the screen to stay open, and no row for that group in the local
 * post-activity table.
 */
package com.dratera.afrag.post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dratera.afrag.activity.StubServerRule;
import com.dratera.android.blog.DrateRaApplication;
import com.dratera.android.datacache.OrmDBHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** An event form without a title is refused by the app's own check; nothing is queued. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DrateRaApplication.class)
public class PostActivityTest {
	@Rule
	public StubServerRule stub = new StubServerRule();

	private static final long GROUP = 7L;
	/**
	 * The action index this test passes to the form's title bar to mean OK.
	 */
	private static final int BTN_OK = 1000;

	@Test
	public void anEventWithoutTitleIsRefused() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostActivityFragActivity.class);
		intent.putExtra(PostActivityFragActivity.GROUP_ID, GROUP);
		PostActivityFragActivity post = Robolectric.buildActivity(PostActivityFragActivity.class, intent)
				.setup().get();
		post.onTitleClicked(null, BTN_OK);
		assertEquals("请填写活动标题", ShadowToast.getTextOfLatestToast());
		assertFalse(post.isFinishing());
		// The local table is read instead of the server, because the rule checked here is that
		// nothing was queued on the device.
		assertTrue(OrmDBHelper.getHelper().getPostActivityDao().getAllLoadsByGroupId(GROUP).isEmpty());
	}
}
