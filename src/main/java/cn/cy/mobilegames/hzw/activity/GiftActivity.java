/*
 * Runs the gift screen: three tabbed gift fragments in a ViewPager, plus a keyword search whose
 * paged results are shown in a ListView with a loading footer. A search resets the paging fields
 * and the adapter, then asks MarketAPI for page requestNum; onSuccess or onError reports back, and
 * setLoadResult moves the item window forward. When the adapter nears the end of the list it calls
 * lazyload, which requests the next page only while mIsLoadOver is true. setView switches the
 * visible area between tabs, spinner, empty message and list, and the isSearch flag blocks a
 * second search until a response arrives.
 */
package cn.cy.mobilegames.hzw.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cy.mobilegames.hzw.ApiResponseFactory;
import cn.cy.mobilegames.hzw.MarketAPI;
import cn.cy.mobilegames.hzw.R;
import cn.cy.mobilegames.hzw.adapter.AppListAdapter;
import cn.cy.mobilegames.hzw.adapter.GiftBaseAdapter;
import cn.cy.mobilegames.hzw.fragment.GiftNewFragment;
import cn.cy.mobilegames.hzw.fragment.GiftRecomFragment;
import cn.cy.mobilegames.hzw.fragment.GiftStoreFragments;
import cn.cy.mobilegames.hzw.model.GiftInfo;
import cn.cy.mobilegames.hzw.model.ListResult;
import cn.cy.mobilegames.hzw.util.ClearEditText;
import cn.cy.mobilegames.hzw.util.JsonMananger;
import cn.cy.mobilegames.hzw.util.LoadingDrawable;
import cn.cy.mobilegames.hzw.util.ToastUtil;
import cn.cy.mobilegames.hzw.util.Utils;

import com.jeremyfeinstein.slidingmenu.lib.indicator.FixedIndicatorView;
import com.jeremyfeinstein.slidingmenu.lib.indicator.IndicatorViewPager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

public class GiftActivity extends BaseActivity implements Observer,
		AppListAdapter.LazyloadListener {
	private static final int ITEMS_PER_PAGE = 20;
	private GiftActivity activity;
	protected FrameLayout loadView;
	private TextView searchBtn;

	private IndicatorViewPager indicatorViewPager;
	
	private ImageView backBtn;
	
	/**
	 * Shared by the nav buttons, the search button and both no-data views. The list footer's
	 * no-data text has the same id, so tapping it after a failed page also restarts the search
	 * from page 1 rather than retrying that page.
	 */
	private View.OnClickListener onClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.no_data:
				setView(17);
				doGIftSearch();
				break;
			
			case R.id.gift_search_btn:
				doGIftSearch();
				break;
				
			case R.id.nav_left_btn:
				Utils.finish(activity);
				break;
			case R.id.nav_right_btn:
				Utils.toOtherClass(activity, SearchActivity.class);
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Created once with the activity; getFragmentForPage returns these same instances, so tab
	 * order here must match tabNames and tabIcons in MyAdapter.
	 */
	private Fragment[] fragments = new Fragment[] { new GiftNewFragment(), new GiftRecomFragment(), new GiftStoreFragments() };
	private GridView gridView;
	private ViewPager viewPager;
	private ProgressBar progressBar;
	private TextView noData;
	private RelativeLayout searchView;
	private FixedIndicatorView indicator;
	private TextView navTitle;
	private ClearEditText searchEt;
	private ImageView rightBtn;

	@Override
	public void onCreate(Bundle saveBundleState) {
		super.onCreate(saveBundleState);
		activity = this;
		// Search requests read this lb type back from the session in doLazyload, so every search
		// from this screen sends 0.
		mSession.setLbType(0);
		setContentView(R.layout.activity_tabrank);
		initView();
	}

	private void initView() {
		gridView = (GridView) findViewById(R.id.gridview_select);
		viewPager = (ViewPager) findViewById(R.id.rank_viewPager);
		loadView = (FrameLayout) findViewById(R.id.loading);
		mList = (ListView) findViewById(android.R.id.list);
		// Builds the adapter and footer first; it needs activity, which onCreate sets before
		// initView.
		initListView(mList);
		
		mList.setEmptyView(loadView);
		noData = (TextView) findViewById(R.id.no_data);
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		searchView = (RelativeLayout) findViewById(R.id.gift_search_view);
		backBtn = (ImageView) findViewById(R.id.nav_left_btn);
		rightBtn = (ImageView) findViewById(R.id.nav_right_btn);
		indicator = (FixedIndicatorView) findViewById(R.id.nav_indicator);
		searchBtn = (TextView) findViewById(R.id.gift_search_btn);
		navTitle = (TextView) findViewById(R.id.title);
		searchEt = (ClearEditText) findViewById(R.id.gift_search_et);

		noData.setText("搜索不到?换个词试试!");
		noData.setCompoundDrawablesWithIntrinsicBounds(0,
				R.drawable.no_search, 0, 0);
		progressBar.setIndeterminateDrawable(new LoadingDrawable(activity));
		navTitle.setVisibility(View.GONE);
		indicator.setVisibility(View.VISIBLE);
		searchView.setVisibility(View.GONE);
		
		// Clearing the search box brings back the tabs and hides the list and loading area; typing
		// text alone starts nothing.
		searchEt.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(s.length() == 0){
					setView(16);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {}
		});

		indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
		indicatorViewPager.setAdapter(new MyAdapter(getSupportFragmentManager()));
		// With three tabs, a limit of 3 keeps every fragment alive while swiping.
		viewPager.setOffscreenPageLimit(3);
		
		searchBtn.setOnClickListener(onClick);
		noData.setOnClickListener(onClick);
		backBtn.setOnClickListener(onClick);
		rightBtn.setOnClickListener(onClick);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	/**
	 * isSearch is set only after a request is sent and cleared in onSuccess or onError, so a tap
	 * while waiting just shows a toast. reset runs before the keyword check, so an empty keyword
	 * still clears earlier results.
	 */
	protected void doGIftSearch() {
		if(isSearch){
			ToastUtil.showLongToast(activity, "正在拼命为您搜索,请稍后.");
		}else{
			reset();
			keyword = searchEt.getText().toString().trim();
			if(keyword != null && keyword.length() > 0){
				setView(17);
				doLazyload(keyword);
				Utils.HideOrToggleSoftInput(activity);
				isSearch = true;
			}else{
				ToastUtil.showLongToast(activity, R.string.please_enter_keyword);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(activity);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(activity);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * Switches tab with a smooth-scroll animation.
	 */
	public void setCurrentTab(int num){
		indicatorViewPager.setCurrentItem(num, true);
	}

	private class MyAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
		private String[] tabNames = { "最新", "推荐", "存卡箱" };
		private int[] tabIcons = { R.drawable.btn_left_selector,
				R.drawable.btn_center_selector, R.drawable.btn_right_selector };
		/**
		 * Inflates with the activity's context, so the tab views share its theme.
		 */
		private LayoutInflater inflater = LayoutInflater.from(activity);

		public MyAdapter(FragmentManager fragmentManager) {
			super(fragmentManager);
		}

		@Override
		public int getCount() {
			return tabNames.length;
		}

		@Override
		public View getViewForTab(int position, View convertView,
				ViewGroup container) {
			// The reused or inflated view is cast straight to TextView, so the tab_rank layout's
			// root must be a TextView.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.tab_rank, container,
						false);
			}
			TextView textView = (TextView) convertView;
			textView.setText(tabNames[position]);	
			textView.setBackgroundResource(tabIcons[position]);
			return convertView;
		}

		@Override
		public Fragment getFragmentForPage(int position) {
			return fragments[position];
		}
	}
	
	/**
	 * Only method code 51 is handled. A missing or wrong-typed result shows the no-data message on
	 * page 1 and a footer failure on later pages.
	 */
	@Override
	public void onSuccess(int method, Object obj){
		isSearch = false;
		switch (method) {
		case 51:
			if(obj == null || !(obj instanceof ListResult)){
				if(requestNum == 1){
					progressBar.setVisibility(View.GONE);
					noData.setVisibility(View.VISIBLE);
					mList.setVisibility(View.GONE);
				} else {
					setLoadResult(false);
				}
				
				break;
			}
			ListResult result = (ListResult) obj;
			ArrayList<HashMap<String, Object>> data = ApiResponseFactory.parseGiftList(
					JsonMananger.jsonToList(result.list, GiftInfo.class), activity);
			
			mAdapter.addData(data);
			// Page data is added before this check, so an empty first page leaves the adapter
			// empty and shows the no-result view.
			if(requestNum == 1 && data.isEmpty()){
				setView(19);
				break;
			}
			// totalPage is taken once per search. Total size is estimated as first-page size times
			// pages: 20 items and 5 pages give 100. If the server reports 0 pages, totalPage stays
			// 0 and the next check fails, so the paging counters are not advanced.
			if(totalPage <= 0 && result.totalpage > 0){
				totalPage = result.totalpage;
				setTotalSize(data.size() * totalPage);
			}
			// requestNum is 1-based. A success with requestNum 2 and totalPage 5 moves it to 3 and
			// shifts the index window by one page.
			if(requestNum <= totalPage){
				requestNum++;
				setLoadResult(true);
			}
		break;

		default:
			break;
		}
	} 

	/**
	 * Always hides the main spinner. Only method code 51 changes the list state: page 1 shows the
	 * no-data text, and later pages show the footer retry text.
	 */
	@Override
	public void onError(int method, int statusCode){
		isSearch = false;
		progressBar.setVisibility(View.GONE);
		switch (method) {
		case 51:
			if(requestNum == 1){
				noData.setVisibility(View.VISIBLE);
			} else {
				setLoadResult(false);
			}
			break;

		default:
			break;
		}
	}
	
	/**
	 * 17 shows the spinner in the loading frame, 19 shows the no-result text there, 16 restores
	 * the tabs, and 20 shows only the result list. Other values change nothing.
	 */
	private void setView(int action){
		switch (action) {
		case 17:
			viewPager.setVisibility(View.GONE);
			gridView.setVisibility(View.GONE);
			
			mList.setVisibility(View.GONE);
			noData.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
			loadView.setVisibility(View.VISIBLE);
			break;
			
		case 19:
			viewPager.setVisibility(View.GONE);
			gridView.setVisibility(View.GONE);
			
			loadView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			noData.setVisibility(View.VISIBLE);
			mList.setVisibility(View.GONE);
			break;
			
		case 16:
			viewPager.setVisibility(View.VISIBLE);
			gridView.setVisibility(View.GONE);
			loadView.setVisibility(View.GONE);
			mList.setVisibility(View.GONE);
			break;
			
		case 20:
			viewPager.setVisibility(View.GONE);
			gridView.setVisibility(View.GONE);
			loadView.setVisibility(View.GONE);
			mList.setVisibility(View.VISIBLE);
			break;
		}
	}

	@Override
	public void update(Observable observable, Object data) {
	}

	/**
	 * Sends the current requestNum as the page number, together with the session's user id, lb
	 * type and token; this activity gets the callbacks.
	 */
	private void doLazyload(String keyword) {
		MarketAPI.giftSearch(activity, activity, mSession.getUserId(), mSession.getLbType(), keyword, requestNum, mSession.getToken());
	}

	protected int getItemsPerPage() {
		return ITEMS_PER_PAGE;
	}
	
	public int getStartIndex() {
		return mStartIndex;
	}

	public int getEndIndex() {
		return mEndIndex;
	}

	/**
	 * Sizes of zero or less are ignored, so the default of 500 stays until a real estimate
	 * arrives.
	 */
	private void setTotalSize(int size) {
		if (size > 0)
			mTotalSize = size;
	}

	/**
	 * True once the next page's start index reaches the total, for example start 100 with total
	 * 100.
	 */
	@Override
	public boolean isEnd() {
		return mStartIndex >= getItemCount();
	}

	protected int getItemCount() {
		return mTotalSize;
	}

	@SuppressWarnings("unused")
	protected void setItemCount(int count) {
		if (count > 0)
			mTotalSize = count;
	}

	@Override
	public boolean isLoadOver() {
		return mIsLoadOver;
	}

	/**
	 * mIsLoadOver works as an in-flight guard: it is cleared before the request and set again only
	 * in setLoadResult, so repeated scroll callbacks send one request.
	 */
	@Override
	public void lazyload() {
		if (mIsLoadOver) {
			mIsLoadOver = false;
			doLazyload(keyword);
		}		
	}
	
	/**
	 * 
	 * create FooterView.
	 * 
	 * @return FooterView
	 */
	private View createFooterView() {
		// Inflated against mList without attaching; initListView adds it as a footer that cannot
		// be selected.
		mFooterView = (FrameLayout) activity.getLayoutInflater().inflate(
				R.layout.loading, mList, false);
		mFooterView.setBackgroundResource(R.drawable.btn_press_gray);

		mFooterLoading = (ProgressBar) mFooterView
				.findViewById(R.id.progressbar);
		mFooterLoading.setIndeterminateDrawable(new LoadingDrawable(activity));
		mFooterLoading.setVisibility(View.VISIBLE);
		mFooterNoData = (TextView) mFooterView.findViewById(R.id.no_data);
		mFooterNoData.setOnClickListener(onClick);
		mFooterNoData.setVisibility(View.GONE);
		return mFooterView;
	}
	
	/**
	 * 
	 * set the result of loading list data.
	 * 
	 * @param isLoadSuccess
	 */
	public void setLoadResult(boolean isLoadSuccess) {
		mIsLoadOver = true;
		if (isLoadSuccess) {
			mStartIndex = mEndIndex + 1;
			mEndIndex = mEndIndex + mItemsPerPage;
			mFooterLoading.setVisibility(View.VISIBLE);
			mFooterNoData.setVisibility(View.GONE);
			if (isEnd()) {
				mList.removeFooterView(mFooterView);
			}
		} else {
			mFooterLoading.setVisibility(View.GONE);
			mFooterNoData.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Page number of the next search request; starts at 1 and is reset by reset.
	 */
	public int requestNum = 1;
	public int totalPage;
	public int requestCode;

	/**
	 * Item count that isEnd compares against; defaults to 500 and is lowered by setTotalSize.
	 */
	public int mTotalSize = 500;

	private ListView mList;

	private GiftBaseAdapter mAdapter;

	private int mItemsPerPage = ITEMS_PER_PAGE;

	private int mStartIndex = 0;

	private int mEndIndex = ITEMS_PER_PAGE - 1;

	private boolean mIsLoadOver = true;

	protected FrameLayout mFooterView;

	private TextView mFooterNoData;

	private ProgressBar mFooterLoading;
	private String keyword = "";
	private boolean isSearch = false;
	
	/**
	 * The cast works because a footer was added before setAdapter, which makes the ListView wrap
	 * the adapter in a HeaderViewListAdapter.
	 */
	public void reset() {
		requestNum = 1;
		totalPage = 0;
		mStartIndex = 0;
		mEndIndex = ITEMS_PER_PAGE - 1;
		mAdapter = (GiftBaseAdapter) ((HeaderViewListAdapter)mList.getAdapter()).getWrappedAdapter();
		mAdapter.clearData();
	}
	
	/**
	 * The key array and the view id array are parallel: each map key fills the view at the same
	 * index.
	 */
	private void initListView(ListView mList) {		
		mAdapter = new GiftBaseAdapter(activity, mList
				, null, R.layout.soft_item_view
				, new String[] { "icon_url", "title"
				, "address", "end_time", "gift_nums", "is_get" }
				, new int[] { R.id.soft_logo, R.id.soft_name
				, R.id.center_left, R.id.bottom_left, R.id.bottom_center, R.id.down_btn });
		mAdapter.setLazyloadListener(this);
		// The footer is added before setAdapter, the order older ListView versions require for
		// addFooterView.
		mList.addFooterView(createFooterView(), null, false);
		mList.setAdapter(mAdapter);
	}
}
