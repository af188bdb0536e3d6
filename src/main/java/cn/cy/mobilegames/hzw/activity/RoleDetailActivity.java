/*
 * Shows a paged, growing list of RoleInfo records for the logged-in session and opens
 * RoleSingleDetailActivity for a tapped row. Each request goes through MarketAPI.getRoleDetailList
 * with the session's user id, name and token, the current searchContent and nextPage. Results
 * arrive in onSuccess or onError under method code 88. Each non-empty page is appended to
 * roleInfos and nextPage is advanced. Scrolling to the bottom requests the next page until
 * totalPage is passed. setView switches among three states of the list, the spinner and the
 * no-data text.
 */
package cn.cy.mobilegames.hzw.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cy.mobilegames.hzw.MarketAPI;
import cn.cy.mobilegames.hzw.R;
import cn.cy.mobilegames.hzw.adapter.RoleDetailAdapter;
import cn.cy.mobilegames.hzw.model.InfoAndContent;
import cn.cy.mobilegames.hzw.model.RoleInfo;
import cn.cy.mobilegames.hzw.util.LoadingDrawable;
import cn.cy.mobilegames.hzw.util.ToastUtil;
import cn.cy.mobilegames.hzw.util.Utils;
import cn.cy.mobilegames.hzw.widget.MyPullUpListView;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

public class RoleDetailActivity extends BaseActivity implements View.OnClickListener{
	private MyPullUpListView roleDetailLv;
	private ImageView backBtn;
	private ImageView searchBtn;
	private TextView navTitle;
	private EditText searchEt;
	private ImageView seachClearBtn;
	private RelativeLayout searchImgLayout;
	private RelativeLayout searchEtLayout;
	private Button searchOpBtn;
	private TextView mNoData;
	private TextView seachTv;
	private RoleDetailAdapter adapter;
	/**
	 * Holds all rows loaded so far. The adapter is built over this same list, and item clicks
	 * index into it by position.
	 */
	private List<RoleInfo> roleInfos = new ArrayList<RoleInfo>();
	
	/**
	 * When true, back and the nav-left button close the search bar instead of the screen.
	 */
	private boolean isSearch = false;
	private String searchContent = "";
	/**
	 * Page to request next. It starts at 1 and is incremented only after a response that leaves
	 * roleInfos non-empty.
	 */
	private int nextPage = 1;
	/**
	 * Set from the response, and only when rows exist. The scroll callback compares nextPage
	 * against it.
	 */
	private int totalPage = 1;
	private ProgressBar mProgressBar;
	private FrameLayout loadView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_promotion_channels);
		
		initView();
		// The first load uses page 1 and an empty searchContent.
		MarketAPI.getRoleDetailList(this, this, mSession.getUserId(),mSession.getUserName(),searchContent,nextPage,mSession.getToken());
	}

	@Override
	public void onBackPressed() {
		if(isSearch){
			// Back closes the search bar first. A second back then leaves the screen.
			hideSearch();
		}else{
			super.onBackPressed();
		}
	}
	
	private void initView(){
		navTitle = (TextView) findViewById(R.id.title);
		navTitle.setText("角色明细");
		
		backBtn = (ImageView) findViewById(R.id.nav_left_btn);
		searchBtn = (ImageView) findViewById(R.id.nav_right_btn);
		searchBtn.setVisibility(View.GONE);
		
		seachTv = (TextView) findViewById(R.id.select_all);
		seachTv.setText(R.string.siftings);
		seachTv.setVisibility(View.VISIBLE);
		
		searchEt = (EditText) findViewById(R.id.search_et);
		// The same watcher shows the clear button while the box has text and hides it when the box
		// is empty.
		searchEt.addTextChangedListener(watcher);
		seachClearBtn = (ImageView) findViewById(R.id.search_clear);
		
		searchEtLayout = (RelativeLayout) findViewById(R.id.search_et_layout);
		searchOpBtn = (Button) findViewById(R.id.search_btn);
		searchOpBtn.setVisibility(View.GONE);
		searchImgLayout = (RelativeLayout) findViewById(R.id.nav_right_view);
		searchImgLayout.setVisibility(View.VISIBLE);
		
		mProgressBar = (ProgressBar) findViewById(R.id.progressbar);
		mProgressBar.setIndeterminateDrawable(new LoadingDrawable(activity));
		mProgressBar.setVisibility(View.VISIBLE);
		loadView = (FrameLayout)findViewById(R.id.loading);
		mNoData = (TextView) findViewById(R.id.no_data);
		loadView.setVisibility(View.VISIBLE);
		
		roleDetailLv = (MyPullUpListView) findViewById(R.id.promotion_channels_lv);
		
		backBtn.setOnClickListener(this);
		searchOpBtn.setOnClickListener(this);
		seachClearBtn.setOnClickListener(this);
		seachTv.setOnClickListener(this);
		mNoData.setOnClickListener(this);
		
		roleDetailLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Bundle bundle = new Bundle();
				// The position is used directly as an index into roleInfos, and the role's id is
				// passed on as the "roleId" extra.
				bundle.putString("roleId", roleInfos.get(position).getId());
				Utils.toOtherClass(RoleDetailActivity.this, RoleSingleDetailActivity.class, bundle);
			}
		});
	}
	
	@Override
	public void onSuccess(int method, Object obj) {
		switch (method) {
		case 88:
			if (null != obj && obj instanceof InfoAndContent) {
				InfoAndContent infoAndContent = (InfoAndContent) obj;
				if(infoAndContent.status == 1){
					// content is parsed as a JSON array of RoleInfo. A null result adds nothing,
					// so the check below then depends only on rows that were already loaded.
					List<RoleInfo> roleInfoList = JSON.parseArray(infoAndContent.content, RoleInfo.class);
					if (roleInfoList != null) {
						roleInfos.addAll(roleInfoList);
					}
					if(null != roleInfos && roleInfos.size() > 0){
						totalPage = infoAndContent.getTotalPage();
						// The adapter and the bottom-scroll callback are created once, on the
						// first non-empty response. Later pages only refresh the adapter.
						if (adapter == null) {
							adapter = new RoleDetailAdapter(this, roleInfos,mSession);
							roleDetailLv.setAdapter(adapter);
							roleDetailLv.setMyPullUpListViewCallBack(new MyPullUpListView.MyPullUpListViewCallBack() {
								
								@Override
								public void scrollBottomState() {
									// Example with totalPage 3: after page 1 nextPage is 2, and
									// pages 2 and 3 are fetched on scroll. nextPage then becomes
									// 4, which shows the no-more-data toast and ends the loading
									// footer.
									if(nextPage <= totalPage)
										MarketAPI.getRoleDetailList(RoleDetailActivity.this, RoleDetailActivity.this, mSession.getUserId(),mSession.getUserName(),searchContent,nextPage,mSession.getToken());
									else{
										ToastUtil.showLongToast(RoleDetailActivity.this, R.string.no_more_data);
										roleDetailLv.complete();
									}
								}
							});
						} else {
							adapter.setData(roleInfos);
							adapter.notifyDataSetChanged();
						}
						// Advanced after the adapter is set up, so the callback above sees the
						// page after the one just shown.
						nextPage++;
						setView(16);
					}else{
						mNoData.setText(R.string.current_no_data);
						setView(19);
					}
				}else{
					mNoData.setText(R.string.current_no_data);
					setView(19);
				}
			}else{
				mNoData.setText(R.string.no_data);
				setView(19);
			}
			// Ends the pull-up loading state on every path of a code 88 response.
			roleDetailLv.complete();
			break;

		default:
			break;
		}
	}

	@Override
	public void onError(int method, int statusCode) {
		switch (method) {
		case 88:
			mNoData.setText(R.string.no_data);
			setView(19);
			ToastUtil.showLongToast(this, R.string.no_data);
			roleDetailLv.complete();
			break;

		default:
			break;
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_btn:
			// A new search restarts paging from page 1 and drops the old rows before the request
			// goes out.
			nextPage = 1;
			roleInfos.clear();
			searchContent = searchEt.getText().toString();
			MarketAPI.getRoleDetailList(RoleDetailActivity.this, RoleDetailActivity.this, mSession.getUserId(),mSession.getUserName(),searchContent,nextPage,mSession.getToken());
			setView(17);
			break;
		case R.id.search_clear:
			// There is no break after this line, so clearing the box also shows the spinner and
			// reloads with the current searchContent and nextPage.
			clearSearchWd();
		case R.id.no_data:
			setView(17);
			MarketAPI.getRoleDetailList(RoleDetailActivity.this, RoleDetailActivity.this, mSession.getUserId(),mSession.getUserName(),searchContent,nextPage,mSession.getToken());
			break;
		case R.id.select_all:
			// The sift label opens SearchChannelActivity rather than the in-page search bar.
			Utils.toOtherClass(this,SearchChannelActivity.class);
			break;
		case R.id.nav_left_btn:
			if(isSearch){
				hideSearch();
			}else{
				Utils.finish(this);
			}
			break;
		default:
			break;
		}
	}
	
	private TextWatcher watcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			textHide(s);
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			// Calling textHide before and after each change keeps the clear button in step with
			// the text length.
			textHide(s);
		}
		@Override
		public void afterTextChanged(Editable s) {
			if(!TextUtils.isEmpty(s.toString())){
				seachClearBtn.setVisibility(View.VISIBLE);
			}else{
				seachClearBtn.setVisibility(View.GONE);
			}
		}
	};
	
	private void textHide(CharSequence s){
		if (s.length() != 0) {
			seachClearBtn.setVisibility(View.VISIBLE);
		} else {
			seachClearBtn.setVisibility(View.GONE);
		}
	}
	
	private void clearSearchWd(){
		searchEt.setText("");
		seachClearBtn.setVisibility(View.GONE);
	}
	
	private void showSearch(){
		searchEtLayout.setVisibility(View.VISIBLE);
		searchImgLayout.setVisibility(View.GONE);
		navTitle.setVisibility(View.GONE);
		searchEt.setVisibility(View.VISIBLE);
		searchOpBtn.setVisibility(View.VISIBLE);
		isSearch = true;
	}
	
	private void hideSearch(){
		searchEtLayout.setVisibility(View.GONE);
		searchImgLayout.setVisibility(View.VISIBLE);
		navTitle.setVisibility(View.VISIBLE);
		searchEt.setVisibility(View.GONE);
		searchOpBtn.setVisibility(View.GONE);
		isSearch = false;
	}
	/**
	 * Code 16 shows the list and hides the loading frame. Code 17 hides the list and no-data text
	 * and shows the spinner. Code 19 hides the list and spinner and shows the no-data text inside
	 * the loading frame. Any other code changes nothing.
	 */
	private void setView(int code) {
		switch (code) {
		case 16:
			mProgressBar.setVisibility(View.GONE);
			loadView.setVisibility(View.GONE);
			roleDetailLv.setVisibility(View.VISIBLE);
			break;
		case 17:
			roleDetailLv.setVisibility(View.GONE);
			mNoData.setVisibility(View.GONE);
			mProgressBar.setVisibility(View.VISIBLE);
			loadView.setVisibility(View.VISIBLE);
			break;
		case 19:
			roleDetailLv.setVisibility(View.GONE);
			mProgressBar.setVisibility(View.GONE);
			mNoData.setVisibility(View.VISIBLE);
			loadView.setVisibility(View.VISIBLE);
			break;
		}
	}
}
