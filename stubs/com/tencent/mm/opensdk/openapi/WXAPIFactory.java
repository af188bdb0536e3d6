/*
 * Stand-in for the WeChat SDK's factory, which can't be had here: there is no WeChat to pay with,
 * so the handle it gives never sends a payment (sendReq answers false: unpaid).
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;

public class WXAPIFactory {

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new IWXAPI() {
			@Override
			public void registerApp(String appId) {
			}

			@Override
			public boolean sendReq(PayReq req) {
				return false;
			}
		};
	}
}
