/*
 * Robolectric tests for the group chat screens, run against a local store that each test seeds in
 * its @Before step. Setup signs in as ME, stores ME as a user and stores group GID with ME as its
 * third argument. Each test then opens an activity, acts on its views or calls, and checks the
 * stored messages, the intents it started or the shown text. After an action,
 * ShadowLooper.idleMainLooper runs the work posted to the main thread, so the asserts see its
 * effect.
 */
package com.dratera.zhislandim.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zenlato.app.R;
import com.dratera.android.blog.DrateRaApplication;
import com.dratera.afrag.group.GroupTabActivity;
import com.dratera.afrag.im.rowview.OnRowListener;
import com.dratera.afrag.profile.SupDemDisplayActivity;
import com.dratera.android.blog.webview.WebViewActivity;
import com.dratera.android.util.IMUIUtils;
import com.dratera.improtocol.data.IMGroup;
import com.dratera.improtocol.data.IMMessage;
import com.dratera.improtocol.data.helper.DatabaseHelper;
import com.dratera.improtocol.data.helper.GroupDao;

import com.dratera.zhislandim.ImTestHost;
import com.dratera.zhislandim.message.chat.ChatSessionFragActivity;
import com.dratera.zhislandim.message.chat.ChatSessionFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.UUID;

/** A group opened from the conversation list is that group's chat, a typed text goes to the group, "@" picks a member to mention, and the group's card shared into a chat opens its link, and so does a web address and each item of a supply card. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DrateRaApplication.class, qualifiers = "w360dp-h640dp-xhdpi")
public class GroupChatTest {

	/**
	 * The signed-in user's id. Setup also stores it as a user named "我" and passes it as the
	 * group's third argument.
	 */
	private static final long ME = 1001L;
	/**
	 * The group under test. It goes in as the long "group" extra and must come back as the
	 * picker's "gid" extra, inside the group card's link and as the chat's session id.
	 */
	private static final long GID = 5001L;

	/**
	 * Signing in comes first, then the user row, then the group, so the group is stored while ME
	 * is signed in.
	 */
	@Before
	public void memberOfAGroup() throws Exception {
		ImTestHost.signIn(ME);
		DatabaseHelper.getHelper().getUserDao().createUserIfNotExist(ME, "我");
		ImTestHost.storeGroup(GID, "读书会", ME);
	}

	/**
	 * JUnit runs this after every test, passed or failed, so DatabaseHelper is always released.
	 */
	@After
	public void closeStore() {
		DatabaseHelper.forRelease();
	}

	@Test
	public void typingAtPicksAMemberToMention() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupTabActivity.class);
		intent.putExtra("group", GID);
		// setup() takes the activity through create, start and resume, and the idle that follows
		// runs what it posted while starting, before anything is typed.
		GroupTabActivity activity = Robolectric.buildActivity(GroupTabActivity.class, intent).setup().get();
		ShadowLooper.idleMainLooper();

		EditText input = (EditText) activity.findViewById(R.id.et_chat_input);
		// Appending to the Editable inserts one character and fires the text watchers. The picker
		// assert below depends on the screen reacting to that insertion.
		input.getText().append("@");
		// Pops the earliest start-for-result the shadow recorded. Its requestCode is handed back
		// to onActivityResult below, so the screen takes the answer as coming from this picker.
		ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(GroupAtUserFragActivity.class.getName(), picker.intent.getComponent().getClassName());
		// With the default -1, a missing "gid" extra makes the compare fail, since GID is 5001.
		assertEquals(GID, picker.intent.getLongExtra("gid", -1));

		// The expected "@老李 " has one "@" and a trailing space. So the picked name must complete
		// the typed "@" rather than add a second one.
		activity.onActivityResult(picker.requestCode, Activity.RESULT_OK, new Intent().putExtra("uname", "老李"));
		assertEquals("@老李 ", input.getText().toString());
	}

	@Test
	public void sharedGroupCardArrivesInTheChosenChat() throws Exception {
		long friend = 1002L;
		DatabaseHelper.getHelper().getUserDao().createUserIfNotExist(friend, "小王");
		// The card is built from the group row read back from the store, not from a new object.
		IMGroup group = DatabaseHelper.getHelper().getGroupDao().getGroupById(GID);
		// The extras alone, REQ_FROM_GROUP_VCARD plus the card from msgForwardNewsForGroup, must
		// store the card in the friend's chat. No send tap follows.
		ChatSessionFragActivity chat = ImTestHost.open(ChatSessionFragActivity.class, new Intent()
				.putExtra(ChatSessionFragActivity.CHAT_SESSION_ID, friend)
				.putExtra(ChatSessionFragment.REQ_FROM, ChatSessionFragment.REQ_FROM_GROUP_VCARD)
				.putExtra(ChatSessionFragment.GROUP_VCARD,
				IMUIUtils.msgForwardNewsForGroup(group, RuntimeEnvironment.getApplication())));

		// The second argument is false for a one-to-one chat. The group-message test below passes
		// true with GID.
		List<IMMessage> msgs = DatabaseHelper.getHelper().getMsgDao().getHistoryMessages(friend, false, 0);
		assertEquals(1, msgs.size());
		// The stored card must carry exactly this type code.
		assertEquals(262148, msgs.get(0).messgeType);
		// The card's link must hold the group id as decimal text, here "5001".
		assertTrue(msgs.get(0).getNews().getNewsUrl().contains(String.valueOf(GID)));

		// tapping the card opens its link (the group card's in-app address)
		ListView list = (ListView) chat.findViewById(R.id.list);
		// Position 0 is the leading title row, so the card is at 1. A null convertView inflates a
		// fresh row, whose tag is its OnRowListener.
		View card = list.getAdapter().getView(1, null, list);
		((OnRowListener) card.getTag()).performOnClick();
		ShadowLooper.idleMainLooper();
		Intent opened = shadowOf(chat).getNextStartedActivity();
		// Compared with vcardLinkForGroup itself, so the assert follows whatever link that helper
		// builds.
		assertEquals(IMUIUtils.vcardLinkForGroup(GID), opened.getStringExtra("url"));

		// a web address in a text the friend sends opens in the app's browser
		DatabaseHelper.getHelper().getMsgDao().insertMessage(UUID.randomUUID().toString(), friend, friend,
				65537, "看 http://127.0.0.1/a", false, 0, -1L, null, true);
		// The text is written straight to the DAO, not through the UI. Idling lets the open list
		// take it in as position 2, after the title and the card.
		ShadowLooper.idleMainLooper();
		// Index 0 of the spans below assumes the address is the first clickable span in the text.
		TextView text = (TextView) list.getAdapter().getView(2, null, list).findViewById(R.id.tv_chat_row_content);
		((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class)[0].onClick(text);
		opened = shadowOf(chat).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
		// The address goes through unchanged as the URL_KEY extra.
		assertEquals("http://127.0.0.1/a", opened.getStringExtra(WebViewActivity.URL_KEY));

		// each item of a supply/demand recommendation card opens its post
		ImTestHost.storeBlogMessage(friend, "{\"type\":524326,\"messageData\":{\"supply_req_recommends\":["
				+ "{\"type\":1,\"name\":\"供应茶叶\",\"resource_uri\":\"zhislandim://com.blog/supply?id=71\"},"
				+ "{\"type\":2,\"name\":\"求购茶具\",\"resource_uri\":\"zhislandim://com.blog/require?id=72\"}]}}", true);
		// The recommendation row becomes position 3.
		ShadowLooper.idleMainLooper();
		View supply = list.getAdapter().getView(3, null, list);
		// chat_middle opens the first entry and chat_bottom the second, shown by the ids 71 and 72
		// taken from each resource_uri. Both the supply link and the require link lead to the same
		// SupDemDisplayActivity extra.
		supply.findViewById(R.id.chat_middle).performClick();
		// The int 71 widens to long for assertEquals(long, long). The -1 default makes a missing
		// extra fail.
		assertEquals(71, shadowOf(chat).getNextStartedActivity().getLongExtra(SupDemDisplayActivity.INK_SUPDEM_ID, -1));
		supply.findViewById(R.id.chat_bottom).performClick();
		assertEquals(72, shadowOf(chat).getNextStartedActivity().getLongExtra(SupDemDisplayActivity.INK_SUPDEM_ID, -1));
	}

	@Test
	public void theOpenChatFollowsItsGroup() throws Exception {
		Activity chat = ImTestHost.open(GroupTabActivity.class, new Intent().putExtra("group", GID));
		GroupDao groups = DatabaseHelper.getHelper().getGroupDao();
		// The rename goes through the DAO while the chat is open, so only an observer of the store
		// can update the title.
		groups.updateGroupName("周末读书会", false, groups.getGroupById(GID));
		ShadowLooper.idleMainLooper();
		assertEquals("周末读书会", ((TextView) chat.findViewById(R.id.title_text)).getText().toString());

		// the group is gone meanwhile: its menu still opens
		groups.removeGroup(GID);
		ShadowLooper.idleMainLooper();
		// Finds the menu button by the Integer tag 1001 anywhere under the window's decor view.
		// findViewWithTag compares tags with equals, so the boxed 1001 matches.
		chat.getWindow().getDecorView().findViewWithTag(1001).performClick();
		// The latest PopupWindow the application shadow recorded must be showing, with the group
		// already removed.
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
	}

	@Test
	public void textTypedInGroupChatIsAGroupMessage() {
		// Besides the group id, "ink_jumpto_chat" is set to true.
		Activity activity = ImTestHost.open(GroupTabActivity.class, new Intent()
				.putExtra("group", GID)
				.putExtra("ink_jumpto_chat", true));

		EditText input = (EditText) activity.findViewById(R.id.et_chat_input);
		// setText replaces all of the input's text, unlike the append in the "@" test.
		input.setText("周六见");
		activity.findViewById(R.id.btn_chat_send).performClick();
		ShadowLooper.idleMainLooper();

		// Read with true as the second argument, the group counterpart of the false used for
		// one-to-one chats.
		List<IMMessage> msgs = DatabaseHelper.getHelper().getMsgDao().getHistoryMessages(GID, true, 0);
		assertEquals(1, msgs.size());
		assertEquals("周六见", msgs.get(0).messageBody);
		assertTrue(msgs.get(0).groupMessage);
		// The open chat's session id is the group id itself.
		assertEquals(GID, ((GroupTabActivity) activity).getChatSessionId());
	}
}
