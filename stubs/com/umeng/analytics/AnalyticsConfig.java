/*
 * Stand-in for the Umeng analytics SDK's AnalyticsConfig, which can't be had here: no-op.
 */
package com.umeng.analytics;

public class AnalyticsConfig {

	public static void setChannel(String channel) {
	}
}
