/*
 * Opens RequestMoneyActivity directly, with the member the rule signed in. One test fills only the
 * amount and expects the form check's toast with the screen still open. The other credits 100 to
 * the account, picks the Alipay form, submits 40 and waits for the screen to finish. It then
 * checks that the server balance is 100 − 40 = 60 and that the newest log entry names the
 * withdrawal.
 */
package com.dratera.afrag.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.dratera.afrag.feed.FeedScreens;
import com.dratera.android.blog.AppServers;
import com.dratera.a.anew.RequestMoneyActivity;
import com.dratera.android.blog.DrateRaApplication;
import com.zenlato.app.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Cash-out to an Alipay account; an incomplete form is refused by the app's own check. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DrateRaApplication.class)
public class WithdrawTest {
	@Rule
	public StubServerRule stub = new StubServerRule();

	@Test
	public void anIncompleteFormIsRefused() {
		Activity cash = Robolectric.buildActivity(RequestMoneyActivity.class).setup().get();
		((EditText) cash.findViewById(R.id.et_alipay_money)).setText("50");
		// Only the amount is filled; the account and name fields stay empty, which the app's check
		// refuses before any request.
		cash.findViewById(R.id.tv_req_money_sub).performClick();
		assertEquals("请完整填写信息", ShadowToast.getTextOfLatestToast());
		assertFalse(cash.isFinishing());
	}

	@Test
	public void aCashOutLeavesTheAccount() throws Exception {
		// A credit of 100 on the server, so the withdrawal of 40 is covered.
		stub.server.store().addAccountLog(stub.me, "充值", 100, "测试用户");
		final Activity cash = Robolectric.buildActivity(RequestMoneyActivity.class).setup().get();
		FeedScreens.click(cash, "支付宝");
		// the Alipay form only; the bank form stays hidden
		assertFalse(cash.findViewById(R.id.et_bank_money).isShown());
		((EditText) cash.findViewById(R.id.et_alipay_money)).setText("40");
		((EditText) cash.findViewById(R.id.et_alipay_acount)).setText("zhang@example.com");
		((EditText) cash.findViewById(R.id.et_alipay_name)).setText("张三");
		cash.findViewById(R.id.tv_req_money_sub).performClick();
		// The screen finishes only after the server answers, so the test polls instead of
		// asserting at once.
		AppServers.waitFor(cash::isFinishing);
		assertEquals("提现申请已提交", ShadowToast.getTextOfLatestToast());
		// The 100 credited minus the 40 withdrawn.
		assertEquals(60, stub.server.store().user(stub.me.uid).balance);
		// The test expects the withdrawal entry at index 0, ahead of the earlier 充值 credit.
		assertTrue(stub.server.store().user(stub.me.uid).accountLog.get(0).opDesc.contains("提现"));
	}
}
