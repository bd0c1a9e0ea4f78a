/*
 * Opens an expert's skill form with the member passed as a serializable extra. The first test
 * signs in as a seeded expert through AppPreference with a token the stub store issues. It waits
 * for the skill title, ticks a language in the popup, edits the detail and saves. It then checks
 * what the store holds. The second test opens the form for a member who has no skill, and checks
 * that saving is refused and the form stays open.
 */
package com.dratera.afrag.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dratera.android.blog.AppServers;
import com.dratera.a.anew.MyProSkillActivity;
import com.dratera.afrag.feed.FeedScreens;
import com.dratera.android.blog.DrateRaApplication;
import com.dratera.android.im.dto.profile.IMUserDetail;
import com.dratera.improtocol.AppPreference;
import com.zenlato.app.R;
import com.zenlato.stubs.api.Store;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** An expert's skill form shows the skill the server holds; a language ticked in its window and the edit are sent on saving; one that did not load is not saved over. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DrateRaApplication.class)
public class ExpertSkillTest {
	@Rule
	public StubServerRule stub = new StubServerRule();

	@Test
	public void anExpertEditsTheSkill() throws Exception {
		// The first expert the store lists is used, and its stored skill is the one the form
		// shows.
		final Store.User expert = stub.server.store().experts().get(0);
		AppPreference.getInstance().setUserID(expert.uid);
		// The form calls the server as this expert, using the token the stub store issued for that
		// uid.
		AppPreference.getInstance().setToken(stub.server.store().issueToken(expert.uid));
		IMUserDetail me = new IMUserDetail();
		me.uid = expert.uid;
		me.name = expert.name;
		me.vipType = 2;
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyProSkillActivity.class);
		intent.putExtra("user_id", me);
		final Activity form = Robolectric.buildActivity(MyProSkillActivity.class, intent).setup().get();
		final TextView title = (TextView) form.findViewById(R.id.tv_myproskill_skill);
		// The title fills in only after the server's skill arrives.
		AppServers.waitFor(() -> expert.skill.title.equals(title.getText().toString()));

		form.findViewById(R.id.ll_myproskill_language).performClick();
		// The language choices live in a popup window, so they are found in its content view
		// rather than in the activity.
		View languages = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		FeedScreens.tap(FeedScreens.find(languages, "粤语"));
		FeedScreens.tap(FeedScreens.find(languages, "确定"));
		((EditText) form.findViewById(R.id.et_myproskill_skilldetail)).setText("十五年并购经验");
		form.findViewById(R.id.tv_myproskill_sub).performClick();
		// The form finishes only after a successful save, so finishing marks the moment the store
		// can be read.
		AppServers.waitFor(form::isFinishing);
		assertEquals("十五年并购经验", stub.server.store().user(expert.uid).skill.desc);
		assertEquals("普通话,粤语,英语", stub.server.store().user(expert.uid).skill.language);
	}

	@Test
	public void aSkillThatDidNotLoadIsNotSavedOver() throws Exception {
		// the server holds no skill of this member's: the form says why and saves nothing
		IMUserDetail me = new IMUserDetail();
		// stub.me is an ordinary member, so the server returns no skill for this form.
		me.uid = stub.me.uid;
		me.name = stub.me.name;
		// Clearing earlier toasts makes the next toast the one the form shows on load.
		ShadowToast.reset();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyProSkillActivity.class);
		intent.putExtra("user_id", me);
		Activity form = Robolectric.buildActivity(MyProSkillActivity.class, intent).setup().get();
		assertEquals("您还不是专家", AppServers.nextToast());
		form.findViewById(R.id.tv_myproskill_sub).performClick();
		// The refusal shows a toast, and the form stays open without sending anything.
		assertEquals("网络不给力", ShadowToast.getTextOfLatestToast());
		assertFalse(form.isFinishing());
	}
}
