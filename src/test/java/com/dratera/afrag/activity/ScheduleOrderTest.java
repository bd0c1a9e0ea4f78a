/*
 * Seeds the store with a funded member and an order booked with the first seeded expert, then
 * signs the app in as that expert, in both the preferences and the saved IM user detail. The order
 * list loads over the network, so the test polls until rowShowing finds a row naming the member.
 * It then clicks that row's scheduling control, confirms the popup picker's default time with its
 * button, and polls the store until the order is accepted with a timer time in the expected
 * format.
 */
package com.dratera.afrag.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.dratera.android.blog.DrateRaApplication;
import com.dratera.afrag.feed.FeedScreens;
import com.dratera.android.blog.AppServers;
import com.dratera.android.im.dto.profile.IMUserDetail;
import com.dratera.android.util.UserUtilDao;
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

/**
 * For the expert: the orders taken as expert list the booking; the expert schedules the
 * call with the day/hour/minute picker, and the order is accepted with that time.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DrateRaApplication.class)
public class ScheduleOrderTest {
	@Rule
	public StubServerRule stub = new StubServerRule();

	@Test
	public void theExpertSchedulesTheCall() throws Exception {
		final Store store = stub.server.store();
		Store.User expert = store.experts().get(0);
		// Credits the member's account before the booking is made.
		store.addAccountLog(stub.me, "充值", 100000, "测试用户");
		// The order is placed by the rule's member with the expert; its id is used to read the
		// order back from the store after the click.
		final Store.Order booked = store.newOrder(stub.me, expert, "想咨询融资", 15, "", "13911112222");

		// signed in as the expert
		AppPreference.getInstance().setUserID(expert.uid);
		// The rule signed the member in; this replaces the id and token with the expert's.
		AppPreference.getInstance().setToken(store.issueToken(expert.uid));
		IMUserDetail detail = new IMUserDetail();
		detail.uid = expert.uid;
		detail.user_id = expert.uid;
		detail.name = expert.name;
		detail.vipType = 2;
		// The saved IM user detail is set too, so screens that read either the preference id or
		// the saved user see the expert.
		UserUtilDao.saveIMUser(RuntimeEnvironment.getApplication(), detail);

		final Activity orders = Robolectric.buildActivity(OrderListActivity.class).setup().get();
		final View[] row = new View[1];
		// The row array carries the found view out of the lambda; polling stops once a row shows
		// the member's name.
		AppServers.waitFor(() -> (row[0] = rowShowing(orders.getWindow().getDecorView(),
				stub.me.name)) != null);

		assertTrue(AppServers.shows(row[0], "预约时间"));
		// A new booking shows the scheduling control and not the re-booking one.
		assertFalse(AppServers.shows(row[0], "再次预约"));
		row[0].findViewById(R.id.tv_orderlist_orderdelay).performClick();
		PopupWindow picker = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication())
				.getLatestPopupWindow();
		// The first Button in the popup confirms whatever day, hour and minute the picker starts
		// on.
		FeedScreens.find(picker.getContentView(), Button.class).performClick();
		AppServers.waitFor(() -> store.order(booked.id).status == Store.ORDER_ACCEPTED);
		// Seconds are always 00 and the hour may have one or two digits, so a time such as
		// "9:05:00" or "14:30:00" after the date passes.
		assertTrue(store.order(booked.id).timerTime.matches("\\d{4}-\\d{2}-\\d{2} \\d{1,2}:\\d{2}:00"));
		assertEquals(booked.id, store.order(booked.id).id);
	}

	/** The list row (a direct child of the list) that shows the text. */
	static View rowShowing(View root, String text) {
		// Once a list is reached, only its direct children are checked and the search returns
		// there, with null if none shows the text.
		if (root instanceof android.widget.AbsListView) {
			ViewGroup list = (ViewGroup) root;
			for (int i = 0; i < list.getChildCount(); i++) {
				if (AppServers.shows(list.getChildAt(i), text)) {
					return list.getChildAt(i);
				}
			}
			return null;
		}
		// Other groups are searched depth first, and the first match found wins.
		if (root instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) root;
			for (int i = 0; i < g.getChildCount(); i++) {
				View r = rowShowing(g.getChildAt(i), text);
				if (r != null) {
					return r;
				}
			}
		}
		return null;
	}
}
