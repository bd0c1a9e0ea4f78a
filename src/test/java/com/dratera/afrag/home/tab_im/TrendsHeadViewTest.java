/*
 * Walks the cover picture change on my own timeline through every step. The test clicks the header
 * image and picks the first item of the alert dialog. It then answers the camera request and the
 * crop request with JPEG files written where each one asked. Last, it runs the upload service and
 * polls the stub server until my profile holds a profile_img value. A custom ImageView shadow
 * replaces setImageURI so the written photos can be shown. The ProfileServer rule supplies the
 * stub server and stub.me. Files the app writes under the relative sdcard directory are removed
 * after each test.
 */
package com.dratera.afrag.home.tab_im;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.dratera.android.blog.AppServers;
import com.dratera.afrag.im.profile.ProfileServer;
import com.dratera.android.blog.DrateRaApplication;
import com.dratera.improtocol.data.helper.DatabaseHelper;
import com.dratera.lib.load.LoadService;
import com.zenlato.app.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowView;

import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;

/** On my feed page, a new photo, cropped, becomes my cover picture (m_file/upload, m_user/set_profile_img). */
@RunWith(RobolectricTestRunner.class)
@Config(application = DrateRaApplication.class, shadows = TrendsHeadViewTest.FileImageView.class)
public class TrendsHeadViewTest {
	/**
	 * The host's part: Robolectric's image decoder (legacy graphics, the only kind on every
	 * platform) cannot open a file: URI for an ImageView, so the picture is decoded from its path.
	 */
	@Implements(ImageView.class)
	public static class FileImageView extends ShadowView {
		/**
		 * RealObject gives the shadow the ImageView it stands for, so it can call the real
		 * setImageBitmap.
		 */
		@RealObject
		private ImageView real;

		/**
		 * Only the URI's path is used: it is decoded with BitmapFactory.decodeFile, which gives a
		 * null bitmap when the file cannot be decoded.
		 */
		@Implementation
		protected void setImageURI(Uri uri) {
			real.setImageBitmap(BitmapFactory.decodeFile(uri.getPath()));
		}
	}

	@Rule
	public ProfileServer stub = new ProfileServer();

	/**
	 * A relative path, resolved against the working directory the tests run in.
	 */
	private final File made = new File("sdcard");

	@After
	public void removePhotos() {
		// the app names its files relative to the root, which here is the working directory
		File[] files = made.listFiles();
		// listFiles returns null when the directory does not exist, and the loop then does
		// nothing. Only the directory's direct entries are deleted before the directory itself.
		for (int i = 0; files != null && i < files.length; i++) {
			files[i].delete();
		}
		made.delete();
	}

	@Test
	public void aCroppedPhotoBecomesMyCover() throws Exception {
		// External storage reads as mounted for the whole photo flow that follows.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// My row goes into the local user table because my timeline's header is built from it.
		DatabaseHelper.getHelper(RuntimeEnvironment.getApplication()).getUserDao()
				.createUserIfNotExist(stub.me.uid, stub.me.name);
		// a phone with a picture cropper
		ResolveInfo cropper = new ResolveInfo();
		cropper.activityInfo = new ActivityInfo();
		cropper.activityInfo.packageName = "com.android.gallery3d";
		cropper.activityInfo.name = "com.android.gallery3d.CropActivity";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
				new Intent("com.android.camera.action.CROP").setType("image/*"), cropper);

		Intent i = new Intent(RuntimeEnvironment.getApplication(), TrendsActivity.class)
				.putExtra(TrendsActivity.INK_TYPE, TrendsActivity.SELFFEED)
				.putExtra(TrendsActivity.TITLE, "我的动态");
		Activity trends = Robolectric.buildActivity(TrendsActivity.class, i).setup().get();
		// Clicking the header image opens an alert dialog, and its item 0 leads to the camera
		// request.
		trends.findViewById(R.id.img_bg).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);

		// The camera request is the next activity started for result. Its EXTRA_OUTPUT URI names
		// the file the camera is to write.
		Intent camera = shadowOf(trends).getNextStartedActivityForResult().intent;
		File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		// The parent directories are created first, because the app only names the path.
		photo.getParentFile().mkdirs();
		// An 800 by 600 JPEG is written at that path, and RESULT_OK with an empty intent sends the
		// app on to the crop step.
		ImageIO.write(new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB), "jpg", photo);
		shadowOf(trends).receiveResult(camera, Activity.RESULT_OK, new Intent());

		Intent crop = shadowOf(trends).getNextStartedActivityForResult().intent;
		// The crop request must ask for an outputX of 600. The default of 0 makes a missing extra
		// fail.
		assertEquals(600, crop.getIntExtra("outputX", 0));
		File cropped = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		// A square 600 by 600 JPEG is written where the crop request said to save.
		ImageIO.write(new BufferedImage(600, 600, BufferedImage.TYPE_INT_RGB), "jpg", cropped);
		shadowOf(trends).receiveResult(crop, Activity.RESULT_OK, new Intent());

		// the system runs the upload service the app started
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		// Services started earlier are skipped until the LoadService start turns up. If none is
		// found, getNextStartedService returns null and the loop fails the test with a
		// NullPointerException.
		while (!LoadService.class.getName().equals(service.getComponent().getClassName())) {
			service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		}
		// Robolectric records a started service but does not run it, so the test builds
		// LoadService with that intent and delivers one start command with flags 0 and start id 1.
		Robolectric.buildService(LoadService.class, service).create().startCommand(0, 1);
		// The test polls the stub store until my profile's profile_img is non-empty, so the upload
		// and the profile update have both reached the server.
		AppServers.waitFor(() -> !stub.server.store().user(stub.me.uid).profile.getOrDefault("profile_img", "").isEmpty());
	}
}
