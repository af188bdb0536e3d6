/*
 * Lets a user exchange platform currency for the currency of a chosen game. onCreate requests the
 * user's game list, and the method 98 reply fills gameInfos and the parallel gameNameList and
 * preselects the first game. As the amount field changes, the TextWatcher tidies the text and
 * shows the amount times the selected game's percent in needToSpend, which is the value the next
 * button sends. A status 1 reply to method 99 requests refreshed user info, and the method 75
 * reply copies the balances into mSession and opens CampaignCenterActivity. While this chain runs,
 * the next button is disabled and a progress dialog is shown.
 */
package cn.cy.mobilegames.hzw.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.cy.mobilegames.hzw.MarketAPI;
import cn.cy.mobilegames.hzw.R;
import cn.cy.mobilegames.hzw.model.InfoAndContent;
import cn.cy.mobilegames.hzw.model.SelectGameInfo;
import cn.cy.mobilegames.hzw.model.UserInfo;
import cn.cy.mobilegames.hzw.util.ClearEditText;
import cn.cy.mobilegames.hzw.util.DialogUtil;
import cn.cy.mobilegames.hzw.util.LoadingDrawable;
import cn.cy.mobilegames.hzw.util.SpinerAdapter;
import cn.cy.mobilegames.hzw.util.SpinerPopWindow;
import cn.cy.mobilegames.hzw.util.ToastUtil;
import cn.cy.mobilegames.hzw.util.Utils;
import cn.cy.mobilegames.hzw.widget.SingleWheelView;

import com.alibaba.fastjson.JSON;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 平台币和代金券兑换游戏币中介页面
 * @Package：cn.cy.mobilegames.hzw.activity
 */
public class PlatformCurrencyExchangeActivity extends BaseActivity implements View.OnClickListener{
    private ImageView backBtn;
    private ImageView searchBtn;
    private TextView cosumeDetailsTv;
    private TextView navTitle;
    private FrameLayout loadView;
    private ProgressBar mProgressBar;
    private TextView mNoData;
    private ScrollView contentSl;
    private TextView countTv;
    private ImageView headIv;
    private Button selectGameBtn;
    private TextView needToSpend;
    private ClearEditText exchangeMoney;
    private ClearEditText paycheckValue;
    private TextView forgetPayPwd;
    private Button nextBtn;
    /**
     * Filled by the method 98 reply. Index i here matches index i of gameNameList, and the
     * picker's position relies on that.
     */
    private List<SelectGameInfo.GameInfo> gameInfos;//选择的游戏信息,详细;
    /**
     * Names shown in the picker, appended in the same order as gameInfos; it stays empty until the
     * game list arrives.
     */
    private List<String> gameNameList = new ArrayList<String>();//弹出框的名称集合;
    private SpinerPopWindow mSpinerPopWindow;
    private SpinerAdapter mAdapter;

    /**
     * Formats the computed cost, so 8.0f becomes "8.00".
     */
    private DecimalFormat decimalFormat=new DecimalFormat("0.00");//小数点两位
    /**
     * Null until a game list with at least one entry arrives. While it is null the cost stays 0.00
     * and the exchange is refused.
     */
    private SelectGameInfo.GameInfo selectGame;//选中的游戏;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //默认隐藏软键盘;
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_platform_currency_exchange);
        initView();
        // Runs after initView so that the reply handlers find the views already bound.
        MarketAPI.getSelectGameInfo(this, this, mSession.getUserId(), mSession.getToken());
    }

    private void initView(){
        navTitle = (TextView) findViewById(R.id.title);
        navTitle.setText(R.string.exchange_voucher);//"兑换券"
        backBtn = (ImageView) findViewById(R.id.nav_left_btn);
        searchBtn = (ImageView) findViewById(R.id.nav_right_btn);
        searchBtn.setVisibility(View.VISIBLE);
        cosumeDetailsTv = (TextView) findViewById(R.id.select_all);
        cosumeDetailsTv.setText(R.string.user_cosume_details);
        cosumeDetailsTv.setVisibility(View.VISIBLE);

        mProgressBar = (ProgressBar) findViewById(R.id.progressbar);
        mProgressBar.setIndeterminateDrawable(new LoadingDrawable(activity));
        loadView = (FrameLayout) findViewById(R.id.loading);
        loadView.setVisibility(View.GONE);
        mNoData = (TextView) findViewById(R.id.no_data);
        exchangeMoney = (ClearEditText) findViewById(R.id.exchange_money);
        paycheckValue = (ClearEditText) findViewById(R.id.pay_pwd);
        forgetPayPwd = (TextView) findViewById(R.id.forget_pay_pwd);
        countTv = (TextView) findViewById(R.id.count_tv);
        headIv = (ImageView) findViewById(R.id.head_iv);
        selectGameBtn = (Button) findViewById(R.id.select_game_btn);
        contentSl = (ScrollView) findViewById(R.id.content_sl);
        nextBtn  = (Button) findViewById(R.id.next_btn);

        // Shows the balance cached in the session when the page is created; nothing here sets
        // countTv again.
        countTv.setText(mSession.getMoney());
        needToSpend = (TextView) findViewById(R.id.need_to_spend);

        backBtn.setOnClickListener(this);
        cosumeDetailsTv.setOnClickListener(this);
        forgetPayPwd.setOnClickListener(this);
        selectGameBtn.setOnClickListener(this);
        nextBtn.setOnClickListener(this);
        // Both fields warn when they lose focus while empty.
        exchangeMoney.setOnFocusChangeListener(onFocus);
        paycheckValue.setOnFocusChangeListener(onFocus);

        //输入框中输入金额的监听;
        exchangeMoney.addTextChangedListener(new TextWatcher() {
            @Override//输入字符后发生的变化;
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps at most two decimals. "1.234" has its point at index 1, so 5-1-1=3 digits
                // follow it, and it is cut to "1.23" with the cursor at the end; setText runs this
                // watcher again on the shorter text.
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,s.toString().indexOf(".") + 3);
                        exchangeMoney.setText(s);
                        exchangeMoney.setSelection(s.length());
                    }
                }
                // A lone "." becomes "0." with the cursor placed after the point.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    exchangeMoney.setText(s);
                    exchangeMoney.setSelection(2);
                }
                // Blocks leading zeros: "05" is reset to "0", while "0.5" passes because its
                // second char is the point.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        exchangeMoney.setText(s.subSequence(0, 1));
                        exchangeMoney.setSelection(1);
                    }
                }
            }

            @Override//输入字符时发生的变化;
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text, a bare point or no selected game shows 0.00. Otherwise cost = amount
                // × percent, so "10" with percent "0.8" shows "8.00".
                if(TextUtils.isEmpty(s.toString()) || ".".equals(s.toString()) || selectGame == null){
                    needToSpend.setText("0.00");
                }else{
                    needToSpend.setText(""+decimalFormat.format(Float.parseFloat(s.toString())*Float.parseFloat(selectGame.getPercent())));
                }
            }
        });

    }

    /**
     * EditText输入框的焦点点击在外部时进行处理的焦点监听
     */
    private View.OnFocusChangeListener onFocus = new View.OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Acts only when focus leaves a field; an empty field gets a toast and a shake.
            if (!hasFocus) {
                switch (v.getId()) {
                    case R.id.pay_pwd:
                        if (TextUtils.isEmpty(paycheckValue.getText().toString())) {
                            ToastUtil.showLongToast(PlatformCurrencyExchangeActivity.this, getResources()
                                    .getString(R.string.notification_input_pay_pay_pwd));//"请输入支付密码";
                            paycheckValue.setShakeAnimation();
                        }
                        break;
                    case R.id.exchange_money:
                        if (TextUtils.isEmpty(exchangeMoney.getText().toString())) {
                            exchangeMoney.setShakeAnimation();
                            ToastUtil.showLongToast(PlatformCurrencyExchangeActivity.this, getResources()
                                    .getString(R.string.notification_input_exchange_money));//请输入兑换金额;
                        }
                        break;
                }
            }
        }
    };

    @Override
    public void onSuccess(int method, Object obj) {
        switch (method){
            // Last step of the exchange chain. Both branches report success and navigate, and only
            // the session update depends on receiving a UserInfo.
            case 75://兑换;
                if(obj!=null && obj instanceof UserInfo){
                    UserInfo result = (UserInfo) obj;
                    mSession.setMoney(result.getMoney());
                    mSession.setQuanmoney(result.getQuanmoney());
                    mSession.setCount_credit(result.getCount_credit());
                    mSession.setCount_experience(result.getCount_experience());
                    ToastUtil.showLongToast(this,R.string.exchange_success);
                    Utils.toOtherClass(this,CampaignCenterActivity.class);
                }else{
                    ToastUtil.showLongToast(this,R.string.exchange_success);
                    Utils.toOtherClass(this,CampaignCenterActivity.class);
                }
                // Re-enables the button that onClick disabled and closes its progress dialog.
                nextBtn.setClickable(true);
                nextBtn.setFocusable(true);
                DialogUtil.stopProgressDialog();
                break;
            case 98:
                if(obj!=null && obj instanceof InfoAndContent){
                    InfoAndContent result = (InfoAndContent) obj;
                    // content is a JSON string parsed into SelectGameInfo. Names are added in list
                    // order, so picker positions map straight to gameInfos.
                    if(result.status==1) {
                        SelectGameInfo selectGameInfo = JSON.parseObject(result.content, SelectGameInfo.class);
                        gameInfos = selectGameInfo.getList();
                        for (int i = 0; i < gameInfos.size(); i++) {
                            gameNameList.add(gameInfos.get(i).getName());
                        }
                        // 默认选中第一个游戏, 输入金额时才有折扣可算
                        if (gameInfos.size() > 0) {
                            selectGame = gameInfos.get(0);
                            selectGameBtn.setText(selectGame.getName());
                        }
                        Log.e("tag","-------------detail---------------");
                        String content = result.content.toString();
                        Log.e("tag",String.valueOf(selectGameInfo.getCurrenzhinei()));
                        Log.e("tag", String.valueOf(result.content.toString()));
                    }
                }else{
                    mNoData.setText(R.string.no_data);
                    setViewVisible(19);
                }
                break;
            case 99:
                if(obj!=null && obj instanceof InfoAndContent){
                    InfoAndContent result = (InfoAndContent) obj;
                    // Status 1 lets the chain go on: the button stays disabled and the dialog open
                    // until the method 75 reply. Any other outcome ends the chain here and
                    // restores the button.
                    if(result.status==1){
                        MarketAPI.refreshUserInfo(this,this,mSession.getUserId(),mSession.getToken());
                    }else{
                        nextBtn.setClickable(true);
                        nextBtn.setFocusable(true);
                        DialogUtil.stopProgressDialog();
                        ToastUtil.showLongToast(this, R.string.exchange_failed);//兑换失败
                    }
                }else{
                    nextBtn.setClickable(true);
                    nextBtn.setFocusable(true);
                    DialogUtil.stopProgressDialog();
                    ToastUtil.showLongToast(this, R.string.exchange_failed);//兑换失败
                }
                break;
        }
    }

    @Override
    public void onError(int method, int statusCode) {
        switch (method){
            // An error here still reports success and leaves for CampaignCenterActivity, as the
            // success path does.
            case 75://兑换;
                ToastUtil.showLongToast(this,R.string.exchange_success);
                Utils.toOtherClass(this,CampaignCenterActivity.class);
                nextBtn.setClickable(true);
                nextBtn.setFocusable(true);
                DialogUtil.stopProgressDialog();
                break;
            case 98:
                // A failed game-list request leaves the picker empty and shows the no-data view.
                mNoData.setText(R.string.no_data);
                setViewVisible(19);
                ToastUtil.showLongToast(this, R.string.no_data);//暂无数据
                break;
            case 99:
                ToastUtil.showLongToast(this, R.string.exchange_failed);//兑换失败
                nextBtn.setClickable(true);
                nextBtn.setFocusable(true);
                DialogUtil.stopProgressDialog();
                break;
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.nav_left_btn://返回;
                Utils.finish(this);
                break;
            case R.id.next_btn://兑换
                // The amount sent is needToSpend's computed text, not the raw input in
                // exchangeMoney.
                if(TextUtils.isEmpty(needToSpend.getText().toString())){
                    ToastUtil.showLongToast(this,R.string.notification_input_exchange_money);
                }else if(selectGame == null){
                    ToastUtil.showLongToast(this,R.string.enter_recharge_game);
                }else{
                    MarketAPI.platforCurrenzhineiExchange(this,this,mSession.getUserId(),mSession.getUserName(),needToSpend.getText().toString(),selectGame.getId(),mSession.getToken());
                    // Stays disabled until a reply handler re-enables it, so each tap sends only
                    // one request.
                    nextBtn.setFocusable(false);
                    nextBtn.setClickable(false);
                    DialogUtil.startProgressDialog(activity, "");
                }
                break;
            case R.id.forget_pay_pwd:
                Utils.toOtherClass(this, UserCenterActivity.class);
                break;
            case R.id.select_game_btn:
                // The picker lists gameNameList, which is empty if the game list has not arrived.
                SingleWheelView singleWheelView = new SingleWheelView(this);
                singleWheelView.setData(gameNameList);
                singleWheelView.show();
                singleWheelView.setMyClickListener(new SingleWheelView.MyOnclickListener() {
                    @Override
                    public void onClick(int position, int lockscreen) {
                        // position indexes gameInfos because both lists were filled in the same
                        // order. Clearing the amount resets the cost to 0.00 through
                        // afterTextChanged.
                        selectGame = gameInfos.get(position);
                        selectGameBtn.setText(selectGame.getName());
                        exchangeMoney.setText("");
                    }
                },0);
                break;
            case R.id.select_all:
                Utils.toOtherClass(this,ConsumeDetailsActivity.class);
                break;
        }

    }

    /**
     * 切换加载中、无数据和内容的显示状态
     */
    private void setViewVisible(int viewType) {
        // 17 shows the spinner and 19 shows the no-data text, both inside loadView with the
        // content hidden; 16 shows the content and hides loadView.
        switch (viewType) {
            case 17:
                contentSl.setVisibility(View.GONE);
                mNoData.setVisibility(View.GONE);
                mProgressBar.setVisibility(View.VISIBLE);
                loadView.setVisibility(View.VISIBLE);
                break;
            case 19:
                contentSl.setVisibility(View.GONE);
                mNoData.setVisibility(View.VISIBLE);
                mProgressBar.setVisibility(View.GONE);
                loadView.setVisibility(View.VISIBLE);
                break;
            case 16:
                contentSl.setVisibility(View.VISIBLE);
                loadView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
}
