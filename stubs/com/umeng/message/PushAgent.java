/*
 * Stand-in for the Umeng push SDK's PushAgent, which can't be had here: the push service is not
 * rebuilt, so these are no-ops; enable/disable report success to the callback.
 */
package com.umeng.message;

import android.content.Context;

public class PushAgent {
	private static PushAgent instance;

	private PushAgent() {
	}

	public static synchronized PushAgent getInstance(Context context) {
		if (instance == null) {
			instance = new PushAgent();
		}
		return instance;
	}

	public void onAppStart() {
	}

	public void setDebugMode(boolean debug) {
	}

	public void setNoDisturbMode(int startHour, int startMinute, int endHour, int endMinute) {
	}

	public void enable(IUmengCallback callback) {
		if (callback != null) {
			callback.onSuccess();
		}
	}

	public void disable(IUmengCallback callback) {
		if (callback != null) {
			callback.onSuccess();
		}
	}
}
