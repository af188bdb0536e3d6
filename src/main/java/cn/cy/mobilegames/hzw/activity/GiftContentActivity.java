/*
 * Shows one gift pack's details for the appid passed in the Intent and lets the user claim its
 * card. onCreate sends the detail request, and the server's answer comes back through onSuccess or
 * onError with method code 11 for the detail and 10 for a claim. setView switches between the
 * loading spinner, the no-data message and the detail view. Claiming needs a logged-in session;
 * otherwise a dialog sends the user to LoginActivity.
 */
package cn.cy.mobilegames.hzw.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cy.mobilegames.hzw.MarketAPI;
import cn.cy.mobilegames.hzw.R;
import cn.cy.mobilegames.hzw.model.GiftInfo;
import cn.cy.mobilegames.hzw.model.InfoAndContent;
import cn.cy.mobilegames.hzw.util.DialogUtil;
import cn.cy.mobilegames.hzw.util.JsonMananger;
import cn.cy.mobilegames.hzw.util.LoadingDrawable;
import cn.cy.mobilegames.hzw.util.ToastUtil;
import cn.cy.mobilegames.hzw.util.Utils;
import cn.pedant.sweetalert.SweetAlertDialog;

import com.umeng.analytics.MobclickAgent;

@SuppressLint("HandlerLeak")
public class GiftContentActivity extends BaseActivity {
	private GiftContentActivity activity;
	private RelativeLayout detailView;
	private ProgressBar mProgressBar;
	private TextView mNoData;
	private ImageView searchBtn;
	private LinearLayout centerView;
	private TextView navTitle;
	private ImageView backBtn;
	private RatingBar ratingBar;
	private ImageView softLogo;
	private TextView btn;
	private TextView giftContent;
	private TextView giftExpiry;
	private TextView giftName;
	private TextView giftNum;
	private TextView giftRemain;
	private Button giftReceive;
	private TextView giftIllu;
	private TextView useIllus;
	private TextView gameIllus;
	private FrameLayout loadView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		setContentView(R.layout.activity_gift_content);
		Intent intent = getIntent();
		// Without an Intent no request is sent and the screen stays on the spinner. onSuccess and
		// onError use the views bound in initView, so a response must not be handled before
		// initView returns.
		if (intent != null) {
			appid = intent.getStringExtra("appid");
			title = intent.getStringExtra("appname");
			MarketAPI.getGiftDetail(activity, activity, mSession.getUserId(), appid, mSession.getToken());
		}
		initView();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	private void initView() {
		detailView = (RelativeLayout) findViewById(R.id.detail_view);
		loadView = (FrameLayout) findViewById(R.id.loading);
		mProgressBar = (ProgressBar) findViewById(R.id.progressbar);
		mNoData = (TextView) findViewById(R.id.no_data);
		// Called only after detailView, loadView, mProgressBar and mNoData are bound, since
		// setView uses exactly those four.
		setView(17);
		navTitle = (TextView) findViewById(R.id.title);
		backBtn = (ImageView) findViewById(R.id.nav_left_btn);
		searchBtn = (ImageView) findViewById(R.id.nav_right_btn);
		giftReceive = (Button) findViewById(R.id.gift_receive_btn);
		centerView = (LinearLayout) findViewById(R.id.center_item);
		ratingBar = (RatingBar) findViewById(R.id.soft_rating_bar);
		softLogo = (ImageView) findViewById(R.id.soft_logo);
		btn = (TextView) findViewById(R.id.down_btn);
		giftRemain = (TextView) findViewById(R.id.bottom_center);
		giftNum = (TextView) findViewById(R.id.bottom_right);
		giftName = (TextView) findViewById(R.id.soft_name);
		giftExpiry = (TextView) findViewById(R.id.bottom_left);
		giftContent = (TextView) findViewById(R.id.center_left);
		giftIllu = (TextView) findViewById(R.id.gift_illustrate);
		useIllus = (TextView) findViewById(R.id.use_illustrate);
		gameIllus = (TextView) findViewById(R.id.game_illustrate);
		btn.setVisibility(View.GONE);
		ratingBar.setVisibility(View.GONE);
		
		// A missing appname extra leaves the title empty instead of showing null.
		navTitle.setText(TextUtils.isEmpty(title) ? "" : title);
		
		mNoData.setText("没有相关的礼包信息");
		mProgressBar.setIndeterminateDrawable(new LoadingDrawable(activity));
		
		btn.setOnClickListener(onClick);
		backBtn.setOnClickListener(onClick);
		searchBtn.setOnClickListener(onClick);
		loadView.setOnClickListener(onClick);
		giftReceive.setOnClickListener(onClick);
	}

	@Override
	public void onPause() {
		MobclickAgent.onPause(this);
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	private View.OnClickListener onClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// Tapping the loading area sends the detail request again without changing what is
			// shown.
			case R.id.loading:
				MarketAPI.getGiftDetail(activity, activity, mSession.getUserId(), appid, mSession.getToken());
				break;
			case R.id.no_data:
				setView(17);
				MarketAPI.getGiftDetail(activity, activity, mSession.getUserId(), appid, mSession.getToken());
				break;

			case R.id.nav_left_btn:
				Utils.finish(activity);
				break;

			case R.id.nav_right_btn:
				Utils.toOtherClass(activity, SearchActivity.class);
				break;
				
			// The claim reply comes back as method code 10; without a login, the dialog's confirm
			// button opens LoginActivity and closes the dialog.
			case R.id.gift_receive_btn:
				if(mSession.isLogin()){
					MarketAPI.getGiftCard(activity, activity, mSession.getUserId(), appid, mSession.getToken());
				} else {
					DialogUtil.showDefaultDialog(activity, "还未登录", "还未登录,马上登录.", new SweetAlertDialog.OnSweetClickListener() {
						@Override
						public void onClick(SweetAlertDialog tDialog) {
							Utils.toOtherClass(activity, LoginActivity.class);
							tDialog.dismissWithAnimation();
						}
					});
				}break;

			default:
				break;
			}
		}
	};
	/**
	 * Filled from the Intent extras in onCreate and used by every detail and claim request.
	 */
	private String appid = "";
	private String title = "";

	/**
	 * endtime is taken as seconds and multiplied by 1000 for formatDate, so 60 becomes 60000 ms. A
	 * non-numeric endtime makes Long.valueOf throw NumberFormatException. The remaining count goes
	 * into giftNum, and giftRemain gets only its label.
	 */
	private void setGiftDetail(GiftInfo detail) {
		mLoaderUtil.setImageNetResourceCornor(softLogo, detail.logo, R.drawable.icon_default);
		giftName.setText(Utils.checkEmpty(detail.packname));
		giftExpiry.setText("截止:" + Utils.formatDate(Long.valueOf(detail.endtime) * 1000L));
		giftRemain.setText("剩余:");
		giftContent.setText(Utils.checkEmpty(detail.addressnum));
		centerView.setVisibility(View.VISIBLE);
		giftNum.setText(Utils.checkValue(detail.nums));
		giftIllu.setText(Utils.checkEmpty(detail.packcontent));
		useIllus.setText(Utils.checkEmpty(detail.packuse));
		gameIllus.setText(Utils.checkEmpty(detail.briefsummary));
	}
	
	private void setView(int action){
		switch (action) {
		case 17:
			mNoData.setVisibility(View.GONE);
			mProgressBar.setVisibility(View.VISIBLE);
			loadView.setVisibility(View.VISIBLE);
			detailView.setVisibility(View.GONE);
			break;
			
		case 19:
			mProgressBar.setVisibility(View.GONE);
			mNoData.setVisibility(View.VISIBLE);
			loadView.setVisibility(View.VISIBLE);
			detailView.setVisibility(View.GONE);
			break;
			
		// Leaves the spinner and no-data states untouched, because the loading frame that holds
		// them is hidden.
		case 16:
			loadView.setVisibility(View.GONE);
			detailView.setVisibility(View.VISIBLE);
			break;
		}
	}

	@Override
	public void onSuccess(int method, Object obj) {
		// The spinner is hidden for every reply, including claim replies that leave the screen
		// unchanged.
		mProgressBar.setVisibility(View.GONE);
		switch (method) {
		case 11:
			// A missing or wrong-typed reply, or content that parses to null, shows the no-data
			// state, and tapping it retries.
			if(obj == null || !(obj instanceof InfoAndContent)){
				setView(19);
				break;
			} 
			InfoAndContent result = (InfoAndContent) obj;
			GiftInfo detail = JsonMananger.jsonToBean(result.content, GiftInfo.class);
			if(detail != null){
				setGiftDetail(detail);
				setView(16);
			} else {
				setView(19);
			}
			break;
			
		case 10:
			if(obj == null || !(obj instanceof InfoAndContent)){
				ToastUtil.showLongToast(activity, "领取失败");
				break;
			}
			// The content is parsed before the status check; a status of 0 shows the server's
			// message and skips the card.
			result = (InfoAndContent) obj;
			detail = JsonMananger.jsonToBean(result.content, GiftInfo.class);
			if(result.status == 0){
				ToastUtil.showLongToast(activity, result.msg);
				break;
			}
			
			if(detail != null){
				// The claimed card code comes from the parsed content and is handed to
				// Utils.ReceiveGift.
				Utils.ReceiveGift(activity, detail.card);
			}else{
				ToastUtil.showLongToast(activity, "领取失败");
			}
			break;

		default:
			break;
		}
	}

	/**
	 * A failed detail request shows the retry-able no-data state; a failed claim only shows a
	 * toast and keeps the details on screen.
	 */
	@Override
	public void onError(int method, int statusCode) {
		mProgressBar.setVisibility(View.GONE);
		switch (method) {
		case 11:
			setView(19);
			break;
			
		case 10:
			ToastUtil.showLongToast(activity, "领取失败");
			break;

		default:
			break;
		}
	}
}
