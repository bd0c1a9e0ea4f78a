package com.dratera.zhislandim.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.TextView;
import android.widget.Toast;

import com.dratera.zhislandim.ImTestHost;
import com.zenlato.app.R;
import com.zenlato.stubs.api.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The update check (job B5) asked for from the "about" settings: the server has no newer client,
 * and the user is told so.
 */
@RunWith(RobolectricTestRunner.class)
public class UpgradeCheckTest {

	private ApiServer server;

	@Before
	public void startServer() throws Exception {
		server = new ApiServer();
		System.setProperty("dratera.server", "127.0.0.1:" + server.start(0));
	}

	@After
	public void stopServer() {
		server.stop();
		System.clearProperty("dratera.server");
	}

	@Test
	public void manualCheckTellsTheClientIsTheLatest() throws Exception {
		SettingAboutActivity about = ImTestHost.open(SettingAboutActivity.class);

		about.findViewById(R.id.view_setting_check_new_version).performClick();
		for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
		Toast toast = ShadowToast.getLatestToast();
		assertNotNull(toast);
		TextView message = (TextView) toast.getView().findViewById(R.id.tv_remind);
		assertEquals("已是最新版本", message.getText().toString());
	}
}
