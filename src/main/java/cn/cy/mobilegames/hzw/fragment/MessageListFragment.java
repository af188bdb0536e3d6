/*
 * Shows a paged list of messages of one kind, chosen by requestCode (118, 119 or 120), and fetches
 * them through MarketAPI with the session token. doInitView inflates the layout once and reuses
 * it, then calls lazyload. doLazyload sends the request for the current kind. onSuccess parses the
 * returned content into MessageInfo items, replaces or appends them in the adapter and advances
 * requestNum. Pull-to-refresh sets requestNum back to 1 and loads again. The fragment also
 * observes the session to redraw read marks, and an item click marks the message read and opens
 * its detail.
 */
package cn.cy.mobilegames.hzw.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Pair;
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
import cn.cy.mobilegames.hzw.activity.MsgDetailActivity;
import cn.cy.mobilegames.hzw.adapter.MessageAdapter;
import cn.cy.mobilegames.hzw.model.InfoAndContent;
import cn.cy.mobilegames.hzw.model.MessageInfo;
import cn.cy.mobilegames.hzw.util.JsonMananger;
import cn.cy.mobilegames.hzw.util.LoadingDrawable;
import cn.cy.mobilegames.hzw.util.Utils;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class MessageListFragment extends LazyloadMsgListFragment implements
		ApiAsyncTask.ApiRequestListener, Observer, AdapterView.OnItemClickListener {

	/**
	 * Picks the message kind. Set it with setRequestCode before loading, because doLazyload sends
	 * no request for any other value.
	 */
	public int requestCode;
	private MessageAdapter mAdapter;
	private FrameLayout mLoading;
	public TextView mNoData;
	public ProgressBar mProgress;
	/**
	 * Page counter that starts at 1. When a page-1 response arrives, onSuccess clears the existing
	 * data instead of appending to it.
	 */
	public int requestNum = 1;

	private SwipeRefreshLayout swipeRefreshLayout;

	public int totalPage;
	/**
	 * Returned by getItemCount. It stays 500 until setTotalSize receives a positive size.
	 */
	public int mTotalSize = 500;
	public boolean isRank = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers with the session so that update receives its notifications.
		mSession.addObserver(this);
	}

	@Override
	public boolean doInitView(Bundle savedInstanceState) {
		// The view is inflated only once, so later calls keep the list and adapter state.
		if (view == null) {
			view = getActivity().getLayoutInflater().inflate(
					R.layout.fragment_help_list, null);

			initView(view);
		}

		// 复用已创建的view前，先从原父容器中移除
		ViewGroup parent = (ViewGroup) view.getParent();
		// A view can have only one parent, so the reused view must be detached first or adding it
		// again throws IllegalStateException.
		if (parent != null) {
			parent.removeView(view);
		}

		lazyload();
		return true;

	}

	private void initView(View view) {
		mList = (ListView) view.findViewById(R.id.listview);
		mAdapter = new MessageAdapter(getActivity(), null);
		mLoading = (FrameLayout) view.findViewById(R.id.loading);
		mProgress = (ProgressBar) mLoading.findViewById(R.id.progressbar);
		mProgress.setIndeterminateDrawable(new LoadingDrawable(getActivity()));
		mProgress.setVisibility(View.VISIBLE);
		mNoData = (TextView) mLoading.findViewById(R.id.no_data);
		mNoData.setText("没有相关内容");
		swipeRefreshLayout = (SwipeRefreshLayout) view
				.findViewById(R.id.swipeLayout);

		mNoData.setOnClickListener(this);
		// While the adapter is empty, the list shows the loading frame, which holds the progress
		// bar or the no-data text.
		mList.setEmptyView(mLoading);
		mList.setOnItemClickListener(this);

		swipeRefreshLayout.setColorSchemeResources(R.color.base_color);
		// 显示风格设置
		swipeRefreshLayout.setSize(25);
		swipeRefreshLayout.setProgressViewOffset(false, 0, 100);
		swipeRefreshLayout.setDistanceToTriggerSync(50);
		swipeRefreshLayout.setProgressViewEndTarget(false, 100);
		// 添加刷新监听器
		swipeRefreshLayout
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
					@Override
					public void onRefresh() {
						// Restarting at page 1 makes onSuccess drop the old items before adding
						// the fresh ones.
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

				boolean enable = false;
				// The gesture is enabled only when the list is at its very top. If the first
				// item's top is at -20, enable is false, so pulling down scrolls the list instead
				// of refreshing.
				if (mList != null && mList.getChildCount() > 0) {
					// 检查第一个item是否在最顶端可见
					boolean firstItemVisible = mList.getFirstVisiblePosition() == 0;
					// 检查第一个item完整显示
					boolean topOfFirstItemVisible = mList.getChildAt(0)
							.getTop() == 0;
					enable = firstItemVisible && topOfFirstItemVisible;
				}

				swipeRefreshLayout.setEnabled(enable);
			}
		});

	}

	@Override
	public void onSuccess(int method, Object obj) {

		// Every response first hides the refresh spinner, the progress bar and the no-data text.
		swipeRefreshLayout.setRefreshing(false);
		mProgress.setVisibility(View.GONE);
		mNoData.setVisibility(View.GONE);
		switch (method) {
		case 118:
		case 119:
		case 120:
			if (obj != null && obj instanceof InfoAndContent) {
				InfoAndContent infoAndContent = (InfoAndContent) obj;
				List<MessageInfo> data = JsonMananger.jsonToList(
						infoAndContent.content, MessageInfo.class);
				// A first-page response replaces everything: both the base-class data and the
				// adapter contents are cleared.
				if (requestNum == 1) {
					resetData();
					mAdapter.clearData();
				}
				if (data != null && data.size() > 0) {
					mAdapter.addData(data);
					// Example: totalPage is 0 and 10 items arrive, so totalPage becomes 1 and the
					// total size becomes 10. requestNum 1 is not above 1, so it becomes 2. On the
					// next page 2 > 1, so neither step runs.
					if (totalPage <= 0) {
						totalPage = 1;
						setTotalSize(data.size() * totalPage);
					}
					if (requestNum <= totalPage) {
						requestNum++;
						setLoadResult(true);
					}
				} else {
					// An empty first page shows the no-data text. An empty later page only reports
					// the load result without advancing requestNum.
					if (requestNum == 1) {
						mNoData.setVisibility(View.VISIBLE);
					} else {
						setLoadResult(true);
					}
				}
			} else {
				if (requestNum == 1) {
					mNoData.setVisibility(View.VISIBLE);
				} else {
					setLoadResult(true);
				}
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
		// Status 610 removes the footer and keeps the no-data text hidden. Any other code shows
		// the text. Both paths then report a failed load.
		if (statusCode == 610) {
			if (mList != null && mFooterView != null) {
				mList.removeFooterView(mFooterView);
			}
		} else {
			mNoData.setVisibility(View.VISIBLE);
		}

		setLoadResult(false);
	}

	public void setTotalSize(int size) {
		// Non-positive sizes are ignored, so the previous total stays in place.
		if (size > 0) {
			mTotalSize = size;
		}
	}

	@Override
	public void update(Observable observable, Object data) {
		if (data instanceof Pair) {
			synchronized (UserSettingFragment.class) {
				@SuppressWarnings("unchecked")
				Pair<String, Object> result = (Pair<String, Object>) data;
				if (result != null) {
					// Only notifications keyed "p_msg_is_read" redraw the list, so read marks
					// update after a message is read elsewhere.
					if (result.first.equals("p_msg_is_read")) {
						mAdapter.notifyDataSetChanged();
					}
				}
			}
		}

	}

	@Override
	public void doLazyload() {

		mNoData.setVisibility(View.GONE);
		mProgress.setVisibility(View.VISIBLE);
		// Each code maps to its own API call. Any other value leaves the progress bar visible with
		// no request sent.
		switch (requestCode) {
		case 118:
			MarketAPI.getSystemMessage(getActivity(), this, 1,
					mSession.getToken());
			break;
		case 119:
			MarketAPI
					.getHelpMessage(getActivity(), this, 2, mSession.getToken());
			break;
		case 120:
			MarketAPI
					.getGameMessage(getActivity(), this, 3, mSession.getToken());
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
	public MessageAdapter doInitListAdapter() {
		// Replaces the adapter created in initView, so mAdapter refers to the one returned here.
		mAdapter = new MessageAdapter(getActivity(), null);
		return mAdapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (mAdapter.getItem(position) != null) {
			MessageInfo messageInfo = (MessageInfo) mAdapter
					.getItem(position);
			// Marks the item read locally and redraws the list before opening the detail screen
			// with the message id.
			messageInfo.setReadtime("1");
			mAdapter.notifyDataSetChanged();
			Bundle bundle = new Bundle();
			bundle.putString("id", messageInfo.getId());
			Utils.toOtherClass(getActivity(), MsgDetailActivity.class, bundle);
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		// The check covers onPause running before initView has assigned the layout.
		if (swipeRefreshLayout != null) {
			swipeRefreshLayout.setRefreshing(false);//暂停的时候如果还处于刷新状态，就停止掉
			swipeRefreshLayout.destroyDrawingCache();
			swipeRefreshLayout.clearAnimation();
		}
	}
}
