/*
 * Game recharge form: the user picks a game, then a platform, enters and confirms an account and
 * an amount, and moves on to PayWayActivity. The game list is requested on first view creation
 * with an empty id. Picking a game requests that game's platform list through the same MarketAPI
 * call, and isPlatform tells onSuccess which list a status-1 reply under method 128 replaces.
 * Picking a platform sets platformId and its discount. A text watcher on the amount keeps it to
 * two decimals and shows amount times discount as the payable sum. The inflated view is kept in a
 * field, so the setup and the first request run once per fragment instance.
 */
package cn.cy.mobilegames.hzw.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cy.mobilegames.hzw.MarketAPI;
import cn.cy.mobilegames.hzw.R;
import cn.cy.mobilegames.hzw.activity.ConsumeDetailsActivity;
import cn.cy.mobilegames.hzw.activity.PayWayActivity;
import cn.cy.mobilegames.hzw.activity.PlatformCurrencyExchangeActivity;
import cn.cy.mobilegames.hzw.model.ListResult;
import cn.cy.mobilegames.hzw.model.PlatformModel;
import cn.cy.mobilegames.hzw.model.RechargeGameModel;
import cn.cy.mobilegames.hzw.util.ClearEditText;
import cn.cy.mobilegames.hzw.util.DropDownWindow;
import cn.cy.mobilegames.hzw.util.DropGameAdapter;
import cn.cy.mobilegames.hzw.util.FileSizeUtils;
import cn.cy.mobilegames.hzw.util.JsonMananger;
import cn.cy.mobilegames.hzw.util.LoadingDrawable;
import cn.cy.mobilegames.hzw.util.SpinerAdapter;
import cn.cy.mobilegames.hzw.util.ToastUtil;
import cn.cy.mobilegames.hzw.util.Utils;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 游戏充值页面
 */
public class GameRechargeFragment extends BaseFragment implements Observer,View.OnClickListener {

    private ClearEditText paycheckAccount;//充值账号
    private ClearEditText ensureAccout;//确认账号
    private ClearEditText paycheckValue;//充值钱数
    private Button nextBtn;//下一步
    private TextView paychckMmoneyTv; //实付金额
    private TextView tvTips;//充值tips

    //游戏,平台
    private ClearEditText etGame,etPlatform;
    private ImageView ivGameDrop,ivPlatformDrop;
    private RelativeLayout rlGame,rlPlatorm;
    private ProgressBar mProgressBar; //数据加载提示
    private DropGameAdapter mAdapter;//游戏下拉列表适配器
    private List<RechargeGameModel> gameList;
    private List<PlatformModel> platformList;
    private DropDownWindow mSpinerPopWindow,platPopWindow;//游戏、平台下拉列表
    /**
     * Read by onSuccess to pick the target list. It is set right after each getRechargeGameList
     * call: false for games, true once a game is chosen.
     */
    private boolean isPlatform = false;
    //充值游戏ID,平台ID，折扣
    private String appId = "", platformId = "";
    /**
     * Multiplier parsed with Float.parseFloat in afterTextChanged. At "1" the payable equals the
     * entered amount until a platform supplies its own discount.
     */
    private String discount = "1";
    /**
     * Written only in the numeric branch of afterTextChanged, so it keeps its last value when the
     * field is cleared or holds "." or "0.".
     */
    private String rechargeMoney = "";
    /**
     * Copied into the game field only inside initView, so setGameName must be called before the
     * first onCreateView for the prefill to appear.
     */
    private String gameName = "";
    /**
     * Always two decimals, e.g. 80 is shown as "80.00".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("0.00");
    private Activity activity;
    private GameRechargeFragment fragment;
    public GameRechargeFragment() {
    }

    @Override
    public void onCreate(Bundle saveBundleState){
        super.onCreate(saveBundleState);
        // Both are captured before onCreateView, which passes them to MarketAPI as context and
        // callback target.
        activity = getActivity();
        fragment = this;
    }

    private View view;

    @SuppressLint("InflateParams")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The view is built, filled and requested only on the first call; later calls return the
        // same view with its field state intact and make no new request.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_game_recharge, null);
            initView(view);
            initData();
            //获取游戏列表
            MarketAPI.getRechargeGameList(activity, fragment, "", mSession.getToken());
            isPlatform = false;
        }
        // A View that still has a parent cannot be added to another one (Android throws
        // IllegalStateException), so the cached view is detached from its old container first.
        ViewGroup p = (ViewGroup) view.getParent();
        if (p != null) {
            p.removeView(view);
        }
        return view;
    }



    private void initData(){
        //从本地获取游戏充值tips，若没有，则采用默认
        String strTips = FileSizeUtils.readFile(FileSizeUtils.getExternalStoragePath() + "/"
                + "app_text" + "/" + "recharge_tips.txt", activity);
        if (!Utils.isEmpty(strTips)) {
            tvTips.setText(Html.fromHtml(strTips));
            tvTips.setText(Html.fromHtml(strTips));
        }
    }
    private void initView(View v ){
        mProgressBar = (ProgressBar) v.findViewById(R.id.progressbar);
        mProgressBar.setIndeterminateDrawable(new LoadingDrawable(activity));
        paycheckAccount = (ClearEditText)v.findViewById(R.id.paycheck_account);
        ensureAccout = (ClearEditText) v.findViewById(R.id.ensure_account);
        paycheckValue = (ClearEditText) v.findViewById(R.id.paycheck_value);
        nextBtn = (Button) v.findViewById(R.id.next_btn);
        paychckMmoneyTv = (TextView) v.findViewById(R.id.paychck_money_tv);
        tvTips = (TextView) v.findViewById(R.id.tv_recharge_tips);
        etGame = (ClearEditText) v.findViewById(R.id.et_game);
        etPlatform = (ClearEditText) v.findViewById(R.id.et_platform);
        ivGameDrop = (ImageView) v.findViewById(R.id.iv_game_drop);
        ivPlatformDrop = (ImageView) v.findViewById(R.id.iv_platform_drop);
        rlGame = (RelativeLayout) v.findViewById(R.id.rl_game);
        rlPlatorm = (RelativeLayout) v.findViewById(R.id.rl_platform);
        nextBtn.setOnClickListener(this);
        ivGameDrop.setOnClickListener(this);
        ivPlatformDrop.setOnClickListener(this);

        //输入框监听
        paycheckAccount.setOnFocusChangeListener(onFocus);
        ensureAccout.setOnFocusChangeListener(onFocus);
        paycheckValue.setOnFocusChangeListener(onFocus);


        // Separate drop-down windows for games and platforms; their item clicks go to setData with
        // type 1 or 2.
        mSpinerPopWindow = new DropDownWindow(activity);
        platPopWindow = new DropDownWindow(activity);

        mSpinerPopWindow.setOnDismissListener(dismissListener);
        platPopWindow.setOnDismissListener(dismissListener);

        paycheckValue.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Cuts digits beyond two decimals. For "12.345": length 6 minus 1 minus dot index
                // 2 is 3, which is above 2, so the text becomes the first 5 chars "12.34" and the
                // cursor goes to the end. setText re-enters the watcher with the shortened text.
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        paycheckValue.setText(s);
                        paycheckValue.setSelection(s.length());
                    }
                }
                // If the whole trimmed text is ".", it becomes "0." with the cursor after the dot.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    paycheckValue.setText(s);
                    paycheckValue.setSelection(2);
                }

                // Stops leading zeros: "05" has no dot after its 0, so the text is cut back to
                // "0". "0.5" passes.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        paycheckValue.setText(s.subSequence(0, 1));
                        paycheckValue.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field shows "0.00". "." and "0." are skipped while the user is still
                // typing, so the shown payable keeps its previous value.
                if (TextUtils.isEmpty(s.toString())) {
                    paychckMmoneyTv.setText("0.00");
                } else if (s.toString().equals(".")
                        || s.toString().equals("0.")) {// 点的处理

                } else {
                    // Payable is amount times discount, with a floor of 0.01. 100 at discount
                    // "0.8" shows "80.00". 0.01 at "0.5" gives 0.005, which is below 0.01, so
                    // "0.01" is shown; an amount of 0 or "0.00" also shows "0.01".
                    float dis = Float.parseFloat(discount);
                    if (Float.parseFloat(s.toString()) * dis < 0.01) {
                        paychckMmoneyTv.setText(decimalFormat
                                .format(Float.parseFloat("0.01")) + "");
                    } else {
                        paychckMmoneyTv.setText(decimalFormat
                                .format(Float.parseFloat(s.toString()) * dis) + "");
                    }

                    rechargeMoney = s.toString();
                }
            }
        });
        //预设的游戏名称填入游戏输入框
        if (gameName != null && gameName.length() > 0) {
            etGame.setText(gameName);
            etGame.setSelection(gameName.length());
        }

        mSpinerPopWindow.setItemListener(new SpinerAdapter.IOnItemSelectListener() {
            @Override
            public void onItemClick(int pos) {
                setData(pos, 1);
            }
        });

        platPopWindow.setItemListener(new SpinerAdapter.IOnItemSelectListener() {
            @Override
            public void onItemClick(int pos) {
                setData(pos, 2);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Checks run in order, and only the first failure is shown. The confirm-account field
            // must equal the account field.
            case R.id.next_btn://立即充值
                //判断游戏、平台是否选择
                if (etGame.getText().toString().equals("") || appId.equals("")) {
                    ToastUtil.showLongToast(activity, getResources().getString(R.string.enter_recharge_game));
                    break;
                }
                if(etPlatform.getText().toString().equals("") || platformId.equals("")){
                    ToastUtil.showLongToast(activity, getResources().getString(R.string.enter_recharge_platform));
                    break;
                }

                //判断金额等是否有效
                if (TextUtils.isEmpty(paycheckAccount.getText().toString())) {
                    ToastUtil.showLongToast(activity,getResources().getString(R.string.notification_input_paycheck_account));
                    break;
                }
                // Exact string comparison, so any difference in spacing or case counts as a
                // mismatch.
                if (!paycheckAccount.getText().toString().equals(ensureAccout.getText().toString())) {
                    ToastUtil.showLongToast(activity,getResources().getString(R.string.notification_input_repeat_paycheck_no_equals));
                    break;
                }
                if (TextUtils.isEmpty(paycheckValue.getText().toString())) {
                    ToastUtil.showLongToast(activity,getResources().getString(R.string.notification_input_repear_paycheck_value));
                    break;
                }
                //下一步
                Bundle bundle = new Bundle();
                // PayWayActivity receives the raw entered amount, not the discounted payable,
                // together with the platform id, game id and session user name.
                bundle.putString("account", paycheckAccount.getText().toString());
                bundle.putString("money", paycheckValue.getText().toString());
                bundle.putString("pid", platformId);
                bundle.putString("appid", appId);
                bundle.putString("userName", mSession.getUserName());
                Utils.toOtherClass(activity, PayWayActivity.class, bundle);
                break;
            case R.id.exchange_btn://跳转平台币兑换界面
                Utils.toOtherClass(activity, PlatformCurrencyExchangeActivity.class);
                break;

            case R.id.select_all://跳转充值明细界面
                Bundle consumeBundle = new Bundle();
                // The "ac" extra set to "recharge" goes to ConsumeDetailsActivity.
                consumeBundle.putString("ac", "recharge");
                Utils.toOtherClass(activity, ConsumeDetailsActivity.class, consumeBundle);
                break;
            case R.id.iv_game_drop:
                // The drop-down opens only after the game-list reply has filled gameList; before
                // that, a toast says there is no game to recharge.
                if(gameList != null && gameList.size()>0){
                    mAdapter = new DropGameAdapter(activity, gameList, 1);
                    mSpinerPopWindow.setAdatper(mAdapter);
                    mSpinerPopWindow.showAsDropDown(ivGameDrop);
                }else{
                    ToastUtil.showLongToast(activity, "无可充值游戏");
                }
                break;
            case R.id.iv_platform_drop:
                if(platformList !=null && platformList.size()>0){
                    // Uses the two-argument DropGameAdapter constructor. platformList stays null
                    // until a game is picked and its reply arrives, so the toast asks the user to
                    // choose a game first.
                    mAdapter = new DropGameAdapter(activity, platformList);
                    platPopWindow.setAdatper(mAdapter);
                    platPopWindow.showAsDropDown(ivPlatformDrop);

                }else{
                    ToastUtil.showLongToast(activity, "请选择要充值的游戏");
                }
                break;
            default:
                break;
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSuccess(int method, Object obj) {
        switch (method) {
            case 128:
                // On status 1, the list that isPlatform selects is replaced; any other status or
                // object type keeps the old list.
                if(obj!= null && obj instanceof ListResult){
                    ListResult result = (ListResult) obj;
                    if(result.status == 1){
                        if(isPlatform){//如果是平台列表
                            platformList = JsonMananger.jsonToList(result.list, PlatformModel.class);
                        }else{//游戏列表
                            gameList = JsonMananger.jsonToList(result.list, RechargeGameModel.class);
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
        switch (method) {
            // Any method-128 failure, for either list, shows the same network-unavailable toast.
            case 128:
                ToastUtil.showLongToast(activity,"网络连接不可用,请检查.");
                break;
            default:
                break;
        }

    }

    @Override
    public void update(Observable observable, Object data) {

    }

    //设置游戏下拉列表的数据（id,名称）
    public void setData(int position, int type) {
        if (type == 1) {    //点击的是游戏列表
            // Asks for the platforms of the picked game. gameList must be loaded and position in
            // range, because get is called on it directly.
            MarketAPI.getRechargeGameList(activity, fragment, gameList.get(position).getId(), mSession.getToken());
            etGame.setText(gameList.get(position).getName());
            etGame.setSelection(gameList.get(position).getName().length());
            appId = gameList.get(position).getId();
            isPlatform = true;

            // A new game clears the platform text, list and id, the entered amount and the shown
            // payable amount. discount keeps the old platform's value until a new platform is
            // picked.
            platformList = null;
            platformId = "";
            etPlatform.setText("");
            paychckMmoneyTv.setText("0.00");
            paycheckValue.setText("");
        }else{

            // Requires platformList to be loaded; the drop-down only opens when it is non-empty.
            etPlatform.setText(platformList.get(position).getPlatform());
            etPlatform.setSelection(platformList.get(position).getPlatform().length());
            platformId = platformList.get(position).getId();
            discount = platformList.get(position).getDiscount();
            // Setting the amount to its own text fires the watcher, so the payable is recomputed
            // with the new discount, e.g. 100 moves from "100.00" at "1" to "80.00" at "0.8".
            String value = paycheckValue.getText().toString();
            paycheckValue.setText(value);
            paycheckValue.setSelection(value.length());
        }
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    //输入框的焦点监听
    private View.OnFocusChangeListener onFocus = new View.OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Checks run only when a field loses focus and never keep the focus in place; the next
            // button repeats the same checks before moving on.
            if (hasFocus) {// 获得焦点

            } else {// 失去焦点
                switch (v.getId()) {
                    case R.id.paycheck_account:// 输入充值号码
                        if (TextUtils.isEmpty(paycheckAccount.getText().toString()) ) {
                            paycheckAccount.setShakeAnimation();
                            ToastUtil.showLongToast(activity, getResources().getString(R.string.notification_input_paycheck_account));
                        }
                        break;
                    case R.id.ensure_account:// 确认充值号码
                        if (TextUtils.isEmpty(ensureAccout.getText().toString())) {
                            ToastUtil.showLongToast(activity, getResources().getString(R.string.notification_input_repeat_paycheck_account));
                            ensureAccout.setShakeAnimation();
                        } else if (!(paycheckAccount.getText().toString())
                                .equals(ensureAccout.getText().toString())) {
                            ToastUtil.showLongToast(activity, getResources().getString(R.string.notification_input_repeat_paycheck_no_equals));
                            ensureAccout.setShakeAnimation();
                        }
                        break;
                    case R.id.paycheck_value:// 充值金额
                        if (TextUtils.isEmpty(paycheckValue.getText().toString())) {
                            ToastUtil.showLongToast(activity, getResources().getString(R.string.notification_input_repear_paycheck_value));
                            paycheckValue.setShakeAnimation();
                        }
                        break;

                    default:
                        break;
                }

            }

        }
    };
    //下拉列表关闭时的处理
    private PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {

        @Override
        public void onDismiss() {
            mSpinerPopWindow.dismiss();
        }

    };
}
