/*
 * Shows one gift pack's details and lets the user claim its card. onCreate reads the pack id, name
 * and "get" flag from the launching Intent and requests the detail. onSuccess and onError switch
 * on a reply code: 11 fills the page from a detail reply, and 10 finishes a card claim. setView
 * switches among the loading, content and no-data states, which share one loading frame and one
 * scroll view. The detail reply also fills contentLl with up to two sibling packs plus an expand
 * footer. Each sibling row can open another instance of this activity or claim its own card.
 */
package cn.cy.mobilegames.hzw.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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

import java.util.List;

public class GiftDetailInfoActivity extends BaseActivity implements View.OnClickListener {

	private ImageView backBtn;
	private String packid;
	private String title;

	/**
	 * Null until a detail reply parses into a GiftInfo; the gift_info_rl click handler reads its
	 * app id and name.
	 */
	private GiftInfo giftInfo;

	private LinearLayout contentLl;

	private TextView navTitle;

	private ImageView navRightBtn;

	private ImageView gameLogoIv;

	private TextView gameNameTv;

	private TextView giftNameTv;

	private TextView needIntegralTv;

	private TextView applyToAndroidTv;

	private TextView applyToIosTv;

	private TextView giftContentTv;

	private TextView useIllustrateTv;

	private TextView termOfValidityTv;

	private Button giftReceiveBtn;

	private ImageView softLogoIv;

	private TextView softNameTv;
	private ProgressBar mProgressBar;
	private FrameLayout loadView;
	private TextView mNoData;
	private LinearLayout integralLl;
	/**
	 * Raw "get" extra from the launching Intent; only the exact text "yes" leaves the receive
	 * button enabled.
	 */
	private String get;
	private RelativeLayout giftInfoRl;
	private ScrollView contentSv;

	private TextView giftCountTv;

	private TextView giftSurplusTv;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be inflated before initView, because every findViewById there depends on
		// it.
		setContentView(R.layout.activity_gift_detail_info);
		initView();
		packid = getIntent().getStringExtra("appid");
		title = getIntent().getStringExtra("appname");
		get = getIntent().getStringExtra("get");
		// Comparing with "yes".equals also covers a missing extra: a null value disables the
		// button. The sibling rows built below put only appid and appname into their Bundle, so an
		// instance opened from a row starts with this button disabled.
		if (!"yes".equals(get)) {
			Utils.setTvColorAndBg(GiftDetailInfoActivity.this, giftReceiveBtn,
					R.color.status_wait, R.drawable.status_waited, getResources().getString(R.string.receive_finish));
			giftReceiveBtn.setClickable(false);
			giftReceiveBtn.setFocusable(false);

		}
		// The request is sent after initView has left the loading views visible; its reply comes
		// back through onSuccess or onError on this activity.
		MarketAPI.getGiftDetail(this, this, mSession.getUserId(), packid, mSession.getToken());
	}

	private void initView() {

		navTitle = (TextView) findViewById(R.id.title);
		navTitle.setText(R.string.gift_detail);

		backBtn = (ImageView) findViewById(R.id.nav_left_btn);
		mProgressBar = (ProgressBar) findViewById(R.id.progressbar);
		mProgressBar.setIndeterminateDrawable(new LoadingDrawable(activity));
		mProgressBar.setVisibility(View.VISIBLE);
		loadView = (FrameLayout) findViewById(R.id.loading);
		mNoData = (TextView) findViewById(R.id.no_data);
		loadView.setVisibility(View.VISIBLE);
		contentSv = (ScrollView) findViewById(R.id.content_sv);
		navRightBtn = (ImageView) findViewById(R.id.nav_right_btn);
		navRightBtn.setVisibility(View.GONE);

		backBtn.setOnClickListener(this);
		mNoData.setOnClickListener(this);

		gameLogoIv = (ImageView) findViewById(R.id.game_logo_iv);
		gameNameTv = (TextView) findViewById(R.id.game_name_tv);
		giftNameTv = (TextView) findViewById(R.id.gift_name_tv);
		needIntegralTv = (TextView) findViewById(R.id.need_integral_tv);
		applyToAndroidTv = (TextView) findViewById(R.id.apply_to_android_tv);
		applyToIosTv = (TextView) findViewById(R.id.apply_to_ios_tv);
		giftContentTv = (TextView) findViewById(R.id.gift_content_tv);
		useIllustrateTv = (TextView) findViewById(R.id.use_illustrate_tv);
		termOfValidityTv = (TextView) findViewById(R.id.term_of_validity_tv);
		giftReceiveBtn = (Button) findViewById(R.id.gift_receive_btn);
		softLogoIv = (ImageView) findViewById(R.id.soft_logo_iv);
		softNameTv = (TextView) findViewById(R.id.soft_name_tv);
		contentLl = (LinearLayout) findViewById(R.id.content_ll);
		integralLl = (LinearLayout) findViewById(R.id.integral_ll);
		giftInfoRl = (RelativeLayout) findViewById(R.id.gift_info_rl);
		giftCountTv = (TextView) findViewById(R.id.gift_count_tv);
		giftSurplusTv = (TextView) findViewById(R.id.gift_surplus_tv);

		giftReceiveBtn.setOnClickListener(this);
		giftInfoRl.setOnClickListener(this);
		integralLl.setOnClickListener(this);
	}

	/**
	 * A null reply or a non-InfoAndContent reply falls back to the no-data view for code 11 and to
	 * a toast for code 10.
	 */
	@Override
	public void onSuccess(int method, Object obj) {

		switch (method) {
		case 11:
			if (obj != null && obj instanceof InfoAndContent) {
				InfoAndContent infoAndContent = (InfoAndContent) obj;
				// If jsonToBean returns null, the no-data view is shown instead of the detail.
				giftInfo = JsonMananger.jsonToBean(infoAndContent.content, GiftInfo.class);
				if (giftInfo == null) {
					setView(19);
					break;
				}
				gameNameTv.setText(giftInfo.getName());
				giftNameTv.setText(giftInfo.getPackname());
				needIntegralTv.setText(giftInfo.getUsecredit());
				giftContentTv.setText(giftInfo.getPackcontent());
				useIllustrateTv.setText(giftInfo.getPackuse());

				// Only the string "1" shows the platform tag; any other value, including null,
				// hides it.
				if ("1".equals(giftInfo.isandroid)) {
					applyToAndroidTv.setVisibility(View.VISIBLE);
				} else {
					applyToAndroidTv.setVisibility(View.GONE);
				}

				if ("1".equals(giftInfo.isios)) {
					applyToIosTv.setVisibility(View.VISIBLE);
				} else {
					applyToIosTv.setVisibility(View.GONE);
				}
				giftCountTv.setText(String.format(getResources().getString(R.string.gift_count_have),giftInfo.getNum()));

				// endtime is decimal text scaled by 1000 before formatting, so "60" becomes 60000.
				termOfValidityTv.setText("截止:"+Utils.formatDate(Long.valueOf(giftInfo.endtime)*1000));

				// Both image views load the same logo path, passed together with a base URL
				// through Utils.checkUrlContainHttp. icon_default is the placeholder.
				mSession.getImageLoaderUtil().setImageNetResource(gameLogoIv, Utils.checkUrlContainHttp("http://www.giftportal.example/", giftInfo.getLogo()), R.drawable.icon_default);
				mSession.getImageLoaderUtil().setImageNetResource(softLogoIv, Utils.checkUrlContainHttp("http://www.giftportal.example/", giftInfo.getLogo()), R.drawable.icon_default);
				
				List<GiftInfo> giftInfos = JsonMananger.jsonToList(infoAndContent.packs, GiftInfo.class);
				// With fewer than three sibling packs, every pack gets a row followed by a
				// divider. With three or more, only the first two rows are added, followed by the
				// expand footer and a divider. For example, 2 packs give 2 rows and 2 dividers,
				// and 5 packs give 2 rows and a footer.
				if (giftInfos.size() < 3) {
					for (int i = 0; i < giftInfos.size(); i++) {
						contentLl.addView(initGifitInfo(giftInfos.get(i)));
						View line = View.inflate(GiftDetailInfoActivity.this, R.layout.layout_line, null);
						contentLl.addView(line);
					}
				} else {
					for (int i = 0; i < 2; i++) {
						contentLl.addView(initGifitInfo(giftInfos.get(i)));
						View line = View.inflate(GiftDetailInfoActivity.this, R.layout.layout_line, null);
						contentLl.addView(line);
					}
					contentLl.addView(initFooterView(giftInfos));
					View line = View.inflate(GiftDetailInfoActivity.this, R.layout.layout_line, null);
					contentLl.addView(line);
				}
				// The content view is revealed only after all rows are attached.
				setView(16);
			} else {
				setView(19);
			}
			break;

		case 10:
			if (obj != null && obj instanceof InfoAndContent) {
				InfoAndContent infoAndContent = (InfoAndContent) obj;
				// The detail is parsed before the status check. A status of 0 shows the server
				// message whether or not a card was parsed.
				GiftInfo detail = JsonMananger.jsonToBean(infoAndContent.content, GiftInfo.class);
				if (infoAndContent.status == 0) {
					ToastUtil.showLongToast(GiftDetailInfoActivity.this, infoAndContent.msg);
				} else if(detail != null){
					Utils.ReceiveGift(GiftDetailInfoActivity.this, detail.card);
				} else {
					ToastUtil.showLongToast(GiftDetailInfoActivity.this, "没有相关礼包");
				}
			} else {
				ToastUtil.showLongToast(GiftDetailInfoActivity.this, "没有相关礼包");
			}
			// Every path of code 10 ends here, closing the dialog opened before the claim request.
			DialogUtil.stopProgressDialog();
			break;

		default:
			break;
		}
	}

	/**
	 * Builds one sibling-pack row. The parameter shadows the giftInfo field, so the handlers below
	 * act on this row's pack and not on the page's pack.
	 */
	private View initGifitInfo(final GiftInfo giftInfo) {

		View contentView = View.inflate(GiftDetailInfoActivity.this, R.layout.lv_gift_summary_info, null);

		TextView giftNameTv = (TextView) contentView.findViewById(R.id.gift_name_tv);
		TextView summaryInfoTv = (TextView) contentView.findViewById(R.id.summary_info_tv);
		TextView downBtn = (TextView) contentView.findViewById(R.id.down_btn);

		giftNameTv.setText(giftInfo.getPackname());
		summaryInfoTv.setText(giftInfo.getPackcontent());

		// Only "yes" makes the row clickable. Otherwise the button shows the finished style and
		// the row gets no click listeners at all.
		if ("yes".equals(giftInfo.getGet())) {
			Utils.setTvColorAndBg(GiftDetailInfoActivity.this, downBtn, R.color.status_run, R.drawable.status_run_seletor, getResources().getString(R.string.gift_receive));
			downBtn.setFocusable(true);
			downBtn.setClickable(true);
			contentView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					// Only appid and appname are passed, so the opened instance sees a null "get"
					// and disables its own receive button.
					bundle.putString("appid", giftInfo.getPackid());
					bundle.putString("appname", giftInfo.getPackname());
					Utils.toOtherClass(GiftDetailInfoActivity.this, GiftDetailInfoActivity.class, bundle);
				}
			});
			downBtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The claim uses this row's pack id rather than the packid field. Its reply
					// still arrives as code 10 in onSuccess.
					if(mSession.isLogin()){
						DialogUtil.startProgressDialog(GiftDetailInfoActivity.this, "");
						MarketAPI.getGiftCard(GiftDetailInfoActivity.this, GiftDetailInfoActivity.this, mSession.getUserId(), giftInfo.getPackid(), mSession.getToken());
					} else {
						DialogUtil.showDefaultDialog(GiftDetailInfoActivity.this, "还未登录", "还未登录,马上登录.", new SweetAlertDialog.OnSweetClickListener() {

							@Override
							public void onClick(SweetAlertDialog tDialog) {
								startActivity(new Intent(GiftDetailInfoActivity.this, LoginActivity.class));
								tDialog.dismissWithAnimation();
							}
						});
					}
				}
			});
			
		} else {
			Utils.setTvColorAndBg(GiftDetailInfoActivity.this, downBtn, R.color.status_wait, R.drawable.status_waited, getResources().getString(R.string.receive_finish));
			downBtn.setFocusable(false);
			downBtn.setClickable(false);
		}
		return contentView;
	}

	private View initFooterView(final List<GiftInfo> giftInfos) {
		// The footer removes itself on its first click, so the list can expand only once.
		final View footView = View.inflate(GiftDetailInfoActivity.this, R.layout.lv_bottom_open_or_close, null);
		footView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				contentLl.removeView(footView);
				// This is the upper bound for the extra rows, starting at index 2. With 3 packs
				// the bound drops to 3 and adds one row. With 4 or more packs it adds rows 2 and
				// 3, so at most four sibling rows are listed.
				int index = 4;
				if (giftInfos.size() < index) {
					index = 3;
				}
				for (int i = 2; i < index; i++) {
					contentLl.addView(initGifitInfo(giftInfos.get(i)));
					View line = View.inflate(GiftDetailInfoActivity.this, R.layout.layout_line, null);
					contentLl.addView(line);
				}

			}
		});
		return footView;
	}

	@Override
	public void onError(int method, int statusCode) {
		switch (method) {
		case 11:
			setView(19);
			break;
		case 10:
			ToastUtil.showLongToast(GiftDetailInfoActivity.this, "没有相关礼包");
			DialogUtil.stopProgressDialog();
			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		Bundle bundle;
		switch (v.getId()) {
		case R.id.nav_left_btn:
			Utils.finish(this);
			break;
		case R.id.no_data:
			// The retry re-requests the same packid and switches back to the loading state until
			// the reply arrives.
			MarketAPI.getGiftDetail(this, this, mSession.getUserId(), packid, mSession.getToken());
			setView(17);
			break;
		case R.id.gift_receive_btn:// 礼包领取
			if(mSession.isLogin()){
				 DialogUtil.startProgressDialog(GiftDetailInfoActivity.this, "");
				 // Claims the page's own pack, the packid taken from the Intent. The progress
				 // dialog stays open until code 10 arrives in onSuccess or onError.
				 MarketAPI.getGiftCard(GiftDetailInfoActivity.this, GiftDetailInfoActivity.this,
				 mSession.getUserId(), packid, mSession.getToken());
			} else {
				DialogUtil.showDefaultDialog(GiftDetailInfoActivity.this, "还未登录", "还未登录,马上登录.", new SweetAlertDialog.OnSweetClickListener() {

					@Override
					public void onClick(SweetAlertDialog tDialog) {
						startActivity(new Intent(GiftDetailInfoActivity.this, LoginActivity.class));
						tDialog.dismissWithAnimation();
					}
				});
			}
			break;
		case R.id.integral_ll:
			bundle = new Bundle();
			bundle.putString("title", "助点规则");
			bundle.putInt("type", 1);
			Utils.toOtherClass(GiftDetailInfoActivity.this, UserHelperActivity.class, bundle);
			break;
		case R.id.gift_info_rl:
			bundle = new Bundle();
			// giftInfo is filled by the code 11 reply.
			bundle.putString("softId", giftInfo.getAppid());
			bundle.putString("softName", giftInfo.getName());
			Utils.toOtherClass(GiftDetailInfoActivity.this, SingleGiftListActivity.class, bundle);
			break;
		default:
			break;
		}

	}

	/**
	 * 16 shows the content, 19 shows the no-data text, and 17 shows the loading spinner; any other
	 * code changes nothing.
	 */
	private void setView(int code) {
		switch (code) {
		case 16:
			mProgressBar.setVisibility(View.GONE);
			loadView.setVisibility(View.GONE);
			contentSv.setVisibility(View.VISIBLE);
			break;
		case 19:
			contentSv.setVisibility(View.GONE);
			mProgressBar.setVisibility(View.GONE);
			mNoData.setVisibility(View.VISIBLE);
			loadView.setVisibility(View.VISIBLE);
			break;
		case 17:
			contentSv.setVisibility(View.GONE);
			mNoData.setVisibility(View.GONE);
			mProgressBar.setVisibility(View.VISIBLE);
			loadView.setVisibility(View.VISIBLE);
			break;
		}
	}

}
