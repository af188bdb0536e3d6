/*
 * Builds and runs the home screen: the layout is inflated once and cached, then home data is
 * requested through MarketAPI.getHome with this fragment as the callback. onSuccess parses the
 * response into a HomeBrief, and setHomeView fills the banner, the two news ads, the news list,
 * four app lists and the gift list; a failure switches to a tappable no-data view that retries. As
 * an observer of mSession, it refreshes the left logo when the login state or the user logo
 * changes. Scroll callbacks drive a quick-return bar: onScrollChanged moves mBackView through
 * three states, and ScrollSettleHandler animates it fully in or out once scrolling has paused with
 * the finger up.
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
@SuppressWarnings({"unused","deprecation"})
public class HomeFragment extends BaseFragment implements Observer,ObservableScrollView.Callbacks {

    // Root view kept across onCreateView calls; it is null until the first creation, and
    // changeView does nothing while it is null.
    private View view;
    private Activity activity;
    private LinearLayout detailView, mTopView;
    private ConvenientBanner<AdApps> banner;
    /**
     * 头条资讯、游戏分类 等 根布局
     */
    private RelativeLayout topNewsTitle, hotRecom, hotGift, hotRank, bestRecom,
            newPublish;
    //	 游戏分类
    private LinearLayout topNewAd, homeCate, homeOpen, homeTest, homeInfo;

    private MyListView hotRecomList, topNewList, newPublishList, hotGiftList, hotRankList;

    // 精品推介
    private MyGridView bestRecomList;
    private RelativeLayout headView;

    private ImageView logoBtn, firstAd, secondAd, backBtn, searchBtn, navLogo;

    private FrameLayout loadView;
    private ProgressBar mProgressBar;
    private TextView noDataTv, firstAdTitle, secondAdTitle, title, navTitle,
            bestRecomTv, hotDownloadTv, hotGiftTv, hotRankTv, newPublishTv;

    private GiftBaseAdapter giftAdapter;
    // Set by setHomeBanner when banner pages were supplied; onPause and onResume use it to stop or
    // restart auto-turning only in that case.
    private boolean hasBanner;
    // The no-argument Handler constructor binds this to the looper of the thread that constructs
    // the fragment, so settle messages are handled on that thread.
    private ScrollSettleHandler mScrollSettleHandler = new ScrollSettleHandler();
    // Quick-return bar states: ONSCREEN means the bar follows its placeholder, OFFSCREEN means it
    // is scrolled away, RETURNING means it is sliding back in from the top while the user scrolls
    // up.
    private static final int STATE_ONSCREEN = 0;
    private static final int STATE_OFFSCREEN = 1;
    private static final int STATE_RETURNING = 2;

    /**
     * 下拉刷新的根布局
     */
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * The view that will quick return (slide off the screen and back) as the
     * user scrolls. Will be moved on the Y axis only.
     */
    private LinearLayout mBackView;

    /**
     * Maximum scroll in pixels.
     */
    private int mMaxScrollY;
    // Bar height in pixels, refreshed on every layout pass; it stays 0 until the first layout.
    private int mQuickReturnHeight;
    private ObservableScrollView mObservableScrollView;
    // The top of this placeholder inside the scroll content is the bar's resting position.
    private LinearLayout mPlaceholderView;
    // Lowest rawY seen while OFFSCREEN; RETURNING measures how far the bar has come back from this
    // baseline.
    private int mMinRawY = 0;
    private int mState = STATE_ONSCREEN;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        // Registers for session changes handled in update; pairs keyed "pref.isLogin" and
        // "pref.market.userlogo" refresh the left logo.
        mSession.addObserver(this);
    }

    @Override
    @SuppressLint("InflateParams")
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflation, view setup and the first request happen only once, so coming back to this
        // screen reuses the loaded content without fetching again.
        if (view == null) {
            view = inflater.inflate(R.layout.activity_home, null);
            initView(view);
            requestData();
        }
        // 缓存的view需要判断是否已经被加过parent，如果有parent需要从parent删除
        ViewGroup parent = (ViewGroup) view.getParent();
        // A cached view can still belong to its previous container, and adding a view that already
        // has a parent throws IllegalStateException, so it is detached first.
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    @SuppressLint("InflateParams")
    private void initView(View view) {
        // The banner header is inflated on its own; setHomeBanner inserts it at the top of
        // mTopView only when banner data exists.
        headView = (RelativeLayout) activity.getLayoutInflater().inflate(
                R.layout.head_home, null);

        banner = (ConvenientBanner<AdApps>) headView.findViewById(R.id.convenientBanner);
        //精品推荐header和精品推荐列表
        mTopView = (LinearLayout) view.findViewById(R.id.home_top);

        mObservableScrollView = (ObservableScrollView) view.findViewById(R.id.vertical_scrollview);
        mPlaceholderView = (LinearLayout) view.findViewById(R.id.placeholder);
        mBackView = (LinearLayout) view.findViewById(R.id.back_nav_view);
        detailView = (LinearLayout) view.findViewById(R.id.detail_view);

        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeLayout);

        title = (TextView) view.findViewById(R.id.title);
        title.setText(mSession.getAppname());
        title.setVisibility(View.VISIBLE);
        navLogo = (ImageView) view.findViewById(R.id.nav_logo);
        mLoaderUtil.setImageAssetCor(navLogo, R.drawable.icon_logo,
                R.drawable.icon_logo);
        navLogo.setVisibility(View.GONE);
        logoBtn = (ImageView) view.findViewById(R.id.nav_left_logo);
        backBtn = (ImageView) view.findViewById(R.id.nav_left_btn);
        backBtn.setVisibility(View.GONE);
        logoBtn.setVisibility(View.VISIBLE);

        // The field view is already assigned at this point, so changeView's null check passes and
        // the logo follows the current login state.
        changeView(mSession.isLogin());

        searchBtn = (ImageView) view.findViewById(R.id.nav_right_btn);
        mProgressBar = (ProgressBar) view.findViewById(R.id.progressbar);
        mProgressBar.setIndeterminateDrawable(new LoadingDrawable(activity));
        loadView = (FrameLayout) view.findViewById(R.id.loading);
        noDataTv = (TextView) view.findViewById(R.id.no_data);
        noDataTv.setText("没有相关内容");
        // Starts in the loading state (17): content hidden, spinner shown, until onSuccess or
        // onError changes it.
        setViewVisible(17);

        topNewsTitle = (RelativeLayout) view.findViewById(R.id.top_news);
        topNewAd = (LinearLayout) view.findViewById(R.id.top_news_ad);
        homeCate = (LinearLayout) view.findViewById(R.id.home_cate);
        homeInfo = (LinearLayout) view.findViewById(R.id.home_info);
        homeOpen = (LinearLayout) view.findViewById(R.id.home_open);
        homeTest = (LinearLayout) view.findViewById(R.id.home_test);
        bestRecom = (RelativeLayout) view.findViewById(R.id.best_recom);
        newPublish = (RelativeLayout) view.findViewById(R.id.new_publish);
        hotRecom = (RelativeLayout) view.findViewById(R.id.hot_download);
        hotGift = (RelativeLayout) view.findViewById(R.id.hot_gift);
        hotRank = (RelativeLayout) view.findViewById(R.id.hot_rank);

        bestRecomList = (MyGridView) view.findViewById(R.id.best_recom_listview);
        newPublishList = (MyListView) view.findViewById(R.id.news_publish_listview);
        hotRecomList = (MyListView) view.findViewById(R.id.hot_recom_listview);
        hotGiftList = (MyListView) view.findViewById(R.id.hot_gift_listview);
        hotRankList = (MyListView) view.findViewById(R.id.hot_rank_listview);
        topNewList = (MyListView) view.findViewById(R.id.top_news_listview);

        firstAd = (ImageView) view.findViewById(R.id.top_news_first);
        secondAd = (ImageView) view.findViewById(R.id.top_news_second);
        firstAdTitle = (TextView) view.findViewById(R.id.top_news_ad_title);
        secondAdTitle = (TextView) view
                .findViewById(R.id.top_news_ad_title_second);

        navTitle = (TextView) topNewsTitle.findViewById(R.id.nav_title);
        navTitle.setText("头条资讯");
        bestRecomTv = (TextView) bestRecom.findViewById(R.id.nav_title);
        newPublishTv = (TextView) newPublish.findViewById(R.id.nav_title);
        hotDownloadTv = (TextView) hotRecom.findViewById(R.id.nav_title);
        hotGiftTv = (TextView) hotGift.findViewById(R.id.nav_title);
        hotRankTv = (TextView) hotRank.findViewById(R.id.nav_title);

        bestRecomTv.setText("精品推荐");
        newPublishTv.setText("最新上线");
        hotDownloadTv.setText("热门下载");
        hotGiftTv.setText("疯抢礼包");
        hotRankTv.setText("人气排行");
        // 设置监听
        searchBtn.setOnClickListener(onClick);
        topNewsTitle.setOnClickListener(onClick);
        homeCate.setOnClickListener(onClick);
        homeTest.setOnClickListener(onClick);
        homeInfo.setOnClickListener(onClick);
        homeOpen.setOnClickListener(onClick);
        bestRecom.setOnClickListener(onClick);
        newPublish.setOnClickListener(onClick);
        hotRank.setOnClickListener(onClick);
        hotGift.setOnClickListener(onClick);
        hotRecom.setOnClickListener(onClick);
        noDataTv.setOnClickListener(onClick);
        logoBtn.setOnClickListener(onClick);

        // Routes scroll offsets and touch down/up events to onScrollChanged, onDownMotionEvent and
        // onUpOrCancelMotionEvent.
        mObservableScrollView.setCallbacks(this);
        mObservableScrollView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Runs on every layout pass, so the limit tracks content changes; for
                        // example, content 2400 px tall in an 1800 px viewport gives mMaxScrollY
                        // 600.
                        mMaxScrollY = mObservableScrollView.getChildAt(0).getHeight()
                                - mObservableScrollView.getHeight();
                        mQuickReturnHeight = mBackView.getHeight();
                    }
                });

        swipeRefreshLayout.setColorSchemeResources(R.color.base_color);
        swipeRefreshLayout.setSize(25);
        // Offsets are in pixels; the second call resets the spinner's end target to 200.
        swipeRefreshLayout.setProgressViewOffset(false, 300, 200);
        swipeRefreshLayout.setDistanceToTriggerSync(50);
        swipeRefreshLayout.setProgressViewEndTarget(false, 200);
        swipeRefreshLayout
                .setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // A pull re-runs the same home request; onSuccess and onError both clear
                        // the spinner.
                        requestData();
                    }
                });
        // 仅在滚动到顶部时允许下拉刷新
        mObservableScrollView.getViewTreeObserver().addOnScrollChangedListener(
                new ViewTreeObserver.OnScrollChangedListener() {
                    @Override
                    public void onScrollChanged() {
                        // Re-checked on every scroll change, so mid-page the pull gesture scrolls
                        // the content instead of triggering a refresh.
                        swipeRefreshLayout
                                .setEnabled(mObservableScrollView.getScrollY() == 0);
                    }
                });

    }

    // The result comes back to onSuccess, which handles only method 0, or to onError.
    private void requestData() {
        MarketAPI.getHome(activity, this);
    }

    // Logged in loads the session's user logo from the network without caching; logged out shows a
    // local image, and both use the default head as placeholder.
    public void changeView(boolean b) {
        if (view != null) {
            if (b) {
                logoBtn.setPadding(20, 20, 20, 20);
                mLoaderUtil.setImageNetResourceCorNoCache(logoBtn, mSession.getUserLogo(), R.drawable.admin_page_default_head);
            } else {
                logoBtn.setPadding(20, 20, 20, 20);
                mLoaderUtil.setImageLocalCor(logoBtn, "2130837638", R.drawable.admin_page_default_head);
            }
        }
    }

    // Keys and view ids are matched by position, seven of each, so "icon_url" fills soft_logo and
    // "product_download" fills download_btn; adding a key needs a matching id at the same index.
    private AppListAdapter doInitListAdapter(ListView mList, ArrayList<HashMap<String, Object>> newData) {
        AppListAdapter mAdapter = new AppListAdapter(activity, mList, null, R.layout.soft_item_view,
                new String[]{"icon_url",
                        "title",
                        "download_count",
                        "tagnames",
                        "scpercent",
                        "briefsummary",
                        "product_download"}, new int[]{R.id.soft_logo,
                R.id.soft_name, R.id.center_left, R.id.center_center,
                R.id.center_right, R.id.bottom_left, R.id.download_btn});

        mAdapter.setProductList();
        mAdapter.addData(newData);
        return mAdapter;
    }

    // Same position-wise key to id pairing as the list adapter, with five entries each, bound to
    // the soft_item_views grid cell.
    private AppGridAdapter doInitGridAdapter(GridView mGrid,
                                             ArrayList<HashMap<String, Object>> newData) {
        AppGridAdapter mAdapter = new AppGridAdapter(activity, mGrid, null,
                R.layout.soft_item_views, new String[]{"icon_url", "title",
                "download_count", "app_size", "ratings_count"},
                new int[]{R.id.soft_logo, R.id.soft_name, R.id.bottom_left,
                        R.id.bottom_center, R.id.soft_rating_bar});

        mAdapter.setProductList();
        mAdapter.addData(newData);
        return mAdapter;
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    // Appends one full-size ImageView per ad to imgLists, in result order; an ad with no picture
    // gets an ImageView with no image loaded.
    public void initBanner(List<AdApps> results, ArrayList<ImageView> imgLists) {
        for (int i = 0; i < results.size(); i++) {
            ImageView imageView = new ImageView(getActivity());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            imageView.setLayoutParams(layoutParams);
            if (results.get(i).getPic() != null) {
                mLoaderUtil.setImageNetResource(imageView, results.get(i).getPic(), R.drawable.icon_default_rect);
            }
            imgLists.add(imageView);
        }

    }

    // headView is removed before it is added again so a refresh does not insert it twice;
    // removeView does nothing when headView is not a child.
    private void setHomeBanner(List<AdApps> giftInfos, LinearLayout view) {
        ArrayList<ImageView> imgLists = new ArrayList<>();
        if (view.getParent() != null) {
            view.removeView(headView);
        }
        // An empty or null list leaves the header out of mTopView and marks hasBanner false so
        // pause and resume skip the banner.
        if (giftInfos != null && giftInfos.size() > 0) {
            view.addView(headView, 0);
            hasBanner = true;
            //存放图片的链
            initBanner(giftInfos, imgLists);
            //初始化banner
            //设置图片
            banner.setPages(new CBViewHolderCreator<NetWorkImageView>() {
                @Override
                public NetWorkImageView createHolder() {
                    return new NetWorkImageView();
                }
            }, giftInfos)
                    //设置小圆点样式圆点样式
                    .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
                    .startTurning(3000);
        } else {
            hasBanner = false;
            view.removeView(headView);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Page end for analytics pairs with the page start recorded in onResume.
        MobclickAgent.onPageEnd(getClass().getName());
        if (hasBanner) {
            banner.stopTurning();
        }
        if (swipeRefreshLayout != null) {
            // Clearing the refresh state keeps a spinner from staying visible when a request is
            // still out during a pause.
            swipeRefreshLayout.setRefreshing(false);
            swipeRefreshLayout.destroyDrawingCache();
            swipeRefreshLayout.clearAnimation();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getName());
        // Restarts the 3000 ms auto-turn stopped in onPause.
        if (hasBanner) banner.startTurning(3000);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void setHomeView(HomeBrief homeList) {
        // Each HomeBrief field is a JSON string parsed into a typed list by JsonMananger; the news
        // ads come first so their slots are set before the lists.
        setHomeNewAd(JsonMananger.jsonToList(homeList.newsad,
                InfoAd.class));
        List<AdApps> adApps;
        adApps = JsonMananger.jsonToList(homeList.adapps, AdApps.class);
        // The news list adapter is replaced only when the news string is non-empty, so an empty
        // value keeps the list from the previous load.
        if (homeList.news != null && !homeList.news.equals("")) {
            List<InfoBrief> newsModels;
            newsModels = JsonMananger.jsonToList(homeList.news, InfoBrief.class);
            topNewList.setAdapter(new InfoItemAdapter1(getActivity(), newsModels, mLoaderUtil, topNewList, true, false));
        }

        List<SoftList> HotList, recomList, phbList, newApps;
        List<GiftInfo> packList;
        HotList = JsonMananger.jsonToList(homeList.hotapps, SoftList.class);
        packList = JsonMananger.jsonToList(homeList.packinfos, GiftInfo.class);
        phbList = JsonMananger.jsonToList(homeList.phbapps, SoftList.class);
        recomList = JsonMananger.jsonToList(homeList.recomapps, SoftList.class);
        newApps = JsonMananger.jsonToList(homeList.newapps, SoftList.class);
        // Only the first four recommendations are shown; for example, seven items become items 0
        // to 3 through a subList view of the parsed list.
        if (recomList != null) {
            if (recomList.size() > 4)
                recomList = recomList.subList(0, 4);
        }
        //精品推介(appadapter的形式)
        AppGridAdapter bestAdapter = doInitGridAdapter(bestRecomList, ApiResponseFactory.parseAppList(recomList, activity));
        //最新上线
        AppListAdapter newAdapter = doInitListAdapter(newPublishList, ApiResponseFactory.parseAppList(newApps, activity));

        AppListAdapter hotAdapter = doInitListAdapter(hotRecomList, ApiResponseFactory.parseAppList(HotList, activity));
        AppListAdapter rankAdapter = doInitListAdapter(hotRankList, ApiResponseFactory.parseAppList(phbList, activity));
        bestRecomList.setAdapter(bestAdapter);
        newPublishList.setAdapter(newAdapter);
        hotRecomList.setAdapter(hotAdapter);
        hotRankList.setAdapter(rankAdapter);

        // Each custom list or grid wires its own item clicks using the adapter it now shows.
        this.bestRecomList.setItemClick(bestRecomList,bestAdapter,activity);
        this.newPublishList.setItemClick(newPublishList,newAdapter,activity);
        this.hotRecomList.setItemClick(hotRecomList,hotAdapter,activity);
        this.hotRankList.setItemClick(hotRankList,rankAdapter,activity);

        // The banner is set after the lists, inside mTopView, using the ads parsed above.
        setHomeBanner(adApps, mTopView);
        //礼包
        giftAdapter = new GiftBaseAdapter(activity, hotGiftList, ApiResponseFactory.parseGiftList(packList, activity),
                R.layout.soft_item_view, new String[]{"icon_url",
                "title", "address", "end_time", "gift_nums", "is_get"}, new int[]{
                R.id.soft_logo, R.id.soft_name, R.id.center_left, R.id.bottom_left,
                R.id.bottom_center, R.id.down_btn});

        hotGiftList.setAdapter(giftAdapter);

        hotGiftList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SuppressWarnings("unchecked")
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Bundle data = new Bundle();
                // Adapter positions exclude header rows, so with one header a click at position 3
                // reads adapter item 2.
                int i = hotGiftList.getHeaderViewsCount();
                if (giftAdapter.getItem(position) != null) {
                    Object result = giftAdapter.getItem(i > 0 ? position - i : position);
                    // Only map items open a detail page; the gift id, title and claim flag go to
                    // GiftContentActivity as the string extras "appid", "appname" and "is_get".
                    if (result instanceof HashMap<?, ?>) {
                        HashMap<String, Object> item = (HashMap<String, Object>) result;
                        data.putString("appid", Utils.checkEmpty(item.get("pack_id")));
                        data.putString("appname", Utils.checkEmpty(item.get("title")));
                        data.putString("is_get", Utils.checkEmpty((item.get("is_get"))));
                        Utils.toOtherClass(activity, GiftContentActivity.class,
                                data);
                    }
                }
            }
        });

    }

    /**
     * 处理头条资讯广告数据
     *
     * @param newsAds
     */
    public void setHomeNewAd(List<InfoAd> newsAds) {
        // 第一个也进行数据初始化
        if (newsAds != null && newsAds.size() > 0) {
            // Slot 0 fills the first ad and slot 1 the second; with only one ad the second image
            // and title are left as they were.
            topNewAd.setVisibility(View.VISIBLE);
            final InfoAd newsAd = newsAds.get(0);
            if (newsAd != null) {
                String firstAdUrl = newsAd.getPic();
                mLoaderUtil.setImageNetResource(firstAd, firstAdUrl,
                        R.drawable.icon_default_rect);
                firstAdTitle.setText(newsAd.getTitle());
                // The listener captures this ad, so a tap opens InfoContentActivity with that ad's
                // newid as "appid" and its title as "appname".
                firstAd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle data = new Bundle();
                        data.putString("appid", newsAd.getNewid());
                        data.putString("appname", newsAd.getTitle());
                        Utils.toOtherClass(activity, InfoContentActivity.class,
                                data);
                    }
                });
            }
            //第二个也要进行数据初始化
            if (newsAds.size() > 1) {
                final InfoAd ad = newsAds.get(1);
                if (ad != null) {
                    String secondAdUrl = ad.getPic();
                    mLoaderUtil.setImageNetResource(secondAd, secondAdUrl,
                            R.drawable.icon_default_rect);
                    secondAdTitle.setText(ad.getTitle());
                    secondAd.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle data = new Bundle();
                            data.putString("appid", ad.getNewid());
                            data.putString("appname", ad.getTitle());
                            Utils.toOtherClass(activity,
                                    InfoContentActivity.class, data);
                        }
                    });

                }
            }
        } else {
            // A null or empty ad list hides the whole ad row.
            topNewAd.setVisibility(View.GONE);
        }

    }

    /*
     * 展示view的状态
     */
    private void setViewVisible(int num) {
        // 16 shows content, 17 shows the loading spinner, 19 shows the tappable no-data text; any
        // other value changes nothing.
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
        // Cleared first so a pull refresh ends whatever the result.
        swipeRefreshLayout.setRefreshing(false);
        switch (method) {
            case 0:
                try {
                    HomeBrief homeList = null;
                    // A null parse result, or any exception while parsing or filling the views,
                    // falls back to the no-data state (19).
                    homeList = JsonMananger.jsonToBean(obj.toString(), HomeBrief.class);
                    if (homeList != null) {
                        setViewVisible(16);
                        setHomeView(homeList);
                    } else {
                        setViewVisible(19);
                    }
                } catch (Exception e) {
                    setViewVisible(19);
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onError(int method, int statusCode) {
        // Any request failure clears the spinner and shows the no-data text, which retries when
        // tapped.
        swipeRefreshLayout.setRefreshing(false);
        setViewVisible(19);
    }

    @Override
    public void update(Observable observable, Object data) {
        // Only Pair payloads are handled; other notifications are ignored.
        if (data instanceof Pair<?, ?>) {
            synchronized (HomeFragment.class) {
                @SuppressWarnings({"unchecked", "unused"})
                Pair<String, Object> result = (Pair<String, Object>) data;
                if (result != null) {
                    // "pref.isLogin" switches the logo only when the value is a Boolean;
                    // "pref.market.userlogo" reloads the logo from the session.
                    if (result.first.equals("pref.isLogin")) {
                        if (result.second instanceof Boolean) {
                            boolean b = (Boolean) result.second;
                            changeView(b);
                        }
                    } else if (result.first.equals("pref.market.userlogo")) {
                        mLoaderUtil.setImageNetResourceCors(logoBtn, mSession.getUserLogo(), R.drawable.admin_page_default_head);
                    }
                }
            }
        }
    }

    @Override
    public void onScrollChanged(int scrollY) {
        // Clamping keeps the bar from following overscroll past mMaxScrollY. mMaxScrollY is
        // updated on each layout from the content height minus the scroll view height.
        scrollY = Math.min(mMaxScrollY, scrollY);
        // Each offset restarts the 100 ms settle timer; the settle runs only after scrolling
        // stops.
        mScrollSettleHandler.onScroll(scrollY);
        // Bar position relative to the viewport top if it stayed at its placeholder; with the
        // placeholder at 300 and scrollY 350, rawY is -50.
        int rawY = mPlaceholderView.getTop() - scrollY;
        int translationY = 0;
        switch (mState) {
            case STATE_OFFSCREEN:
                // While hidden, scrolling further down lowers the baseline; the first scroll up
                // (rawY above the baseline) starts RETURNING.
                if (rawY <= mMinRawY) {
                    mMinRawY = rawY;
                } else {
                    mState = STATE_RETURNING;
                }
                translationY = rawY;
                break;
            case STATE_ONSCREEN:
                // The bar only counts as fully gone once the placeholder is more than one bar
                // height above the top. mQuickReturnHeight is the bar height, updated on each
                // layout.
                if (rawY < -mQuickReturnHeight) {
                    mState = STATE_OFFSCREEN;
                    mMinRawY = rawY;
                }
                translationY = rawY;
                break;
            case STATE_RETURNING:
                // Bar offset is how far rawY has risen above the baseline minus the bar height;
                // baseline -300, rawY -240, height 100 gives -40, so 60 px show.
                translationY = (rawY - mMinRawY) - mQuickReturnHeight;
                // Once fully shown, the offset is clamped at 0 and the baseline follows rawY, so
                // further upward scrolling keeps the bar pinned at the top.
                if (translationY > 0) {
                    translationY = 0;
                    mMinRawY = rawY - mQuickReturnHeight;
                }
                // When the placeholder itself comes back into view the bar rejoins it.
                if (rawY > 0) {
                    mState = STATE_ONSCREEN;
                    translationY = rawY;
                }
                // Scrolling down again until the bar is fully hidden returns to OFFSCREEN with a
                // fresh baseline.
                if (translationY < -mQuickReturnHeight) {
                    mState = STATE_OFFSCREEN;
                    mMinRawY = rawY;
                }
                break;
        }
        // Stops a running settle animation so it does not fight the direct translation.
        mBackView.animate().cancel();
        // The bar lives in scroll content coordinates, so scrollY is added back; for example,
        // offset -40 at scrollY 540 puts it at 500 in the content.
        mBackView.setTranslationY(translationY + scrollY);
    }

    @Override
    public void onDownMotionEvent() {
        // While the finger is down a due settle message only resets its stored offset and moves
        // nothing.
        mScrollSettleHandler.setSettleEnabled(false);
    }

    @Override
    public void onUpOrCancelMotionEvent() {
        mScrollSettleHandler.setSettleEnabled(true);
        // Feeding the current offset posts a settle when it differs from the stored one, including
        // after a reset to Integer.MIN_VALUE.
        mScrollSettleHandler.onScroll(mObservableScrollView.getScrollY());
    }

    // Debounces scroll offsets: each new value cancels the pending message and reposts it, so
    // handleMessage runs 100 ms after the last change.
    private class ScrollSettleHandler extends Handler {
        private static final int SETTLE_DELAY_MILLIS = 100;

        /**
         * Integer.MIN_VALUE marks nothing recorded, so any real offset counts as a change.
         */
        private int mSettledScrollY = Integer.MIN_VALUE;
        private boolean mSettleEnabled;

        public void onScroll(int scrollY) {
            // A repeated identical offset keeps the pending message instead of pushing it back.
            if (mSettledScrollY != scrollY) {
                // Clear any pending messages and post delayed
                removeMessages(0);
                sendEmptyMessageDelayed(0, SETTLE_DELAY_MILLIS);
                mSettledScrollY = scrollY;
            }
        }

        public void setSettleEnabled(boolean settleEnabled) {
            mSettleEnabled = settleEnabled;
        }

        @Override
        public void handleMessage(Message msg) {

            int mDestTranslationY;
            // Settles only a partly shown bar after the finger is up; other states keep their
            // positions.
            if (STATE_RETURNING == mState && mSettleEnabled) {
                // Offset minus bar translation is how much of the bar is hidden above the
                // viewport; with height 100, 60 hidden hides it and 40 hidden shows it fully.
                if ((mSettledScrollY - mBackView.getTranslationY()) > mQuickReturnHeight / 2) {
                    mState = STATE_OFFSCREEN;
                    // Hiding moves it just above the viewport but never above its placeholder.
                    mDestTranslationY = Math.max(
                            mSettledScrollY - mQuickReturnHeight,
                            mPlaceholderView.getTop());
                } else {
                    mDestTranslationY = mSettledScrollY;
                }
                // The baseline is chosen so the next onScrollChanged at the same offset computes
                // exactly this destination; scrollY 540, placeholder 300, height 100 give baseline
                // -340 and translation 540.
                mMinRawY = mPlaceholderView.getTop() - mQuickReturnHeight
                        - mDestTranslationY;
                mBackView.animate().translationY(mDestTranslationY);
            }
            // Make sure we won't settle again until it's needed
            mSettledScrollY = Integer.MIN_VALUE;
        }
    }

    // One listener for every clickable header and nav button, dispatched by view id.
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
                //开服动态
                case R.id.home_open:
                    Bundle openData = new Bundle();
                    // StatusActivity receives the tab to open as the int extra "position": 0 here,
                    // 1 for the review entry.
                    openData.putInt("position", 0);
                    Utils.toOtherClass(activity, StatusActivity.class, openData);
                    break;
                //游戏评测
                case R.id.home_test:
                    Bundle testData = new Bundle();
                    testData.putInt("position", 1);
                    Utils.toOtherClass(activity, StatusActivity.class,
                            testData);
                    break;
                //精品推荐
                case R.id.best_recom:
                    Bundle bestRecom = new Bundle();
                    // The ids 42, 43 and 44 select which list ProductListActivity shows. They are
                    // sent as int extras under "appid".
                    bestRecom.putInt("appid", 42);//传入id
                    bestRecom.putString("appname", "精品推荐");
                    Utils.toOtherClass(activity, ProductListActivity.class,
                            bestRecom);
                    break;
                //最新上线
                case R.id.new_publish:
                    Bundle newPublish = new Bundle();
                    newPublish.putInt("appid", 43);
                    newPublish.putString("appname", "最新上线");
                    Utils.toOtherClass(activity, ProductListActivity.class,
                            newPublish);
                    break;

                //热门下载
                case R.id.hot_download:
                    Bundle data = new Bundle();
                    data.putString("appname", "热门下载");
                    data.putInt("appid", 44);
                    Utils.toOtherClass(activity, ProductListActivity.class,
                            data);
                    break;
                case R.id.nav_right_btn:
                    Utils.toOtherClass(activity, SearchActivity.class);
                    break;
                case R.id.nav_left_logo:
                    // Logged-in users switch to a tab chosen by MainTabActivity.isBundDuoBao, and
                    // only when hosted by MainTabActivity; everyone else goes to LoginActivity.
                    if (mSession.isLogin()) {
                        if (activity instanceof MainTabActivity)
                            ((MainTabActivity) activity).setCurrentTab(MainTabActivity.isBundDuoBao ? 4 : 3); // 我的: 最后一个标签
                    } else
                        Utils.toOtherClass(activity, LoginActivity.class);
                    break;
                case R.id.no_data:
                    // Retry shows the spinner again and repeats the home request made by
                    // requestData.
                    setViewVisible(17);
                    MarketAPI.getHome(activity, HomeFragment.this);
                    break;
            }
        }
    };
}
