/*
 * Checks that FavoriteFeedList shows only the signed-in user's favourites. Two articles are
 * published by the same expert and only one is marked favourite in the stub store; the list must
 * show that title and not the other.
 */
package com.dratera.android.blog.list;

import static org.junit.Assert.assertFalse;

import com.dratera.afrag.feed.FeedScreens;
import com.dratera.android.blog.DrateRaApplication;
import com.dratera.android.task.ApiTasks;
import com.dratera.improtocol.AppPreference;
import com.zenlato.stubs.api.Articles;
import com.zenlato.stubs.api.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** My favourites: the articles I favourited are listed, others not. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DrateRaApplication.class)
public class FavoriteFeedListTest extends ApiTasks.WithServer {

	@Test
	public void listsMyFavourites() throws Exception {
		Store.User me = server.store().experts().get(0);
		AppPreference.getInstance().setUserID(me.uid);
		Articles.Article kept = server.articles().publish(me.uid, "供应链金融入门", "……");
		server.articles().publish(me.uid, "没有收藏的一篇", "……");
		// favoritedBy is changed in the stub's article directly, so the server reports the
		// favourite without the app ever sending one.
		kept.favoritedBy.add(me.uid);

		FavoriteFeedList list = Robolectric.buildActivity(FavoriteFeedList.class).setup().get();
		FeedScreens.waitForText(list, "供应链金融入门");
		// This runs only after the kept title is on screen, so the list has loaded and the missing
		// title means it was filtered out, not pending.
		assertFalse(FeedScreens.text(list).contains("没有收藏的一篇"));
	}
}
