package com.dratera.afrag.supplydemand;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dratera.afrag.activity.StubServerRule;
import com.dratera.afrag.profile.SupDemDisplayActivity;
import com.dratera.android.blog.DrateRaApplication;
import com.zenlato.stubs.api.Store;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** N3 and N5: my posts list what I published; a row opens the post's display. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DrateRaApplication.class)
public class MyOpportunitiesTest {
	@Rule
	public StubServerRule stub = new StubServerRule();

	@Test
	public void myPostShowsAndOpens() throws Exception {
		final Store.Supply mine = stub.server.store().newSupply(stub.me, 1, "提供财务顾问服务",
				"十年经验", "财务", "", 0, 0);
		final Activity list = Robolectric.buildActivity(MyOpportunitiesActivity.class).setup().get();
		final View[] row = new View[1];
		StubServerRule.waitFor(() -> (row[0] = find(list.getWindow().getDecorView(),
				mine.title)) != null);
		// the title text sits in its row; the row is what a tap hits
		View r = row[0];
		while (!(r.getParent() instanceof android.widget.AbsListView)) {
			r = (View) r.getParent();
		}
		r.performClick();
		Intent open = shadowOf(list).getNextStartedActivity();
		assertEquals(SupDemDisplayActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(mine.id, open.getLongExtra(SupDemDisplayActivity.INK_SUPDEM_ID, -1));
	}

	/** The text view showing text (the row pads the title with leading spaces). */
	static View find(View v, String text) {
		if (v instanceof TextView && ((TextView) v).getText().toString().trim().equals(text)) {
			return v;
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				View f = find(g.getChildAt(i), text);
				if (f != null) {
					return f;
				}
			}
		}
		return null;
	}
}
