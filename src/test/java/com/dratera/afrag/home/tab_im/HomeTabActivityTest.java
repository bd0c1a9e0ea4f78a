/*
 * Drives the home tab screen under Robolectric, with shadowed tab host, tab spec and local
 * activity manager classes so that the tab pages are built. The first test opens the home screen
 * through ImTestHost and clicks the opportunity tab. It then reads the next started activity and
 * the selected tab index. The other two tests build a view intent from IMUIUtils.linkForHome, pass
 * it to UriBrowseActivity and inspect the intent that activity starts. The last test sets the
 * "iflogin" preference first and delivers that intent to an already set-up HomeTabActivity through
 * newIntent.
 */
package com.dratera.afrag.home.tab_im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;

import com.dratera.a.Utils.SharedPreferencesUtils;
import com.dratera.zhislandim.ImTestHost;
import com.zenlato.app.R;
import com.zenlato.app.RealTabHost;
import com.zenlato.app.RealTabSpec;
import com.zenlato.app.ShadowLocalActivityManager;
import com.dratera.android.blog.LoginActivity;
import com.dratera.android.blog.UriBrowseActivity;
import com.dratera.android.util.IMUIUtils;
import com.dratera.lib.tabpage.TabBarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The home tabs: a guest who taps a tab that needs an account is sent to sign in and stays on the
 * experts tab; a link to a home tab (from a notification) opens the home screen on that tab, the
 * "我" tab too.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabSpec.class, ShadowLocalActivityManager.class})
public class HomeTabActivityTest {

	@Test
	public void guestTappingOrdersTabIsSentToLogin() {
		HomeTabActivity home = ImTestHost.open(HomeTabActivity.class);
		ViewGroup content = (ViewGroup) home.findViewById(android.R.id.tabcontent);
		// The professor list in the first tab page shows the starting tab was built before the
		// tap.
		assertNotNull(content.getChildAt(0).findViewById(R.id.listview_professor));

		// The click is performed on the parent of the view that getTabView returns, not on the tab
		// view itself.
		TabBarView tabBar = (TabBarView) home.findViewById(R.id.tab_bar);
		((View) tabBar.getTabView(HomeTabActivity.TAB_ID_OPPORTUNITY).getParent()).performClick();

		// getNextStartedActivity removes the recorded start it returns; if it returns null, the
		// test fails at getComponent.
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		// The tab bar must still be on TAB_ID_HOME_ACTIVITY, so the tap did not switch it to the
		// opportunity tab.
		assertEquals(HomeTabActivity.TAB_ID_HOME_ACTIVITY, tabBar.getSelectedIndex());
	}

	@Test
	public void homeLinkOpensHomeOnItsTab() {
		// linkForHome(2) gives the URI string for tab 2, which becomes the intent's data that
		// UriBrowseActivity is set up with.
		Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(IMUIUtils.linkForHome(2)));
		UriBrowseActivity browse = Robolectric.buildActivity(UriBrowseActivity.class, link).setup().get();

		Intent home = shadowOf(browse).getNextStartedActivity();
		assertEquals(HomeTabActivity.class.getName(), home.getComponent().getClassName());
		// The default of -1 makes a missing TAB_ID extra fail instead of matching.
		assertEquals(2, home.getIntExtra(HomeTabActivity.TAB_ID, -1));
		assertEquals(link.getData(), home.getParcelableExtra(HomeTabActivity.URI_BROWSE));
		// A second pop returning null means only the home screen was started.
		assertNull(shadowOf(browse).getNextStartedActivity());
		assertEquals(true, browse.isFinishing());
	}

	@Test
	public void linkToMyTabOpensIt() {
		// The user is marked as logged in through the "iflogin" preference before the home screen
		// is built, unlike in the guest test.
		SharedPreferencesUtils.saveBoolean(RuntimeEnvironment.getApplication(), "iflogin", true);
		ActivityController<HomeTabActivity> home = Robolectric.buildActivity(HomeTabActivity.class).setup();
		Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(IMUIUtils.linkForHome(HomeTabActivity.TAB_ID_MY)));
		UriBrowseActivity browse = Robolectric.buildActivity(UriBrowseActivity.class, link).setup().get();

		// The intent UriBrowseActivity started reaches the existing home screen through
		// onNewIntent, the path a link takes when the home screen is already open.
		home.newIntent(shadowOf(browse).getNextStartedActivity());
		TabBarView tabBar = (TabBarView) home.get().findViewById(R.id.tab_bar);
		// TAB_ID_MY is expected to select index 3, and the tab bar and the TabHost must both agree
		// on it.
		assertEquals(3, tabBar.getSelectedIndex());
		assertEquals(3, ((TabHost) home.get().findViewById(android.R.id.tabhost)).getCurrentTab());
	}
}
