/*
 * Paged product-list tab shared by subclasses, which differ only in request code and in whether
 * the category comes from the soft or the game setting. doInitView builds a list whose empty view
 * is a loading frame holding both a spinner and a no-data message, then asks for the first load.
 * doLazyload sends page requestNum to the MarketAPI call chosen by the code. onSuccess appends
 * parsed rows, advances requestNum and reports to the lazy-load base. Errors and empty results
 * show the no-data message.
 */
package cn.cy.mobilegames.hzw.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.cy.mobilegames.hzw.ApiAsyncTask;
import cn.cy.mobilegames.hzw.ApiResponseFactory;
import cn.cy.mobilegames.hzw.MarketAPI;
import cn.cy.mobilegames.hzw.R;
import cn.cy.mobilegames.hzw.activity.SoftDetailActivity;
import cn.cy.mobilegames.hzw.adapter.AppListAdapter;
import cn.cy.mobilegames.hzw.model.ListResult;
import cn.cy.mobilegames.hzw.util.LoadingDrawable;
import cn.cy.mobilegames.hzw.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * GameFragment / SoftFragment 的"推荐/热门/最新"标签页: 请求码 2/3/4 的分页列表(同 ProductListActivity),
 * 分类取宿主存在 Session 里的值,每次加载时读取; 点一行打开 SoftDetailActivity。
 * 接口只有游戏列表,软件页也用它,只是分类取 getCSoftName。
 */
public abstract class GameListBaseFragment extends LazyloadFragment implements ApiAsyncTask.ApiRequestListener, AdapterView.OnItemClickListener, View.OnClickListener {

	private final int requestCode;
	private final boolean soft;
	private FragmentActivity activity;
	private FrameLayout mLoading;
	private ProgressBar mProgress;
	private TextView mNoData;
	private AppListAdapter mAdapter;
	/**
	 * Next page to request, starting at 1. It also decides when the no-data message shows, which
	 * happens only on the first page.
	 */
	private int requestNum = 1;
	private int totalPage = 0;
	/**
	 * Estimated total row count, returned by getItemCount. It stays 0 until the first page with
	 * data arrives.
	 */
	private int mTotalSize = 0;

	protected GameListBaseFragment(int requestCode, boolean soft) {
		this.requestCode = requestCode;
		this.soft = soft;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		activity = getActivity();
		super.onCreate(savedInstanceState);
	}

	@SuppressLint("InflateParams")
	@Override
	public boolean doInitView(Bundle savedInstanceState) {
		// Inflated without a parent, so layout params from the XML root are not applied. The
		// result goes into the inherited view field.
		view = getActivity().getLayoutInflater().inflate(R.layout.common_list_view, null);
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
		lazyload();
		return true;
	}

	@Override
	public void doLazyload() {
		String cate = soft ? mSession.getCSoftName() : mSession.getCateName();
		// A request code other than 2, 3 or 4 sends no request.
		switch (requestCode) {
		case 2:// 推荐
			MarketAPI.getGameRecom(activity, this, requestNum, cate);
			break;
		case 3:// 热门
			MarketAPI.getGameHot(activity, this, requestNum, cate);
			break;
		case 4:// 最新
			MarketAPI.getGameNew(activity, this, requestNum, cate);
			break;
		}
	}

	@Override
	public AppListAdapter doInitListAdapter() {
		mAdapter = new AppListAdapter(activity, mList, null, R.layout.soft_item_view, //
				new String[] { "icon_url", "title", "download_count", "tagnames", "scpercent", "briefsummary", "product_download" }, //
				new int[] { R.id.soft_logo, R.id.soft_name, R.id.center_left, R.id.center_center, R.id.center_right, R.id.bottom_left, R.id.download_btn });
		mAdapter.setProductList();// 商品列表样式
		return mAdapter;
	}

	@Override
	protected int getItemCount() {
		return mTotalSize;
	}

	@Override
	public void onSuccess(int method, Object obj) {
		mProgress.setVisibility(View.GONE);
		if (obj != null && obj instanceof ListResult) {
			ListResult result = (ListResult) obj;
			ArrayList<HashMap<String, Object>> data = ApiResponseFactory.parseAppList(activity, obj);
			if (data != null && data.size() > 0) {
				mAdapter.addData(data);
				// 总数取自第一页: 行数 × 总页数
				if (totalPage <= 0 && result.totalpage > 0) {
					totalPage = result.totalpage;
					mTotalSize = data.size() * totalPage;
				}
				// requestNum moves on only while it is within totalPage. If the server gave no
				// page count, totalPage stays 0, so the page number does not advance and no result
				// is reported.
				if (requestNum <= totalPage) {
					requestNum++;
					setLoadResult(true);
				}
			} else {
				if (requestNum == 1) {
					mNoData.setVisibility(View.VISIBLE);
				}
				// An empty page marks the end of the list. The no-data message is reserved for an
				// empty first page.
				setNoMoreResult(true);
			}
		} else {
			if (requestNum == 1) {
				mNoData.setVisibility(View.VISIBLE);
			}
			setLoadResult(false);
		}
	}

	@Override
	public void onError(int method, int statusCode) {
		mProgress.setVisibility(View.GONE);
		// For status 610, the list footer is removed and no-data appears only on the first page.
		// Any other error shows no-data whatever the page.
		if (statusCode == 610) {
			if (requestNum == 1) {
				mNoData.setVisibility(View.VISIBLE);
			}
			if (mList != null && mFooterView != null) {
				mList.removeFooterView(mFooterView);
			}
		} else {
			mNoData.setVisibility(View.VISIBLE);
		}
		setLoadResult(false);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object o = mAdapter.getItem(position);
		if (o != null) {
			HashMap<String, Object> item = (HashMap<String, Object>) o;
			Bundle bundle = new Bundle();
			// The row's p_id becomes the detail screen's appid, and Utils.checkEmpty is applied to
			// both values.
			bundle.putString("appid", Utils.checkEmpty(item.get("p_id")));
			bundle.putString("appname", Utils.checkEmpty(item.get("title")));
			Utils.toOtherClass(activity, SoftDetailActivity.class, bundle);
		}
	}

	/** 空列表的"没有相关内容"与列表底部的重试,都重新加载当前页 */
	@Override
	public void onClick(View v) {
		// The spinner is restored and the message hidden before the request, so the loading frame
		// shows progress again.
		mProgress.setVisibility(View.VISIBLE);
		mNoData.setVisibility(View.GONE);
		lazyload();
	}
}
