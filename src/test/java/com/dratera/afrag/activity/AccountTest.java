/*
 * Adds a "充值" entry of 120 to the signed-in user's account log on the rule's server and opens
 * AccountListActivity. It then waits until the balance view shows "￥" plus the balance the store
 * holds, and until a row containing "充值" appears.
 */
package com.dratera.afrag.activity;

import android.app.Activity;
import android.widget.TextView;

import com.dratera.android.blog.AppServers;
import com.dratera.android.blog.DrateRaApplication;
import com.dratera.afrag.feed.FeedScreens;
import com.zenlato.app.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** My account shows the balance and the log the server keeps. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DrateRaApplication.class)
public class AccountTest {
	@Rule
	public StubServerRule stub = new StubServerRule();

	@Test
	public void theAccountShowsBalanceAndLog() throws Exception {
		stub.server.store().addAccountLog(stub.me, "充值", 120, "测试用户");
		final Activity account = Robolectric.buildActivity(AccountListActivity.class).setup().get();
		final TextView balance = (TextView) account.findViewById(R.id.my_account_remains_c);
		// The expected text is built from the store's balance rather than a literal, so the check
		// does not depend on how the store turns log entries into a balance.
		AppServers.waitFor(() -> ("￥" + stub.server.store().user(stub.me.uid).balance)
				.equals(balance.getText().toString()));
		// The log row names the operation, e.g. "收取 -- 测试用户 -- 充值".
		AppServers.waitFor(() -> FeedScreens.find(account.getWindow().getDecorView(), "充值") != null);
	}
}
