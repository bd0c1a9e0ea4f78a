/*
 * Drives the gallery editor with my user fetched from the ProfileServer stub. The test clicks the
 * view tagged TAG_MODIFY, then the last cell of the last grid, and picks 拍照 in the dialog. It
 * answers the camera request with a JPEG written to the requested path, then saves. Saving starts
 * an upload service, which the test runs by hand, and it waits until the stub store holds
 * user_pics for me. A final fetch must list one picture.
 */
package com.dratera.afrag.im.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.ViewGroup;

import com.dratera.android.blog.AppServers;
import com.dratera.android.blog.DrateRaApplication;
import com.dratera.lib.load.LoadService;
import com.zenlato.app.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** Add a photo taken with the camera to my gallery and save; my card then holds it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DrateRaApplication.class)
public class ModifyUserImageActivityTest {
	@Rule
	public ProfileServer stub = new ProfileServer();

	@Test
	public void addACameraPhotoAndSave() throws Exception {
		// a phone with its storage mounted, where the camera writes
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Intent i = new Intent(RuntimeEnvironment.getApplication(), ModifyUserImageActivity.class);
		// The activity gets my user under KEY, fetched from the server.
		i.putExtra(ModifyUserImageActivity.KEY, ProfileServer.fetch(stub.me.uid));
		Activity gallery = Robolectric.buildActivity(ModifyUserImageActivity.class, i).setup().get();
		// The view tagged TAG_MODIFY is clicked before the grid is reached.
		ProfileServer.byTag(gallery.getWindow().getDecorView(), ModifyUserImageActivity.TAG_MODIFY).performClick();

		ViewGroup contain = (ViewGroup) gallery.findViewById(R.id.contain);
		// The last child of contain holds the grid as its first child. Clicking the grid's last
		// cell brings up the dialog with 拍照.
		ViewGroup grid = (ViewGroup) ((ViewGroup) contain.getChildAt(contain.getChildCount() - 1)).getChildAt(0);
		grid.getChildAt(grid.getChildCount() - 1).performClick();
		ProfileServer.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照");
		Intent camera = shadowOf(gallery).getNextStartedActivityForResult().intent;
		// the camera writes its photo where the app asked
		File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		photo.getParentFile().mkdirs();
		// A 64 by 48 JPEG is written at the requested path. RESULT_OK with an empty intent sends
		// no data URI, so the photo can only be read from that path.
		ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", photo);
		shadowOf(gallery).receiveResult(camera, Activity.RESULT_OK, new Intent());

		// The view tagged TAG_SAVE starts the save, and that starts the upload service.
		ProfileServer.byTag(gallery.getWindow().getDecorView(), ModifyUserImageActivity.TAG_SAVE).performClick();
		// the system runs the upload service the app started
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		// Services started earlier are skipped until the LoadService start turns up.
		while (!LoadService.class.getName().equals(service.getComponent().getClassName())) {
			service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		}
		// Robolectric does not run started services, so LoadService is built with that intent and
		// gets one start command with flags 0 and start id 1.
		Robolectric.buildService(LoadService.class, service).create().startCommand(0, 1);
		// The test polls until the store's user_pics for me is non-empty, so the upload has
		// reached the server.
		AppServers.waitFor(() -> !stub.server.store().user(stub.me.uid).profile.getOrDefault("user_pics", "").isEmpty());
		// A fresh fetch must report exactly one picture.
		assertEquals(1, ProfileServer.fetch(stub.me.uid).user_pics.size());
	}
}
