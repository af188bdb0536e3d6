/*
 * First step of topping up coins: collects a target account, entered twice, and an amount, then
 * opens PayWayActivity with them. Both account fields start filled with the session user name. The
 * next button checks four rules in order: the account is present, the confirmation is present,
 * both are equal, and the amount is present. It stops at the first rule that fails and shows its
 * toast.
 */
package cn.cy.mobilegames.hzw.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cy.mobilegames.hzw.R;
import cn.cy.mobilegames.hzw.util.ClearEditText;
import cn.cy.mobilegames.hzw.util.ToastUtil;
import cn.cy.mobilegames.hzw.util.Utils;

/**
 * 充值助币: 填写充值账号(两次)和金额,然后到 PayWayActivity 选择支付方式 (extras userName, money)
 */
public class PayCheckActivity extends BaseActivity implements View.OnClickListener {
	private ClearEditText paycheckAccount;
	private ClearEditText ensureAccount;
	private ClearEditText paycheckValue;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_check);
		TextView navTitle = (TextView) findViewById(R.id.title);
		navTitle.setText("充值助币");
		ImageView backBtn = (ImageView) findViewById(R.id.nav_left_btn);
		ImageView searchBtn = (ImageView) findViewById(R.id.nav_right_btn);
		searchBtn.setVisibility(View.GONE);
		paycheckAccount = (ClearEditText) findViewById(R.id.paycheck_account);
		ensureAccount = (ClearEditText) findViewById(R.id.ensure_account);
		paycheckValue = (ClearEditText) findViewById(R.id.paycheck_value);
		Button nextBtn = (Button) findViewById(R.id.next_btn);
		// 默认给自己充值
		paycheckAccount.setText(mSession.getUserName());
		ensureAccount.setText(mSession.getUserName());
		backBtn.setOnClickListener(this);
		nextBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.nav_left_btn:
			Utils.finish(this);
			break;
		case R.id.next_btn:
			// Text is compared exactly as typed, with no trimming, so "abc " and "abc" count as
			// different accounts.
			String account = paycheckAccount.getText().toString();
			if (TextUtils.isEmpty(account)) {
				ToastUtil.showLongToast(this, R.string.notification_input_paycheck_account);
			} else if (TextUtils.isEmpty(ensureAccount.getText().toString())) {
				ToastUtil.showLongToast(this, R.string.notification_input_repeat_paycheck_account);
			} else if (!account.equals(ensureAccount.getText().toString())) {
				ToastUtil.showLongToast(this, R.string.notification_input_repeat_paycheck_no_equals);
			} else if (TextUtils.isEmpty(paycheckValue.getText().toString())) {
				// The amount is only checked for being non-empty; it is not parsed or
				// range-checked here.
				ToastUtil.showLongToast(this, R.string.notification_input_repear_paycheck_value);
			} else {
				// The account goes under "userName" and the amount under "money", the amount still
				// as the raw String.
				Bundle bundle = new Bundle();
				bundle.putString("userName", account);
				bundle.putString("money", paycheckValue.getText().toString());
				Utils.toOtherClass(this, PayWayActivity.class, bundle);
			}
			break;
		}
	}

	/**
	 * This screen makes no network requests, so both callbacks are empty.
	 */
	@Override
	public void onSuccess(int method, Object obj) {
	}

	@Override
	public void onError(int method, int statusCode) {
	}
}
