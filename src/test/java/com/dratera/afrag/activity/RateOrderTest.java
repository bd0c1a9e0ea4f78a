/*
 * Rates a finished order through the rating form and reads the result back from the store and the
 * reviews list. The order is finished in the stub store, and an Order DTO is then built by hand
 * with its id and skill fields. That DTO is the extra the form is opened with. After submitting,
 * the test waits for both the stored comment and the toast, then checks the text and the default
 * star value. Last, it opens the expert's review list.
 */
package com.dratera.afrag.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.dratera.android.blog.DrateRaApplication;
import com.dratera.android.blog.AppServers;
import com.dratera.android.dto.activity.Order;
import com.dratera.android.dto.activity.Professor;
import com.zenlato.app.R;
import com.zenlato.stubs.api.Store;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Rating a finished order sends the stars and the text; the expert's reviews then
 * show it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DrateRaApplication.class)
public class RateOrderTest {
	@Rule
	public StubServerRule stub = new StubServerRule();

	@Test
	public void aRatedOrderShowsInTheExpertsReviews() throws Exception {
		final Store store = stub.server.store();
		final Store.User expert = store.experts().get(0);
		// The customer is credited first, in the same way the orders tests set up a payable order.
		store.addAccountLog(stub.me, "充值", 100000, "测试用户");
		Store.Order done = store.newOrder(stub.me, expert, "想咨询融资", 15, "", "13911112222");
		store.changeOrder(done, Store.ORDER_FINISHED);

		// The form gets only the order's id, as a String, and the skill fields it shows. Nothing
		// else is filled in.
		Order order = new Order();
		order.id = String.valueOf(done.id);
		order.skill = new Professor.Skill();
		order.skill.title = expert.skill.title;
		order.skill.desc = expert.skill.desc;
		order.skill.price_desc = "￥" + expert.skill.price;
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ToCommentOrderActivity.class);
		intent.putExtra(ToCommentOrderActivity.INTENT_KEY_FOR_ORDER, order);
		Activity rate = Robolectric.buildActivity(ToCommentOrderActivity.class, intent).setup().get();
		((EditText) rate.findViewById(R.id.to_comment_order_d)).setText("讲得很清楚");
		rate.findViewById(R.id.to_comment_order_submit).performClick();
		// The comment reaches the store after a server call, so the store is waited on before the
		// toast and the content are checked.
		AppServers.waitFor(() -> !store.commentsOn(expert.uid).isEmpty());
		AppServers.waitFor(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
		Store.Comment c = store.commentsOn(expert.uid).get(0);
		assertEquals("讲得很清楚", c.content);
		// the form starts at four stars
		assertEquals(4.0, c.value, 0.0);

		Intent reviews = new Intent(RuntimeEnvironment.getApplication(), CommentListActivity.class);
		// The review list is opened by the expert's uid, passed as the professor id extra.
		reviews.putExtra(CommentListActivity.INTENT_KEY_FOR_PROFESSOR_ID, expert.uid);
		final Activity list = Robolectric.buildActivity(CommentListActivity.class, reviews).setup().get();
		// The rated text shows once the list has loaded the expert's reviews from the server.
		AppServers.waitFor(() -> AppServers.shows(list.getWindow().getDecorView(), "讲得很清楚"));
	}
}
