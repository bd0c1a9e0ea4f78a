/*
 * Signs in a registered user and waits for the IM session to connect. openMyCard then goes from
 * the user's own contact detail to the IM profile card. The tests then cover: a camera picture
 * being uploaded, opened in the image viewer and saved; saving in the viewer before a picture
 * loads; a summary and region kept on the server and the card; and an overlong summary blocking
 * the back key. Results between screens are handed over by hand with receiveResult, and
 * server-side changes are awaited through AppServers.waitFor.
 */
package com.dratera.zhislandim.setting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dratera.afrag.feed.FeedScreens;
import com.dratera.afrag.im.profile.ProfileServer;
import com.dratera.android.blog.AppServers;
import com.dratera.android.blog.DrateRaApplication;
import com.dratera.android.blog.ImageViewer;
import com.dratera.android.blog.view.iconview.IMUserProfileRow;
import com.dratera.improtocol.services.IMService;
import com.dratera.improtocol.services.IMSession;
import com.dratera.improtocol.utils.FileManager;
import com.dratera.zhislandim.contacts.FriendsDetailFragActivity;
import com.dratera.zhislandim.contacts.FriendsDetailFragment;
import com.zenlato.app.R;
import com.zenlato.stubs.api.Store;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

/**
 * From my own contact card, "编辑" opens my IM card, and the summary and region I set there are kept on the IM server;
 * a picture taken for it opens from the card in the viewer, fitted to it, whose 保存 keeps a copy.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DrateRaApplication.class, qualifiers = "w360dp-h640dp-xhdpi")
public class ProfileFraActivityTest {

	@Rule
	public AppServers servers = new AppServers();
	/**
	 * The registered user, whose phone and uid the helpers and tests use.
	 */
	private Store.User me;

	@Before
	public void signIn() throws Exception {
		me = servers.server.store().register("13700008801", "王明", "secret1", "经理", "明远公司");
		assertTrue(AppServers.logIn(me.phone, "secret1"));
		// The tests read and change IM account state, so they start only once the session reports
		// connected.
		AppServers.waitFor(() -> IMService.IM_SERVICE.getSession().getState() == IMSession.STATE_SESSION_CONNECTED);
	}

	/** The card's row with this title. */
	private static IMUserProfileRow row(View v, String title) {
		// A depth-first search through the view tree that returns the first profile row whose text
		// equals the title, or null if there is none. Views that are not ViewGroups skip the loop,
		// because the loop condition checks the type.
		if (v instanceof IMUserProfileRow && title.equals(((IMUserProfileRow) v).getText())) {
			return (IMUserProfileRow) v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			IMUserProfileRow r = row(((ViewGroup) v).getChildAt(i), title);
			if (r != null) {
				return r;
			}
		}
		return null;
	}

	/** My contact card's "编辑": my IM card, once it shows its rows. */
	private Activity openMyCard() throws Exception {
		// Passing the user's own uid makes the detail screen show their own card.
		Intent i = new Intent(RuntimeEnvironment.getApplication(), FriendsDetailFragActivity.class)
				.putExtra("friend_uid", me.uid)
				.putExtra(FriendsDetailFragment.INTENT_FROM, FriendsDetailFragment.REQ_VIEW_DETAIL);
		Activity detail = Robolectric.buildActivity(FriendsDetailFragActivity.class, i).setup().get();
		// my own card offers no friend request
		assertFalse(AppServers.shows(detail.getWindow().getDecorView(), "申请加为好友"));
		// The control tagged 202 is the edit entry; clicking it only records a started intent,
		// which is checked next.
		ProfileServer.byTag(detail.getWindow().getDecorView(), 202).performClick();
		Intent edit = shadowOf(detail).getNextStartedActivity();
		assertEquals(ProfileFraActivity.class.getName(), edit.getComponent().getClassName());

		// The card counts as open only once its "身份简介" row text shows.
		Activity card = Robolectric.buildActivity(ProfileFraActivity.class, edit).setup().get();
		AppServers.waitFor(() -> ProfileServer.showsText(card.getWindow().getDecorView(), "身份简介"));
		return card;
	}

	@Test
	public void myPictureFromTheCameraOpensInTheViewerWhichSavesACopy() throws Exception {
		Activity card = openMyCard();
		// External storage is reported as mounted before the picture flow starts.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		row(card.getWindow().getDecorView(), "头像").performClick();
		ProfileServer.clickRow(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照");
		// the camera takes the picture, the crop writes it where the app asked
		Intent camera = shadowOf(card).getNextStartedActivityForResult().intent;
		shadowOf(card).receiveResult(camera, Activity.RESULT_OK, new Intent());
		Intent crop = shadowOf(card).getNextStartedActivityForResult().intent;
		// The crop's "output" extra is where the app expects the picture; the test writes the file
		// there itself.
		File cropped = new File(((Uri) crop.getParcelableExtra("output")).getPath());
		// a real picture: the card's small one, once cached, is the viewer's placeholder and must show
		ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", cropped);
		byte[] picture = Files.readAllBytes(cropped.toPath());
		shadowOf(card).receiveResult(crop, Activity.RESULT_OK, new Intent());
		// Uploading is done once the server account has a non-empty avatar URL.
		AppServers.waitFor(() -> !servers.imServers.state().account(me.uid).avatarUrl.isEmpty());

		// the picture on the card opens in the viewer, which fetches it; 保存 copies it to the album
		Intent[] view = new Intent[1];
		// Each attempt idles the main looper and taps the avatar again, until the viewer intent
		// carries an image URL.
		AppServers.waitFor(() -> {
			ShadowLooper.idleMainLooper();
			row(card.getWindow().getDecorView(), "头像").getAvator().performClick();
			view[0] = shadowOf(card).getNextStartedActivity();
			return view[0].getStringExtra(ImageViewer.IMAGE_URL) != null;
		});
		Activity viewer = Robolectric.buildActivity(ImageViewer.class, view[0]).setup().get();
		String name = FileManager.convertFileNameFromUrl(view[0].getStringExtra(ImageViewer.IMAGE_URL));
		// The viewer has the picture once its temp file, named from the URL, has exactly as many
		// bytes as the written JPEG.
		AppServers.waitFor(() -> new File(FileManager.getRootFolder() + "/tmp/" + name).length() == picture.length);
		// the picture is fitted to the viewer's width, 保存 under it
		ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
		View shown = viewer.findViewById(R.id.iv_image);
		// Fitted means the image is at least as wide as the window, and the save control sits at
		// or below its bottom edge.
		assertTrue(shown.getWidth() >= viewer.getWindow().getDecorView().getWidth()
				&& viewer.findViewById(R.id.image_save).getTop() >= shown.getBottom());
		FeedScreens.touch(FeedScreens.drawn(viewer.getWindow().getDecorView(), R.drawable.sel_img_save));
		assertEquals("已成功保存至相册", ShadowToast.getTextOfLatestToast());
		// The saved copy is identical to the uploaded JPEG and is named after the URL with ".jpg"
		// appended.
		assertArrayEquals(picture, Files.readAllBytes(new File(FileManager.getRootFolder() + "/合合/" + name + ".jpg").toPath()));
	}

	@Test
	public void saveBeforeThePictureHasComeIsNotToldSaved() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// a picture the server does not have never finishes loading
		Intent view = new Intent(RuntimeEnvironment.getApplication(), ImageViewer.class).putExtra(ImageViewer.IMAGE_URL,
				"http://" + System.getProperty("dratera.server") + "/api/useravatar/" + me.uid + "_404.jpg");
		Activity viewer = Robolectric.buildActivity(ImageViewer.class, view).setup().get();
		FeedScreens.touch(FeedScreens.drawn(viewer.getWindow().getDecorView(), R.drawable.sel_img_save));
		// Saving is refused with a not-yet-loaded toast instead of a success message.
		assertEquals("图片尚未加载完成", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void mySummaryAndRegionAreKeptOnMyImCard() throws Exception {
		Activity card = openMyCard();
		row(card.getWindow().getDecorView(), "身份简介").performClick();
		Intent write = shadowOf(card).getNextStartedActivityForResult().intent;
		assertEquals(EditProfileActivity.class.getName(), write.getComponent().getClassName());
		Activity editor = Robolectric.buildActivity(EditProfileActivity.class, write).setup().get();
		((EditText) editor.findViewById(R.id.post_box)).setText("明远公司经理，做企业咨询");
		// The editor's save-and-back control is found by its tag constant.
		ProfileServer.byTag(editor.getWindow().getDecorView(), EditProfileActivity.TAG_SAVE_AND_BACK).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
		// The editor's result goes to the card by hand, because the two screens are built
		// separately.
		shadowOf(card).receiveResult(write, Activity.RESULT_OK, shadowOf(editor).getResultIntent());

		// The summary must reach the server's account title and also show on the card.
		AppServers.waitFor(() -> "明远公司经理，做企业咨询".equals(servers.imServers.state().account(me.uid).title));
		AppServers.waitFor(() -> ProfileServer.showsText(card.getWindow().getDecorView(), "明远公司经理，做企业咨询"));

		// the region picked from the server's list is kept on the card it answers with
		servers.imServers.state().setDictionary("regions", Collections.singletonMap(11, "北京"));
		row(card.getWindow().getDecorView(), "常住地").performClick();
		Intent pick = shadowOf(card).getNextStartedActivityForResult().intent;
		Activity picker = Robolectric.buildActivity(SelectMutlipleFraActivity.class, pick).setup().get();
		AppServers.waitFor(() -> ProfileServer.showsText(picker.getWindow().getDecorView(), "北京"));
		ProfileServer.clickRow(picker.getWindow().getDecorView(), "北京");
		// The picker's result intent is read after the back press, which is where the chosen
		// region is returned.
		picker.onBackPressed();
		shadowOf(card).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
		AppServers.waitFor(() -> ProfileServer.showsText(card.getWindow().getDecorView(), "北京"));
	}

	@Test
	public void anOverlongSummaryIsNotTakenByTheBackKey() throws Exception {
		Activity card = openMyCard();
		row(card.getWindow().getDecorView(), "身份简介").performClick();
		Intent write = shadowOf(card).getNextStartedActivityForResult().intent;
		Activity editor = Robolectric.buildActivity(EditProfileActivity.class, write).setup().get();
		((EditText) editor.findViewById(R.id.post_box)).setText(new String(new char[141]).replace('\0', '好'));
		editor.onBackPressed();
		// The editor stays open: the back key neither saves nor leaves with the overlong text.
		assertFalse(editor.isFinishing());
	}
}
