/*
 * Builds and runs the home screen: it inflates the layout once, requests home data through
 * MarketAPI.getHome with itself as the callback, and fills the banner, news ads, news list, four
 * app lists and the gift list from the parsed HomeBrief. Until the request answers a loading view
 * shows, and any failure shows a tappable no-data text that retries. The session notifies update()
 * of login and avatar changes, which refresh the left logo button. Scroll callbacks drive a
 * three-state quick-return bar (mBackView), and ScrollSettleHandler snaps it once scrolling
 * pauses. Pull-to-refresh reruns the same request and is enabled only while the content sits at
 * the top.
 */
package cn.cy.mobilegames.hzw.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cy.mobilegames.hzw.ApiResponseFactory;
import cn.cy.mobilegames.hzw.MarketAPI;
import cn.cy.mobilegames.hzw.R;
import cn.cy.mobilegames.hzw.activity.CateActivity;
import cn.cy.mobilegames.hzw.activity.GiftActivity;
import cn.cy.mobilegames.hzw.activity.GiftContentActivity;
import cn.cy.mobilegames.hzw.activity.InfoActivity;
import cn.cy.mobilegames.hzw.activity.InfoContentActivity;
import cn.cy.mobilegames.hzw.activity.LoginActivity;
import cn.cy.mobilegames.hzw.activity.MainTabActivity;
import cn.cy.mobilegames.hzw.activity.ProductListActivity;
import cn.cy.mobilegames.hzw.activity.SearchActivity;
import cn.cy.mobilegames.hzw.activity.StatusActivity;
import cn.cy.mobilegames.hzw.adapter.AppGridAdapter;
import cn.cy.mobilegames.hzw.adapter.AppListAdapter;
import cn.cy.mobilegames.hzw.adapter.GiftBaseAdapter;
import cn.cy.mobilegames.hzw.adapter.InfoItemAdapter1;
import cn.cy.mobilegames.hzw.model.AdApps;
import cn.cy.mobilegames.hzw.model.GiftInfo;
import cn.cy.mobilegames.hzw.model.HomeBrief;
import cn.cy.mobilegames.hzw.model.InfoAd;
import cn.cy.mobilegames.hzw.model.InfoBrief;
import cn.cy.mobilegames.hzw.model.SoftList;
import cn.cy.mobilegames.hzw.util.JsonMananger;
import cn.cy.mobilegames.hzw.util.LoadingDrawable;
import cn.cy.mobilegames.hzw.util.MyListView;
import cn.cy.mobilegames.hzw.util.NetWorkImageView;
import cn.cy.mobilegames.hzw.util.ObservableScrollView;
import cn.cy.mobilegames.hzw.util.Utils;
import cn.cy.mobilegames.hzw.widget.MyGridView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 主页
 * 
 */
public class DuobaoFragment extends BaseFragment implements Observer, ObservableScrollView.Callbacks {
	/**
	 * Cached in onCreate and used for inflating, image loading and every navigation, so the views
	 * must not be built before the fragment is attached.
	 */
	private Activity activity;
	private View view;
	private RelativeLayout hotRecom, newPublish, bestRecom, headView, hotGift,hotRank;

	private ConvenientBanner<AdApps> banner;
	private LinearLayout mTopView;
	private LinearLayout homeTest, homeOpen, homeInfo, homeCate,mPlaceholderView,detailView;

	private ImageView navLogo, searchBtn, logoBtn, firstAd, secondAd, backBtn;
	private TextView newPublishTv, bestRecomTv, hotDownloadTv, firstAdTitle, secondAdTitle, title,hotRankTv,hotGiftTv;

	private MyListView newPublishList, hotRecomList, hotRankList;
	private MyGridView bestRecomList;

	private ProgressBar mProgressBar;
	private FrameLayout loadView;
	private TextView noDataTv;
	private GiftBaseAdapter giftAdapter;
	private boolean hasBanner;
	private MyListView hotGiftList;
	private RelativeLayout topNewsTitle;
	private LinearLayout topNewAd;
	private MyListView topNewList;
	private TextView navTitle;
	private SwipeRefreshLayout swipeRefreshLayout;
	private ObservableScrollView mObservableScrollView;

	/**
	 * Debounces scroll positions and snaps the quick-return bar after movement stops; see the
	 * class below.
	 */
	private ScrollSettleHandler mScrollSettleHandler = new ScrollSettleHandler();

	/**
	 * Height of mBackView, measured in the global layout listener; it stays 0 until the first
	 * layout pass.
	 */
	private int mQuickReturnHeight;
	/**
	 * Largest usable scroll offset (content height minus viewport height), used to clamp scroll
	 * values in onScrollChanged.
	 */
	private int mMaxScrollY;
	/**
	 * Lowest raw placeholder position seen while the bar is hidden; the returning state measures
	 * how far the user has scrolled back from it.
	 */
	private int mMinRawY = 0;
	/**
	 * One of the three STATE_ constants below; it is changed only by onScrollChanged and by the
	 * settle handler.
	 */
	private int mState = STATE_ONSCREEN;
	private static final int STATE_ONSCREEN = 0;
	private static final int STATE_OFFSCREEN = 1;
	private static final int STATE_RETURNING = 2;
	private LinearLayout mBackView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = getActivity();
		// Registering as an observer routes session changes such as login and user logo into
		// update().
		mSession.addObserver(this);
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated view is kept across view recreation, so inflating and the network request
		// happen only the first time and later visits reuse the loaded content.
		if (view == null) {
			view = inflater.inflate(R.layout.activity_duo_bao2, null);
			initView(view);
			requestData();
		}
		// A cached view may still be attached to the previous container, and returning a view that
		// already has a parent makes the framework throw when it adds it again.
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		return view;
	}

	@SuppressLint("InflateParams")
	private void initView(View view) {
		// The banner header is inflated without a parent; setHomeBanner inserts it into mTopView
		// only when there are banner ads.
		headView = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.head_home, null);
		banner = (ConvenientBanner) headView.findViewById(R.id.convenientBanner);

		mTopView = (LinearLayout) view.findViewById(R.id.home_top);
		mObservableScrollView = (ObservableScrollView) view.findViewById(R.id.vertical_scrollview);
		mPlaceholderView = (LinearLayout) view.findViewById(R.id.placeholder);

		mBackView = (LinearLayout) view.findViewById(R.id.back_nav_view);

		detailView=(LinearLayout)view.findViewById(R.id.detail_view);
		swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeLayout);
		title = (TextView) view.findViewById(R.id.title);
		title.setText(mSession.getAppname());
		title.setVisibility(View.VISIBLE);
		navLogo = (ImageView) view.findViewById(R.id.nav_logo);
		mLoaderUtil.setImageAssetCor(navLogo, R.drawable.icon_logo, R.drawable.icon_logo);
		navLogo.setVisibility(View.GONE);
		logoBtn = (ImageView) view.findViewById(R.id.nav_left_logo);

		backBtn = (ImageView) view.findViewById(R.id.nav_left_btn);
		backBtn.setVisibility(View.GONE);
		logoBtn.setVisibility(View.VISIBLE);
		// Needs logoBtn assigned first; the view field is already set at this point, so the logo
		// is loaded immediately.
		changeView(mSession.isLogin());
		searchBtn = (ImageView) view.findViewById(R.id.nav_right_btn);
		mProgressBar = (ProgressBar) view.findViewById(R.id.progressbar);
		mProgressBar.setIndeterminateDrawable(new LoadingDrawable(activity));
		loadView = (FrameLayout) view.findViewById(R.id.loading);
		noDataTv = (TextView) view.findViewById(R.id.no_data);
		noDataTv.setText("没有相关内容");
		// Start in the loading state until onSuccess or onError switches it.
		setViewVisible(17);
		topNewsTitle = (RelativeLayout) view.findViewById(R.id.top_news);
		topNewAd = (LinearLayout) view.findViewById(R.id.top_news_ad);
		hotGift = (RelativeLayout) view.findViewById(R.id.hot_gift);
		hotRank = (RelativeLayout) view.findViewById(R.id.hot_rank);
		hotGiftList = (MyListView) view.findViewById(R.id.hot_gift_listview);
		hotRankList = (MyListView) view.findViewById(R.id.hot_rank_listview);
		topNewList = (MyListView) view.findViewById(R.id.top_news_listview);
		bestRecomList = (MyGridView) view.findViewById(R.id.best_recom_listview);
		newPublishList = (MyListView) view.findViewById(R.id.news_publish_listview);
		hotRecomList = (MyListView) view.findViewById(R.id.hot_recom_listview);
		firstAd = (ImageView) view.findViewById(R.id.top_news_first);
		secondAd = (ImageView) view.findViewById(R.id.top_news_second);
		firstAdTitle = (TextView) view.findViewById(R.id.top_news_ad_title);
		secondAdTitle = (TextView) view.findViewById(R.id.top_news_ad_title_second);
		navTitle = (TextView) topNewsTitle.findViewById(R.id.nav_title);
		navTitle.setText("头条资讯");
		searchBtn.setOnClickListener(onClick);
		topNewsTitle.setOnClickListener(onClick);
		hotRank.setOnClickListener(onClick);
		hotGift.setOnClickListener(onClick);
		noDataTv.setOnClickListener(onClick);
		logoBtn.setOnClickListener(onClick);
		mObservableScrollView.setCallbacks(this);
		// Measure the scroll range and header height once laid out, so the quick-return logic has
		// real bounds to work with.
		mObservableScrollView.getViewTreeObserver()
				.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						// Runs on every layout pass, so the bounds follow the content as it grows
						// after data arrives; e.g. content 3000 px tall in a 1200 px viewport
						// gives mMaxScrollY 1800.
						mMaxScrollY = mObservableScrollView.getChildAt(0).getHeight()
								- mObservableScrollView.getHeight();
						mQuickReturnHeight = mBackView.getHeight();
					}
				});
		swipeRefreshLayout.setColorSchemeResources(R.color.base_color);
		swipeRefreshLayout.setSize(25);
		// Offsets and the trigger distance below are in pixels; a pull of 50 px starts a refresh.
		swipeRefreshLayout.setProgressViewOffset(false, 300, 200);
		swipeRefreshLayout.setDistanceToTriggerSync(50);
		swipeRefreshLayout.setProgressViewEndTarget(false, 200);
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// The indicator is cleared again in onSuccess or onError when the response
				// arrives.
				requestData();
			}
		});
		// Pull-to-refresh is only allowed while the content is scrolled to the top
		mObservableScrollView.getViewTreeObserver()
				.addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
					@Override
					public void onScrollChanged() {
						swipeRefreshLayout.setEnabled(mObservableScrollView.getScrollY() == 0);
					}
				});
	
	}

	/**
	 * The response comes back asynchronously to onSuccess with method 0, or to onError.
	 */
	private void requestData() {
		MarketAPI.getHome(activity, DuobaoFragment.this);
	}

	/**
	 * 切换头部显示
	 * 
	 * @param isLogin
	 *            void
	 */
	public void changeView(boolean isLogin) {
		if (view != null) {
			if (isLogin) {
				logoBtn.setPadding(20, 20, 20, 20);
				mLoaderUtil.setImageNetResourceCorNoCache(logoBtn, mSession.getUserLogo(),
						R.drawable.admin_page_default_head);
			} else {
				logoBtn.setPadding(20, 20, 20, 20);
				mLoaderUtil.setImageLocalCor(logoBtn, "2130837638", R.drawable.admin_page_default_head);
			}
		}

	}

	/**
	 * @Description:adapter初始化
	 * @param mList
	 * @param newData
	 * @return AppListAdapter
	 */
	private AppListAdapter doInitListAdapter(ListView mList, ArrayList<HashMap<String, Object>> newData) {
		// Keys and view ids pair by index, e.g. "icon_url" fills R.id.soft_logo and
		// "product_download" fills R.id.download_btn, so both arrays must keep the same length and
		// order.
		String[] from = new String[] { "icon_url", "title", "download_count", "tagnames", "scpercent", "briefsummary",
				"product_download" };
		int[] to = new int[] { R.id.soft_logo, R.id.soft_name, R.id.center_left, R.id.center_center, R.id.center_right,
				R.id.bottom_left, R.id.download_btn };
		// Created with no data; rows are supplied by addData below.
		AppListAdapter mAdapter = new AppListAdapter(activity, mList, null, R.layout.soft_item_view, from, to);
		mAdapter.setProductList();
		mAdapter.addData(newData);
		return mAdapter;
	}

	/**
	 * @Description:grid adapter初始化
	 * @param mGrid
	 * @param newData
	 * @return AppGridAdapter
	 */
	private AppGridAdapter doInitGridAdapter(GridView mGrid, ArrayList<HashMap<String, Object>> newData) {
		// Same index pairing as the list adapter, with five keys mapped to the grid cell views.
		String[] from = new String[] { "icon_url", "title", "download_count", "app_size", "ratings_count" };
		int[] to = new int[] { R.id.soft_logo, R.id.soft_name, R.id.bottom_left, R.id.bottom_center,
				R.id.soft_rating_bar };
		AppGridAdapter mAdapter = new AppGridAdapter(activity, mGrid, null, R.layout.soft_item_views, from, to);
		mAdapter.setProductList();
		mAdapter.addData(newData);
		return mAdapter;
	}

	private View.OnClickListener onClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.top_news:
				Utils.toOtherClass(activity, InfoActivity.class);
				break;
			case R.id.hot_gift:
				Utils.toOtherClass(activity, GiftActivity.class);
				break;
			case R.id.hot_rank:
				((MainTabActivity) activity).setCurrentTab(1);
				break;
			case R.id.home_cate:
				Utils.toOtherClass(activity, CateActivity.class);
				break;
			case R.id.home_info:
				Utils.toOtherClass(activity, InfoActivity.class);
				break;
			case R.id.home_open:
				Bundle open = new Bundle();
				// The position value, 0 here and 1 for home_test, is handed to StatusActivity in
				// the bundle.
				open.putInt("position", 0);
				Utils.toOtherClass(activity, StatusActivity.class, open);
				break;

			case R.id.home_test:
				Bundle test = new Bundle();
				test.putInt("position", 1);
				Utils.toOtherClass(activity, StatusActivity.class, test);
				break;
			case R.id.best_recom:
				Bundle bestRecom = new Bundle();
				// Each list entry passes a fixed id and a display title to ProductListActivity.
				bestRecom.putInt("appid", 42);
				bestRecom.putString("appname", "精品推荐");
				Utils.toOtherClass(activity, ProductListActivity.class, bestRecom);
				break;
			case R.id.new_publish:
				Bundle newPublish = new Bundle();
				newPublish.putInt("appid", 43);
				newPublish.putString("appname", "最新上线");
				Utils.toOtherClass(activity, ProductListActivity.class, newPublish);
				break;
			case R.id.hot_download:
				Bundle hotRecom = new Bundle();
				hotRecom.putString("appname", "热门下载");
				hotRecom.putInt("appid", 44);
				Utils.toOtherClass(activity, ProductListActivity.class, hotRecom);
				break;
			case R.id.nav_right_btn:

				Utils.toOtherClass(activity, SearchActivity.class);
				break;
			case R.id.nav_left_logo:

				// A logged-in user goes to the last tab, whose index depends on
				// MainTabActivity.isBundDuoBao (4 when true, else 3); anyone else is sent to
				// login.
				if (mSession.isLogin()) {
					if (activity instanceof MainTabActivity) {
						((MainTabActivity) activity).setCurrentTab(MainTabActivity.isBundDuoBao ? 4 : 3);	// 我的: 最后一个标签
					}

				} else {
					Utils.toOtherClass(activity, LoginActivity.class);
				}

				break;
			case R.id.no_data:
				// Back to the loading view before asking for the home data again.
				setViewVisible(17);
				MarketAPI.getHome(activity, DuobaoFragment.this);
				break;

			default:
				break;
			}

		}
	};

	@Override
	public void onStart() {

		super.onStart();

	}

	/**
	 * Creates one full-size ImageView per ad, in order; an ad with a null picture still gets a
	 * view, just with no image requested.
	 */
	public void initBanner(List<AdApps> results, ArrayList<ImageView> imgLists) {
		for (int i = 0; i < results.size(); i++) {
			ImageView imageView = new ImageView(getActivity());
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT));
			if (results.get(i).getPic() != null) {
				mLoaderUtil.setImageNetResource(imageView, results.get(i).getPic(),
						R.drawable.icon_default_rect);
			}
			imgLists.add(imageView);
		}
	}

	/**
	 * 设置轮播图
	 * 
	 * @param giftInfos
	 * @param view
	 *            void
	 */
	private void setHomeBanner(List<AdApps> giftInfos, LinearLayout view) {
		ArrayList<ImageView> imgLists = new ArrayList<ImageView>();
		 if (view.getParent() != null) {
		 view.removeView(headView);
		 }
		// The header is shown only for a non-empty ad list and goes in at index 0 so it sits above
		// the rest of the top area; removing it first lets a refresh re-add it.
		if ((giftInfos != null) && (giftInfos.size() > 0)) {
			view.addView(headView, 0);
			hasBanner = true;
			initBanner(giftInfos, imgLists);
			banner.setPages(new CBViewHolderCreator<NetWorkImageView>() {
				@Override
				public NetWorkImageView createHolder() {
					return new NetWorkImageView();
				}
			}, giftInfos).setPageIndicator(
					new int[] { R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused })
					.startTurning(3000);
		} else {
			hasBanner = false;
			view.removeView(headView);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Analytics page tracking; it pairs with onPageStart in onResume.
		MobclickAgent.onPageEnd(this.getClass().getName());
		if (hasBanner) {
			banner.stopTurning();
		}
		// Clears a spinner left running by an unanswered refresh when the page is left.
		if (swipeRefreshLayout != null) {
			swipeRefreshLayout.setRefreshing(false);
			swipeRefreshLayout.destroyDrawingCache();
			swipeRefreshLayout.clearAnimation();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(this.getClass().getName());
		if (hasBanner) {
			banner.startTurning(3000);
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);

	}

	/**
	 * 设置首页软件数据
	 * 
	 * @param homeList
	 */
	private void setHomeView(HomeBrief homeList) {
		// Each HomeBrief field holds a JSON string that is parsed into its own model list. The
		// news list is replaced only when its string is non-empty, so otherwise the previous news
		// adapter stays.
		List<InfoAd> newsAdList = JsonMananger.jsonToList(homeList.newsad, InfoAd.class);
		List<AdApps> adList = JsonMananger.jsonToList(homeList.adapps, AdApps.class);
		if (homeList.news != null && !homeList.news.equals("")) {
			List<InfoBrief> newsList = JsonMananger.jsonToList(homeList.news, InfoBrief.class);
			topNewList.setAdapter(new InfoItemAdapter1(getActivity(), newsList, mLoaderUtil, topNewList,true,false));
			
		}
		List<SoftList> hotList = JsonMananger.jsonToList(homeList.hotapps, SoftList.class);
		List<GiftInfo> giftList = JsonMananger.jsonToList(homeList.packinfos, GiftInfo.class);
		List<SoftList> rankList = JsonMananger.jsonToList(homeList.phbapps, SoftList.class);
		List<SoftList> bestRecomDatas = JsonMananger.jsonToList(homeList.recomapps, SoftList.class);
		List<SoftList> newPublishDatas = JsonMananger.jsonToList(homeList.newapps, SoftList.class);
		// The recommended grid shows at most 4 items; e.g. 7 parsed entries keep the first 4.
		if (bestRecomDatas != null && bestRecomDatas.size() > 4) {
			bestRecomDatas = bestRecomDatas.subList(0, 4);
		}
		/**
		 * 精品推荐
		 */
		AppGridAdapter bestAdapter = doInitGridAdapter(bestRecomList,
				ApiResponseFactory.parseAppList(bestRecomDatas, activity));
		/**
		 * 最新上线
		 */
		AppListAdapter newAdapter = doInitListAdapter(newPublishList,
				ApiResponseFactory.parseAppList(newPublishDatas, activity));
		/**
		 * 热门下载
		 */

		AppListAdapter hotAdapter = doInitListAdapter(hotRecomList,
				ApiResponseFactory.parseAppList(hotList, activity));
		
		AppListAdapter rankAdapter = doInitListAdapter(hotRankList,
				ApiResponseFactory.parseAppList(rankList, activity));
		bestRecomList.setAdapter(bestAdapter);
		newPublishList.setAdapter(newAdapter);
		hotRecomList.setAdapter(hotAdapter);
		hotRankList.setAdapter(rankAdapter);
		// Each list gets item clicks bound to its own adapter.
		bestRecomList.setItemClick(bestRecomList, bestAdapter, activity);
		newPublishList.setItemClick(newPublishList, newAdapter, activity);
		hotRecomList.setItemClick(hotRecomList, hotAdapter, activity);
		hotRankList.setItemClick(hotRankList, rankAdapter, activity);
		// Banner and news ads are refreshed after the lists, using the same response.
		setHomeBanner(adList, mTopView);
		setHomeNewAd(newsAdList);
		/**
		 * 热门礼包
		 */
		giftAdapter = new GiftBaseAdapter(activity, hotGiftList,
				ApiResponseFactory.parseGiftList(giftList, activity), R.layout.soft_item_view,
				new String[] { "icon_url", "title", "address", "end_time", "gift_nums", "is_get" },
				new int[] { R.id.soft_logo, R.id.soft_name, R.id.center_left, R.id.bottom_left, R.id.bottom_center,
						R.id.down_btn });
		hotGiftList.setAdapter(giftAdapter);
		hotGiftList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Header rows shift list positions; with one header, position 3 maps to adapter
				// item 2.
				int headCount = hotGiftList.getHeaderViewsCount();
				if (giftAdapter.getItem(position) != null) {
					Object result = giftAdapter.getItem(headCount > 0 ? position - headCount : position);
					if (result instanceof HashMap) {
						@SuppressWarnings("unchecked")
						HashMap<String, Object> item = (HashMap<String, Object>) result;
						Bundle data = new Bundle();
						// The gift id, title and claim flag travel to GiftContentActivity as
						// strings.
						data.putString("appid", Utils.checkEmpty(item.get("pack_id")));
						data.putString("appname", Utils.checkEmpty(item.get("title")));
						data.putString("is_get", Utils.checkEmpty(item.get("is_get")));
						Utils.toOtherClass(activity, GiftContentActivity.class, data);
					}
				}
			}
		});
	}

	/**
	 * Uses at most the first two ads: the first fills firstAd and the second fills secondAd. A
	 * null or empty list hides the block, and a single ad leaves the second slot as it was.
	 */
	public void setHomeNewAd(List<InfoAd> newsAds) {
		if ((newsAds != null) && (newsAds.size() > 0)) {
			topNewAd.setVisibility(View.VISIBLE);
			// Final so that the click listener captures this ad.
			final InfoAd newsAd = newsAds.get(0);
			if (newsAd != null) {
				String firstAdUrl = newsAd.getPic();
				mLoaderUtil.setImageNetResource(firstAd, firstAdUrl, R.drawable.icon_default_rect);
				firstAdTitle.setText(newsAd.getTitle());
				firstAd.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Bundle data = new Bundle();
						data.putString("appid", newsAd.getNewid());
						data.putString("appname", newsAd.getTitle());
						Utils.toOtherClass(activity, InfoContentActivity.class, data);
					}
				});

			}
			if (newsAds.size() > 1) {
				final InfoAd ad = newsAds.get(1);
				if (ad != null) {
					String secondAdUrl = ad.getPic();
					mLoaderUtil.setImageNetResource(secondAd, secondAdUrl, R.drawable.icon_default_rect);
					secondAdTitle.setText(ad.getTitle());
					secondAd.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Bundle data = new Bundle();
							data.putString("appid", ad.getNewid());
							data.putString("appname", ad.getTitle());
							Utils.toOtherClass(activity, InfoContentActivity.class, data);
						}
					});
				}
			}
		} else {
			topNewAd.setVisibility(View.GONE);
		}
	}

	/**
	 * 16: content, 17: loading, 19: no data
	 */
	private void setViewVisible(int num) {
		// Only the codes 16, 17 and 19 change anything; any other value leaves the views as they
		// are.
		switch (num) {
		case 16:
			detailView.setVisibility(View.VISIBLE);
			loadView.setVisibility(View.GONE);
			break;
		case 17:
			detailView.setVisibility(View.GONE);
			noDataTv.setVisibility(View.GONE);
			mProgressBar.setVisibility(View.VISIBLE);
			loadView.setVisibility(View.VISIBLE);
			break;
		case 19:
			detailView.setVisibility(View.GONE);
			noDataTv.setVisibility(View.VISIBLE);
			mProgressBar.setVisibility(View.GONE);
			loadView.setVisibility(View.VISIBLE);
			break;
		}
	}

	@Override
	public void onSuccess(int method, Object obj) {
		// The refresh indicator is cleared for every response, not only for method 0.
		swipeRefreshLayout.setRefreshing(false);
		switch (method) {
		case 0:
			try {
				// Any exception, in parsing or while filling the views in setHomeView, falls
				// through to the no-data view; a null bean does the same.
				HomeBrief home = JsonMananger.jsonToBean(obj.toString(), HomeBrief.class);
				if (home != null) {
					// The content becomes visible before setHomeView fills it.
					setViewVisible(16);
					setHomeView(home);
				} else {
					setViewVisible(19);
				}
			} catch (Exception e) {
				setViewVisible(19);
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onError(int method, int statusCode) {
		swipeRefreshLayout.setRefreshing(false);
		// Any request failure shows the tappable retry text.
		setViewVisible(19);
	}

	@Override
	public void update(Observable observable, Object data) {
		// Session notifications arrive as a Pair of preference key and new value; other payloads
		// are ignored.
		if (data instanceof Pair) {
			// The class lock serialises updates across all instances of this fragment.
			synchronized (DuobaoFragment.class) {
				@SuppressWarnings("unchecked")
				Pair<String, Object> result = (android.util.Pair<String, Object>) data;
				if (result != null) {
					// A Boolean login flag toggles the logo, and a user logo change reloads the
					// avatar.
					if (result.first.equals("pref.isLogin")) {
						if (result.second instanceof Boolean) {
							boolean isLogin = (Boolean) result.second;
							changeView(isLogin);
						}
					} else if (result.first.equals("pref.market.userlogo")) {
						mLoaderUtil.setImageNetResourceCors(logoBtn, mSession.getUserLogo(),
								R.drawable.admin_page_default_head);
					}
				}
			}
		}
	}

	@Override
	public void onScrollChanged(int scrollY) {
		// Clamping keeps overscroll from moving the bar; before the first layout mMaxScrollY is 0,
		// so any positive scroll is treated as 0.
		scrollY = Math.min(mMaxScrollY, scrollY);

		mScrollSettleHandler.onScroll(scrollY);

		// Position of the placeholder relative to the viewport top; e.g. placeholder top 200 and
		// scrollY 500 give rawY -300.
		int rawY = mPlaceholderView.getTop() - scrollY;
		int translationY = 0;
		switch (mState) {
		case STATE_OFFSCREEN:
			// While hidden it keeps tracking the lowest rawY; as soon as the user scrolls back up
			// (rawY rises), the bar starts returning.
			if (rawY <= mMinRawY) {
				mMinRawY = rawY;
			} else {
				mState = STATE_RETURNING;
			}
			translationY = rawY;
			break;

		case STATE_ONSCREEN:
			// The bar is hidden once the placeholder has scrolled more than the bar's height above
			// the top; e.g. with height 120, a rawY of -300 is below -120.
			if (rawY < -mQuickReturnHeight) {
				mState = STATE_OFFSCREEN;
				mMinRawY = rawY;
			}
			translationY = rawY;
			break;

		case STATE_RETURNING:
			// The bar slides in by the distance scrolled back since the minimum; e.g. mMinRawY
			// -800, rawY -750 and height 120 give 50 - 120 = -70.
			translationY = (rawY - mMinRawY) - mQuickReturnHeight;
			// Capped at fully visible, and mMinRawY is moved along so further upward scrolling
			// keeps the bar at 0 instead of pushing it down.
			if (translationY > 0) {
				translationY = 0;
				mMinRawY = rawY - mQuickReturnHeight;
			}

			// Once the placeholder is back below the top, the bar follows it again.
			if (rawY > 0) {
				mState = STATE_ONSCREEN;
				translationY = rawY;
			}

			// Scrolling down past the bar's height hides it again and restarts the minimum
			// tracking.
			if (translationY < -mQuickReturnHeight) {
				mState = STATE_OFFSCREEN;
				mMinRawY = rawY;
			}
			break;
		}

		// Cancelling a running settle animation lets the manual offset win; the offset is
		// viewport-relative, and adding scrollY puts it into the scrolled content's coordinates.
		mBackView.animate().cancel();
		mBackView.setTranslationY(translationY + scrollY);
	}

	@Override
	public void onDownMotionEvent() {
		// No snapping while a finger is on the screen.
		mScrollSettleHandler.setSettleEnabled(false);
	}

	@Override
	public void onUpOrCancelMotionEvent() {
		// Snapping is enabled on release and a settle is scheduled for the current position.
		mScrollSettleHandler.setSettleEnabled(true);
		mScrollSettleHandler.onScroll(mObservableScrollView.getScrollY());
	}

	/**
	 * Each new scroll position restarts a 100 ms timer; when it fires, a half-returned bar is
	 * animated either fully shown or fully hidden.
	 */
	private class ScrollSettleHandler extends Handler {
		private static final int SETTLE_DELAY_MILLIS = 100;
		/**
		 * Integer.MIN_VALUE means no position is pending, which also makes the first onScroll
		 * always schedule a message.
		 */
		private int mSettledScrollY = Integer.MIN_VALUE;
		private boolean mSettleEnabled;

		public void onScroll(int scrollY) {
			if (mSettledScrollY != scrollY) {
				removeMessages(0);
				sendEmptyMessageDelayed(0, SETTLE_DELAY_MILLIS);
				mSettledScrollY = scrollY;
			}
		}

		public void setSettleEnabled(boolean settleEnabled) {
			mSettleEnabled = settleEnabled;
		}

		@SuppressWarnings("deprecation")
		@Override
		public void handleMessage(Message msg) {

			// Only a partly returned bar, with the finger up, is snapped.
			if (STATE_RETURNING == mState && mSettleEnabled) {
				int mDestTranslationY;
				// scrollY minus translation is how much of the bar is above the viewport top; e.g.
				// scrollY 1000, translation 920 and height 120 give 80 > 60, so it hides at
				// max(880, placeholder top), otherwise it shows at scrollY.
				if ((mSettledScrollY - mBackView.getTranslationY()) > (mQuickReturnHeight / 2)) {
					mState = STATE_OFFSCREEN;
					mDestTranslationY = Math.max(mSettledScrollY - mQuickReturnHeight, mPlaceholderView.getTop());
				} else {
					mDestTranslationY = mSettledScrollY;
				}

				// Recomputes mMinRawY so that the returning math in onScrollChanged carries on
				// from the snapped position.
				mMinRawY = mPlaceholderView.getTop() - mQuickReturnHeight - mDestTranslationY;
				mBackView.animate().translationY(mDestTranslationY);
			}
			// Reset so the next onScroll schedules even if it reports the same Y.
			mSettledScrollY = Integer.MIN_VALUE;
		}
	}

}
