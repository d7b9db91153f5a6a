// A plain stand-in for the payment provider PayDemoActivity pays through: billing can't be had here.
// It always answers unpaid; only a test's own call to setPaid may make it answer paid.
package com.dorritra.pay;

public class PaymentStandIn {

	private static volatile boolean paid;

	/** For tests only; the app never calls it. */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	/** Asks the provider to take the amount (in yuan); true only when it was paid. */
	public static boolean pay(int yuan) {
		return paid;
	}
}
