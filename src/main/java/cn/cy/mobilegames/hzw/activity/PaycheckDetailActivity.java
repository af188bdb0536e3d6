/*
 * Loads the user's recharge order list from the server on creation, shows it in a list, and opens
 * a single-order detail screen when a row is tapped. A loading frame covers the list until the
 * reply arrives. An empty, failed or unexpected reply shows a no-data text instead, and tapping
 * that text sends the request again. A header text opens the consumption details screen with
 * recharge as the filter.
 */
package cn.cy.mobilegames.hzw.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.cy.mobilegames.hzw.MarketAPI;
import cn.cy.mobilegames.hzw.R;
import cn.cy.mobilegames.hzw.adapter.PaycheckDetailListAdapter;
import cn.cy.mobilegames.hzw.model.InfoAndContent;
import cn.cy.mobilegames.hzw.model.PaycheckInfo;
import cn.cy.mobilegames.hzw.util.LoadingDrawable;
import cn.cy.mobilegames.hzw.util.Utils;

import com.alibaba.fastjson.JSON;

import java.util.List;

public class PaycheckDetailActivity extends BaseActivity implements View.OnClickListener {
	private ImageView backBtn, searchBtn;
	private ListView paycheckDetaiLv;
	private PaycheckDetailListAdapter adapter;
	private TextView navTitle;
	/**
	 * Kept as a field so the row click listener reads the same list the adapter shows, mapping
	 * each row position straight to an order.
	 */
	private List<PaycheckInfo> paycheckInfos;
	private ProgressBar mProgressBar;
	private TextView mNoData,cosumeDetailsTv;
	private FrameLayout loadView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_paycheck_detail);

		initView();
		
		// The reply comes back in onSuccess; until then the loading frame set up in initView
		// covers the list.
		MarketAPI.getPaychekDetailList(this, this, mSession.getUserId(), mSession.getUserName(), mSession.getToken());
	}

	private void initView() {
		navTitle = (TextView) findViewById(R.id.title);
		navTitle.setText("订单明细");

		backBtn = (ImageView) findViewById(R.id.nav_left_btn);
		searchBtn = (ImageView) findViewById(R.id.nav_right_btn);
		searchBtn.setVisibility(View.GONE);
		
		mProgressBar = (ProgressBar) findViewById(R.id.progressbar);
		mProgressBar.setIndeterminateDrawable(new LoadingDrawable(activity));
		
		loadView = (FrameLayout) findViewById(R.id.loading);
		// Visible from the start, so the progress bar shows while the first request runs.
		loadView.setVisibility(View.VISIBLE);
		mNoData = (TextView) findViewById(R.id.no_data);
		cosumeDetailsTv = (TextView)findViewById(R.id.select_all);
		cosumeDetailsTv.setText(R.string.user_cosume_details);
		cosumeDetailsTv.setVisibility(View.VISIBLE);
		paycheckDetaiLv = (ListView) findViewById(R.id.paycheck_detail_lv);
	
		backBtn.setOnClickListener(this);
		// Tapping the no-data text retries the request.
		mNoData.setOnClickListener(this);
		cosumeDetailsTv.setOnClickListener(this);
	}

	@Override
	public void onSuccess(int method, Object obj) {
		switch (method) {
		case 107:
			if (obj != null && obj instanceof InfoAndContent) {
				InfoAndContent info = (InfoAndContent) obj;
				if(info.status == 1){
					// Parses info.content as a JSON array of PaycheckInfo; a null or empty list
					// falls through to the no-data view.
					paycheckInfos = JSON.parseArray(info.content, PaycheckInfo.class);
					if (null != paycheckInfos && paycheckInfos.size() > 0) {
						adapter = new PaycheckDetailListAdapter(PaycheckDetailActivity.this, paycheckInfos);
						paycheckDetaiLv.setAdapter(adapter);
						paycheckDetaiLv.setOnItemClickListener(new AdapterView.OnItemClickListener(){

							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								Bundle bundle = new Bundle();
								// Passes the tapped order's id as "orderId" to the single-order
								// screen.
								bundle.putString("orderId", paycheckInfos.get(position).getOrderid());
								Utils.toOtherClass(PaycheckDetailActivity.this, SinglePaycheckDetailActivity.class, bundle);
							}
							
						});
						setViewVisible(16);
					}else {
						mNoData.setText(R.string.current_no_data);
						// A status other than 1, a reply that is not an InfoAndContent, and an
						// empty list all end in this same no-data view.
						setViewVisible(19);
					}
				}else{
					mNoData.setText(R.string.current_no_data);
					setViewVisible(19);
				}
			}else {
				mNoData.setText(R.string.current_no_data);
				setViewVisible(19);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onError(int method, int errorCode) {

	}
	
	/**
	 * Switches among three view states: 16 shows the list and hides the loading frame, 17 shows
	 * the loading frame with its progress bar, and 19 shows the loading frame with the no-data
	 * text. Any other value changes nothing.
	 */
	private void setViewVisible(int num) {
		switch (num) {
		case 16:
			paycheckDetaiLv.setVisibility(View.VISIBLE);
			loadView.setVisibility(View.GONE);
			break;	
		case 17:
			paycheckDetaiLv.setVisibility(View.GONE);
			mNoData.setVisibility(View.GONE);
			mProgressBar.setVisibility(View.VISIBLE);
			loadView.setVisibility(View.VISIBLE);;
			break;
		case 19:
			paycheckDetaiLv.setVisibility(View.GONE);
			mNoData.setVisibility(View.VISIBLE);
			mProgressBar.setVisibility(View.GONE);
			loadView.setVisibility(View.VISIBLE);;
			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.nav_left_btn:
			Utils.finish(this);
			break;
		case R.id.no_data:
			MarketAPI.getPaychekDetailList(this, this, mSession.getUserId(), mSession.getUserName(), mSession.getToken());
			// Shows the list and hides the loading frame right after the request is issued, so no
			// progress bar appears during a retry; the reply then switches the state again.
			setViewVisible(16);
			break;
		case R.id.select_all:
			Bundle consumeBundle = new Bundle();
			// Opens consumption details with "ac" set to "recharge".
			consumeBundle.putString("ac","recharge");
			Utils.toOtherClass(PaycheckDetailActivity.this, ConsumeDetailsActivity.class, consumeBundle);
			break;
		default:
			break;
		}
	}
}
