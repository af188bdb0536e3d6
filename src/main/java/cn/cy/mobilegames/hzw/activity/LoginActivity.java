/*
 * Signs a user in either with a typed user name and password or through a third-party account,
 * then copies the server's user profile into the shared session. QQ goes through the Tencent SDK
 * directly, while WeChat and Sina Weibo go through Umeng's UMShareAPI. Every click on the form
 * goes through one listener. Typed credentials are checked locally and sent with
 * MarketAPI.doLogin, and third-party flows end in MarketAPI.getOtherLogin. Server replies return
 * to onSuccess/onError keyed by method number, and a third-party reply yields a user name and
 * password that are fed into doLogin again, so both routes finish in the same account-login branch
 * that fills mSession and closes the screen. The static Tencent client and openId are shared by
 * the QQ listener, the static token helper and updateUserInfo.
 */
package cn.cy.mobilegames.hzw.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.cy.mobilegames.hzw.MarketAPI;
import cn.cy.mobilegames.hzw.R;
import cn.cy.mobilegames.hzw.model.InfoAndContent;
import cn.cy.mobilegames.hzw.util.ClearEditText;
import cn.cy.mobilegames.hzw.util.DialogUtil;
import cn.cy.mobilegames.hzw.util.JsonMananger;
import cn.cy.mobilegames.hzw.util.ToastUtil;
import cn.cy.mobilegames.hzw.util.Utils;

import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {
    private static final String TAG = "LoginActivity";
    private LoginActivity activity;
    private ImageView backBtn;
    private TextView registerTv;
    private ImageView isReadBtn;
    private ImageView qqBtn;
    private ImageView wbBtn;
    private final int REQUEST_LOGIN=0x11;
    private Button loginBtn;
    private Button loginQqBtn;
    private Button loginSinaBtn;
    private ClearEditText userNameEt;
    private ClearEditText userPwdEt;
    private TextView forgetTv;
    /**
     * Whether the agreement box is ticked. It starts true, each is_read_btn click flips it, and
     * doLogin refuses to send credentials while it is false.
     */
    private boolean isCheck=true;
    private String userName;
    private String password;
    private LinearLayout qqLoginLl;
    private LinearLayout wxLoginLl;
    private LinearLayout wbLoginLl;
    private LinearLayout lineagreement;
    private UserInfo mUserInfo;
    private BaseUiListener mIUiListener;
    private TextView agreementTv;
    private TextView privacyTv;
    private TextView navTitle;
    private ImageView searchBtn;

    /**
     * Static so that the static initOpenidAndToken can set the token and open id on it; onCreate
     * replaces it each time the screen is created.
     */
    private static Tencent mTencent;
    private static LoginActivity instance;
    /**
     * Open id from the latest QQ authorisation; initOpenidAndToken stores it, and it is later sent
     * as the uid once the QQ profile request completes.
     */
    private static String openId;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_login);
        // Created before initView so that the ll_qq_login click already has a client to call login
        // on.
        mTencent=Tencent.createInstance("YOUR_QQ_APP_ID",this);
        initView();
        initData();
    }

    private void initData() {
        Intent intent=getIntent();
        if(intent!=null){
            // Callers can pass a string resource id in the "error" extra. 0, which is also the
            // default when the extra is absent, means there is nothing to show.
            int tokenErrorRes=intent.getIntExtra("error",0);
            if(tokenErrorRes!=0){
                ToastUtil.showLongToast(this,tokenErrorRes);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng analytics session tracking; each onResume here is paired with the
        // MobclickAgent.onPause call in onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void initView() {
        isReadBtn = (ImageView) findViewById(R.id.is_read_btn);
        if(!isCheck){
            ToastUtil.showLongToast(this,getResources().getString(R.string.notification_agreement));
        }else{
            privacyTv= (TextView) findViewById(R.id.privacy_tv);
            agreementTv= (TextView) findViewById(R.id.agreement_tv);
            lineagreement= (LinearLayout) findViewById(R.id.lv_login_agreement);
            // The agreement and privacy links are shown only when the session reports the value
            // "官方". Otherwise the row is INVISIBLE, not GONE, so it keeps its space in the layout.
            if(mSession.getIsoffical().equals("官方")){
                lineagreement.setVisibility(View.VISIBLE);
            }else{
                lineagreement.setVisibility(View.INVISIBLE);
            }
            navTitle= (TextView) findViewById(R.id.title);
            navTitle.setText("登录");
            backBtn= (ImageView) findViewById(R.id.nav_left_btn);
            searchBtn= (ImageView) findViewById(R.id.nav_right_btn);
            searchBtn.setVisibility(View.GONE);
            qqBtn= (ImageView) findViewById(R.id.login_qq);
            wbBtn= (ImageView) findViewById(R.id.login_wb);
            loginBtn= (Button) findViewById(R.id.login_btn);
            loginQqBtn= (Button) findViewById(R.id.login_qq_btn);
            loginSinaBtn= (Button) findViewById(R.id.login_sn_btn);
            forgetTv= (TextView) findViewById(R.id.forget_tv);
            registerTv= (TextView) findViewById(R.id.register_tv);
            userNameEt= (ClearEditText) findViewById(R.id.username);
            userPwdEt= (ClearEditText) findViewById(R.id.password);
            qqLoginLl= (LinearLayout) findViewById(R.id.ll_qq_login);
            wxLoginLl= (LinearLayout) findViewById(R.id.ll_wx_login);
            wbLoginLl= (LinearLayout) findViewById(R.id.ll_weibo_login);
            // Every clickable view shares the single onClick listener, which dispatches on the
            // view id.
            isReadBtn.setOnClickListener(onClick);
            backBtn.setOnClickListener(onClick);
            searchBtn.setOnClickListener(onClick);
            qqBtn.setOnClickListener(onClick);
            wbBtn.setOnClickListener(onClick);
            registerTv.setOnClickListener(onClick);
            loginBtn.setOnClickListener(onClick);
            loginQqBtn.setOnClickListener(onClick);
            loginSinaBtn.setOnClickListener(onClick);
            forgetTv.setOnClickListener(onClick);
            qqLoginLl.setOnClickListener(onClick);
            wxLoginLl.setOnClickListener(onClick);
            wbLoginLl.setOnClickListener(onClick);
            privacyTv.setOnClickListener(onClick);
            agreementTv.setOnClickListener(onClick);
        }
    }

    private View.OnClickListener onClick =new View.OnClickListener(){

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.nav_left_btn:
                    Utils.finish(activity);
                    break;
                case R.id.nav_right_btn:
                    Utils.toOtherClass(activity,SearchActivity.class,4);
                    break;
                case R.id.is_read_btn:
                    // Swaps the tick image together with the flag, so after each click the
                    // drawable matches isCheck.
                    if(isCheck){
                        isReadBtn.setBackgroundResource(R.drawable.check_close);
                        isCheck=false;
                    }else{
                        isReadBtn.setBackgroundResource(R.drawable.check_open);
                        isCheck=true;
                    }
                    break;
                case R.id.login_btn:
                    doLogin();
                    break;
                case R.id.register_tv:
                    Utils.toOtherClass(activity,TelRegisterActivity.class,4);
                    break;
                case R.id.forget_tv:
                    Utils.toOtherClass(activity,ForgetPwdActivity.class,4);
                    break;
                case R.id.ll_weibo_login:
                    // Any stored Weibo authorisation is deleted first, so getPlatformInfo asks the
                    // user to authorise again. Both calls report to authListener, whose onComplete
                    // only reaches the server when data is non-null.
                    UMShareAPI.get(activity).deleteOauth(activity, SHARE_MEDIA.SINA, authListener);
                    UMShareAPI.get(activity).getPlatformInfo(activity, SHARE_MEDIA.SINA,authListener);
                    break;
                case R.id.ll_qq_login:
                    Toast.makeText(getApplicationContext(), "QQ登录", Toast.LENGTH_SHORT).show();
                    mIUiListener = new BaseUiListener();
                    // QQ bypasses Umeng here. The new listener is kept in mIUiListener because
                    // onActivityResult must hand this same object to Tencent.onActivityResultData.
                    mTencent.login(LoginActivity.this,"all",mIUiListener);
                    break;
                case R.id.ll_wx_login:
                    // Same delete-then-fetch sequence as Weibo, for WeChat.
                    UMShareAPI.get(activity).deleteOauth(activity, SHARE_MEDIA.WEIXIN, authListener);
                    UMShareAPI.get(activity).getPlatformInfo(activity, SHARE_MEDIA.WEIXIN,authListener);
                    break;
                case R.id.agreement_tv:
                    Utils.toOtherClass(activity,AgreementActivity.class);
                    break;
                case R.id.privacy_tv:
                    Utils.toOtherClass(activity,PrivacyPolicyActivity.class);
                    break;
            }
        }
    };
    /**
     * Receives Umeng's results for the WeChat and Weibo buttons, plus a QQ branch for a QQ result
     * that arrives through Umeng. Each platform uses its own key for the uid that is sent:
     * "unionid" for WeChat and "uid" for QQ and Sina.
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            String uid = "";
            String key = "";
            String iconurl = "";
            String name = "";
            // platform.name() is the enum constant name, so these comparisons match
            // SHARE_MEDIA.WEIXIN, QQ and SINA. The provider tag ("wx", "qq", "sina") and the
            // session's IMEI go to getOtherLogin, whose reply arrives in onSuccess case 140.
            if ("WEIXIN".equals(platform.name())) {
                if(data!=null){
                     uid = data.get("unionid");    //友盟的"唯一标识"
                     key = data.get("openid");    //友盟的"key"
                     iconurl = data.get("iconurl");  //友盟的"用户头像"
                     name = data.get("name");  //友盟的"用户名"
                    MarketAPI.getOtherLogin(activity,activity,uid,name,iconurl,"wx", mSession.getIMEI());
                }
            }
            if ("QQ".equals(platform.name())) {
                if(data!=null){
                     uid = data.get("uid");    //友盟的"唯一标识"
                     key = data.get("openid");    //友盟的"key"
                     iconurl = data.get("iconurl");  //友盟的"用户头像"
                     name = data.get("name");  //友盟的"用户名"
                    Log.i("tag","QQ登录  iconurl=:"+iconurl+",uid=:"+uid+",name=:"+name);
                    MarketAPI.getOtherLogin(activity,activity,uid,name,iconurl,"qq", mSession.getIMEI());
                }
            }
            if ("SINA".equals(platform.name())) {
                if(data!=null){
                     uid = data.get("uid");    //友盟的"唯一标识"
                     iconurl = data.get("iconurl");  //友盟的"用户头像"
                     name = data.get("name");  //友盟的"用户名"
                    MarketAPI.getOtherLogin(activity,activity,uid,name,iconurl,"sina", mSession.getIMEI());
                }
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            if ("WEIXIN".equals(platform.name())) {
                ToastUtil.showShortToast(activity,"请确认手机安装了最新版的微信");
            }
            if ("QQ".equals(platform.name())) {
                ToastUtil.showShortToast(activity,"请确认手机安装了最新版的QQ");
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {

        }
    };
    /**
     * Checks the agreement, then the user name, then the password, and shows only the first
     * problem found. TextUtils.isEmpty treats only null or zero length as empty, so a single space
     * passes. The progress dialog opened after the request is closed at the top of onSuccess and
     * onError.
     */
    private void doLogin() {
        userName=userNameEt.getText().toString();
        password=userPwdEt.getText().toString();
        if(!isCheck){
            ToastUtil.showLongToast(activity,getResources().getString(R.string.notification_agreement));
        }else if(TextUtils.isEmpty(userName)){
            ToastUtil.showLongToast(activity,"请输入用户名");
        }else if(TextUtils.isEmpty(password)){
            ToastUtil.showLongToast(activity,"请输入密码");
        }else{
            MarketAPI.doLogin(activity,activity,userName,password);
            DialogUtil.startProgressDialog(activity,"登录中...");
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        UMShareAPI.get(this).release();
    }

    @Override
    public void onStart(){
        super.onStart();
    }


    @Override
    public void onActivityResult (int requestCode , int resultCode , Intent data) {
        // QQ 登录的请求码
        if(requestCode == 11101) {
            // Without this forwarding the Tencent SDK never calls mIUiListener, so the QQ flow
            // would stop after the user returns from authorising.
            Tencent.onActivityResultData(requestCode, resultCode, data, mIUiListener);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSuccess(int method, Object obj) {
        // Closes the dialog opened by doLogin before any branch runs.
        DialogUtil.stopProgressDialog();
        switch (method){
            case 53: // 账号登录
                if(obj!=null&&obj instanceof InfoAndContent){
                    InfoAndContent result= (InfoAndContent) obj;
                    // Success requires status 1 and non-null content. Any other reply leaves the
                    // form open with the server's info text, and the login flag is cleared.
                    if(result.status==1&&result.content!=null){
                        // The content JSON is mapped onto the app's own UserInfo model, written
                        // fully qualified because the name UserInfo is already taken by the
                        // Tencent import. Each of its fields is then copied into mSession.
                        cn.cy.mobilegames.hzw.model.UserInfo userInfo= JsonMananger.jsonToBean(result.content,cn.cy.mobilegames.hzw.model.UserInfo.class);
                        mSession.setIsunion(userInfo.getIsunion());
                        mSession.setuserEmail(userInfo.getEmail());
                        mSession.setTel(userInfo.getTell());
                        mSession.setUserLogo(userInfo.getLogo());
                        mSession.setUserName(userInfo.getUsername());
                        mSession.setNickName(userInfo.getNickname());
                        mSession.setUserId(userInfo.getUid());
                        mSession.setMoney(userInfo.getMoney());
                        mSession.setQuanmoney(userInfo.getQuanmoney());
                        mSession.setCount_credit(userInfo.getCount_credit());
                        mSession.setCount_experience(userInfo.getCount_experience());
                        // An account signed in through this screen is marked as not a channel
                        // user.
                        mSession.setIsChannleUser(false);
                        mSession.setGroupImg(Utils.checkUrlContainHttp("http://www.appsite.example/", Utils.checkEmpty(userInfo.getGroupImg())));
                        mSession.setGroupName(userInfo.getGroupName());
                        mSession.setProfit(userInfo.getProfit());
                        mSession.setOrderNum(userInfo.getOrdernum());
                        mSession.setToken(userInfo.getToken());//设置用户Token
                        mSession.setHelpAmount(userInfo.getHelpamount());//设置申请帮我赚金额
                        mSession.setChanceCount(userInfo.getAddhelpnum());//设置参与次数
                        mSession.setLogin(true);
                        // A helpcheck of 1 sets the identify flag; any other value, including 0,
                        // clears it.
                        if (userInfo.helpcheck == 1){
                            mSession.setIdentify(true);
                        }else {
                            mSession.setIdentify(false);
                        }

                        ToastUtil.showLongToast(activity,"登录成功");
                        // The screen closes only after a successful account login.
                        Utils.finish(activity);
                    }else{
                        ToastUtil.showLongToast(activity,result.info);
                        mSession.setLogin(false);
                    }
                }else{
                    mSession.setLogin(false);
                    ToastUtil.showLongToast(activity,"登录失败,请重试.");
                }
                break;
            case 140: // 第三方登录
                if(obj!=null&&obj instanceof InfoAndContent){
                    InfoAndContent result= (InfoAndContent) obj;
                    if(result.status==1&&result.content!=null){
                        // A third-party reply carries account credentials. They are replayed
                        // through doLogin so the result lands in case 53, and the session is
                        // filled the same way as for typed credentials. No progress dialog is
                        // opened for this second request.
                        String username= JsonMananger.getObjectJson(result.content,"username");
                        String pwd=JsonMananger.getObjectJson(result.content,"password");
                        MarketAPI.doLogin(activity,activity,username,pwd);
                    }else{
                        ToastUtil.showLongToast(activity,"登录失败,请重试.");
                    }
                }else{
                    ToastUtil.showLongToast(activity,"登录失败,请重试.");
                }
                break;
        }
    }

    @Override
    public void onError(int method, int statusCode) {
        // For request failures, an account-login failure also clears the login flag, while a
        // third-party failure only shows a message.
        DialogUtil.stopProgressDialog();
        switch (method){
            case 53:
                mSession.setLogin(false);
                ToastUtil.showLongToast(activity,"登录失败,请重试.");
                break;
            case 140:
                ToastUtil.showLongToast(activity,"获取信息失败");
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Callback for the direct Tencent login started from ll_qq_login. On success it stores the
     * token and open id on the static client, then asks for the QQ profile.
     */
    private class BaseUiListener implements IUiListener {
        @Override
        public void onComplete(Object response) {
            Log.e("LoginActivity","response received");
            JSONObject obj = (JSONObject)response;
            initOpenidAndToken(obj);
            updateUserInfo();
        }
        @Override
        public void onError(UiError uiError) {
            Toast.makeText(LoginActivity.this,"授权失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel() {
            Toast.makeText(LoginActivity.this,"授权取消", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * to登录成功后的一些操作
     * @param jObject
     */
    public static void initOpenidAndToken(JSONObject jObject) {
        try {
            // A missing key makes getString throw, and the catch block ends the method quietly.
            // The token is applied only when all three values are non-empty. openId is assigned
            // before that check, so it can hold a value even when no token was applied.
            String token = jObject.getString("access_token");
            String expires = jObject.getString("expires_in");
            openId= jObject.getString("openid");
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires)
                    && !TextUtils.isEmpty(openId)) {
                mTencent.setAccessToken(token, expires);
                mTencent.setOpenId(openId);
            }
        } catch(Exception e) {
        }
    }

    private void updateUserInfo() {
        // Proceeds only when the client holds a valid session, i.e. after initOpenidAndToken
        // applied a token; otherwise the QQ login goes no further.
        if (mTencent != null && mTencent.isSessionValid()) {
            IUiListener listener = new IUiListener() {

                @Override
                public void onError(UiError e) {

                }
				
                @Override
                public void onComplete(final Object response) {
                    // Handles the profile reply on a new thread. It reads nickname and figureurl_1
                    // and sends them, with the stored openId as uid, to getOtherLogin. That reply
                    // is handled in onSuccess case 140 like the Umeng flows. A missing key only
                    // prints the stack trace.
                    new Thread() {
                        @Override
                        public void run() {
                            JSONObject jo = (JSONObject) response;
                            Log.e("QQ登录", jo.toString());
                            try {
                                String nickName = jo.getString("nickname");
                                String figureurl_1 = jo.getString("figureurl_1");
                                String iconurl=figureurl_1;
                                String uid=openId;
                                String key=openId;
                                String name = nickName;
                                Log.e("qq","QQ登录  iconurl=:"+iconurl+",uid=:"+uid+",name=:"+name);
                                MarketAPI.getOtherLogin(activity,activity,uid,name,iconurl,"qq", mSession.getIMEI());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                    }.start();
                }

                @Override
                public void onCancel() {

                }
            };
            // UserInfo here is the Tencent SDK class, built from the client's current QQ token.
            mUserInfo = new UserInfo(this, mTencent.getQQToken());
            mUserInfo.getUserInfo(listener);
        }
    }
}
