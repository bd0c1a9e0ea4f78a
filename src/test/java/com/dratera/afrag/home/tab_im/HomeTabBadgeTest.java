/*
 * Checks the unread badge on the message tab by inserting message feed rows into the database and
 * then letting the main looper run. The badge helper walks the tab's view tree depth first. It
 * returns the text of the first visible TextView made only of digits, so hidden subtrees and
 * non-numeric labels are skipped.
 */
package com.dratera.afrag.home.tab_im;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dratera.zhislandim.ImTestHost;
import com.zenlato.app.R;
import com.zenlato.app.RealTabHost;
import com.zenlato.app.RealTabSpec;
import com.zenlato.app.ShadowLocalActivityManager;
import com.dratera.improtocol.data.helper.DatabaseHelper;
import com.dratera.lib.tabpage.TabBarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * Unread badge: when conversations gain unread messages, the message tab shows their
 * total; when they are read, the badge goes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabSpec.class, ShadowLocalActivityManager.class})
public class HomeTabBadgeTest {

	/** The number the tab's badge shows, or "" when no badge shows. */
	private static String badge(View v) {
		// A hidden view gives "" even if its children hold numbers, so a hidden badge counts as no
		// badge.
		if (v.getVisibility() != View.VISIBLE) {
			return "";
		}
		// matches needs the whole text to be digits, so "5" is taken but any label with other
		// characters is not.
		if (v instanceof TextView && ((TextView) v).getText().toString().matches("\\d+")) {
			return ((TextView) v).getText().toString();
		}
		if (v instanceof ViewGroup) {
			// Children are searched in order, and the first non-empty result wins.
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				String b = badge(((ViewGroup) v).getChildAt(i));
				if (!b.isEmpty()) {
					return b;
				}
			}
		}
		return "";
	}

	@Test
	public void messageTabShowsTheUnreadTotal() throws Exception {
		HomeTabActivity home = ImTestHost.open(HomeTabActivity.class);
		View messageTab = ((TabBarView) home.findViewById(R.id.tab_bar)).getTabView(HomeTabActivity.TAB_ID_MESSAGE);
		assertEquals("", badge(messageTab));

		// The expected 5 is the 2 plus the 3 passed as second arguments for the two uids.
		// idleMainLooper runs the queued main-thread work so the badge is updated before the
		// check.
		DatabaseHelper.getHelper().getMsgFeedDao().insert(1001L, 2, -1, false);
		DatabaseHelper.getHelper().getMsgFeedDao().insert(1002L, 3, -1, false);
		ShadowLooper.idleMainLooper();
		assertEquals("5", badge(messageTab));

		// Inserting the same two uids again with the last argument set to true must remove the
		// badge.
		DatabaseHelper.getHelper().getMsgFeedDao().insert(1001L, 2, -1, true);
		DatabaseHelper.getHelper().getMsgFeedDao().insert(1002L, 3, -1, true);
		ShadowLooper.idleMainLooper();
		assertEquals("", badge(messageTab));
	}
}
