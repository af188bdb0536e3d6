/*
 * Shows one paged feed of help requests, chosen by requestCode (112 to 116), in a list with
 * pull-to-refresh and a footer that loads more. doLazyload sends the page numbered requestNum
 * through MarketAPI. The reply comes back to onSuccess or onError, which fill the adapter, advance
 * requestNum and call the base class's setLoadResult so its index window and footer follow. The
 * base class calls doInitView first, which inflates the layout and starts the first request, and
 * then doInitListAdapter, which replaces mAdapter. Swipe-refresh restarts at page 1, and tapping a
 * row opens HelpDetailActivity with the item's id.
 */
package cn.cy.mobilegames.hzw.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.cy.mobilegames.hzw.ApiAsyncTask;
import cn.cy.mobilegames.hzw.MarketAPI;
import cn.cy.mobilegames.hzw.R;
import cn.cy.mobilegames.hzw.activity.HelpDetailActivity;
import cn.cy.mobilegames.hzw.adapter.MutualHelpAdapter;
import cn.cy.mobilegames.hzw.model.HelpInfo;
import cn.cy.mobilegames.hzw.model.InfoAndContent;
import cn.cy.mobilegames.hzw.util.JsonMananger;
import cn.cy.mobilegames.hzw.util.LoadingDrawable;
import cn.cy.mobilegames.hzw.util.Utils;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class HelpListBaseFragment extends LazyloadHelpListFragment
implements ApiAsyncTask.ApiRequestListener,Observer,AdapterView.OnItemClickListener{

	private MutualHelpAdapter mAdapter;

	/**
	 * Selects both the feed requested in doLazyload and the empty-list text in onSuccess. It must
	 * be set through setRequestCode before the view is created, because doInitView already sends a
	 * request.
	 */
	public int requestCode;
	
	private FrameLayout mLoading;
	
	public ProgressBar mProgress;

	public TextView mNoData;

	/**
	 * One-based number of the next page to request. Swipe-refresh resets it to 1, and a reply that
	 * arrives while it is 1 clears the list before adding rows.
	 */
	public int requestNum = 1;

	private SwipeRefreshLayout swipeRefreshLayout;

	/**
	 * Stays 0 until the first reply with a positive totalpage. After that it is never changed,
	 * even on refresh.
	 */
	public int totalPage;

	/**
	 * Returned by getItemCount. Until the first page arrives, 500 keeps isEnd false so the footer
	 * stays in place.
	 */
	public int mTotalSize = 500;

	public boolean isRank = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// update is empty, so registering only keeps this fragment in the session's observer list.
		mSession.addObserver(this);
	}

	@Override
	public boolean doInitView(Bundle savedInstanceState) {
		if(view == null){
			view = getActivity().getLayoutInflater().inflate(R.layout.fragment_help_list, null);
			initView(view);
		}
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		// The request starts here, before the base class builds the footer and calls
		// doInitListAdapter.
		lazyload();
		return true;
	}

	private void initView(View view) {
		mList = (ListView) view.findViewById(R.id.listview);
		mAdapter = new MutualHelpAdapter(getActivity(), null);
		mLoading = (FrameLayout) view.findViewById(R.id.loading);
		mProgress = (ProgressBar)mLoading.findViewById(R.id.progressbar);
		mProgress.setIndeterminateDrawable(new LoadingDrawable(getActivity()));
		mProgress.setVisibility(View.VISIBLE);
		mNoData = (TextView) mLoading.findViewById(R.id.no_data);
		mNoData.setText("没有相关内容");
		swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeLayout);
		mNoData.setOnClickListener(this);
		// While the adapter is empty the list shows the loading frame, so its spinner and no-data
		// text double as the empty state.
		mList.setEmptyView(mLoading);
		mList.setOnItemClickListener(this);
		swipeRefreshLayout.setColorSchemeResources(R.color.base_color);
		swipeRefreshLayout.setSize(25);
		swipeRefreshLayout.setProgressViewOffset(false, 0, 100);
		swipeRefreshLayout.setDistanceToTriggerSync(50);
		swipeRefreshLayout.setProgressViewEndTarget(false, 100);
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				requestNum = 1;
				// lazyload does nothing while an earlier request is still pending.
				lazyload();
			}
		});
		mList.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Pull-to-refresh is only allowed while the list is scrolled to the very top
				boolean enable = false;
				if(mList != null && mList.getChildCount() > 0){
					boolean firstItemVisible = mList.getFirstVisiblePosition() == 0;
					boolean topOfFirstItemVisible = mList.getChildAt(0).getTop() == 0;
					enable = firstItemVisible && topOfFirstItemVisible;
				}
				swipeRefreshLayout.setEnabled(enable);
			}
		});
	}

	@Override
	public void onSuccess(int method, Object obj) {
		swipeRefreshLayout.setRefreshing(false);
		mProgress.setVisibility(View.GONE);
		mNoData.setVisibility(View.GONE);
		switch (method) {
		// Only the list feeds are handled here.
		case 112:
		case 113:
		case 114:
		case 115:
		case 116:
			List<HelpInfo> data = null ;
			if(obj != null && obj instanceof InfoAndContent){
				InfoAndContent infoAndContent = (InfoAndContent)obj;
				// The reply's content holds the page's JSON, which is parsed into HelpInfo items.
				data = JsonMananger.jsonToList(infoAndContent.content, HelpInfo.class);
				// Page 1 means a first load or a refresh. The base index window returns to 0–19
				// and the old rows are dropped.
				if(requestNum == 1){
					resetData();
					mAdapter.clearData();
				}
				if(data != null && data.size() > 0){
					mAdapter.addData(data);
					// Runs only once. For example, page 1 with 20 items and totalpage 5 gives a
					// total of 100, so after page 5 the window starts at 100 and isEnd removes the
					// footer.
					if(totalPage <= 0 && infoAndContent.totalpage > 0){
						totalPage = infoAndContent.totalpage;
						setTotalSize( data.size() * totalPage);
					}
					// Each accepted page moves the base window forward by one page, and requestNum
					// now names the next page.
					if(requestNum <= totalPage){
						requestNum ++;
						setLoadResult(true);
					}
				}else{
					// An empty first page shows the no-data text. An empty later page still counts
					// as a successful load.
					if(requestNum == 1){
						mNoData.setVisibility(View.VISIBLE);
					}else{
						setLoadResult(true);
					}
				}
			}else{
				if(requestNum == 1){
					mNoData.setVisibility(View.VISIBLE);
				}else{
					setLoadResult(true);
				}
			}
			// The two personal feeds replace the no-data text with their own prompts.
			if(requestCode == 115){
				mNoData.setText("您还没有支持过他人的互助请求呢\n去支持一个吧！");
			}
			if(requestCode == 116){
				mNoData.setText("您还没有申请过互助呢，去申请一个？");
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onError(int method, int statusCode) {
		swipeRefreshLayout.setRefreshing(false);
		mProgress.setVisibility(View.GONE);
		mNoData.setVisibility(View.GONE);
		// Status 610 only removes the footer. Any other status shows the generic no-data text.
		if(statusCode == 610){
			if (mList != null && mFooterView != null) {
				mList.removeFooterView(mFooterView);
			}
		}else{
			mNoData.setVisibility(View.VISIBLE);
			mNoData.setText(getResources().getString(R.string.no_data));
		}
		// The failed load keeps the window unchanged and shows the footer's retry text. mNoData is
		// made visible in every case, and tapping it retries through the base onClick.
		setLoadResult(false);
		mNoData.setVisibility(View.VISIBLE);
	}
	
	public void setTotalSize(int size) {
		// Non-positive sizes are ignored, which keeps the 500 default or an earlier value.
		if (size > 0) {
			mTotalSize = size;
		}
	}

	@Override
	public void update(Observable observable, Object data) {

	}

	@Override
	public void doLazyload() {
		mNoData.setVisibility(View.GONE);
		mProgress.setVisibility(View.VISIBLE);
		switch (requestCode) {
		case 112:
			MarketAPI.getHotHelpList(getActivity(), this,"hot", requestNum);
			break;
		case 113:
			MarketAPI.getTimeHelpList(getActivity(), this,"dateline", requestNum);
			break;
		case 114:
			MarketAPI.getMoneyHelpList(getActivity(), this,"supportamount", requestNum);
			break;
		case 115:
			MarketAPI.getMySupportHelpList(getActivity(), this,mSession.getToken(), requestNum);
			break;
		case 116:
			MarketAPI.getMyApplyHelpList(getActivity(), this,mSession.getToken(), requestNum);
			break;
		default:
			break;
		}
	}
	
	public void setRequestCode(int code) {
		requestCode = code;
	}
	
	
	@Override
	protected int getItemCount() {
		return mTotalSize;
	}

	@Override
	public MutualHelpAdapter doInitListAdapter() {
		// Replaces the adapter made in initView. The base class calls this after doInitView, so
		// this instance is the one onSuccess fills.
		mAdapter = new MutualHelpAdapter(getActivity(), null);
		return mAdapter;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions map straight to adapter rows, because the list has only a footer and that
		// footer is added as not selectable.
		if (mAdapter.getItem(position) != null) {
			HelpInfo helpInfo = (HelpInfo)mAdapter.getItem(position);
			Bundle data = new Bundle();
			data.putString("id", helpInfo.getId());
			Utils.toOtherClass(getActivity(), HelpDetailActivity.class,data);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Stops the refresh spinner so it is not left running when the fragment comes back.
		if(swipeRefreshLayout != null){
			swipeRefreshLayout.setRefreshing(false);
			swipeRefreshLayout.destroyDrawingCache();
			swipeRefreshLayout.clearAnimation();
		}
	}
}
