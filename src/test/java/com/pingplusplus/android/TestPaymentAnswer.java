package com.pingplusplus.android;

/**
 * Test code only: the payment stand-in (stubs/sdk PaymentActivity) asks this class for the answer
 * to a charge. Nothing set means no answer, and the stand-in then answers unpaid ("fail").
 */
public final class TestPaymentAnswer {
	/** The pay_result for the next charge, used once. */
	public static volatile String next;

	private TestPaymentAnswer() {
	}

	public static String answer(String charge) {
		String a = next;
		next = null;
		return a;
	}
}
