/*
 * Exercises the detailed profile editor with Robolectric against the ProfileServer stub. Each test
 * builds the editor from a freshly fetched card and taps a row. It then builds the activity the
 * row started from its intent, works that screen, and passes the result back with receiveResult,
 * since Robolectric does not carry results between activities. The save button, found by its title
 * tag, sends the edits, and the tests poll the stub's store or refetch the card until the edits
 * appear. The picture test registers the nested Gallery provider under the authority gallery, so
 * chosen URIs resolve to files in a temporary folder.
 */
package com.dratera.afrag.im.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dratera.android.blog.AppServers;
import com.dratera.afrag.UriMgr;
import com.dratera.afrag.profile.EditProfileActivity;
import com.dratera.afrag.select.FragSelectActivity;
import com.dratera.android.im.dto.profile.IMUserDetail;
import com.dratera.android.blog.DrateRaApplication;
import com.zenlato.app.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;

/**
 * Edit my position, sex, industry and city in the detailed profile editor, save them and reopen it;
 * two schools typed apart stay apart; a picture picked from the gallery and removed again leaves the
 * gallery's photo in place.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DrateRaApplication.class)
public class ProfileEditActivityTest {
	/**
	 * Starts a stub server and signs its member in before each test, and stops the server after
	 * it.
	 */
	@Rule
	public ProfileServer stub = new ProfileServer();

	/**
	 * A fresh folder for each test's picked photos; JUnit deletes it afterwards, so the existence
	 * check at the end can only see files this test wrote.
	 */
	@Rule
	public TemporaryFolder photos = new TemporaryFolder();

	@Test
	public void editPositionAndSexThenSave() throws Exception {
		// a screen the manifest does not register is refused, as on a device
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		Intent i = new Intent(RuntimeEnvironment.getApplication(), ProfileEditActivity.class);
		i.putExtra(ProfileEditActivity.KEY_VAULES, ProfileServer.fetch(stub.me.uid));
		Activity edit = Robolectric.buildActivity(ProfileEditActivity.class, i).setup().get();

		edit.findViewById(R.id.duty_row).performClick();
		Intent duty = shadowOf(edit).getNextStartedActivityForResult().intent;
		// The class name is checked as well, because activity checking only proves the started
		// activity is registered, not which one it is.
		assertEquals(EditProfileActivity.class.getName(), duty.getComponent().getClassName());
		Activity field = Robolectric.buildActivity(EditProfileActivity.class, duty).setup().get();
		EditText box = (EditText) field.findViewById(R.id.post_box);
		// The box comes prefilled with the position the rule registered the member with, showing
		// the row handed its current value to the editor.
		assertEquals("经理", box.getText().toString());
		box.setText("副总裁");
		ProfileServer.byTag(field.getWindow().getDecorView(), 1001).performClick();
		shadowOf(edit).receiveResult(duty, shadowOf(field).getResultCode(), shadowOf(field).getResultIntent());

		edit.findViewById(R.id.sex_row).performClick();
		Intent sex = shadowOf(edit).getNextStartedActivityForResult().intent;
		Activity pick = Robolectric.buildActivity(SelectSexActivity.class, sex).setup().get();
		pick.findViewById(R.id.male_row).performClick();
		// The result is read after Back, so the code and intent handed over are whatever the
		// picker holds once it has closed.
		pick.onBackPressed();
		shadowOf(edit).receiveResult(sex, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());

		edit.findViewById(R.id.industry_row).performClick();
		Intent industry = shadowOf(edit).getNextStartedActivityForResult().intent;
		final Activity industries = Robolectric.buildActivity(SelectMultipleActivity.class, industry).setup().get();
		// The industry list fills only after the picker loads it, so the test waits for the row
		// before tapping it.
		AppServers.waitFor(() -> ProfileServer.showsText(industries.getWindow().getDecorView(), "金融"));
		ProfileServer.clickRow(industries.getWindow().getDecorView(), "金融");
		// the title's save button (BACK_SAVE)
		ProfileServer.byTag(industries.getWindow().getDecorView(), 10001).performClick();
		shadowOf(edit).receiveResult(industry, shadowOf(industries).getResultCode(), shadowOf(industries).getResultIntent());

		// The three edits are sent only through this save; the waits that follow poll the store
		// for the new position and for a sex field of 1 after the male row was chosen.
		ProfileServer.byTag(edit.getWindow().getDecorView(), ProfileEditActivity.TAG_SAVE).performClick();
		AppServers.waitFor(() -> "副总裁".equals(stub.server.store().user(stub.me.uid).position));
		AppServers.waitFor(() -> stub.server.store().user(stub.me.uid).sex == 1);
		// A refetch through the app's own profile call checks that the saved values come back in
		// the card's duty and category fields, not only in the store.
		IMUserDetail mine = ProfileServer.fetch(stub.me.uid);
		assertEquals("副总裁", mine.duty);
		assertEquals("金融", mine.category.get(0).title);

		// reopened by its link, the editor shows the card as saved
		Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
		// A plain host activity lets the link start the editor the way the app resolves links, and
		// its next started intent builds the reopened editor.
		UriMgr.instance().viewRes(screen, "zhislandim://com.blog/edituserinfo");
		Activity again = Robolectric.buildActivity(ProfileEditActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
		// The reopened editor shows the new position only once its card has loaded, so the test
		// waits for it before checking the industry.
		AppServers.waitFor(() -> ProfileServer.showsText(again.getWindow().getDecorView(), "副总裁"));
		assertTrue(ProfileServer.showsText(again.getWindow().getDecorView(), "金融"));
	}

	@Test
	public void pickMyCityFromProvinceThenCity() throws Exception {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), ProfileEditActivity.class);
		i.putExtra(ProfileEditActivity.KEY_VAULES, ProfileServer.fetch(stub.me.uid));
		Activity edit = Robolectric.buildActivity(ProfileEditActivity.class, i).setup().get();

		edit.findViewById(R.id.adress_row).performClick();
		Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
		// The region picker lists provinces first and shows cities only after one is tapped, hence
		// the wait before each of the two taps.
		final Activity picker = Robolectric.buildActivity(FragSelectActivity.class, pick).setup().get();
		AppServers.waitFor(() -> ProfileServer.showsText(picker.getWindow().getDecorView(), "广东"));
		ProfileServer.clickRow(picker.getWindow().getDecorView(), "广东");
		AppServers.waitFor(() -> ProfileServer.showsText(picker.getWindow().getDecorView(), "深圳"));
		ProfileServer.clickRow(picker.getWindow().getDecorView(), "深圳");
		// Tapping a city ends the picker with RESULT_OK without any save button; that result is
		// then passed back by hand.
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());

		ProfileServer.byTag(edit.getWindow().getDecorView(), ProfileEditActivity.TAG_SAVE).performClick();
		// The card is refetched inside the wait because the save may land after the click, and the
		// address stays null until it does.
		AppServers.waitFor(() -> {
			IMUserDetail mine = ProfileServer.fetch(stub.me.uid);
			return mine.address != null && "深圳".equals(mine.address.get(0).city_title);
		});
	}

	@Test
	public void twoSchoolsStayApartWhenOpenedAgain() throws Exception {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), ProfileEditActivity.class);
		i.putExtra(ProfileEditActivity.KEY_VAULES, ProfileServer.fetch(stub.me.uid));
		Activity edit = Robolectric.buildActivity(ProfileEditActivity.class, i).setup().get();

		edit.findViewById(R.id.school_row).performClick();
		Intent school = shadowOf(edit).getNextStartedActivityForResult().intent;
		Activity pick = Robolectric.buildActivity(SelectMultipleActivity.class, school).setup().get();
		((EditText) pick.findViewById(R.id.edit_school)).setText("北京大学、清华大学");
		// Tag 10001 is the same title save button used for the industries above.
		ProfileServer.byTag(pick.getWindow().getDecorView(), 10001).performClick();
		shadowOf(edit).receiveResult(school, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());

		edit.findViewById(R.id.school_row).performClick();
		Intent again = shadowOf(edit).getNextStartedActivityForResult().intent;
		Activity repick = Robolectric.buildActivity(SelectMultipleActivity.class, again).setup().get();
		// The reopened picker shows the text exactly as typed, separator included, which is how
		// the test sees the two names kept apart.
		assertEquals("北京大学、清华大学", ((EditText) repick.findViewById(R.id.edit_school)).getText().toString());
	}

	@Test
	public void removingAPickedPictureKeepsTheGalleryPhoto() throws Exception {
		// Registers Gallery under the authority gallery, so the content URIs built below are
		// answered by its query.
		Robolectric.setupContentProvider(Gallery.class, "gallery");
		Intent i = new Intent(RuntimeEnvironment.getApplication(), ProfileEditActivity.class);
		i.putExtra(ProfileEditActivity.KEY_VAULES, ProfileServer.fetch(stub.me.uid));
		Activity edit = Robolectric.buildActivity(ProfileEditActivity.class, i).setup().get();
		ViewGroup contain = (ViewGroup) edit.findViewById(R.id.contain);
		ViewGroup pictures = null;
		// Takes the first child of whichever ShowImagesEditView sits in the container; if there
		// were none, pictures would stay null and the loop below would fail on it.
		for (int k = 0; k < contain.getChildCount(); k++) {
			if (contain.getChildAt(k) instanceof ShowImagesEditView) {
				pictures = (ViewGroup) ((ViewGroup) contain.getChildAt(k)).getChildAt(0);
			}
		}

		File[] picked = { photos.newFile("a.jpg"), photos.newFile("b.jpg") };
		for (File photo : picked) {
			// A real 400 by 300 JPEG is written, so the file has content and a nonzero length for
			// the provider's size column.
			ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "jpg", photo);
			// the add button stays last
			pictures.getChildAt(pictures.getChildCount() - 1).performClick();
			// The add button opens a dialog; its MENUE_PHOTO entry starts the chooser whose intent
			// is caught on the next line.
			ProfileServer.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ShowImagesEditView.MENUE_PHOTO);
			Intent chooser = shadowOf(edit).getNextStartedActivityForResult().intent;
			// The chosen picture comes back as a content URI whose path is the file's absolute
			// path, which Gallery.query turns back into that file.
			shadowOf(edit).receiveResult(chooser, Activity.RESULT_OK,
					new Intent().setData(Uri.parse("content://gallery" + photo.getAbsolutePath())));
		}
		// Two pictures plus the add button make three children.
		assertEquals(3, pictures.getChildCount());

		// Index 1 is a picture, since the add button is last at index 2.
		pictures.getChildAt(1).performClick();
		ProfileServer.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ShowImagesEditView.MENUE_DELETE);
		assertEquals(2, pictures.getChildCount());
		// Taking the picture off the strip must leave its file on disk.
		assertTrue(picked[1].exists());
	}

	/** The phone's gallery: a picture's file is the path of its content URI. */
	public static class Gallery extends ContentProvider {
		@Override
		public boolean onCreate() {
			// There is nothing to set up; returning true reports the provider as loaded.
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// The cursor takes the caller's projection as its columns and gets one row holding the
			// URI's path and the file's length, so addRow throws if the projection does not have
			// exactly two columns.
			MatrixCursor c = new MatrixCursor(projection);
			c.addRow(new Object[] { uri.getPath(), new File(uri.getPath()).length() });
			return c;
		}

		@Override
		public String getType(Uri uri) {
			// Every URI is reported as a JPEG, whatever its path.
			return "image/jpeg";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// Writes are not supported: insert returns no URI, and delete and update report zero
			// rows.
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
