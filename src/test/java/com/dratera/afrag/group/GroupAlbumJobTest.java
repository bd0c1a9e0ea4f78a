package com.dratera.afrag.group;

import static com.dratera.android.blog.AppServers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.dratera.afrag.feed.FeedScreens;
import com.dratera.android.blog.AppServers;
import com.dratera.android.blog.DrateRaApplication;
import com.zenlato.app.R;
import com.zenlato.stubs.api.Store;
import com.zenlato.stubs.im.ImState;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * The album lists the pictures posted in the group; its owner deletes one in edit mode and
 * the album (reopened from the server) no longer has it. A delete the server refuses leaves the
 * picture shown and says why.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DrateRaApplication.class, qualifiers = "w360dp-h640dp-xhdpi")
public class GroupAlbumJobTest {

	@Rule
	public GroupServers stub = new GroupServers();

	/** The delete buttons of the album's photo cells (each tagged with its photo id). */
	private static List<View> photos(View v, List<View> found) {
		if (v.getId() == R.id.bt_pic_delete && v.getTag() instanceof Long) {
			found.add(v);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				photos(((ViewGroup) v).getChildAt(i), found);
			}
		}
		return found;
	}

	private GroupFicActivity album(long gid) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupFicActivity.class);
		intent.putExtra(GroupFicActivity.KEY_ID, gid);
		return Robolectric.buildActivity(GroupFicActivity.class, intent).setup().get();
	}

	@Test
	public void ownerDeletesAPhoto() throws Exception {
		ImState.Group g = stub.syncedGroup(stub.alice, "读书会", "", stub.bob);
		// Bob posted two uploaded pictures in the group's feed
		Store store = stub.api.store();
		String a = store.putFile(new byte[] { 1 }, "jpg").id;
		String b = store.putFile(new byte[] { 2 }, "jpg").id;
		store.newFeed(stub.bob, g.gid, "", "这个月的书", a + "," + b, 0, "");

		GroupFicActivity activity = album(g.gid);
		View root = activity.getWindow().getDecorView();
		waitFor(() -> photos(root, new ArrayList<View>()).size() == 2);

		FeedScreens.click(activity, "编辑");
		waitFor(() -> photos(root, new ArrayList<View>()).get(0).getVisibility() == View.VISIBLE);
		View delete = photos(root, new ArrayList<View>()).get(0);
		assertTrue(delete.getWidth() > 0 && delete.getHeight() > 0);
		delete.performClick();

		View again = album(g.gid).getWindow().getDecorView();
		waitFor(() -> photos(again, new ArrayList<View>()).size() == 1);
	}

	@Test
	public void aRefusedDeleteKeepsThePhotoAndSaysWhy() throws Exception {
		ImState.Group g = stub.syncedGroup(stub.alice, "读书会", "", stub.bob);
		Store store = stub.api.store();
		String a = store.putFile(new byte[] { 1 }, "jpg").id;
		Store.Feed feed = store.newFeed(stub.bob, g.gid, "", "这个月的书", a, 0, "");
		GroupFicActivity activity = album(g.gid);
		View root = activity.getWindow().getDecorView();
		waitFor(() -> photos(root, new ArrayList<View>()).size() == 1);
		// Bob takes his post down while the album is open
		store.deleteFeed(feed);

		FeedScreens.click(activity, "编辑");
		waitFor(() -> photos(root, new ArrayList<View>()).get(0).getVisibility() == View.VISIBLE);
		ShadowToast.reset();
		photos(root, new ArrayList<View>()).get(0).performClick();

		assertEquals("图片不存在", AppServers.nextToast());
		waitFor(() -> photos(root, new ArrayList<View>()).size() == 1);
	}
}
