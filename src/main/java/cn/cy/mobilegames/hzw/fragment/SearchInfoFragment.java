/*
 * Lists news search results and opens an article screen when a row is tapped. The base lazy-load
 * fragment builds the view and the adapter. The request callbacks then replace the rows on
 * success, or clear them and show the no-data text on failure.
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
import cn.cy.mobilegames.hzw.activity.InfoContentActivity;
import cn.cy.mobilegames.hzw.activity.SearchActivity;
import cn.cy.mobilegames.hzw.adapter.InfoItemAdapters;
import cn.cy.mobilegames.hzw.adapter.LazyLoadtAdapter;
import cn.cy.mobilegames.hzw.util.LoadingDrawable;
import cn.cy.mobilegames.hzw.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 类名称：SearchInfoFragment 搜索资讯
 */
public class SearchInfoFragment extends LazyloadFragment implements ApiAsyncTask.ApiRequestListener, AdapterView.OnItemClickListener, View.OnClickListener {
	private SearchActivity activity;
	private SearchInfoFragment fragment;
	private FrameLayout mLoading;
	private TextView mNoData;
	private ProgressBar mProgress;
	private InfoItemAdapters mAdapter;
	

	@Override
	public void onCreate(Bundle saveBundleState) {
		// The cast assumes the host is a SearchActivity; any other host throws ClassCastException
		// here.
		activity = (SearchActivity) getActivity();
		fragment = this;
		super.onCreate(saveBundleState);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(int method, Object obj) {
		// The spinner, no-data text and footer are hidden before the method switch, so codes other
		// than 76 end with nothing shown but the existing rows.
		mProgress.setVisibility(View.GONE);
		mNoData.setVisibility(View.GONE);
		mFooterView.setVisibility(View.GONE);
		switch (method) {
		case 76:
			if (obj != null) {
				// Clearing first makes each response replace the old results. A null response, or
				// an empty parsed list, shows the no-data text.
				ArrayList<HashMap<String, Object>> list = ApiResponseFactory.parseInfoList((List) obj, getActivity());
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
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		@SuppressWarnings("unchecked")
		HashMap<String, Object> item = (HashMap<String, Object>) mAdapter.getItem(position);
		Bundle bundle = new Bundle();
		bundle.putString("appid", item.get("p_id").toString());
		bundle.putString("appname", item.get("content").toString());
		Utils.toOtherClass(getActivity(), InfoContentActivity.class, bundle);
	}

	@Override
	public boolean doInitView(Bundle saveInstanceState) {
		if (view == null) {
			// Inflated once and cached. Later calls reuse it after detaching it from any old
			// parent, which Android requires before the view can be attached again.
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
	public LazyLoadtAdapter doInitListAdapter() {
		// Five keys map to five view ids by index. dateline goes to center_left, viewnum to
		// center_right, and content to bottom_left.
		mAdapter = new InfoItemAdapters(activity, mList, null, R.layout.soft_item_views, //
				new String[] { "icon_url", "title", "dateline", "viewnum", "content", }, //
				new int[] { R.id.soft_logo, R.id.soft_name, R.id.center_left, R.id.center_right, R.id.bottom_left });
		return mAdapter;
	}
	
	private void initView(LayoutInflater inflater, View view) {
		mList = (ListView) view.findViewById(android.R.id.list);
		mLoading = (FrameLayout) view.findViewById(R.id.loading);
		mProgress = (ProgressBar) mLoading.findViewById(R.id.progressbar);
		mProgress.setIndeterminateDrawable(new LoadingDrawable(getActivity()));
		mProgress.setVisibility(View.VISIBLE);
		mNoData = (TextView) mLoading.findViewById(R.id.no_data);
		mNoData.setText("没有相关资讯.");
		mNoData.setOnClickListener(this);
		mList.setEmptyView(mLoading);
		mList.setOnItemClickListener(this);
	}
	
	public void clearData(){
		// Safe to call before doInitListAdapter has run, since mAdapter stays null until then.
		if (mAdapter != null) {
			mAdapter.clearData();
		}
	}
}
