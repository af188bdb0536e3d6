/*
 * Runs the first step of password recovery: it sends a verification code to the entered account,
 * then checks the code before opening the reset screen. Sending starts a 60-second countdown that
 * disables the send button, and onDestroy cancels it. The next button validates the account and
 * code, saves them, and asks the server to check them. onSuccess forwards those saved values to
 * ResettingPwdActivity only when the reply's status is 1. Focus listeners repeat the same field
 * checks when a field loses focus, shaking the field and showing a toast.
 */
package cn.cy.mobilegames.hzw.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cy.mobilegames.hzw.MarketAPI;
import cn.cy.mobilegames.hzw.R;
import cn.cy.mobilegames.hzw.model.InfoAndContent;
import cn.cy.mobilegames.hzw.util.ClearEditText;
import cn.cy.mobilegames.hzw.util.ToastUtil;
import cn.cy.mobilegames.hzw.util.Utils;

public class ForgetPwdActivity extends BaseActivity implements View.OnClickListener{
	
	private ImageView backBtn;
	private TextView navTitle;
	private Button nextBtn;
	private ImageView searchBtn;
	private ClearEditText tel;
	private ClearEditText verificationCode;
	private Button sendIdentifyingCodeBtn;
	/**
	 * Set when the check is sent, so the values forwarded to the next screen are the ones the
	 * server checked, even if the field is edited while the request is pending.
	 */
	private String telStr;
	private String verificationCodeStr;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_pwd);
		initView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the countdown so it no longer updates the button after the activity is destroyed.
		cdt.cancel();
	}

	private void initView(){
		navTitle=(TextView)findViewById(R.id.title);
		navTitle.setText("找回密码");
		backBtn=(ImageView)findViewById(R.id.nav_left_btn);
		nextBtn=(Button)findViewById(R.id.next_btn);
		searchBtn=(ImageView)findViewById(R.id.nav_right_btn);
		searchBtn.setVisibility(View.GONE);
		tel=(ClearEditText)findViewById(R.id.tel);
		verificationCode=(ClearEditText)findViewById(R.id.verification_code);
		sendIdentifyingCodeBtn=(Button)findViewById(R.id.send_identifying_code_btn);
		backBtn.setOnClickListener(this);
		nextBtn.setOnClickListener(this);
		sendIdentifyingCodeBtn.setOnClickListener(this);
		tel.setOnFocusChangeListener(onFocus);
		verificationCode.setOnFocusChangeListener(onFocus);
	}
	
	@Override
	public void onSuccess(int method, Object obj) {
		switch (method) {
		case 64:
			// A null or unexpected reply returns early with a failure toast and takes no further
			// action.
			if (obj == null || !(obj instanceof InfoAndContent)) {
				ToastUtil.showLongToast(activity, "验证码发送失败");
				return;
			}
			InfoAndContent getCode = (InfoAndContent) obj;
			ToastUtil.showLongToast(activity, getCode.getMsg());
			break;
		case 66:
			if (obj == null || !(obj instanceof InfoAndContent)) {
				ToastUtil.showLongToast(activity, "验证码验证失败");
				return;
			}
			InfoAndContent text = (InfoAndContent) obj;
			// Only status 1 opens the reset screen; the server's info text is shown in both cases.
			if (text.status==1) {
				Bundle bundle=new Bundle();
				bundle.putString("tel", telStr);
				bundle.putString("verificationCode", verificationCodeStr);
				Utils.toOtherClass(this, ResettingPwdActivity.class, bundle);
			}
			ToastUtil.showLongToast(activity, text.getInfo());
			break;
		default:
			break;
		}
		
	}
	@Override
	public void onError(int method, int statusCode) {
		switch (method) {
		case 64:
			ToastUtil.showLongToast(activity, "验证码发送失败");
			break;
		case 66:
			ToastUtil.showLongToast(activity, "验证码验证失败");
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
			if (TextUtils.isEmpty(tel.getText().toString())) {
				ToastUtil.showLongToast(this, getResources().getString(R.string.notification_input_tel));
				break;
			}
			// The account must be all digits or a valid email; "abc" fails both checks and stops
			// here.
			if(!Utils.isInteger(tel.getText().toString())&&!Utils.isEmail(tel.getText().toString())){
				ToastUtil.showLongToast(this,R.string.notification_input_tel_or_emai_illegal);
				break;
			}
			if(TextUtils.isEmpty(verificationCode.getText().toString())){
				ToastUtil.showLongToast(this, getResources().getString(R.string.notification_input_verification_code));
				break;
			}
			telStr=tel.getText().toString();
			verificationCodeStr=verificationCode.getText().toString();
			MarketAPI.checkIdentifyingCode(this, this, telStr,verificationCodeStr);
			break;
		case R.id.send_identifying_code_btn://发送手机验证码
			if (TextUtils.isEmpty(tel.getText().toString())) {
				ToastUtil.showLongToast(this, getResources().getString(R.string.notification_input_tel));
				break;
			}
			// The countdown starts before the request is sent, and onError only shows a toast, so
			// a failed send still waits the full 60 seconds before the button works again.
			cdt.start();
			MarketAPI.getIdentifyingCode(this, this, tel.getText().toString(),7,"");
			break;
		default:
			break;
		}
		
	}
	/**
	 * Counts down 60 seconds in 1-second ticks; each tick shows the whole seconds left, so 45,300
	 * ms left shows "(45秒)", and keeps the button disabled.
	 */
	CountDownTimer cdt = new CountDownTimer(60 * 1000, 1000)  
	{  

		@Override  
		public void onTick(long millisUntilFinished)  
		{  
			sendIdentifyingCodeBtn.setText("(" + (int) (millisUntilFinished / 1000) + "秒)");
			sendIdentifyingCodeBtn.setEnabled(false);
		}  

		@Override  
		public void onFinish()  
		{  
			// When the countdown ends, the button is re-enabled and its label restored, which
			// allows another send.
			sendIdentifyingCodeBtn.setEnabled(true);
			sendIdentifyingCodeBtn.setText(getResources().getString(R.string.send_identifying_code));
		}  



	};

	private View.OnFocusChangeListener onFocus = new View.OnFocusChangeListener()
	{
		@Override
		public void onFocusChange(View v, boolean isFocus)
		{
			// Checks run only when a field loses focus, not when it gains it.
			if (!isFocus)
			{
				switch(v.getId()){
				case R.id.tel:
					if (TextUtils.isEmpty(tel.getText().toString())){
						tel.setShakeAnimation();
						ToastUtil.showLongToast(ForgetPwdActivity.this,getResources().getString(R.string.notification_input_tel));
						// An empty account stops here, so the format check does not add a second
						// toast.
						break;
					}
					if(!Utils.isInteger(tel.getText().toString())&&!Utils.isEmail(tel.getText().toString())){
						tel.setShakeAnimation();
						ToastUtil.showLongToast(ForgetPwdActivity.this,R.string.notification_input_tel_or_emai_illegal);
					}
					break;
				case R.id.verification_code:
					if(TextUtils.isEmpty(verificationCode.getText().toString())){
						ToastUtil.showLongToast(ForgetPwdActivity.this,getResources().getString(R.string.notification_input_verification_code));
						verificationCode.setShakeAnimation();
					}
					break;
				}
			}
		}
	};
}
