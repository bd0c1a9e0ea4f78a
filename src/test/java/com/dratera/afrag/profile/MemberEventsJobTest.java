package com.dratera.afrag.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dratera.afrag.activity.ActivityDetailFragActivity;
import com.dratera.android.util.PreferenceUtil;
import com.dratera.improtocol.AppPreference;
import com.zenlato.stubs.api.ApiServer;
import com.zenlato.stubs.api.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

/**
 * M6: the events a member joined (and not the ones only launched by others), a row opening the
 * event's detail.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberEventsJobTest {

	private ApiServer api;
	private Store.User me;
	private Store.User owner;

	@Before
	public void setUp() throws Exception {
		AppPreference.release();
		api = new ApiServer(new Store());
		System.setProperty("dratera.server", "127.0.0.1:" + api.start(0));
		me = api.store().register("13900000007", "Joiner", "pw", "", "");
		owner = api.store().register("13900000008", "Host", "pw", "", "");
		AppPreference.getInstance().setUserID(me.uid);
		AppPreference.getInstance().setToken(api.store().issueToken(me.uid));
		PreferenceUtil.setUserID(me.uid);
	}

	@After
	public void tearDown() {
		api.stop();
		System.clearProperty("dratera.server");
		AppPreference.release();
	}

	static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
	}

	static TextView find(View v, String text) {
		if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().contains(text)) {
			return (TextView) v;
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				TextView t = find(g.getChildAt(i), text);
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}

	private Store.Event event(String title) {
		Store.Event e = api.store().newEvent(owner);
		long now = System.currentTimeMillis() / 1000;
		e.title = title;
		e.location = "";
		e.des = "";
		e.type = "";
		e.source = "";
		e.start = now + 3600;
		return e;
	}

	@Test
	public void joinedEventsListAndOpen() throws Exception {
		Store.Event joined = event("高球会");
		event("家宴");
		api.store().signUp(joined, me.uid, true);

		Intent i = new Intent(RuntimeEnvironment.getApplication(), ActivityUserListActivity.class)
				.putExtra(ActivityUserListActivity.KEY_ID, me.uid)
				.putExtra(ActivityUserListActivity.KEY_TYPE, ActivityUserListActivity.JOIN_ACTIVITY);
		ActivityUserListActivity screen = Robolectric.buildActivity(ActivityUserListActivity.class, i)
				.setup().get();
		View root = screen.getWindow().getDecorView();
		waitFor(() -> find(root, "高球会") != null);
		assertNull(find(root, "家宴"));

		View row = find(root, "高球会");
		while (!(row.getParent() instanceof ListView)) {
			row = (View) row.getParent();
		}
		ListView list = (ListView) row.getParent();
		list.performItemClick(row, list.getPositionForView(row), 0);
		Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
		assertEquals(ActivityDetailFragActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(joined.id, next.getLongExtra(ActivityDetailFragActivity.ACTIVITY_ID, -1));
	}
}
