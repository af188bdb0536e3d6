/*
 * Stand-in for the WeChat SDK's payment request (the SDK can't be had here): the prepay
 * parameters the server signed.
 */
package com.tencent.mm.opensdk.modelpay;

public class PayReq {
	public String appId;
	public String partnerId;
	public String prepayId;
	public String nonceStr;
	public String timeStamp;
	public String packageValue;
	public String sign;
}
