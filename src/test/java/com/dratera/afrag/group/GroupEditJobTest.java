package com.dratera.afrag.group;

import static com.dratera.android.blog.AppServers.waitFor;
import static com.dratera.android.blog.AppServers.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dratera.afrag.home.tab_im.HomeTabActivity;
import com.dratera.afrag.im.profile.ProfileServer;
import com.dratera.afrag.select.FragSelectActivity;
import com.dratera.android.blog.DrateRaApplication;
import com.dratera.android.datacache.OrmDBHelper;
import com.dratera.android.dto.ZHPicture;
import com.dratera.android.dto.group.ZHNewGroupVcard;
import com.dratera.android.engine.ZHBlogEngineFactory;
import com.dratera.android.task.ApiTasks;
import com.dratera.lib.load.LoadService;
import com.dratera.zhislandim.ImTestHost;
import com.zenlato.app.R;
import com.zenlato.stubs.api.ApiServer;
import com.zenlato.stubs.api.Store;
import com.zenlato.stubs.im.ImState;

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

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * The owner edits the group from its chat (menu -> 群设置 -> title button): the edit screen
 * starts from the group as the server has it, its saved picture too; the changed name,
 * introduction and tags (picked among the industries the app fetched at start) and a new photo
 * next to the saved one are saved on the server and the settings page shows them. Opened again,
 * the form has both pictures; removing the saved one leaves the new one.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = DrateRaApplication.class, qualifiers = "w360dp-h640dp-xhdpi")
public class GroupEditJobTest {

	@Rule
	public GroupServers stub = new GroupServers();

	/** The title button that opens the group chat's menu. */
	private static final int TAG_MENU = 1001;
	/** GroupNoneTabActivity's title button on the settings tab. */
	private static final int TAB_SETTING = 100014;
	/** The tag picker's 确定. */
	private static final int TAG_OK = 199;

	@Test
	public void ownerEditsTheNameIntroductionAndTags() throws Exception {
		stub.api.store().loadSeed(ApiServer.DEFAULT_SEED);
		ImState.Group g = stub.syncedGroup(stub.alice, "读书会", "每月一本", stub.bob);
		// the group has a saved picture
		Store.StoredFile saved = stub.api.store().putFile(jpg(), "jpg");
		ApiTasks.Result<ZHNewGroupVcard> set = new ApiTasks.Result<ZHNewGroupVcard>();
		ZHBlogEngineFactory.getDrateRaEngineAPI().updateGroupInfo(g.gid, null, null, null, saved.id, set);
		waitFor(() -> set.done);
		// the app's start fetches the industries the tag picker offers
		ImTestHost.open(HomeTabActivity.class);
		waitFor(() -> !OrmDBHelper.getHelper().getLightBusDao().getAbilities().isEmpty());

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupTabActivity.class);
		intent.putExtra(GroupTabActivity.INK_GROUP_ID, g.gid);
		GroupTabActivity chat = Robolectric.buildActivity(GroupTabActivity.class, intent).setup().get();
		chat.getWindow().getDecorView().findViewWithTag(TAG_MENU).performClick();
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		menu.getContentView().findViewById(R.id.rl_group_settings).performClick();
		GroupNoneTabActivity settings = Robolectric.buildActivity(GroupNoneTabActivity.class,
				shadowOf(chat).getNextStartedActivity()).setup().get();
		// the page shows the group's picture
		waitFor(() -> showsPictures(settings, 1));

		settings.getWindow().getDecorView().findViewWithTag(TAB_SETTING).performClick();
		Intent toEdit = shadowOf(settings).getNextStartedActivityForResult().intent;
		Activity form = Robolectric.buildActivity(AddIMGroupActivity.class, toEdit).setup().get();
		// the edit screen starts from the group as it is, its picture too
		assertTrue(shows(form.findViewById(R.id.name_row), "读书会"));
		assertEquals(1, pictures(form).getChildCount() - 1);
		// and a new photo from the camera
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		pictures(form).getChildAt(pictures(form).getChildCount() - 1).performClick();
		ProfileServer.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照");
		Intent camera = shadowOf(form).getNextStartedActivityForResult().intent;
		File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		photo.getParentFile().mkdirs();
		Files.write(photo.toPath(), jpg());
		shadowOf(form).receiveResult(camera, Activity.RESULT_OK, new Intent());

		form.findViewById(R.id.name_row).performClick();
		GroupCreateJobTest.edit(form, "读书社");
		form.findViewById(R.id.des_row).performClick();
		GroupCreateJobTest.edit(form, "每周一本");
		form.findViewById(R.id.tag_row).performClick();
		Intent toPicker = shadowOf(form).getNextStartedActivityForResult().intent;
		Activity picker = Robolectric.buildActivity(FragSelectActivity.class, toPicker).setup().get();
		View tags = picker.getWindow().getDecorView();
		waitFor(() -> ProfileServer.showsText(tags, "天使投资"));
		ProfileServer.clickRow(tags, "天使投资");
		ProfileServer.clickRow(tags, "技术团队");
		ProfileServer.byTag(tags, TAG_OK).performClick();
		shadowOf(form).receiveResult(toPicker, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		form.findViewById(R.id.btn_updata).performClick();
		// the system runs the upload service the app started
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		while (!LoadService.class.getName().equals(service.getComponent().getClassName())) {
			service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		}
		Robolectric.buildService(LoadService.class, service).create().startCommand(0, 1);

		waitFor(form::isFinishing);
		assertEquals("读书社", stub.state.group(g.gid).name);
		assertEquals("每周一本", stub.state.group(g.gid).profile);
		assertEquals(Arrays.asList("天使投资", "技术团队"), GroupServers.baseInfo(g.gid).businesses);
		// the saved picture is kept, the new one added
		List<ZHPicture> pics = GroupServers.baseInfo(g.gid).groupPics;
		assertEquals(2, pics.size());
		assertEquals(saved.id, pics.get(0).id);
		shadowOf(settings).receiveResult(toEdit, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
		TextView profile = (TextView) settings.findViewById(R.id.group_profile);
		assertEquals("每周一本", profile.getText().toString());

		// opened again, the form has both pictures; without the saved one only the new stays
		waitFor(() -> showsPictures(settings, 2));
		settings.getWindow().getDecorView().findViewWithTag(TAB_SETTING).performClick();
		Intent toEditAgain = shadowOf(settings).getNextStartedActivityForResult().intent;
		Activity again = Robolectric.buildActivity(AddIMGroupActivity.class, toEditAgain).setup().get();
		assertTrue(shows(again.findViewById(R.id.name_row), "读书社"));
		assertEquals(2, pictures(again).getChildCount() - 1);
		pictures(again).getChildAt(0).performClick();
		ProfileServer.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除图片");
		again.findViewById(R.id.btn_updata).performClick();
		waitFor(again::isFinishing);
		List<ZHPicture> left = GroupServers.baseInfo(g.gid).groupPics;
		assertEquals(1, left.size());
		assertEquals(pics.get(1).id, left.get(0).id);
	}

	/** The form's picture grid: its pictures, then the add button. */
	private static ViewGroup pictures(Activity form) {
		ViewGroup contain = (ViewGroup) form.findViewById(R.id.contain);
		return (ViewGroup) ((ViewGroup) contain.getChildAt(contain.getChildCount() - 1)).getChildAt(0);
	}

	/** Whether the settings page shows that many pictures, each as fetched (not the placeholder). */
	private static boolean showsPictures(Activity settings, int count) {
		ViewGroup row = (ViewGroup) ((ViewGroup) settings.findViewById(R.id.profile_images)).getChildAt(0);
		for (int i = 0; i < 4; i++) {
			ImageView cell = (ImageView) row.getChildAt(i);
			boolean fetched = cell.isShown() && cell.getDrawable() instanceof BitmapDrawable
					&& ((BitmapDrawable) cell.getDrawable()).getBitmap().getWidth() == 64;
			if (fetched != i < count) {
				return false;
			}
		}
		return true;
	}

	private static byte[] jpg() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", out);
		return out.toByteArray();
	}
}
