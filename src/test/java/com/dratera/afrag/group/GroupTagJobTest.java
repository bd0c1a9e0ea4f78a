/*
 * Creates two groups through the group API and then opens TagFilterResultActivity for the tag
 * "读书". The first group's tags "教育,读书" include that tag and the second's "运动" does not, so only
 * the first group may be listed.
 */
package com.dratera.afrag.group;

import static com.dratera.android.blog.AppServers.shows;
import static com.dratera.android.blog.AppServers.waitFor;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;

import com.dratera.afrag.lookfor.TagFilterResultActivity;
import com.dratera.android.blog.DrateRaApplication;
import com.dratera.android.dto.group.ZHNewGroupVcard;
import com.dratera.android.engine.ZHBlogEngineFactory;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.task.TaskCallback;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicInteger;

/** A group tag (the tag links of the group form) lists the groups given that tag (m_search/group_tag). */
@RunWith(RobolectricTestRunner.class)
@Config(application = DrateRaApplication.class, qualifiers = "w360dp-h640dp-xhdpi")
public class GroupTagJobTest {

	@Rule
	public GroupServers stub = new GroupServers();

	@Test
	public void theTagListsItsGroups() throws Exception {
		// A counter that the success callbacks increment; waitFor polls it until both creations
		// are done.
		final AtomicInteger made = new AtomicInteger();
		TaskCallback<ZHNewGroupVcard, Failture, Object> done = new TaskCallback<ZHNewGroupVcard, Failture, Object>() {
			@Override
			public void onSuccess(ZHNewGroupVcard content) {
				made.incrementAndGet();
			}

			// A failure never counts, so the wait below cannot end by one.
			@Override
			public void onFailure(Failture failture) {
			}
		};
		ZHBlogEngineFactory.getGroupApi().createIMGroup("教育,读书", "读书会", "每月一本", null, done);
		ZHBlogEngineFactory.getGroupApi().createIMGroup("运动", "跑步群", "每周跑步", null, done);
		waitFor(() -> made.get() == 2);

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TagFilterResultActivity.class);
		intent.putExtra(TagFilterResultActivity.TAG, "读书");
		TagFilterResultActivity activity = Robolectric.buildActivity(TagFilterResultActivity.class, intent)
				.setup().get();
		View root = activity.getWindow().getDecorView();
		// The absent group is checked only after the expected one is shown, so the list has loaded
		// first.
		waitFor(() -> shows(root, "读书会"));
		assertFalse(shows(root, "跑步群"));
	}
}
