/*
 * Each test builds the app's task objects and hands them to ApiTasks.run with a fresh Result. run
 * blocks until the callback's onFinish, after which the test compares content or failure with the
 * server's store. The server lives for the whole class, so the booking tests register their own
 * customers and keep one test's orders and balances out of the other. The app's user id, reset
 * before each test, is switched between customer and expert to act as either side of an order.
 */
package com.dratera.android.task.activity;

import static com.dratera.android.task.ApiTasks.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dratera.a.v2.FetchHotsExpertTask;
import com.dratera.afrag.home.tab_im.MyAccount;
import com.dratera.android.blog.DrateRaApplication;
import com.dratera.android.dto.activity.Order;
import com.dratera.android.dto.activity.Professor;
import com.dratera.android.dto.activity.ProfessorType;
import com.dratera.android.task.ApiTasks;
import com.dratera.android.task.ApiTasks.Result;
import com.dratera.improtocol.AppPreference;
import com.dratera.lib.list.ZHPageData;
import com.dratera.lib.task.ZHException;
import com.zenlato.stubs.api.ApiServer;
import com.zenlato.stubs.api.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The expert library and a consultation, through the app's tasks against the replacement API:
 * the home list shows the experts the server holds, grouped by field; booking needs a balance
 * that covers the minutes asked for (status_code 3 otherwise); a booked order is in the customer's
 * booked orders (type 2), read through the paged-list deserializer; only the expert answers it, the
 * call charges the customer, and the rating shows in the expert's reviews.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DrateRaApplication.class)
public class ConsultationTasksTest extends ApiTasks.WithServer {

	/**
	 * The Robolectric application, passed as the context to every task.
	 */
	private Context context;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		// AppPreference is a singleton that keeps the user id, so it is cleared before each test.
		AppPreference.getInstance().clearAll();
	}

	@Test
	public void homeListShowsTheServersExpertsByField() throws Exception {
		Result<ProfessorType> hots = new Result<ProfessorType>();
		run(context, new FetchHotsExpertTask(context, 10, "0", hots), hots);
		int listed = 0;
		// Each field group carries its own experts, and each listed expert is matched with the
		// server's record by user id on name and price.
		for (ProfessorType.ProfessorTypeData field : hots.content.getDatas()) {
			for (Professor p : field.experts) {
				Store.User u = server.store().user(p.user.user_id);
				assertEquals(u.name, p.user.name);
				assertEquals(u.skill.price, p.skill.price);
				listed++;
			}
		}
		// The count across all groups must equal the number of experts the server holds.
		assertEquals(server.store().experts().size(), listed);
	}

	@Test
	public void bookingNeedsBalanceThenListsTheOrder() throws Exception {
		// A newly registered customer starts with no balance, so the first booking is refused.
		Store.User me = server.store().register("13700000009", "王客", "secret9", "", "");
		AppPreference.getInstance().setUserID(me.uid);
		Store.User expert = server.store().experts().get(0);

		Result<Order> refused = new Result<Order>();
		// Fifteen minutes are asked for both times, so the cost is 15 × the expert's price.
		run(context, new ToContactProfessorTask(context, expert.uid, expert.skill.skillId, "融资咨询",
				15, "15分钟", "13700000009", refused), refused);
		assertNull(refused.content);
		// The server's status_code travels in a ZHException wrapped by the task's failure.
		assertEquals(3, ((ZHException) refused.failure.getException()).status_code);

		// Tops up exactly the cost; with a price of 20 that is 15 × 20 = 300.
		server.store().addAccountLog(me, "充值", 15 * expert.skill.price, "");
		Result<Order> booked = new Result<Order>();
		run(context, new ToContactProfessorTask(context, expert.uid, expert.skill.skillId, "融资咨询",
				15, "15分钟", "13700000009", booked), booked);
		assertEquals(Store.ORDER_WAITING, booked.content.status);
		assertEquals(expert.uid, booked.content.expert.user_id);

		Result<ZHPageData<String, Order>> mine = new Result<ZHPageData<String, Order>>();
		run(context, new GetMyOrdersTask(context, 2, 20, "0", mine), mine);
		// A fresh customer has only this order, so one page with one entry is expected.
		assertTrue(mine.content.page_is_last);
		assertEquals(1, mine.content.data.size());
		assertEquals(booked.content.order_id, mine.content.data.get(0).order_id);
	}

	@Test
	public void expertAnswersCallsAndIsRatedWhileTheCustomerPays() throws Exception {
		Store.User me = server.store().register("13700000010", "赵客", "secret10", "", "");
		Store.User expert = server.store().experts().get(1);
		// The balance is topped up to exactly this cost, so after the call it should be zero.
		int price = 15 * expert.skill.price;
		server.store().addAccountLog(me, "充值", price, "");
		AppPreference.getInstance().setUserID(me.uid);
		Result<Order> booked = new Result<Order>();
		run(context, new ToContactProfessorTask(context, expert.uid, expert.skill.skillId, "团队搭建",
				15, "15分钟", "13700000010", booked), booked);
		String orderId = booked.content.order_id;

		// only the expert answers the order
		Result<Object> byCustomer = new Result<Object>();
		// The app's user is still the customer here, so taking the order must fail with
		// OPERATION_FAILED.
		run(context, new TakeOrderTask(context, orderId, "2026-12-18 10:00", byCustomer), byCustomer);
		assertEquals(ApiServer.OPERATION_FAILED,
				((ZHException) byCustomer.failure.getException()).status_code);

		// The expert's own id is needed to take the order and start the call.
		AppPreference.getInstance().setUserID(expert.uid);
		Result<Object> answered = new Result<Object>();
		run(context, new TakeOrderTask(context, orderId, "2026-12-18 10:00", answered), answered);
		assertNull(answered.failure);
		Result<Object> called = new Result<Object>();
		run(context, new StartOrderTask(context, orderId, called), called);
		assertNull(called.failure);

		// Back as the customer to read the balance and rate the order.
		AppPreference.getInstance().setUserID(me.uid);
		Result<MyAccount> account = new Result<MyAccount>();
		run(context, new GetMyAccountTask(context, 1, account), account);
		assertEquals(0, account.content.total);
		// The first log entry is the charge as a negative string: a cost of 300 shows as "-300".
		assertEquals(String.valueOf(-price), account.content.account_log.get(0).amount);

		Result<Object> rated = new Result<Object>();
		run(context, new CommentOrderTask(context, orderId, "很有帮助", 5, rated), rated);
		assertNull(rated.failure);
		Result<ZHPageData<String, Professor.Comment>> comments =
				new Result<ZHPageData<String, Professor.Comment>>();
		// The expert's uid is passed as a string, and the new rating is expected first in the
		// list.
		run(context, new GetCommentsTask(context, 10, "0", String.valueOf(expert.uid), comments),
				comments);
		assertEquals("很有帮助", comments.content.data.get(0).content);
	}
}
