/*
 * Stand-in for the WeChat SDK's API handle (the SDK can't be had here).
 */
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelpay.PayReq;

public interface IWXAPI {

	void registerApp(String appId);

	/** Hands the request to WeChat; false when it could not be sent. */
	boolean sendReq(PayReq req);
}
