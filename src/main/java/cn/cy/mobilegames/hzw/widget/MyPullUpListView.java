/*
 * A ListView that adds a loading footer and reports when the user stops scrolling at the very
 * bottom. The owner can then fetch more rows through the callback set with
 * setMyPullUpListViewCallBack. The footer is hidden while every row fits on screen, and otherwise
 * loading() and complete() show or hide it. Scroll events reach both listener methods because the
 * list registers itself as its own scroll listener.
 */
package cn.cy.mobilegames.hzw.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;

import cn.cy.mobilegames.hzw.R;
import cn.cy.mobilegames.hzw.util.LoadingDrawable;

public class MyPullUpListView extends ListView implements AbsListView.OnScrollListener {
	private View footerView = null;
	protected ProgressBar mFooterLoading;
	private int firstVisibleItem;
	private Context context;
	public MyPullUpListView(Context context) {
		super(context);
		this.context = context;
		initListView();
	}

	public MyPullUpListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initListView();
	}

	private void initListView() {
		this.setOnScrollListener(this);
		this.setFooterDividersEnabled(false);
		initBottomView();
		// The footer starts hidden until loading() shows it.
		complete();
	}
	/**
	 * 添加底部加载提示布局
	 */
	public void initBottomView() {
		// 设置底部（加载提示布局）
		if (footerView == null) {
			// Inflated only once; later calls reuse this same view.
			footerView = LayoutInflater.from(context).inflate(R.layout.loading,null);
			footerView.setBackgroundResource(R.drawable.btn_press_gray);
			mFooterLoading = (ProgressBar) footerView.findViewById(R.id.progressbar);
			mFooterLoading.setIndeterminateDrawable(new LoadingDrawable(context.getApplicationContext()));
			mFooterLoading.setVisibility(View.VISIBLE);
			// 去掉与页面自身加载布局相同的 id, 否则页面的 findViewById 会先找到这里的视图
			footerView.findViewById(R.id.no_data).setId(View.NO_ID);
			mFooterLoading.setId(View.NO_ID);
			footerView.setId(View.NO_ID);
		}
		this.addFooterView(footerView);
		
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& firstVisibleItem != 0) {
			if (view.getLastVisiblePosition() == view.getCount() - 1) {// 滑到最底部
				if (myPullUpListViewCallBack != null) {
					myPullUpListViewCallBack.scrollBottomState();
				}
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.firstVisibleItem = firstVisibleItem;
		// 全部条目可见时隐藏底部布局
		if (footerView != null) {
			// Equal counts mean every row, footer included, fits on screen, so the loading prompt
			// is hidden.
			if (visibleItemCount == totalItemCount) {
				footerView.setVisibility(View.GONE);
				mFooterLoading.setVisibility(View.GONE);
			} else {
				mFooterLoading.setVisibility(View.VISIBLE);
				footerView.setVisibility(View.VISIBLE);
			}
		}
	}

	public interface MyPullUpListViewCallBack {
		void scrollBottomState();
	}

	private MyPullUpListViewCallBack myPullUpListViewCallBack;

	public void setMyPullUpListViewCallBack(
			MyPullUpListViewCallBack pullUpListViewCallBack) {
		myPullUpListViewCallBack = pullUpListViewCallBack;
	}
	
	/**
	 * Needs footerView and mFooterLoading, which the constructors create through initBottomView
	 * before calling this.
	 */
	public void complete(){
		
		footerView.setVisibility(View.GONE);
		mFooterLoading.setVisibility(View.GONE);

	}
	
	public void loading(){
		
		footerView.setVisibility(View.VISIBLE);
		mFooterLoading.setVisibility(View.VISIBLE);

	}
	
}
