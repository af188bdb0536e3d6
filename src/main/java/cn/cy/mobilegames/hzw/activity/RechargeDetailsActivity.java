/*
 * Lists the signed-in user's recharge orders page by page and opens an order's detail screen when
 * its row is tapped. onCreate requests page 1. Each method-84 response appends its parsed
 * RechargeInfo items to rechargeInfos. The first non-empty response creates the adapter and a
 * pull-up callback that asks for nextPage while it is still within totalPage. setView switches the
 * shared loading, list and no-data views. A search resets the list and the page counter and then
 * requests again with searchContent as the filter.
 */
package cn.cy.mobilegames.hzw.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cy.mobilegames.hzw.MarketAPI;
import cn.cy.mobilegames.hzw.R;
import cn.cy.mobilegames.hzw.adapter.RechargeDetailsAdapter;
import cn.cy.mobilegames.hzw.model.InfoAndContent;
import cn.cy.mobilegames.hzw.model.RechargeInfo;
import cn.cy.mobilegames.hzw.util.LoadingDrawable;
import cn.cy.mobilegames.hzw.util.ToastUtil;
import cn.cy.mobilegames.hzw.util.Utils;
import cn.cy.mobilegames.hzw.widget.MyPullUpListView;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值明细
 */
public class RechargeDetailsActivity extends BaseActivity implements View.OnClickListener {
	// adapter
	private RechargeDetailsAdapter adapter;
	// 订单列表
	private MyPullUpListView rechargeDetailsLv;
	// data
	private List<RechargeInfo> rechargeInfos = new ArrayList<RechargeInfo>();
	// 是否为搜索模式
	private boolean isSearch = false;
	// 搜索内容
	private String searchContent = "";
	// 分页
	private int nextPage = 1;
	/**
	 * Page count reported by the server, overwritten on every successful response. Starting at 1
	 * lets the first pull-up request page 2 only after page 1 has loaded.
	 */
	private int totalPage = 1;
	// nodata
	private TextView mNoData;
	private FrameLayout loadView;
	// progress
	private ProgressBar mProgressBar;
	// title layout
	private TextView navTitle, seachTv;
	// 返回按钮、清空按钮
	private ImageView backBtn, searchClearBtn;


	private Button searchOpBtn;
	// 搜索部分
	private EditText searchEt;
	private RelativeLayout searchEtLayout, searchImgLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_promotion_channels);
		initView();
		initData();
		// Sent after initView, since the response callbacks update the views found there.
		// searchContent is still empty, so no filter is applied.
		MarketAPI.getRechargeDetailsList(this, this, mSession.getUserId(),
				mSession.getUserName(), searchContent, nextPage,
				mSession.getToken());

	}

	@Override
	public void onBackPressed() {
		// While the search bar is open, back closes it instead of leaving the screen.
		if (isSearch) {
			hideSearch();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		rechargeDetailsLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				Bundle bundle = new Bundle();
				// position indexes rechargeInfos directly, which works because the adapter was
				// built on this same list.
				bundle.putString("orderId", rechargeInfos.get(position).getOrderid());
				Utils.toOtherClass(RechargeDetailsActivity.this, OrderDetailActivity.class, bundle);
			}
		});
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		navTitle = (TextView) findViewById(R.id.title);
		navTitle.setText("订单明细");
		backBtn = (ImageView) findViewById(R.id.nav_left_btn);
		ImageView searchBtn = (ImageView) findViewById(R.id.nav_right_btn);
		searchBtn.setVisibility(View.GONE);
		seachTv = (TextView) findViewById(R.id.select_all);
		seachTv.setText(R.string.siftings);
		seachTv.setVisibility(View.VISIBLE);

		// 顶部搜索
		searchEt = (EditText) findViewById(R.id.search_et);
		searchEt.addTextChangedListener(watcher);
		searchClearBtn = (ImageView) findViewById(R.id.search_clear);
		searchEtLayout = (RelativeLayout) findViewById(R.id.search_et_layout);
		searchOpBtn = (Button) findViewById(R.id.search_btn);
		searchOpBtn.setVisibility(View.GONE);
		searchImgLayout = (RelativeLayout) findViewById(R.id.nav_right_view);
		searchImgLayout.setVisibility(View.VISIBLE);
		// loading
		mProgressBar = (ProgressBar) findViewById(R.id.progressbar);
		mProgressBar.setIndeterminateDrawable(new LoadingDrawable(activity));
		mProgressBar.setVisibility(View.VISIBLE);
		loadView = (FrameLayout) findViewById(R.id.loading);
		mNoData = (TextView) findViewById(R.id.no_data);
		loadView.setVisibility(View.VISIBLE);
		// 订单列表
		rechargeDetailsLv = (MyPullUpListView) findViewById(R.id.promotion_channels_lv);
		backBtn.setOnClickListener(this);
		searchOpBtn.setOnClickListener(this);
		searchClearBtn.setOnClickListener(this);
		seachTv.setOnClickListener(this);
		mNoData.setOnClickListener(this);
	}

	@Override
	public void onSuccess(int method, Object obj) {
		switch (method) {
		case 84:
			if (obj != null && obj instanceof InfoAndContent) {
				InfoAndContent infoAndContent = (InfoAndContent) obj;
				if (infoAndContent.status == 1) {

					List<RechargeInfo> rechargeInfoList = JSON.parseArray(infoAndContent.content, RechargeInfo.class);
					// Items are appended, not replaced, so the list grows by one page per response
					// until a search clears it.
					rechargeInfos.addAll(rechargeInfoList);

					totalPage = infoAndContent.getTotalPage();

					if (rechargeInfos != null && rechargeInfos.size() > 0) {

						// The adapter and the scroll callback are created only once; later pages
						// just refresh the same adapter.
						if (adapter == null) {
							adapter = new RechargeDetailsAdapter(this, rechargeInfos, mSession);

							rechargeDetailsLv.setAdapter(adapter);
							rechargeDetailsLv.setMyPullUpListViewCallBack(new MyPullUpListView.MyPullUpListViewCallBack() {
								@Override
								public void scrollBottomState() {
									// With totalPage 3, pages 1 to 3 raise nextPage to 4, so a
									// further pull-up shows the no-more-data toast and requests
									// nothing.
									if (nextPage <= totalPage) {
										MarketAPI.getRechargeDetailsList(RechargeDetailsActivity.this, RechargeDetailsActivity.this, mSession.getUserId(), mSession.getUserName(), searchContent, nextPage, mSession.getToken());
									} else {
										ToastUtil.showLongToast(RechargeDetailsActivity.this, R.string.no_more_data);
										rechargeDetailsLv.complete();
									}
								}
							});
						} else {
							adapter.setData(rechargeInfos);
							adapter.notifyDataSetChanged();
						}

						// The counter advances only after a non-empty page, so an empty or failed
						// response leaves it in place and a retry asks for the same page.
						nextPage++;
						setView(16);
					} else {
						mNoData.setText(R.string.current_no_data);
						setView(19);
					}
				} else {
					mNoData.setText(R.string.current_no_data);
					setView(19);
				}
			} else {
				mNoData.setText(R.string.no_data);
				setView(19);
			}
			// Called on every 84 outcome so the list is told the load has finished, whether or not
			// data arrived.
			rechargeDetailsLv.complete();
			break;

		default:
			break;
		}
	}

	@Override
	public void onError(int method, int statusCode) {
		switch (method) {
		case 84:
			// A failed list request shows the same no-data state, and tapping that text sends the
			// request again.
			ToastUtil.showLongToast(this, R.string.no_data);
			mNoData.setText(R.string.no_data);
			setView(19);
			rechargeDetailsLv.complete();
			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_btn:
			searchContent = searchEt.getText().toString();
			// Clearing the list and resetting nextPage to 1 makes the filtered results replace the
			// earlier ones instead of being appended.
			rechargeInfos.clear();
			nextPage = 1;
			MarketAPI.getRechargeDetailsList(this, this, mSession.getUserId(),
					mSession.getUserName(), searchContent, nextPage,
					mSession.getToken());
			break;
		case R.id.search_clear:
			// There is no break here, so after the field is cleared the no_data branch also runs.
			// It shows the loading state and requests again with the current searchContent and
			// nextPage.
			clearSearchWd();
		case R.id.no_data:
			setView(17);
			MarketAPI.getRechargeDetailsList(this, this, mSession.getUserId(),
					mSession.getUserName(), searchContent, nextPage,
					mSession.getToken());
			break;
		case R.id.select_all:
			Utils.toOtherClass(this, SearchChannelActivity.class);
			break;
		case R.id.nav_left_btn:
			if (isSearch) {
				hideSearch();
			} else {
				Utils.finish(this);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Shows the clear button only while the field has text.
	 */
	private void textHide(CharSequence s) {
		if (s.length() != 0) {
			searchClearBtn.setVisibility(View.VISIBLE);
		} else {
			searchClearBtn.setVisibility(View.GONE);
		}
	}

	/**
	 * All three callbacks toggle the clear button. Since afterTextChanged runs last, it decides
	 * the final visibility from the updated text.
	 */
	private TextWatcher watcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			textHide(s);
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
									  int after) {
			textHide(s);
		}

		@Override
		public void afterTextChanged(Editable s) {
			if (!TextUtils.isEmpty(s.toString())) {
				searchClearBtn.setVisibility(View.VISIBLE);
			} else {
				searchClearBtn.setVisibility(View.GONE);
			}
		}
	};

	/**
	 * 清空编辑框
	 */
	private void clearSearchWd() {
		searchEt.setText("");
		searchClearBtn.setVisibility(View.GONE);
	}

	/**
	 * 显示搜索界面
	 */
	private void showSearch() {
		searchEtLayout.setVisibility(View.VISIBLE);
		searchImgLayout.setVisibility(View.GONE);
		navTitle.setVisibility(View.GONE);
		searchEt.setVisibility(View.VISIBLE);
		searchOpBtn.setVisibility(View.VISIBLE);
		isSearch = true;
	}

	/**
	 * 隐藏搜索
	 */
	private void hideSearch() {
		// Reverses showSearch and clears isSearch, so the next back press leaves the screen. The
		// typed text and searchContent are kept.
		searchEtLayout.setVisibility(View.GONE);
		searchImgLayout.setVisibility(View.VISIBLE);
		navTitle.setVisibility(View.VISIBLE);
		searchEt.setVisibility(View.GONE);
		searchOpBtn.setVisibility(View.GONE);
		isSearch = false;
	}

	/**
	 * 设置公共的view状态:状态分别为-数据加载（17）、完成（16）、网络异常或者无数据（19）
	 */
	private void setView(int state) {
		// State 16 does not touch mNoData, and states 17 and 19 both keep loadView visible,
		// differing only in whether the progress bar or the no-data text is shown.
		switch (state) {
		case 16:
			mProgressBar.setVisibility(View.GONE);
			loadView.setVisibility(View.GONE);
			rechargeDetailsLv.setVisibility(View.VISIBLE);
			break;
		case 17:
			rechargeDetailsLv.setVisibility(View.GONE);
			mNoData.setVisibility(View.GONE);
			mProgressBar.setVisibility(View.VISIBLE);
			loadView.setVisibility(View.VISIBLE);
			break;
		case 19:
			rechargeDetailsLv.setVisibility(View.GONE);
			mProgressBar.setVisibility(View.GONE);
			mNoData.setVisibility(View.VISIBLE);
			loadView.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}
}
