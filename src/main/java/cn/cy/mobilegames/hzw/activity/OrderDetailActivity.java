/*
 * Shows the details of one promotion order. request queries the user's recharge-detail list with
 * the order id as the search argument. onSuccess parses the JSON content into RechargeInfo items
 * and shows the first whose order id equals the extra exactly. request, show and showNoData switch
 * between the loading, no-data and content states. The no-data text doubles as a retry button that
 * calls request again.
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
import cn.cy.mobilegames.hzw.model.RechargeInfo;
import cn.cy.mobilegames.hzw.util.LoadingDrawable;
import cn.cy.mobilegames.hzw.util.Utils;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * 推广中心订单明细中的一条订单 (extra "orderId"): 以订单号为关键词查询订单列表 (getRechargeDetailsList),
 * 显示订单号相同的那一条
 */
public class OrderDetailActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout contentLl;
	private FrameLayout loadView;
	private ProgressBar mProgressBar;
	private TextView mNoData;
	private String orderId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_detail);
		orderId = getIntent().getStringExtra("orderId");
		TextView navTitle = (TextView) findViewById(R.id.title);
		navTitle.setText("订单详情");
		ImageView backBtn = (ImageView) findViewById(R.id.nav_left_btn);
		ImageView searchBtn = (ImageView) findViewById(R.id.nav_right_btn);
		searchBtn.setVisibility(View.GONE);
		contentLl = (LinearLayout) findViewById(R.id.content_ll);
		loadView = (FrameLayout) findViewById(R.id.loading);
		mProgressBar = (ProgressBar) findViewById(R.id.progressbar);
		// A LoadingDrawable replaces the progress bar's default indeterminate spinner.
		mProgressBar.setIndeterminateDrawable(new LoadingDrawable(this));
		mNoData = (TextView) findViewById(R.id.no_data);
		backBtn.setOnClickListener(this);
		mNoData.setOnClickListener(this);
		request();
	}

	private void request() {
		// Hiding the no-data text before each attempt means a retry shows only the spinner.
		mNoData.setVisibility(View.GONE);
		mProgressBar.setVisibility(View.VISIBLE);
		MarketAPI.getRechargeDetailsList(this, this, mSession.getUserId(), mSession.getUserName(), orderId, 1,
				mSession.getToken());
	}

	/**
	 * Each value passes through Utils.checkEmpty before display. This is the only place the
	 * content block is shown and the whole loading frame hidden.
	 */
	private void show(RechargeInfo info) {
		((TextView) findViewById(R.id.game_name_tv)).setText(Utils.checkEmpty(info.getAppName()));
		((TextView) findViewById(R.id.channel_name_tv)).setText(Utils.checkEmpty(info.getChannelName()));
		((TextView) findViewById(R.id.amount_tv)).setText(Utils.checkEmpty(info.getAmount()));
		((TextView) findViewById(R.id.brokerage_tv)).setText(Utils.checkEmpty(info.getBrokerage()));
		((TextView) findViewById(R.id.time_tv)).setText(Utils.checkEmpty(info.getDateline()));
		((TextView) findViewById(R.id.order_number_tv)).setText(Utils.checkEmpty(info.getOrderid()));
		contentLl.setVisibility(View.VISIBLE);
		loadView.setVisibility(View.GONE);
	}

	/**
	 * The loading frame stays visible, but the spinner is swapped for a message that is also the
	 * click target for retrying.
	 */
	private void showNoData(int text) {
		mProgressBar.setVisibility(View.GONE);
		mNoData.setText(text);
		mNoData.setVisibility(View.VISIBLE);
	}

	@Override
	public void onSuccess(int method, Object obj) {
		switch (method) {
		case 84:
			if (obj instanceof InfoAndContent && ((InfoAndContent) obj).status == 1) {
				// A status-1 reply with no matching order ends in current_no_data, while a non-1
				// or non-InfoAndContent reply ends in no_data. For example, three returned orders
				// with none equal to orderId give current_no_data.
				List<RechargeInfo> list = JSON.parseArray(((InfoAndContent) obj).content, RechargeInfo.class);
				if (list != null) {
					for (RechargeInfo info : list) {
						// A null orderId never matches, so a missing extra always ends in the
						// no-data state. Because the match must be exact, a search that returns
						// near matches still shows only the exact one.
						if (orderId != null && orderId.equals(info.getOrderid())) {
							show(info);
							// Returning here skips the no-data fallback after the loop.
							return;
						}
					}
				}
				showNoData(R.string.current_no_data);
			} else {
				showNoData(R.string.no_data);
			}
			break;
		}
	}

	@Override
	public void onError(int method, int statusCode) {
		// Any network error, whatever the method, shows no_data with the retry text.
		showNoData(R.string.no_data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.nav_left_btn:
			Utils.finish(this);
			break;
		case R.id.no_data:
			request();
			break;
		}
	}
}
