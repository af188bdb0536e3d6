/*
 * Runs a recharge screen: it loads the user's games and their balances, takes a target account
 * (entered twice), a game and an amount, and works out how much is still to pay. onCreate asks
 * MarketAPI for the game list, and the reply comes back through onSuccess or onError under method
 * 98. needToSpend keeps needToSpendTv current from the amount field, the selected game and the
 * isCheck toggle. On "next", that displayed figure decides the route: the order is saved directly
 * (method 110) or handed to PayWayActivity. setViewVisible switches between the loading, no-data
 * and content states.
 */
package cn.cy.mobilegames.hzw.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TextView;

import cn.cy.mobilegames.hzw.MarketAPI;
import cn.cy.mobilegames.hzw.R;
import cn.cy.mobilegames.hzw.model.InfoAndContent;
import cn.cy.mobilegames.hzw.model.SelectGameInfo;
import cn.cy.mobilegames.hzw.util.ClearEditText;
import cn.cy.mobilegames.hzw.util.DialogUtil;
import cn.cy.mobilegames.hzw.util.LoadingDrawable;
import cn.cy.mobilegames.hzw.util.SpinerAdapter;
import cn.cy.mobilegames.hzw.util.SpinerPopWindow;
import cn.cy.mobilegames.hzw.util.ToastUtil;
import cn.cy.mobilegames.hzw.util.Utils;
import cn.cy.mobilegames.hzw.widget.SingleWheelView;
import cn.cy.mobilegames.hzw.widget.SingleWheelView.MyOnclickListener;

import com.alibaba.fastjson.JSON;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 充值代币账号
 */
public class VoucherPaycheckActivity extends BaseActivity implements
		OnClickListener {
	private TextView navTitle;
	private ImageView backBtn;
	private ImageView searchBtn;// 搜索按钮
	private TextView cosumeDetailsTv;// 消费记录
	private ProgressBar mProgressBar;// 进度加载动画
	private TextView mNoData;// 没有数据
	private FrameLayout loadView;// 缺省信息栏

	private SpinerPopWindow mSpinerPopWindow;

	private ClearEditText paycheckAccount;// 充值账号
	private ClearEditText ensureAccount;// 确认账号
	private ClearEditText paycheckValue;// 充值金额
	private Button selectGameBtn;// 选中游戏名

	private TableLayout contentTl;// 消费信息

	private TextView voucherBalanceTv;// 代币余额
	private TextView needToSpendTv;// 需要消耗付费代币
	private ImageView checkIv;// 使用平台代币
	private Button nextBtn;// 下一步按钮

	/**
	 * Set to the first game when the list loads and replaced by each wheel selection; needToSpend
	 * reads its balance and percent, so it must be set before the amount is parsed.
	 */
	private SelectGameInfo.GameInfo selectGame;// 选中的游戏
	private List<SelectGameInfo.GameInfo> gameInfos;// 游戏信息
	/**
	 * Filled in the same order as gameInfos, so a wheel position maps straight to the matching
	 * game.
	 */
	private List<String> gameNameList = new ArrayList<String>();// 游戏列表
	/**
	 * When true, the selected game's balance is subtracted from the entered amount before the
	 * remainder is priced.
	 */
	private boolean isCheck = false;// 是否使用代币标识
	private SpinerAdapter mAdapter;
	/**
	 * Only written when the entered amount fits within the balance, holding what is left of it.
	 */
	private float newBalance;// 余额
	/**
	 * Always gives two decimals, for example 12.5 becomes "12.50"; onClick compares needToSpendTv
	 * with the exact string "0.00", so this format matters.
	 */
	private DecimalFormat decimalFormat = new DecimalFormat("0.00");

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_voucher_paycheck);
		// Views must be bound before the request, because its callbacks write into them.
		initView();
		MarketAPI.getSelectGameInfo(this, this, mSession.getUserId(),
				mSession.getToken());
	}

	private void initView() {
		navTitle = (TextView) findViewById(R.id.title);
		navTitle.setText("充值");
		backBtn = (ImageView) findViewById(R.id.nav_left_btn);
		searchBtn = (ImageView) findViewById(R.id.nav_right_btn);
		searchBtn.setVisibility(View.GONE);
		cosumeDetailsTv = (TextView) findViewById(R.id.select_all);
		cosumeDetailsTv.setText(R.string.user_cosume_details);
		cosumeDetailsTv.setVisibility(View.GONE);
		mProgressBar = (ProgressBar) findViewById(R.id.progressbar);
		mProgressBar.setIndeterminateDrawable(new LoadingDrawable(activity));
		loadView = (FrameLayout) findViewById(R.id.loading);
		// The loading panel stays visible until the game list reply switches to state 16 or 19.
		loadView.setVisibility(View.VISIBLE);
		mNoData = (TextView) findViewById(R.id.no_data);

		paycheckAccount = (ClearEditText) findViewById(R.id.paycheck_account);
		ensureAccount = (ClearEditText) findViewById(R.id.ensure_account);
		paycheckValue = (ClearEditText) findViewById(R.id.paycheck_value);
		selectGameBtn = (Button) findViewById(R.id.select_game_btn);
		contentTl = (TableLayout) findViewById(R.id.content_tl);

		voucherBalanceTv = (TextView) findViewById(R.id.voucher_balance_tv);
		needToSpendTv = (TextView) findViewById(R.id.need_to_spend_tv);
		checkIv = (ImageView) findViewById(R.id.check_iv);
		nextBtn = (Button) findViewById(R.id.next_btn);

		backBtn.setOnClickListener(this);
		cosumeDetailsTv.setOnClickListener(this);
		selectGameBtn.setOnClickListener(this);
		mNoData.setOnClickListener(this);
		checkIv.setOnClickListener(this);
		nextBtn.setOnClickListener(this);

		// The shared listener validates each field only when it loses focus; it warns but never
		// blocks input.
		paycheckAccount.setOnFocusChangeListener(onFocus);
		ensureAccount.setOnFocusChangeListener(onFocus);
		paycheckValue.setOnFocusChangeListener(onFocus);
		paycheckValue.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Keeps at most two decimals: "12.345" has 3 digits after the dot (6-1-2), so it
				// is cut to "12.34"; setText re-enters this watcher, which then passes.
				if (s.toString().contains(".")) {
					if (s.length() - 1 - s.toString().indexOf(".") > 2) {
						s = s.toString().subSequence(0,
								s.toString().indexOf(".") + 3);
						paycheckValue.setText(s);
						paycheckValue.setSelection(s.length());
					}
				}
				// A lone "." becomes "0." with the cursor after it.
				if (s.toString().trim().substring(0).equals(".")) {
					s = "0" + s;
					paycheckValue.setText(s);
					paycheckValue.setSelection(2);
				}

				// A leading zero not followed by a dot is cut back to "0", so typing "5" after "0"
				// leaves "0".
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
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Runs after every edit, including the corrections above, so the payable figure
				// follows the field.
				needToSpend();
			}
		});
	}

	@Override
	public void onSuccess(int method, Object obj) {
		// The method ids match the MarketAPI calls: 98 is the game list request and 110 is saving
		// the recharge order.
		switch (method) {
		case 98:// 获取游戏名
			if (obj != null && obj instanceof InfoAndContent) {
				InfoAndContent iAndC = (InfoAndContent) obj;
				if (iAndC.status == 1) {
					// The reply's content string is JSON that is parsed into SelectGameInfo.
					SelectGameInfo sInfo = JSON.parseObject(iAndC.content,
							SelectGameInfo.class);
					gameInfos = sInfo.getList();
					if (gameInfos.size() > 0) {
						// The first game is preselected and its balance is shown formatted, so "3"
						// displays as "3.00".
						selectGame = gameInfos.get(0);
						selectGameBtn.setText(selectGame.getName());
						voucherBalanceTv.setText(decimalFormat
								.format(Float.parseFloat((selectGame
										.getDaibi()))));
						for (int i = 0; i < gameInfos.size(); i++) {
							gameNameList.add(gameInfos.get(i).getName());
						}
						// 16 reveals the form; 19 shows the no-data text, which can be tapped to
						// retry.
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
				mNoData.setText(R.string.no_data);
				setViewVisible(19);
			}
			break;
		case 110:// 保存充值订单
			if (obj != null && obj instanceof InfoAndContent) {
				InfoAndContent iAndC = (InfoAndContent) obj;
				if (iAndC.status == 1) {
					// On status 1 the screen closes and a success toast is shown; otherwise the
					// server message is shown.
					Utils.finish(this);
					ToastUtil.showLongToast(this, R.string.paycheck_success);
				} else {
					ToastUtil.showLongToast(this, iAndC.msg);
				}
			} else {
				ToastUtil.showLongToast(this, R.string.paycheck_failed);
			}
			// Dismisses the progress dialog that onClick opened before the save request, whatever
			// the outcome.
			DialogUtil.stopProgressDialog();
			break;
		}
	}

	@Override
	public void onError(int method, int statusCode) {
		switch (method) {
		case 98:
			mNoData.setText(R.string.no_data);
			setViewVisible(19);
			break;
		case 110:
			DialogUtil.stopProgressDialog();
			ToastUtil.showLongToast(this, R.string.paycheck_failed);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.next_btn:
			// Checks run in order: account, repeated account, match, amount present, amount at
			// least 1. The first failure shows a toast and leaves the switch.
			if (TextUtils.isEmpty(paycheckAccount.getText().toString())) {
				ToastUtil.showLongToast(
						this,
						getResources().getString(
								R.string.notification_input_paycheck_account));
				break;
			}
			if (TextUtils.isEmpty(ensureAccount.getText().toString())) {
				ToastUtil
						.showLongToast(
								this,
								getResources()
										.getString(
												R.string.notification_input_repeat_paycheck_account));
				break;
			}
			if (!TextUtils.isEmpty(paycheckAccount.getText().toString())) {
				if (!paycheckAccount.getText().toString()
						.equals(ensureAccount.getText().toString())) {
					ToastUtil
							.showLongToast(
									this,
									getResources()
											.getString(
													R.string.notification_input_repeat_paycheck_no_equals));
					break;
				} else {
					if (TextUtils.isEmpty(paycheckValue.getText().toString())) {
						ToastUtil
								.showLongToast(
										this,
										getResources()
												.getString(
														R.string.notification_input_repear_paycheck_value));
						break;
					}
					// Amounts below 1, such as "0.5", are rejected.
					if (Float.parseFloat(paycheckValue.getText().toString()) < 1) {
						ToastUtil.showLongToast(this,
								R.string.recharge_amount_must_be_greater_than_1);
						break;
					}
					// "0.00" means nothing remains to pay, so the order is saved directly with the
					// displayed figures and an empty string argument; any other value goes to the
					// payment-method screen.
					if (needToSpendTv.getText().toString().equals("0.00")) {
						// 代币充值
						MarketAPI.saveVoucherPaycheckOder(this, this,
								mSession.getUserId(), mSession.getUserName(),
								paycheckAccount.getText().toString(),
								selectGame.getId(), paycheckValue.getText()
										.toString(), needToSpendTv.getText()
										.toString(), voucherBalanceTv.getText()
										.toString(), "", mSession.getToken());
						DialogUtil.startProgressDialog(this, "");
					} else {
						// Passes the account, game id, amount and the two displayed figures as
						// strings under these keys.
						Bundle b = new Bundle();
						b.putBoolean("isHide", true);
						b.putString("paycheckAccount", paycheckAccount.getText()
								.toString());
						b.putString("selectGameId", selectGame.getId());
						b.putString("paycheckValue", paycheckValue.getText()
								.toString());
						b.putString("needToSpend", needToSpendTv.getText()
								.toString());
						b.putString("voucherBalance", voucherBalanceTv.getText()
								.toString());
						Utils.toOtherClass(this, PayWayActivity.class, b);
					}
				}
			}
			break;
		case R.id.select_game_btn:
			
			// The wheel lists gameNameList; its callback uses the chosen position to index
			// gameInfos.
			SingleWheelView wheelview = new SingleWheelView(this);
			wheelview.setData(gameNameList);
			wheelview.show();
			wheelview.setMyClickListener(new MyOnclickListener() {

				@Override
				public void onClick(int poi, int confirmOrCancel_) {
					selectGame = gameInfos.get(poi);
					selectGameBtn.setText(selectGame.getName());
					// Clearing the amount fires the watcher, so needToSpend resets the payable
					// figure to "0.00" for the new game.
					paycheckValue.setText("");
					voucherBalanceTv.setText(decimalFormat.format(Float.parseFloat(selectGame.getDaibi())));
				}
			}, 0);
			break;
		case R.id.check_iv:
			// Flips the flag and its image, then recomputes the payable figure under the new mode.
			if (isCheck) {// 选中
				checkIv.setImageResource(R.drawable.check_close);
				isCheck = false;
				needToSpend();
			} else {// 未选中
				checkIv.setImageResource(R.drawable.check_open);
				isCheck = true;
				needToSpend();
			}
			break;
		case R.id.select_all:
			Utils.toOtherClass(VoucherPaycheckActivity.this,
					ConsumeDetailsActivity.class);
			break;
		case R.id.nav_left_btn:
			Utils.finish(this);
			break;
		case R.id.no_data:
			// Retry from the no-data view: the list is requested again and the loading state 17 is
			// shown.
			MarketAPI.getSelectGameInfo(this, this, mSession.getUserId(),
					mSession.getToken());
			// 加载中
			setViewVisible(17);
			break;
		}
	}

	private OnFocusChangeListener onFocus = new OnFocusChangeListener() {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			// Acts only when a field loses focus; an empty field gets a toast and a shake, and the
			// repeated account is also compared with the first.
			if (!hasFocus) {
				switch (v.getId()) {
				case R.id.paycheck_account:
					if (TextUtils.isEmpty(paycheckAccount.getText().toString())) {
						paycheckAccount.setShakeAnimation();
						ToastUtil
								.showLongToast(
										VoucherPaycheckActivity.this,
										getResources()
												.getString(
														R.string.notification_input_paycheck_account));
					}
					break;
				case R.id.ensure_account:
					if (TextUtils.isEmpty(ensureAccount.getText().toString())) {
						ToastUtil
								.showLongToast(
										VoucherPaycheckActivity.this,
										getResources()
												.getString(
														R.string.notification_input_repeat_paycheck_account));
						ensureAccount.setShakeAnimation();
					} else {
						if (!paycheckAccount.getText().toString()
								.equals(ensureAccount.getText().toString())) {
							ToastUtil
									.showLongToast(
											VoucherPaycheckActivity.this,
											getResources()
													.getString(
															R.string.notification_input_repeat_paycheck_no_equals));
							ensureAccount.setShakeAnimation();
						}
					}
					break;
				case R.id.paycheck_value:
					if (TextUtils.isEmpty(paycheckValue.getText().toString())) {
						ToastUtil
								.showLongToast(
										VoucherPaycheckActivity.this,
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

	/**
	 * 计算需要消耗的金额, 选中时先扣除代币余额
	 */
	private void needToSpend() {
		// With isCheck set, a balance of 30 and a percent of 1, an amount of 50 gives (50-30)*1 =
		// "20.00", while 20 gives "0.00" and newBalance 10. Without isCheck, 50 shows "50.00".
		String etMoney = paycheckValue.getText().toString();
		if (isCheck) {// 选中
			// The balance is parsed before the empty-amount check, so it needs a selected game
			// even when the field is empty.
			float balance = Float.parseFloat(selectGame.getDaibi());
			if (TextUtils.isEmpty(etMoney)) {
				needToSpendTv.setText("0.00");
			} else {

				float money = Float.parseFloat(etMoney);
				float percent = Float.parseFloat(selectGame.getPercent());
				if (money <= balance) {
					needToSpendTv.setText("0.00");
					newBalance = balance - money;
				} else {
					// Only the part above the balance is multiplied by the game's percent.
					float spendMoney = (money - balance) * percent;
					needToSpendTv.setText(decimalFormat.format(spendMoney));
				}
			}
		} else {

			if (TextUtils.isEmpty(etMoney)) {
				needToSpendTv.setText("0.00");
			} else {

				float money = Float.parseFloat(etMoney);
				needToSpendTv.setText(decimalFormat.format(money));
			}
		}
	}

	private void showSpinWindow() {
	}

	/**
	 * 16 hides the whole loading panel; 17 shows it with the spinner; 19 shows it with the no-data
	 * text. Other values change nothing.
	 */
	private void setViewVisible(int num) {
		switch (num) {
		case 16:// 正常显示信息
			contentTl.setVisibility(View.VISIBLE);
			loadView.setVisibility(View.GONE);
			break;
		case 17:// 缺省信息栏进行中
			contentTl.setVisibility(View.GONE);
			mNoData.setVisibility(View.GONE);
			mProgressBar.setVisibility(View.VISIBLE);
			loadView.setVisibility(View.VISIBLE);
			break;
		case 19:// 缺省信息栏无数据
			contentTl.setVisibility(View.GONE);
			mNoData.setVisibility(View.VISIBLE);
			mProgressBar.setVisibility(View.GONE);
			loadView.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}
}
