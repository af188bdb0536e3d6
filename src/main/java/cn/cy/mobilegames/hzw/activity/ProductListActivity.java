/*
 * Shows one paged game list selected by an int code from the launching intent: home-page lists,
 * category sub-lists, ranking lists or a subject's games. Every reply is parsed into app rows.
 * onCreate reads the code, title and id from the intent, doInitView builds the views and starts
 * the first load, and doLazyload calls the MarketAPI endpoint for that code with page requestNum.
 * onSuccess appends rows to the AppListAdapter and records the paging totals in the
 * LazyloadActivity base, and a tap opens SoftDetailActivity with the row's id and title.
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

import cn.cy.mobilegames.hzw.ApiAsyncTask;
import cn.cy.mobilegames.hzw.ApiResponseFactory;
import cn.cy.mobilegames.hzw.MarketAPI;
import cn.cy.mobilegames.hzw.R;
import cn.cy.mobilegames.hzw.adapter.AppListAdapter;
import cn.cy.mobilegames.hzw.model.ListResult;
import cn.cy.mobilegames.hzw.util.LoadingDrawable;
import cn.cy.mobilegames.hzw.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 商品列表
 */
public class ProductListActivity extends LazyloadActivity implements
		ApiAsyncTask.ApiRequestListener, AdapterView.OnItemClickListener ,View.OnClickListener{
	private ProductListActivity activity;
	/**
	 * Estimated row count returned by getItemCount, fixed from the first page; non-positive values
	 * are ignored.
	 */
	private int mTotalSize = 0;

	private String name;
	private String id;
	private TextView titleTv;// 导航标题
	private ImageView backBtn, menuBtn;// 导航左右的按钮
	private FrameLayout mLoading;
	private ProgressBar mProgress;
	private TextView mNoData;
	private AppListAdapter mAdapter;

	/**
	 * 1-based page requested next; it moves forward only after a non-empty page.
	 */
	private int requestNum = 1;

	/**
	 * 请求类型,决定加载哪个列表
	 */
	private int requestCode;
	private int totalPage = 0;

	@Override
	public boolean doInitView(Bundle mSavedInstanceState) {
		setContentView(R.layout.activity_listview_subject);
		initView();
		lazyload();
		return true;
	}

	private void initView() {
		mList = (ListView) findViewById(android.R.id.list);
		backBtn = (ImageView) findViewById(R.id.nav_left_btn);
		menuBtn = (ImageView) findViewById(R.id.nav_right_btn);

		titleTv = (TextView) findViewById(R.id.title);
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

		mList.setEmptyView(mLoading);
		mList.setOnItemClickListener(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		activity = this;
		// 启动方传入: appid(int) 列表类型, appname 标题, title 分类id(28); 须在 super 之前,因 doInitView 会立即加载
		requestCode = getIntent().getIntExtra("appid", requestCode);
		setTitle(getIntent().getStringExtra("appname"));
		setId(getIntent().getStringExtra("title"));
		super.onCreate(savedInstanceState);
		// Applied again after super.onCreate because setRequestCode writes to mNoData, which
		// exists only once the views are built.
		setRequestCode(requestCode);
	}

	public void setRequestCode(int requestCode) {
		this.requestCode = requestCode;
		// Only the empty-state text varies by code here; unlisted codes keep the text from the
		// layout.
		switch (this.requestCode) {
		case 2:// 首页,游戏推荐的全部
		case 3:// 首页,热门游戏的全部
		case 4:// 首页,新游上架的的全部
		case 28:// 分类二级列表的全部
		case 42:// 排行,精品推荐的全部
		case 43:// 排行,最新发布的全部
		case 44:// 排行,热门下载的全部
			mNoData.setText("没有相关内容");
			break;
		case 33:// 专题详情的全部
			mNoData.setText("目前没有专题数据,\n查看其它专题试试!");
			break;
		}
	}

	@Override
	public void doLazyload() {
		// Codes 28 and 33 also send the id from the intent; the others need only the page number.
		switch (requestCode) {
		case 2:// 首页,游戏推荐的全部
			MarketAPI.getGameRecom(this, this, requestNum, "quanbu");
			break;
		case 3:// 首页,热门游戏的全部
			MarketAPI.getGameHot(this, this, requestNum, "quanbu");
			break;
		case 4:// 首页,新游上架的的全部
			MarketAPI.getGameNew(this, this, requestNum, "quanbu");
			break;
		case 28:// 分类二级列表的全部
			MarketAPI.cateMore(this, this, id, requestNum);
			break;
		case 42:// 排行,精品推荐的全部
			MarketAPI.getBestRecom(this, this, requestNum);
			break;
		case 43:// 排行,最新发布的全部
			MarketAPI.getNewPublish(this, this, requestNum);
			break;
		case 44:// 排行,热门下载的全部
			MarketAPI.getHotDownload(this, this, requestNum);
			break;
		case 33:// 专题详情列表
			MarketAPI.getSubjectDetail(this, this, id, requestNum);
			break;
		}
	}

	@Override
	public AppListAdapter doInitListAdapter() {
		// Each call builds a new adapter that binds the listed row keys, in order, to the matching
		// view ids.
		mAdapter = new AppListAdapter(getApplicationContext(), mList, null,
				R.layout.soft_item_view, new String[] { "icon_url", "title",
						"download_count", "tagnames", "scpercent",
						"briefsummary", "product_download" }, new int[] {
						R.id.soft_logo, R.id.soft_name, R.id.center_left,
						R.id.center_center, R.id.center_right,
						R.id.bottom_left, R.id.download_btn });
		mAdapter.setProductList();// 设置布局样式为商品列表样式
		return mAdapter;
	}

	public void setTotalSize(int totalSize) {
		if (totalSize > 0)
			this.mTotalSize = totalSize;
	}

	public void setTitle(String title) {
		if (null != title)
			this.name = title;
	}

	public void setId(String id) {
		if (null != id)
			this.id = id;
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
			ListResult result = (ListResult) obj;
			ArrayList<HashMap<String, Object>> data;
			switch (method) {
			default:
				// Every method code is parsed as an app list.
				data = ApiResponseFactory.parseAppList(activity, obj);
				break;
			}
			if (null != data && data.size() > 0) {
				mAdapter.addData(data);

				// Totals come from the first page that has a page count: 15 rows with totalpage 4
				// give mTotalSize 60.
				if (this.totalPage <= 0 && result.totalpage > 0) {
					this.totalPage = result.totalpage;
					this.setTotalSize(data.size() * this.totalPage);
				}

				// requestNum advances while it has not passed totalPage; with totalPage 2 it goes
				// 1→2→3 and then stays.
				if (requestNum <= this.totalPage) {
					requestNum++;
					this.setLoadResult(true);
				}
			} else {// 没有数据
				// An empty first page only shows the no-data text; an empty later page ends
				// paging.
				if (requestNum == 1)
					mNoData.setVisibility(View.VISIBLE);
				else
					this.setNoMoreResult(true);
			}
		} else {
			if (requestNum == 1)
				mNoData.setVisibility(View.VISIBLE);
			this.setLoadResult(false);
		}
	}

	@Override
	public void onError(int method, int status) {
		mProgress.setVisibility(View.GONE);

		// Status 610 removes the footer and shows the no-data text only on the first page; other
		// statuses always show it.
		if (status == 610) {
			if (requestNum == 1)
				mNoData.setVisibility(View.VISIBLE);

			if (null != mList && null != mFooterView)
				mList.removeFooterView(mFooterView);
		} else
			mNoData.setVisibility(View.VISIBLE);
		this.setLoadResult(false);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Activity parent = getParent();
		return parent != null ? parent.onKeyDown(keyCode, event) : super
				.onKeyDown(keyCode, event);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		int headerViewCounts = mList.getHeaderViewsCount();
		
		HashMap<String, Object> hashMap;
		// Taps on header rows are ignored; other positions are shifted by the header count to
		// index the adapter.
		if(headerViewCounts>0){
			if(position < headerViewCounts) return;
			hashMap= (HashMap<String, Object>) mAdapter.getItem(position- headerViewCounts);
		}else{
			hashMap= (HashMap<String, Object>) mAdapter.getItem(position);
		}
		
		switch (requestCode) {
		default:
			Bundle mBundle = new Bundle();
			mBundle.putString("appid", hashMap.get("p_id").toString());
			mBundle.putString("appname", hashMap.get("title").toString());
			Utils.toOtherClass(this, SoftDetailActivity.class, mBundle);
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
			this.finish();
			break;
		case R.id.no_data:
			// When no page has loaded yet, tapping the empty-state text closes the screen.
			if (requestNum == 1) {
				Utils.finish(activity);
			}
			mProgress.setVisibility(View.VISIBLE);
			mNoData.setVisibility(View.GONE);
			lazyload();
			break;
		}
	}
}
