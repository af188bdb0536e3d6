/*
 * A dialog with phone, verification code, name, address and a further text field, whose send-code
 * button first fetches the user's profile and only asks for a code when the entered number matches
 * the bound one or none is bound. Code requests are limited by the last-request time in oldTime
 * and shown with a 60-second countdown on the button. Submit and cancel only call the listeners
 * set by the caller, so the caller decides when to read the getters and dismiss. The getters read
 * views found in onCreate, so they need the dialog to have been shown first.
 */
package cn.cy.mobilegames.hzw.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.cy.mobilegames.hzw.ApiAsyncTask;
import cn.cy.mobilegames.hzw.ApiResponseFactory;
import cn.cy.mobilegames.hzw.MarketAPI;
import cn.cy.mobilegames.hzw.R;
import cn.cy.mobilegames.hzw.Session;
import cn.cy.mobilegames.hzw.model.InfoAndContent;
import cn.cy.mobilegames.hzw.model.UserCenterInfo;
import cn.cy.mobilegames.hzw.util.ToastUtil;

 public class DuoBaoAddressDialog extends Dialog implements ApiAsyncTask.ApiRequestListener {
	private Session mSession;
	 private ImageView ivDismiss;
	 private ImageView ivAreaList;
	 private TextView tvTitle;
	 private TextView tvArea;
	 private EditText etTel;
	 private EditText etIdentifyingCode;
	 private EditText etPassword;
	 private EditText etAddress;
	 private EditText etzfb;
	 private Button btnCannle;
	 private Button butSubmit;
	 private Button btnSendCode;
	 private ImageView ivBack;
	private onNoOnclickListener noOnclickListener;
	private onYesOnclickListener yesOnclickListener;
	/**
	 * Phone number bound to the account, taken from the latest user-info response; compared with
	 * the entered number before a code is requested.
	 */
	private String bindtell;
	private String yesStr;
	private String noStr;
	/**
	 * Request time in whole seconds of the last code request; -1 means none has been sent yet in
	 * this dialog.
	 */
	private long oldTime = -1;
	/**
	 * Runs 60 s, ticking each second; it keeps the send button disabled and shows the remaining
	 * seconds until onFinish enables it again.
	 */
	private CountDownTimer cdt = new CountDownTimer(60000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            // Example: 59 400 ms left becomes 59 after integer division, shown as "(59秒)".
            btnSendCode.setText("(" + (int) (millisUntilFinished / 1000) + "秒)");
            btnSendCode.setEnabled(false);

        }

        @Override
        public void onFinish() {
            btnSendCode.setEnabled(true);
            btnSendCode.setText("获取验证码");
        }
    };


	public DuoBaoAddressDialog(Context context) {
		super(context, R.style.alert_dialog);
	}

	/**
	 * A null label keeps the previous label; the listener is replaced even when it is null, which
	 * makes cancel do nothing.
	 */
	public void setNoOnclickListener(String str, onNoOnclickListener onNoOnclickListener) {
		if (str != null) {
			noStr = str;
		}
		this.noOnclickListener = onNoOnclickListener;
	}
	public void setYesOnclickListener(String str, onYesOnclickListener onYesOnclickListener) {
		if (str != null) {
			yesStr = str;
		}
		this.yesOnclickListener = onYesOnclickListener;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_sdk_dialog_tel_register);
		mSession = Session.get(getContext());
		setCanceledOnTouchOutside(false);
		initView();
		initData();
		initEvent();

	}



	private void initView() {
		ivDismiss = (ImageView) findViewById(R.id.iv_dismiss);
		ivAreaList = (ImageView) findViewById(R.id.iv_area_list);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvArea = (TextView) findViewById(R.id.tv_area);
		etTel = (EditText) findViewById(R.id.et_tel);
		etIdentifyingCode = (EditText) findViewById(R.id.et_identifying_code);
		etPassword=(EditText) findViewById(R.id.et_password);
		btnSendCode = (Button) findViewById(R.id.btn_send_code);
		etAddress=(EditText) findViewById(R.id.et_address);
		etzfb=(EditText) findViewById(R.id.et_zfb);
		btnCannle=(Button) findViewById(R.id.btn_cannle);
		butSubmit=(Button) findViewById(R.id.but_sumit);



	}

	private void initData() {

	}

	/**
	 * Returns trimmed text, so a field of only spaces gives an empty string.
	 */
	public  String getphone(){
		final String phone = etTel.getText().toString().trim();
		return phone;

	}
	//用户名
	public String getName(){
		final String name = etPassword.getText().toString().trim();
		return  name;
	}

	public String getAddress(){
		final String address = etAddress.getText().toString().trim();
		return  address;

	}
	public String getetIdentifyingCode(){
		final String code = etIdentifyingCode.getText().toString().trim();
		return  code;
	}

	public  String getZfb(){
		final String zfb = etzfb.getText().toString().trim();
		return zfb;
	}



	/**
	 * The send button starts the profile check rather than sending a code directly; submit and
	 * cancel only forward to the caller's listeners.
	 */
	private void initEvent() {


		btnSendCode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				checkIsBindPhone();
			}
		});
		butSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (yesOnclickListener != null) {
					yesOnclickListener.onYesClick();
				}
			}
		});

		btnCannle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (noOnclickListener != null) {
					noOnclickListener.onNoClick();
				}
			}
		});
	}



	/**
	 * Example: a send at 100 s stores 100; one at 130 s is 30 s later, under 60, so it only
	 * toasts; one at 165 s is 65 s later, sends and stores 165.
	 */
	private void getVerifyCode() {
		if (etTel.getText().toString().trim().length() <= 0) {
			Toast.makeText(getContext(), "请输入手机号", Toast.LENGTH_LONG).show();
		} else {
			long newTime = System.currentTimeMillis() / 1000;
			if (oldTime == -1) {
				oldTime = newTime;

				requestGetVerifyCode();
			} else {

				if ((System.currentTimeMillis() / 1000 - oldTime) < 60) {
					Toast.makeText(getContext(), "请在60秒后重新发送", Toast.LENGTH_LONG).show();
				} else {
					oldTime = newTime;
					requestGetVerifyCode();
				}
			}
			// Restarts the countdown on every non-empty attempt, including one rejected by the
			// 60-second check.
			cdt.start();
		}

	}
	
	public void checkIsBindPhone(){
		// Callback arrives in onSuccess with method 69, which decides whether a code is sent.
		MarketAPI.getUserInfo(getContext(), this, mSession.getUserId(), mSession.getUserName(), mSession.getToken());
		
	}

	private void requestGetVerifyCode() {
		//获取验证码
		MarketAPI.getIdentifyingCode(getContext(), this, etTel.getText().toString(), 11, "");
		
	}

	public interface onNoOnclickListener {
		public void onNoClick();
	}
	public interface onYesOnclickListener {
		public void onYesClick();
	}

	@Override
	public void onSuccess(int method, Object obj) {
		// 64 is the code-request reply and 69 the user-info reply; other codes are ignored.
		switch (method) {

			// 发送验证码
			case 64:
				Log.e("--参数--", "验证码返回信息" + obj.toString());
				if (obj != null && obj instanceof InfoAndContent) {
					InfoAndContent result = (InfoAndContent) obj;
					ToastUtil.showLongToast(getContext(), result.getMsg());
				} else {
					ToastUtil.showLongToast(getContext(), "验证码发送失败");
				}

				break;

			case 69:// 获取用户信息

				if (null != obj && obj instanceof InfoAndContent) {
					if (null == obj) {
						return;
					}
					UserCenterInfo userCenterInfo = (UserCenterInfo) ApiResponseFactory.parseUserCenterInfo(obj);

					if (null != userCenterInfo) {
						bindtell = userCenterInfo.getTell();
						// With no bound number and a non-empty entry, the mismatch toast shows and
						// a code is still requested by the empty-binding check below.
						if (!(bindtell.equals(etTel.getText().toString()))) {
							ToastUtil.showLongToast(getContext(), "输入的手机号和绑定的手机号不一致");
						}
						if (bindtell.equals(etTel.getText().toString())) {
							getVerifyCode();
						}

						if (bindtell.equals("")) {
							getVerifyCode();
						}
					}
				}
				break;
			default:
				break;
		}

	}


	@Override
	public void onError(int method, int statusCode) {

	}
}
