/*
 * Runs the game search screen: on creation it asks MarketAPI for a page of recommended search
 * words and shows them in a grid, and it places a SearchFragment in the frame that is hidden or
 * shown as the screen switches modes. A tap on a recommendation or the search button runs
 * searchKeyWord, which resets paging and requests results for the keyword. Each MarketAPI call
 * takes this activity as context and callback, and onSuccess/onError route the response by method
 * number to the grid, the result list adapter or the fragment. The result list loads page by page:
 * the adapter calls lazyload, mIsLoadOver blocks a second request until setLoadResult reopens it,
 * and the mStartIndex/mEndIndex window compared with mTotalSize decides when the footer is
 * removed.
 */
package cn.cy.mobilegames.hzw.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cy.mobilegames.hzw.ApiResponseFactory;
import cn.cy.mobilegames.hzw.MarketAPI;
import cn.cy.mobilegames.hzw.R;
import cn.cy.mobilegames.hzw.adapter.AppListAdapter;
import cn.cy.mobilegames.hzw.adapter.SearchRecomAdapter;
import cn.cy.mobilegames.hzw.fragment.SearchFragment;
import cn.cy.mobilegames.hzw.model.ListResult;
import cn.cy.mobilegames.hzw.model.SearchRecom;
import cn.cy.mobilegames.hzw.model.SearchWordInfo;
import cn.cy.mobilegames.hzw.util.JsonMananger;
import cn.cy.mobilegames.hzw.util.LoadingDrawable;
import cn.cy.mobilegames.hzw.util.ToastUtil;
import cn.cy.mobilegames.hzw.util.Utils;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the LazyloadListener of its own result adapter, so the adapter's isEnd, isLoadOver and
 * lazyload calls read and change this activity's paging fields.
 */
public class SearchActivity extends BaseActivity implements AppListAdapter.LazyloadListener {

	/**
	 * 总推荐页数
	 */
	private int  recTotalPage;
	
	private SearchActivity  activity;
	/**
	 * Page number of the last recommendation request; it is incremented before each request, so
	 * the first request asks for page 1.
	 */
	public int  recomNum=0;
	private View  line;
	private TextView navTitle;
	private TextView titleText;
	private ImageView searchClearBtn;
	private Button searchBtn;
	
	private EditText searchEt;
	private  String   keyword;
	public  int   requestCode;
	
	/**
	 * Starts at 1 and goes back to 1 in reset(); the failure paths use it to tell a failed first
	 * page (full no-data view) from a failed later page (footer retry).
	 */
	public int  requestNum=1;
	/**
	 * Zero means the page count is unknown; it is set once, from the first result response that
	 * reports a positive totalpage.
	 */
	public int  totalPage;
	/**
	 * Estimated total result count used by isEnd; 500 stays in effect until a response gives a
	 * page count.
	 */
	public int  mTotalSize=500;
	private TextView noData;
	private ImageView  backBtn;
	private RelativeLayout searchImgLayout;
	private RelativeLayout searchEtLayout;
	private RelativeLayout  interactiveRl;
	
	private Button rechangeBtn;
	private GridView  listGridView;
	protected FrameLayout loadView;
	
	private static final int ITEMS_PER_PAGE = 20;
	private int mItemsPerPage;
	private ListView mList;
	private AppListAdapter mAdapter;
	private int mStartIndex = 0;
	private int mEndIndex = ITEMS_PER_PAGE - 1;	
	/**
	 * True when no result page request is in flight.
	 */
	private boolean	mIsLoadOver = true;
	
	/**
	 * 列表底部的加载视图
	 */
	protected FrameLayout		mFooterView;

	/**
	 * Becomes false after paging past the last recommendation page or after a failed request;
	 * doSearchRecom then only shows a toast.
	 */
	private boolean	moreRecom=true;

	private SearchFragment  searchFragment;
	private ProgressBar  progressBar,mFooterLoading;
	private TextView mFooterNoData;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity=this;
		setContentView(R.layout.activity_search_view);
		initView();
		// searchFragment is still null here, so the hide and tab reset inside setRecomVisible are
		// skipped; the fragment is created and placed just afterwards.
		doSearchRecom();
		searchFragment=new SearchFragment();
		replaceFragment(searchFragment);
	}
	

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	private void initView() {
		mList = (ListView) findViewById(android.R.id.list);
		// Must run after mList is found, because it attaches the adapter and footer to it and
		// creates mFooterLoading and mFooterNoData, which setLoadResult and the retry click use.
		initListView();
		backBtn=(ImageView)findViewById(R.id.nav_left_btn);
		titleText=(TextView)findViewById(R.id.search_title);
		navTitle=(TextView) findViewById(R.id.title);
		navTitle.setVisibility(View.GONE);
		titleText.setText(getResources().getString(R.string.hot_search_text));
		searchClearBtn=(ImageView)findViewById(R.id.search_clear);
		searchEt=(EditText)findViewById(R.id.search_et);
		searchEt.addTextChangedListener(watcher);
		searchBtn=(Button)findViewById(R.id.search_btn);
		searchBtn.setText(R.string.search_game);
		searchImgLayout=(RelativeLayout)findViewById(R.id.nav_right_view);
		searchEtLayout=(RelativeLayout)findViewById(R.id.search_et_layout);
		searchImgLayout.setVisibility(View.GONE);
		searchEtLayout.setVisibility(View.VISIBLE);
		rechangeBtn=(Button)findViewById(R.id.rechange_btn);
		interactiveRl=(RelativeLayout)findViewById(R.id.interactive_rl);
		line=(View)findViewById(R.id.line);
		line.setVisibility(View.GONE);
		progressBar=(ProgressBar)findViewById(R.id.progressbar);
		progressBar.setIndeterminateDrawable(new  LoadingDrawable(activity));
		noData=(TextView)findViewById(R.id.no_data);
		noData.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.no_search,0,0);
		noData.setText("搜索不到?换个词试试!");
		noData.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				noData.setVisibility(View.GONE);
				progressBar.setVisibility(View.VISIBLE);
				doLazyload();
			}
		});
		loadView=(FrameLayout)findViewById(R.id.loading);
		
		
		mList.setOnItemClickListener (new  AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if(null != mAdapter.getItem(position)){
					// ListView positions count header views first, so the adapter index is shifted
					// down by one when headers exist; only HashMap rows open the detail screen,
					// with p_id and title passed as appid and appname.
					Object obj = mAdapter.getItem(mList.getHeaderViewsCount() > 0 ? position - 1 : position);
					if(obj instanceof HashMap){
						HashMap<String, Object> item = (HashMap<String, Object>)obj;
						Bundle  bundle=new  Bundle();
						bundle.putString("appid", item.get("p_id").toString());
						bundle.putString("appname", item.get("title").toString());
						Utils.toOtherClass(activity,SoftDetailActivity.class,bundle);
					}
					
				}				
			}
		});
		//搜索推荐
		listGridView=(GridView)findViewById(R.id.search_detail_gridview);
		listGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View convertView, int position, long id) {
					// A recommendation tap fills the box and searches at once, and it leaves the
					// keyboard alone because isDetailSearch is false.
					SearchRecom  recom=(SearchRecom)listGridView.getItemAtPosition(position);
					keyword=recom.word;
					searchEt.setText(keyword);
					searchKeyWord(keyword,false);
			}
		});
		// Both views share loadView as their empty view, so it shows whenever the visible one has
		// no items.
		listGridView.setEmptyView(loadView);
		mList.setEmptyView(loadView);
		backBtn.setOnClickListener(onClick);
		searchBtn.setOnClickListener(onClick);
		searchClearBtn.setOnClickListener(onClick);
		searchEt.setOnClickListener(onClick);
		rechangeBtn.setOnClickListener(onClick);
		noData.setOnClickListener(onClick);
		titleText.setOnClickListener(onClick);
		
	}
	
	/**
	 * 输入框文字时候动态改变
	 */
	 private TextWatcher watcher = new TextWatcher() {
         @Override
         public void onTextChanged(CharSequence s, int start, int before,
                 int count) {
        	 // When the text becomes empty, the hot-search title and the recommendation grid come
        	 // back.
        	 if(s.toString().trim().equals("")&& s.length()==0){
        		 setTitleText();
        		 setRecomVisible();
        	 }
        	 textHide(s);
         }
         @Override
         public void beforeTextChanged(CharSequence s, int start, int count,
                 int after) {
        	 textHide(s);
         }
         @Override
         public void afterTextChanged(Editable s) {
        	 if(s.toString() != null){
                 searchClearBtn.setVisibility(View.VISIBLE);
             }else {
                 searchClearBtn.setVisibility(View.GONE);
             }
         }
    };
    
    
    
    /**
     * 动态隐藏和显示删除符号
     * @param s
     */
    private void textHide(CharSequence s){
   	 // The clear icon shows only while the box holds at least one character.
   	 if(s.length() != 0){
   		 searchClearBtn.setVisibility(View.VISIBLE);
   	 }else {
   		 searchClearBtn.setVisibility(View.GONE);
         }
    }
	
    private View.OnClickListener onClick=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.search_btn:
				 // The text is trimmed, so input made only of spaces reaches searchKeyWord as
				 // empty and gets the empty-keyword toast.
				 keyword=searchEt.getText().toString().trim();
				 searchKeyWord(keyword,true);
				break;
			case R.id.rechange_btn:
				//换一批
				doSearchRecom();
				break;
			case R.id.search_clear:
				clearSearchWd();
				break;
			case R.id.nav_left_btn:
				 Utils.finish(activity);
				 break;
			// Retry for a failed page: the footer spinner comes back, the footer message hides,
			// and the current keyword is requested again.
			case  R.id.no_data:
				mFooterLoading.setVisibility(View.VISIBLE);
				mFooterNoData.setVisibility(View.GONE);
				doLazyload();
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * 默认推荐
	 */
	private void doSearchRecom(){
		setRecomVisible();
		// Because recomNum is incremented first, each "换一批" press asks for the next page, for
		// example 1, then 2, then 3.
		if(moreRecom){
			recomNum++;
			MarketAPI.getRecomSearch(activity, activity, recomNum);
		}else{
			ToastUtil.showLongToast(activity, R.string.no_more_data);
		}
	}
	
	/**
	 * 根据关键字搜索
	 * @param keyword
	 */
	private void  searchKeyWord(String  keyword,boolean  isDetailSearch){
		if(isDetailSearch){
			// The keyboard is hidden only for a search started with the button.
			Utils.HideOrToggleSoftInput(activity);
		}
		if(!Utils.isEmptyString(keyword)){
			setKeyWordVisible();
			// reset() must run before doLazyload, because the response appends rows with addData;
			// otherwise results from the previous keyword would stay in the list.
			reset();
			titleText.setText("");
			doLazyload();
		}else{
			ToastUtil.showLongToast(activity, "搜索关键词不能为空!");
		}
		
	}
	
	/**
	 * 清空搜索关键词
	 */
	private void clearSearchWd(){
		searchEt.setText("");
		searchClearBtn.setVisibility(View.GONE);
		setTitleText();
		setRecomVisible();
	}
	
	/**
	 * 设置推荐游戏的时候可见
	 * 
	 */
	private void setRecomVisible(){
		rechangeBtn.setVisibility(View.VISIBLE);
		listGridView.setVisibility(View.VISIBLE);
		interactiveRl.setVisibility(View.VISIBLE);
		mList.setVisibility(View.GONE);
		hideFragment(searchFragment);
		if(searchFragment!=null){
			 searchFragment.setCurrentTab(0,false);
			 searchFragment.clearData();
		}
		
	}
	
	private void setKeyWordVisible(){
		rechangeBtn.setVisibility(View.GONE);
		listGridView.setVisibility(View.GONE);
		interactiveRl.setVisibility(View.GONE);
		mList.setVisibility(View.GONE);
		showFragment(searchFragment);
	}
	

	
	/**
	 * 搜索框没内容的时候设置标题栏文字
	 */
	private void setTitleText(){
		titleText.setText(getResources().getString(
						R.string.hot_search_text));
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onSuccess(int method,Object  obj) {
		switch (method) {
		case 20:
			setRecomVisible();
			if(obj!=null && obj instanceof ListResult){
				ListResult recom=(ListResult)obj;
				// recTotalPage is captured only from the first response that reports a positive
				// totalpage, and it is never lowered afterwards.
				if(recTotalPage==0){
					if(recom.totalpage > 0){
						recTotalPage=recom.totalpage;
					}
				}
				List<SearchRecom> list=JsonMananger.jsonToList(recom.list, SearchRecom.class);
				// With recTotalPage 3, requests 1 to 3 each replace the grid; request 4 sets
				// moreRecom false and shows a toast, leaving the page 3 grid visible.
				if(recomNum <= recTotalPage){
					moreRecom=true;
					listGridView.setAdapter(new SearchRecomAdapter(list,activity));	
				}else{
					moreRecom=false;
					ToastUtil.showLongToast(activity, R.string.no_more_data);
				}
				mList.setVisibility(View.GONE);
			}else {
				moreRecom=false;
				ToastUtil.showLongToast(activity, R.string.no_more_data);
			}
		break;
		case 56:
			setKeyWordVisible();
			if(obj!=null && obj instanceof ListResult){
				ListResult list=(ListResult)obj;
				titleText.setText("搜索结果("+Utils.checkInt(list.count)+")");
				ArrayList<HashMap<String, Object>> itemList = ApiResponseFactory.parseAppList(activity, obj);
				// Parsed rows are appended, so earlier pages stay in the list.
				mAdapter.addData(itemList);
				if(totalPage <= 0){
					if(list.totalpage > 0){
						totalPage=list.totalpage;
						// The total is estimated as first-page rows times pages, for example 20 ×
						// 5 = 100; an empty first page gives 0, which setTotalSize ignores.
						setTotalSize(itemList.size()*totalPage);
					} 
				}
				if(requestNum<=totalPage){
					// Advancing requestNum and calling setLoadResult(true) reopens lazyload and
					// moves the index window forward one page.
					requestNum++;
					setLoadResult(true);
				}
				mList.setVisibility(View.GONE);
			}else{
				// A null or non-ListResult answer on the first page shows the large no-data view
				// and hides the fragment; on a later page it shows the footer retry.
				if(requestNum==1){
					progressBar.setVisibility(View.GONE);
					noData.setVisibility(View.VISIBLE);
					mList.setVisibility(View.GONE);
					hideFragment(searchFragment);
				}else{
					setLoadResult(false);
				}
			}
		break;
		case 76:
			if(obj!=null && obj instanceof SearchWordInfo){
				searchFragment.onSuccess(method, obj);
			}else{
				searchFragment.onError(method, R.string.no_data);
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onError(int method, int statusCode) {
		// The main spinner is hidden for every failed method before the per-method handling.
		progressBar.setVisibility(View.GONE);
		switch (method) {
		case 20:
			moreRecom=false;
			noData.setVisibility(View.VISIBLE);
			ToastUtil.showLongToast(activity, R.string.no_more_data);
			break;
		case 56:
			if(requestNum==1){
				noData.setVisibility(View.VISIBLE);
				setNosearch();
			}else{
				setLoadResult(false);
			}
			break;
		case 76:
			searchFragment.onError(method, R.string.no_data);
			break;
		default:
			break;
		}
	}

	private void doLazyload() {
		// Requests results for the keyword field as it stands, so callers set keyword first; the
		// answer comes back through this activity's onSuccess/onError.
		MarketAPI.searchKeyWord(activity, activity, keyword);
	}

	
	protected int getItemsPerPage() {
		return ITEMS_PER_PAGE;
	}

	
	public int getStartIndex() {
		return mStartIndex;
	}

	public int getEndIndex() {
		return mEndIndex;
	}

	/**
	 * Non-positive sizes are ignored, and the previous estimate is kept.
	 */
	private void setTotalSize(int totalSize){
		if(totalSize > 0){
			mTotalSize = totalSize;
		}
	}
	@Override
	public boolean isEnd() {
		// With mTotalSize 100, five successful pages bring mStartIndex to 100, which ends paging;
		// with the default of 500 it takes 25 pages.
		return mStartIndex >= getItemCount(); 
	}
	
	protected int getItemCount(){
		return mTotalSize;
	}
	
	protected void setItemCount(int count){
		if(count > 0){
			mTotalSize = count;
		}
	}
	
	@Override
	public boolean isLoadOver() {
		return mIsLoadOver;
	}

	@Override
	public void lazyload() {
		// The flag is cleared before the request and set again only in setLoadResult, so repeated
		// scroll triggers send one request at a time.
		if(mIsLoadOver){
			mIsLoadOver = false;//如果没读取完，禁止再次加载
			doLazyload();
		}		
	}
		
	/**
	 * 创建列表底部的加载视图
	 */
	private View createFooterView() {
		// Inflates with mList as parent but without attaching, which gives list layout params;
		// initListView adds the view as a footer.
		mFooterView = (FrameLayout) activity.getLayoutInflater().inflate(
				R.layout.loading, mList, false);
		mFooterView.setBackgroundResource(R.drawable.btn_press_gray);
		mFooterLoading = (ProgressBar) mFooterView.findViewById(R.id.progressbar);
		mFooterLoading.setIndeterminateDrawable(new LoadingDrawable(activity));
		mFooterLoading.setVisibility(View.VISIBLE);
		
		mFooterNoData= (TextView) mFooterView.findViewById(R.id.no_data);
		mFooterNoData.setOnClickListener(onClick);
		mFooterNoData.setVisibility(View.GONE);
		return mFooterView;
		
	}
		
	/**
	 * The in-flight flag is cleared on both outcomes; success moves the window and drops the
	 * footer once isEnd holds, while failure swaps the spinner for the tappable retry text.
	 */
	public void setLoadResult(boolean isLoadSuccess) {
		mIsLoadOver = true;
		if(isLoadSuccess){
			// Moves the window forward one page, for example 0–19 to 20–39, using getItemsPerPage().
			mStartIndex = mEndIndex + 1;
			mEndIndex += getItemsPerPage();
			
			mFooterLoading.setVisibility(View.VISIBLE);
			mFooterNoData.setVisibility(View.GONE);
			
			if(isEnd()){
				mList.removeFooterView(mFooterView);
			}
			
		} else { //error
			mFooterLoading.setVisibility(View.GONE);
			mFooterNoData.setVisibility(View.VISIBLE);
			
		}
				
	}
	
	/**
	 * 重置搜索
	 */
	private void reset() {
		requestNum = 1;
		totalPage=0;
		mStartIndex = 0;
		mEndIndex = ITEMS_PER_PAGE - 1;
		// While a footer is attached the adapter is wrapped in a HeaderViewListAdapter, so the
		// inner adapter is fetched through getWrappedAdapter().
		if(mList.getAdapter() instanceof HeaderViewListAdapter){
			mAdapter = (AppListAdapter) ((HeaderViewListAdapter)mList.getAdapter()).getWrappedAdapter();
		}
		// Rows from the previous search are emptied before the new request fills the adapter.
		mAdapter.clearData();
	}
	
	
	/**
	 * 初始化搜索结果列表及其底部加载视图
	 */
	private void initListView() {
		mAdapter = Utils.doInitListAdapter(activity, mList);
		mAdapter.setLazyloadListener(this);
		// The footer is added before setAdapter and is not selectable, so taps on it do not reach
		// the item click listener.
		mList.addFooterView(createFooterView(), null, false);
		mList.setAdapter(mAdapter);
	}
	
	
   /**
     * 暂无搜索结果时设置显示
     */
    private void setNosearch(){
        // Only a failure on the first page clears the rows, rebinds the adapter and shows a zero
        // count.
        if(requestNum==1){
            mAdapter.clearData();
            mList.setAdapter(mAdapter);
            titleText.setText("搜索结果(0)");
            ToastUtil.showLongToast(activity, "搜索不到?换个词试试!");
        }
        
    }
    
    /**
     * 隐藏Fragment
     * @param fragment
     */
    private void hideFragment(Fragment fragment){
		FragmentTransaction  transaction=getSupportFragmentManager().beginTransaction();
		// A transaction is started even for a null fragment, but it is committed only when the
		// fragment exists.
		if(fragment!=null){
			transaction.hide(fragment);
			transaction.commit();
		}
    }
    
    /**
     * 显示Fragment
     * @param fragment
     */
	private void showFragment(Fragment fragment) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		if (fragment != null) {
			transaction.show(fragment);
			transaction.commit();
		}
	}
	
	/**
	 * 替换Fragment
	 * @param fragment
	 */
	private void replaceFragment(Fragment fragment) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		if (fragment != null) {
			// Puts the fragment into the frame_fragment container in place of any fragment already
			// there.
			transaction.replace(R.id.frame_fragment, fragment);
			transaction.commit();
		}
	}
}
