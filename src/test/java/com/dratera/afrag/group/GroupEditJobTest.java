package com.dratera.afrag.group;

import static com.dratera.android.blog.AppServers.waitFor;
import static com.dratera.android.blog.AppServers.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dratera.afrag.home.tab_im.HomeTabActivity;
import com.dratera.afrag.im.profile.ProfileServer;
import com.dratera.afrag.select.FragSelectActivity;
import com.dratera.android.blog.DrateRaApplication;
import com.dratera.android.datacache.KVCacheUtil;
import com.dratera.android.datacache.OrmDBHelper;
import com.dratera.zhislandim.ImTestHost;
import com.zenlato.app.R;
import com.zenlato.stubs.api.ApiServer;
import com.zenlato.stubs.im.ImState;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/**
 * J7: the owner edits the group from its chat (menu -> 群设置 -> title button): the edit screen
 * starts from the group as the server has it, the changed name, introduction and tags (picked
 * among the industries the app fetched at start) are saved on the server and the settings page
 * shows them.
 */
@RunWith(RobolectricTestRunner.class)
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
		// the page has fetched the group's base info
		waitFor(() -> KVCacheUtil.getCacheData("GroupInfo_" + g.gid) != null);

		settings.getWindow().getDecorView().findViewWithTag(TAB_SETTING).performClick();
		Intent toEdit = shadowOf(settings).getNextStartedActivityForResult().intent;
		Activity form = Robolectric.buildActivity(AddIMGroupActivity.class, toEdit).setup().get();
		// the edit screen starts from the group as it is
		assertTrue(shows(form.findViewById(R.id.name_row), "读书会"));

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

		waitFor(form::isFinishing);
		assertEquals("读书社", stub.state.group(g.gid).name);
		assertEquals("每周一本", stub.state.group(g.gid).profile);
		assertEquals(Arrays.asList("天使投资", "技术团队"), GroupServers.baseInfo(g.gid).businesses);
		shadowOf(settings).receiveResult(toEdit, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
		TextView profile = (TextView) settings.findViewById(R.id.group_profile);
		assertEquals("每周一本", profile.getText().toString());
	}
}
