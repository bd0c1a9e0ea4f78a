/*
 * Signs in a local user, stores the favourites user under a fixed id, opens that user's settings
 * screen and clicks the row tagged 1002, expecting a chat screen for the same id to be started.
 */
package com.dratera.zhislandim.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.dratera.android.blog.DrateRaApplication;
import com.dratera.android.blog.setting.SettingRow;
import com.dratera.improtocol.data.helper.DatabaseHelper;

import com.dratera.zhislandim.ImTestHost;
import com.dratera.zhislandim.message.chat.ChatSessionFragActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The favourites system user's settings page opens its messages. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DrateRaApplication.class, qualifiers = "w360dp-h640dp-xhdpi")
public class FavoriteSettingsTest {

	private static final long FAVORITES_USER = 7998392938210023412L;

	@Before
	public void signedIn() {
		// Sign-in comes first because DatabaseHelper opens the store of the signed-in user; the
		// favourites user is then created in that store.
		ImTestHost.signIn(1001L);
		DatabaseHelper.getHelper().getUserDao().createUserIfNotExist(FAVORITES_USER, "收藏");
	}

	@After
	public void closeStore() {
		// Releasing the store after each test keeps a later test from opening this user's data.
		DatabaseHelper.forRelease();
	}

	@Test
	public void readMessagesRowOpensTheChat() {
		Activity activity = ImTestHost.open(UserFavoriteSettingFragActivity.class, new Intent()
				.putExtra("friend_uid", FAVORITES_USER));

		View row = findRow(activity.getWindow().getDecorView(), 1002);
		assertNotNull("the read-messages row", row);
		row.performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(ChatSessionFragActivity.class.getName(), next.getComponent().getClassName());
		// getLongExtra falls back to 0 when chat_id is missing, so a missing extra fails here too.
		assertEquals(FAVORITES_USER, next.getLongExtra("chat_id", 0));
	}

	/**
	 * Searches depth first, a view before its children, for a view tagged with a SettingRow of the
	 * given id; returns the first match, or null when no view in the tree has one.
	 */
	private static View findRow(View v, int id) {
		if (v.getTag() instanceof SettingRow && ((SettingRow) v.getTag()).id == id) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = findRow(((ViewGroup) v).getChildAt(i), id);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
