/*
 * Lists games that can be applied for under a cid passed in the Intent, with paging, a search box
 * and an apply action on each row. Every fetch goes through MarketAPI.getApplicationGame and
 * returns to onSuccess or onError under code 82; applying returns under 96. Shared state ties
 * these together: gameInfos accumulates pages, nextPage is the page to ask for next, totalPage
 * comes from the last non-empty reply, and searchContent is the filter sent with each request. A
 * new search, a retry or a successful apply clears gameInfos and resets nextPage to 1 before
 * refetching. setView switches between the loading, list and no-data panels.
 */
package cn.cy.mobilegames.hzw.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cy.mobilegames.hzw.ApiResponseFactory;
import cn.cy.mobilegames.hzw.MarketAPI;
import cn.cy.mobilegames.hzw.R;
import cn.cy.mobilegames.hzw.adapter.ApplicationGameAdapter;
import cn.cy.mobilegames.hzw.model.GameInfo;
import cn.cy.mobilegames.hzw.model.InfoAndContent;
import cn.cy.mobilegames.hzw.util.DialogUtil;
import cn.cy.mobilegames.hzw.util.LoadingDrawable;
import cn.cy.mobilegames.hzw.util.ToastUtil;
import cn.cy.mobilegames.hzw.util.Utils;
import cn.cy.mobilegames.hzw.widget.MyPullUpListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请游戏
 */
public class ApplicationGameActivity extends BaseActivity implements View.OnClickListener{
	private ImageView backBtn, searchClearBtn;
	private TextView navTitle, seachTv, mNoData;
	private EditText searchEt;
	private Button searchOpBtn;
	private RelativeLayout searchImgLayout, searchEtLayout;
	private ProgressBar mProgressBar;
	private FrameLayout loadView;
	private MyPullUpListView applicationGameLv;
	
	private ApplicationGameAdapter adapter;
	/**
	 * Backing list shared with the adapter. Rows are appended page by page, and row positions
	 * index into it when applying.
	 */
	private List<GameInfo> gameInfos = new ArrayList<GameInfo>();
	
	private boolean isSearch = false;
	private String cid = "", searchContent = "";
	/**
	 * nextPage starts at 1 and only advances after a non-empty page arrives. totalPage is
	 * refreshed from each such reply and sets the limit for scrolling.
	 */
	private int nextPage = 1, totalPage = 1;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_application_game);
		initView();

		// cid is read before the first request because every later request reuses it.
		cid = getIntent().getStringExtra("cid");
		MarketAPI.getApplicationGame(this, this, mSession.getUserId(), mSession.getUserName(), 
				cid, searchContent, nextPage, mSession.getToken());
	}
	
	@Override
	public void onBackPressed() {
		// Back leaves search mode first; only a second press closes the screen.
		if (isSearch) {
			hideSearch();
		} else {
			super.onBackPressed();
		}
	}

	private void initView() {
		navTitle = (TextView) findViewById(R.id.title);
		navTitle.setText("申请游戏");
		backBtn = (ImageView) findViewById(R.id.nav_left_btn);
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
		// The search button starts hidden and only appears once showSearch opens the search bar.
		searchOpBtn.setVisibility(View.GONE);
		searchImgLayout = (RelativeLayout) findViewById(R.id.nav_right_view);
		searchImgLayout.setVisibility(View.VISIBLE);
		
		mProgressBar = (ProgressBar) findViewById(R.id.progressbar);
		mProgressBar.setIndeterminateDrawable(new LoadingDrawable(activity));
		mProgressBar.setVisibility(android.view.View.VISIBLE);
		loadView = (FrameLayout) findViewById(R.id.loading);
		mNoData = (TextView) findViewById(R.id.no_data);
		loadView.setVisibility(View.VISIBLE);
		applicationGameLv = (MyPullUpListView) findViewById(R.id.application_game_lv);
		
		backBtn.setOnClickListener(this);
		searchOpBtn.setOnClickListener(this);
		searchClearBtn.setOnClickListener(this);
		seachTv.setOnClickListener(this);
		mNoData.setOnClickListener(this);
	}
	
	@Override
	public void onSuccess(int method, Object obj) {
		switch (method) {
		case 82:
			if (obj != null && obj instanceof InfoAndContent) {
				InfoAndContent infoAndContent = (InfoAndContent)obj;
				if (infoAndContent.status == 1) {
					Object gameInfo = ApiResponseFactory.parseGameInfo(infoAndContent.content);
					if (gameInfo != null && !gameInfo.equals("bussiness_error")) {
						@SuppressWarnings("unchecked")
						List<GameInfo> gameInfos1 = (List<GameInfo>)gameInfo;
						// New rows are appended instead of replacing the old ones, so pages build
						// up in order. Any caller that wants a fresh list must clear it first.
						gameInfos.addAll(gameInfos1);
						
						if (gameInfos.size() > 0) {
							totalPage = infoAndContent.getTotalPage();
							
							// The adapter and the scroll callback are created only once, on the
							// first non-empty reply. Later pages just refresh the same adapter.
							if (adapter == null) {
								adapter = new ApplicationGameAdapter(this, gameInfos, mSession);
								applicationGameLv.setAdapter(adapter);
								adapter.setMyOnClickListener(this);
								
								applicationGameLv.setMyPullUpListViewCallBack(new MyPullUpListView.MyPullUpListViewCallBack() {

									@Override
									public void scrollBottomState() {
										// Example: with totalPage 3, pages 1 to 3 are fetched as
										// the user scrolls. After page 3, nextPage is 4, so the
										// next scroll to the bottom only toasts that there is no
										// more data.
										if (nextPage <= 	totalPage) {
											MarketAPI.getApplicationGame(ApplicationGameActivity.this, ApplicationGameActivity.this, 
													mSession.getUserId(), mSession.getUserName(), cid, 
													searchContent, nextPage, mSession.getToken());
										} else {
											ToastUtil.showLongToast(ApplicationGameActivity.this, R.string.no_more_data);
											applicationGameLv.complete();
										}
									}
								});
							} else {
								adapter.setData(gameInfos);
								adapter.notifyDataSetChanged();
							}
							
							// nextPage advances here, after the data is in, so a failed or empty
							// reply leaves it unchanged and the same page can be requested again.
							nextPage++;
							setView(16);
						} else {//返回空,没有数据
							mNoData.setText(R.string.current_no_data);
							setView(19);
						}
					} else {//返回空,没有数据
						mNoData.setText(R.string.current_no_data);
						setView(19);
					}
				} else {//返回空,没有数据
					mNoData.setText(R.string.current_no_data);
					setView(19);
				}
			} else {//返回空,没有数据
				mNoData.setText(R.string.no_data);
				setView(19);
			}
			// complete is called whichever branch ran, so the list is told the request has
			// finished even on empty or bad data.
			applicationGameLv.complete();
			break;
			
		case 96:
			DialogUtil.stopProgressDialog();
			if (obj != null && obj instanceof InfoAndContent) {
				InfoAndContent infoAndContent = (InfoAndContent)obj;
				if (infoAndContent.status == 1) {
					// A successful apply reloads from page 1 so the list shows the new state. The
					// typed filter is kept only while search mode is open.
					nextPage = 1;
					gameInfos.clear();
					if (isSearch) {
						MarketAPI.getApplicationGame(this, this, mSession.getUserId(), mSession.getUserName(), 
								cid, searchContent, nextPage, mSession.getToken());
					} else {
						MarketAPI.getApplicationGame(this, this, mSession.getUserId(), mSession.getUserName(), 
								cid, "", nextPage, mSession.getToken());
					}
					setView(17);
					ToastUtil.showLongToast(this, R.string.application_success);
				} else {
					// On any status other than 1, the content field is toasted as the message.
					ToastUtil.showLongToast(this, infoAndContent.content);
				}
			} else {
				ToastUtil.showLongToast(this, R.string.no_data);
			}
			break;
		}
	}
	
	@Override
	public void onError(int method, int statusCode) {
		switch (method) {
		case 82:
			mNoData.setText(R.string.no_data);
			setView(19);
			applicationGameLv.complete();
			break;
			
		case 96:
			DialogUtil.stopProgressDialog();
			ToastUtil.showLongToast(this, R.string.no_data);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.nav_left_btn:
			if (isSearch) {
				hideSearch();
			} else {
				Utils.finish(this);
			}
			break;
			
		case R.id.select_all:
			showSearch();
			break;
			
		case R.id.search_clear:
			clearSearchWd();
			break;
			
		case R.id.search_btn:
			// Searching resets paging and empties the list, so results from the new query do not
			// mix with old rows.
			searchContent = searchEt.getText().toString();
			nextPage = 1;
			gameInfos.clear();
			MarketAPI.getApplicationGame(this, this, mSession.getUserId(), mSession.getUserName(), 
					cid, searchContent, nextPage, mSession.getToken());
			setView(17);
			break;
			
		case R.id.status_tv:
			DialogUtil.startProgressDialog(this, "");
			// The row's tag must be an Integer index into gameInfos. The adapter was given this
			// activity as its click listener, so status_tv clicks from rows arrive here.
			int position = (Integer)v.getTag();
			GameInfo gameInfo = gameInfos.get(position);
			MarketAPI.applyGame(this, this, mSession.getUserId(), mSession.getUserName(), 
					cid, gameInfo.getId(), mSession.getToken());
			break;

			
		case R.id.no_data:
			// gameInfos is emptied before page 1 is requested again.
			nextPage = 1;
			gameInfos.clear();
			MarketAPI.getApplicationGame(this, this, mSession.getUserId(), mSession.getUserName(), 
					cid, searchContent, nextPage, mSession.getToken());
			setView(17);
			break;
		}
	}
	
	private TextWatcher watcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Both the before and on callbacks show or hide the clear button by text length;
			// afterTextChanged applies the same rule to the final text.
			textHide(s);
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			textHide(s);
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			if (!TextUtils.isEmpty(s.toString())) {
				searchClearBtn.setVisibility(View.VISIBLE);
			} else {
				searchClearBtn.setVisibility(View.GONE);
			}
		}
	};
	
	/**
	 * 判断输入框内容长度，执行相应操作
	 * @param s
	 */
	private void textHide(CharSequence s) {
		if (s.length() != 0) {
			searchClearBtn.setVisibility(View.VISIBLE);
		} else {
			searchClearBtn.setVisibility(View.GONE);
		}
	}
	
	private void clearSearchWd() {
		// Clearing only empties the box and sends no request, so the list keeps the last results
		// until the search button is pressed.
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
		// isSearch also decides how the back button behaves and whether the refetch after an apply
		// keeps the search filter.
		isSearch = false;
	}
	
	/**
	 * Codes other than 16, 17 and 19 leave every view unchanged.
	 */
	private void setView(int err_tag) {
		switch (err_tag) {
		case 16://加载完毕
			mProgressBar.setVisibility(View.GONE);
			loadView.setVisibility(View.GONE);
			applicationGameLv.setVisibility(View.VISIBLE);
			break;
		case 17://加载中
			applicationGameLv.setVisibility(View.GONE);
			mNoData.setVisibility(View.GONE);
			mProgressBar.setVisibility(View.VISIBLE);
			loadView.setVisibility(View.VISIBLE);
			break;
		case 19://加载失败
			applicationGameLv.setVisibility(View.GONE);
			mProgressBar.setVisibility(View.GONE);
			mNoData.setVisibility(View.VISIBLE);
			loadView.setVisibility(View.VISIBLE);
			break;
		}
	}
}
