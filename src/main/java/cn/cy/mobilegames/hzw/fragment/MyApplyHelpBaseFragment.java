/*
 * Shows a pull-to-refresh, page-by-page list of the user's own help applications and opens the
 * detail screen for a tapped item. The base class drives loading through doLazyload, which asks
 * MarketAPI for page requestNum when requestCode is 116; the result comes back through onSuccess
 * or onError. onSuccess parses the JSON content into HelpInfo items, clears the adapter on page 1,
 * appends later pages and advances requestNum. totalPage and mTotalSize feed the base class
 * through getItemCount. setRequestCode must be called before loading, since any other code leaves
 * doLazyload without a request.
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
import cn.cy.mobilegames.hzw.adapter.MyApplyHelpAdapter;
import cn.cy.mobilegames.hzw.model.HelpInfo;
import cn.cy.mobilegames.hzw.model.InfoAndContent;
import cn.cy.mobilegames.hzw.util.JsonMananger;
import cn.cy.mobilegames.hzw.util.LoadingDrawable;
import cn.cy.mobilegames.hzw.util.Utils;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class MyApplyHelpBaseFragment extends LazyloadMyApplyHelpFragment
		implements ApiAsyncTask.ApiRequestListener, Observer, AdapterView.OnItemClickListener {
	private MyApplyHelpAdapter mAdapter;
	private FrameLayout mLoading;
	public int totalPage;
	public int requestNum = 1;
	public TextView mNoData;
	public ProgressBar mProgress;
	/**
	 * Item count reported by getItemCount until the first non-empty page supplies an estimate
	 * through setTotalSize.
	 */
	public int mTotalSize = 500;
	public int requestCode;
	public boolean isRank = true;
	private SwipeRefreshLayout swipeRefreshLayout;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mSession.addObserver(this);
	}

	@Override
	public boolean doInitView(Bundle savedInstanceState) {
		if (view == null) {
			view = getActivity().getLayoutInflater().inflate(
					R.layout.fragment_help_list, null);
			initView(view);
		}
		// 缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		// lazyload is called on every pass, including when the cached root view is reused.
		lazyload();
		return true;
	
	}

	private void initView(View view) {
		mList = (ListView) view.findViewById(R.id.listview);
		mAdapter = new MyApplyHelpAdapter(getActivity(), null);
		mLoading = (FrameLayout) view.findViewById(R.id.loading);
		mProgress = (ProgressBar) mLoading.findViewById(R.id.progressbar);
		mProgress.setIndeterminateDrawable(new LoadingDrawable(getActivity()));
		mProgress.setVisibility(View.VISIBLE);
		mNoData = (TextView) mLoading.findViewById(R.id.no_data);
		mNoData.setText("没有相关内容");
		 /** 下拉刷新 */
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeLayout);
		mNoData.setOnClickListener(this);
		// The loading frame, with its spinner and no-data text, stands in for the list whenever
		// the adapter has no rows.
		mList.setEmptyView(mLoading);
		mList.setOnItemClickListener(this);
		
          swipeRefreshLayout.setColorSchemeResources(R.color.base_color);
        swipeRefreshLayout.setSize(25);
        swipeRefreshLayout.setProgressViewOffset(false, 0, 100);
            swipeRefreshLayout.setDistanceToTriggerSync(50);
            swipeRefreshLayout.setProgressViewEndTarget(false, 100);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            // Pull-to-refresh restarts from page 1, which makes onSuccess clear the adapter before
            // adding the fresh page; the spinner is stopped in onSuccess or onError.
            public void onRefresh() {
                //若有网络请求，则在网络请求出结果的时候调用 	swipeRefreshLayout.setRefreshing(false);
                requestNum = 1;
				lazyload(); 
            }
        });
		mList.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				 // Refresh is enabled only when the list is at its very top: the first visible row
				 // is position 0 and its top edge sits at 0. An empty list has no children, so
				 // refresh stays disabled then.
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
		// Every response, whatever its method code, first stops the refresh spinner and hides both
		// loading indicators.
		swipeRefreshLayout.setRefreshing(false);
		mProgress.setVisibility(View.GONE);
		mNoData.setVisibility(View.GONE);
		switch (method) {
		case 116:// 我的申请
			if (obj != null && obj instanceof InfoAndContent) {
				InfoAndContent infoAndContent = (InfoAndContent) obj;
				@SuppressWarnings("unchecked")
				List<HelpInfo> data = (List<HelpInfo>) JsonMananger
						.jsonToList(infoAndContent.content, HelpInfo.class);
				if (requestNum == 1) {
					resetData();
					mAdapter.clearData();
				}
				if (data != null && data.size() > 0) {
					mAdapter.addData(data);
					// totalPage is set only while it is still 0 or less, so it comes from the
					// first non-empty response; for example, 10 items with totalpage 5 give
					// totalPage 5 and mTotalSize 10 × 5 = 50.
					if (totalPage <= 0 && infoAndContent.totalpage > 0) {
						totalPage = infoAndContent.totalpage;
						setTotalSize(data.size() * totalPage);
					}
					// With totalPage 5, loading page 1 moves requestNum to 2 and loading page 5
					// moves it to 6; an empty page after that lands in the else branch below and
					// still reports success.
					if (requestNum <= totalPage) {
						requestNum++;
						setLoadResult(true);
					}
				} else {
					// An empty first page shows the no-data text; an empty later page just ends
					// the load as successful.
					if (requestNum == 1) {
						mNoData.setVisibility(View.VISIBLE);
					}else {
						setLoadResult(true);
					}
				}
			}else {
				if (requestNum == 1) {
					mNoData.setVisibility(View.VISIBLE);
				}else {
					setLoadResult(true);
				}
			}
			if(requestCode==116){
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
		if (statusCode == 610) {// 数据全部加载完毕，则移除底部的加载提示
			if (mList != null && mFooterView != null)
				mList.removeFooterView(mFooterView);
		} else {
			mNoData.setVisibility(View.VISIBLE);
			mNoData.setText(getResources().getString(R.string.no_data));
		}
		// Both outcomes, including 610, report an unsuccessful load to the base class.
		setLoadResult(false);
	}

	public void setTotalSize(int size) {
		// Zero or negative sizes are ignored, so mTotalSize keeps its previous value.
		if (size > 0) {
			mTotalSize = size;
		}
	}

	@Override
	public void update(Observable obj, Object data) {

	}

	@Override
	public void doLazyload() {
		mNoData.setVisibility(View.GONE);
		mProgress.setVisibility(View.VISIBLE);
		switch (requestCode) {
		case 116:// 我的申请
			MarketAPI.getMyApplyHelpList(getActivity(), this, mSession.getToken(),
					requestNum);
			break;

		default:
			break;
		}

	}

	public void setRequestCode(int requestCode) {
		this.requestCode = requestCode;
	}

	@Override
	protected int getItemCount() {
		return mTotalSize;
	}

	@Override
	public MyApplyHelpAdapter doInitListAdapter() {
		// Replaces the adapter created in initView; onSuccess and onItemClick use whichever
		// instance mAdapter holds last.
		mAdapter = new MyApplyHelpAdapter(getActivity(), null);
		return mAdapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (mAdapter.getItem(position) != null) {
			HelpInfo helpInfo=(HelpInfo)mAdapter.getItem(position);
			Bundle data = new Bundle();
			// The detail screen receives the item id, and the item's status name under the key
			// "edit".
			data.putString("id", helpInfo.getId());
			data.putInt("edit", helpInfo.getStatusname());
			
			Utils.toOtherClass(getActivity(), HelpDetailActivity.class, data);		
		}
	}
	@Override
	public void onPause() {
		super.onPause();  
		if (swipeRefreshLayout != null) {  
	          
            // Stops the refresh animation so a running spinner is not left on screen when the
            // fragment comes back.
            swipeRefreshLayout.setRefreshing(false);
            swipeRefreshLayout.destroyDrawingCache();  
            swipeRefreshLayout.clearAnimation();  
        }  
	}
}
