/*
 * Checks that the settings screen's clear-cache row empties the general and header image disk
 * caches. It also checks that the progress dialog goes away when the screen is paused and stopped
 * before the clearing ends.
 */
package com.dratera.zhislandim.setting;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.dratera.zhislandim.ImTestHost;
import com.zenlato.app.R;
import com.dratera.android.blog.AppServers;
import com.dratera.lib.bitmap.ImageCache;

import java.io.ByteArrayInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Clear cache: the settings row empties the image caches on disk. */
@RunWith(RobolectricTestRunner.class)
public class SettingHomeClearCacheTest {

	@Test
	public void clearCacheRowEmptiesTheImageCaches() throws Exception {
		SettingHomeFragActivity settings = ImTestHost.open(SettingHomeFragActivity.class);
		final String photo = "http://img.example/a.jpg";
		final String avatar = "http://img.example/b.jpg";
		// One file is put into each of the two caches under different URLs, so both caches are
		// checked separately.
		ImageCache.getInstance().putFileToDiskCache(photo, new ByteArrayInputStream(new byte[] {1, 2}));
		ImageCache.getHeaderCacheInstance().putFileToDiskCache(avatar, new ByteArrayInputStream(new byte[] {3}));
		// The precondition shows the disk cache really holds the entry before it is cleared.
		assertTrue(ImageCache.getInstance().containBitmap(photo));

		// Earlier toasts are cleared, so any toast that appears now signals the end of the
		// clearing.
		ShadowToast.reset();
		settings.findViewById(R.id.clear_cache_layout).performClick();
		// The cache contents are checked only after a toast shows.
		AppServers.waitFor(() -> ShadowToast.getLatestToast() != null);
		assertFalse(ImageCache.getInstance().containBitmap(photo));
		assertFalse(ImageCache.getHeaderCacheInstance().containBitmap(avatar));
	}

	@Test
	public void theProgressIsGoneWhenTheUserLeftMeanwhile() throws Exception {
		// The controller is kept so the test can drive the screen's lifecycle after the click.
		ActivityController<SettingHomeFragActivity> settings = Robolectric.buildActivity(SettingHomeFragActivity.class).setup();
		settings.get().findViewById(R.id.clear_cache_layout).performClick();
		// The click shows the progress dialog registered under DIALOG_CLEAN_CATCH.
		assertNotNull(shadowOf(settings.get()).getDialogById(SettingHomeFragActivity.DIALOG_CLEAN_CATCH));
		// the user leaves the screen before the clearing ends
		settings.pause().stop();
		// After stop, the dialog with that id must disappear rather than stay attached to the
		// stopped screen.
		AppServers.waitFor(() -> shadowOf(settings.get()).getDialogById(SettingHomeFragActivity.DIALOG_CLEAN_CATCH) == null);
	}
}
