/*
 * Shows a paged, searchable list of promotion channels for the session user. onCreate builds the
 * views and requests page 1 with an empty search term. onSuccess, for method 81, parses each JSON
 * page, appends it to one shared list and advances nextPage. A scroll-to-bottom callback then
 * fetches further pages until nextPage passes totalPage. The search button restarts paging from
 * page 1 with the typed text, and tapping the no-data text retries the current page, while
 * setViewVisible switches between the list, loading and no-data states.
 */
package cn.cy.mobilegames.hzw.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cy.mobilegames.hzw.MarketAPI;
import cn.cy.mobilegames.hzw.R;
import cn.cy.mobilegames.hzw.adapter.PromotionChannelsAdapter;
import cn.cy.mobilegames.hzw.model.InfoAndContent;
import cn.cy.mobilegames.hzw.model.PromotionChannelsInfo;
import cn.cy.mobilegames.hzw.util.LoadingDrawable;
import cn.cy.mobilegames.hzw.util.ToastUtil;
import cn.cy.mobilegames.hzw.util.Utils;
import cn.cy.mobilegames.hzw.widget.MyPullUpListView;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

public class PromotionChannelsActivity extends BaseActivity implements View.OnClickListener {

	private TextView navTitle;
	
	private ImageView backBtn;
	private TextView seachTv;
	private RelativeLayout searchEtLayout;
	private Button searchOpBtn;
	private EditText searchEt;
	private ImageView searchClearBtn;

	private TextView mNoData;
	private LinearLayout contentFl;
	private FrameLayout loadView;
	private ProgressBar mProgressBar;

	private MyPullUpListView promotionChannelsLv;

	private RelativeLayout searchImgLayout;

	private PromotionChannelsAdapter adapter;

	/**
	 * Backing list shared with the adapter: pages are appended to it, and it is emptied only when
	 * a new search starts.
	 */
	private List<PromotionChannelsInfo> promotionChannelsInfos = new ArrayList<PromotionChannelsInfo>();

	/**
	 * True while the search bar replaces the title; both back press and the left nav button then
	 * close the bar instead of leaving the screen.
	 */
	private boolean isSearch = false;
	private String searchContent = "";
	/**
	 * Page to request next; it starts at 1 and is incremented only after a page that leaves the
	 * list non-empty, so a retry after an error asks for the same page again.
	 */
	private int nextPage = 1;
	/**
	 * Page count from the last response, read by the scroll callback to decide whether more pages
	 * exist.
	 */
	private int totalPage = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_promotion_channels);

		initView();
		// The loading frame made visible in initView stays up until onSuccess or onError picks the
		// next state.
		MarketAPI.getPromotionChannels(this, this, mSession.getUserId(),
				mSession.getUserName(), searchContent, nextPage,
				mSession.getToken());
	}

	@Override
	public void onBackPressed() {
		if (isSearch) {
			hideSearch();
		} else {
			super.onBackPressed();
		}
	}

	private void initView() {
		navTitle = (TextView) findViewById(R.id.title);
		navTitle.setText("推广渠道");

		backBtn = (ImageView) findViewById(R.id.nav_left_btn);
		// The right nav image is hidden; search is opened by tapping the select_all text view
		// (seachTv) instead.
		ImageView searchBtn = (ImageView) findViewById(R.id.nav_right_btn);
		searchBtn.setVisibility(View.GONE);

		seachTv = (TextView) findViewById(R.id.select_all);
		seachTv.setText(R.string.search_text);
		seachTv.setVisibility(View.VISIBLE);

		searchEt = (EditText) findViewById(R.id.search_et);
		searchEt.addTextChangedListener(watcher);

		searchClearBtn = (ImageView) findViewById(R.id.search_clear);
		searchEtLayout = (RelativeLayout) findViewById(R.id.search_et_layout);
		searchOpBtn = (Button) findViewById(R.id.search_btn);
		// Stays hidden until showSearch reveals it together with the input field.
		searchOpBtn.setVisibility(View.GONE);

		searchImgLayout = (RelativeLayout) findViewById(R.id.nav_right_view);
		searchImgLayout.setVisibility(View.VISIBLE);

		mProgressBar = (ProgressBar) findViewById(R.id.progressbar);
		Drawable bounceRenderer = new LoadingDrawable(activity);
		mProgressBar.setIndeterminateDrawable(bounceRenderer);
		mProgressBar.setVisibility(View.VISIBLE);

		loadView = (FrameLayout) findViewById(R.id.loading);
		mNoData = (TextView) findViewById(R.id.no_data);
		contentFl = (LinearLayout) findViewById(R.id.content_ll);

		loadView.setVisibility(View.VISIBLE);

		promotionChannelsLv = (MyPullUpListView) findViewById(R.id.promotion_channels_lv);

		backBtn.setOnClickListener(this);
		searchOpBtn.setOnClickListener(this);
		searchClearBtn.setOnClickListener(this);
		seachTv.setOnClickListener(this);
		mNoData.setOnClickListener(this);
	}

	@Override
	public void onSuccess(int method, Object obj) {
		switch (method) {
		case 81:
			if (obj != null && obj instanceof InfoAndContent) {

				InfoAndContent infoAndContent = (InfoAndContent) obj;

				// totalPage is taken from every response of the right type, even one whose status
				// is not 1.
				totalPage = infoAndContent.getTotalPage();

				if (infoAndContent.status == 1) {
					// The parsed page is appended, so after a search reset the list starts from
					// empty and otherwise keeps growing page by page.
					List<PromotionChannelsInfo> infos = JSON.parseArray(infoAndContent.content, PromotionChannelsInfo.class);

					promotionChannelsInfos.addAll(infos);
					// Tests the accumulated list, not just this page: an empty later page still
					// leaves earlier rows shown, and the no-data text appears only when nothing is
					// loaded at all, for example a search with no matches.
					if (promotionChannelsInfos.size() > 0) {
						// Adapter and scroll callback are created once, on the first non-empty
						// result; later results, including new searches, only pass the same list
						// to the adapter and refresh it.
						if (adapter == null) {
							adapter = new PromotionChannelsAdapter(this, promotionChannelsInfos);
							promotionChannelsLv.setAdapter(adapter);

							promotionChannelsLv.setMyPullUpListViewCallBack(new MyPullUpListView.MyPullUpListViewCallBack() {

								@Override
								public void scrollBottomState() {
									// Reads nextPage, totalPage and searchContent at scroll time,
									// so it follows the active search. Example: with totalPage 3,
									// pages 2 and 3 are fetched as the user scrolls; after page 3
									// succeeds nextPage is 4, so the next scroll shows the
									// no-more-data toast.
									if (nextPage <= totalPage) {
										MarketAPI.getPromotionChannels(PromotionChannelsActivity.this,PromotionChannelsActivity.this, mSession
												.getUserId(), mSession.getUserName(), searchContent, nextPage,
												mSession.getToken());
									} else {
										ToastUtil.showLongToast(PromotionChannelsActivity.this, R.string.no_more_data);
										promotionChannelsLv.complete();
									}
								}
							});

						} else {
							adapter.setData(promotionChannelsInfos);
							adapter.notifyDataSetChanged();
						}

						nextPage++;
						setViewVisible(16);
					} else {
						mNoData.setText(R.string.current_no_data);
						setViewVisible(19);
					}
				} else {
					mNoData.setText(R.string.no_data);
					setViewVisible(19);
					ToastUtil.showLongToast(this, R.string.no_data);
				}

			} else {
				mNoData.setText(R.string.no_data);
				setViewVisible(19);
				ToastUtil.showLongToast(this, R.string.no_data);
				
			}
			// Each method-81 outcome ends with complete() on the list, as onError does.
			promotionChannelsLv.complete();
			break;
		}
	}

	@Override
	public void onError(int method, int statusCode) {
		switch (method) {
		case 81:
			mNoData.setText(R.string.no_data);
			setViewVisible(19);
			ToastUtil.showLongToast(this, R.string.no_data);
			promotionChannelsLv.complete();
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_btn:
			// The term is taken as typed and may be empty; paging restarts at 1 and old rows are
			// cleared before the request, so onSuccess rebuilds the list from the new results
			// only.
			searchContent = searchEt.getText().toString();
			nextPage = 1;
			promotionChannelsInfos.clear();
			MarketAPI.getPromotionChannels(this, this, mSession.getUserId(),
					mSession.getUserName(), searchContent, nextPage,
					mSession.getToken());
			setViewVisible(17);
			break;
		case R.id.search_clear:
			clearSearchWd();
			break;
		case R.id.select_all:
			showSearch();
			break;
		case R.id.nav_left_btn:
			if (isSearch) {
				hideSearch();
			} else {
				Utils.finish(this);
			}
			break;
		case R.id.no_data:
			// Retries nextPage with the current term, which is the page that failed or the next
			// one not yet loaded.
			setViewVisible(17);
			MarketAPI.getPromotionChannels(this, this, mSession.getUserId(),
					mSession.getUserName(), searchContent, nextPage,
					mSession.getToken());
			break;
		}
	}

	/**
	 * Keeps the clear button visible exactly while the field holds text: beforeTextChanged sees
	 * the old text, but onTextChanged and afterTextChanged run later with the new text, so their
	 * setting is the one that stays.
	 */
	private TextWatcher watcher = new TextWatcher() {

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			textHide(s);
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			textHide(s);
		}

		public void afterTextChanged(Editable s) {
			if (!TextUtils.isEmpty(s.toString())) {
				searchClearBtn.setVisibility(View.VISIBLE);
			} else {
				searchClearBtn.setVisibility(View.GONE);
			}
		}
	};

	private void textHide(CharSequence s) {
		if (s.length() != 0) {
			searchClearBtn.setVisibility(View.VISIBLE);
		} else {
			searchClearBtn.setVisibility(View.GONE);
		}
	}

	/**
	 * Setting empty text also fires the watcher, which hides the button too; searchContent and the
	 * loaded list are left unchanged.
	 */
	private void clearSearchWd() {
		searchEt.setText("");
		searchClearBtn.setVisibility(View.GONE);
	}

	private void showSearch() {
		searchEtLayout.setVisibility(View.VISIBLE);
		searchImgLayout.setVisibility(View.GONE);
		navTitle.setVisibility(View.GONE);
		searchEt.setVisibility(View.VISIBLE);
		searchOpBtn.setVisibility(View.VISIBLE);
		isSearch = true;
	}

	private void hideSearch() {
		searchEtLayout.setVisibility(View.GONE);
		searchImgLayout.setVisibility(View.VISIBLE);
		navTitle.setVisibility(View.VISIBLE);
		searchEt.setVisibility(View.GONE);
		searchOpBtn.setVisibility(View.GONE);
		isSearch = false;
	}

	/**
	 * 16 shows the list and hides the loading frame; 17 hides the list and no-data text and shows
	 * the spinner in the loading frame; 19 shows the no-data text in the loading frame without the
	 * spinner.
	 */
	private void setViewVisible(int num) {
		switch (num) {
		case 16:
			promotionChannelsLv.setVisibility(View.VISIBLE);
			loadView.setVisibility(View.GONE);
			break;
		case 17:
			promotionChannelsLv.setVisibility(View.GONE);
			mNoData.setVisibility(View.GONE);
			mProgressBar.setVisibility(View.VISIBLE);
			loadView.setVisibility(View.VISIBLE);
			break;
		case 19:
			promotionChannelsLv.setVisibility(View.GONE);
			mNoData.setVisibility(View.VISIBLE);
			mProgressBar.setVisibility(View.GONE);
			loadView.setVisibility(View.VISIBLE);
			break;
		}
	}
}
