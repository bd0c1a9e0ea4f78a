/*
 * Starts the picture browser with three image entries whose paths do not exist, opened at index 1,
 * and checks that the title reads 2/3. In one test the action button is set to delete; pressing it
 * finishes the activity with result 1009 and to_index 1. In the other the button is save, and
 * pressing back returns RESULT_OK with the same index.
 */
package com.dratera.lib.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.dratera.lib.R;
import com.dratera.lib.StaticWrapper;
import com.dratera.lib.webview.ImageBrowseUtil;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

/**
 * The picture browser opens on the picture asked for and reports back the one it was left on:
 * as a delete (result 1009, which the photo pickers act on) or a plain return.
 */
@RunWith(RobolectricTestRunner.class)
public class FreeImageViewerTest {

	@Before
	public void wireAppContext() {
		// what the Application does at start: the lib's caches live under its context
		StaticWrapper.APP_CONTEXT = RuntimeEnvironment.getApplication();
	}

	/**
	 * from_index and cur_index are both 1 out of three entries, and the title counts from one,
	 * which gives 2/3.
	 */
	private static Intent intent(int btnIndex) {
		ArrayList<ImageBrowseUtil.FreeImage> images = new ArrayList<ImageBrowseUtil.FreeImage>();
		for (int i = 0; i < 3; i++) {
			ImageBrowseUtil.FreeImage fi = new ImageBrowseUtil.FreeImage();
			// The paths point nowhere, because the tests check only indexes and results, not
			// pixels.
			fi.url = "/nonexistent/pic" + i + ".jpg";
			images.add(fi);
		}
		Intent it = new Intent(RuntimeEnvironment.getApplication(), FreeImageViewer.class);
		it.putExtra("freeimages", images);
		it.putExtra("from_index", 1);
		it.putExtra("cur_index", 1);
		// max_index is the count, 3, which becomes the denominator in the title.
		it.putExtra("max_index", images.size());
		it.putExtra("btn_index", btnIndex);
		return it;
	}

	@Test
	public void deleteReturnsTheShownPictureWithDeleteResult() {
		Activity a = Robolectric.buildActivity(FreeImageViewer.class, intent(FreeImageViewer.BUTTON_DELETE)).setup().get();
		// Runs posted work so the title has been set before it is read.
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		assertEquals("2/3", ((TextView) a.findViewById(R.id.title_text)).getText().toString());

		a.findViewById(R.id.gallery_action).performClick();
		ShadowActivity sa = Shadows.shadowOf(a);
		assertTrue(a.isFinishing());
		assertEquals(1009, sa.getResultCode());
		// to_index is the picture the browser was left on, unchanged from the one it opened at.
		assertEquals(1, sa.getResultIntent().getIntExtra("to_index", -1));
	}

	@Test
	public void backReturnsTheShownPictureWithOk() {
		Activity a = Robolectric.buildActivity(FreeImageViewer.class, intent(FreeImageViewer.BUTTON_SAVE)).setup().get();
		a.findViewById(R.id.gallery_back).performClick();
		ShadowActivity sa = Shadows.shadowOf(a);
		assertEquals(Activity.RESULT_OK, sa.getResultCode());
		assertEquals(1, sa.getResultIntent().getIntExtra("to_index", -1));
	}
}
