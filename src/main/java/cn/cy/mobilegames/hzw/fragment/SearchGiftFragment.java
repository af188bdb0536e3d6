/*
 * Lists gift-pack search results and opens a gift's detail screen when a row is tapped. As in the
 * sibling search fragments, the base lazy-load fragment calls doInitView and doInitListAdapter,
 * and the request callbacks fill or clear the adapter. Its onItemClick, unlike theirs, offsets the
 * tapped position by the list's header count.
 */
package cn.cy.mobilegames.hzw.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.cy.mobilegames.hzw.ApiAsyncTask;
import cn.cy.mobilegames.hzw.ApiResponseFactory;
import cn.cy.mobilegames.hzw.R;
import cn.cy.mobilegames.hzw.activity.GiftContentActivity;
import cn.cy.mobilegames.hzw.activity.SearchActivity;
import cn.cy.mobilegames.hzw.adapter.GiftBaseAdapter;
import cn.cy.mobilegames.hzw.adapter.LazyLoadtAdapter;
import cn.cy.mobilegames.hzw.util.LoadingDrawable;
import cn.cy.mobilegames.hzw.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 类名称：SearchGiftFragment 搜索程序礼包
 */
public class SearchGiftFragment extends LazyloadFragment implements ApiAsyncTask.ApiRequestListener, AdapterView.OnItemClickListener, View.OnClickListener {
	protected SearchActivity activity;
	protected SearchGiftFragment fragment;
	protected FrameLayout mLoading;
	protected TextView mNoData;
	protected ProgressBar mProgress;
	protected GiftBaseAdapter mAdapter;

	@Override
	public void onCreate(Bundle saveBundleState) {
		activity = (SearchActivity) getActivity();
		fragment = this;
		super.onCreate(saveBundleState);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// ListView positions count header rows, but adapter indices do not. For example, with one
		// header, a tap at position 3 reads adapter item 2. With no header, the position is used
		// as is.
		int headCount = mList.getHeaderViewsCount();
		if (mAdapter.getItem(position) != null) {
			Object object = mAdapter.getItem(headCount > 0 ? position - headCount : position);
			// Only map rows open the detail screen. pack_id, title and is_get each pass through
			// Utils.checkEmpty before going into the bundle.
			if (object instanceof HashMap<?, ?>) {
				@SuppressWarnings("unchecked")
				HashMap<String, Object> item = (HashMap<String, Object>) object;
				Bundle bundle = new Bundle();
				bundle.putString("appid", Utils.checkEmpty(item.get("pack_id")));
				bundle.putString("appname", Utils.checkEmpty(item.get("title")));
				bundle.putString("is_get", Utils.checkEmpty(item.get("is_get")));
				Utils.toOtherClass(activity, GiftContentActivity.class, bundle);
			}
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(int method, Object obj) {
		mProgress.setVisibility(View.GONE);
		mNoData.setVisibility(View.GONE);
		mFooterView.setVisibility(View.GONE);
		switch (method) {
		// For method 76 the parsed gift list replaces the adapter contents. Any other method code
		// only hides the indicators above.
		case 76:
			if (obj != null) {
				ArrayList<HashMap<String, Object>> list = ApiResponseFactory.parseGiftList((List) obj, getActivity());
				mAdapter.clearData();
				if (list == null || list.size() == 0) {
					mNoData.setVisibility(View.VISIBLE);
				} else {
					mAdapter.addData(list);
				}
			} else {
				mNoData.setVisibility(View.VISIBLE);
			}
			break;
		}
	}

	@Override
	public void onError(int method, int statusCode) {
		mProgress.setVisibility(View.GONE);
		if (mAdapter != null) {
			mAdapter.clearData();
		}
		// Both branches leave the no-data text visible. Code 610 additionally removes the footer
		// view from the list.
		if (statusCode == 610) {
			mNoData.setVisibility(View.VISIBLE);
			if (mList != null && mFooterView != null) {
				mList.removeFooterView(mFooterView);
			}
		} else {
			mNoData.setVisibility(View.VISIBLE);
		}
		// Reports the failed load to the base fragment.
		setLoadResult(false);
	}

	@Override
	public boolean doInitView(Bundle saveInstanceState) {
		if (view == null) {
			view = getActivity().getLayoutInflater().inflate(R.layout.common_list_view, null);
			initView(inflater, view);
		}
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		// lazyload runs only after the view exists. doLazyload here is empty, so rows come only
		// from onSuccess.
		lazyload();
		return true;
	}

	@Override
	public void doLazyload() {
	}

	@Override
	public LazyLoadtAdapter doInitListAdapter() {
		// Data keys and view ids pair up by index. For example, address goes to center_left,
		// end_time to bottom_left, and is_get to down_btn.
		mAdapter = new GiftBaseAdapter(getActivity(), mList, null, R.layout.soft_item_view,//
				new String[] { "icon_url", "title", "address", "end_time", "gift_nums", "is_get" }, //
				new int[] { R.id.soft_logo, R.id.soft_name, R.id.center_left, R.id.bottom_left, R.id.bottom_center, R.id.down_btn });
		return mAdapter;
	}
	
	private void initView(LayoutInflater inflater, View view) {
		mList = (ListView) view.findViewById(android.R.id.list);
		mLoading = (FrameLayout) view.findViewById(R.id.loading);
		mProgress = (ProgressBar) mLoading.findViewById(R.id.progressbar);
		mProgress.setIndeterminateDrawable(new LoadingDrawable(getActivity()));
		mProgress.setVisibility(View.VISIBLE);
		mNoData = (TextView) mLoading.findViewById(R.id.no_data);
		mNoData.setText("没有相关的礼包信息");
		// The loading frame becomes visible automatically whenever the adapter is empty.
		mList.setEmptyView(mLoading);
		mList.setOnItemClickListener(this);
	}
	
	public void clearData(){
		// mAdapter is only assigned in doInitListAdapter, so the check covers calls made before
		// the list is built.
		if (mAdapter != null) {
			mAdapter.clearData();
		}
	}
}
