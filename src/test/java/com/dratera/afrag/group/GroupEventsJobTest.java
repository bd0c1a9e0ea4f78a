/*
 * Opens a group's events list in a CommonFragActivity built from DiscoverFrag's creator and title
 * runnable, then fills and submits the publish form. The form covers text fields, start and end
 * date-time pickers, and a type given as a faked picker result. Submitting only queues the event:
 * the test starts LoadService itself from the recorded service intent and waits for the stub
 * server's store to hold it. It also checks that another group's list stays empty while the send
 * is pending, that the open list shows the event once the local table is empty, and that a freshly
 * opened list fetches it from the server.
 */
package com.dratera.afrag.group;

import static com.dratera.afrag.feed.FeedScreens.find;
import static com.dratera.android.blog.AppServers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dratera.afrag.activity.StubServerRule;
import com.dratera.afrag.CommonFragActivity;
import com.dratera.afrag.post.PostActivityFragActivity;
import com.dratera.afrag.select.FragSelectActivity;
import com.dratera.android.datacache.OrmDBHelper;
import com.dratera.lib.load.LoadService;
import com.zenlato.app.R;
import com.zenlato.stubs.api.Store;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A member opens a group's events (the list DiscoverFrag builds), publishes one from its
 * title button (form, time pickers, type picker, queue) and finds it in the group's list.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupEventsJobTest {

	/**
	 * The group id whose events list is opened and that the published event must carry; GROUP + 1
	 * serves as the other group.
	 */
	private static final long GROUP = 77;
	@Rule
	public StubServerRule stub = StubServerRule.freshProcess(false, "13900000003", "Organiser");

	/**
	 * Accepts the date dialog, then idles the main looper so the time dialog can show, then
	 * accepts that; each pick needs both steps in this order.
	 */
	private static void pickDateThenTime() {
		Dialog date = ShadowDialog.getLatestDialog();
		((DatePickerDialog) date).onClick(date, DialogInterface.BUTTON_POSITIVE);
		ShadowLooper.idleMainLooper();
		Dialog time = ShadowDialog.getLatestDialog();
		((TimePickerDialog) time).onClick(time, DialogInterface.BUTTON_POSITIVE);
		// A second idle lets the form apply the picked time before the next step.
		ShadowLooper.idleMainLooper();
	}

	private CommonFragActivity groupEvents() {
		return groupEvents(GROUP);
	}

	/**
	 * Builds the list screen the way the discover page would, with title button 137 bound to
	 * DiscoverFrag's TitleRun for this group.
	 */
	private CommonFragActivity groupEvents(long group) {
		CommonFragActivity.CommonFragParams params = new CommonFragActivity.CommonFragParams();
		params.enableBack = true;
		params.title = "活动";
		params.fragCreator = new DiscoverFrag.ActivityFragCreator(group);
		params.addTitleBtn(137, false, null, R.drawable.tab_edit_rbtn);
		params.runnable = new DiscoverFrag.TitleRun(group);
		Intent i = CommonFragActivity.createIntent(
				org.robolectric.RuntimeEnvironment.getApplication(), params);
		return stub.open(CommonFragActivity.class, i);
	}

	@Test
	public void publishAnEventAndFindItInTheGroup() throws Exception {
		CommonFragActivity list = groupEvents();
		View root = list.getWindow().getDecorView();
		// the empty list offers to organise one
		waitFor(() -> null != find(root, "我来组织一个活动"));

		// The test calls the title handler directly with 137, the id added in groupEvents, instead
		// of tapping a view.
		list.onTitleClicked(null, 137);
		Intent toForm = Shadows.shadowOf(list).getNextStartedActivity();
		assertEquals(PostActivityFragActivity.class.getName(), toForm.getComponent().getClassName());
		PostActivityFragActivity form = stub.open(PostActivityFragActivity.class, toForm);

		((EditText) form.findViewById(R.id.et_title)).setText("读书会");
		((EditText) form.findViewById(R.id.et_post_activity_location)).setText("图书馆");
		((EditText) form.findViewById(R.id.et_post_activity_desc)).setText("一起读一本书");
		((EditText) form.findViewById(R.id.et_post_activity_limit)).setText("30");
		form.findViewById(R.id.tv_post_activity_start).performClick();
		pickDateThenTime();
		form.findViewById(R.id.tv_post_activity_end).performClick();
		pickDateThenTime();
		// no type yet: the form's own check keeps it
		form.onTitleClicked(null, 1000);
		assertTrue(!form.isFinishing());
		assertTrue(stub.server.store().events().isEmpty());

		form.findViewById(R.id.tv_post_activity_type).performClick();
		// The type picker is started for a result, so the test answers it directly rather than
		// running FragSelectActivity.
		Intent toType = Shadows.shadowOf(form).getNextStartedActivityForResult().intent;
		assertEquals(FragSelectActivity.class.getName(), toType.getComponent().getClassName());
		// The faked result is a list of Serializable values under INK_RESULT holding one type
		// name.
		ArrayList<Serializable> picked = new ArrayList<Serializable>();
		picked.add("读书会");
		Shadows.shadowOf(form).receiveResult(toType, Activity.RESULT_OK,
				new Intent().putExtra(FragSelectActivity.INK_RESULT, picked));
		assertEquals("读书会", ((TextView) form.findViewById(R.id.tv_post_activity_type)).getText().toString());

		form.onTitleClicked(null, 1000);
		// The latest toast text is the failure message, so a refused submit shows why.
		assertTrue(ShadowToast.getTextOfLatestToast(), form.isFinishing());
		// another group's events, opened while this one still waits to be sent, are empty
		CommonFragActivity other = groupEvents(GROUP + 1);
		View otherRoot = other.getWindow().getDecorView();
		waitFor(() -> null != find(otherRoot, "我来组织一个活动"));
		// the host runs the load service the queue asked for
		Intent service = Shadows.shadowOf(form.getApplication()).getNextStartedService();
		// startCommand(0, 1) passes no flags and start id 1.
		Robolectric.buildService(LoadService.class, service).create().startCommand(0, 1);
		waitFor(() -> !stub.server.store().events().isEmpty());
		Store.Event e = stub.server.store().events().get(0);
		assertEquals("读书会", e.title);
		assertEquals(GROUP, e.groupId);
		// The limit typed as "30" reaches the server as the number 30.
		assertEquals(30, e.limited);

		// the list left open shows it at once; a fresh one has it from the server
		waitFor(() -> null != find(root, "读书会")
				&& OrmDBHelper.getHelper().getPostActivityDao().countOf() == 0);
		// Lets any pending main-thread work run before the other list is checked.
		ShadowLooper.idleMainLooper();
		assertTrue(!other.isFinishing());
		// A list opened after sending has no local copy to show, so it can only find the event
		// through the server.
		CommonFragActivity again = groupEvents();
		View root2 = again.getWindow().getDecorView();
		waitFor(() -> null != find(root2, "读书会"));
	}
}
