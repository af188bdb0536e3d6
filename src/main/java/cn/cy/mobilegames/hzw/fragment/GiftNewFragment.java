/*
 * Paged gift list. request(page) asks for one page, and onSuccess turns the response into GiftInfo
 * objects for showGifts. showGifts appends the rows, records the page count and advances
 * requestNum. Scrolling to the bottom asks for the next page while requestNum is within totalPage,
 * and tapping the no-data message retries the current page. Subclasses change the source by
 * overriding request, and they share the paging state and views through protected fields.
 */
package cn.cy.mobilegames.hzw.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.cy.mobilegames.hzw.ApiResponseFactory;
import cn.cy.mobilegames.hzw.MarketAPI;
import cn.cy.mobilegames.hzw.R;
import cn.cy.mobilegames.hzw.activity.GiftContentActivity;
import cn.cy.mobilegames.hzw.adapter.GiftBaseAdapter;
import cn.cy.mobilegames.hzw.model.GiftInfo;
import cn.cy.mobilegames.hzw.model.ListResult;
import cn.cy.mobilegames.hzw.util.JsonMananger;
import cn.cy.mobilegames.hzw.util.LoadingDrawable;
import cn.cy.mobilegames.hzw.util.ToastUtil;
import cn.cy.mobilegames.hzw.util.Utils;
import cn.cy.mobilegames.hzw.widget.MyPullUpListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 礼包中心"最新"标签页: 全部礼包的分页列表 (不带关键词的礼包搜索, 51); 点击一行打开礼包详情。
 * 也是"推荐"、"存卡箱"标签页的基类,它们只换掉请求(request)。
 */
public class GiftNewFragment extends BaseFragment {

	protected View view;
	protected MyPullUpListView giftLv;
	protected FrameLayout mLoading;
	protected ProgressBar mProgress;
	protected TextView mNoData;
	protected GiftBaseAdapter mAdapter;
	/**
	 * 下一次要请求的页码,从 1 开始,有数据的页返回后加一
	 */
	protected int requestNum = 1;
	/**
	 * Starts at 1 so the first bottom-scroll check passes before any page count is known. Each
	 * response with rows replaces it with its totalpage.
	 */
	protected int totalPage = 1;

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated view is kept when the fragment's view is re-created, so the layout is built
		// and page 1 requested only once per fragment instance.
		if (view == null) {
			view = inflater.inflate(R.layout.fragment_game_gift, null);
			initView();
			request(requestNum);
		}
		ViewGroup parent = (ViewGroup) view.getParent();
		// A cached view may still be attached to the previous container. It is detached because a
		// view can have only one parent.
		if (parent != null) {
			parent.removeView(view);
		}
		return view;
	}

	/**
	 * 请求第 page 页
	 */
	protected void request(int page) {
		// Sends an empty keyword together with the session's user id, gift type and token.
		MarketAPI.giftSearch(context, this, mSession.getUserId(), mSession.getLbType(), "", page, mSession.getToken());
	}

	private void initView() {
		giftLv = (MyPullUpListView) view.findViewById(R.id.gift_lv);
		mLoading = (FrameLayout) view.findViewById(R.id.loading);
		mProgress = (ProgressBar) mLoading.findViewById(R.id.progressbar);
		mProgress.setIndeterminateDrawable(new LoadingDrawable(context));
		mProgress.setVisibility(View.VISIBLE);
		mNoData = (TextView) mLoading.findViewById(R.id.no_data);
		mNoData.setText("没有相关的礼包信息");
		mNoData.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onNoDataClick();
			}
		});

		// Each key fills the view id at the same index, for example end_time into bottom_left and
		// is_get into down_btn.
		mAdapter = new GiftBaseAdapter(getActivity(), giftLv, null, R.layout.soft_item_view,
				new String[] { "icon_url", "title", "address", "end_time", "gift_nums", "is_get" },
				new int[] { R.id.soft_logo, R.id.soft_name, R.id.center_left, R.id.bottom_left, R.id.bottom_center,
						R.id.down_btn });
		giftLv.setAdapter(mAdapter);
		giftLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				Object item = parent.getItemAtPosition(position);
				if (item instanceof HashMap<?, ?>) {
					HashMap<?, ?> map = (HashMap<?, ?>) item;
					Bundle data = new Bundle();
					// The row's pack_id is passed on as appid, and checkEmpty is applied to each
					// value.
					data.putString("appid", Utils.checkEmpty(map.get("pack_id")));
					data.putString("appname", Utils.checkEmpty(map.get("title")));
					data.putString("is_get", Utils.checkEmpty(map.get("is_get")));
					Utils.toOtherClass(getActivity(), GiftContentActivity.class, data);
				}
			}
		});
		giftLv.setMyPullUpListViewCallBack(new MyPullUpListView.MyPullUpListViewCallBack() {
			@Override
			public void scrollBottomState() {
				// Example: with totalPage 3 and pages 1 to 3 loaded, requestNum is 4. The user
				// gets a no-more-data toast and the pull-up state is ended.
				if (requestNum <= totalPage) {
					request(requestNum);
				} else {
					ToastUtil.showLongToast(context, R.string.no_more_data);
					giftLv.complete();
				}
			}
		});
	}

	/**
	 * 点击"无数据"提示: 重新请求当前页
	 */
	protected void onNoDataClick() {
		mNoData.setVisibility(View.GONE);
		mProgress.setVisibility(View.VISIBLE);
		request(requestNum);
	}

	/**
	 * 显示一页礼包; pageCount 为服务器返回的总页数
	 */
	protected void showGifts(List<GiftInfo> gifts, int pageCount) {
		ArrayList<HashMap<String, Object>> data = ApiResponseFactory.parseGiftList(gifts, context);
		if (data != null && data.size() > 0) {
			mAdapter.addData(data);
			// totalPage follows the latest response, and requestNum advances only for a page with
			// rows. An empty later page leaves both unchanged, so the next scroll asks for the
			// same page again.
			totalPage = pageCount;
			requestNum++;
			mLoading.setVisibility(View.GONE);
		} else if (requestNum == 1) {
			showNoData();
		}
	}

	protected void showNoData() {
		mLoading.setVisibility(View.VISIBLE);
		mProgress.setVisibility(View.GONE);
		mNoData.setVisibility(View.VISIBLE);
	}

	@Override
	public void onSuccess(int method, Object obj) {
		if (obj instanceof ListResult) {
			ListResult result = (ListResult) obj;
			showGifts(JsonMananger.jsonToList(result.list, GiftInfo.class), result.totalpage);
		} else if (requestNum == 1) {
			showNoData();
		}
		// complete is called after every response, with or without data, and onError calls it too.
		giftLv.complete();
	}

	@Override
	public void onError(int method, int statusCode) {
		// An error after the first page keeps the rows already shown. Only a failed first load
		// switches to the no-data view.
		if (requestNum == 1) {
			showNoData();
		}
		giftLv.complete();
	}
}
