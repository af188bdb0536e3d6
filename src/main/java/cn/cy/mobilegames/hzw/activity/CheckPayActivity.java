/*
 * Card payment screen where the user enters a card number and card password. Each field is checked
 * for emptiness when it loses focus and again when next is tapped. The values are then submitted
 * through MarketAPI.paycheckByCard with the session's user id and token and the userName extra
 * from the launching Intent. Results arrive in onSuccess or onError under method id 74. Every
 * outcome is reported only by a toast, and the screen stays open.
 */
package cn.cy.mobilegames.hzw.activity;

import android.os.Bundle;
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

public class CheckPayActivity extends BaseActivity implements View.OnClickListener {

	private TextView navTitle;
	private ImageView backBtn;
	private ImageView searchBtn;

	private ClearEditText cardNumber;
	private ClearEditText cardPassword;
	private Button nextBtn;

	private String userName;
	private String money;

	// Checks a card field when it loses focus
	private View.OnFocusChangeListener onFocus = new View.OnFocusChangeListener() {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			// On losing focus only emptiness is checked. An empty field shakes and shows its
			// string-resource prompt.
			if (!hasFocus) {
				switch (v.getId()) {
				case R.id.card_number:
					if (TextUtils.isEmpty(cardNumber.getText().toString())) {
						cardNumber.setShakeAnimation();
						ToastUtil.showLongToast(CheckPayActivity.this,
								R.string.notification_input_paycheck_card);
					}
					break;
				case R.id.card_password:
					if (TextUtils.isEmpty(cardPassword.getText().toString())) {
						cardPassword.setShakeAnimation();
						ToastUtil
								.showLongToast(
										CheckPayActivity.this,
										R.string.notification_input_paycheck_password);
					}
					break;
				}
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_checkpay);
		initView();
		// Extras are read after initView. If the launching Intent lacks "userName", getStringExtra
		// returns null, and that null is what a later submit passes on.
		userName = getIntent().getStringExtra("userName");
		money = getIntent().getStringExtra("money");
	}

	private void initView() {
		navTitle = (TextView) findViewById(R.id.title);
		navTitle.setText("卡密支付");
		backBtn = (ImageView) findViewById(R.id.nav_left_btn);
		searchBtn = (ImageView) findViewById(R.id.nav_right_btn);
		searchBtn.setVisibility(View.GONE);
		cardNumber = (ClearEditText) findViewById(R.id.card_number);
		cardPassword = (ClearEditText) findViewById(R.id.card_password);
		nextBtn = (Button) findViewById(R.id.next_btn);

		backBtn.setOnClickListener(this);
		nextBtn.setOnClickListener(this);

		cardNumber.setOnFocusChangeListener(onFocus);
		cardPassword.setOnFocusChangeListener(onFocus);
	}

	@Override
	public void onSuccess(int method, Object object) {
		switch (method) {
		case 74:
			// For an InfoAndContent reply, the server's info text is shown whatever the status. A
			// null or other-typed object falls back to the paycheck_failed string.
			if (object != null && object instanceof InfoAndContent) {
				InfoAndContent infoAndContent = (InfoAndContent) object;
				if (infoAndContent.status == 1) {
					ToastUtil.showLongToast(CheckPayActivity.this,
							infoAndContent.info);
				} else {
					ToastUtil.showLongToast(CheckPayActivity.this,
							infoAndContent.info);
				}
			} else {
				ToastUtil.showLongToast(CheckPayActivity.this,
						R.string.paycheck_failed);
			}
			break;
		}
	}

	@Override
	public void onError(int method, int statusCode) {
		switch (method) {
		// An error for method 74 shows the same paycheck_failed text as a null success result, so
		// the two cases look alike to the user.
		case 74:
			ToastUtil.showLongToast(CheckPayActivity.this,
					R.string.paycheck_failed);
			break;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.nav_left_btn:
			Utils.finish(CheckPayActivity.this);
			break;
		case R.id.next_btn:
			if (TextUtils.isEmpty(cardNumber.getText().toString())) {
				ToastUtil.showLongToast(CheckPayActivity.this,
						R.string.notification_input_paycheck_card);
			} else if (TextUtils.isEmpty(cardPassword.getText().toString())) {
				ToastUtil.showLongToast(CheckPayActivity.this,
						R.string.notification_input_paycheck_password);
			} else {
				// The card fields are read at tap time. The current time in milliseconds is turned
				// into a string here, so each tap sends a fresh value.
				MarketAPI.paycheckByCard(
						CheckPayActivity.this,
						CheckPayActivity.this,
						mSession.getUserId(),
						userName,
						cardNumber.getText().toString(),
						cardPassword.getText().toString(),
						String.valueOf(System.currentTimeMillis()),
						mSession.getToken());
			}
			break;
		}
	}
}
