/*
 * Shows the user's currency balance and a recharge form, and routes to the recharge, exchange,
 * detail and help screens. The balance in countTv is read from the session.
 * MarketAPI.refreshUserInfo, sent in onCreate and again in onRestart, writes fresh money and
 * related totals back into the session when it succeeds. The form has an account field, a repeated
 * account field and an amount. Each field is checked when it loses focus, and all are checked
 * again in order when the next button is pressed, which then passes the account and amount to
 * PayWayActivity.
 */
package cn.cy.mobilegames.hzw.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.cy.mobilegames.hzw.MarketAPI;
import cn.cy.mobilegames.hzw.R;
import cn.cy.mobilegames.hzw.model.UserInfo;
import cn.cy.mobilegames.hzw.util.ClearEditText;
import cn.cy.mobilegames.hzw.util.LoadingDrawable;
import cn.cy.mobilegames.hzw.util.ToastUtil;
import cn.cy.mobilegames.hzw.util.Utils;

import java.text.DecimalFormat;

public class MyPlatformCurrencyActivity extends BaseActivity implements
        View.OnClickListener {
    private ImageView backBtn;
    private ImageView ivProblem;
    private Button nextBtn;
    private TextView navTitle;
    private ProgressBar mProgressBar;
    private ClearEditText paycheckAccount;
    private ClearEditText ensureAccout;
    private ClearEditText paycheckValue;
    private TextView paychckMmoneyTv;
    private Button exchangeBtn;
    private TextView countTv;
    private ImageView headIv;
    private LinearLayout paycheckLl;
    private LinearLayout exchangeLl;
    private LinearLayout paycheckDetailLl;
    private View line;
    private DecimalFormat decimalFormat = new DecimalFormat("0.00");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_my_platform_currency);
        // The reply handler writes only to the session and touches no view, so sending this before
        // initView leaves the reply with no view dependency.
        MarketAPI.refreshUserInfo(this, this, mSession.getUserId(), mSession.getToken());
        initView();
        // Must run after initView, since it writes into the account fields and toggles exchangeLl
        // and line, which are looked up there.
        initData();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning to this screen asks for fresh totals again. onResume follows onRestart and
        // shows whatever money value the session holds at that moment.
        MarketAPI.refreshUserInfo(this, this, mSession.getUserId(), mSession.getToken());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the balance from the session on every resume, because onSuccess stores the
        // refreshed money in the session without updating this view.
        countTv.setText(mSession.getMoney());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initData() {
        // Both fields start with the logged-in user's name, so by default the confirmation already
        // matches and the user only has to enter an amount.
        paycheckAccount.setText(mSession.getUserName());
        ensureAccout.setText(mSession.getUserName());
        // The exchange row and its divider are made visible only when the session's isunion value
        // is the string 1. A null value fails equals and leaves them as the layout set them.
        if ("1".equals(mSession.getIsunion())) {
            exchangeLl.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
        }
    }

    private void initView() {
        navTitle = (TextView) findViewById(R.id.title);
        navTitle.setText("我的助币");
        backBtn = (ImageView) findViewById(R.id.nav_left_btn);
        ivProblem = (ImageView) findViewById(R.id.nav_right_btn);
        ivProblem.setImageResource(R.drawable.my_help);
        mProgressBar = (ProgressBar) findViewById(R.id.progressbar);
        mProgressBar.setIndeterminateDrawable(new LoadingDrawable(activity));

        paycheckAccount = (ClearEditText) findViewById(R.id.paycheck_account);
        ensureAccout = (ClearEditText) findViewById(R.id.ensure_account);
        paycheckValue = (ClearEditText) findViewById(R.id.paycheck_value);
        nextBtn = (Button) findViewById(R.id.next_btn);
        paychckMmoneyTv = (TextView) findViewById(R.id.paychck_money_tv);
        exchangeBtn = (Button) findViewById(R.id.exchange_btn);
        headIv = (ImageView) findViewById(R.id.head_iv);
        countTv = (TextView) findViewById(R.id.count_tv);
        countTv.setText(mSession.getMoney());
        mSession.getImageLoaderUtil().setImageNetResourceCors(headIv,
                mSession.getUserLogo(), R.drawable.admin_page_default_head);
        backBtn.setOnClickListener(this);
        ivProblem.setOnClickListener(this);
        nextBtn.setOnClickListener(this);
        exchangeBtn.setOnClickListener(this);
        paycheckAccount.setOnFocusChangeListener(onFocus);
        ensureAccout.setOnFocusChangeListener(onFocus);
        paycheckValue.setOnFocusChangeListener(onFocus);
        paycheckLl = (LinearLayout) findViewById(R.id.paycheck_ll);
        exchangeLl = (LinearLayout) findViewById(R.id.exchange_ll);
        paycheckDetailLl = (LinearLayout) findViewById(R.id.paycheck_detail_ll);
        line = (View) findViewById(R.id.line);
        paycheckLl.setOnClickListener(this);
        exchangeLl.setOnClickListener(this);
        paycheckDetailLl.setOnClickListener(this);
    }

    @Override
    public void onSuccess(int method, Object obj) {
        switch (method) {
            case 75:
                // Reply to refreshUserInfo. A UserInfo result copies money, quanmoney,
                // count_credit and count_experience into the session; anything else shows a
                // refresh-failed toast. Failures reported through onError are ignored.
                if (obj != null && obj instanceof UserInfo) {
                    UserInfo result = (UserInfo) obj;
                    mSession.setMoney(result.getMoney());
                    mSession.setQuanmoney(result.getQuanmoney());
                    mSession.setCount_credit(result.getCount_credit());
                    mSession.setCount_experience(result.getCount_experience());
                } else {
                    ToastUtil.showLongToast(this, "刷新失败");
                }
                break;
        }
    }

    @Override
    public void onError(int method, int statusCode) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next_btn://下一步
                // Checks run in a fixed order and stop at the first failure: empty account, empty
                // confirmation, mismatch, then empty amount. For example, account abc with
                // confirmation abd shows the mismatch message. The amount is passed on as raw
                // text, with no numeric parsing here.
                if (TextUtils.isEmpty(paycheckAccount.getText().toString())) {
                    ToastUtil.showLongToast(
                            this,
                            getResources().getString(
                                    R.string.notification_input_paycheck_account));
                } else if (TextUtils.isEmpty(ensureAccout.getText().toString())) {
                    ToastUtil
                            .showLongToast(
                                    activity,
                                    getResources()
                                            .getString(
                                                    R.string.notification_input_repeat_paycheck_account));
                } else if (!paycheckAccount.getText().toString()
                        .equals(ensureAccout.getText().toString())) {
                    ToastUtil
                            .showLongToast(
                                    activity,
                                    getResources()
                                            .getString(
                                                    R.string.notification_input_repeat_paycheck_no_equals));
                } else if (TextUtils.isEmpty(paycheckValue.getText().toString())) {
                    ToastUtil
                            .showLongToast(
                                    activity,
                                    getResources()
                                            .getString(
                                                    R.string.notification_input_repear_paycheck_value));
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("userName", paycheckAccount.getText().toString());
                    bundle.putString("money", paycheckValue.getText().toString());
                    Utils.toOtherClass(this, PayWayActivity.class, bundle);// 跳转到充值方式页面
                }
                break;
            case R.id.paycheck_ll:// 助币充值
                Utils.toOtherClass(this, PayCheckActivity.class);
                break;
            case R.id.exchange_ll:// 助币兑换
                Utils.toOtherClass(this, PlatformCurrencyExchangeActivity.class);
                break;
            case R.id.paycheck_detail_ll:// 助币明细
                Utils.toOtherClass(this, PaycheckDetailActivity.class);
                break;
            case R.id.exchange_btn:// 去兑换
                Utils.toOtherClass(this, PlatformCurrencyExchangeActivity.class);
                break;
            // Opens CommonProblemActivity with no bundle, unlike the rules link in
            // MyIntegralActivity, which passes a title and a type.
            case R.id.nav_right_btn:
                Utils.toOtherClass(this, CommonProblemActivity.class);
                break;
            case R.id.nav_left_btn:// 返回
                Utils.finish(this);
                break;
        }
    }

    /**
     * Validates a field when it loses focus by showing a toast and shaking the field; gaining
     * focus does nothing. The account field is checked only for emptiness. The confirmation field
     * is also compared with the account, so a mismatch is reported only when the user leaves the
     * confirmation field.
     */
    private View.OnFocusChangeListener onFocus = new View.OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (!hasFocus) {
                switch (v.getId()) {
                    case R.id.paycheck_account:
                        if (TextUtils.isEmpty(paycheckAccount.getText().toString())) {
                            paycheckAccount.setShakeAnimation();
                            ToastUtil.showLongToast(
                                    MyPlatformCurrencyActivity.this,
                                    getResources().getString(
                                            R.string.notification_input_paycheck_account));
                        }
                        break;
                    case R.id.ensure_account:
                        if (TextUtils
                                .isEmpty(ensureAccout.getText().toString())) {
                            ToastUtil
                                    .showLongToast(
                                            activity,
                                            getResources()
                                                    .getString(
                                                            R.string.notification_input_repeat_paycheck_account));
                            ensureAccout.setShakeAnimation();
                        } else if (!paycheckAccount.getText().toString()
                                .equals(ensureAccout.getText().toString())) {
                            ToastUtil
                                    .showLongToast(
                                            activity,
                                            getResources()
                                                    .getString(
                                                            R.string.notification_input_repeat_paycheck_no_equals));
                            ensureAccout.setShakeAnimation();
                        }
                        break;
                    case R.id.paycheck_value:
                        if (TextUtils
                                .isEmpty(paycheckValue.getText().toString())) {
                            ToastUtil
                                    .showLongToast(
                                            activity,
                                            getResources()
                                                    .getString(
                                                            R.string.notification_input_repear_paycheck_value));
                            paycheckValue.setShakeAnimation();
                        }
                        break;
                }
            }
        }
    };

}
