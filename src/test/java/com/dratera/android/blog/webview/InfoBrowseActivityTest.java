/*
 * Opens InfoBrowseActivity with an article's address on the stub server and follows what it does
 * with the page. The first test waits for the favourite button, which appears once the page data
 * has been fetched and counted as one read, then favourites the article and checks the server
 * record and the cancel button. It also shares to a WeChat friend through the title bar's dialog
 * and reads the request the SDK stub recorded. The second test shares to Moments and checks the
 * scene and title.
 */
package com.dratera.android.blog.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.dratera.afrag.feed.FeedScreens;
import com.dratera.android.blog.AppServers;
import com.dratera.android.blog.DrateRaApplication;
import com.dratera.android.task.ApiTasks;
import com.dratera.improtocol.AppPreference;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zenlato.app.R;
import com.zenlato.stubs.api.Articles;
import com.zenlato.stubs.api.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * An info article opened by its address: the server's page data arrives (one more read) and
 * the toolbar shows; favouriting it reaches the server and turns the button into "cancel".
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DrateRaApplication.class)
public class InfoBrowseActivityTest extends ApiTasks.WithServer {

	@Test
	public void readAnArticleAndFavouriteIt() throws Exception {
		Store.User me = server.store().experts().get(0);
		AppPreference.getInstance().setUserID(me.uid);
		Articles.Article article = server.articles().publish(server.store().experts().get(1).uid,
				"制造业数字化的三个阶段", "<p>第一阶段……</p>");
		// The address is built from the dratera.server system property, so the page is fetched
		// from the test's stub server.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), InfoBrowseActivity.class)
				.putExtra(InfoBrowseActivity.CLASSID, 2)
				.putExtra(InfoBrowseActivity.INFOURL,
						"http://" + System.getProperty("dratera.server") + Articles.url(article.id));
		InfoBrowseActivity info = Robolectric.buildActivity(InfoBrowseActivity.class, intent)
				.setup().get();
		View favourite = info.findViewById(R.id.info_browse_favorate);
		// Waiting for the favourite button doubles as waiting for the page fetch, after which the
		// read count is checked.
		AppServers.waitFor(() -> favourite.isShown());
		assertEquals(1, article.reads);

		favourite.performClick();
		AppServers.waitFor(() -> "添加收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		// The toast alone is not enough: the server's article must hold the uid, and the two
		// buttons must have swapped.
		assertTrue(article.favoritedBy.contains(me.uid));
		assertTrue(info.findViewById(R.id.info_browse_favorate_cancel).isShown());
		assertTrue(!favourite.isShown());

		// shared to a WeChat friend: the card carries the article's headline and summary (plain text)
		int before = WXAPIFactory.sent().size();
		// onTitleClicked with 10 opens the share dialog, which is then read as the latest dialog
		// Robolectric saw.
		info.onTitleClicked(null, 10);
		FeedScreens.tap(FeedScreens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "分享给微信朋友"));
		// The count taken before the tap means only requests sent by this share are looked at, and
		// get(before) is the first of them.
		AppServers.waitFor(() -> WXAPIFactory.sent().size() > before);
		WXMediaMessage card = ((SendMessageToWX.Req) WXAPIFactory.sent().get(before)).message;
		assertEquals("制造业数字化的三个阶段", card.title);
		// The card's description is the article body with its HTML tags removed.
		assertEquals("第一阶段……", card.description);
	}

	@Test
	public void shareAnArticleToWeChatMoments() throws Exception {
		// No user ID is set in this test, so sharing is checked without a signed-in user.
		Articles.Article article = server.articles().publish(server.store().experts().get(1).uid,
				"制造业数字化的三个阶段", "<p>第一阶段……</p>");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), InfoBrowseActivity.class)
				.putExtra(InfoBrowseActivity.CLASSID, 2)
				.putExtra(InfoBrowseActivity.INFOURL,
						"http://" + System.getProperty("dratera.server") + Articles.url(article.id));
		InfoBrowseActivity info = Robolectric.buildActivity(InfoBrowseActivity.class, intent)
				.setup().get();
		AppServers.waitFor(() -> info.findViewById(R.id.info_browse_favorate).isShown());

		int before = WXAPIFactory.sent().size();
		info.onTitleClicked(null, 10);
		FeedScreens.tap(FeedScreens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "分享到微信朋友圈"));
		AppServers.waitFor(() -> WXAPIFactory.sent().size() > before);
		SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.sent().get(before);
		// WXSceneTimeline is the SDK's Moments scene, which tells this share apart from the friend
		// share above.
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
		assertEquals("制造业数字化的三个阶段", req.message.title);
	}
}
