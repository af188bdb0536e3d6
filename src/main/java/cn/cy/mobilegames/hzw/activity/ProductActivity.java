/*
 * Shows one paged list chosen by requestCode: subject lists, info categories, comment lists, the
 * user's comments or the user's followed games. It builds on the LazyloadActivity paging base. The
 * code, id and title must be set before doInitView runs, because initView reads the title once and
 * both doLazyload and doInitListAdapter branch on the code. Each load asks MarketAPI for page
 * requestNum. onSuccess parses the reply by the same code, appends rows to the shared adapter and
 * records the paging totals, while errors and empty replies show a tap-to-retry empty-state text.
 */
package cn.cy.mobilegames.hzw.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.cy.mobilegames.hzw.ApiResponseFactory;
import cn.cy.mobilegames.hzw.MarketAPI;
import cn.cy.mobilegames.hzw.R;
import cn.cy.mobilegames.hzw.adapter.InfoItemAdapters;
import cn.cy.mobilegames.hzw.adapter.LazyLoadtAdapter;
import cn.cy.mobilegames.hzw.adapter.MyCommentAdapter;
import cn.cy.mobilegames.hzw.adapter.MyConcernAdapter;
import cn.cy.mobilegames.hzw.adapter.SubjectAdapter;
import cn.cy.mobilegames.hzw.model.ListResult;
import cn.cy.mobilegames.hzw.util.LoadingDrawable;
import cn.cy.mobilegames.hzw.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 列表辅助抽象类
 */
public abstract class ProductActivity extends LazyloadActivity implements AdapterView.OnItemClickListener{
	/**
	 * Self-reference handed to MarketAPI, the response parsers and the navigation helpers;
	 * assigned in onCreate.
	 */
	protected ProductActivity activity;
	protected ImageView backBtn, menuBtn;
	protected TextView titleTv;
	protected FrameLayout mLoading;
	protected ProgressBar mProgress;
	protected TextView mNoData;

	/**
	 * Estimated row count reported by getItemCount; stays 0 until a page that carries a page count
	 * arrives.
	 */
	protected int mTotalSize = 0;
	protected String id;
	protected String name;
	protected ArrayList<HashMap<String, Object>> data;

	protected LazyLoadtAdapter mAdapter;
	/**
	 * 1-based page number sent with the next request; it advances only after a non-empty page.
	 */
	protected int requestNum = 1;
	protected int totalPage = 0;
	protected int requestCode;// 用于区分请求,获取相应返回结果的解析方法
	private int itemsPerPage = 0;// 每次加载的请求的数量，用于减少请求的返回结果集较小时，仍加载下页的请求

	@Override
	public boolean doInitView(Bundle mSavedInstanceState) {
		setContentView(R.layout.activity_listview_subject);
		// initView must run before lazyload so the list, the empty view and the listeners exist
		// when the reply arrives.
		initView();
		lazyload();
		return true;
	}

	private void initView() {
		mList = (ListView) findViewById(android.R.id.list);
		backBtn = (ImageView) findViewById(R.id.nav_left_btn);
		menuBtn = (ImageView) findViewById(R.id.nav_right_btn);

		titleTv = (TextView) findViewById(R.id.title);
		// name is read only here, so setTitle must be called before doInitView for the title to
		// show.
		titleTv.setText(TextUtils.isEmpty(name) ? "" : name);

		mLoading = (FrameLayout) findViewById(R.id.loading);
		mProgress = (ProgressBar) mLoading.findViewById(R.id.progressbar);
		mProgress.setIndeterminateDrawable(new LoadingDrawable(
				getApplicationContext()));
		mProgress.setVisibility(View.VISIBLE);

		mNoData = (TextView) mLoading.findViewById(R.id.no_data);
		mNoData.setOnClickListener(this);
		backBtn.setOnClickListener(this);
		menuBtn.setOnClickListener(this);

		// The loading frame doubles as the list's empty view, so the spinner or the no-data text
		// shows while the adapter has no rows.
		mList.setEmptyView(mLoading);
		mList.setOnItemClickListener(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so it is non-null for any callback the superclass makes during
		// creation, such as doLazyload passing it to MarketAPI.
		activity = this;
		super.onCreate(savedInstanceState);
	}

	/**
	 * @param requestCode 设置请求类型,用于区别进行的是哪种请求,返回相应的解析方法
	 */
	public void setRequestCode(int requestCode) {
		this.requestCode = requestCode;
	}

	@Override
	public void doLazyload() {
		// Codes not listed send no request; 26 and 30 also send the session's user id and token.
		switch (requestCode) {

		case 32:// 专题列表
			MarketAPI.getSubjectList(activity, activity, requestNum);
			break;
		case 13:// 资讯分类
			MarketAPI.getInfoCate(activity, this, id, requestNum);
			break;
		case 17:// 评论列表
			MarketAPI.getCommentList(activity, this, id, requestNum);
			break;
		case 26:// 我的评论
			MarketAPI.getMyComment(activity, this, mSession.getUserId(),
					requestNum, mSession.getToken());
			break;
		case 30:// 我的关注
			MarketAPI.getMyRemind(activity, this, mSession.getUserId(),
					requestNum, mSession.getToken());
			break;
		}
	}

	public void setTotalSize(int totalSize) {
		// Non-positive totals are ignored, so the previous value (0 at first) is kept.
		if (totalSize > 0)
			this.mTotalSize = totalSize;
	}

	public void setTitle(String title) {
		if (null != title)	this.name = title;
	}

	public void setId(String id) {
		if (null != id) this.id = id;
	}

	@Override
	protected int getItemCount() {
		return mTotalSize;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onSuccess(int method, Object obj) {
		mProgress.setVisibility(View.GONE);
		if (null != obj && obj instanceof ListResult) {
			ListResult result = (ListResult)obj;
			
			// Switches on the method code echoed back with the reply, which uses the same values
			// as requestCode in doLazyload; an unlisted code leaves data unchanged from the
			// previous reply.
			switch (method) {
			case 32:// 专题列表
				data = ApiResponseFactory.parseSubjectList(activity, obj);
				break;
			case 13:// 资讯分类
				data = ApiResponseFactory.parseInfoList(activity, obj);
				break;
			case 17:// 评论列表
				data = ApiResponseFactory.parseComList(activity, obj);
				break;
			case 26:// 我的评论
				data = ApiResponseFactory.parseMyComList(activity, obj);
				break;
			case 30:// 我的关注
				data = ApiResponseFactory.parseAppList(activity, obj);
				break;
			}
			
			if (null != data && data.size() > 0) {
				mAdapter.addData(data);
				
				// Paging totals are fixed once, from the first non-empty page that has a page
				// count: 10 rows with totalpage 5 make mTotalSize 50.
				if(totalPage <= 0 && result.totalpage > 0){
					totalPage = result.totalpage;
					setTotalSize(data.size()*totalPage);
					
					// A first page shorter than 20 rows sets the page size to its own length: with
					// 12 rows, itemsPerPage becomes 12, the end index 11, and getItemsPerPage then
					// returns 12.
					if(data.size() < 20){
						itemsPerPage = data.size(); 
						setEndIndex(itemsPerPage -1);
						setItemPerPage(itemsPerPage);
					}
				}

				// With totalPage 3, requestNum goes 1→2→3→4 over three pages; once it exceeds
				// totalPage, setLoadResult is no longer called here.
				if (requestNum <= totalPage) {
					requestNum++;
					setLoadResult(true);
				}
			} else {// 没有数据
				// Both branches end paging; only an empty first page also reveals the no-data
				// text.
				if (requestNum == 1) {
					mNoData.setVisibility(View.VISIBLE);
					setNoMoreResult(true);
				} else
					setNoMoreResult(true);
			}
		} else {
			if (requestNum == 1)
				mNoData.setVisibility(View.VISIBLE);
			setLoadResult(false);
		}
	}

	@Override
	public void onError(int method, int status) {
		mProgress.setVisibility(View.GONE);

		// Status 610 removes the list footer and shows the no-data text only when nothing has
		// loaded yet; any other status always shows it.
		if (status == 610) {
			if (requestNum == 1)
				mNoData.setVisibility(View.VISIBLE);

			if (null != mList && null != mFooterView)
				mList.removeFooterView(mFooterView);
		} else
			mNoData.setVisibility(View.VISIBLE);
		setLoadResult(false);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// When hosted inside a parent activity, key presses go to that parent instead of this
		// screen.
		Activity parent = getParent();
		return parent != null ? parent.onKeyDown(keyCode, event) : super
				.onKeyDown(keyCode, event);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// ListView positions include header rows, so the header count is subtracted to index the
		// adapter's data.
		int headerViewCounts = mList.getHeaderViewsCount();
		@SuppressWarnings("unchecked")
		HashMap<String, Object> hashMap = (HashMap<String, Object>) mAdapter.getItem(headerViewCounts>0? position-headerViewCounts : position);
		Bundle mBundle;
		// Only subject lists (32) and info categories (13) open a detail screen; other codes
		// ignore taps. Each key read here must be present in the row map.
		switch (requestCode) {
		case 32:// 专题列表
			mBundle = new Bundle();
			mBundle.putString("appid", hashMap.get("p_id").toString());
			mBundle.putString("appname", hashMap.get("title").toString());
			mBundle.putString("summary", hashMap.get("summary").toString());
			mBundle.putString("applogo", hashMap.get("icon_url").toString());
			Utils.toOtherClass(this, SubjectContentActivity.class, mBundle);
			break;
		case 13:// 资讯分类
			mBundle = new Bundle();
			mBundle.putString("appid", hashMap.get("p_id").toString());
			mBundle.putString("appname", hashMap.get("content").toString());
			Utils.toOtherClass(this, InfoContentActivity.class, mBundle);
			break;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.nav_right_btn:
			Utils.toOtherClass(activity, SearchActivity.class);
			break;
		case R.id.nav_left_btn:
			Utils.finish(activity);
			break;
		// Tapping the empty-state text hides it, shows the spinner and requests the current page
		// again.
		case R.id.no_data:
			mProgress.setVisibility(View.VISIBLE);
			mNoData.setVisibility(View.GONE);
			lazyload();
			break;
		}
	}

	/**
	 *  根据requestCode创建列表适配器,目前支持的类型是:<p>
	 *  资讯分类、专题列表、评论页面、我的评论、我的关注
	 */
	@Override
	public LazyLoadtAdapter doInitListAdapter() {
		// Reads mNoData and mList, so it relies on initView having run. An existing adapter is
		// reused and only the empty-state text is reset; an unlisted code returns the current
		// mAdapter unchanged.
		switch (requestCode) {
		case 13:// 资讯分类
			mNoData.setText("没有相关资讯.");
			if (null == mAdapter) {
				mAdapter = new InfoItemAdapters(activity, mList, null,
						R.layout.soft_item_views, new String[] { "icon_url",
								"title", "dateline", "viewnum", "content" },
						new int[] { R.id.soft_logo, R.id.soft_name,
								R.id.center_left, R.id.center_right,
								R.id.bottom_left });
			}
			break;
		case 26:// 我的评论
		case 17:// 评论列表
			mNoData.setText("目前没有评论,\n快来抢沙发!");
			if (null == mAdapter) {
				mAdapter = new MyCommentAdapter(activity, mList, null,
						R.layout.item_comment_listview, new String[] { "title",
								"dateline", "content" }, new int[] {
								R.id.comment_name, R.id.comment_time,
								R.id.comment_content });
			}
			// For comment codes, a logged-out user sees the empty-state text at once instead of
			// the spinner.
			if (!mSession.isLogin()) {
				mProgress.setVisibility(View.GONE);
				mNoData.setVisibility(View.VISIBLE);
			}
			break;
		case 30:// 我的关注
			mNoData.setText("关注游戏就可以\n第一时间知道礼包消息哦!");
			if (null == mAdapter) {
				mAdapter = new MyConcernAdapter(activity, mList, null,
						R.layout.soft_item_view, new String[] { "title",
								"icon_url", "ratings_count", "download_count",
								"app_size", "price" }, new int[] {
								R.id.soft_name, R.id.soft_logo,
								R.id.soft_rating_bar, R.id.bottom_left,
								R.id.bottom_right, R.id.down_btn });
			}
			if (!mSession.isLogin()) {
				mProgress.setVisibility(View.GONE);
				mNoData.setVisibility(View.VISIBLE);
			}
			break;
		case 32:// 专题列表
			if (null == mAdapter) {
				mAdapter = new SubjectAdapter(activity, mList, null,
						R.layout.subject_show, new String[] { "title",
								"summary", "gift_nums", "icon_url" },
						new int[] { R.id.subject_title, R.id.sub_breif_summary,
								R.id.subject_focus, R.id.subject_advert });
			}
			break;
		}
		return mAdapter;
	}

	@Override
	protected void doInitHeaderViewOrFooterView() {
		super.doInitHeaderViewOrFooterView();
	}
	
	@Override
	protected int getItemsPerPage() {
		// Uses the short first-page size recorded in onSuccess when there is one, otherwise the
		// base class value.
		return itemsPerPage > 0 ? itemsPerPage : super.getItemsPerPage();
	}
	
	@Override
	public boolean isEnd() {
		return super.isEnd();
	}
	
	@Override
	public boolean isLoadOver() {
		return super.isLoadOver();
	}
	
	@Override
	public void lazyload() {
		super.lazyload();
	}
	
	@Override
	public void setLoadResult(boolean isLoadSuccess) {
		super.setLoadResult(isLoadSuccess);
	}
	@Override
	public void setNoMoreResult(boolean isNoMoreResult) {
		super.setNoMoreResult(isNoMoreResult);
	}
	
	@Override
	public int getStartIndex() {
		return super.getStartIndex();
	}
	
	@Override
	public int getEndIndex() {
		return super.getEndIndex();
	}
	
	@Override
	public void reset() {
		super.reset();
	}
}
