package com.dratera.zhislandim.setting;

import static org.junit.Assert.assertEquals;

import com.dratera.android.blog.AppServers;
import com.dratera.android.task.ApiTasks;
import com.dratera.zhislandim.ImTestHost;
import com.zenlato.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The update check asked for from the "about" settings: the server has no newer client,
 * and the user is told so.
 */
@RunWith(RobolectricTestRunner.class)
public class UpgradeCheckTest extends ApiTasks.WithServer {

	@Test
	public void manualCheckTellsTheClientIsTheLatest() throws Exception {
		SettingAboutActivity about = ImTestHost.open(SettingAboutActivity.class);

		about.findViewById(R.id.view_setting_check_new_version).performClick();
		assertEquals("已是最新版本", AppServers.nextToast());
	}
}
