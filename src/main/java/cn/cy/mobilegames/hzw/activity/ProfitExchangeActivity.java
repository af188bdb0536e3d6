/*
 * Lets the user trade their profit balance for platform currency or for vouchers tied to a chosen
 * game. On creation the loading frame is shown and the selectable game list is requested (reply id
 * 98). That reply fills gameInfos, gameNameList and selectGame, then swaps the loading frame for
 * the form. Pressing next sends one of two exchange requests, chosen by whether the game row is
 * visible, then disables the button and opens a progress dialog. An exchange reply with status 1
 * (id 101 or 102) triggers a user-info refresh (75), which copies balances into mSession and opens
 * CampaignCenterActivity.
 */
package cn.cy.mobilegames.hzw.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TableRow;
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
 * 收益兑换页面
 */
public class ProfitExchangeActivity extends BaseActivity implements View.OnClickListener {

	private TextView navTitle;
	private ImageView backBtn;
	private TextView cosumeDetailsTv;
	private LinearLayout needToPayLl;
	private TableRow selectGameRow;
	private ClearEditText exchangeMoney;
	private ClearEditText paycheckPwd;
	private Button nextBtn;
	private ImageView searchBtn;
	private Button platformCurrenzhineiBtn;
	private Button voucherBtn;
	private TableLayout contentTl;
	private Button selectGameBtn;
	private FrameLayout loadView;
	private TextView mNoData;
	private ProgressBar mProgressBar;
	private TextView convertibleBalanceTv;
	private TableRow needToSpendRow;
	private TextView needToSpendTv;
	/**
	 * Toast text for exchange and refresh results; starts as the exchange-failed string and is
	 * overwritten by the server message of each parsed 101/102 reply, so the refresh step (75)
	 * shows that last server message.
	 */
	private String msg;
	private SpinerPopWindow mSpinerPopWindow;
	private SpinerAdapter mAdapter;
	/**
	 * Stays null until the 98 reply arrives; gameNameList holds the names at the same indexes,
	 * which the wheel picker relies on.
	 */
	private List<SelectGameInfo.GameInfo> gameInfos;
	/**
	 * Set to the first game of the list by default; its id goes into the voucher request and its
	 * percent scales the cost shown in needToSpendTv.
	 */
	private SelectGameInfo.GameInfo selectGame;
	private List<String> gameNameList = new ArrayList<String>();
	/**
	 * Its visibility doubles as the mode flag read by onClick: visible means voucher mode, gone
	 * means platform-currency mode.
	 */
	private LinearLayout sellectGameLl;
	/**
	 * Formats the computed cost with exactly two decimals, e.g. 3 × 0.5 gives "1.50".
	 */
	private DecimalFormat decimalFormat = new DecimalFormat("0.00");

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_profit_exchange);

		initView();
		initData();
		// Sent after initView so the loading frame is already visible; the answer comes back as id
		// 98 in onSuccess or onError.
		MarketAPI.getSelectGameInfo(this, this, mSession.getUserId(), mSession.getToken());
	}

	private void initData() {
		// Default toast text used when an exchange reply carries no server message.
		msg = getResources().getString(R.string.exchange_failed);
		// Shows the profit balance cached in the session, which the 75 refresh updates after a
		// successful exchange.
		convertibleBalanceTv.setText(mSession.getProfit());
	}

	private void initView() {
		navTitle = (TextView) findViewById(R.id.title);
		navTitle.setText("收益兑换");
		backBtn = (ImageView) findViewById(R.id.nav_left_btn);
		
		searchBtn = (ImageView) findViewById(R.id.nav_right_btn);
		searchBtn.setVisibility(View.GONE);//右侧Btn目前是不需要显示的
		cosumeDetailsTv = (TextView) findViewById(R.id.select_all);

		cosumeDetailsTv.setText(R.string.user_cosume_details);
		cosumeDetailsTv.setVisibility(View.GONE);//右侧Btn目前是不需要显示的

		mProgressBar = (ProgressBar) findViewById(R.id.progressbar);
		mProgressBar.setIndeterminateDrawable(new LoadingDrawable(activity));
		loadView = (FrameLayout) findViewById(R.id.loading);
		// The loading frame stays up until the game-list reply picks layout state 16 or 19.
		loadView.setVisibility(View.VISIBLE);
		mNoData = (TextView) findViewById(R.id.no_data);
		
		platformCurrenzhineiBtn = (Button) findViewById(R.id.platform_currency_btn);
		voucherBtn = (Button) findViewById(R.id.voucher_btn);
		sellectGameLl = (TableRow) findViewById(R.id.select_game_row);
		needToPayLl = (TableRow) findViewById(R.id.need_to_spend_row);
		exchangeMoney = (ClearEditText) findViewById(R.id.exchange_money);
		paycheckPwd = (ClearEditText) findViewById(R.id.paycheck_pwd);
		nextBtn = (Button) findViewById(R.id.next_btn);
		selectGameBtn = (Button) findViewById(R.id.select_game_btn);
		contentTl = (TableLayout) findViewById(R.id.content_tl);
		needToSpendTv = (TextView) findViewById(R.id.need_to_spend_tv);
		convertibleBalanceTv = (TextView) findViewById(R.id.convertible_balance_tv);

		backBtn.setOnClickListener(this);
		cosumeDetailsTv.setOnClickListener(this);
		platformCurrenzhineiBtn.setOnClickListener(this);
		voucherBtn.setOnClickListener(this);
		nextBtn.setOnClickListener(this);
		selectGameBtn.setOnClickListener(this);
		mNoData.setOnClickListener(this);

		// Platform currency is highlighted as the initially selected mode.
		platformCurrenzhineiBtn.setBackgroundResource(R.drawable.bg_green_rd);
		platformCurrenzhineiBtn.setTextColor(this.getResources().getColor(R.color.white));

        // Both fields warn when they lose focus while empty; see onFocus.
        exchangeMoney.setOnFocusChangeListener(onFocus);
        paycheckPwd.setOnFocusChangeListener(onFocus);

		exchangeMoney.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Caps the fraction at two digits: for "12.345" the dot is at index 2 and 6-1-2 =
				// 3 > 2, so the text is cut to "12.34" and the cursor moved to the end.
				if (s.toString().contains(".")) {
					if (s.length() - 1 - s.toString().indexOf(".") > 2) {
						s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
						exchangeMoney.setText(s);
						exchangeMoney.setSelection(s.length());
					}
				}
				// A lone "." becomes "0." with the cursor placed after the dot.
				if (s.toString().trim().substring(0).equals(".")) {
					s = "0" + s;
					exchangeMoney.setText(s);
					exchangeMoney.setSelection(2);
				}

				// Blocks leading zeros: "05" is reduced to "0", while "0.5" passes because its
				// second character is the dot.
				if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
					if (!s.toString().substring(1, 2).equals(".")) {
						exchangeMoney.setText(s.subSequence(0, 1));
						exchangeMoney.setSelection(1);
						return;
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Empty input or a bare dot shows zero; otherwise the cost is amount × the
				// selected game's percent, e.g. "10" with percent "0.8" gives "8.00".
				if (TextUtils.isEmpty(s.toString()) || ".".equals(s.toString())) {
					needToSpendTv.setText("0.00");
				} else {
					needToSpendTv.setText("" + decimalFormat.format(Float.parseFloat(s.toString()) * Float.parseFloat(selectGame.getPercent())));
				}
			}
		});
	}

	@Override
	public void onSuccess(int method, Object obj) {
		switch (method) {
		case 101://收益兑换
			if (obj != null && obj instanceof InfoAndContent) {
				InfoAndContent infoAndContent = (InfoAndContent) obj;
				msg = infoAndContent.msg;
				// On status 1 the progress dialog stays open and the button stays disabled until
				// the refresh reply (75) arrives.
				if (infoAndContent.status == 1) {
					MarketAPI.refreshUserInfo(this, this, mSession.getUserId(), mSession.getToken());
				} else {
					nextBtn.setClickable(true);
					nextBtn.setFocusable(true);
					DialogUtil.stopProgressDialog();
					ToastUtil.showLongToast(this, msg);
				}
			} else {
				nextBtn.setClickable(true);
				nextBtn.setFocusable(true);
				DialogUtil.stopProgressDialog();
				ToastUtil.showLongToast(this, msg);
			}
			break;
		case 102://收益兑换
			if (obj != null && obj instanceof InfoAndContent) {
				InfoAndContent infoAndContent = (InfoAndContent) obj;
				msg = infoAndContent.msg;
				if (infoAndContent.status == 1) {
					MarketAPI.refreshUserInfo(this, this, mSession.getUserId(), mSession.getToken());
				} else {
					nextBtn.setClickable(true);
					nextBtn.setFocusable(true);
					ToastUtil.showLongToast(this, msg);
					DialogUtil.stopProgressDialog();
				}
			} else {
				nextBtn.setClickable(true);
				nextBtn.setFocusable(true);
				ToastUtil.showLongToast(this, msg);
				DialogUtil.stopProgressDialog();
			}
			break;
		// Refresh reply: copies the new balances into the session, then shows the exchange message
		// and opens CampaignCenterActivity whether or not the reply parsed.
		case 75:
			if (obj != null && obj instanceof UserInfo) {
				UserInfo result = (UserInfo) obj;
				mSession.setMoney(result.getMoney()); // userInfo添加游戏币值
				mSession.setQuanmoney(result.getQuanmoney()); // 代金券
				mSession.setCount_credit(result.getCount_credit()); // 活力值
				mSession.setCount_experience(result.getCount_experience()); // 经验值
				mSession.setProfit(result.getProfit());
				ToastUtil.showLongToast(this, msg);
				Utils.toOtherClass(this, CampaignCenterActivity.class);
			} else {
				ToastUtil.showLongToast(this, msg);
				Utils.toOtherClass(this, CampaignCenterActivity.class);
			}
			nextBtn.setClickable(true);
			nextBtn.setFocusable(true);
			DialogUtil.stopProgressDialog();
			break;
		case 98:
			if (obj != null && obj instanceof InfoAndContent) {
				InfoAndContent infoAndContent = (InfoAndContent) obj;
				if (infoAndContent.status == 1) {
					// The content string is parsed as JSON into SelectGameInfo to obtain the game
					// list.
					SelectGameInfo selectGameInfo = JSON.parseObject(infoAndContent.content, SelectGameInfo.class);
					gameInfos = selectGameInfo.getList();
					if (gameInfos.size() > 0) {
						selectGame = gameInfos.get(0);
						selectGameBtn.setText(selectGame.getName());
						for (int i = 0; i < gameInfos.size(); i++) {
							gameNameList.add(gameInfos.get(i).getName());
						}
						setViewVisible(16);
					} else {
						mNoData.setText(R.string.current_no_data);
						setViewVisible(19);
					}
				} else {
					mNoData.setText(R.string.current_no_data);
					setViewVisible(19);
				}
			} else {
				// A null or unexpected reply uses the generic no-data text rather than the
				// current-no-data text.
				mNoData.setText(R.string.no_data);
				setViewVisible(19);
			}
			break;
		}
	}

	@Override
	public void onError(int method, int statusCode) {
		switch (method) {
			case 101:
			case 102://收益兑换
				DialogUtil.stopProgressDialog();
				ToastUtil.showLongToast(this, msg);
				break;

			// The refresh is only requested after a status-1 exchange, so a failed refresh still
			// moves on to CampaignCenterActivity without updating the session.
			case 75:
				ToastUtil.showLongToast(this, msg);
				Utils.toOtherClass(this, CampaignCenterActivity.class);
				break;

			// Game-list failure shows the retry view; tapping mNoData requests the list again.
			case 98:
				setViewVisible(19);
				ToastUtil.showLongToast(this, R.string.no_data);
				break;
		}
		nextBtn.setClickable(true);
		nextBtn.setFocusable(true);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.next_btn:// 确认按钮
				// Only emptiness is checked here; the amount string is sent as typed.
				String money = exchangeMoney.getText().toString();
				if (TextUtils.isEmpty(money)) {
					ToastUtil.showLongToast(this, getResources().getString(R.string.notification_input_exchange_money));
					return;
				} else {
					// Voucher mode sends the chosen game's id; platform-currency mode sends an
					// empty game id.
					if (sellectGameLl.getVisibility() == View.VISIBLE) {
						MarketAPI.profitExchagneVoucher(this, this, mSession.getUserId(), money, selectGame.getId(), mSession.getToken());
					} else {
						MarketAPI.profitExchagnePlatformCurrenzhinei(this, this, mSession.getUserId(), money, "", mSession.getToken());
					}
					// The button stays disabled until a reply re-enables it, so a pending exchange
					// cannot be submitted twice.
					nextBtn.setFocusable(false);
					nextBtn.setClickable(false);
					DialogUtil.startProgressDialog(this, "");
				}
				break;
			case R.id.select_game_btn:// 选择游戏
				// The wheel lists gameNameList, and the picked index num maps into gameInfos
				// because both lists share order.
				SingleWheelView singleWheelView = new SingleWheelView(this);
				singleWheelView.setData(gameNameList);
				singleWheelView.show();
				singleWheelView.setMyClickListener(new SingleWheelView.MyOnclickListener() {
					@Override
					public void onClick(int num, int i) {
						selectGame = gameInfos.get(num);
						selectGameBtn.setText(selectGame.getName());
						// Clearing the amount makes the text watcher reset the cost to 0.00, since
						// the percent just changed.
						exchangeMoney.setText("");
					}

				}, 0);
				break;
			case R.id.platform_currency_btn:// 平台货币
				platformCurrenzhineiBtn.setBackgroundResource(R.drawable.bg_green_rd);
				platformCurrenzhineiBtn.setTextColor(this.getResources().getColor(R.color.white));
				voucherBtn.setBackgroundResource(R.drawable.btn_whole_selector);
				voucherBtn.setTextColor(this.getResources().getColor(R.color.base_green));
				// Hiding the game row switches the next submission to platform-currency mode.
				sellectGameLl.setVisibility(View.GONE);
				needToPayLl.setVisibility(View.GONE);
				break;
			case R.id.voucher_btn:// 消费券
				voucherBtn.setBackgroundResource(R.drawable.bg_green_rd);
				voucherBtn.setTextColor(this.getResources().getColor(R.color.white));
				platformCurrenzhineiBtn.setBackgroundResource(R.drawable.btn_whole_selector);
				platformCurrenzhineiBtn.setTextColor(this.getResources().getColor(R.color.base_green));
				sellectGameLl.setVisibility(View.VISIBLE);
				needToPayLl.setVisibility(View.VISIBLE);
				// Clearing the amount makes the watcher show 0.00 in the newly shown cost row.
				exchangeMoney.setText("");
				break;

			case R.id.select_all:// 消费明细
				Utils.toOtherClass(this, ConsumeDetailsActivity.class);
				break;
			case R.id.nav_left_btn:
				Utils.finish(this);
				break;
			case R.id.no_data://重新加载
				// Retry: shows the spinner again and re-requests the game list.
				setViewVisible(17);
				MarketAPI.getSelectGameInfo(this, this, mSession.getUserId(), mSession.getToken());
				break;
		}
	}

	private void showSpinWindow() {

	}

	/**
	 * Switches between the form (16), the spinner (17) and the retry/no-data message (19); any
	 * other value changes nothing.
	 */
	private void setViewVisible(int num) {
		switch (num) {
		case 16:// 全部布局显示，等待布局隐藏
			contentTl.setVisibility(View.VISIBLE);
			loadView.setVisibility(View.GONE);
			break;
		case 17:// 全部布局隐藏，等待布局显示，进度条显示
			contentTl.setVisibility(View.GONE);
			mNoData.setVisibility(View.GONE);
			mProgressBar.setVisibility(View.VISIBLE);
			loadView.setVisibility(View.VISIBLE);
			break;
		case 19:// 全部布局隐藏，等待布局显示，进度条隐藏
			contentTl.setVisibility(View.GONE);
			mNoData.setVisibility(View.VISIBLE);
			mProgressBar.setVisibility(View.GONE);
			loadView.setVisibility(View.VISIBLE);
			break;
		}
	}

	/**
	 * Validates on focus loss only: an empty amount or password field shakes and shows a prompt
	 * toast.
	 */
	private View.OnFocusChangeListener onFocus = new View.OnFocusChangeListener() {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if(!hasFocus) {
				switch (v.getId()) {
					case R.id.exchange_money://兑换金额
						if(TextUtils.isEmpty(exchangeMoney.getText().toString())) {
							exchangeMoney.setShakeAnimation();
							ToastUtil.showLongToast(ProfitExchangeActivity.this,getResources().getString(R.string.notification_input_exchange_money));
						}
						break;
					case R.id.paycheck_pwd://支付密码
						if(TextUtils.isEmpty(paycheckPwd.getText().toString())) {
							ToastUtil.showLongToast(ProfitExchangeActivity.this,getResources().getString(R.string.notification_input_pay_pay_pwd));
							paycheckPwd.setShakeAnimation();
						}
						break;
				}
			}
		}
	};
}
