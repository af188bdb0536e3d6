/*
 * Runs PayTask.payV2 on a new thread because that call blocks, then maps its status and posts the
 * result to the main looper. The listener therefore runs on the UI thread. If no listener is set
 * when the result is posted, the result is dropped.
 */
package cn.cy.mobilegames.hzw.pay;

import java.util.Map;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;

/**
 * 支付宝支付: 把服务器签好的订单交给支付宝 SDK (在子线程), 结果回到主线程交给 PayResultListener:
 * "success" 支付成功, "cancel" 用户取消, 其余为失败.
 */
public class AliPayUtil {
	private PayResultListener payResultListener;
	/**
	 * Bound to the main looper, so callbacks run on the UI thread no matter which thread called
	 * pay.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper());

	public void pay(final Activity activity, final String orderInfo) {
		new Thread() {
			@Override
			public void run() {
				Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
				// Only resultStatus is read. A missing key gives null, which matches neither code
				// and ends up as "fail".
				String status = result.get("resultStatus");
				final String payResult;
				if ("9000".equals(status)) {
					payResult = "success";
				} else if ("6001".equals(status)) {
					payResult = "cancel";
				} else {
					payResult = "fail";
				}
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						// The check happens when the result is delivered, so a listener set after
						// pay but before delivery still receives it.
						if (payResultListener != null) {
							payResultListener.payResult(payResult);
						}
					}
				});
			}
		}.start();
	}

	public void setPayResult(PayResultListener payResultListener) {
		this.payResultListener = payResultListener;
	}

	public interface PayResultListener {
		void payResult(String payResult);
	}
}
