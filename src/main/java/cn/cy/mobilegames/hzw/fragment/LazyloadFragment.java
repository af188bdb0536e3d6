/*
 * Abstract base for a list fragment that loads pages on demand behind a footer showing either a
 * spinner or a retry text. The adapter calls lazyload, which runs the subclass's doLazyload only
 * when no load is pending. The subclass reports back through setLoadResult or setNoMoreResult,
 * which clear the pending flag and move the window of item indexes forward by one page. isEnd
 * compares the window start with getItemCount to decide when the footer is removed. The view is
 * built once and reused across onCreateView calls.
 */
package cn.cy.mobilegames.hzw.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.cy.mobilegames.hzw.R;
import cn.cy.mobilegames.hzw.Session;
import cn.cy.mobilegames.hzw.adapter.AppListAdapter;
import cn.cy.mobilegames.hzw.adapter.LazyLoadtAdapter;
import cn.cy.mobilegames.hzw.util.ImageLoaderUtil;
import cn.cy.mobilegames.hzw.util.LoadingDrawable;

public abstract class LazyloadFragment extends Fragment implements AppListAdapter.LazyloadListener, View.OnClickListener{

	protected static final int ITEMS_PER_PAGE = 20;
	
	protected ListView mList;
	protected View view;
	
	protected FrameLayout mFooterView;
	private TextView mFooterNoData;
	private ProgressBar mFooterLoading;
	public LayoutInflater inflater;
	public ImageLoaderUtil imageLoader;
	protected int mStartIndex = 0;
	/**
	 * Field initializers run during construction, so an override of getItemsPerPage must not rely
	 * on subclass fields.
	 */
	protected int mEndIndex = getItemsPerPage() - 1;
	private int mItemsPerPage;
	/**
	 * True when no load is pending. lazyload clears it, and the result methods set it again.
	 */
	private boolean mIsLoadOver = true;

	public Session mSession;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		imageLoader = ImageLoaderUtil.getInstance(getActivity());
		inflater = (LayoutInflater) getActivity().getSystemService(
				Activity.LAYOUT_INFLATER_SERVICE);
		mSession = Session.get(getActivity());
		super.onCreate(savedInstanceState);
	}
	
	public abstract boolean doInitView(Bundle savedInstanceState);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// doInitView must assign view. The page size, list and footer are set up only when it
		// returns true.
		if(view == null){
			if(doInitView(savedInstanceState)){
				mItemsPerPage = getItemsPerPage();
				initListView();
			}
		}
		// A cached view may still be attached to an earlier container, so it is detached before
		// being returned.
		ViewGroup parent = (ViewGroup) view.getParent();
		if(parent != null){
			parent.removeView(view);
		}
		return view;
	}
	
	protected void doInitHeaderViewOrFooterView() {

	}

	public abstract LazyLoadtAdapter doInitListAdapter();
	
	protected int getItemsPerPage() {
		return ITEMS_PER_PAGE;
	}
	
	protected int getItemCount() {
		// The default of 0 makes isEnd true from the start, so unless a subclass overrides this,
		// the first successful page removes the footer.
		return 0;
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
	
	public abstract void doLazyload();
	
	public void setLoadResult(boolean isLoadSuccess) {
		mIsLoadOver = true;
		if (isLoadSuccess){
			// With 20 items per page, the window 0–19 becomes 20–39.
			mStartIndex = mEndIndex + 1;
			mEndIndex += mItemsPerPage;
			mFooterLoading.setVisibility(View.VISIBLE);
			mFooterNoData.setVisibility(View.GONE);
			if (isEnd()) {
				mList.removeFooterView(mFooterView);
			}
		}else{
			// A failure keeps the window unchanged and swaps the spinner for the retry text.
			mFooterLoading.setVisibility(View.GONE);
			mFooterNoData.setVisibility(View.VISIBLE);
		}
	}
	
	public void setNoMoreResult(boolean noMoreResult) {
		mIsLoadOver = true;
		if (noMoreResult) {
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
	
	public void reset() {
		mStartIndex = 0;
		mEndIndex = getItemsPerPage() - 1;
		// The list adapter is a HeaderViewListAdapter while a footer is present; the underlying
		// adapter is cleared and set again.
		LazyLoadtAdapter mAdapter = mList.getAdapter() instanceof HeaderViewListAdapter
				? (LazyLoadtAdapter) ((HeaderViewListAdapter)mList.getAdapter()).getWrappedAdapter()
				: (LazyLoadtAdapter) mList.getAdapter();
		mAdapter.clearData();
		// Setting the adapter again makes the list rebuild from the cleared data.
		mList.setAdapter(mAdapter);
	}
	
	private void initListView() {
		LazyLoadtAdapter mAdapter = doInitListAdapter();
		mAdapter.setLazyloadListener(this);
		doInitHeaderViewOrFooterView();
		// The footer is added before setAdapter, so the list wraps the adapter in a
		// HeaderViewListAdapter. Being not selectable, the footer sends no item clicks.
		mList.addFooterView(createFooterView(), null, false);
		mList.setAdapter(mAdapter);
	}

	private View createFooterView() {
		mFooterView = (FrameLayout) inflater.inflate(R.layout.loading, mList, false);
		mFooterView.setBackgroundResource(R.drawable.btn_press_gray);
		mFooterLoading = (ProgressBar) mFooterView.findViewById(R.id.progressbar);
		mFooterLoading.setIndeterminateDrawable(new LoadingDrawable(getActivity()));
		mFooterLoading.setVisibility(View.VISIBLE);
		mFooterNoData = (TextView) mFooterView.findViewById(R.id.no_data);
		mFooterNoData.setOnClickListener(this);
		mFooterNoData.setVisibility(View.GONE);
		return mFooterView;
	}

	@Override
	public void onClick(View view) {
		mFooterLoading.setVisibility(View.VISIBLE);
		mFooterNoData.setVisibility(View.GONE);
		// Retry calls doLazyload directly instead of going through lazyload's pending check.
		doLazyload();
	}
}
