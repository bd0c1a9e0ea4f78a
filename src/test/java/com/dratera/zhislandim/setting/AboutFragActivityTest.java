package com.dratera.zhislandim.setting;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.zenlato.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** About: the page names the installed version (the manifest's) and the copyright. */
@RunWith(RobolectricTestRunner.class)
public class AboutFragActivityTest {

	@Test
	public void showsTheInstalledVersion() throws Exception {
		AboutFragActivity about = Robolectric.buildActivity(AboutFragActivity.class).setup().get();
		// The expected version is read at run time, so the test follows whatever the manifest
		// declares rather than a fixed number.
		String installed = about.getPackageManager().getPackageInfo(about.getPackageName(), 0).versionName;
		assertEquals("当前版本：" + installed, ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
		// Both texts are compared exactly, with no prefix or suffix added.
		assertEquals(about.getString(R.string.about_copyright_content),
				((TextView) about.findViewById(R.id.textview_about)).getText().toString());
	}
}
