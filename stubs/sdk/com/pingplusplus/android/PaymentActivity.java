/*
 * STAND-IN for the Ping++ payment SDK's PaymentActivity (the SDK is not served by any registry).
 * The app reaches it by component name as <package>.wxapi.WXPayEntryActivity (an activity-alias in
 * the manifest), with the charge JSON in the extra "com.pingplusplus.android.PaymentActivity.CHARGE",
 * and reads the answer from the extras "pay_result", "error_msg" and "extra_msg".
 *
 * No payment can happen here, so the stand-in answers "fail" (unpaid) for every charge. Only a test
 * can change that: when the test class path holds com.pingplusplus.android.TestPaymentAnswer (a class
 * among the tests, never in the app), its static answer(String charge) gives the pay_result.
 */
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PaymentActivity extends Activity {
	public static final String EXTRA_CHARGE = "com.pingplusplus.android.PaymentActivity.CHARGE";
	static final String TEST_ANSWER_CLASS = "com.pingplusplus.android.TestPaymentAnswer";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String charge = getIntent().getStringExtra(EXTRA_CHARGE);
		String result = answerFor(charge);
		Intent data = new Intent();
		data.putExtra("pay_result", result);
		data.putExtra("error_msg", "success".equals(result) ? "" : "no payment channel in this build");
		data.putExtra("extra_msg", "");
		setResult(RESULT_OK, data);
		finish();
	}

	static String answerFor(String charge) {
		if (charge == null || charge.length() == 0) {
			return "invalid";
		}
		try {
			Class<?> cls = Class.forName(TEST_ANSWER_CLASS);
			Object answer = cls.getMethod("answer", String.class).invoke(null, charge);
			if (answer instanceof String) {
				return (String) answer;
			}
		} catch (ClassNotFoundException e) {
			// the app itself: no test answer, the charge stays unpaid
		} catch (Exception e) {
			// a broken test hook never turns into a payment
		}
		return "fail";
	}
}
