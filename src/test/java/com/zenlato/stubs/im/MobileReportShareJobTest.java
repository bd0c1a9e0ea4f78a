/*
 * Runs the mobile-report screen under Robolectric against a local API server and in-process IM
 * servers, with Alice logged in to IM before each test. The share test publishes an issue, opens
 * the screen on it and waits for the API to count one read. It then hands the WebView the title
 * and goes through the share sheet, the friend picker's result and the message dialog. Finally it
 * decodes what the IM state holds for Bob. The other test opens the screen without an issue id.
 */
package com.zenlato.stubs.im;

import static com.dratera.android.blog.AppServers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.dratera.afrag.im.profile.ProfileServer;
import com.dratera.android.blog.DrateRaApplication;
import com.dratera.android.blog.webview.MobileReportActivity;
import com.dratera.improtocol.data.helper.DatabaseHelper;
import com.dratera.improtocol.proto.ZHMessageForwardNewsProto.ZHMessageForwardNews;
import com.dratera.improtocol.proto.ZHMessageProto.ZHMessage;
import com.dratera.improtocol.proto.ZHMessageTextProto.ZHMessageText;
import com.dratera.zhislandim.ImTestHost;
import com.dratera.zhislandim.message.chat.SelectForwardDestFragActivity;
import com.zenlato.app.R;
import com.zenlato.stubs.api.ApiServer;
import com.zenlato.stubs.api.Articles;
import com.zenlato.stubs.api.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** A mobile newspaper issue shared to a friend's chat, with a word: the text, then the news card, reach the IM server for Bob. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DrateRaApplication.class)
public class MobileReportShareJobTest {

	private ApiServer api;
	private ImServers servers;
	private ImState state;
	private long alice;
	private long bob;

	@Before
	public void serversAndLogin() throws Exception {
		api = new ApiServer(new Store());
		// start(0) lets the server take a free port and returns it. The address goes into
		// dratera.server before any screen opens, and teardown clears it so later tests don't see
		// this port.
		System.setProperty("dratera.server", "127.0.0.1:" + api.start(0));
		state = ImState.open(null);
		alice = state.registerUser("13800000001", "secret-a", "Alice");
		bob = state.registerUser("13800000002", "secret-b", "Bob");
		servers = ImTestHost.start(state);
		ImTestHost.logIn("13800000001", "secret-a");
		// Login completes asynchronously; waiting for Alice to be online keeps the share from
		// being sent before her session exists.
		waitFor(() -> servers.isOnline(alice));
	}

	@After
	public void stop() {
		servers.stop();
		api.stop();
		System.clearProperty("dratera.server");
		DatabaseHelper.forRelease();
	}

	@Test
	public void shareAnIssueToAFriendsChat() throws Exception {
		// Class 1 here matches the CLASSID extra below and the class id asserted on the news card.
		Articles.Article issue = api.articles().publish(1, "手机报第130期", "……");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MobileReportActivity.class)
				.putExtra(MobileReportActivity.CLASSID, 1)
				.putExtra(MobileReportActivity.ID, issue.id);
		MobileReportActivity report = Robolectric.buildActivity(MobileReportActivity.class, intent).setup().get();
		WebView web = (WebView) report.findViewById(R.id.webview);
		// The read count reaching 1 shows the screen has fetched the issue from the API once.
		waitFor(() -> issue.reads == 1);
		// The Robolectric WebView loads no page, so the title callback is invoked by hand; the
		// card's description must equal this title.
		shadowOf(web).getWebChromeClient().onReceivedTitle(web, issue.title);

		report.findViewById(R.id.share_news).performClick();
		Dialog sheet = ShadowDialog.getLatestDialog();
		ProfileServer.clickText(sheet.getWindow().getDecorView(), "分享给好友");
		Intent toFriends = shadowOf(report).getNextStartedActivityForResult().intent;
		assertEquals(SelectForwardDestFragActivity.class.getName(), toFriends.getComponent().getClassName());
		// Answers the picker as if Bob had been chosen, after which the latest dialog is the share
		// dialog with its text field.
		shadowOf(report).receiveResult(toFriends, Activity.RESULT_OK,
				new Intent().putExtra("selected_dest_id", bob));

		Dialog share = ShadowDialog.getLatestDialog();
		((EditText) share.findViewById(R.id.info_dlg_share_et)).setText("这期值得看");
		share.findViewById(R.id.share_btn_send).performClick();
		// Both messages are awaited before reading. The word comes first and the news card second,
		// and the indexes below depend on that order.
		waitFor(() -> state.pending(bob, 4).size() == 2);
		List<ImState.Item> got = state.pending(bob, 4);
		ZHMessage text = ZHMessage.parseFrom(got.get(0).body);
		assertEquals(alice, text.getFrom());
		assertEquals("这期值得看", ZHMessageText.parseFrom(text.getMessageData()).getText());
		ZHMessageForwardNews news = ZHMessageForwardNews.parseFrom(ZHMessage.parseFrom(got.get(1).body).getMessageData());
		// The card's news URL carries the issue id as a decimal string.
		assertEquals(String.valueOf(issue.id), news.getNewsUrl());
		assertEquals(issue.title, news.getDesc());
		assertEquals(1, news.getClassId());
	}

	@Test
	public void anIssueLinkWithoutItsIdClosesQuietly() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MobileReportActivity.class)
				.putExtra(MobileReportActivity.CLASSID, 1);
		// With only CLASSID given, the screen finishes itself during setup; the rest of the
		// lifecycle is then driven so it is also paused, stopped and destroyed.
		ActivityController<MobileReportActivity> report = Robolectric.buildActivity(MobileReportActivity.class, intent).setup();
		assertTrue(report.get().isFinishing());
		report.pause().stop().destroy();
	}
}
