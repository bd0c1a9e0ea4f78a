/*
 * Checks card sharing from a member's profile card, with the GroupServers rule providing the API
 * store, the IM state and servers, starting signed out. Setup registers me, Li and Zhao, makes me
 * and Zhao IM contacts, logs me in to IM and the API, and creates local user rows for Li and Zhao.
 * The test opens Li's card and goes through its share menu twice. The first time it shares to a
 * friend picked by the destination picker and checks the card message in Zhao's queue. The second
 * time it shares to WeChat and checks the page link recorded by WXAPIFactory.
 */
package com.zenlato.stubs.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dratera.android.blog.AppServers;
import com.dratera.afrag.group.GroupServers;
import com.dratera.afrag.im.profile.ProfileServer;
import com.dratera.android.blog.DrateRaApplication;
import com.dratera.improtocol.AppPreference;
import com.dratera.improtocol.data.helper.DatabaseHelper;
import com.dratera.improtocol.proto.ZHMessageProto.ZHMessage;
import com.dratera.improtocol.proto.ZHMessageVcardProto.ZHMessageVcard;
import com.dratera.zhislandim.message.chat.ChatSessionFragActivity;
import com.dratera.zhislandim.message.chat.SelectForwardDestFragActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zenlato.stubs.api.Store;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * From a member's card, its share menu sends the card to a friend I pick, as a card message over IM,
 * and to a WeChat friend with the card's link.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DrateRaApplication.class, qualifiers = "w360dp-h640dp-xhdpi")
public class ShareCardJobTest {

	@Rule
	public GroupServers servers = GroupServers.signedOut();
	private ImState state;
	private Store.User me;
	private Store.User li;
	private Store.User zhao;

	@Before
	public void signedIn() throws Exception {
		Store store = servers.api.store();
		state = servers.state;
		me = store.register("13700008801", "王明", "secret1", "经理", "明远公司");
		li = store.register("13700008802", "李华", "secret2", "总监", "华信公司");
		zhao = store.register("13700008803", "赵敏", "secret3", "顾问", "敏行咨询");
		// Zhao is my only IM contact here, the friend the picker's answer names below.
		state.makeContacts(state.account(me.uid), state.account(zhao.uid));
		servers.logIn(me.phone, "secret1");
		// IM login is asynchronous, and the wait keeps later sends from racing the session. The
		// user id and token then sign me in to the API as well.
		AppServers.waitFor(() -> servers.servers.isOnline(me.uid));
		AppPreference.getInstance().setUserID(me.uid);
		AppPreference.getInstance().setToken(store.issueToken(me.uid));
		DatabaseHelper.getHelper().getUserDao().createUserIfNotExist(li.uid, li.name);
		DatabaseHelper.getHelper().getUserDao().createUserIfNotExist(zhao.uid, zhao.name);
	}

	@Test
	public void aCardReachesTheFriendIPick() throws Exception {
		final Activity card = ProfileServer.openCard(li.uid, "华信公司");
		// The view tagged 102 opens the card's share menu, which is then the latest dialog.
		ProfileServer.byTag(card.getWindow().getDecorView(), 102).performClick();
		ProfileServer.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "分享给好友");

		Intent pick = shadowOf(card).getNextStartedActivityForResult().intent;
		assertEquals(SelectForwardDestFragActivity.class.getName(), pick.getComponent().getClassName());
		// the picker answers with the friend chosen
		shadowOf(card).receiveResult(pick, Activity.RESULT_OK,
				new Intent().putExtra("selected_dest_id", zhao.uid).putExtra("selected_dest_is_group", false));

		// The picker's answer, Zhao and not a group, leads the card to start a chat session with
		// him.
		Intent chat = shadowOf(card).getNextStartedActivity();
		assertEquals(ChatSessionFragActivity.class.getName(), chat.getComponent().getClassName());
		// The card message for Zhao is awaited only after the chat screen is built from that
		// intent.
		Robolectric.buildActivity(ChatSessionFragActivity.class, chat).setup();
		AppServers.waitFor(() -> !state.pending(zhao.uid, 4).isEmpty());
		ZHMessage got = ZHMessage.parseFrom(state.pending(zhao.uid, 4).get(0).body);
		assertEquals(me.uid, got.getFrom());
		// The message must carry type 65538, and its data must parse as a vcard whose card is
		// Li's.
		assertEquals(65538, got.getMessageType());
		assertEquals(li.uid, ZHMessageVcard.parseFrom(got.getMessageData()).getCard().getUid());

		// to a WeChat friend: the card goes with its link
		int before = WXAPIFactory.sent().size();
		// Sent requests are counted beforehand, so the new one is read at index before, whatever
		// earlier requests are already in WXAPIFactory's list.
		ProfileServer.byTag(card.getWindow().getDecorView(), 102).performClick();
		ProfileServer.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "分享给微信朋友");
		AppServers.waitFor(() -> WXAPIFactory.sent().size() > before);
		SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.sent().get(before);
		// The shared web page's URL must end with Li's share path.
		assertTrue(((WXWebpageObject) req.message.mediaObject).webpageUrl.endsWith("/share/user/" + li.uid));
	}
}
