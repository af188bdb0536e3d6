/*
 * Lets the user set a new password for the account whose phone number and verification code arrive
 * in the launching Intent. onCreate reads both extras and builds the view. Tapping save checks
 * that both fields are non-empty and equal, then sends the reset request with MarketAPI. The
 * result comes back through onSuccess or onError under method code 67. A status of 1 opens
 * LoginActivity and closes this screen. Leaving either field early runs the same checks and shakes
 * the field that fails.
 */
package cn.cy.mobilegames.hzw.activity;

import android.os.Bundle;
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

public class ResettingPwdActivity extends BaseActivity implements View.OnClickListener{
	private ImageView backBtn;
	private TextView navTitle;
	private ImageView searchBtn;
	private Button saveBtn;
	private ClearEditText pwd;
	private ClearEditText repeatPwd;
	private TextView registerTv;
	/**
	 * Phone number from the "tel" extra. It is shown as the current account and sent unchanged
	 * with the reset request.
	 */
	private String tel;
	/**
	 * Code from the "verificationCode" extra. It is passed as the last argument of the reset
	 * request and is not checked here.
	 */
	private String identifyingCode;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_resetting_pwd);
		// getStringExtra returns null when the extra is missing, so the label would then end in
		// ":null".
		tel = getIntent().getStringExtra("tel");
		identifyingCode = getIntent().getStringExtra("verificationCode");
		initView();
		
		// Runs after initView because registerTv is only looked up there.
		registerTv.setText(getResources().getString(R.string.current_count)
                + ":" + tel);
	}
	
	private void initView(){
		navTitle = (TextView) findViewById(R.id.title);
		navTitle.setText("重置密码");
		
		backBtn = (ImageView) findViewById(R.id.nav_left_btn);
		searchBtn = (ImageView) findViewById(R.id.nav_right_btn);
		searchBtn.setVisibility(View.GONE);
		
		saveBtn = (Button) findViewById(R.id.save_btn);
		pwd = (ClearEditText) findViewById(R.id.password);
		repeatPwd = (ClearEditText) findViewById(R.id.repeat_password);
		
		registerTv = (TextView) findViewById(R.id.register_tv);
		
		backBtn.setOnClickListener(this);
		saveBtn.setOnClickListener(this);
		
		// One shared listener serves both fields and tells them apart by view id.
		pwd.setOnFocusChangeListener(onFocus);
		repeatPwd.setOnFocusChangeListener(onFocus);
	}
	
	@Override
	public void onSuccess(int method, Object obj) {
		switch (method) {
		case 67:
			if (null != obj && obj instanceof InfoAndContent) {
				InfoAndContent result = (InfoAndContent) obj;
				// Only status 1 counts as success. Any other status keeps the user on this screen,
				// and the server's message is still shown by the toast below.
				if(result.status == 1){
					Utils.toOtherClass(this, LoginActivity.class);
					Utils.finish(this);
				}
				// This toast is shown after finish has been requested, so on success it still
				// appears over the login screen.
				ToastUtil.showLongToast(activity, result.getMsg());
			}else {
				// Reached when the response is null or not an InfoAndContent.
				ToastUtil.showLongToast(activity,"密码设置失败");
			}
			break;
		default:
			break;
		}
	}


	@Override
	public void onError(int method, int statusCode) {
		switch (method) {
		case 67:
			ToastUtil.showLongToast(activity,"密码设置失败");
			break;

		default:
			break;
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.save_btn:
			// The checks run in a fixed order: password empty, then confirmation empty, then
			// mismatch. Only the first failure is reported. For example, "abc" and "" reports a
			// missing confirmation, not a mismatch.
			if(TextUtils.isEmpty(pwd.getText().toString())){
				ToastUtil.showLongToast(activity, "请输入密码");
				return;
			}
			if(TextUtils.isEmpty(repeatPwd.getText().toString())){
				ToastUtil.showLongToast(activity, "请输入确认密码");
				return;
			}
			if(!pwd.getText().toString().equals(repeatPwd.getText().toString())){
				ToastUtil.showLongToast(activity, "两次密码输入不一致");
				return;
			}
			// The plain text of the first field is sent. Both fields are equal at this point.
			MarketAPI.resettingPwd(this, this, tel,pwd.getText().toString(),identifyingCode);
			break;
		case R.id.nav_left_btn:
			Utils.finish(this);
			break;
		default:
			break;
		}
	}

	private View.OnFocusChangeListener onFocus = new View.OnFocusChangeListener() {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			// Validation runs only when focus is lost. Gaining focus does nothing.
			if (!hasFocus) {
				switch (v.getId()) {
				// Here an empty confirmation is reported before the two fields are compared.
				case R.id.repeat_password:
					if (TextUtils.isEmpty(repeatPwd.getText().toString())) {
						repeatPwd.setShakeAnimation();
						ToastUtil.showLongToast(activity, "请输入确认密码");
						return;
					} else if (!pwd.getText().toString()
							.equals(repeatPwd.getText().toString())) {
						repeatPwd.setShakeAnimation();
						ToastUtil.showLongToast(activity, "两次密码输入不一致");
						return;
					}
					break;
				case R.id.password:
					if (TextUtils.isEmpty(pwd.getText().toString())) {
						pwd.setShakeAnimation();
						ToastUtil.showLongToast(activity, "请输入密码");
						return;
					}
					break;
				default:
					break;
				}
			}
		}
	};
}
