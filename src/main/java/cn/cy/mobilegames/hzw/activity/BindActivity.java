/*
 * Shows one form that either binds an existing account or does a first login, picked by the
 * boolean "appid" extra read in onCreate. initView relabels the shared fields for the chosen mode
 * and hides the third row when binding. The click listener sends the submit button to bindOrLogin,
 * which checks the fields in order and, only when all checks pass, calls doBind or doLogin.
 */
package cn.cy.mobilegames.hzw.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cy.mobilegames.hzw.R;
import cn.cy.mobilegames.hzw.util.ClearEditText;
import cn.cy.mobilegames.hzw.util.ToastUtil;
import cn.cy.mobilegames.hzw.util.Utils;

import com.umeng.analytics.MobclickAgent;

public class BindActivity extends BaseActivity {

	private BindActivity activity;
	private TextView navTitle;
	private TextView title;
	private ImageView leftBtn;
	private ImageView rightBtn;

	private RelativeLayout thirdView;

	private Button btnBind;
	private TextView firstTv;
	private TextView secondTv;
	private TextView thirdTv;

	private ClearEditText firstEt;
	private ClearEditText secondEt;
	private ClearEditText thirdEt;

	private String firstValue = "";
	private String secondValue = "";
	private String thirdValue = "";

	/** 是否已经注册，是为绑定，否为登录 */
	private boolean isRegister;

	private String nickName = "";

	private String status = "";
	private static BindActivity instance;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		// Defaults to false when the extra is absent, which gives the first-login layout with
		// three fields.
		isRegister = getIntent().getBooleanExtra("appid", false);
		nickName = getIntent().getStringExtra("appname");
		status = getIntent().getStringExtra("status");
		// Must run before initView, because every findViewById there needs this inflated layout.
		setContentView(R.layout.activity_bind);

		initView();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * 初始化View
	 */
	private void initView() {
		navTitle = (TextView) findViewById(R.id.title);
		title = (TextView) findViewById(R.id.bind_title);
		// In first-login mode the greeting puts the nick name and the status on separate lines,
		// joined by a CR LF pair.
		title.setText(isRegister ? "已注册用户" : "你好," + nickName + "\r\n" + status);
		navTitle.setText(isRegister ? "绑定账号" : "首次登录");
		leftBtn = (ImageView) findViewById(R.id.nav_left_btn);
		rightBtn = (ImageView) findViewById(R.id.nav_right_btn);
		// The right nav button is hidden here, so its listener, set below, never fires from a
		// visible tap.
		rightBtn.setVisibility(View.GONE);

		thirdView = (RelativeLayout) findViewById(R.id.third_view);

		btnBind = (Button) findViewById(R.id.btn_bind);
		firstTv = (TextView) findViewById(R.id.first_title);
		secondTv = (TextView) findViewById(R.id.second_title);
		thirdTv = (TextView) findViewById(R.id.third_title);

		firstEt = (ClearEditText) findViewById(R.id.first_et);
		secondEt = (ClearEditText) findViewById(R.id.second_et);
		thirdEt = (ClearEditText) findViewById(R.id.third_et);

		leftBtn.setOnClickListener(onClick);
		rightBtn.setOnClickListener(onClick);
		btnBind.setOnClickListener(onClick);

		// Hiding the confirm row in bind mode matches bindOrLogin, whose bind branch never reads
		// the third field.
		thirdView.setVisibility(isRegister ? View.GONE : View.VISIBLE);
		firstTv.setText(isRegister ? "账号" : "设置账号");
		secondTv.setText(isRegister ? "密码" : "设置密码");
		thirdTv.setText(isRegister ? "" : "确认密码");
		btnBind.setText(isRegister ? "立即绑定" : "立即登录");

	}

	/**
	 * Reads all three fields, then runs the checks for the current mode in order; the first check
	 * that fails shows its toast and ends the call. Example in first-login mode: "abc", "123" and
	 * "124" pass every emptiness check but fail the equality check, so the passwords-differ toast
	 * shows and doLogin is not called.
	 */
	protected void bindOrLogin() {
		firstValue = firstEt.getText().toString();
		secondValue = secondEt.getText().toString();
		thirdValue = thirdEt.getText().toString();
		// 首次登录
		if (!isRegister) {
			if (TextUtils.isEmpty(firstValue)) {
				ToastUtil.showLongToast(activity, "用户名不能为空");
			} else if (TextUtils.isEmpty(secondValue)) {
				ToastUtil.showLongToast(activity, "密码不能为空");
			} else if (TextUtils.isEmpty(thirdValue)) {
				ToastUtil.showLongToast(activity, "请再次输入密码");
			} else if (!secondValue.equals(thirdValue)) {
				ToastUtil.showLongToast(activity, "两次密码输入不一致");
			} else {
				doLogin();
			}
			// 绑定账号
		} else {
			if (TextUtils.isEmpty(firstValue)) {
				ToastUtil.showLongToast(activity, "用户名不能为空");
			} else if (TextUtils.isEmpty(secondValue)) {
				ToastUtil.showLongToast(activity, "密码不能为空");
			} else {
				doBind();
			}
		}

	}

	private void doBind() {
		ToastUtil.showLongToast(activity, "绑定账号");

	}

	private void doLogin() {
		ToastUtil.showLongToast(activity, "请求登录");

	}

	/**
	 * Shared by all three buttons from initView; the back button closes the screen through
	 * Utils.finish, and any other id falls through to default.
	 */
	private View.OnClickListener onClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.nav_left_btn:
				Utils.finish(activity);

				break;
			case R.id.btn_bind:
				bindOrLogin();
				break;
			default:
				break;
			}

		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onSuccess(int method, Object obj) {

	}

	@Override
	public void onError(int method, int statusCode) {
	}
}
