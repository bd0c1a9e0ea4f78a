/*
 * Seeds two message feeds for a signed-in user, then clears them through the settings screen's
 * confirmation dialog. It checks that no visible feed is left and that the success toast appears.
 */
package com.dratera.zhislandim.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.dratera.android.blog.AppServers;
import com.dratera.zhislandim.ImTestHost;
import com.zenlato.app.R;
import com.dratera.improtocol.AppPreference;
import com.dratera.improtocol.data.IMMessage;
import com.dratera.improtocol.data.helper.DatabaseHelper;
import com.dratera.improtocol.data.helper.MsgFeedDao;
import com.dratera.improtocol.services.IMService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Delete chat history from the settings: after the user confirms, the conversations are
 * gone and the user is told it is done.
 */
@RunWith(RobolectricTestRunner.class)
public class ClearChatHistoryTest {

	@Before
	public void signedInUserWithChats() {
		// the database and preferences of an earlier test's application stay in static fields
		DatabaseHelper.forRelease();
		AppPreference.release();
		// The application context is assigned before AppPreference.getInstance and
		// DatabaseHelper.getHelper are called below.
		IMService.APP_CONTEXT = RuntimeEnvironment.getApplication();
		AppPreference.getInstance().setUserID(1000001L);
		MsgFeedDao feeds = DatabaseHelper.getHelper().getMsgFeedDao();
		// Two feeds are inserted, for friends 1000002 and 1000003, with message ids 1 and 2 and
		// times 1000 and 2000.
		for (long id = 1; id <= 2; id++) {
			IMMessage msg = new IMMessage();
			msg.friendId = 1000001L + id;
			msg.messageId = id;
			feeds.insert(msg, 1000L * id, false, false);
		}
	}

	@Test
	public void confirmedClearRemovesTheConversations() throws Exception {
		MsgFeedDao feeds = DatabaseHelper.getHelper().getMsgFeedDao();
		// This confirms the setup produced both feeds before anything is cleared, so the later
		// zero means something.
		assertEquals(2, feeds.getNormalVisibleFeedsSortByTime().size());

		SettingHomeFragActivity settings = ImTestHost.open(SettingHomeFragActivity.class);
		settings.findViewById(R.id.clear_chat_layout).performClick();
		// The row's click only shows the confirmation dialog; nothing is cleared until its OK
		// button is clicked.
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertTrue(confirm.isShowing());
		confirm.findViewById(R.id.tv_settings_quit_ok).performClick();

		// The toast is taken first, and then the feed count and the toast text are both asserted.
		String toast = AppServers.nextToast();
		assertEquals(0, feeds.getNormalVisibleFeedsSortByTime().size());
		assertEquals("清除成功", toast);
	}
}
