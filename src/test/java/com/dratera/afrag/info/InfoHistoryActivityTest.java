/*
 * Checks the read history screen against the stub server that ApiTasks.WithServer provides. The
 * first expert is signed in while a second one publishes three articles. Two of them are opened in
 * the article browser, one after the other. The history screen must then list both, with the later
 * read above the earlier one, and leave out the unread article.
 */
package com.dratera.afrag.info;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dratera.android.blog.AppServers;
import com.dratera.afrag.feed.FeedScreens;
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

/** My read history: the articles I opened, the latest first, and not the others. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DrateRaApplication.class)
public class InfoHistoryActivityTest extends ApiTasks.WithServer {

	/**
	 * Building the browser loads the article's page from the stub at its host setting; waiting for
	 * the stub to count a read keeps the two reads in order.
	 */
	private void read(Articles.Article a) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), InfoBrowseActivity.class)
				.putExtra(InfoBrowseActivity.CLASSID, 2)
				.putExtra(InfoBrowseActivity.INFOURL,
						"http://" + System.getProperty("dratera.server") + Articles.url(a.id));
		Robolectric.buildActivity(InfoBrowseActivity.class, intent).setup();
		AppServers.waitFor(() -> a.reads > 0);
	}

	/**
	 * The tall screen qualifier leaves room for more rows on screen at once.
	 */
	@Test
	@Config(qualifiers = "w360dp-h1200dp")
	public void myReadHistory() throws Exception {
		long editor = server.store().experts().get(1).uid;
		AppPreference.getInstance().setUserID(server.store().experts().get(0).uid);
		Articles.Article first = server.articles().publish(editor, "芯片产业链梳理", "……");
		Articles.Article second = server.articles().publish(editor, "光伏出海观察", "……");
		server.articles().publish(editor, "没有读过的一篇", "……");
		read(first);
		read(second);

		InfoHistoryActivity history = Robolectric.buildActivity(InfoHistoryActivity.class).setup().get();
		FeedScreens.waitForText(history, "芯片产业链梳理");
		String shown = FeedScreens.text(history);
		// A smaller index means higher on the screen, so the second read must come before the
		// first; the whole text is the failure message.
		assertTrue(shown, shown.indexOf("光伏出海观察") < shown.indexOf("芯片产业链梳理"));
		assertTrue(shown, !shown.contains("没有读过的一篇"));
	}
}
