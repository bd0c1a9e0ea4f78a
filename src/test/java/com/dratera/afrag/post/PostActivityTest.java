package com.dratera.afrag.post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.dratera.afrag.activity.StubServerRule;
import com.dratera.android.blog.DrateRaApplication;
import com.dratera.android.datacache.OrmDBHelper;
import com.dratera.android.dto.PostActivityInfo;
import com.dratera.lib.load.LoadService;
import com.zenlato.app.R;
import com.zenlato.stubs.api.Store;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * M2: publishing an event in a group. A form without a title is refused by the app's own check; a
 * complete one is queued, and the send queue puts it in the group on the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DrateRaApplication.class)
public class PostActivityTest {
	/** The queue sends at once; its requests go to the local server, not to a real host. */
	@Rule
	public StubServerRule stub = new StubServerRule();

	private static final long GROUP = 7L;
	private static final int BTN_OK = 1000;

	private PostActivityFragActivity open() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostActivityFragActivity.class);
		intent.putExtra(PostActivityFragActivity.GROUP_ID, GROUP);
		return Robolectric.buildActivity(PostActivityFragActivity.class, intent).setup().get();
	}

	private static void pickTime(Activity post, int field) {
		post.findViewById(field).performClick();
		((DatePickerDialog) ShadowDialog.getLatestDialog())
				.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		((TimePickerDialog) ShadowDialog.getLatestDialog())
				.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void anEventWithoutTitleIsRefused() {
		PostActivityFragActivity post = open();
		post.onTitleClicked(null, BTN_OK);
		assertEquals("请填写活动标题", ShadowToast.getTextOfLatestToast());
		assertFalse(post.isFinishing());
	}

	@Test
	public void aCompleteEventIsSentToItsGroup() throws Exception {
		PostActivityFragActivity post = open();
		((EditText) post.findViewById(R.id.et_title)).setText("读书会：管理的常识");
		((EditText) post.findViewById(R.id.et_post_activity_location)).setText("北京朝阳");
		((EditText) post.findViewById(R.id.et_post_activity_desc)).setText("一起读一本书");
		// start and end through the date and the time dialogs (both keep today's date and time)
		pickTime(post, R.id.tv_post_activity_start);
		pickTime(post, R.id.tv_post_activity_end);
		// the type picker answers with the chosen type
		post.findViewById(R.id.tv_post_activity_type).performClick();
		ShadowActivity.IntentForResult picker = shadowOf(post).getNextStartedActivityForResult();
		ArrayList<Serializable> chosen = new ArrayList<Serializable>();
		chosen.add("读书会");
		shadowOf(post).receiveResult(picker.intent, Activity.RESULT_OK,
				new Intent().putExtra("result_select", chosen));

		post.onTitleClicked(null, BTN_OK);

		assertTrue(post.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(post).getResultCode());
		List<PostActivityInfo> queued = OrmDBHelper.getHelper().getPostActivityDao()
				.getAllLoadsByGroupId(GROUP);
		assertEquals(1, queued.size());
		assertEquals("读书会：管理的常识", queued.get(0).title);
		assertEquals("读书会", queued.get(0).type);

		// The host runs the send queue's service, which posts the event to the group.
		Robolectric.buildService(LoadService.class).create().startCommand(0, 1);
		StubServerRule.waitFor(() -> !stub.server.store().events().isEmpty());
		Store.Event sent = stub.server.store().events().get(0);
		assertEquals("读书会：管理的常识", sent.title);
		assertEquals(GROUP, sent.groupId);
	}
}
