package com.dratera.afrag.lookfor;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

/**
 * M7: search by keyword; the results' events tab lists the events whose title, description or
 * place holds it.
 */
@RunWith(RobolectricTestRunner.class)
public class EventSearchJobTest {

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
	public void keywordFindsEventsInTheEventsTab() throws Exception {
		Store.Event hit = event("读书会");
		hit.des = "本月共读经典";
		event("高球会");

		Intent i = new Intent(RuntimeEnvironment.getApplication(), FragFilterResultTabActivity.class)
				.putExtra(FragFilterResultTabActivity.FILTER_RESULT_KEYWORD, "经典")
				.putExtra(FragFilterResultTabActivity.FILTER_RESULT_TITLE, "经典");
		FragFilterResultTabActivity screen = Robolectric.buildActivity(FragFilterResultTabActivity.class, i)
				.setup().get();
		View root = screen.getWindow().getDecorView();
		View tab = find(root, "活动");
		while (!tab.hasOnClickListeners()) {
			tab = (View) tab.getParent();
		}
		tab.performClick();
		waitFor(() -> find(root, "读书会") != null);
		assertNull(find(root, "高球会"));
	}
}
