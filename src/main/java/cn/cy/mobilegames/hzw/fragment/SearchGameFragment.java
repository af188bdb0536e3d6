/*
 * Shows app and game search results as a list inside the search screen. The base lazy-load
 * fragment drives setup: doInitView inflates the layout once, doInitListAdapter builds the
 * adapter, and results arrive through the request callbacks. onSuccess replaces the rows and
 * onError clears them. A tap on a row opens the detail screen with that row's id and title.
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
import cn.cy.mobilegames.hzw.activity.SearchActivity;
import cn.cy.mobilegames.hzw.activity.SoftDetailActivity;
import cn.cy.mobilegames.hzw.adapter.AppListAdapter;
import cn.cy.mobilegames.hzw.util.LoadingDrawable;
import cn.cy.mobilegames.hzw.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 类名称：SearchGameFragment 搜索软件与游戏
 */
public class SearchGameFragment extends LazyloadFragment implements ApiAsyncTask.ApiRequestListener, AdapterView.OnItemClickListener, View.OnClickListener {
	private SearchActivity activity;
	private SearchGameFragment fragment;
	private FrameLayout mLoading;
	private TextView mNoData;
	private ProgressBar mProgress;
	private AppListAdapter mAdapter;

	@Override
	public void onCreate(Bundle saveBundleState) {
		activity = (SearchActivity) getActivity();
		fragment = this;
		super.onCreate(saveBundleState);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Rows with no backing map are ignored. For a map row, p_id and title are read with
		// toString, so both keys must be present or the tap throws NullPointerException.
		if (mAdapter.getItem(position) != null) {
			@SuppressWarnings("unchecked")
			HashMap<String, Object> item = (HashMap<String, Object>) mAdapter.getItem(position);
			Bundle bundle = new Bundle();
			bundle.putString("appid", item.get("p_id").toString());
			bundle.putString("appname", item.get("title").toString());
			Utils.toOtherClass(getActivity(), SoftDetailActivity.class, bundle);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(int method, Object obj) {
		// All three indicators are hidden first, so a method code not handled below still leaves
		// no spinner or footer showing.
		mProgress.setVisibility(View.GONE);
		mNoData.setVisibility(View.GONE);
		mFooterView.setVisibility(View.GONE);
		switch (method) {
		case 76:
			if (obj != null) {
				// The adapter is cleared before rows are added, so each search replaces the
				// previous results instead of appending to them. A null response, or a parsed list
				// that is null or empty, shows the no-data text instead.
				ArrayList<HashMap<String, Object>> list = ApiResponseFactory.parseAppList((List) obj, getActivity());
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
		mNoData.setVisibility(View.VISIBLE);
		mFooterView.setVisibility(View.GONE);
		if (mAdapter != null) {
			mAdapter.clearData();
		}
		// Status code 610 also takes the footer out of the list entirely. Any other code only
		// leaves the no-data text visible.
		if (statusCode == 610) {
			if (mList != null && mFooterView != null) {
				mList.removeFooterView(mFooterView);
			}
		} else {
			mNoData.setVisibility(View.VISIBLE);
		}
		setLoadResult(false);
	}

	@Override
	public boolean doInitView(Bundle saveInstanceState) {
		// The inflated view is cached and reused when the view is recreated. It is detached from
		// its old parent first, because Android throws if a view that already has a parent is
		// added again.
		if (view == null) {
			view = getActivity().getLayoutInflater().inflate(R.layout.common_list_view, null);
			initView(inflater, view);
		}
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		lazyload();
		return true;
	}

	@Override
	public void doLazyload() {
	}

	@Override
	public AppListAdapter doInitListAdapter() {
		mAdapter = new AppListAdapter(getActivity(), mList, null, R.layout.soft_item_view, //
				new String[] { "icon_url", "title", "download_count", "app_size", "ratings_count", "product_download" }, //
				new int[] { R.id.soft_logo, R.id.soft_name, R.id.bottom_left, R.id.bottom_center, R.id.soft_rating_bar, R.id.download_btn });
		mAdapter.setProductList();
		return mAdapter;
	}
	
	private void initView(LayoutInflater inflater, View view) {
		// The loading frame holds both the progress bar and the no-data text. As the list's empty
		// view, it shows only while the adapter has no rows.
		mList = (ListView) view.findViewById(android.R.id.list);
		mLoading = (FrameLayout) view.findViewById(R.id.loading);
		mProgress = (ProgressBar) mLoading.findViewById(R.id.progressbar);
		mProgress.setIndeterminateDrawable(new LoadingDrawable(getActivity()));
		mProgress.setVisibility(View.VISIBLE);
		mNoData = (TextView) mLoading.findViewById(R.id.no_data);
		mNoData.setText("没有相关内容");
		mNoData.setOnClickListener(this);
		mList.setEmptyView(mLoading);
		mList.setOnItemClickListener(this);
	}
	
	public void clearData(){
		if (mAdapter != null) {
			mAdapter.clearData();
		}
	}
}
