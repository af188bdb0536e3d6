/*
 * Shows a paged list of consume records for the session user. onActivityCreated reads type and ac
 * from the arguments and requests page nextPage. Each non-empty code-71 response is appended to
 * dataList, updates totalPage and advances nextPage. The first such response creates the adapter
 * and installs the item-click and pull-up callbacks; later responses only notify the adapter. The
 * pull-up callback asks for more pages while nextPage <= totalPage and otherwise shows a
 * no-more-data toast. setViewVisible switches between the content, loading and error states, and
 * tapping the no-data text requests the current page again.
 */
package cn.cy.mobilegames.hzw.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.cy.mobilegames.hzw.MarketAPI;
import cn.cy.mobilegames.hzw.R;
import cn.cy.mobilegames.hzw.activity.SingleConsumeDetailsActivity;
import cn.cy.mobilegames.hzw.adapter.ConsumeDetailsAdapter;
import cn.cy.mobilegames.hzw.model.ConsumeListInfo;
import cn.cy.mobilegames.hzw.util.LoadingDrawable;
import cn.cy.mobilegames.hzw.util.ToastUtil;
import cn.cy.mobilegames.hzw.util.Utils;
import cn.cy.mobilegames.hzw.widget.MyPullUpListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 消费明细
 */

public class ConsumeDetailsFragment extends BaseFragment implements
		View.OnClickListener

{
	private MyPullUpListView consumeDetailsLv;
	private String type;
	private String ac;
	private ConsumeDetailsAdapter adapter;

	/**
	 * The same list object is handed to the adapter and read by position in the item-click
	 * handler.
	 */
	private List<ConsumeListInfo.ConsumeInfo> dataList = new ArrayList<ConsumeListInfo.ConsumeInfo>();

	/** 第几页 **/
	private int nextPage = 1;

	/**
	 * Replaced by each non-empty response. With totalPage 3, nextPage becomes 4 after three pages,
	 * and the pull-up callback then shows the toast instead of requesting.
	 */
	private int totalPage = 1;


	private FrameLayout loadView;

	/** 提示文本 */
	private TextView mNoData;

	/** 载入进度条 */
	private ProgressBar mProgressBar;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_consume_details, null);
		initView(view);
		return view;
	}

	private void initView(View view) {
		mProgressBar = (ProgressBar) view.findViewById(R.id.progressbar);

		mProgressBar.setIndeterminateDrawable(new LoadingDrawable(
				getActivity()));

		// 获取View
		loadView = (FrameLayout) view.findViewById(R.id.loading);

		mNoData = (TextView) view.findViewById(R.id.no_data);

		// 加载时的View
		loadView.setVisibility(View.VISIBLE);

		mNoData.setOnClickListener(this);

		consumeDetailsLv = (MyPullUpListView) view
				.findViewById(R.id.consume_details_lv);

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The fragment must be created with arguments holding "type" and "ac", because
		// getArguments() is dereferenced directly.
		type = getArguments().getString("type");
		ac = getArguments().getString("ac");

		MarketAPI.getConsume(getActivity(), this, mSession.getUserId(),
				mSession.getUserName(), ac, type, nextPage,
				mSession.getToken());
	}

	@Override
	public void onSuccess(int method, Object obj) {

		switch (method) {

		case 71:

			if (obj != null) {

				// The string marker "bussiness_error" is checked before the cast; any other
				// non-null result is cast to ConsumeListInfo.
				if (!"bussiness_error".equals(obj.toString())) {

					final ConsumeListInfo	consumeListInfo = (ConsumeListInfo) obj;
					if (consumeListInfo.getList() != null
							&& consumeListInfo.getList().size() > 0) {
						dataList.addAll(consumeListInfo.getList());
						totalPage = consumeListInfo.getTotalpage();
						// The adapter and both listeners are set up once, on the first non-empty
						// page; later pages only refresh the adapter.
						if (adapter == null) {
							adapter = new ConsumeDetailsAdapter(getActivity(),
									dataList);
							consumeDetailsLv.setAdapter(adapter);
							consumeDetailsLv
									.setOnItemClickListener(new AdapterView.OnItemClickListener() {
										@Override
										public void onItemClick(
												AdapterView<?> parent,
												View view, int position, long id) {
											Bundle bundle = new Bundle();
											// Passes the tapped row's order id under the key
											// "oderId", together with ac.
											bundle.putString(
													"oderId",
													dataList
															.get(position)
															.getOrderid());
											bundle.putString("ac", ac);
											Utils.toOtherClass(
													getActivity(),
													SingleConsumeDetailsActivity.class,
													bundle);
										}
									});
							consumeDetailsLv
									.setMyPullUpListViewCallBack(new MyPullUpListView.MyPullUpListViewCallBack() {
										@Override
										public void scrollBottomState() {
											// Requests the page after the last loaded one while it
											// is within totalPage.
											if (nextPage <= totalPage) {
												MarketAPI
														.getConsume(
																getActivity(),
																ConsumeDetailsFragment.this,
																mSession.getUserId(),
																mSession.getUserName(),
																ac,
																type,
																nextPage,
																mSession.getToken());
											} else {
												ToastUtil.showLongToast(
														getActivity(),
														R.string.no_more_data);
												// Ends the list's pull-up loading state when there
												// is nothing more to fetch.
												consumeDetailsLv.complete();
											}
										}
									});
						} else {
							adapter.notifyDataSetChanged();
						}
						nextPage++;
						setViewVisible(16);
					} else {
						// An empty list shows the error view, even when earlier pages are already
						// loaded.
						setViewVisible(19);
					}
				} else {
					setViewVisible(19);
				}
			} else {
				setViewVisible(19);
			}
			// Runs for every code-71 outcome, so the pull-up state is always ended and the no-data
			// text is reset.
			mNoData.setText(R.string.current_no_data);
			consumeDetailsLv.complete();
			break;

		}

	}

	@Override
	public void onError(int method, int statusCode) {
		switch (method) {
		// Leaves nextPage unchanged, so the retry click asks for the same page.
		case 71: {// 出现错误时的View
			mNoData.setText(R.string.current_no_data);
			setViewVisible(19);
			consumeDetailsLv.complete();
		}

			break;

		}
	}

	/**
	 * 16 shows the list and hides the loading frame; 17 shows the frame with the spinner; 19 shows
	 * the frame with the no-data text and no spinner; other values do nothing.
	 */
	private void setViewVisible(int num) {
		switch (num) {

		case 16: // 成功时的View
			consumeDetailsLv.setVisibility(View.VISIBLE);
			loadView.setVisibility(View.GONE);
			break;

		case 17:

			// 加载时的View
			consumeDetailsLv.setVisibility(View.GONE);

			mNoData.setVisibility(View.GONE);

			mProgressBar.setVisibility(View.VISIBLE);

			loadView.setVisibility(View.VISIBLE);

			break;

		case 19:

			// 出现错误时的View
			consumeDetailsLv.setVisibility(View.GONE);

			mNoData.setVisibility(View.VISIBLE);

			mProgressBar.setVisibility(View.GONE);

			loadView.setVisibility(View.VISIBLE);

			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.no_data:

			// Retries the current nextPage with the same session, ac and type values, then shows
			// the spinner.
			MarketAPI.getConsume(getActivity(), this, mSession.getUserId(),
					mSession.getUserName(), ac, type, nextPage,
					mSession.getToken());

			setViewVisible(17);

			break;
		}
	}

}
