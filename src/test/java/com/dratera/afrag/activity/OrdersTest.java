/*
 * Tests the orders list and order detail screens against orders seeded straight into the stub
 * store. Each test signs stub.me in to the IM client and credits the account, and some then switch
 * AppPreference and the stored IM user to the expert so the list shows the orders taken. orderRow
 * opens the list and waits for a row showing a name. started() pops the Intent that the next
 * screen is built from. The tests cover the detail and chat, starting a call, paging that survives
 * a tab switch, booking again, and a reload caused by an IM notice.
 */
package com.dratera.afrag.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dratera.a.Utils.SharedPreferencesUtils;
import com.dratera.afrag.feed.FeedScreens;
import com.dratera.android.blog.AppServers;
import com.dratera.android.blog.DrateRaApplication;
import com.dratera.android.dto.activity.Order;
import com.dratera.android.dto.activity.Professor;
import com.dratera.android.im.dto.profile.IMUserDetail;
import com.dratera.android.util.UserUtilDao;
import com.dratera.improtocol.AppPreference;
import com.dratera.improtocol.data.helper.DatabaseHelper;
import com.dratera.improtocol.services.IMService;
import com.dratera.lib.pulltorefresh.PullToRefreshListView;
import com.dratera.zhislandim.ImTestHost;
import com.dratera.zhislandim.message.chat.ChatSessionFragActivity;
import com.zenlato.app.R;
import com.zenlato.stubs.api.Store;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The orders tab, and its reload when the IM client announces new orders: an
 * order opens its detail (and a chat with the expert), the expert starts the call of an accepted
 * order from its detail, and a finished order books the same expert again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DrateRaApplication.class, qualifiers = "w360dp-h640dp-xhdpi")
public class OrdersTest {
	@Rule
	public StubServerRule stub = new StubServerRule();

	private Store store;
	private Store.User expert;

	@Before
	public void signedIn() {
		ImTestHost.signIn(stub.me.uid);
		store = stub.server.store();
		expert = store.userByPhone("13900000002");
		// A credit of 100000 lets the customer pay for a call. The call test checks the balance
		// left against this figure.
		store.addAccountLog(stub.me, "充值", 100000, "测试用户");
	}

	@After
	public void closeStore() {
		DatabaseHelper.forRelease();
	}

	/** The orders tab, once a row shows the name. */
	private View orderRow(String name) throws Exception {
		final Activity orders = Robolectric.buildActivity(OrderListActivity.class).setup().get();
		// A one-element array lets the lambda store the row it found, since a lambda cannot assign
		// a local variable.
		final View[] row = new View[1];
		AppServers.waitFor(() -> (row[0] = ScheduleOrderTest.rowShowing(orders.getWindow().getDecorView(), name)) != null);
		return row[0];
	}

	private static Intent started() {
		// Rows and titles start their screens through the application, so its shadow holds the
		// Intent.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void anOrderOpensItsDetailAndAChatWithTheExpert() throws Exception {
		Store.Order o = store.newOrder(stub.me, expert, "想咨询融资", 15, "", "13911112222");
		orderRow(expert.name).performClick();
		Intent detail = started();
		assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());

		final OrderDetailActivity page = Robolectric.buildActivity(OrderDetailActivity.class, detail).setup().get();
		// Waiting for the number text, with its two spaces, means the detail has loaded from the
		// server.
		AppServers.waitFor(() -> text(page, R.id.tv_orderdetail_num).equals("订单编号：  " + o.id));
		assertEquals("预计费用：  ￥" + o.price, text(page, R.id.tv_orderdetail_cost));
		assertEquals("预计时长：  15分钟", text(page, R.id.tv_orderdetail_timelong));
		// A new order has no time yet, so the detail shows that it is waiting for the expert to
		// accept.
		assertEquals("约谈时间：  等待接单确认", text(page, R.id.tv_orderdetail_phonetime));

		// The title-bar callback is called directly with TO_CHAT and no view.
		page.onTitleClicked(null, OrderDetailActivity.TO_CHAT);
		Intent chat = started();
		assertEquals(ChatSessionFragActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals(expert.uid, chat.getLongExtra(ChatSessionFragActivity.CHAT_SESSION_ID, -1));
		// Opening the chat also stores the expert's name in the local user table.
		assertEquals(expert.name, DatabaseHelper.getHelper().getUserDao().getUserById(expert.uid).nickname);
	}

	@Test
	public void theExpertStartsTheCallOfAnAcceptedOrder() throws Exception {
		final Store.Order o = store.newOrder(stub.me, expert, "想咨询融资", 15, "", "13911112222");
		o.timerTime = "2026-12-18 10:30:00";
		// An accepted order with a set time is the state in which the expert can start the call.
		store.changeOrder(o, Store.ORDER_ACCEPTED);
		// From here on the app calls the server as the expert, with a token the store issues for
		// the expert's uid.
		AppPreference.getInstance().setUserID(expert.uid);
		AppPreference.getInstance().setToken(store.issueToken(expert.uid));
		IMUserDetail detail = new IMUserDetail();
		detail.uid = expert.uid;
		detail.name = expert.name;
		detail.vipType = 2;
		UserUtilDao.saveIMUser(RuntimeEnvironment.getApplication(), detail);

		// The expert's list names the customer, so the row is found by stub.me's name.
		orderRow(stub.me.name).performClick();
		final Activity page = Robolectric.buildActivity(OrderDetailActivity.class, started()).setup().get();
		final ViewGroup buttons = page.findViewById(R.id.order_item_pay_btn_layout);
		// The button bar is filled after the detail loads, and it holds a single button for this
		// order.
		AppServers.waitFor(() -> buttons.getChildCount() == 1);
		assertEquals(6, buttons.getChildAt(0).getTag());
		buttons.getChildAt(0).performClick();

		// Starting the call finishes the order in the store.
		AppServers.waitFor(() -> store.order(o.id).status == Store.ORDER_FINISHED);
		AppServers.waitFor(() -> "发起通话成功，请耐心等待服务电话".equals(ShadowToast.getTextOfLatestToast()));
		// the call is paid: the customer's balance went to the expert
		assertEquals(100000 - o.price, store.user(stub.me.uid).balance);
	}

	@Test
	public void theExpertsSecondPageStaysAfterSwitchingTabs() throws Exception {
		// 24 orders taken by the expert: a page of 20 and one of 4
		for (int i = 0; i < 24; i++) {
			store.newOrder(stub.me, expert, "想咨询融资" + i, 15, "", "13911112222");
		}
		AppPreference.getInstance().setUserID(expert.uid);
		AppPreference.getInstance().setToken(store.issueToken(expert.uid));
		IMUserDetail detail = new IMUserDetail();
		detail.uid = expert.uid;
		detail.name = expert.name;
		detail.vipType = 2;
		UserUtilDao.saveIMUser(RuntimeEnvironment.getApplication(), detail);
		// Touch mode stops a list row from keeping the selection, as on a phone.
		InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
		final View root = Robolectric.buildActivity(OrderListActivity.class).setup().get().getWindow().getDecorView();
		// The expert's first page holds 20 of the 24 orders.
		AppServers.waitFor(() -> orders(root) == 20);
		final PullToRefreshListView pull = FeedScreens.find(root, PullToRefreshListView.class);
		ExpertLibraryTest.pullUp(pull);
		// The count of 24 and an idle pull both mark the second page as fully loaded.
		AppServers.waitFor(() -> orders(root) == 24 && !pull.isRefreshing());

		// 我的预约 (none), then back to 我接的订单
		final View taken = root.findViewById(R.id.order_item_header_impro_layout);
		root.findViewById(R.id.order_item_header_imuser_layout).performClick();
		// The test waits for the taken tab to be enabled and for no load to be running before it
		// clicks back.
		AppServers.waitFor(() -> taken.isEnabled() && !pull.isRefreshing());
		taken.performClick();
		// The count is asserted with no wait, so the 24 must still be there when the tab returns
		// rather than reloaded.
		assertEquals(24, orders(root));
	}

	/** The orders the list holds. */
	private static int orders(View root) {
		ListView list = FeedScreens.find(root, ListView.class);
		int n = 0;
		// Only Order items are counted, so headers or empty-state rows add nothing. A missing list
		// or adapter gives 0.
		for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			n += list.getAdapter().getItem(i) instanceof Order ? 1 : 0;
		}
		return n;
	}

	@Test
	public void aFinishedOrderBooksTheSameExpertAgain() throws Exception {
		Store.Order o = store.newOrder(stub.me, expert, "想咨询融资", 15, "", "13911112222");
		store.changeOrder(o, Store.ORDER_FINISHED);
		// The "iflogin" flag is what lets the page's call button go on to booking rather than
		// sign-in.
		SharedPreferencesUtils.saveBoolean(RuntimeEnvironment.getApplication(), "iflogin", true);

		View row = orderRow(expert.name);
		// the customer's bar of a finished order; the expert's buttons stay hidden
		assertFalse(AppServers.shows(row, "开始通话"));
		assertTrue(AppServers.shows(row, "再次预约"));
		// Booking again opens the expert's page.
		row.findViewById(R.id.tv_orderlist_orderagain).performClick();
		Intent again = started();
		assertEquals(ProfessorDetailActivity.class.getName(), again.getComponent().getClassName());
		Activity page = Robolectric.buildActivity(ProfessorDetailActivity.class, again).setup().get();
		assertEquals(expert.name, text(page, R.id.tv_porfeesr_name));

		// The call button opens the booking screen with the expert as a serializable Professor
		// extra.
		page.findViewById(R.id.tel_call_layout).performClick();
		Intent booking = started();
		assertEquals(ToContactProfessorActivity.class.getName(), booking.getComponent().getClassName());
		Professor p = (Professor) booking.getSerializableExtra(ToContactProfessorActivity.INTENT_KEY_FOR_PROFESSOR);
		assertEquals(expert.uid, p.user.user_id);
		// The booking carries the expert's current skill id.
		assertEquals(expert.skill.skillId, p.skill_id);
	}

	@Test
	public void theOrdersReloadWhenTheImClientAnnouncesNewOnes() throws Exception {
		// as on a phone: no list row stays selected (a selected header would select its tabs)
		InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
		final Activity orders = Robolectric.buildActivity(OrderListActivity.class).setup().get();
		// The empty message shows that the first load is over before the new order is added.
		AppServers.waitFor(() -> AppServers.shows(orders.getWindow().getDecorView(), "暂无订单哦"));
		store.newOrder(stub.me, expert, "想咨询融资", 15, "", "13911112222");

		// the recommend assistant's notice, as the IM service hands it to the client
		IMService.notificationInvoker.showNotification(7998392938210023413L, false, false, "推荐助手");
		// The new row appears with no reload by the test, so the notice alone brought the list up
		// to date.
		AppServers.waitFor(() -> ScheduleOrderTest.rowShowing(orders.getWindow().getDecorView(), expert.name) != null);
	}
}
