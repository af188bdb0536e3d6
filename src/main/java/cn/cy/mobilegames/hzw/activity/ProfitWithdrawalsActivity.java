/*
 * Lets the user withdraw profit as cash. The screen shows the session's cached profit balance and
 * the user's avatar. Pressing next sends a withdrawal request (id 100) with the typed amount, then
 * disables the button and opens a progress dialog. A reply with status 1 triggers a user-info
 * refresh (75), which copies new balances into mSession and opens CampaignCenterActivity; other
 * replies and errors re-enable the button, close the dialog and show a toast.
 */
package cn.cy.mobilegames.hzw.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.cy.mobilegames.hzw.MarketAPI;
import cn.cy.mobilegames.hzw.R;
import cn.cy.mobilegames.hzw.model.InfoAndContent;
import cn.cy.mobilegames.hzw.model.UserInfo;
import cn.cy.mobilegames.hzw.util.ClearEditText;
import cn.cy.mobilegames.hzw.util.DialogUtil;
import cn.cy.mobilegames.hzw.util.LoadingDrawable;
import cn.cy.mobilegames.hzw.util.ToastUtil;
import cn.cy.mobilegames.hzw.util.Utils;

/**
 * 收益提现页面
 */
public class ProfitWithdrawalsActivity extends BaseActivity implements View.OnClickListener{
	private TextView navTitle;
	private ImageView backBtn;
	private TextView cosumeDetailsTv;
	private ImageView headIv;
	private ClearEditText cashWithdrawalAmount;
	private ClearEditText withdrawPwd;
	private Button nextBtn;
	private ImageView searchBtn;
	private ProgressBar mProgressBar;
	private TextView sureCashWithdrawalAmountTv;
	private String msg;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_profit_withdrawals);
		
		initView();
		initData();
	}
	private void initData() {
		// Shows the cached profit balance, which changes only after the 75 refresh stores a new
		// value.
		sureCashWithdrawalAmountTv.setText(mSession.getProfit());
	}

	private void initView() {
		navTitle = (TextView) findViewById(R.id.title);
		navTitle.setText(R.string.income_withdrawal);
		backBtn = (ImageView) findViewById(R.id.nav_left_btn);
		
		searchBtn = (ImageView) findViewById(R.id.nav_right_btn);
		searchBtn.setVisibility(View.GONE);//右侧按钮暂时不需要显示
		
		mProgressBar = (ProgressBar) findViewById(R.id.progressbar);
		mProgressBar.setIndeterminateDrawable(new LoadingDrawable(activity));
		cosumeDetailsTv = (TextView) findViewById(R.id.select_all);

		cosumeDetailsTv.setText(R.string.user_cosume_details);
		cosumeDetailsTv.setVisibility(View.GONE);//暂时不需要显示
		
		headIv = (ImageView) findViewById(R.id.head_iv);
		
		cashWithdrawalAmount = (ClearEditText) findViewById(R.id.cash_withdrawal_amount);
		withdrawPwd = (ClearEditText) findViewById(R.id.withdraw_pwd);
		nextBtn = (Button) findViewById(R.id.next_btn);
		sureCashWithdrawalAmountTv = (TextView) findViewById(R.id.sure_cash_withdrawal_amount_tv);
		
		// Loads the avatar from the session's logo URL, passing admin_page_default_head as the
		// default image.
		mSession.getImageLoaderUtil().setImageNetResourceCors(headIv, mSession.getUserLogo(), R.drawable.admin_page_default_head);

		backBtn.setOnClickListener(this);
		cosumeDetailsTv.setOnClickListener(this);
		nextBtn.setOnClickListener(this);

        // Both fields warn when they lose focus while empty; see onFocus.
        cashWithdrawalAmount.setOnFocusChangeListener(onFocus);
        withdrawPwd.setOnFocusChangeListener(onFocus);
	}

	@Override
	public void onSuccess(int method, Object obj) {
		switch (method) {
		case 100://收益提现
			if (obj != null && obj instanceof InfoAndContent) {
				InfoAndContent infoAndContent = (InfoAndContent) obj;
				// Status 1 keeps the dialog open and the button disabled until the refresh reply
				// (75) arrives; any other status shows the server's message.
				if (infoAndContent.status == 1) {
					MarketAPI.refreshUserInfo(this, this, mSession.getUserId(), mSession.getToken());
				} else {
					nextBtn.setClickable(true);
					nextBtn.setFocusable(true);
					DialogUtil.stopProgressDialog();
					ToastUtil.showLongToast(this, infoAndContent.msg);
				}
			} else {
				nextBtn.setClickable(true);
				nextBtn.setFocusable(true);
				DialogUtil.stopProgressDialog();
				ToastUtil.showLongToast(this, R.string.exchange_failed);
			}
			break;
		// Refresh reply: stores the new balances, then reports success and opens
		// CampaignCenterActivity even if the reply did not parse.
		case 75:
			if (obj != null && obj instanceof UserInfo) {
				UserInfo result = (UserInfo) obj;
				mSession.setMoney(result.getMoney()); // userInfo添加游戏币值
				mSession.setQuanmoney(result.getQuanmoney()); // 代金券
				mSession.setCount_credit(result.getCount_credit()); // 活力值
				mSession.setCount_experience(result.getCount_experience());//经验值
				mSession.setProfit(result.getProfit());
				ToastUtil.showLongToast(this, R.string.exchange_success);
				Utils.toOtherClass(this, CampaignCenterActivity.class);
			} else {
				ToastUtil.showLongToast(this, R.string.exchange_success);
				Utils.toOtherClass(this, CampaignCenterActivity.class);
			}
			nextBtn.setClickable(true);
			nextBtn.setFocusable(true);
			DialogUtil.stopProgressDialog();
			break;
		}
	}
	@Override
	public void onError(int method, int statusCode) {
		switch (method) {
		case 100:
			ToastUtil.showLongToast(this, R.string.exchange_failed);
			nextBtn.setClickable(true);
			nextBtn.setFocusable(true);
			DialogUtil.stopProgressDialog();
			break;
		case 75:
			// The refresh is only requested after a status-1 withdrawal, so a failed refresh still
			// reports success and navigates on.
			ToastUtil.showLongToast(this, R.string.exchange_success);
			Utils.toOtherClass(this, CampaignCenterActivity.class);
			nextBtn.setClickable(true);
			nextBtn.setFocusable(true);
			DialogUtil.stopProgressDialog();
			break;
		}
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.next_btn:// 确认按钮
			String money = cashWithdrawalAmount.getText().toString();
			// Only emptiness is checked; the amount string is sent as typed.
			if (TextUtils.isEmpty(money)) {
				ToastUtil.showLongToast(this, getResources().getString(R.string.nofitication_input_cash_withdrawal_amount));
				return;
			} else {
				MarketAPI.profitWithdrawals(this, this, mSession.getUserId(), money, mSession.getToken());
				// Disabled until a reply arrives, so a pending withdrawal cannot be submitted
				// twice.
				nextBtn.setFocusable(false);
				nextBtn.setClickable(false);
				DialogUtil.startProgressDialog(this, "");
			}
			break;
		case R.id.exchange_btn://收益兑换
			Utils.toOtherClass(this, ProfitExchangeActivity.class);
			break;
		case R.id.select_all:// 消费明细
			Utils.toOtherClass(this, ConsumeDetailsActivity.class);
			break;
		case R.id.nav_left_btn:
			Utils.finish(this);
			break;
		}
	}
	/**
	 * Checks each field only when it loses focus: an empty field shakes and a prompt toast
	 * appears.
	 */
	private View.OnFocusChangeListener onFocus = new View.OnFocusChangeListener() {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if(!hasFocus) {
				switch (v.getId()) {
					case R.id.cash_withdrawal_amount://提现金额
						if(TextUtils.isEmpty(cashWithdrawalAmount.getText().toString())) {
							cashWithdrawalAmount.setShakeAnimation();
							ToastUtil.showLongToast(ProfitWithdrawalsActivity.this,getResources().getString(R.string.nofitication_input_cash_withdrawal_amount));
						}
						break;
					case R.id.withdraw_pwd://提现密码
						if(TextUtils.isEmpty(withdrawPwd.getText().toString())) {
							ToastUtil.showLongToast(activity,getResources().getString(R.string.nofitication_input_cash_withdrawa_pwd));
							withdrawPwd.setShakeAnimation();
						}
						break;
				}
			}
		}
	};
}
