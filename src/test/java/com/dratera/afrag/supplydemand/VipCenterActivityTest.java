/*
 * Opens VipCenterActivity through the in-app link handled by UriMgr and checks what it shows for a
 * member and for an ordinary user. openCentre sets the stub member's role, stores the member's
 * fetched card in the local IM user table, fires the link from a blank activity and builds the
 * centre from the intent that started. The member test follows the share button to the
 * forward-destination picker, answers it with a friend and checks the chat screen started with my
 * card; the ordinary-user test follows the invite button to its dialog and checks the request
 * handed to the WeChat SDK.
 */
package com.dratera.afrag.supplydemand;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.dratera.afrag.UriMgr;
import com.dratera.afrag.feed.FeedScreens;
import com.dratera.afrag.im.profile.ProfileServer;
import com.dratera.android.blog.AppServers;
import com.dratera.android.blog.DrateRaApplication;
import com.dratera.android.util.IMUIUtils;
import com.dratera.android.util.UserUtilDao;
import com.dratera.improtocol.data.helper.DatabaseHelper;
import com.dratera.zhislandim.message.chat.ChatSessionFragActivity;
import com.dratera.zhislandim.message.chat.SelectForwardDestFragActivity;
import com.zenlato.app.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zenlato.stubs.api.Store;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The member centre, opened by its in-app link, shows my membership and what I can do with it (share my card, invite friends over WeChat). */
@RunWith(RobolectricTestRunner.class)
@Config(application = DrateRaApplication.class)
public class VipCenterActivityTest {
	@Rule
	public ProfileServer stub = new ProfileServer();

	/** Opens the centre by its link, after the app has read my card with the role stored for me. */
	private Activity openCentre(int role) throws Exception {
		// Set before the fetch so the card saved below carries this role.
		stub.me.roleType = role;
		UserUtilDao.saveIMUser(RuntimeEnvironment.getApplication(), ProfileServer.fetch(stub.me.uid));
		// A plain Activity is enough as the link's context; only the intent it starts is kept.
		Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
		UriMgr.instance().viewRes(screen, "zhislandim://com.blog/vipcenter");
		Intent started = shadowOf(screen).getNextStartedActivity();
		assertEquals(VipCenterActivity.class.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(VipCenterActivity.class, started).setup().get();
	}

	@Test
	public void aMemberSharesMyCardWithAFriend() throws Exception {
		Store.User zhao = stub.server.store().register("13700008803", "赵敏", "secret3", "顾问", "敏行咨询");
		// The friend is put in the local user table as well as on the server.
		DatabaseHelper.getHelper(RuntimeEnvironment.getApplication()).getUserDao()
				.createUserIfNotExist(zhao.uid, zhao.name);
		// Role 1 gives the member wording and the share button; role 0, in the other test, the
		// invite wording.
		Activity centre = openCentre(1);
		assertEquals("恭喜你已成为会员！", ((TextView) centre.findViewById(R.id.vip_center_text)).getText().toString());
		TextView button = (TextView) centre.findViewById(R.id.vip_center_button);
		assertEquals("分享给其他小伙伴儿", button.getText().toString());
		button.performClick();

		Intent pick = shadowOf(centre).getNextStartedActivityForResult().intent;
		assertEquals(SelectForwardDestFragActivity.class.getName(), pick.getComponent().getClassName());
		// The picker is not run; its result is hand-built with a single, non-group destination.
		shadowOf(centre).receiveResult(pick, Activity.RESULT_OK,
				new Intent().putExtra("selected_dest_id", zhao.uid).putExtra("selected_dest_is_group", false));
		Intent chat = shadowOf(centre).getNextStartedActivity();
		assertEquals(ChatSessionFragActivity.class.getName(), chat.getComponent().getClassName());
		// The -1 defaults make a missing extra fail; the chat must target the friend and carry my
		// uid as the card to send.
		assertEquals(zhao.uid, chat.getLongExtra("chat_id", -1));
		assertEquals(stub.me.uid, chat.getLongExtra("vcard_uid", -1));
	}

	@Test
	public void anOrdinaryUserIsAskedToInviteFriends() throws Exception {
		Activity centre = openCentre(0);
		assertEquals("邀请十个好友注册汇聚，即可成为会员！",
				((TextView) centre.findViewById(R.id.vip_center_text)).getText().toString());
		TextView button = (TextView) centre.findViewById(R.id.vip_center_button);
		assertEquals("马上成为会员", button.getText().toString());

		// the invitation goes to a WeChat friend as the app's download page for me
		int before = WXAPIFactory.sent().size();
		button.performClick();
		// Lets the click's dialog appear before it is searched for 分享给微信朋友.
		ShadowLooper.idleMainLooper();
		FeedScreens.tap(FeedScreens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "分享给微信朋友"));
		AppServers.waitFor(() -> WXAPIFactory.sent().size() > before);
		SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.sent().get(before);
		// WXSceneSession is the SDK's scene for a single chat; the page sent must be the app link
		// built for my uid.
		assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
		assertEquals(IMUIUtils.WXLinkForApp(stub.me.uid), ((WXWebpageObject) req.message.mediaObject).webpageUrl);
	}
}
