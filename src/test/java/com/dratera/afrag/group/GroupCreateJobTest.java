/*
 * Runs group creation end to end under Robolectric with native graphics, against the GroupServers
 * rule, which supplies the stub servers and users. The flow goes from my group list through the
 * add screen into AddIMGroupActivity. edit and pickTags each take the activity the form just
 * started for a result and hand its result back with receiveResult, so each must follow the row
 * click that starts it. After saving, the test runs the started LoadService by hand, then checks
 * the chat intent, the server's group state and the reopened list.
 */
package com.dratera.afrag.group;

import static com.dratera.android.blog.AppServers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.dratera.afrag.CommonFragActivity;
import com.dratera.afrag.im.profile.ProfileServer;
import com.dratera.afrag.select.FragSelectActivity;
import com.dratera.android.blog.DrateRaApplication;
import com.dratera.android.dto.business.ZHLightBusAbility;
import com.dratera.android.dto.group3.GroupInfo;
import com.dratera.improtocol.data.IMGroup;
import com.dratera.lib.load.LoadService;
import com.dratera.zhislandim.group.GroupListActivity;
import com.dratera.zhislandim.group.GroupProfileEditor;
import com.zenlato.app.R;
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
import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

import javax.imageio.ImageIO;

/**
 * Create a group with a camera photo, a name, an introduction and a tag; the server holds it
 * (photo uploaded block by block), its chat opens and it is among my groups.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = DrateRaApplication.class, qualifiers = "w360dp-h640dp-xhdpi")
public class GroupCreateJobTest {

	/**
	 * A JUnit rule, so each test gets a fresh GroupServers.
	 */
	@Rule
	public GroupServers stub = new GroupServers();

	/** Opens the editor the row started, types text and saves; its result goes back to form. */
	static void edit(Activity form, String text) {
		// getNextStartedActivityForResult returns the request the row click just made; without
		// that click it would return the wrong one or none.
		Intent toEditor = shadowOf(form).getNextStartedActivityForResult().intent;
		assertEquals(GroupProfileEditor.class.getName(), toEditor.getComponent().getClassName());
		GroupProfileEditor editor = Robolectric.buildActivity(GroupProfileEditor.class, toEditor).setup().get();
		((EditText) editor.findViewById(R.id.post_box)).setText(text);
		// The title click tagged 1001 saves; the editor's result code and intent are then handed
		// back to the form as if the editor had returned.
		editor.onTitleClicked(null, 1001);
		shadowOf(form).receiveResult(toEditor, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
	}

	/** Picks tags in the tag picker the row started. */
	static void pickTags(Activity form, String... names) {
		Intent toPicker = shadowOf(form).getNextStartedActivityForResult().intent;
		assertEquals(FragSelectActivity.class.getName(), toPicker.getComponent().getClassName());
		// Tags go back as ZHLightBusAbility objects with only name set, in a list under
		// FragSelectActivity.INK_RESULT, answered with RESULT_OK.
		ArrayList<Serializable> picked = new ArrayList<Serializable>();
		for (String name : names) {
			ZHLightBusAbility ability = new ZHLightBusAbility();
			ability.name = name;
			picked.add(ability);
		}
		shadowOf(form).receiveResult(toPicker, Activity.RESULT_OK,
				new Intent().putExtra(FragSelectActivity.INK_RESULT, picked));
	}

	@Test
	public void createAGroupWithAPhoto() throws Exception {
		// External storage is reported as mounted before the form runs; the camera step writes to
		// a file path the form chose.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// my groups' title button -> 添加群组 -> 创建群组
		GroupListActivity mine = Robolectric.buildActivity(GroupListActivity.class).setup().get();
		// TAG_ADD_GROUP takes the title click to the add screen, built from the intent it starts.
		mine.onTitleClicked(null, GroupListActivity.TAG_ADD_GROUP);
		Activity add = Robolectric.buildActivity(CommonFragActivity.class,
				shadowOf(mine).getNextStartedActivity()).setup().get();
		add.findViewById(R.id.rl_add_group_create).performClick();
		AddIMGroupActivity form = Robolectric.buildActivity(AddIMGroupActivity.class,
				shadowOf(add).getNextStartedActivity()).setup().get();

		// a photo from the camera
		ViewGroup contain = (ViewGroup) form.findViewById(R.id.contain);
		// The photo grid is the first child of R.id.contain's last child; its last cell is the one
		// whose click opens the dialog with 拍照.
		ViewGroup grid = (ViewGroup) ((ViewGroup) contain.getChildAt(contain.getChildCount() - 1)).getChildAt(0);
		grid.getChildAt(grid.getChildCount() - 1).performClick();
		ProfileServer.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照");
		Intent camera = shadowOf(form).getNextStartedActivityForResult().intent;
		// EXTRA_OUTPUT names the file the form expects; a 64x48 JPEG is written there, with parent
		// directories created, before RESULT_OK is returned.
		File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		photo.getParentFile().mkdirs();
		ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", photo);
		shadowOf(form).receiveResult(camera, Activity.RESULT_OK, new Intent());

		form.findViewById(R.id.name_row).performClick();
		edit(form, "读书会");
		form.findViewById(R.id.des_row).performClick();
		edit(form, "每月读一本书");
		form.findViewById(R.id.tag_row).performClick();
		pickTags(form, "教育");

		form.findViewById(R.id.btn_updata).performClick();
		// the system runs the upload service the app started
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		// Services started before LoadService are skipped; Robolectric runs no started service by
		// itself, so LoadService is then created and started by hand.
		while (!LoadService.class.getName().equals(service.getComponent().getClassName())) {
			service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		}
		Robolectric.buildService(LoadService.class, service).create().startCommand(0, 1);

		// its chat opens
		waitFor(() -> {
			// peek, not get, so the intent is still there for the read at 802.
			Intent next = shadowOf(form).peekNextStartedActivity();
			return next != null && GroupTabActivity.class.getName().equals(next.getComponent().getClassName());
		});
		// -1 would mean the chat intent carried no group id; it then finds no group, and the
		// asserts below fail.
		long gid = shadowOf(form).getNextStartedActivity().getLongExtra(GroupTabActivity.INK_GROUP_ID, -1);
		ImState.Group g = stub.state.group(gid);
		assertEquals("读书会", g.name);
		assertEquals("每月读一本书", g.profile);
		// The group created here belongs to alice.
		assertEquals(stub.alice, g.owner);
		// the card the server gives has the tag and the uploaded photo
		GroupInfo info = GroupServers.baseInfo(gid);
		assertEquals(java.util.Arrays.asList("教育"), info.businesses);
		// The server's card must carry the one tag picked and exactly one uploaded photo.
		assertEquals(1, info.groupPics.size());

		// my groups, reopened, list it
		GroupListActivity mineAgain = Robolectric.buildActivity(GroupListActivity.class).setup().get();
		// The reopened list loads asynchronously, so this polls until some IMGroup item has the
		// new gid.
		waitFor(() -> {
			ListView list = (ListView) mineAgain.findViewById(android.R.id.list);
			for (int i = 0; i < list.getCount(); i++) {
				if (list.getItemAtPosition(i) instanceof IMGroup
						&& ((IMGroup) list.getItemAtPosition(i)).groupId == gid) {
					return true;
				}
			}
			return false;
		});
	}
}
