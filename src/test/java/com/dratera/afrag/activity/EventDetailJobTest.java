/*
 * Exercises ActivityDetailFragActivity against the rule's server, which starts with a member
 * account. setUp registers a separate owner; event() creates that owner's event with a given
 * sign-up limit, and open() starts the detail screen on its id. The tests cover a sign-up that
 * flips the button and lists the member, and a share that sends a WeChat webpage card. They also
 * cover a full event with a disabled button, an owner edit saved through PostActivityFragActivity
 * and LoadService, and an owner delete confirmed in a dialog.
 */
package com.dratera.afrag.activity;

import static com.dratera.afrag.feed.FeedScreens.tap;
import static com.dratera.afrag.feed.FeedScreens.find;
import static com.dratera.android.blog.AppServers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dratera.afrag.post.PostActivityFragActivity;
import com.dratera.lib.load.LoadService;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zenlato.app.R;
import com.zenlato.stubs.api.Store;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/**
 * From an event's detail: a member signs up and finds the name in its sign-up list, and shares
 * the event to WeChat with its page's link; a full event refuses the sign-up; its owner edits it (the
 * form keeps its group and id) or deletes it.
 */
@RunWith(RobolectricTestRunner.class)
public class EventDetailJobTest {

	@Rule
	public StubServerRule stub = StubServerRule.freshProcess(false, "13900000002", "Member");
	private Store.User owner;

	@Before
	public void setUp() {
		// The owner is a second account, so the rule's member is never the event's owner; the
		// owner tests switch to it with signIn.
		owner = stub.server.store().register("13900000001", "Owner", "pw", "", "");
	}

	private Store.Event event(String title, int limited) {
		Store.Event e = stub.server.store().newEvent(owner);
		// Times are in seconds: start is 86400 s (one day) ahead and end 90000 s ahead, so the
		// event lasts 3600 s.
		long now = System.currentTimeMillis() / 1000;
		e.title = title;
		e.location = "会展中心";
		e.des = "年会";
		e.type = "";
		e.source = "";
		e.start = now + 86400;
		e.end = now + 90000;
		// The tests that sign up, edit or delete pass 0 here, and the full-event test passes 1.
		e.limited = limited;
		return e;
	}

	private ActivityDetailFragActivity open(Store.Event e) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), ActivityDetailFragActivity.class);
		i.putExtra(ActivityDetailFragActivity.ACTIVITY_ID, e.id);
		return Robolectric.buildActivity(ActivityDetailFragActivity.class, i).setup().get();
	}

	@Test
	public void signUpAndSeeTheNameInTheList() throws Exception {
		Store.Event e = event("创业沙龙", 0);
		ActivityDetailFragActivity screen = open(e);
		TextView title = screen.findViewById(R.id.tv_activity_title);
		// The detail loads after setup, so the test waits for the title before reading the sign-up
		// button.
		waitFor(() -> "创业沙龙".equals(title.getText().toString()));
		TextView sign = screen.findViewById(R.id.action_detail_appleregist);
		assertEquals("我要报名", sign.getText().toString());

		sign.performClick();
		// The button text changes only once the sign-up request returns, and only then is the
		// store's list checked.
		waitFor(() -> "取消报名".equals(sign.getText().toString()));
		assertTrue(stub.server.store().signedUp(e).contains(stub.me.uid));

		screen.findViewById(R.id.tv_act_detail_registed_count).performClick();
		// Clicking the count starts the list screen; that intent is built into
		// FragRegistedUsersActivity, which must come to show the member's name.
		Intent next = org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity();
		FragRegistedUsersActivity list = Robolectric.buildActivity(FragRegistedUsersActivity.class, next)
				.setup().get();
		View root = list.getWindow().getDecorView();
		waitFor(() -> find(root, "Member") != null);

		// shared to a WeChat friend: the card links to the event's page and tells what it is
		int before = WXAPIFactory.sent().size();
		screen.onTitleClicked(null, 202);
		tap(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "分享给微信朋友"));
		// The request at index before is the one this share added, since before holds the count of
		// sends made earlier.
		waitFor(() -> WXAPIFactory.sent().size() > before);
		WXMediaMessage card = ((SendMessageToWX.Req) WXAPIFactory.sent().get(before)).message;
		assertEquals("年会", card.description);
		String page = ((WXWebpageObject) card.mediaObject).webpageUrl;
		// The card's webpageUrl is fetched, and its page must contain the event title, so the link
		// leads to this event.
		assertTrue(new String(new java.net.URL(page).openStream().readAllBytes(), "UTF-8").contains("创业沙龙"));
	}

	@Test
	public void aFullEventRefusesTheSignUp() throws Exception {
		Store.Event e = event("小范围座谈", 1);
		// The owner takes the only place (limit 1) before the screen opens, so the member sees
		// "报名已满" on a disabled button.
		stub.server.store().signUp(e, owner.uid, true);
		ActivityDetailFragActivity screen = open(e);
		TextView sign = screen.findViewById(R.id.action_detail_appleregist);
		waitFor(() -> "报名已满".equals(sign.getText().toString()));
		assertTrue(!sign.isEnabled());
	}

	@Test
	public void theOwnerEditsTheEvent() throws Exception {
		Store.Event e = event("季度私董会", 0);
		// groupId 55 is set before editing so that the test can check the saved event still
		// carries it.
		e.groupId = 55;
		e.type = "私董会";
		stub.signIn(owner);
		ActivityDetailFragActivity screen = open(e);
		TextView title = screen.findViewById(R.id.tv_activity_title);
		waitFor(() -> "季度私董会".equals(title.getText().toString()));

		screen.onTitleClicked(null, 201);
		View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		tap(find(sheet, "编辑"));
		// The edit form is started for result; its intent is built into PostActivityFragActivity,
		// which must show the current title.
		Intent toForm = Shadows.shadowOf(screen).getNextStartedActivityForResult().intent;
		PostActivityFragActivity form = Robolectric.buildActivity(PostActivityFragActivity.class, toForm)
				.setup().get();
		EditText formTitle = form.findViewById(R.id.et_title);
		assertEquals("季度私董会", formTitle.getText().toString());
		formTitle.setText("季度私董会（改期）");
		// Saving finishes the form, and the change reaches the store only when the test runs
		// LoadService with the service intent the form started.
		form.onTitleClicked(null, 1000);
		assertTrue(form.isFinishing());
		Robolectric.buildService(LoadService.class,
				Shadows.shadowOf(form.getApplication()).getNextStartedService()).create().startCommand(0, 1);
		waitFor(() -> "季度私董会（改期）".equals(stub.server.store().event(e.id).title));
		// Exactly one event remains, with the same id and groupId, so the edit updated the event
		// rather than posting a new one.
		assertEquals(1, stub.server.store().events().size());
		assertEquals(55, stub.server.store().event(e.id).groupId);
	}

	@Test
	public void theOwnerDeletesTheEvent() throws Exception {
		Store.Event e = event("取消的沙龙", 0);
		stub.signIn(owner);
		ActivityDetailFragActivity screen = open(e);
		TextView title = screen.findViewById(R.id.tv_activity_title);
		waitFor(() -> "取消的沙龙".equals(title.getText().toString()));

		screen.onTitleClicked(null, 201);
		tap(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除"));
		((android.app.AlertDialog) ShadowDialog.getLatestDialog())
				.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		// After "删除" and the confirm dialog's positive button, the screen finishes and the store
		// must hold no events.
		waitFor(screen::isFinishing);
		assertTrue(stub.server.store().events().isEmpty());
	}

}
