/*
 * Collects a username, email and password, registers the user, then logs in with the same
 * credentials. When the session's isShiming flag is "1", it also collects a real name and ID
 * number. The register button runs doRegister, which checks the fields in a fixed order and calls
 * MarketAPI.doRegister. That result reaches onSuccess as the register case, which calls
 * MarketAPI.doLogin with the username and pwd fields that doRegister saved. The login case copies
 * the returned user into mSession and opens the main tabs. The area-code button runs
 * showSpinWindow, which fetches the code list first if none is cached and reopens itself when the
 * list arrives.
 */
package cn.cy.mobilegames.hzw.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cy.mobilegames.hzw.ApiResponseFactory;
import cn.cy.mobilegames.hzw.MarketAPI;
import cn.cy.mobilegames.hzw.R;
import cn.cy.mobilegames.hzw.model.AreaCodeInfo;
import cn.cy.mobilegames.hzw.model.InfoAndContent;
import cn.cy.mobilegames.hzw.model.UserInfo;
import cn.cy.mobilegames.hzw.util.ClearEditText;
import cn.cy.mobilegames.hzw.util.JsonMananger;
import cn.cy.mobilegames.hzw.util.SpinerAdapter;
import cn.cy.mobilegames.hzw.util.SpinerPopWindow;
import cn.cy.mobilegames.hzw.util.ToastUtil;
import cn.cy.mobilegames.hzw.util.Utils;

import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 注册界面
 */
public class RegisterActivity extends BaseActivity {
	/**
	 * 顶部导航标题
	 */
	private TextView navTitle;
	/**
	 * 顶部导航回退btn
	 */
	private ImageView backBtn;
	/**
	 * 顶部导航菜单btn
	 */
	private ImageView searchBtn;
	/**
	 * Opens the area-code picker; its label becomes the name of the chosen entry.
	 */
	private Button areaCodeBtn;
	/**
	 * 真实姓名
	 */
	private ClearEditText realName;
	/**
	 * 身份证号
	 */
	private ClearEditText idCardNo;
	/**
	 * 真实姓名提示
	 */
	private TextView realNameReminderTv;
	/** 手机注册 */
	private TextView telRegisterTv;
	/**
	 * 注册button
	 */
	private Button registerBtn;
	/**
	 * 用户名输入EditText
	 */
	private ClearEditText userName;
	/**
	 * 邮箱号输入EditText
	 */
	private ClearEditText email;
	/**
	 * 密码输入EditText
	 */
	private ClearEditText passWord;
	/**
	 * 重复密码输入EditText
	 */
	private ClearEditText pwdRepeat;

	/**
	 * 是否同意协议的btn
	 */
	private ImageView isReadBtn;
	/**
	 * 是否同意协议标识 true同意 false不同意
	 */
	private boolean isCheck = true;
	/**
	 * 同意注册协议的文本
	 */
	private TextView agreementTv;
	/**
	 * 已有帐号链接到登录界面的TextView
	 */
	private TextView loginNow;
	/**
	 * 该Activity对象
	 */
	private RegisterActivity activity;
	/**
	 * 注册用户名
	 */
	private String username;
	/**
	 * 注册密码
	 */
	private String pwd;
	/**
	 * Drop-down of area codes, built on the first showSpinWindow call that has a list and reused
	 * afterwards.
	 */
	private SpinerPopWindow mSpinerPopWindow;
	private SpinerAdapter mAdapter;
	/**
	 * Area codes from the first usable area-code response; while null or empty, showSpinWindow
	 * requests them instead of opening the picker.
	 */
	private List<AreaCodeInfo> areaCodeInfos;
	/**
	 * Code sent with registration and replaced by the picked entry's code. doRegister rejects only
	 * "-1", so the initial "0" lets registration go ahead without the picker ever being opened.
	 */
	private String areaCode = "0";

	/**
	 * 重写onCreate方法
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept so the anonymous listeners and result callbacks can pass this activity to toasts
		// and API calls.
		activity = this;
		setContentView(R.layout.activity_register);
		initView();
	}

	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this); // 统计时长
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * 初始化界面
	 */
	private void initView() {
		navTitle = (TextView) findViewById(R.id.title);
		navTitle.setText("普通注册");
		loginNow = (TextView) findViewById(R.id.login_tv);
		backBtn = (ImageView) findViewById(R.id.nav_left_btn);
		searchBtn = (ImageView) findViewById(R.id.nav_right_btn);
		searchBtn.setVisibility(View.GONE);
		userName = (ClearEditText) findViewById(R.id.username);
		email = (ClearEditText) findViewById(R.id.email);
		passWord = (ClearEditText) findViewById(R.id.password);
		pwdRepeat = (ClearEditText) findViewById(R.id.pwd_repeat);
		registerBtn = (Button) findViewById(R.id.register_btn);
		agreementTv = (TextView) findViewById(R.id.agree_register);
		telRegisterTv = (TextView) findViewById(R.id.tel_register_tv);
		isReadBtn = (ImageView) findViewById(R.id.is_read_btn);
		areaCodeBtn = (Button) findViewById(R.id.area_code_btn);
		realName = (ClearEditText) findViewById(R.id.real_name);
		idCardNo = (ClearEditText) findViewById(R.id.id_card_no);
		realNameReminderTv = (TextView) findViewById(R.id.real_name_reminder_tv);
		// Agreement link text built from the app name resource; tapping it opens
		// AgreementActivity.
		String text = "《" + getResources().getString(R.string.app_name)
				+ "用户协议》";
		agreementTv.setText(text);
		backBtn.setOnClickListener(onClick);
		searchBtn.setOnClickListener(onClick);
		registerBtn.setOnClickListener(onClick);
		loginNow.setOnClickListener(onClick);
		agreementTv.setOnClickListener(onClick);
		telRegisterTv.setOnClickListener(onClick);
		isReadBtn.setOnClickListener(onClick);
		areaCodeBtn.setOnClickListener(onClick);

		// Every input shares one focus listener, which checks whichever field has just lost focus.
		userName.setOnFocusChangeListener(onFocus);
		email.setOnFocusChangeListener(onFocus);
		passWord.setOnFocusChangeListener(onFocus);
		pwdRepeat.setOnFocusChangeListener(onFocus);
		realName.setOnFocusChangeListener(onFocus);
		idCardNo.setOnFocusChangeListener(onFocus);

		// The real-name fields stay hidden unless the flag is "1"; doRegister reads the same flag
		// to require them and to send their values.
		if ("1".equals(mSession.isShiming)) {
			realName.setVisibility(View.VISIBLE);
			idCardNo.setVisibility(View.VISIBLE);
			realNameReminderTv.setVisibility(View.VISIBLE);
			realName.setOnFocusChangeListener(onFocus);
			idCardNo.setOnFocusChangeListener(onFocus);
		}
	}

	/**
	 * 处理注册的具体代码
	 */
	private void doRegister() {
		// Stored in fields rather than locals because the register-success branch of onSuccess
		// logs in with them.
		username = userName.getText().toString();
		pwd = passWord.getText().toString();
		String mail = email.getText().toString();
		String repwd = pwdRepeat.getText().toString();
		// If one of these fields has focus, clearing it fires onFocus for that field, so its own
		// check and shake can run alongside the checks below.
		userName.clearFocus();
		email.clearFocus();
		pwdRepeat.clearFocus();
		passWord.clearFocus();
		// Checks run in this order and stop at the first failure, so each tap shows one message;
		// an empty username with a malformed email reports only the username.
		if ("-1".equals(areaCode)) {
			ToastUtil.showLongToast(this,
					getResources().getString(R.string.notification_select_area_code));
		} else if (TextUtils.isEmpty(username)) {
			ToastUtil.showLongToast(activity, "请输入用户名");
		} else if (Utils.isInteger(userName.getText().toString())) {
			ToastUtil.showLongToast(activity, "输入账号不能为纯数字");
		} else if (TextUtils.isEmpty(mail)) {
			ToastUtil.showLongToast(activity, "请输入邮箱号码");
		} else if (!TextUtils.isEmpty(mail) && !Utils.isEmail(mail)) {
			ToastUtil.showLongToast(activity, "邮箱格式不正确");
		} else if (TextUtils.isEmpty(pwd)) {
			ToastUtil.showLongToast(activity, "请输入密码");
		} else if (TextUtils.isEmpty(repwd)) {
			ToastUtil.showLongToast(activity, "请输入确认密码");
		} else if (passWord.getText().toString().length() < 6) {
			ToastUtil.showLongToast(activity, "请输入6-12位的有效密码");
		} else if (!pwd.equals(repwd)) {
			ToastUtil.showLongToast(activity, "两次密码输入不一致");
		} else {
			// With the flag at "1", an empty real name or ID number returns before the agreement
			// check is reached.
			if ("1".equals(mSession.isShiming)) {
				if (TextUtils.isEmpty(realName.getText().toString())) {
					ToastUtil.showLongToast(activity,
							R.string.notification_input_real_name);
					return;
				} else if (TextUtils.isEmpty(idCardNo.getText().toString())) {
					ToastUtil.showLongToast(activity,
							R.string.notification_input_id_card_no);
					return;
				}
			}
			// isCheck starts true and is flipped by the agreement toggle; while it is false, no
			// request is sent.
			if (!isCheck) {
				ToastUtil.showLongToast(this,
						getResources().getString(R.string.notification_agreement));
			} else if ("1".equals(mSession.isShiming)) {
				MarketAPI.doRegister(activity, activity, username, pwd, repwd,
						mail, areaCode, realName.getText().toString(), idCardNo.getText().toString(),
						mSession.getInviteCode());
			} else {
				// Without real-name mode, the two identity arguments are sent as empty strings.
				MarketAPI.doRegister(activity, activity, username, pwd, repwd,
						mail, areaCode, "", "",
						mSession.getInviteCode());
			}
		}
	}

	/**
	 * 处理各种具体的点击事件
	 */
	private View.OnClickListener onClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.nav_left_btn:
				Utils.finish(activity);
				break;
			case R.id.area_code_btn:
				showSpinWindow();
				break;
			case R.id.nav_right_btn:
				Utils.toOtherClass(activity, SearchActivity.class);
				break;
			case R.id.register_btn:
				doRegister();
				break;
			// The login link and the phone-registration link both finish this screen after
			// starting the next one, so back does not return here.
			case R.id.login_tv:
				Utils.toOtherClass(activity, LoginActivity.class);
				Utils.finish(activity);
				break;
			case R.id.agree_register:
				Utils.toOtherClass(activity, AgreementActivity.class);
				break;
			case R.id.tel_register_tv:
				Utils.toOtherClass(activity, TelRegisterActivity.class, 4);
				finish();
				break;
			// Flips the agreement flag and swaps the checkbox image together, keeping the two in
			// step.
			case R.id.is_read_btn:
				if (isCheck) {
					isReadBtn.setBackgroundResource(R.drawable.check_close);
					isCheck = false;
				} else {
					isReadBtn.setBackgroundResource(R.drawable.check_open);
					isCheck = true;
				}
				break;
			default:
				break;
			}
		}

	};

	/**
	 * Checks a field when it loses focus, showing a toast and shaking the field; gaining focus
	 * does nothing.
	 */
	private View.OnFocusChangeListener onFocus = new View.OnFocusChangeListener() {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (!hasFocus) {
				switch (v.getId()) {
				case R.id.username:
					if (TextUtils.isEmpty(userName.getText())) {
						ToastUtil.showLongToast(activity, "请输入用户名");
						userName.setShakeAnimation();
					} else if (Utils.isInteger(userName.getText().toString())) {
						ToastUtil.showLongToast(activity, "输入账号不能为纯数字");
						userName.setShakeAnimation();
					}
					break;
				case R.id.email:
					// These are separate ifs, but their conditions exclude each other, so at most
					// one email message shows.
					if (TextUtils.isEmpty(email.getText())) {
						ToastUtil.showLongToast(activity, "请输入邮箱号码");
						email.setShakeAnimation();
					}
					if (!TextUtils.isEmpty(email.getText())
							&& !Utils.isEmail(email.getText().toString())) {
						ToastUtil.showLongToast(activity, "邮箱格式不正确");
						email.setShakeAnimation();
					}
					break;
				case R.id.password:
					// Separate ifs: an empty password fails both the length check and the empty
					// check, so two toasts are issued.
					if (passWord.getText().toString().length() < 6) {
						ToastUtil.showLongToast(activity, "请输入6-12位的有效密码");
						passWord.setShakeAnimation();
					}
					if (TextUtils.isEmpty(passWord.getText())) {
						ToastUtil.showLongToast(activity, "请输入密码");
						passWord.setShakeAnimation();
					}
					break;
				case R.id.pwd_repeat:
					// Leaving the confirm field rechecks the first password's length and shakes
					// that field. It then checks the confirm field itself and whether the two
					// entries match.
					if (passWord.getText().toString().length() < 6) {
						ToastUtil.showLongToast(activity, "请输入6-12位的有效密码");
						passWord.setShakeAnimation();
					}
					if (TextUtils.isEmpty(pwdRepeat.getText())) {
						ToastUtil.showLongToast(activity, "请输入确认密码");
						pwdRepeat.setShakeAnimation();
					}
					if (!passWord.getText().toString()
							.equals(pwdRepeat.getText().toString())) {
						ToastUtil.showLongToast(activity, "两次密码输入不一致");
						pwdRepeat.setShakeAnimation();
					}
					break;
				case R.id.real_name:
					if (TextUtils.isEmpty(realName.getText().toString())) {
						ToastUtil.showLongToast(activity,
								R.string.notification_input_real_name);
						realName.setShakeAnimation();
					}
					break;
				case R.id.id_card_no:
					if (TextUtils.isEmpty(idCardNo.getText().toString())) {
						ToastUtil.showLongToast(activity,
								R.string.notification_input_id_card_no);
						idCardNo.setShakeAnimation();
					}
					break;
				default:
					break;
				}
			}

		}

	};

	public void onDestroy() {
		super.onDestroy();
	}

	public void onStart() {
		super.onStart();
	}

	/**
	 * Dispatches network results by the method code each request used; the comments below name
	 * each case.
	 */
	public void onSuccess(int method, Object obj) {
		switch (method) {
		// 获取区号
		case 94:
			// Area codes: on status 1 the content is parsed, and a null result or the
			// "bussiness_error" marker shows the no-data toast.
			if (obj instanceof InfoAndContent && obj != null) {
				InfoAndContent infoAndContent = (InfoAndContent) obj;
				if (infoAndContent.status == 1) {
					Object infoObject = ApiResponseFactory
							.parseAreaCode(infoAndContent.content);
					if (infoObject == null || "bussiness_error".equals(infoObject)) {
						ToastUtil.showLongToast(activity, R.string.current_no_data);
						break;
					}
					// Only the first usable list builds the adapter and reopens the picker,
					// completing the tap that triggered the request; later responses leave both as
					// they are.
					if (mAdapter == null) {
						areaCodeInfos = (List<AreaCodeInfo>) infoObject;
						mAdapter = new SpinerAdapter(this, areaCodeInfos);
						showSpinWindow();
					}
				} else {
					ToastUtil.showLongToast(activity, R.string.current_no_data);
				}
			} else {
				ToastUtil.showLongToast(activity, R.string.no_data);
			}
			break;
		// 注册
		case 54:
			// Registration succeeds only with status 1 and non-null content, and then logs in with
			// the saved username and pwd; otherwise the server's info text is shown.
			if (obj != null && obj instanceof InfoAndContent) {
				InfoAndContent ret = (InfoAndContent) obj;
				if (ret.status == 1 && ret.content != null) {
					MarketAPI.doLogin(activity, activity, username, pwd);
				} else {
					ToastUtil.showLongToast(activity, ret.info);
				}
			} else {
				ToastUtil.showLongToast(activity, "注册失败 ");
			}
			break;
		// 登录
		case 53:
			if (obj != null && obj instanceof InfoAndContent) {
				InfoAndContent ret = (InfoAndContent) obj;
				// Login: the content JSON becomes a UserInfo whose values are copied into mSession
				// before the login flag is set.
				if (ret.status == 1 && ret.content != null) {
					UserInfo userInfo = JsonMananger.jsonToBean(
							ret.content, UserInfo.class);
					mSession.setUserId(userInfo.uid);
					mSession.setUserLogo(userInfo.logo);
					mSession.setUserName(userInfo.username);
					mSession.setuserEmail(userInfo.email);
					mSession.setMoney(userInfo.getMoney());
					mSession.setQuanmoney(userInfo.getQuanmoney());
					mSession.setCount_credit(userInfo.getCount_credit());
					mSession.setCount_experience(userInfo.getCount_experience());
					mSession.setGroupImg(userInfo.getGroupImg());
					mSession.setGroupName(userInfo.getGroupName());
					mSession.setProfit(userInfo.getProfit());
					mSession.setOrderNum(userInfo.getOrdernum());
					mSession.setIsunion(userInfo.getIsunion());
					mSession.setToken(userInfo.getToken());
					mSession.setHelpAmount(userInfo.getHelpamount());
					mSession.setChanceCount(userInfo.getAddhelpnum());
					mSession.setLogin(true);
					// A helpcheck of 1 marks the session identified; any other value clears it.
					if (userInfo.helpcheck == 1) {
						mSession.setIdentify(true);
					} else {
						mSession.setIdentify(false);
					}
					ToastUtil.showLongToast(activity, R.string.login_success);
					// This screen is not finished here, unlike with the login and
					// phone-registration links.
					Utils.toOtherClass(this, MainTabActivity.class);
				} else {
					// A failed login, whether rejected or missing content, leaves the session
					// logged out.
					mSession.setLogin(false);
					ToastUtil.showLongToast(activity, "登录失败" + ret.info);
				}
			} else {
				mSession.setLogin(false);
				ToastUtil.showLongToast(activity, "登录失败");
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Request failures for the same three method codes; only the login case changes session state.
	 */
	public void onError(int method, int statusCode) {
		switch (method) {
		case 94:
			ToastUtil.showLongToast(activity, R.string.no_data);
			break;
		case 54:
			ToastUtil.showLongToast(activity, "注册失败 ");
			break;
		case 53:
			mSession.setLogin(false);
			ToastUtil.showLongToast(activity, "登录失败");
			break;
		default:
			break;
		}
	}

	private void showSpinWindow() {
		// With no cached list, the tap requests the area codes; the list opens once the 94 result
		// has filled areaCodeInfos.
		if (areaCodeInfos == null || areaCodeInfos.size() == 0) {
			MarketAPI.getAreaCode(this, this);
			return;
		}
		// The popup and its item listener are created once; later calls only show it under the
		// area-code button.
		if (mSpinerPopWindow == null) {
			mSpinerPopWindow = new SpinerPopWindow(this);
			mSpinerPopWindow.setAdatper(mAdapter);
			mSpinerPopWindow.setItemListener(new SpinerAdapter.IOnItemSelectListener() {
				@Override
				public void onItemClick(int pos) {
					if (pos >= 0 && pos <= areaCodeInfos.size()) {
						// The picked entry's name labels the button, and its code replaces
						// areaCode for the next registration.
						areaCodeBtn.setText(areaCodeInfos.get(pos).getName());
						areaCode = areaCodeInfos.get(pos).getCode();
					}
				}
			});
		}
		mSpinerPopWindow.showAsDropDown(areaCodeBtn);
	}
}
