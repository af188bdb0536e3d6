/*
 * Builds a PayReq from the server's prepay JSON, registers the app id and sends the request to
 * WeChat. A missing key or a false return from sendReq both end in the pay-failed toast.
 */
package cn.cy.mobilegames.hzw.pay;

import org.json.JSONException;
import org.json.JSONObject;

import android.app.Activity;

import cn.cy.mobilegames.hzw.R;
import cn.cy.mobilegames.hzw.util.ToastUtil;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付: 服务器返回的预支付参数 (appid, partnerid, prepayid, noncestr, timestamp, package, sign)
 * 组成 PayReq 交给微信; 发不出去时提示支付失败.
 */
public class WeixinPayUtil {

	public void pay(Activity activity, String content) {
		try {
			JSONObject json = new JSONObject(content);
			PayReq req = new PayReq();
			// getString throws JSONException on a missing key, so one absent field skips the rest
			// and falls through to the toast.
			req.appId = json.getString("appid");
			req.partnerId = json.getString("partnerid");
			req.prepayId = json.getString("prepayid");
			req.nonceStr = json.getString("noncestr");
			req.timeStamp = json.getString("timestamp");
			req.packageValue = json.getString("package");
			req.sign = json.getString("sign");
			IWXAPI api = WXAPIFactory.createWXAPI(activity, req.appId);
			api.registerApp(req.appId);
			// Returning here is the only path that skips the toast; the payment outcome itself is
			// not reported by this method.
			if (api.sendReq(req)) {
				return;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		ToastUtil.showLongToast(activity, R.string.pay_faile);
	}
}
