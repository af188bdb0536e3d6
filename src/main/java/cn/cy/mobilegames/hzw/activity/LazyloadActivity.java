/*
 * Base for list screens that fetch rows page by page. onCreate asks the subclass for its views
 * through doInitView and, when that returns true, attaches a loading footer and the subclass's
 * adapter, which calls lazyload when it needs more rows. lazyload starts doLazyload only when no
 * load is running. The subclass then reports through setLoadResult or setNoMoreResult, which
 * allows loading again, moves the indexes one page forward on success and removes the footer once
 * isEnd holds. A failed load turns the footer into a retry text that onClick handles.
 */
package cn.cy.mobilegames.hzw.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.cy.mobilegames.hzw.R;
import cn.cy.mobilegames.hzw.adapter.AppListAdapter;
import cn.cy.mobilegames.hzw.adapter.LazyLoadtAdapter;
import cn.cy.mobilegames.hzw.util.LoadingDrawable;

/**
 * 一个带列表视图的activity。
 * 做的主要工作是
 * 1.当列表拉到最后的时候，自动调用加载。
 * 2.由子类通过doInitListAdapter创建真正的listAdapter。
 */
public abstract class LazyloadActivity extends BaseActivity 
	implements AppListAdapter.LazyloadListener, View.OnClickListener{
	protected static final int ITEMS_PER_PAGE = 20;
	protected FrameLayout mFooterView;
	private ProgressBar mFooterLoading;
	private TextView mFooterNoData;
	private int mItemsPerPage;
	private int mStartIndex = 0;
	/**
	 * Computed during construction from getItemsPerPage; with the default of 20, the first page
	 * covers indexes 0 to 19.
	 */
	private int mEndIndex = getItemsPerPage() - 1;
	protected ListView mList;
	
	/**
	 * True while no load is running. lazyload clears it and setLoadResult or setNoMoreResult sets
	 * it again, so a second load cannot start while one is running.
	 */
	private boolean mIsLoadOver = true;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		if (doInitView(savedInstanceState)) {
			mItemsPerPage = getItemsPerPage();
			initListView();
		}
	}
	/**
	 * 做一些初始化的工作。在返回true的情况下，初始化列表视图。
	 * @param savedInstanceState 从父类继承过来的参数
	 * @return true，如果你的界面是使用listview作为主要组件的话
	 */
	public abstract boolean doInitView(Bundle savedInstanceState);
	
	public abstract LazyLoadtAdapter doInitListAdapter();
	
	/**
	 * 用来初始化HeaderView或FooterView
	 */
	protected void doInitHeaderViewOrFooterView(){};
	
	/**
	 * 这个函数的实现不做要求，關鍵是setLoadResult方法的调用。
	 * 最终完成数据的加载后，必须调用setLoadResult方法。
	 */
	public abstract void doLazyload();
	
	protected int getItemsPerPage() {
		return ITEMS_PER_PAGE;
	}
	
	/**
	 * Total row count used by isEnd. The default of 0 makes isEnd true from the start, so paging
	 * continues only when a subclass overrides it.
	 */
	protected int getItemCount() {
		return 0;
	}

	@Override
	public boolean isEnd() {
		return mStartIndex >= getItemCount();
	}

	@Override
	public boolean isLoadOver() {
		return mIsLoadOver;
	}

	@Override
	public void lazyload() {
		if (mIsLoadOver) {
			mIsLoadOver = false;
			doLazyload();
		}
	}
	/**
	 * 设置数据加载结果
	 * @param isLoadSuccess true 数据加载正确。
	 */
	public void setLoadResult(boolean isLoadSuccess) {
		mIsLoadOver = true;
		 
		if (isLoadSuccess) {
			// From start 0, end 19 and 20 per page, this moves to start 20, end 39; isEnd then
			// compares 20 with getItemCount.
			mStartIndex = mEndIndex + 1;
			mEndIndex += mItemsPerPage;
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
	 * 
	 * @param noMoreResult true，后台返回数据为空。
	 * 					   false，则起始点移到终点+1，终点+页容量
	 */
	public void setNoMoreResult(boolean noMoreResult) {
		mIsLoadOver = true;
		if (noMoreResult) {
			// Removes the footer without moving the indexes, so the footer can no longer request
			// another page.
			mList.removeFooterView(mFooterView);
		} else {
			mStartIndex = mEndIndex + 1;
			mEndIndex += mItemsPerPage;
			mFooterLoading.setVisibility(View.VISIBLE);
			mFooterNoData.setVisibility(View.GONE);
			if (isEnd()) {
				mList.removeFooterView(mFooterView);
			}
		}
	}
	
	
	
	public int getStartIndex() {
		return mStartIndex;
	}
	public int getEndIndex() {
		return mEndIndex;
	}
	public void setEndIndex(int index) {
		mEndIndex = index;
	}
	public void setItemPerPage(int itemPerPage) {
		mItemsPerPage = itemPerPage;
	}
	public void reset() {
		mStartIndex = 0;
		// The end index is rebuilt from getItemsPerPage, not from a value given to setItemPerPage.
		mEndIndex = getItemsPerPage() - 1;
		// Because a footer was added, the list wraps the adapter in a HeaderViewListAdapter, so
		// the cast has to unwrap it to reach the subclass adapter.
		LazyLoadtAdapter adapter = 
				(LazyLoadtAdapter) ((HeaderViewListAdapter) mList.getAdapter()).getWrappedAdapter();
		adapter.clearData();
	}
	
	private void initListView() {
		// doInitView must have assigned mList before this runs.
		LazyLoadtAdapter adapter = doInitListAdapter();
		adapter.setLazyloadListener(this);
		doInitHeaderViewOrFooterView();
		// The footer is added before setAdapter, as older ListView versions require; false makes
		// the footer row not selectable.
		mList.addFooterView(createFooterView(), null, false);
		mList.setAdapter(adapter);
	}
	
	private View createFooterView() {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mFooterView = (FrameLayout) inflater.inflate(R.layout.loading, mList, false);
		mFooterView.setBackgroundResource(R.drawable.btn_press_gray);
		mFooterLoading = (ProgressBar) mFooterView.findViewById(R.id.progressbar);
		mFooterLoading.setIndeterminateDrawable(new LoadingDrawable(getApplicationContext()));
		mFooterLoading.setVisibility(View.VISIBLE);
		mFooterNoData = (TextView) mFooterView.findViewById(R.id.no_data);
		mFooterNoData.setOnClickListener(this);
		mFooterNoData.setVisibility(View.GONE);
		return mFooterView;
	}
	@Override
	public void onClick(View v) {
		// Retry goes through lazyload, which checks and clears mIsLoadOver.
		mFooterLoading.setVisibility(View.VISIBLE);
		mFooterNoData.setVisibility(View.GONE);
		lazyload();
	}
}
