/*
 * Drives a phone-number sign-up screen: the user picks an area code from a popup, requests an SMS
 * verification code, fills the form and registers, after which the same number and password are
 * used to log in automatically. Requests go through MarketAPI with this activity as callback, and
 * replies come back to onSuccess or onError keyed by a method number. The area code list is
 * fetched the first time the popup is opened, and that reply builds the adapter and opens the
 * popup. onClick stores telStr and pwdStr before registering, the registration reply reads them to
 * start the login, and the login reply fills the session and opens the main tab. When
 * mSession.isShiming is "1", the real-name and ID-card fields are shown and become required.
 */
package cn.cy.mobilegames.hzw.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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

import java.util.List;

/**
 * 手机注册界面
 */
public class TelRegisterActivity extends BaseActivity implements View.OnClickListener {

    private Button registerBtn, sendIdentifyingCodeBtn, areaCodeBtn;
    private TextView commomRegisterTv, agreementTv, privacyTv, loginTv,
            navTitle, realNameReminderTv;
    private ClearEditText tel, identifyingCode, pwd, realName, idCardNo;
    private ImageView backBtn, searchBtn, isReadBtn;
    /**
     * Captured by the register click and read again when the registration reply arrives, so the
     * automatic login uses the same credentials; pwdStr is only set once validation reaches the
     * password step.
     */
    private String telStr, pwdStr;
    /**
     * Agreement checkbox state; it starts true, so the terms count as accepted until the user taps
     * the checkbox, and registration is refused while it is false.
     */
    private boolean isCheck = true;
    /**
     * Built once from the first successful area code reply; while it is non-null, later replies
     * are not applied.
     */
    private SpinerAdapter mAdapter;
    private SpinerPopWindow mSpinerPopWindow;
    /**
     * Code sent with the verification request and replaced by the popup selection; only the value
     * "-1" blocks sending, so the initial "0" lets a code be requested before any area is picked.
     */
    private String areaCode = "0";
    /**
     * Null until the area code reply arrives; showSpinWindow requests the list while it is null or
     * empty.
     */
    private List<AreaCodeInfo> areaCodeInfos;
    // 60秒倒数计时器
    private CountDownTimer cdt = new CountDownTimer(1000 * 60, 1000) {

        // Runs about once a second during the countdown; the remaining milliseconds are floored to
        // whole seconds, e.g. 45300 ms shows "(45秒)", and the button stays disabled so no second
        // code can be requested.
        public void onTick(long millisUntilFinished) {
            sendIdentifyingCodeBtn.setText("(" + millisUntilFinished / 1000
                    + "秒)");
            sendIdentifyingCodeBtn.setEnabled(false);
        }

        // After the 60 seconds the button is enabled again and its original label is restored from
        // resources.
        public void onFinish() {
            sendIdentifyingCodeBtn.setEnabled(true);
            sendIdentifyingCodeBtn.setText(getResources().getString(
                    R.string.send_identifying_code));
        }
    };
    /**
     * EditText焦点监听事件，每个输入框确保信息填写准确，在失去焦点时检查
     */

    private View.OnFocusChangeListener onFocus = new View.OnFocusChangeListener() {

        // Checks only when a field loses focus, so messages appear as the user leaves a field, not
        // while typing; it only warns and shakes the field and blocks nothing, because the
        // register click repeats its own checks.
        public void onFocusChange(View v, boolean hasFocus) {
            if (!hasFocus) {
                switch (v.getId()) {
                    case R.id.tel:
                        // The empty test comes first, so empty text gets the input prompt;
                        // otherwise the number is accepted when Utils.isInteger holds and it is
                        // not an email, and anything else gets the illegal-number prompt.
                        if (TextUtils.isEmpty(tel.getText().toString())) {
                            ToastUtil.showLongToast(TelRegisterActivity.this,
                                    getResources().getString(
                                            R.string.notification_input_tel));
                            tel.setShakeAnimation();
                        } else if(Utils.isInteger(tel.getText().toString()) && !Utils.isEmail(tel.getText().toString())){
                        } else {
                            tel.setShakeAnimation();
                            ToastUtil.showLongToast(TelRegisterActivity.this,
                                    getResources().getString(
                                            R.string.notification_input_tel_illegal));
                        }
                        break;

                    case R.id.pwd:
                        // Text shorter than 6 characters shows the 6-12 hint and shakes the field;
                        // only that lower bound is tested.
                        if (pwd.getText().toString().length() < 6) {
                            ToastUtil.showLongToast(activity, "请输入6-12位的有效密码");
                            pwd.setShakeAnimation();

                        } else if (TextUtils.isEmpty(pwd.getText().toString())) {
                            pwd.setShakeAnimation();
                            ToastUtil.showLongToast(TelRegisterActivity.this, "请输入密码");
                        }
                        break;

                    case R.id.identifying_code:
                        if (TextUtils.isEmpty(identifyingCode.getText()
                                .toString())) {
                            identifyingCode.setShakeAnimation();
                            ToastUtil.showLongToast(
                                    TelRegisterActivity.this,
                                    getResources().getString(
                                            R.string.notification_input_verification_code));
                        }
                        break;
                    case R.id.real_name:
                        if (TextUtils
                                .isEmpty(realName.getText().toString())) {
                            ToastUtil.showLongToast(activity,
                                    R.string.notification_input_real_name);
                            realName.setShakeAnimation();
                        }
                        break;
                    case R.id.id_card_no:
                        if (TextUtils
                                .isEmpty(idCardNo.getText().toString())) {
                            ToastUtil.showLongToast(activity,
                                    R.string.notification_input_id_card_no);
                            idCardNo.setShakeAnimation();
                        }
                        break;

                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tel_register);
        // initView looks views up with findViewById, so it has to run after setContentView has
        // inflated this layout.
        initView();
    }

    private void initView() {
        navTitle = (TextView) findViewById(R.id.title);
        navTitle.setText("手机注册");
        backBtn = (ImageView) findViewById(R.id.nav_left_btn);
        searchBtn = (ImageView) findViewById(R.id.nav_right_btn);
        // The right navigation button is hidden on this screen.
        searchBtn.setVisibility(View.GONE);
        commomRegisterTv = (TextView) findViewById(R.id.common_register_tv);
        sendIdentifyingCodeBtn = (Button) findViewById(R.id.send_identifying_code_btn);
        pwd = (ClearEditText) findViewById(R.id.pwd);
        tel = (ClearEditText) findViewById(R.id.tel);
        identifyingCode = (ClearEditText) findViewById(R.id.identifying_code);
        registerBtn = (Button) findViewById(R.id.register_btn);
        agreementTv = (TextView) findViewById(R.id.agreement_tv);
        privacyTv = (TextView) findViewById(R.id.privacy_tv);
        loginTv = (TextView) findViewById(R.id.login_tv);
        isReadBtn = (ImageView) findViewById(R.id.is_read_btn);
        areaCodeBtn = (Button) findViewById(R.id.area_code_btn);
        realName = (ClearEditText) findViewById(R.id.real_name);
        idCardNo = (ClearEditText) findViewById(R.id.id_card_no);
        realNameReminderTv = (TextView) findViewById(R.id.real_name_reminder_tv);

        String agreement = "《用户协议》";
        agreementTv.setText(agreement);
        String privacy = "《隐私政策》";
        privacyTv.setText(privacy);
        backBtn.setOnClickListener(this);
        commomRegisterTv.setOnClickListener(this);
        sendIdentifyingCodeBtn.setOnClickListener(this);
        registerBtn.setOnClickListener(this);
        agreementTv.setOnClickListener(this);
        privacyTv.setOnClickListener(this);
        loginTv.setOnClickListener(this);
        isReadBtn.setOnClickListener(this);
        areaCodeBtn.setOnClickListener(this);

        // One shared listener serves all input fields and tells them apart by view id.
        pwd.setOnFocusChangeListener(onFocus);
        tel.setOnFocusChangeListener(onFocus);
        identifyingCode.setOnFocusChangeListener(onFocus);
        realName.setOnFocusChangeListener(onFocus);
        idCardNo.setOnFocusChangeListener(onFocus);


        // Only with isShiming "1" are the real-name and ID-card fields and their reminder made
        // visible; the register click uses the same test to decide whether to require and send
        // them.
        if("1".equals(mSession.isShiming)){
            realName.setVisibility(View.VISIBLE);
            idCardNo.setVisibility(View.VISIBLE);
            realNameReminderTv.setVisibility(View.VISIBLE);
            realName.setOnFocusChangeListener(onFocus);
            idCardNo.setOnFocusChangeListener(onFocus);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops its callbacks from updating the button after the activity is
        // destroyed.
        cdt.cancel();
    }

    @Override
    public void onSuccess(int method, Object result) {
        // Replies are told apart by the method number the request was made with; unknown numbers
        // fall to the default and are ignored.
        switch (method) {
            // 登录返回
            case 53:
                if (result != null && result instanceof InfoAndContent) {
                    InfoAndContent info = (InfoAndContent) result;
                    if (info.status == 1 && info.content != null) {
                        // The JSON content is turned into a UserInfo and copied field by field
                        // into the session, so other screens read the logged-in user from
                        // mSession.
                        UserInfo userInfo = JsonMananger.jsonToBean(
                                info.content, UserInfo.class);
                        mSession.setUserId(userInfo.uid);
                        mSession.setUserLogo(userInfo.logo);
                        mSession.setUserName(userInfo.username);
                        mSession.setuserEmail(userInfo.email);
                        mSession.setMoney(userInfo.getMoney());
                        mSession.setQuanmoney(userInfo.getQuanmoney());
                        mSession.setCount_credit(userInfo.getCount_credit());
                        mSession.setCount_experience(userInfo
                                .getCount_experience());
                        mSession.setToken(userInfo.getToken());
                        mSession.setHelpAmount(userInfo.getHelpamount());
                        mSession.setChanceCount(userInfo.getAddhelpnum());
                        mSession.setLogin(true);
                        // The session's identify flag is true only when helpcheck is exactly 1.
                        if (userInfo.helpcheck == 1) {
                            mSession.setIdentify(true);
                        } else {
                            mSession.setIdentify(false);
                        }
                        ToastUtil.showLongToast(activity,
                                R.string.login_success);
                        // A successful login opens the main tab screen.
                        Utils.toOtherClass(this, MainTabActivity.class);
                    } else {
                        mSession.setLogin(false);
                        ToastUtil.showLongToast(activity,
                                "登录失败" + info.info);
                    }
                } else {
                    mSession.setLogin(false);
                    ToastUtil.showLongToast(activity, "登录失败");
                }
                break;
            // 发送验证码返回
            case 64:
                Log.e("--参数--", "验证码返回信息" + result);
                if (result != null && result instanceof InfoAndContent) {
                    InfoAndContent info = (InfoAndContent) result;
                    // The server message is shown whatever it says; the countdown started on click
                    // keeps running either way.
                    ToastUtil.showLongToast(activity, info.getMsg());
                } else {
                    ToastUtil.showLongToast(activity, "验证码发送失败");
                }
                break;
            // 手机注册返回
            case 65:
                if (result != null && result instanceof InfoAndContent) {
                    InfoAndContent info = (InfoAndContent) result;
                    // Registration counts as done only with status 1 and non-null content; then
                    // the stored telStr and pwdStr start a login, whose reply comes back as method
                    // 53.
                    if (info.status == 1 && info.content != null) {
                        MarketAPI.doLogin(this, this, telStr, pwdStr);
                    } else {
                        ToastUtil.showLongToast(activity, info.info);
                    }
                } else {
                    ToastUtil.showLongToast(activity, "注册失败 ");
                }
                break;
            // 获取区号
            case 94:
                if (result != null && result instanceof InfoAndContent) {
                    InfoAndContent info = (InfoAndContent) result;
                    if (info.status == 1) {
                        Object object = ApiResponseFactory
                                .parseAreaCode(info.content);
                        // parseAreaCode may return null or the string "bussiness_error" instead of
                        // a list; either case is shown as no data.
                        if (object != null
                                && !"bussiness_error".equals(object)) {
                            // The adapter is created only once; after it exists, a later reply
                            // neither replaces the list nor reopens the popup.
                            if (mAdapter == null) {
                                areaCodeInfos = (List<AreaCodeInfo>) object;
                                // An empty list builds no adapter and leaves areaCodeInfos empty,
                                // so the next tap on the area button asks the server again.
                                if (areaCodeInfos.size() > 0) {
                                    mAdapter = new SpinerAdapter(this,
                                            areaCodeInfos);
                                    mAdapter.refreshData(areaCodeInfos, 0);
                                    // Now that areaCodeInfos is filled, showSpinWindow opens the
                                    // popup instead of fetching again, so one tap both loads and
                                    // shows the list.
                                    showSpinWindow();
                                }
                            }
                        } else {
                            ToastUtil.showLongToast(activity,
                                    R.string.current_no_data);
                        }
                    } else {
                        ToastUtil.showLongToast(activity,
                                R.string.current_no_data);
                    }
                } else {
                    ToastUtil.showLongToast(activity, R.string.no_data);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(int method, int errCode) {
        // Network errors show the same failure messages as the matching failed replies; only the
        // login case also clears the session login flag.
        switch (method) {
            // 登录返回
            case 53:
                mSession.setLogin(false);
                ToastUtil.showLongToast(activity, "登录失败");
                break;
            // 发送验证码返回
            case 64:
                ToastUtil.showLongToast(activity, "验证码发送失败");
                break;
            // 手机注册返回
            case 65:

                ToastUtil.showLongToast(activity, "注册失败 ");
                break;
            // 获取区号
            case 94:
                ToastUtil.showLongToast(activity, R.string.no_data);
                break;
            default:
                break;
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 登录
            case R.id.login_tv:
                Utils.finish(this);
                break;
            // 普通注册
            case R.id.common_register_tv:
                // Switches to the ordinary registration screen and closes this one, so going back
                // does not return here.
                Utils.toOtherClass(this, RegisterActivity.class, 4);
                finish();
                break;
            // 后退
            case R.id.nav_left_btn:
                Utils.finish(this);
                break;
            // 发送验证码
            case R.id.send_identifying_code_btn:

                // Checks run in the order area code, empty number, digits only; the first failure
                // shows its message and nothing is sent.
                if ("-1".equals(areaCode)) {
                    ToastUtil.showLongToast(this, getResources().getString(
                            R.string.notification_select_area_code));
                } else if (TextUtils.isEmpty(tel.getText().toString())) {
                    ToastUtil.showLongToast(this, getResources().getString(
                            R.string.notification_input_tel));
                } else if (!Utils.isInteger(tel.getText().toString())) {
                    ToastUtil.showLongToast(this, getResources().getString(
                            R.string.notification_input_tel_illegal));
                } else {
                    // The countdown starts before the request is made, so the button is locked
                    // even if the request later fails.
                    cdt.start();
                    MarketAPI
                            .getIdentifyingCode(this, this, tel.getText()
                                    .toString(), 3, areaCode);
                }
                break;
            // 已阅读
            case R.id.is_read_btn:
                // Toggles the checkbox image and isCheck together so the picture always matches
                // the flag.
                if (isCheck) {
                    isReadBtn.setBackgroundResource(R.drawable.check_close);
                    isCheck = false;
                } else {
                    isReadBtn.setBackgroundResource(R.drawable.check_open);
                    isCheck = true;
                }
                break;
            // 用户协议
            case R.id.agreement_tv:
                Utils.toOtherClass(this, AgreementActivity.class);
                break;
            // 隐私政策
            case R.id.privacy_tv:
                Utils.toOtherClass(activity, PrivacyPolicyActivity.class);
                break;
            // 选择区号
            case R.id.area_code_btn:
                showSpinWindow();
                break;
            case R.id.register_btn:
                // telStr is stored before any check, so even a click that fails validation
                // overwrites the value from an earlier click.
                telStr =  tel.getText().toString();
                // Validation order is verification code, empty number, digits-only number, then
                // either the real-name branch or the plain one; each step shows the first problem
                // and stops.
                if (TextUtils.isEmpty(identifyingCode.getText().toString())) {
                    ToastUtil.showLongToast(this, getResources().getString(
                            R.string.notification_input_verification_code));
                } else if (TextUtils.isEmpty(telStr)) {
                    ToastUtil.showLongToast(this, getResources().getString(
                            R.string.notification_input_tel));
                } else if (!Utils.isInteger(tel.getText().toString())) {
                    ToastUtil.showLongToast(this, getResources().getString(
                            R.string.notification_input_tel_illegal));
                }else if("1".equals(mSession.isShiming)){

                    // With isShiming "1", the real name and ID number must both be filled before
                    // the agreement and password checks run.
                    if (TextUtils.isEmpty(realName.getText().toString())) {
                        ToastUtil.showLongToast(activity,
                                R.string.notification_input_real_name);
                    }else if (TextUtils.isEmpty(idCardNo.getText().toString())) {
                        ToastUtil.showLongToast(activity,
                                R.string.notification_input_id_card_no);
                    }else  if (!isCheck) {
                        ToastUtil.showLongToast(this, getResources().getString(
                                R.string.notification_agreement));
                    } else {
                        pwdStr = pwd.getText().toString();
                        // A password under 6 characters is refused with a short toast; only that
                        // lower bound is tested.
                        if (pwdStr.length() < 6) {
                            Toast.makeText(this, "请输入6-12位的有效密码",
                                    Toast.LENGTH_SHORT).show();
                        } else if (TextUtils.isEmpty(pwdStr)) {
                            ToastUtil.showLongToast(this, "请输入密码");
                        } else {
                            // This request sends the name, the ID number and the session invite
                            // code along with the number, code and password.
                            MarketAPI.telRegister(this, this, tel.getText().toString(),
                                    identifyingCode.getText().toString(), pwd
                                            .getText().toString(),
                                    realName.getText().toString(), idCardNo
                                            .getText().toString(), mSession
                                            .getInviteCode());

                        }
                    }
                }else  if (!isCheck) {
                        ToastUtil.showLongToast(this, getResources().getString(
                                R.string.notification_agreement));
                } else {
                    pwdStr = pwd.getText().toString();
                    if (pwdStr.length() < 6) {
                        Toast.makeText(this, "请输入6-12位的有效密码",
                                Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(pwdStr)) {
                        ToastUtil.showLongToast(this, "请输入密码");
                    } else {
                        // Without the real-name requirement the name and ID number are sent as
                        // empty strings.
                        MarketAPI.telRegister(this, this, tel.getText().toString(),
                                identifyingCode.getText().toString(),
                                pwd.getText().toString(), "","",
                                mSession.getInviteCode());

                    }
                }
                break;
            default:
                break;

        }
    }

    private void showSpinWindow() {
        // With no list loaded this only requests it; the reply then calls back here to show the
        // popup.
        if (areaCodeInfos == null || areaCodeInfos.size() == 0) {
            MarketAPI.getAreaCode(this, this);
        } else {
            // The popup and its item listener are created once and reused on later taps.
            if (mSpinerPopWindow == null) {
                mSpinerPopWindow = new SpinerPopWindow(this);
                mSpinerPopWindow.setAdatper(mAdapter);
                mSpinerPopWindow
                        .setItemListener(new SpinerAdapter.IOnItemSelectListener() {
                            public void onItemClick(int pos) {
                                // The chosen entry sets both the button label and areaCode, which
                                // the next verification request sends.
                                if (pos >= 0 && pos <= areaCodeInfos.size()) {
                                    areaCodeBtn.setText(areaCodeInfos
                                            .get(pos).getName());
                                    areaCode = areaCodeInfos.get(pos)
                                            .getCode();
                                }
                            }
                        });
            }
            // The popup opens anchored below the area code button.
            mSpinerPopWindow.showAsDropDown(areaCodeBtn);
        }
    }

}
