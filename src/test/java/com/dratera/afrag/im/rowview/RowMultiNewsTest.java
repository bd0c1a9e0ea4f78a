/*
 * Checks that a multi-news chat row opens the news of the message it shows now, even after another
 * row was recycled before it was filled. It signs an IM user in and builds two rows on a plain
 * host activity. The first row is filled with one message and recycled before the second is filled
 * with another. The test then taps the second row's middle entry and reads the intent it started.
 * The news helper builds a two-item message proto and stores it through the message DAO, so each
 * row is filled with a persisted message.
 */
package com.dratera.afrag.im.rowview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dratera.android.blog.DrateRaApplication;
import com.dratera.android.blog.webview.InfoBrowseActivity;
import com.dratera.improtocol.data.IMMessage;
import com.dratera.improtocol.data.helper.DatabaseHelper;
import com.dratera.improtocol.proto.ZHMessageMultiNewsProto.ZHMessageMultiNews;
import com.dratera.improtocol.proto.ZHMessageMultiNewsProto.ZHMessageMultiNewsItem;
import com.dratera.zhislandim.ImTestHost;
import com.zenlato.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A multi-news row's middle entry opens its own news, also when its view was pooled by another row. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DrateRaApplication.class)
public class RowMultiNewsTest {

	@Test
	public void aPooledMiddleEntryOpensTheNewsOfTheRowThatShowsIt() {
		ImTestHost.signIn(1001L);
		Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
		RowMultiNews first = new RowMultiNews(chat);
		first.fill(news("周报", "http://news.example/a1"));
		// Recycling returns the first row's views to the pool the second row may draw on, which is
		// the case this test covers.
		first.recycle();
		RowMultiNews second = new RowMultiNews(chat);
		second.fill(news("月报", "http://news.example/b1"));

		// The tap is made on the second row only; the first row's message must play no part in
		// what opens.
		second.getView().findViewById(R.id.chat_middle).performClick();
		Intent opened = shadowOf(chat).getNextStartedActivity();
		assertEquals(InfoBrowseActivity.class.getName(), opened.getComponent().getClassName());
		// The infourl extra must carry the second message's first link, not the first message's.
		assertEquals("http://news.example/b1", opened.getStringExtra("infourl"));
	}

	/** A two-item news message from an account: the first item is a middle entry. */
	private static IMMessage news(String title, String firstUrl) {
		// The message and its first item share one link and the second item's link has -2
		// appended, so the first link is the one the middle entry has to open.
		ZHMessageMultiNews multi = ZHMessageMultiNews.newBuilder().setTitle(title).setClassId(2)
				.setNewsUrl(firstUrl)
				.addItems(ZHMessageMultiNewsItem.newBuilder().setTitle(title + "一").setNewsUrl(firstUrl))
				.addItems(ZHMessageMultiNewsItem.newBuilder().setTitle(title + "二").setNewsUrl(firstUrl + "-2"))
				.build();
		// The stored message, not the bare proto, is what a row is filled with.
		return DatabaseHelper.getHelper().getMsgDao().insertMessage(title, multi, null, 2002L, 2002L,
				IMMessage.MSG_STATE_FINISHED, 0, false, true);
	}
}
