/*
 * Lets the user pick Alipay or WeChat Pay from a two-row list, then sends one of three order
 * requests when the next button is pressed. The choice comes from the intent extras: a voucher
 * order when isHide is true, a game recharge when appId is non-empty, and a wallet recharge
 * otherwise. Server replies come back through onSuccess and onError, keyed by a method number. An
 * accepted order's info.content is handed to AliPayUtil or WeixinPayUtil to start the payment. On
 * Alipay success the cached session balance is updated and the user moves on to another screen.
 */
package cn.cy.mobilegames.hzw.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.cy.mobilegames.hzw.MarketAPI;
import cn.cy.mobilegames.hzw.R;
import cn.cy.mobilegames.hzw.adapter.PayWayAdapter;
import cn.cy.mobilegames.hzw.model.InfoAndContent;
import cn.cy.mobilegames.hzw.model.UserInfo;
import cn.cy.mobilegames.hzw.pay.AliPayUtil;
import cn.cy.mobilegames.hzw.pay.WeixinPayUtil;
import cn.cy.mobilegames.hzw.util.DialogUtil;
import cn.cy.mobilegames.hzw.util.ToastUtil;
import cn.cy.mobilegames.hzw.util.Utils;

import java.util.Arrays;

/**
 * 代币充值支付方式
 */

public class PayWayActivity extends BaseActivity implements View.OnClickListener {
	private ImageView backBtn, searchBtn;
	private ListView payWayLv;
	private TextView navTitle;
	private Button nextBtn;
	/**
	 * Payment keys shown by the list, in display order; the row index stored in checkPosition
	 * picks the key that is sent to the server.
	 */
	private String[] dataArr = { "alipay-kj", "wxpay" };
	private PayWayAdapter adapter;
	/**
	 * Starts at 0, so the first key is selected before any tap.
	 */
	private int checkPosition = 0;

	/**
	 * These five values come from intent extras and are sent only when isHide is true, as the
	 * fields of the voucher order.
	 */
	private String paycheckAccount = "";// 充值到的账号
	private String selectGameId = "";// 选择游戏Id号
	private String paycheckValue = "";// 支付的人民币
	private String needToSpend = "";
	private String voucherBalance = "";// 代金券抵用金额

	private String userName;
	/**
	 * Recharge amount as text; it is parsed with Float.parseFloat when the balance is updated, so
	 * a null or non-numeric value throws there.
	 */
	private String money;
	/**
	 * Set only in the voucher branches of onClick, and read in the method 110 branch of onSuccess
	 * to choose the payment SDK for the returned order.
	 */
	private String payWay = "";

	/**
	 * Game recharge fields, passed to gamePaycheck only when appId is non-empty.
	 */
	private String platformId = "";
	private String appId = "";
	private String account = "";

	private WeixinPayUtil weixinPayUtil;
	/**
	 * Read from the "isHide" extra, default false; true sends the next button to
	 * saveVoucherPaycheckOder instead of the recharge calls.
	 */
	private boolean isHide;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_pay_way);

		// Requests fresh user info with this activity as listener; the reply arrives in onSuccess
		// as a UserInfo and overwrites the cached balances.
		refeshdata();

		initView();

		userName = getIntent().getStringExtra("userName");
		money = getIntent().getStringExtra("money");
		platformId = getIntent().getStringExtra("pid");
		appId = getIntent().getStringExtra("appid");
		account = getIntent().getStringExtra("account");
		// 代金券充值 (VoucherPaycheckActivity) 的订单
		isHide = getIntent().getBooleanExtra("isHide", false);
		paycheckAccount = getIntent().getStringExtra("paycheckAccount");
		selectGameId = getIntent().getStringExtra("selectGameId");
		paycheckValue = getIntent().getStringExtra("paycheckValue");
		needToSpend = getIntent().getStringExtra("needToSpend");
		voucherBalance = getIntent().getStringExtra("voucherBalance");

		adapter = new PayWayAdapter(this, Arrays.asList(dataArr));
		payWayLv.setAdapter(adapter);

		payWayLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Repaints only when a different row is tapped. For example, tapping row 1 while
				// row 0 is checked marks row 1, unmarks row 0 and stores 1; tapping the checked
				// row again does nothing.
				if (checkPosition != position) {
					adapter.updataView(position, payWayLv, true);
					adapter.updataView(checkPosition, payWayLv, false);
					checkPosition = position;
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);


	}

	private void initView() {
		navTitle = (TextView) findViewById(R.id.title);
		navTitle.setText("选择支付方式");

		backBtn = (ImageView) findViewById(R.id.nav_left_btn);
		searchBtn = (ImageView) findViewById(R.id.nav_right_btn);
		searchBtn.setVisibility(View.GONE);

		payWayLv = (ListView) findViewById(R.id.pay_way_lv);
		nextBtn = (Button) findViewById(R.id.next_btn);

		backBtn.setOnClickListener(this);
		nextBtn.setOnClickListener(this);
	}

	@Override
	public void onSuccess(int method, Object obj) {
		// Stops the progress dialog shown by onClick for every reply, including replies for
		// methods this switch ignores.
		DialogUtil.stopProgressDialog();
		switch (method) {
			case 91:// 平台币充值
				if (obj != null && obj instanceof InfoAndContent) {
					InfoAndContent info = (InfoAndContent) obj;
					if (info.status == 1) {
						// Deducts the amount from the cached balance, e.g. "100" minus "30" gives
						// 70.0, stored as "70.0"; both strings must parse as floats.
						Float mon = Float.parseFloat(mSession.getMoney());
						mon = mon - Float.parseFloat(money);
						mSession.setMoney(mon + "");
						ToastUtil.showLongToast(this, R.string.pay_success);
						Utils.toOtherClass(PayWayActivity.this, MainTabActivity.class);
					} else {
						ToastUtil.showLongToast(this, info.msg);
					}
				} else {
					ToastUtil.showLongToast(this, R.string.pay_faile);
				}
				break;
			case 75:
				// Copies the balance, voucher balance, credit and experience from the refreshed
				// UserInfo into the session.
				if (obj != null && obj instanceof UserInfo) {
					UserInfo userInfo = (UserInfo) obj;

					mSession.setMoney(userInfo.getMoney());
					mSession.setQuanmoney(userInfo.getQuanmoney());
					mSession.setCount_credit(userInfo.getCount_credit());
					mSession.setCount_experience(userInfo.getCount_experience());
				} else {
					ToastUtil.showLongToast(this, "刷新失败");
				}
				break;
			case 90:
			case 142:
				DialogUtil.stopProgressDialog();
				if (obj != null && obj instanceof InfoAndContent) {
					InfoAndContent info = (InfoAndContent) obj;
					// Status 1 means the order was accepted and info.content holds the payment
					// parameters; any other status shows the server's msg.
					if (info.status == 1) {
						// 支付宝支付
						if (dataArr[checkPosition] == "alipay-kj") {
							final AliPayUtil aliPayUtil = new AliPayUtil();
							aliPayUtil.pay(this, info.content);
							
							aliPayUtil.setPayResult(new AliPayUtil.PayResultListener() {
								
								@Override
								public void payResult(String payResult) {
									if("success".equals(payResult)){
										// Adds the amount only when the paid-for user name matches
										// the logged-in user, e.g. balance "100" plus "30" gives
										// "130.0". For another user the balance is rewritten
										// unchanged, so "100" becomes "100.0".
										Float multiple = Float.parseFloat(mSession.getMoney());
										if (mSession.getUserName().equals(userName)) {
											multiple += Float.parseFloat(money);
										}
										mSession.setMoney(multiple + "");
										// Re-fetches user info, so the session is then overwritten
										// with the server's figures.
										refeshdata();
										ToastUtil.showLongToast(PayWayActivity.this,R.string.pay_success);
										Utils.toOtherClass(PayWayActivity.this,MyPlatformCurrencyActivity.class);
									}else if("cancel".equals(payResult)){
										ToastUtil.showLongToast(PayWayActivity.this,R.string.pay_cancle);
									}else{
										ToastUtil.showLongToast(PayWayActivity.this,R.string.pay_faile);
									}
								}
							});
						} else {
							// No result listener is set for WeChat here, so this class shows no
							// success or failure message for that payment.
							weixinPayUtil = new WeixinPayUtil();
							weixinPayUtil.pay(this, info.content);
						}
					} else {
						ToastUtil.showLongToast(this, info.msg);
					}
				} else {
					ToastUtil.showLongToast(this, R.string.pay_faile);
				}
				break;
			case 110:
				if (obj != null && obj instanceof InfoAndContent) {
					InfoAndContent info = (InfoAndContent) obj;
					if (info.status == 1) {
						// Uses payWay rather than checkPosition, taking the key that was recorded
						// when the voucher order was sent.
						if ("alipay-kj".equals(payWay)) {
							final AliPayUtil aliPayUtil = new AliPayUtil();
							aliPayUtil.pay(this, info.content);
							aliPayUtil.setPayResult(new AliPayUtil.PayResultListener() {
								
								@Override
								public void payResult(String payResult) {
									if("success".equals(payResult)){
										Float multiple = Float.parseFloat(mSession.getMoney());
										if (mSession.getUserName().equals(userName)) {
											multiple += Float.parseFloat(money);
										}
										mSession.setMoney(multiple + "");
										ToastUtil.showLongToast(PayWayActivity.this,R.string.pay_success);
										// Unlike the recharge branch, no user info refresh
										// follows, and the user lands on the voucher screen.
										Utils.toOtherClassClearTop(PayWayActivity.this,MyVoucherActivity.class);
									}else if("cancel".equals(payResult)){
										ToastUtil.showLongToast(PayWayActivity.this,R.string.pay_cancle);
									}else{
										ToastUtil.showLongToast(PayWayActivity.this,R.string.pay_faile);
									}
								}
							});
						} else {
							weixinPayUtil = new WeixinPayUtil();
							weixinPayUtil.pay(this, info.content);
						}
					} else {
						ToastUtil.showLongToast(this, info.msg);
					}
				} else {
					ToastUtil.showLongToast(this, R.string.pay_faile);
				}
				DialogUtil.stopProgressDialog();
				break;
			default:
				break;
		}
	}

	/**
	 * The result is handled in the UserInfo branch of onSuccess; a reply of any other type there
	 * shows a refresh-failure toast.
	 */
	protected void refeshdata() {
		MarketAPI.refreshUserInfo(this, this, mSession.getUserId(), mSession.getToken());
	}

	@Override
	public void onError(int method, int errorCode) {
		// Only the three order-reply methods clear the dialog and report failure; errors for other
		// methods, such as the user info refresh, pass silently.
		switch (method) {
			case 90:
			case 142:
			case 110:
				DialogUtil.stopProgressDialog();
				ToastUtil.showLongToast(this, R.string.pay_faile);
				Log.e("tag", "----11111-----");
				break;
			default:
				break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.nav_left_btn:
				Utils.finish(this);
				break;
			case R.id.next_btn:
				if (dataArr[checkPosition].equals("daibi")) {
					MarketAPI.platformCurrencyPaycheck(this, this, mSession.getUserId(), mSession.getUserName(), userName,
							money, "daibi", mSession.getToken());
				} else if (dataArr[checkPosition].equals("voucher")) {

				}  else if (dataArr[checkPosition].equals("card")) {
					Bundle mBundle = new Bundle();
					mBundle.putString("userName",userName);
					mBundle.putString("money",money);
					Utils.toOtherClass(PayWayActivity.this, CheckPayActivity.class,mBundle);
				} else {
					// Checks run in this order: isHide first, then a non-empty appId for a game
					// recharge, otherwise a wallet recharge. The same order is repeated for
					// WeChat.
					if (dataArr[checkPosition].equals("alipay-kj")){
						if (isHide) {
							payWay = "alipay-kj";
							MarketAPI.saveVoucherPaycheckOder(this, this, mSession.getUserId(), mSession.getUserName(), paycheckAccount,
									selectGameId, paycheckValue, needToSpend, voucherBalance, "alipay-kj", mSession.getToken());
						} else {
							// 支付宝支付
							if (appId != null && !appId.equals("")) {// 游戏充值
								MarketAPI.gamePaycheck(this, this, mSession.getUserId(), mSession.getUserName(), userName, money,
										"alipay-kj", mSession.getToken(), platformId, appId, account,
										System.currentTimeMillis() / 1000);
							} else {// 钱包充值
								MarketAPI.paycheck(this, this, mSession.getUserId(), mSession.getUserName(), money,
										mSession.getToken(), "alipay-kj");
							}
						}
						// Shown after the request is queued; onSuccess or onError for the order
						// methods closes it.
						DialogUtil.startProgressDialog(activity, "");
					} else if (dataArr[checkPosition].equals("wxpay")) {
						if (isHide) {
							payWay = "wxpay";
							MarketAPI.saveVoucherPaycheckOder(this, this, mSession.getUserId(), mSession.getUserName(), paycheckAccount,
									selectGameId, paycheckValue, needToSpend, voucherBalance, payWay, mSession.getToken());
						} else {
							// 微信支付
							if (appId != null && !appId.equals("")) {// 游戏充值
								MarketAPI.gamePaycheck(this, this, mSession.getUserId(), mSession.getUserName(), userName, money,
										"wxpay", mSession.getToken(), platformId, appId, account, System.currentTimeMillis() / 1000);
							} else {// 钱包充值
								MarketAPI.paycheck(this, this, mSession.getUserId(), mSession.getUserName(), money,
										mSession.getToken(), "wxpay");
							}
						}
						DialogUtil.startProgressDialog(activity, "");
					}
				}
				break;

			default:
				break;
		}
	}
}
