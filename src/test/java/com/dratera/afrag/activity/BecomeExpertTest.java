/*
 * Sets the "iflogin" preference, saves a user record with one address locally and opens
 * ToBeProfessorActivity with that record. The photo step writes a small JPEG where the camera
 * intent asked and returns RESULT_OK. It then finds LoadService among the started services and
 * runs it until the store holds "user_pics". After the text fields are filled, a field is picked
 * from the popup and the form is submitted; the store must record request status "2". On
 * HomeTabMyActivity the expert row must then give a toast and start no screen.
 */
package com.dratera.afrag.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.dratera.android.blog.AppServers;
import com.dratera.a.Utils.SharedPreferencesUtils;
import com.dratera.a.anew.ToBeProfessorActivity;
import com.dratera.afrag.feed.FeedScreens;
import com.dratera.afrag.home.tab_im.HomeTabMyActivity;
import com.dratera.afrag.im.profile.ProfileServer;
import com.dratera.android.blog.DrateRaApplication;
import com.dratera.android.dto.ZHCityInfo;
import com.dratera.android.im.dto.profile.IMUserDetail;
import com.dratera.android.util.UserUtilDao;
import com.dratera.lib.load.LoadService;
import com.dratera.lib.task.TaskManager;
import com.zenlato.app.R;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * A member applies to become an expert (a camera photo, name, city, field, price, years,
 * skill); while the application waits, 我's "申请成为专家" says so instead of opening the form again.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = DrateRaApplication.class)
public class BecomeExpertTest {
	@Rule
	public StubServerRule stub = new StubServerRule();

	@Test
	public void aPendingApplicationShowsOnMyPage() throws Exception {
		SharedPreferencesUtils.saveBoolean(RuntimeEnvironment.getApplication(), "iflogin", true);
		// The record shares the rule user's uid and name, so both the form and the final store
		// check refer to the same user.
		IMUserDetail me = new IMUserDetail();
		me.uid = stub.me.uid;
		me.name = stub.me.name;
		ZHCityInfo city = new ZHCityInfo();
		city.province_title = "北京";
		city.city_title = "海淀";
		me.address = new ArrayList<>();
		me.address.add(city);
		UserUtilDao.saveIMUser(RuntimeEnvironment.getApplication(), me);

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ToBeProfessorActivity.class);
		intent.putExtra("user_id", me);
		final Activity form = Robolectric.buildActivity(ToBeProfessorActivity.class, intent).setup().get();
		// Waits until the form's start-up tasks are done so that the clicks below do not race
		// their results.
		AppServers.waitFor(() -> TaskManager.runningCount() == 0);
		// a photo from the camera; the system runs the upload service the app started
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		form.findViewById(R.id.ll_tobepro_icon).performClick();
		// The icon row opens a dialog, and its "拍照" entry starts the camera intent read on the
		// next line.
		ProfileServer.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照");
		Intent camera = shadowOf(form).getNextStartedActivity();
		// The file path comes from the camera intent's EXTRA_OUTPUT Uri; since no camera runs, the
		// test makes its directory and writes a 64x48 JPEG there itself.
		File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		photo.getParentFile().mkdirs();
		ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", photo);
		shadowOf(form).receiveResult(camera, Activity.RESULT_OK, new Intent());
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		// Other services may have been started first, so started intents are taken one by one
		// until LoadService's comes up.
		while (!LoadService.class.getName().equals(service.getComponent().getClassName())) {
			service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		}
		// Robolectric does not run started services by itself, so the test creates LoadService and
		// hands it the intent with start id 1.
		Robolectric.buildService(LoadService.class, service).create().startCommand(0, 1);
		// The upload counts as done once the store's profile for the user has a non-empty
		// "user_pics" value.
		AppServers.waitFor(() -> !stub.server.store().user(stub.me.uid).profile.getOrDefault("user_pics", "").isEmpty());
		((EditText) form.findViewById(R.id.et_tobepro_money)).setText("6");
		((EditText) form.findViewById(R.id.et_tobepro_time)).setText("8");
		((EditText) form.findViewById(R.id.et_tobepro_skill)).setText("企业并购");
		((EditText) form.findViewById(R.id.et_tobepro_skilldetail)).setText("十年并购经验");
		form.findViewById(R.id.ll_tobepro_shanchang).performClick();
		PopupWindow fields = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// The field row opens a PopupWindow, and clicking a Button found in its content makes the
		// choice.
		FeedScreens.find(fields.getContentView(), Button.class).performClick();
		form.findViewById(R.id.tv_tobepro_sub).performClick();
		// A successful submit finishes the form, and only after that is the store's status read.
		AppServers.waitFor(form::isFinishing);
		assertEquals("2", stub.server.store().user(stub.me.uid).expertRequestStatus);

		Activity my = Robolectric.buildActivity(HomeTabMyActivity.class).setup().get();
		AppServers.waitFor(() -> TaskManager.runningCount() == 0);
		ShadowToast.reset();
		// With the page's tasks idle, a click on the expert row must show the pending-review
		// toast, and the assertNull that follows shows no activity was started.
		my.findViewById(R.id.my_expert_layout).performClick();
		assertEquals("已提交专家申请，等待审核", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(my).getNextStartedActivity());
	}
}
