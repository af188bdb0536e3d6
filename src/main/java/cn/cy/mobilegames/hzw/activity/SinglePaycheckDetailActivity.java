/*
 * Shows the details of one recharge record from the player's balance history. onCreate binds the
 * views, shows the loading frame, reads the order id from the intent and requests the record
 * through MarketAPI with the session's user id, name and token; the answer comes back through
 * onSuccess or onError keyed by method 108. onSuccess maps the JSON content onto PaycheckInfo with
 * fastjson and fills the detail views, and setViewVisible switches among the success, loading and
 * failure layouts by codes 16, 17 and 19. The no-data view acts as a retry that repeats the
 * request.
 */
package cn.cy.mobilegames.hzw.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.cy.mobilegames.hzw.MarketAPI;
import cn.cy.mobilegames.hzw.R;
import cn.cy.mobilegames.hzw.model.InfoAndContent;
import cn.cy.mobilegames.hzw.model.PaycheckInfo;
import cn.cy.mobilegames.hzw.util.LoadingDrawable;
import cn.cy.mobilegames.hzw.util.ToastUtil;
import cn.cy.mobilegames.hzw.util.Utils;

import com.alibaba.fastjson.JSON;

/*
 * 玩家余额中充值记录的单个记录的明细
 */
public class SinglePaycheckDetailActivity extends BaseActivity implements View.OnClickListener{
	
	private ImageView backBtn;//返回按钮
	private ImageView searchBtn;//搜索按钮
	private TextView mNoData;//没有数据时显示
	private ProgressBar mProgressBar;//加载进度条
	private FrameLayout loadView;//进度条父类
	
	private TextView navTitle;//标题
	private LinearLayout contenLl;//明细布局
	private TextView typeValueTv;//订单标题，值
	private TextView amountTv;//金额
	private TextView typeTv;//订单类型
	private TextView timeTv;//时间
	private TextView orderNumberTv;//订单号数值
	private TextView payAccountTv;//支付账号
	
	private String orderId;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_single_paycheck_detail);
		initView();
		// Read under the key "orderId"; a missing extra leaves it null and it is still passed to
		// the request.
		orderId = getIntent().getStringExtra("orderId");
		MarketAPI.getSinglePaycheckDetail(this, this, mSession.getUserId(), mSession.getUserName(), orderId, mSession.getToken());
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
		// The loading frame is made visible before the request goes out, so the screen starts in
		// its loading state.
		loadView.setVisibility(View.VISIBLE);
		typeValueTv = (TextView) findViewById(R.id.type_value_tv);
		amountTv = (TextView) findViewById(R.id.amount_tv);
		typeTv = (TextView) findViewById(R.id.type_tv);
		timeTv = (TextView) findViewById(R.id.time_tv);
		orderNumberTv = (TextView) findViewById(R.id.order_number_tv);
		payAccountTv = (TextView) findViewById(R.id.pay_account_tv);
		backBtn.setOnClickListener(this);
		mNoData.setOnClickListener(this);
	}


	@Override
	public void onSuccess(int method, Object obj) {
		PaycheckInfo paycheckInfo;
		System.out.println("--->method = " + method);
		switch (method) {
		case 108://单个充值记录明细
			// Anything other than a non-null InfoAndContent with status 1 shows the failure
			// layout.
			if(obj != null && obj instanceof InfoAndContent) {
				InfoAndContent infoAndContent = (InfoAndContent) obj;
				System.out.println("--->infoAndContent.status = " + infoAndContent.status);
				if(infoAndContent.status == 1) {
					// fastjson binds the content's JSON fields onto a new PaycheckInfo by property
					// name.
					paycheckInfo = JSON.parseObject(infoAndContent.content, PaycheckInfo.class);
					typeValueTv.setText(paycheckInfo.getPaytitle());
					amountTv.setText(paycheckInfo.getAmount());
					// The type row always shows the fixed recharge label rather than a value from
					// the response.
					typeTv.setText(R.string.paycheck);
					timeTv.setText(paycheckInfo.getDateline());
					orderNumberTv.setText(paycheckInfo.getOrderid());
					setViewVisible(16);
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
		case 108://单个充值记录明细
			// Any error for method 108 shows the retry view and a toast; errorNo is not examined.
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
			// Repeats the original request with the stored orderId, then switches to the loading
			// layout.
			MarketAPI.getSinglePaycheckDetail(this, this, mSession.getUserId(), mSession.getUserName(), orderId, mSession.getToken());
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
		// Code 16 hides the loading frame and shows the details; codes other than 16, 17 and 19
		// change nothing.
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
