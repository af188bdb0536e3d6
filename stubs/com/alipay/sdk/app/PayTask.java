/*
 * Stand-in for the Alipay SDK's PayTask, which can't be had here: no payment is made, so every
 * order is answered unpaid (resultStatus 4000). Only a test's own call may set the answer of the
 * next order (e.g. "9000" paid, "6001" cancelled).
 */
package com.alipay.sdk.app;

import java.util.HashMap;
import java.util.Map;

import android.app.Activity;

public class PayTask {
	private static String nextResultStatus;

	public PayTask(Activity activity) {
	}

	/** Only for tests: the resultStatus the next payV2 answers. */
	public static synchronized void setNextResultStatusForTests(String resultStatus) {
		nextResultStatus = resultStatus;
	}

	private static synchronized String takeResultStatus() {
		String status = nextResultStatus == null ? "4000" : nextResultStatus;
		nextResultStatus = null;
		return status;
	}

	/** Runs on a worker thread, like the real one; answers the order's result. */
	public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
		// Unlike the SDK's answer, this map lacks the result and memo keys.
		Map<String, String> result = new HashMap<String, String>();
		result.put("resultStatus", takeResultStatus());
		return result;
	}
}
