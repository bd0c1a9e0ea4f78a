/*
 * Opens SpecialSubjectList for a subject set up in the stub article store and checks its layout
 * order. Two articles by a second expert are placed one per section, and the screen's text must
 * show the subject title and each section name ahead of its own article, in the order the sections
 * were added. Tapping the second article must start InfoBrowseActivity, and building that activity
 * must count one read on the server.
 */
package com.dratera.android.blog.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dratera.afrag.feed.FeedScreens;
import com.dratera.android.blog.AppServers;
import com.dratera.android.blog.DrateRaApplication;
import com.dratera.android.blog.webview.InfoBrowseActivity;
import com.dratera.android.task.ApiTasks;
import com.dratera.improtocol.AppPreference;
import com.zenlato.stubs.api.Articles;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** A special subject: its title, its sections and the articles under them, in order; an article opens from it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DrateRaApplication.class)
public class SpecialSubjectListTest extends ApiTasks.WithServer {

	@Test
	@Config(qualifiers = "w360dp-h1200dp")
	public void aSubjectsSectionsAndArticles() throws Exception {
		long editor = server.store().experts().get(1).uid;
		AppPreference.getInstance().setUserID(server.store().experts().get(0).uid);
		Articles.Article a = server.articles().publish(editor, "新能源车的电池路线", "……");
		Articles.Article b = server.articles().publish(editor, "充电网络谁来建", "……");
		Articles.Subject subject = server.articles().publishSubject("新能源专题", "一周观察");
		// The order checks below expect 技术 before 基础设施, the order the sections are put in here.
		subject.sections.put("技术", Arrays.asList(a.id));
		subject.sections.put("基础设施", Arrays.asList(b.id));

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpecialSubjectList.class)
				.putExtra(SpecialSubjectList.SubjectIdKey, subject.id);
		SpecialSubjectList list = Robolectric.buildActivity(SpecialSubjectList.class, intent).setup().get();
		// The second section's article comes last in the list, so waiting for it means the earlier
		// rows are there too.
		FeedScreens.waitForText(list, "充电网络谁来建");
		String shown = FeedScreens.text(list);
		assertTrue(shown, shown.contains("新能源专题"));
		// Each check compares text positions, e.g. the 技术 header must start before its article's
		// title, and the assertion message prints the whole shown text on failure.
		assertTrue(shown, shown.indexOf("技术") < shown.indexOf("新能源车的电池路线"));
		assertTrue(shown, shown.indexOf("新能源车的电池路线") < shown.indexOf("基础设施"));
		assertTrue(shown, shown.indexOf("基础设施") < shown.indexOf("充电网络谁来建"));

		// an article tapped opens its page
		FeedScreens.pickRow(FeedScreens.find(list.getWindow().getDecorView(), "充电网络谁来建"));
		Intent opened = shadowOf(list).getNextStartedActivity();
		assertEquals(InfoBrowseActivity.class.getName(), opened.getComponent().getClassName());
		Robolectric.buildActivity(InfoBrowseActivity.class, opened).setup();
		// Only building the article page makes the app fetch it, and the stub counts that fetch as
		// b's one read.
		AppServers.waitFor(() -> b.reads == 1);
	}
}
