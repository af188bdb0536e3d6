/*
 * Screen for setting or changing a payment password. onCreate inflates the layout, binds the views
 * in initView, then reads the "title" extra and passes it to initData, which picks the field hints
 * and the confirm-button text from it. Clicks go through onClick, where the next button checks, in
 * order, that the code, the password and the repeated password are non-empty and that both
 * passwords match, showing a long toast for the first check that fails. A focus listener repeats
 * the empty-code check when the code field loses focus. A one-minute countdown timer, cancelled in
 * onDestroy, relabels and disables the send-code button on each tick.
 */
package cn.cy.mobilegames.hzw.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cy.mobilegames.hzw.R;
import cn.cy.mobilegames.hzw.util.ClearEditText;
import cn.cy.mobilegames.hzw.util.ToastUtil;
import cn.cy.mobilegames.hzw.util.Utils;

public class SettingPayPwdActivity extends BaseActivity implements View.OnClickListener{

	private ImageView backBtn;//返回按钮
	private ImageView searchBtn;//搜索按钮
	private Button sendIdentifyingCodeBtn;//发送验证码按钮
	private ClearEditText identifyingCode;//验证码输入框
	private TextView telTv;//手机号码显示
	private Button nextBtn;//下一步
	private ClearEditText paycheckPwd;//输入支付密码输入框
	private ClearEditText repeatPaycheckPwd;//再次输入支付密码输入框 
	private TextView navTitle;//标题
	private String title;//传过来的标题
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_pay_pwd);
		initView();
		title = getIntent().getStringExtra("title");
		// Runs after initView because it writes to navTitle, the two password fields and nextBtn,
		// which are still null before the lookups.
		initData(title);
	}
	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the countdown so its callbacks no longer touch the button once the screen is gone;
		// cancel is harmless if the timer was never started.
		cdt.cancel();
	}


	private void initData(String title) {
		navTitle.setText(title);
		// The title is compared with literal strings, with the literal on the left so a null title
		// does not throw; any other or null title keeps the layout's own hints and button text.
		if("设置支付密码".equals(title)) {
			paycheckPwd.setHint(R.string.paycheck_hint);
			repeatPaycheckPwd.setHint(R.string.repeat_paycheck_hint);
			nextBtn.setText(R.string.ensure);
		} else if("修改支付密码".equals(title)) {
			paycheckPwd.setHint(R.string.change_pwd_old_hint);
			repeatPaycheckPwd.setHint(R.string.froget_pwd_repeat_hint);
			nextBtn.setText(R.string.ensure_change);
		}
	}


	private void initView() {
		navTitle = (TextView) findViewById(R.id.title);
		backBtn = (ImageView) findViewById(R.id.nav_left_btn);
		searchBtn = (ImageView) findViewById(R.id.nav_right_btn);
		// The shared header's right button is hidden because this screen uses only the back
		// button.
		searchBtn.setVisibility(View.GONE);
		backBtn.setOnClickListener(this);
		telTv = (TextView) findViewById(R.id.tel_tv);
		identifyingCode = (ClearEditText) findViewById(R.id.identifying_code);
		paycheckPwd = (ClearEditText) findViewById(R.id.paycheck_pwd);
		repeatPaycheckPwd = (ClearEditText) findViewById(R.id.repeat_paycheck_pwd);
		sendIdentifyingCodeBtn = (Button) findViewById(R.id.send_identifying_code_btn);
		nextBtn = (Button) findViewById(R.id.next_btn);
		nextBtn.setOnClickListener(this);
		sendIdentifyingCodeBtn.setOnClickListener(this);
		// Only the code field gets the focus listener; the password fields are checked only when
		// the next button is clicked.
		identifyingCode.setOnFocusChangeListener(onFocus);
	}


	@Override
	public void onSuccess(int method, Object obj) {
	}

	@Override
	public void onError(int method, int statusCode) {
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.nav_left_btn://返回按钮
			Utils.finish(this);
			break;
		case R.id.next_btn://下一步按钮
			// The checks run in order and stop at the first failure, so each click shows at most
			// one toast; when all of them pass, nothing more happens in this method.
			if(TextUtils.isEmpty(identifyingCode.getText().toString())) {//判断验证码是否为空
				ToastUtil.showLongToast(this, getResources().getString(R.string.notification_input_verification_code));
			} else if(TextUtils.isEmpty(paycheckPwd.getText().toString())) {//判断密码是否为空
				ToastUtil.showLongToast(this, getResources().getString(R.string.notification_input_pay_pay_pwd));
			} else if(TextUtils.isEmpty(repeatPaycheckPwd.getText().toString())) {//判断重复密码是否为空
				ToastUtil.showLongToast(this, getResources().getString(R.string.notification_input_repeat_pay_pay_pwd));
			} else if(!paycheckPwd.getText().toString().equals(repeatPaycheckPwd.getText().toString())) {//判断密码与重复密码是否一致
				ToastUtil.showLongToast(this, getResources().getString(R.string.notification_input_pay_pwd_repeat_no_equals));
			}
			break;
		}
	}
	
	/**
	 * Counts down 60,000 ms in 1,000 ms steps; being a field initializer, it exists from
	 * construction, so the cancel in onDestroy always has a timer to call.
	 */
	private CountDownTimer cdt = new CountDownTimer(1 * 1000 * 60, 1000) {
		
		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division truncates, so 59,400 ms left shows as (59秒); disabling on every
			// tick keeps the button locked for the whole minute.
			sendIdentifyingCodeBtn.setText("(" + (int)(millisUntilFinished / 1000) + "秒)");
			sendIdentifyingCodeBtn.setEnabled(false);
		}
		
		@Override
		public void onFinish() {
			sendIdentifyingCodeBtn.setEnabled(true);
			// Re-enables the button and restores its original label once the full minute has
			// passed.
			sendIdentifyingCodeBtn.setText(getResources().getString(R.string.send_identifying_code));
		}
	};
	
	private View.OnFocusChangeListener onFocus = new View.OnFocusChangeListener() {
		
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			// Only losing focus triggers the check, so entering the field never shows the toast.
			if(!hasFocus) {
				switch (v.getId()) {
				case R.id.identifying_code:
					if(TextUtils.isEmpty(identifyingCode.getText().toString())) {//判断验证码是否为空
						ToastUtil.showLongToast(SettingPayPwdActivity.this, getResources().getString(R.string.notification_input_verification_code));
						identifyingCode.setShakeAnimation();
					}
					break;

				default:
					break;
				}
			}
		}
	};
	
}
