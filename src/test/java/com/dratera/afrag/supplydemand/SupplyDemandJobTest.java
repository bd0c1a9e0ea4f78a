/*
 * Covers the supply-and-demand screens under Robolectric against StubServerRule, which gives a
 * fresh stub server, a signed-in member and stub.open to build screens. The posting test walks the
 * whole path: the list's title menu opens the form in CommonFragActivity, the city and category
 * pickers are answered with receiveResult, sending queues the post, and LoadService is run by hand
 * from the start the app requested so the post reaches the store; the list then shows it and a row
 * opens SupDemDisplayActivity. The other tests seed the store with newSupply and check filtering
 * by city, keyword, owner and group, the city picker's refresh, and one list after recreation.
 */
package com.dratera.afrag.supplydemand;

import static com.dratera.afrag.feed.FeedScreens.pickRow;
import static com.dratera.afrag.feed.FeedScreens.tap;
import static com.dratera.afrag.feed.FeedScreens.find;
import static com.dratera.android.blog.AppServers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dratera.afrag.activity.StubServerRule;
import com.dratera.afrag.CommonFragActivity;
import com.dratera.afrag.profile.SelectHotCityActiivty;
import com.dratera.afrag.profile.SupDemDisplayActivity;
import com.dratera.android.dto.business.ZHLightBusAbility;
import com.dratera.android.dto.business.ZHSupplyDemand;
import com.dratera.android.engine.ZHBlogEngineFactory;
import com.dratera.android.task.ApiTasks;
import com.dratera.android.dto.profile.IdTitle;
import com.dratera.lib.load.LoadService;
import com.zenlato.stubs.api.Store;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Post a supply from the opportunities screen (form, city and category pickers, send
 * queue), find it in the list and open it; a member's own posts; the city picker's 刷新
 * names the city of the current place.
 */
@RunWith(RobolectricTestRunner.class)
public class SupplyDemandJobTest {

	/**
	 * Group for seeded and posted supplies; aGroupsTabsAllAndMine uses GROUP + 1 for a post that
	 * must stay out.
	 */
	private static final long GROUP = 88;
	@Rule
	public StubServerRule stub = StubServerRule.freshProcess(true, "13900000005", "Trader");
	private Store.User other;

	@Before
	public void setUp() {
		// A second user owns the posts that must not show among the signed-in member's own.
		other = stub.server.store().register("13900000006", "Other", "pw", "", "");
	}

	@Test
	public void postASupplyFindItAndOpenIt() throws Exception {
		Intent start = new Intent(RuntimeEnvironment.getApplication(), GroupSupplyDemandActivity.class)
				.putExtra(GroupSupplyDemandActivity.GROUP_ID, GROUP);
		GroupSupplyDemandActivity list = stub.open(GroupSupplyDemandActivity.class, start);
		// Clicking this title item opens a dialog, read as the latest one, whose 发布供应 entry starts
		// the form.
		list.onTitleClicked(null, 10000);
		Dialog menu = ShadowDialog.getLatestDialog();
		find(menu.getWindow().getDecorView(), "发布供应").performClick();
		// Built from the intent the list started, so the extras the menu chose reach
		// CommonFragActivity.
		CommonFragActivity form = stub.open(CommonFragActivity.class,
				Shadows.shadowOf(list).getNextStartedActivity());
		View root = form.getWindow().getDecorView();

		// nothing filled in: the form's own check keeps it open
		form.onTitleClicked(null, PostSupplyDemandFrag.R_MENU_ID);
		assertTrue(!form.isFinishing());

		ArrayList<EditText> edits = new ArrayList<EditText>();
		// Edit boxes are gathered in view-tree order; the first is taken as the title and the
		// second as the description, so reordering the form's fields breaks this test.
		collect(root, EditText.class, edits);
		edits.get(0).setText("出售二手机床");
		edits.get(1).setText("九成新，可上门看货");
		tap(find(root, "城市"));
		// The city picker is not run; its for-result intent is answered with a result_select list,
		// province first and city second.
		Intent toCity = Shadows.shadowOf(form).getNextStartedActivityForResult().intent;
		ArrayList<IdTitle> city = new ArrayList<IdTitle>();
		city.add(idTitle(1, "浙江"));
		city.add(idTitle(11, "杭州"));
		Shadows.shadowOf(form).receiveResult(toCity, Activity.RESULT_OK,
				new Intent().putExtra("result_select", city));
		tap(find(root, "分类"));
		Intent toCategory = Shadows.shadowOf(form).getNextStartedActivityForResult().intent;
		ZHLightBusAbility ability = new ZHLightBusAbility();
		ability.name = "机械设备";
		// The category answer mixes a String and a ZHLightBusAbility in one Serializable list,
		// sent under the same result_select key.
		ArrayList<Serializable> picked = new ArrayList<Serializable>();
		picked.add("制造");
		picked.add(ability);
		Shadows.shadowOf(form).receiveResult(toCategory, Activity.RESULT_OK,
				new Intent().putExtra("result_select", picked));

		// With title, description, city and category filled, the same send that was refused now
		// finishes the form.
		form.onTitleClicked(null, PostSupplyDemandFrag.R_MENU_ID);
		assertTrue(form.isFinishing());
		// my posts, opened while the post still waits to be sent, have none yet
		MyOpportunitiesActivity mine = stub.open(MyOpportunitiesActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MyOpportunitiesActivity.class));
		View mineRoot = mine.getWindow().getDecorView();
		// The empty-state text shows the post is still only queued on the device, as nothing has
		// reached the store yet.
		waitFor(() -> find(mineRoot, "您还没有发布任何商业信息") != null);
		// Robolectric records the service start rather than running it, so LoadService is built
		// from that recorded intent and given one start command; this is what sends the queued
		// post.
		Robolectric.buildService(LoadService.class,
				Shadows.shadowOf(form.getApplication()).getNextStartedService()).create().startCommand(0, 1);
		// The store gaining a supply marks the server side of the send.
		waitFor(() -> !stub.server.store().supplies().isEmpty());
		// the sent post's notice reaches the open lists too
		waitFor(() -> com.dratera.android.datacache.OrmDBHelper.getHelper().getPostSupDemDao().countOf() == 0);
		// Runs callbacks posted by the send; the open my-posts screen must survive them.
		ShadowLooper.idleMainLooper();
		assertTrue(!mine.isFinishing());
		Store.Supply s = stub.server.store().supplies().get(0);
		assertEquals("出售二手机床", s.title);
		assertEquals(1, s.type);
		// 11 is the city entry of the picker result, not the province's 1, and groupId is the
		// GROUP the list was opened with.
		assertEquals(11, s.cityId);
		assertEquals(GROUP, s.groupId);

		// A fresh list opened with the same start intent loads from the store, where the new post
		// now is.
		GroupSupplyDemandActivity again = stub.open(GroupSupplyDemandActivity.class, start);
		View listRoot = again.getWindow().getDecorView();
		waitFor(() -> find(listRoot, "出售二手机床") != null);
		// a row opens the post's display
		tap(find(listRoot, "出售二手机床"));
		Intent toItem = Shadows.shadowOf(again).getNextStartedActivity();
		assertEquals(SupDemDisplayActivity.class.getName(), toItem.getComponent().getClassName());
		SupDemDisplayActivity item = stub.open(SupDemDisplayActivity.class, toItem);
		View itemRoot = item.getWindow().getDecorView();
		// Part of the description is awaited, so the opened screen is shown to carry the post's
		// body, not just its title.
		waitFor(() -> find(itemRoot, "九成新") != null);
		assertTrue(!item.isFinishing());
	}

	@Test
	public void pickACityAndSeeItsPostsOnly() throws Exception {
		// The two supplies differ only in city id; picking 北京市 must keep the first and drop the
		// second.
		stub.server.store().newSupply(other, 1, "北京的写字楼", "", "地产", "", 1101, GROUP);
		stub.server.store().newSupply(other, 1, "上海的仓库", "", "地产", "", 3101, GROUP);
		GroupSupplyDemandActivity list = stub.open(GroupSupplyDemandActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), GroupSupplyDemandActivity.class)
						.putExtra(GroupSupplyDemandActivity.GROUP_ID, GROUP));
		View root = list.getWindow().getDecorView();
		// Awaited before the pick so its later absence shows the filter, not a slow load.
		waitFor(() -> find(root, "上海的仓库") != null);

		list.onTitleClicked(null, GroupSupplyDemandActivity.TAG_LOCATION);
		Intent toCities = Shadows.shadowOf(list).getNextStartedActivityForResult().intent;
		assertEquals(SelectHotCityActiivty.class.getName(), toCities.getComponent().getClassName());
		SelectHotCityActiivty cities = stub.open(SelectHotCityActiivty.class, toCities);
		View citiesRoot = cities.getWindow().getDecorView();
		waitFor(() -> find(citiesRoot, "北京市") != null);
		// Picking a row finishes the picker; its own result code and intent are then forwarded to
		// the list, as a real return would.
		pickRow(find(citiesRoot, "北京市"));
		assertTrue(cities.isFinishing());
		Shadows.shadowOf(list).receiveResult(toCities, Shadows.shadowOf(cities).getResultCode(),
				Shadows.shadowOf(cities).getResultIntent());

		// Both conditions share one wait because the list reloads after the result arrives.
		waitFor(() -> find(root, "北京的写字楼") != null && find(root, "上海的仓库") == null);
	}

	@Test
	public void refreshingTheCurrentPlaceShowsItsCity() throws Exception {
		SelectHotCityActiivty cities = stub.open(SelectHotCityActiivty.class,
				new Intent(RuntimeEnvironment.getApplication(), SelectHotCityActiivty.class)
						.putExtra(SelectHotCityActiivty.KEY, "北京市朝阳区").putExtra(SelectHotCityActiivty.TYPE_KEY, 2));
		View root = cities.getWindow().getDecorView();
		// 全部地区 marks the picker as loaded before 刷新 is tapped.
		waitFor(() -> find(root, "全部地区") != null);
		tap(find(root, "刷新"));
		assertEquals("北京市", ((TextView) root.findViewById(com.zenlato.app.R.id.select_title)).getText().toString());
	}

	@Test
	public void searchByKeyword() throws Exception {
		// Only the first supply mentions 龙井, and only in its description, so the search has to
		// look past titles.
		stub.server.store().newSupply(other, 1, "茶叶批发", "明前龙井", "农产品", "", 0, GROUP);
		stub.server.store().newSupply(other, 2, "求购钢材", "", "原材料", "", 0, GROUP);
		GroupSupplyDemandActivity list = stub.open(GroupSupplyDemandActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), GroupSupplyDemandActivity.class)
						.putExtra(GroupSupplyDemandActivity.GROUP_ID, GROUP));
		((TextView) list.findViewById(com.zenlato.app.R.id.auto_complete)).setText("龙井");
		list.findViewById(com.zenlato.app.R.id.btn_search).performClick();
		// Search does not filter in place; it starts OpportunityListActivity, built here from that
		// intent.
		Intent toResults = Shadows.shadowOf(list).getNextStartedActivity();
		assertEquals(OpportunityListActivity.class.getName(), toResults.getComponent().getClassName());
		OpportunityListActivity results = stub.open(OpportunityListActivity.class, toResults);
		View root = results.getWindow().getDecorView();
		waitFor(() -> find(root, "茶叶批发") != null);
		assertTrue(find(root, "求购钢材") == null);
	}

	@Test
	public void myPostsListOnlyMine() throws Exception {
		// Both posts share GROUP, so only ownership separates them.
		stub.server.store().newSupply(stub.me, 2, "求购钢材", "长期", "原材料", "", 0, GROUP);
		stub.server.store().newSupply(other, 1, "别人的供应", "", "原材料", "", 0, GROUP);
		MyOpportunitiesActivity mine = stub.open(MyOpportunitiesActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MyOpportunitiesActivity.class)
						.putExtra(MyOpportunitiesActivity.GROUP_ID, GROUP));
		View root = mine.getWindow().getDecorView();
		waitFor(() -> find(root, "求购钢材") != null);
		assertTrue(find(root, "别人的供应") == null);
	}

	@Test
	public void myPostsAreListedOnceAfterTheScreenTurns() throws Exception {
		stub.server.store().newSupply(stub.me, 2, "求购钢材", "长期", "原材料", "", 0, GROUP);
		// The controller is kept, rather than using stub.open, for recreate and the final
		// teardown.
		ActivityController<MyOpportunitiesActivity> mine = Robolectric.buildActivity(MyOpportunitiesActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MyOpportunitiesActivity.class)
						.putExtra(MyOpportunitiesActivity.GROUP_ID, GROUP)).setup();
		waitFor(() -> find(mine.get().getWindow().getDecorView(), "求购钢材") != null);
		// turned, the screen is made again from its saved state
		mine.recreate();
		// Read again after recreate, since recreating yields a new activity instance.
		View root = mine.get().getWindow().getDecorView();
		waitFor(() -> find(root, "求购钢材") != null);
		ArrayList<android.widget.ListView> lists = new ArrayList<android.widget.ListView>();
		collect(root, android.widget.ListView.class, lists);
		// One ListView means the restored screen did not add a second list beside the first.
		assertEquals(1, lists.size());
		// Ends the recreated instance's lifecycle within the test.
		mine.pause().stop().destroy();
	}

	@Test
	public void aGroupsTabsAllAndMine() throws Exception {
		// Three posts split by owner and group: mine in another group, mine here, and another
		// user's here.
		stub.server.store().newSupply(stub.me, 2, "我在别群的需求", "", "原材料", "", 0, GROUP + 1);
		stub.server.store().newSupply(stub.me, 2, "我在本群的需求", "", "原材料", "", 0, GROUP);
		stub.server.store().newSupply(other, 1, "别人的供应", "", "原材料", "", 0, GROUP);
		// a business ability from the profile's form (the app sends it no title): no post of the lists
		ApiTasks.Result<ZHSupplyDemand> ability = new ApiTasks.Result<ZHSupplyDemand>();
		// Posted through the app's own business API; the result's done flag is awaited so the
		// ability is stored before the tabs load.
		ZHBlogEngineFactory.getBusApi().postBusiAbility(1, "天使投资", null, "十年投资经验", null, ability);
		waitFor(() -> ability.done);
		GroupSupplyTabPageActivity tabs = stub.open(GroupSupplyTabPageActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), GroupSupplyTabPageActivity.class)
						.putExtra(GroupSupplyTabPageActivity.GROUP_ID, GROUP));
		View root = tabs.getWindow().getDecorView();
		// The other user's supply appearing shows the first tab has loaded before the ability's
		// description is checked for absence.
		waitFor(() -> find(root, "别人的供应") != null);
		assertTrue(find(root, "十年投资经验") == null);

		tap(find(root, "我的供求"));
		// the pages stand side by side in tab order: the second list is this tab's
		ArrayList<android.widget.ListView> lists = new ArrayList<android.widget.ListView>();
		collect(root, android.widget.ListView.class, lists);
		// Exactly two lists must be in the tree, or index 1 below would not be this tab's page.
		assertEquals(2, lists.size());
		View mine = lists.get(1);
		waitFor(() -> find(mine, "我在本群的需求") != null);
		assertTrue(find(mine, "别人的供应") == null);
		// A post of mine in another group must not leak into this group's mine tab.
		assertTrue(find(mine, "我在别群的需求") == null);
	}

	/**
	 * Builds the id and title pair the pickers return; other fields stay at their defaults.
	 */
	private static IdTitle idTitle(long id, String title) {
		IdTitle t = new IdTitle();
		t.id = id;
		t.title = title;
		return t;
	}

	/**
	 * Depth-first walk adding each view of the class in tree order; a match is not searched
	 * further, so a match nested inside another is skipped.
	 */
	private static <V extends View> void collect(View v, Class<V> cls, ArrayList<V> out) {
		if (cls.isInstance(v)) {
			out.add(cls.cast(v));
		} else if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				collect(g.getChildAt(i), cls, out);
			}
		}
	}
}
