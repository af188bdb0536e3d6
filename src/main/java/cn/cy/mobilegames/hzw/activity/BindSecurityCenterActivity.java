/*
 * Drives a verify-by-code screen that binds or changes a phone number or email address, picked by
 * the "title" extra, which switchType matches against string resources. A bind takes one step. A
 * change takes two: the first step uses isNext false, and a success reply for method 70 starts a
 * new copy of this screen with isNext true for the new value. The send button asks MarketAPI for a
 * code and starts a 60-second countdown. The next button submits the value and code, and onSuccess
 * reacts to the reply, storing the confirmed value in mSession before opening UserCenterActivity.
 */
package cn.cy.mobilegames.hzw.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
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

/**账号安全中心绑定界面
 * @ClassName: BindSecurityCenterActivity
 */
public class BindSecurityCenterActivity extends BaseActivity implements View.OnClickListener {

    private TextView navTitle;
    private ImageView backBtn;
    private ImageView searchBtn;
    private Button sendIdentifyingCodeBtn;//重新发送验证码
    private Button nextBtn;//下一步/确定
    private ClearEditText tel;
    private ClearEditText verificationCode;
    private String title;
    /**
     * Copied from the input when "next" submits, so onSuccess stores the value that was sent, even
     * if the field has changed since.
     */
    private String telStr;
    
    /**
     * These four values are the only ones that type takes; switchType sets it, and onClick and
     * onSuccess branch on it.
     */
    private final int BIND_TEL_TYPE = 0;
    private final int CHANGE_TEL_TYPE = 1;
    private final int BIND_EMAIL_TYPE = 2;
    private final int CHANGE_EMAIL_TYPE = 3;
    
    /**绑定步骤是否进入了第二步,true为第二步，false为第一步*/
    private boolean isNext = false;
    
    /**0代表绑定手机，1代表修改手机，2代表绑定邮箱，3代表修改邮箱*/
    private int type = BIND_TEL_TYPE;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before switchType, which sets the hint and input type on tel. isNext
        // must also be read before switchType, because it picks the old-value or new-value hint.
        setContentView(R.layout.activity_bind_security_center);
        initView();
        title = getIntent().getStringExtra("title");
        isNext = getIntent().getBooleanExtra("isNext", false);
        navTitle.setText(title);
        switchType(title);
    }

    private void initView() {
        navTitle = (TextView) findViewById(R.id.title);
        backBtn = (ImageView) findViewById(R.id.nav_left_btn);
        searchBtn = (ImageView) findViewById(R.id.nav_right_btn);
        searchBtn.setVisibility(View.GONE);
        sendIdentifyingCodeBtn = (Button) findViewById(R.id.send_identifying_code_btn);
        nextBtn = (Button) findViewById(R.id.next_btn);
        tel = (ClearEditText) findViewById(R.id.tel);
        verificationCode = (ClearEditText) findViewById(R.id.verification_code);
        backBtn.setOnClickListener(this);
        nextBtn.setOnClickListener(this);
        sendIdentifyingCodeBtn.setOnClickListener(this);
        
        tel.setOnFocusChangeListener(onFocus);
        verificationCode.setOnFocusChangeListener(onFocus);
        
    }
    /**
     * Counts down 60000 ms in 1000 ms steps. Each tick keeps the send button disabled and shows
     * the whole seconds left, so 45300 ms gives 45 and the label "(45秒)". onFinish enables the
     * button again and puts back its resource label.
     */
    CountDownTimer cdt = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            sendIdentifyingCodeBtn
                    .setText(("(" + (int) (millisUntilFinished / 1000)) + "秒)");
            sendIdentifyingCodeBtn.setEnabled(false);
        }

        @Override
        public void onFinish() {
            sendIdentifyingCodeBtn.setEnabled(true);
            sendIdentifyingCodeBtn.setText(getResources().getString(
                    R.string.send_identifying_code));
        }

    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown so that no later tick or finish touches the button of a destroyed
        // screen.
        cdt.cancel();
    }

    @Override
    public void onSuccess(int method, Object obj) {
        switch (method) {
        // Any reply for method 64 only shows a toast: the server message when an InfoAndContent
        // arrives, or else a fixed failure text.
        case 64:
            if (obj != null && obj instanceof InfoAndContent) {
                InfoAndContent infoAndContent = (InfoAndContent) obj;
                ToastUtil.showLongToast(BindSecurityCenterActivity.this, infoAndContent.msg);
            } else {
                ToastUtil.showLongToast(BindSecurityCenterActivity.this, "验证码验证失败");
            }

            break;
        case 70:
            if (obj != null && obj instanceof InfoAndContent) {
                InfoAndContent infoAndContent = (InfoAndContent) obj;
                // Only status 1 counts as success; any other status shows the server message, and
                // the screen stays as it is.
                if (infoAndContent.status == 1) {
                    System.out.println("--->type = " + type);
                    // Bind types and the second step of a change both end the same way: the new
                    // phone or email goes into mSession, then UserCenterActivity opens and this
                    // screen finishes.
                    if (type == BIND_TEL_TYPE || type == BIND_EMAIL_TYPE) {
                        if(type == BIND_TEL_TYPE){
                            mSession.setTel(telStr);
                        }else if(type == BIND_EMAIL_TYPE){
                            mSession.setEmail(telStr);
                        }
                        Utils.toOtherClass( BindSecurityCenterActivity.this,
                                UserCenterActivity.class);
                        Utils.finish(BindSecurityCenterActivity.this);
                        ToastUtil.showLongToast(BindSecurityCenterActivity.this, infoAndContent.msg);
                    } else if (type == CHANGE_TEL_TYPE || type == CHANGE_EMAIL_TYPE) {
                        if(isNext){
                            if(type == CHANGE_TEL_TYPE){
                                mSession.setTel(telStr);
                            }else if(type == CHANGE_EMAIL_TYPE){
                                mSession.setEmail(telStr);
                            }
                            Utils.toOtherClass( BindSecurityCenterActivity.this,
                                    UserCenterActivity.class);
                            Utils.finish(BindSecurityCenterActivity.this);
                            ToastUtil.showLongToast(BindSecurityCenterActivity.this, infoAndContent.msg);
                        }else{
                            // First step of a change: it opens another copy of this screen with
                            // the same title and isNext true, so switchType there shows the
                            // new-value hint. This copy is not finished here.
                            Bundle bundle = new Bundle();
                            bundle.putString("title", title);
                            bundle.putBoolean("isNext", true);
                            Utils.toOtherClass(BindSecurityCenterActivity.this,
                                    BindSecurityCenterActivity.class,bundle);
                        }
                    }
                } else {
                    ToastUtil.showLongToast(BindSecurityCenterActivity.this, infoAndContent.msg);
                }

            } else {
                ToastUtil.showLongToast(BindSecurityCenterActivity.this, "验证码验证失败");
            }
            break;

        default:
            break;
        }
    }

    @Override
    public void onError(int method, int statusCode) {
        // Only method 64 gives user feedback on error; errors for any other method are ignored.
        switch (method) {
        case 64:
            ToastUtil.showLongToast(BindSecurityCenterActivity.this, "验证码发送失败");
            break;

        default:
            break;
        }

    }
    
    /**
     * Compares the title with four string resources. If none match, type keeps its default
     * BIND_TEL_TYPE, and no hint or button text is set. Only the phone types switch tel to a
     * numeric keyboard.
     */
    private void switchType(String title){
        this.title = title;
        if (getResources().getString(R.string.bind_tel_number).equals(title)) {
            tel.setHint(R.string.tel_hint);
            tel.setInputType(InputType.TYPE_CLASS_NUMBER);
            type = BIND_TEL_TYPE;
            nextBtn.setText(R.string.ensure);
        }else if (getResources().getString(R.string.change_tel_number).equals(title)) {
            // isNext false asks for the current number and true asks for the new one; the email
            // branch below makes the same choice.
            if(isNext){
                tel.setHint(R.string.change_new_tel_hint);
            }else{
                tel.setHint(R.string.change_old_tel_hint);
            }
            tel.setInputType(InputType.TYPE_CLASS_NUMBER);
            type = CHANGE_TEL_TYPE;
            nextBtn.setText(R.string.next);
        }else if (getResources().getString(R.string.bind_emali_address).equals(title)) {
            tel.setHint(R.string.bind_emali_hint);
            type = BIND_EMAIL_TYPE;
            nextBtn.setText(R.string.ensure);
        }else if (getResources().getString(R.string.change_email_address).equals(title)) {
            if(isNext){
                tel.setHint(R.string.change_new_email_hint);
            }else{
                tel.setHint(R.string.change_old_email_hint);
            }
            type = CHANGE_EMAIL_TYPE;
            nextBtn.setText(R.string.next);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // An empty field gives a toast that matches the type. An email type also needs
        // Utils.isEmail to accept the text before any request is sent.
        case R.id.send_identifying_code_btn:
            if(TextUtils.isEmpty(tel.getText().toString())){
                if(type == BIND_TEL_TYPE || type == CHANGE_TEL_TYPE){
                    ToastUtil.showLongToast(BindSecurityCenterActivity.this, getResources().getString(R.string.notification_input_tel));
                }else if(type == BIND_EMAIL_TYPE || type == CHANGE_EMAIL_TYPE){
                    ToastUtil.showLongToast(BindSecurityCenterActivity.this, getResources().getString(R.string.notification_input_email));
                }
            }else{
                boolean isLegal = true;
                if(type == BIND_EMAIL_TYPE || type == CHANGE_EMAIL_TYPE){
                    if(!Utils.isEmail(tel.getText().toString()) ){
                        isLegal = false;
                        ToastUtil.showLongToast(BindSecurityCenterActivity.this, getResources().getString(R.string.notification_input_email_illegal));
                    }
                }
                if(isLegal){
                    // The code request sends 1 for phone and 2 for email when binding or in the
                    // second change step. The first change step sends 5 for phone and 4 for email
                    // instead.
                    if(type == BIND_TEL_TYPE || type == BIND_EMAIL_TYPE){
                        if(type == BIND_TEL_TYPE){
                            MarketAPI.getIdentifyingCode(BindSecurityCenterActivity.this, BindSecurityCenterActivity.this, tel.getText().toString(), 
                                    1, "");
                        }else if(type == BIND_EMAIL_TYPE){
                            MarketAPI.getIdentifyingCode(BindSecurityCenterActivity.this, BindSecurityCenterActivity.this, tel.getText().toString(), 
                                    2, "");
                        }
                    }else if(type == CHANGE_TEL_TYPE || type == CHANGE_EMAIL_TYPE){
                        if(isNext){
                            if(type == CHANGE_TEL_TYPE){
                                MarketAPI.getIdentifyingCode(BindSecurityCenterActivity.this, BindSecurityCenterActivity.this, tel.getText().toString(), 
                                        1, "");
                            }else if(type == CHANGE_EMAIL_TYPE){
                                MarketAPI.getIdentifyingCode(BindSecurityCenterActivity.this, BindSecurityCenterActivity.this, tel.getText().toString(), 
                                        2, "'");
                            }
                        }else{
                            if(type == CHANGE_TEL_TYPE){
                                MarketAPI.getIdentifyingCode(BindSecurityCenterActivity.this, BindSecurityCenterActivity.this, tel.getText().toString(), 
                                        5, "");
                            }else if(type == CHANGE_EMAIL_TYPE){
                                MarketAPI.getIdentifyingCode(BindSecurityCenterActivity.this, BindSecurityCenterActivity.this, tel.getText().toString(), 
                                        4, "");
                            }
                        }
                    }
                    // Starts only after a request has been sent, so an empty or rejected value
                    // leaves the send button usable.
                    cdt.start();
                }
            }
            break;
        // Needs both the value and the code to be filled. The bind call passes 2 for binds and
        // second change steps, and 1 for the first change step. It also sends the user id, name
        // and token from mSession.
        case R.id.next_btn:
            if(TextUtils.isEmpty(tel.getText().toString())){
                if(type == BIND_TEL_TYPE || type == CHANGE_TEL_TYPE){
                    ToastUtil.showLongToast(BindSecurityCenterActivity.this, getResources().getString(R.string.notification_input_tel));
                }else if(type == BIND_EMAIL_TYPE || type == CHANGE_EMAIL_TYPE){
                    ToastUtil.showLongToast(BindSecurityCenterActivity.this, getResources().getString(R.string.notification_input_email));
                }
            }else if(TextUtils.isEmpty(verificationCode.getText().toString())){
                ToastUtil.showLongToast(BindSecurityCenterActivity.this,
                        getResources().getString(R.string.notification_input_verification_code));
            }else{
                telStr = tel.getText().toString();
                if (type == BIND_TEL_TYPE || type == BIND_EMAIL_TYPE) {
                    MarketAPI.bindTelOrEmail(BindSecurityCenterActivity.this, BindSecurityCenterActivity.this, tel.getText().toString(),
                            mSession.getUserId(), mSession.getUserName(), verificationCode.getText().toString(), 2, mSession.getToken());
                } else if (type == CHANGE_TEL_TYPE || type == CHANGE_EMAIL_TYPE) {
                    if(isNext){
                        MarketAPI.bindTelOrEmail(BindSecurityCenterActivity.this, BindSecurityCenterActivity.this, tel.getText().toString(),
                                mSession.getUserId(), mSession.getUserName(), verificationCode.getText().toString(), 2, mSession.getToken());
                    }else{
                        MarketAPI.bindTelOrEmail(BindSecurityCenterActivity.this, BindSecurityCenterActivity.this, tel.getText().toString(),
                                mSession.getUserId(), mSession.getUserName(), verificationCode.getText().toString(), 1, mSession.getToken());
                    }
                    
                }
                
            }
            break;
        case R.id.nav_left_btn:
            Utils.finish(BindSecurityCenterActivity.this);
            break;
        default:
            break;
        }

    }

    /**
     * Runs its checks only when a field loses focus. The shake animation and toast point the user
     * to the field before they submit.
     */
    private View.OnFocusChangeListener onFocus = new View.OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if(!hasFocus){
                switch (v.getId()) {
                case R.id.tel:
                    isInputLegal(tel.getText().toString());
                    break;
                case R.id.verification_code:
                    if(TextUtils.isEmpty(verificationCode.getText().toString())){
                        ToastUtil.showLongToast(activity, getResources().getString(R.string.notification_input_verification_code));
                        verificationCode.setShakeAnimation();
                    }
                    break;
                default:
                    break;
                }
            }
            
        }

        // Ignores its value argument and reads tel again. An empty field gets a type-matched toast
        // and a shake. A non-empty email value that Utils.isEmail rejects gets a shake and a
        // toast. Phone values are only checked for emptiness.
        private void isInputLegal(String value) {
            if (TextUtils.isEmpty(tel.getText().toString())) {
                if (type == BIND_TEL_TYPE || type == CHANGE_TEL_TYPE) {
                    ToastUtil.showLongToast(BindSecurityCenterActivity.this,
                            getResources().getString(R.string.notification_input_tel));
                } else if (type == BIND_EMAIL_TYPE || type == CHANGE_EMAIL_TYPE) {
                    ToastUtil.showLongToast(BindSecurityCenterActivity.this,
                            getResources().getString(R.string.notification_input_email));
                }
                tel.setShakeAnimation();
            } else {
                if (type == BIND_EMAIL_TYPE || type == CHANGE_EMAIL_TYPE) {
                    if (!Utils.isEmail(tel.getText().toString())) {
                        tel.setShakeAnimation();
                        ToastUtil.showLongToast(BindSecurityCenterActivity.this,
                                getResources().getString(R.string.notification_input_email_illegal));
                    }
                }
            }
        }
    };

}
