/*
 * Shows the details of one consumption record from the player's balance history. onCreate binds
 * the views, reads the order id and the "ac" value from the intent and requests the record through
 * MarketAPI, passing this activity as the callback; the reply arrives in onSuccess or onError
 * keyed by method 93. onSuccess parses the content with ApiResponseFactory, fills the detail text
 * views and switches the screen through setViewVisible, whose codes 16, 17 and 19 select the
 * success, loading and failure layouts. Tapping the no-data view repeats the same request and
 * shows the loading state.
 */
package cn.cy.mobilegames.hzw.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.cy.mobilegames.hzw.ApiResponseFactory;
import cn.cy.mobilegames.hzw.MarketAPI;
import cn.cy.mobilegames.hzw.R;
import cn.cy.mobilegames.hzw.model.ConsumeDetailInfo;
import cn.cy.mobilegames.hzw.model.InfoAndContent;
import cn.cy.mobilegames.hzw.util.LoadingDrawable;
import cn.cy.mobilegames.hzw.util.ToastUtil;
import cn.cy.mobilegames.hzw.util.Utils;

/*
 * 玩家余额中消费记录的单个消费记录的明细
 */
public class SingleConsumeDetailsActivity extends BaseActivity implements View.OnClickListener{
	
	private ImageView backBtn;//返回按钮
	private ImageView searchBtn;//搜索按钮
	private TextView mNoData;//没有数据时显示
	private ProgressBar mProgressBar;//加载进度条
	private FrameLayout loadView;//进度条父类
	
	private TextView navTitle;//标题
	private LinearLayout contenLl;//明细布局
	private TextView typeValueTv;//订单标题
	private TextView amountTv;//金额
	private TextView typeTv;//订单类型
	private TextView timeTv;//时间
	private TextView orderNumberTv;//订单号数值
	private TextView payAccountTv;//支付账号
	
	private String orderId;
	/**
	 * Passed unchanged to the detail request together with orderId.
	 */
	private String ac;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_single_consume_details);
		initView();
		// The extra is read under the key "oderId", so the caller must use that exact spelling; a
		// missing extra leaves orderId null and it is still passed to the request.
		orderId = getIntent().getStringExtra("oderId");
		ac = getIntent().getStringExtra("ac");
		// The session's user id, name and token go with the request; onClick repeats this exact
		// call on retry.
		MarketAPI.getSingleConsumeDetail(this, this, mSession.getUserId(), mSession.getUserName(), orderId, ac, mSession.getToken());
	}
	
	
	private void initView() {
		navTitle = (TextView) findViewById(R.id.title);
		navTitle.setText("明细");
		backBtn = (ImageView) findViewById(R.id.nav_left_btn);
		searchBtn = (ImageView) findViewById(R.id.nav_right_btn);
		searchBtn.setVisibility(View.GONE);
		mProgressBar = (ProgressBar) findViewById(R.id.progressbar);
		mProgressBar.setIndeterminateDrawable(new LoadingDrawable(activity));
		loadView = (FrameLayout) findViewById(R.id.loading);
		mNoData = (TextView) findViewById(R.id.no_data);
		contenLl = (LinearLayout) findViewById(R.id.content_ll);
		typeValueTv = (TextView) findViewById(R.id.type_value_tv);
		amountTv = (TextView) findViewById(R.id.amount_tv);
		typeTv = (TextView) findViewById(R.id.type_tv);
		timeTv = (TextView) findViewById(R.id.time_tv);
		orderNumberTv = (TextView) findViewById(R.id.order_number_tv);
		payAccountTv = (TextView) findViewById(R.id.pay_account_tv);
		backBtn.setOnClickListener(this);
		// The no-data view doubles as a retry button.
		mNoData.setOnClickListener(this);
	}


	@Override
	public void onSuccess(int method, Object obj) {
		ConsumeDetailInfo consumeDetailInfo;
		switch (method) {
		case 93://单个消费记录明细
			// Each nested check that fails (a null or wrong-typed response, a status other than 1,
			// or a parse result that is not a ConsumeDetailInfo) falls through to the failure
			// layout, code 19.
			if(obj != null && obj instanceof InfoAndContent) {
				InfoAndContent infoAndContent = (InfoAndContent) obj;
				if(infoAndContent.status == 1) {
					// Reusing obj for the parsed result lets the instanceof check below also
					// reject a null parse.
					obj = ApiResponseFactory.parseSingleConsumeDetail(infoAndContent.content);
					if(obj !=null && obj instanceof ConsumeDetailInfo) {
						consumeDetailInfo = (ConsumeDetailInfo) obj;
						typeValueTv.setText(consumeDetailInfo.getTitle());
						amountTv.setText(consumeDetailInfo.getAccountbalance());
						typeTv.setText(consumeDetailInfo.getTrantype());
						timeTv.setText(consumeDetailInfo.getDateline());
						orderNumberTv.setText(consumeDetailInfo.getOrderid());
						// A null or empty user name hides the pay-account row instead of showing a
						// blank value.
						if(TextUtils.isEmpty(consumeDetailInfo.getUsername())) {
							payAccountTv.setVisibility(View.GONE);
						} else {
							payAccountTv.setText(consumeDetailInfo.getUsername());
						}
						// Code 16 hides the loading frame and shows the details; mNoData itself is
						// not touched.
						setViewVisible(16);
					} else {
						setViewVisible(19);
					}
				} else {
					setViewVisible(19);
				}
			} else {
				setViewVisible(19);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onError(int method, int errorNo) {
		switch (method) {
		case 93://单个消费记录明细
			// Every error for this request shows the retry view plus a toast; errorNo is not
			// examined.
			setViewVisible(19);
			ToastUtil.showLongToast(this, R.string.no_data);
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.nav_left_btn://返回按钮
			Utils.finish(this);
			break;
		case R.id.no_data://网络错误提示框
			// Sends the same request again with the stored orderId and ac, then switches to the
			// loading layout.
			MarketAPI.getSingleConsumeDetail(this, this, mSession.getUserId(), mSession.getUserName(), orderId, ac, mSession.getToken());
			setViewVisible(17);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 设置默认显示界面
	 */
	private void setViewVisible(int num) {
		// Codes other than 16, 17 and 19 change nothing.
		switch (num) {
		case 16://网络请求成功的显示
			contenLl.setVisibility(View.VISIBLE);
			loadView.setVisibility(View.GONE);
			break;
		case 17://网络请求中的显示
			contenLl.setVisibility(View.GONE);
			mNoData.setVisibility(View.GONE);
			mProgressBar.setVisibility(View.VISIBLE);
			loadView.setVisibility(View.VISIBLE);
			break;
		case 19://网络请求失败的显示
			contenLl.setVisibility(View.GONE);
			mNoData.setVisibility(View.VISIBLE);
			mProgressBar.setVisibility(View.GONE);
			loadView.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

}
