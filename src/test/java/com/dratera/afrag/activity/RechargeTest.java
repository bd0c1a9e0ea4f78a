/*
 * Drives the account screen's recharge dialog and the charge confirmation screen against the local
 * API server that the rule starts for each test. payThroughStandIn walks the whole path: the
 * dialog's close icon, then the typed amount and channel, the intent to ChargeConfirmActivity, its
 * submit that waits on the server's charge and launches the payment screen, and finally the
 * payment screen's result fed back into the confirmation screen. The tests choose that result
 * through the static TestPaymentAnswer.next before the walk, and the @After method clears it
 * again.
 */
package com.dratera.afrag.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dratera.afrag.feed.FeedScreens;
import com.dratera.android.blog.AppServers;
import com.pingplusplus.android.PaymentActivity;
import com.pingplusplus.android.TestPaymentAnswer;
import com.dratera.android.blog.DrateRaApplication;
import com.zenlato.app.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * 我的账户's 充值 takes the amount and the channel (its 关闭 closes it); confirming a recharge asks
 * the server for a charge and hands it to the payment screen; only the payment answer makes it paid.
 * The stand-in answers unpaid, so the app shows its own failure.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DrateRaApplication.class)
public class RechargeTest {
	/**
	 * Starts the API server and signs a member in before each test, then stops the server
	 * afterwards; stub.me is the account whose server-side balance the tests check.
	 */
	@Rule
	public StubServerRule stub = new StubServerRule();

	@After
	public void noAnswer() {
		// The field is static and outlives the test, so clearing it keeps a success answer set by
		// one test from reaching the next.
		TestPaymentAnswer.next = null;
	}

	/**
	 * Returns the confirmation screen after the payment result has been delivered to it; the
	 * caller picks that result beforehand, and the method asserts each hand-off on the way.
	 */
	private ChargeConfirmActivity payThroughStandIn() throws Exception {
		// 我的账户 -> 充值: the dialog's 关闭 closes it; opened again, the amount typed and 微信支付 confirm
		AccountListActivity account = Robolectric.buildActivity(AccountListActivity.class).setup().get();
		FeedScreens.click(account, "充值");
		Dialog dialog = ShadowDialog.getLatestDialog();
		// A real touch at the icon's centre goes through the dialog's own touch handling, so the
		// close listener is exercised as a finger would exercise it.
		FeedScreens.touch(FeedScreens.drawn(dialog.getWindow().getDecorView(), R.drawable.close));
		assertFalse(dialog.isShowing());
		FeedScreens.click(account, "充值");
		View panel = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		EditText amount = FeedScreens.find(panel, EditText.class);
		assertEquals("充值金额（元）", amount.getHint().toString());
		amount.setText("100");
		FeedScreens.tap(FeedScreens.find(panel, "微信支付"));
		// The dialog starts the confirmation screen for a result from the account activity; the
		// typed "100" arrives as the int extra 100.
		Intent intent = shadowOf(account).getNextStartedActivityForResult().intent;
		assertEquals(100, intent.getIntExtra("INTENT_KEY_FOR_AMOUNT", 0));
		// Robolectric records started activities without creating them, so the test builds the
		// confirmation screen itself from the captured intent.
		final ChargeConfirmActivity confirm = Robolectric
				.buildActivity(ChargeConfirmActivity.class, intent).setup().get();
		confirm.findViewById(R.id.charge_confirm_submit).performClick();
		final ShadowActivity shadow = shadowOf(confirm);
		final ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
		// The submit waits on the server, so this polls until a started activity appears; the
		// one-element array lets the lambda hand the result out.
		AppServers.waitFor(() -> (started[0] = shadow.getNextStartedActivityForResult()) != null);
		Intent toPay = started[0].intent;
		assertEquals(confirm.getPackageName() + ".wxapi.WXPayEntryActivity",
				toPay.getComponent().getClassName());
		// The host's part: the alias opens the payment screen, whose answer comes back.
		PaymentActivity pay = Robolectric.buildActivity(PaymentActivity.class,
				new Intent(toPay).setClass(confirm, PaymentActivity.class)).setup().get();
		// Delivers the payment screen's result code and intent to the confirmation screen's
		// onActivityResult, where it decides between success and failure.
		shadow.receiveResult(toPay, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
		return confirm;
	}

	@Test
	public void anEmptyAmountIsAskedForOnce() throws Exception {
		AccountListActivity account = Robolectric.buildActivity(AccountListActivity.class).setup().get();
		FeedScreens.click(account, "充值");
		View panel = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		FeedScreens.tap(FeedScreens.find(panel, "微信支付"));
		assertEquals("请先输入充值金额", ShadowToast.getTextOfLatestToast());
		// A count of one shows the empty-amount check raises a single toast for the tap.
		assertEquals(1, ShadowToast.shownToastCount());
		assertNull(shadowOf(account).getNextStartedActivityForResult());
	}

	@Test
	public void aRechargeStaysUnpaidWithoutThePaymentAnswer() throws Exception {
		ChargeConfirmActivity confirm = payThroughStandIn();
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		TextView state = (TextView) confirm.findViewById(R.id.charge_confirm_t);
		assertNotEquals("恭喜您，已成功支付！", state.getText().toString());
		// The balance is read from the server's store, so the check covers more than the screen:
		// without a paid answer nothing is credited.
		assertEquals(0, stub.server.store().user(stub.me.uid).balance);
	}

	@Test
	public void aPaidAnswerShowsTheSuccess() throws Exception {
		// Set before the walk, so the payment screen answers success.
		TestPaymentAnswer.next = "success";
		ChargeConfirmActivity confirm = payThroughStandIn();
		TextView state = (TextView) confirm.findViewById(R.id.charge_confirm_t);
		assertEquals("恭喜您，已成功支付！", state.getText().toString());
		// the success stays on screen; back then opens the account list to refresh
		assertFalse(confirm.isFinishing());
		// The empty loop drains every activity started so far, so the next read returns only what
		// onBackPressed starts.
		while (shadowOf(confirm).getNextStartedActivity() != null) {
		}
		confirm.onBackPressed();
		Intent back = shadowOf(confirm).getNextStartedActivity();
		assertEquals(AccountListActivity.class.getName(), back.getComponent().getClassName());
		assertTrue(back.getBooleanExtra("INTENT_KEY_FOR_REFRESH", false));
	}
}
