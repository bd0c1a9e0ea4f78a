/*
 * Tests an expert's page opened by the expert's id, with a member signed in to both the IM client
 * and the app. openPage waits for the server detail and the follow state. The follow test then
 * checks the store, the like count and the follows list, which is built from the Intent the 我 tab
 * starts. The share test seeds a conversation in the IM database and walks the share sheet and the
 * recent-chat picker, feeding the picker's result back by hand. It ends by checking the card
 * message stored in that chat.
 */
package com.dratera.afrag.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dratera.android.blog.AppServers;
import com.dratera.a.Utils.SharedPreferencesUtils;
import com.dratera.afrag.feed.FeedScreens;
import com.dratera.afrag.home.tab_im.HomeTabMyActivity;
import com.dratera.android.blog.DrateRaApplication;
import com.dratera.android.im.dto.profile.IMUserDetail;
import com.dratera.android.util.UserUtilDao;
import com.dratera.improtocol.data.IMMessage;
import com.dratera.improtocol.data.helper.DatabaseHelper;
import com.dratera.zhislandim.ImTestHost;
import com.dratera.zhislandim.message.chat.ChatSessionFragActivity;
import com.dratera.zhislandim.message.chat.SelectForwardDestFragActivity;
import com.zenlato.app.R;
import com.zenlato.stubs.api.Store;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * An expert's page (opened by the expert's id, as a link or a user row opens it):
 * following lists the expert under "关注" in 我, unfollowing takes it off; sharing sends the expert's
 * card into a chat picked from the recent conversations.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DrateRaApplication.class, qualifiers = "w360dp-h640dp-xhdpi")
public class ExpertPageTest {
	@Rule
	public StubServerRule stub = new StubServerRule();

	private Store.User expert;

	@Before
	public void signedIn() {
		// The IM client, the "iflogin" preference and the stored IM user all name the same member,
		// stub.me.
		ImTestHost.signIn(stub.me.uid);
		SharedPreferencesUtils.saveBoolean(RuntimeEnvironment.getApplication(), "iflogin", true);
		IMUserDetail mine = new IMUserDetail();
		mine.uid = stub.me.uid;
		mine.name = stub.me.name;
		UserUtilDao.saveIMUser(RuntimeEnvironment.getApplication(), mine);
		// The expert on the page is the seeded member with this phone.
		expert = stub.server.store().userByPhone("13900000003");
	}

	@After
	public void closeStore() {
		// The helper is released after each test because both tests read or write through
		// DatabaseHelper.getHelper().
		DatabaseHelper.forRelease();
	}

	/** The expert's page once the server's detail and follow state are in. */
	private Activity openPage() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfessorDetailActivity.class);
		// The id is passed as a String extra, not a long.
		intent.putExtra("id", String.valueOf(expert.uid));
		final Activity page = Robolectric.buildActivity(ProfessorDetailActivity.class, intent).setup().get();
		final ImageView collect = page.findViewById(R.id.iv_prodetail_collect);
		// The follow icon gets its image only after the follow state loads, so a non-null drawable
		// means the page is ready.
		AppServers.waitFor(() -> collect.getDrawable() != null);
		assertEquals(expert.name, ((TextView) page.findViewById(R.id.tv_porfeesr_name)).getText().toString());
		return page;
	}

	@Test
	public void aFollowedExpertIsListedUnderMyFollows() throws Exception {
		Activity page = openPage();
		// The same button follows here and unfollows further down.
		page.findViewById(R.id.ll_prodetail_collect).performClick();
		AppServers.waitFor(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(stub.server.store().user(stub.me.uid).follows.contains(expert.uid));
		// The like count on the page rises to 1 with this follow.
		assertEquals("1", ((TextView) page.findViewById(R.id.tv_like_count)).getText().toString());

		Activity my = Robolectric.buildActivity(HomeTabMyActivity.class).setup().get();
		// The follows entry in 我 starts the same ProfessorsSeenActivity that the library uses for
		// a field.
		my.findViewById(R.id.my_follow_layout).performClick();
		Intent follows = shadowOf(my).getNextStartedActivity();
		final Activity list = Robolectric.buildActivity(ProfessorsSeenActivity.class, follows).setup().get();
		// The list is read again on each check until a name shows, because it fills only after the
		// server replies.
		AppServers.waitFor(() -> !ExpertLibraryTest.listed(list.getWindow().getDecorView()).isEmpty());
		assertEquals(Arrays.asList(expert.name), ExpertLibraryTest.listed(list.getWindow().getDecorView()));

		page.findViewById(R.id.ll_prodetail_collect).performClick();
		AppServers.waitFor(() -> "取消关注成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(stub.server.store().user(stub.me.uid).follows.isEmpty());
		// 返回 closes the page
		FeedScreens.clickImage(page.getWindow().getDecorView(), R.drawable.home_title_back);
		assertTrue(page.isFinishing());
	}

	@Test
	public void anExpertsCardIsSharedIntoAChat() throws Exception {
		long friend = 1002L;
		// A stored message from friend 1002 gives the picker's recent list a row for that chat.
		DatabaseHelper.getHelper().getUserDao().createUserIfNotExist(friend, "小王");
		DatabaseHelper.getHelper().getMsgDao().insertMessage(UUID.randomUUID().toString(), friend,
				friend, 65537, "你好", false, 0, -1L, null, false);
		Activity page = openPage();
		page.findViewById(R.id.ll_prodetail_share).performClick();
		// The share button starts the sheet through the page, so the page's shadow holds its
		// Intent.
		Activity share = Robolectric.buildActivity(ShareDialogActivity.class,
				shadowOf(page).getNextStartedActivity()).setup().get();

		// the sheet is a dialog over the page, untitled
		assertTrue(share.getWindow().isFloating());
		assertFalse(FeedScreens.text(share).contains("Zenlato"));
		FeedScreens.click(share, "站内好友");
		Intent pick = shadowOf(share).getNextStartedActivity();
		assertEquals(SelectForwardDestFragActivity.class.getName(), pick.getComponent().getClassName());
		Activity picker = Robolectric.buildActivity(SelectForwardDestFragActivity.class, pick).setup().get();
		ListView recent = FeedScreens.find(picker.getWindow().getDecorView(), ListView.class);
		// The header count is the adapter position of the first real row, so the click skips any
		// header.
		int row = recent.getHeaderViewsCount();
		recent.performItemClick(recent.getAdapter().getView(row, null, recent), row, 0);
		// Picking a chat finishes the picker with a result.
		assertTrue(picker.isFinishing());
		// Robolectric does not carry a finished activity's result back by itself. The picker's
		// code and Intent are handed to the sheet under the Intent that started the picker.
		shadowOf(share).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

		Intent chat = shadowOf(share).getNextStartedActivity();
		// The chat screen built from the sheet's Intent is what stores the card message.
		Robolectric.buildActivity(ChatSessionFragActivity.class, chat).setup();
		// The isEmpty check comes first because last() would call get(-1) on an empty history. The
		// type must differ from the seeded message's 65537, so the seeded text alone never ends
		// the wait.
		AppServers.waitFor(() -> !DatabaseHelper.getHelper().getMsgDao().getHistoryMessages(friend, false, 0).isEmpty()
				&& last(friend).messgeType == 65538);
		assertEquals(expert.uid, last(friend).vcardId);
		// The card message carries the expert's id and the expert's name as its body.
		assertEquals(expert.name, last(friend).messageBody);
	}

	private static IMMessage last(long chat) {
		List<IMMessage> msgs = DatabaseHelper.getHelper().getMsgDao().getHistoryMessages(chat, false, 0);
		// The method takes the last element of the history as the newest message of the chat.
		return msgs.get(msgs.size() - 1);
	}
}
