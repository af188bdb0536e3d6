/*
 * A base fragment for endless lists that load page by page. A subclass builds the view and list in
 * doInitView and supplies an adapter. The adapter calls lazyload, which starts at most one
 * doLazyload at a time. The subclass then reports the outcome through setLoadResult, which moves
 * the page window forward and runs the footer: a spinner while loading, a tap-to-retry text after
 * a failure, and removal once getItemCount is reached.
 */
package cn.cy.mobilegames.hzw.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.cy.mobilegames.hzw.R;
import cn.cy.mobilegames.hzw.Session;
import cn.cy.mobilegames.hzw.util.LoadingDrawable;

/**
 * 消息列表与我申请的互助的分页基类: 与 LazyloadHelpListFragment 相同的分页方式; 子类给出绑定了本分页的适配器。
 */
public abstract class LazyloadPagedListFragment extends Fragment implements View.OnClickListener {

	/**
	 * Both the page size and the first page's end index come from this value.
	 */
	private static final int ITEMS_PER_PAGE = 20;
	
	protected ListView mList;
	protected View view;
	
	protected FrameLayout mFooterView;
	private TextView mFooterNoData;
	private ProgressBar mFooterLoading;
	public LayoutInflater inflater;
	/**
	 * mStartIndex and mEndIndex mark the current page window, inclusive on both ends.
	 */
	private int mStartIndex = 0;
	private int mEndIndex = ITEMS_PER_PAGE - 1;
	private int mItemsPerPage;
	/**
	 * This is true when no load is running; lazyload checks it and setLoadResult sets it back to
	 * true.
	 */
	private boolean mIsLoadOver = true;

	public Session mSession;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The inflater and session are ready before the subclass's onCreateView code runs.
		inflater = (LayoutInflater) getActivity().getSystemService(
				Activity.LAYOUT_INFLATER_SERVICE);
		mSession = Session.get(getActivity());
		super.onCreate(savedInstanceState);
	}
	
	public abstract boolean doInitView(Bundle savedInstanceState);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is built only once, so the list and footer are set up on the first creation
		// only.
		if(view == null){
			// doInitView must assign view and mList and return true. If it returns false, no
			// adapter or footer is attached.
			if(doInitView(savedInstanceState)){
				mItemsPerPage = getItemsPerPage();
				initListView();
			}
		}
		// The kept view may still be attached to the container it had before, and it must be
		// detached before it is returned again.
		ViewGroup parent = (ViewGroup) view.getParent();
		if(parent != null){
			parent.removeView(view);
		}
		return view;
	}
	
	/** 列表的适配器, 其分页回调已指向本页 */
	protected abstract BaseAdapter bindListAdapter();
	
	protected int getItemsPerPage() {
		return ITEMS_PER_PAGE;
	}
	
	/**
	 * The base returns 0, which makes isEnd true after the first successful load unless a subclass
	 * overrides this.
	 */
	protected int getItemCount() {
		return 0;
	}
	
	/**
	 * The list has ended once the next page's start passes the known item total.
	 */
	public boolean isEnd() {
		return mStartIndex >= getItemCount();
	}

	public boolean isLoadOver() {
		return mIsLoadOver;
	}

	public void lazyload() {
		// Only one load runs at a time; the flag is reset by setLoadResult.
		if (mIsLoadOver) {
			mIsLoadOver = false;
			doLazyload();
		}
	}
	
	public abstract void doLazyload();
	
	/**
	 * With 20 per page the window starts at 0..19. One success moves it to 20..39 and a second to
	 * 40..59. If getItemCount then returns 35, isEnd holds because 40 is at least 35, and the
	 * footer is removed.
	 */
	public void setLoadResult(boolean isLoadSuccess) {
		mIsLoadOver = true;
		if (isLoadSuccess){
			mStartIndex = mEndIndex + 1;
			mEndIndex += mItemsPerPage;
			// After a success the footer goes back to its spinner, in case a retry text was
			// showing.
			mFooterLoading.setVisibility(View.VISIBLE);
			mFooterNoData.setVisibility(View.GONE);
			if (isEnd()) {
				mList.removeFooterView(mFooterView);
			}
		}else{
			// On failure the retry text replaces the spinner, and tapping it leads to onClick.
			mFooterLoading.setVisibility(View.GONE);
			mFooterNoData.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Only the window goes back to the first page; the load flag and the footer are left as they
	 * are.
	 */
	public void resetData() {
		mStartIndex = 0;
		mEndIndex = ITEMS_PER_PAGE - 1;
	}
	
	private void initListView() {
		BaseAdapter mAdapter = bindListAdapter();
		// The footer is added before setAdapter, since older ListView versions only accept footers
		// added before the adapter. It is passed as not selectable.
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

	/**
	 * A retry shows the spinner again and loads the same page, because the window moves only on
	 * success.
	 */
	@Override
	public void onClick(View view) {
		mFooterLoading.setVisibility(View.VISIBLE);
		mFooterNoData.setVisibility(View.GONE);
		doLazyload();
	}
}
