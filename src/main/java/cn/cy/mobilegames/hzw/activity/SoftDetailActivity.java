/*
 * Shows one app's detail page and lets the user download, install, open, favorite, share or
 * comment on it. onCreate reads appid, packid and appname from the intent, builds four tab
 * fragments and posts handler messages that ask MarketAPI for the detail and, when logged in, for
 * the favorite state. Results come back through onSuccess and onError, keyed by method id: the
 * detail JSON is parsed into AppBrief and then AppDetail, which fills the header, sets packageName
 * and picks the bottom button's label. From onCreate to onDestroy the activity observes mSession,
 * so updates to the downloading map redraw that button, and clicks on it go to download(), which
 * reads the same session state.
 */
package cn.cy.mobilegames.hzw.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.cy.mobilegames.hzw.MarketAPI;
import cn.cy.mobilegames.hzw.R;
import cn.cy.mobilegames.hzw.download.DownloadManager;
import cn.cy.mobilegames.hzw.fragment.AppGameGiftFragment;
import cn.cy.mobilegames.hzw.fragment.AppGameInfoFragment;
import cn.cy.mobilegames.hzw.fragment.AppInfoFragment;
import cn.cy.mobilegames.hzw.fragment.CommentListFragment;
import cn.cy.mobilegames.hzw.model.AppBrief;
import cn.cy.mobilegames.hzw.model.AppDetail;
import cn.cy.mobilegames.hzw.model.DownloadInfo;
import cn.cy.mobilegames.hzw.model.InfoAndContent;
import cn.cy.mobilegames.hzw.model.ScreenShot;
import cn.cy.mobilegames.hzw.model.UpgradeInfo;
import cn.cy.mobilegames.hzw.util.BaseTools;
import cn.cy.mobilegames.hzw.util.DialogUtil;
import cn.cy.mobilegames.hzw.util.HorizontalListView;
import cn.cy.mobilegames.hzw.util.JsonMananger;
import cn.cy.mobilegames.hzw.util.LoadingDrawable;
import cn.cy.mobilegames.hzw.util.ToastUtil;
import cn.cy.mobilegames.hzw.util.Utils;
import cn.cy.mobilegames.hzw.widget.DownlaodProgressTextView;
import cn.pedant.sweetalert.SweetAlertDialog;

import com.jeremyfeinstein.slidingmenu.lib.indicator.FixedIndicatorView;
import com.jeremyfeinstein.slidingmenu.lib.indicator.IndicatorViewPager;
import com.jeremyfeinstein.slidingmenu.lib.indicator.slidebar.ColorBar;
import com.jeremyfeinstein.slidingmenu.lib.indicator.slidebar.ScrollBar;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

/**
 * 应用详情
 * 
 */
public class SoftDetailActivity extends BaseActivity implements Observer {
	// 应用详细信息
	private AppDetail softInfo;
	// 基本信息
	private AppBrief appinfo;
	// 应用logo
	private ImageView softLogo;
	// 应用名称
	private TextView softName;
	// 应用容量,下载数
	private TextView softCount; 
	// 简单描述
	private TextView tvShort;
	// 星级
	private RatingBar softRatingBar;
	// 截图浏览
	private HorizontalListView horizontalListView;
	//tab 
	private FixedIndicatorView indicator;
	/**
	 * Binds the tab strip to viewPager. Its page-change listener swaps the bottom bar between the
	 * download button and the comment entry.
	 */
	private IndicatorViewPager indicatorViewPager;
	// 标题
	private TextView navTitle;
	// 下载按钮（列表）
	private DownlaodProgressTextView downBottomBtn;
	// 下载/下载上栏
	private RelativeLayout softDownView;
	// 页面现实视图
	private RelativeLayout detailView;
	// 页面加载视图
	private FrameLayout loadView;
	// 提示-加载状态
	private ProgressBar mProgressBar;
	// 提示-加载结果
	private TextView mNoData;
	// 返回
	private ImageView leftBtn;
	// 收藏按钮
	private ImageView favoriteBtn;
	// 分享按钮
	private ImageView shareBtn;
	// 右侧按钮
	private ImageView rightBtn;
	// 充值按钮
	private TextView commentBtn;
	// 评论按钮
	private TextView commentTv;
	// 进度条
	private ProgressBar downProgreebar;
	/**
	 * Guard for initAppInfo(DownloadInfo). It is false until initView has looked up every view, so
	 * download updates that arrive earlier are ignored instead of touching null fields.
	 */
	private boolean isViewFinish;
	/**
	 * Alias of this, used as the Context and the MarketAPI callback inside the anonymous
	 * listeners.
	 */
	private SoftDetailActivity activity;
	//是否收藏
	private boolean isConcern;
	// listview的item中每个控件的定义
	private class ViewHold {
		private ImageView image;
	}
	public ViewPager viewPager;
	/**
	 * Page fragments in tab order. MyAdapter returns these same instances, so index i here must
	 * match tabNames[i].
	 */
	private ArrayList<Fragment> fragmentLists = new ArrayList<Fragment>();

	private MyHandler myHandler;
	/**
	 * Taken from the intent extras, so each of these can be null if the extra is missing. appid
	 * keys every MarketAPI call and every download-manager lookup.
	 */
	private String appid = "";
	private String packid = "";
	private String appname = "";
	/**
	 * Stays empty until setDetailView fills it. While it is empty, download() skips the status
	 * checks and goes straight to initDownTask.
	 */
	private String packageName = "";
	/**
	 * Refreshed by queryIdByAppId on each click. Pause and resume are sent only when it is
	 * positive.
	 */
	private long downloadId = 0;
	/**
	 * Handler message codes. GET_APP_DETAIL (0x11, which is 17) is also the setView code for the
	 * loading state.
	 */
	private final int CHECK_CONCERN = 0x10;
	private final int GET_APP_DETAIL = 0x11;
	private final int GET_COMMENT_LIST = 0x12;

	// 分享链接
	private String shareUrl;
	// 分享应用名称
	private String gameName;
	// 分享应用logo
	private String gameLogo;
	

	/**
	 * The session observer is registered before the layout exists; isViewFinish keeps early
	 * updates from touching views. The handler messages are only handled after onCreate returns on
	 * the main thread, so initView has run before any request is made.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		mSession.addObserver(this);
		myHandler = new MyHandler();
		if (getIntent() != null) {
			appid = getIntent().getStringExtra("appid");
			packid = getIntent().getStringExtra("packid");
			appname = getIntent().getStringExtra("appname");
			// Only the first page gets the app id and name; the other three fragments are created
			// without arguments.
			fragmentLists.add(AppInfoFragment.newInstance(appid,appname));
			fragmentLists.add(new CommentListFragment());
			fragmentLists.add(new AppGameInfoFragment());
			fragmentLists.add(new AppGameGiftFragment());
			
			// 获取应用信息
			myHandler.sendEmptyMessage(GET_APP_DETAIL);
			// 是否是收藏商品
			if (mSession.isLogin()) {
				myHandler.sendEmptyMessage(CHECK_CONCERN);
			}
		}
		// Must come before initView, which looks up every view in this layout.
		setContentView(R.layout.activity_soft_detail_view);
		initView();
	}
	
	/**
	 * Unregisters from the session so download updates stop reaching the finished activity, then
	 * releases the share SDK.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		mSession.deleteObserver(this);
		UMShareAPI.get(this).release();
	}
	/**
	 * Passes every activity result on to the share SDK so its share flow gets the callback.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}

	/* 初始化 */
	private void initView() {
		// 是否加载完成
		isViewFinish = false;
		// 返回/标题 初始化
		navTitle = (TextView) findViewById(R.id.title);
		// Shows the intent's name until setAppDetail replaces it with the name from the server.
		navTitle.setText(Utils.checkEmpty(appname));
		
		indicator = (FixedIndicatorView) findViewById(R.id.soft_detail_indicator);
		indicator.setVisibility(View.VISIBLE);
		viewPager = (ViewPager) findViewById(R.id.nav_viewPager);
		indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
		indicatorViewPager.setAdapter(new MyAdapter(getSupportFragmentManager()));
		indicatorViewPager.setIndicatorScrollBar(new ColorBar(getApplicationContext(), getResources().getColor(R.color.base_color), 4,ScrollBar.Gravity.BOTTOM));
		// Keeps two pages on each side of the current one, so from the second or third tab all
		// four pages stay attached.
		viewPager.setOffscreenPageLimit(2);

		// 页面显示视图
		detailView = (RelativeLayout) findViewById(R.id.soft_detail_view);
		// 加载视图
		loadView = (FrameLayout) findViewById(R.id.loading);
		// 提示-加载结果
		mNoData = (TextView) findViewById(R.id.no_data);
		// 提示-加载状态
		mProgressBar = (ProgressBar) findViewById(R.id.progressbar);
		mProgressBar.setIndeterminateDrawable(new LoadingDrawable(activity));
		// 加载页面
		setView(GET_APP_DETAIL);
		// 返回
		leftBtn = (ImageView) findViewById(R.id.nav_left_btn);
		leftBtn.setImageResource(R.drawable.icon_back);
		// 收藏按钮
		favoriteBtn = (ImageView) findViewById(R.id.down_favorite);
		// 分享按钮
		shareBtn = (ImageView) findViewById(R.id.down_share);
		// 截屏浏览
		horizontalListView = (HorizontalListView) findViewById(R.id.horizontal_layout);
		// 进度条
		downProgreebar = (ProgressBar) findViewById(R.id.down_progress_bar);
		// 应用logo
		softLogo = (ImageView) findViewById(R.id.soft_logo);
		//下载
		downBottomBtn = (DownlaodProgressTextView) findViewById(R.id.down_bottom_btn);
		// Starts as a plain download label with no drawn progress; initAppInfo later replaces the
		// label and the background.
		downBottomBtn.setText(R.string.download_down);
		downBottomBtn.setDrawProgress(false);
		// 应用名称
		softName = (TextView) findViewById(R.id.soft_name);
		// 应用容量和下载数
		softCount = (TextView) findViewById(R.id.center_left);
		// 简单描述
		tvShort = (TextView) findViewById(R.id.bottom_left);
		// 星级
		softRatingBar = (RatingBar) findViewById(R.id.soft_rating_bar);
		// 右侧按钮
		rightBtn = (ImageView) findViewById(R.id.nav_right_btn);
		// 充值按钮
		commentBtn = (TextView) findViewById(R.id.select_all);
		// 下载上栏
		softDownView = (RelativeLayout) findViewById(R.id.downbtn_layout);
		// The select_all view serves as the recharge button. setAppDetail shows it only when the
		// detail reports hasInstedplatform == 1.
		commentBtn.setText("充值");
		commentBtn.setTextColor(getResources().getColor(R.color.text_red));
		commentTv = (TextView) findViewById(R.id.comment_tv);
		//右侧按钮不显示
		rightBtn.setVisibility(View.GONE);
		// Hides the download strip that holds the favorite and share buttons.
		softDownView.setVisibility(View.GONE);
		

		// 添加监听
		leftBtn.setOnClickListener(onClick);
		favoriteBtn.setOnClickListener(onClick);
		shareBtn.setOnClickListener(onClick);
		downBottomBtn.setOnClickListener(onClick);
		commentBtn.setOnClickListener(onClick);
		commentTv.setOnClickListener(onClick);
		// Set only after every view is found and every listener is attached.
		isViewFinish = true;
		// Tab 1 is the comments page, where the bottom bar becomes the comment entry and the
		// download button is hidden; any other tab brings back the download button.
		indicatorViewPager.setOnIndicatorPageChangeListener(new IndicatorViewPager.OnIndicatorPageChangeListener() {
			
			@Override
			public void onIndicatorPageChange(int preItem, int currentItem) {
				if (currentItem == 1) {
					commentTv.setText(R.string.comment_lab);
					commentTv.setVisibility(View.VISIBLE);
					downBottomBtn.setVisibility(View.GONE);
				}else {
					downBottomBtn.setVisibility(View.VISIBLE);
					commentTv.setVisibility(View.GONE);
				}
			}
		});
	}

	/**
	 * One listener for the header and bottom buttons, dispatched on the view id.
	 */
	private View.OnClickListener onClick = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.select_all:
				// Recharge needs a login and passes the intent's app name as game_name; otherwise
				// the user goes to the login screen.
				if (mSession.isLogin()) {
					Bundle bundle = new Bundle();
					Intent intent = new Intent();
					bundle.putString("game_name", appname);
					Utils.toOtherClass(activity, RechargeActivity.class, bundle);
				}else {
					Utils.toOtherClass(activity, LoginActivity.class);
				}
				break;
			case R.id.nav_left_btn:
				Utils.finish(activity);
				break;
			case R.id.down_favorite://收藏
				// Sends either cancel or add depending on isConcern. The flag and icon change only
				// in onSuccess (ids 22 and 23) when the server returns status 1, so a failed call
				// leaves them as they were.
				if(mSession.isLogin()){
					if(isConcern){
						MarketAPI.cancelConcern(activity, activity, mSession.getUserId(), appid , mSession.getToken());
					}else {
						MarketAPI.doConcern(activity, activity, mSession.getUserId(), appid , mSession.getToken());
					}
				}else {
					Utils.toOtherClass(activity, LoginActivity.class);
				}
				break;
			case R.id.down_share:
				UMImage image;
				// Before the detail has loaded, softInfo is null and the share uses the session's
				// app name, a fixed site address and a bundled logo.
				if (softInfo != null) {
					// A wapurl that does not start with "http" is replaced by the fixed site
					// address.
					shareUrl = softInfo.getWapurl().startsWith("http")?softInfo.getWapurl():"http://www.gamesite.example/";
					gameName = softInfo.getName();
					gameLogo = Utils.checkUrlContainHttp("http://www.gamesite.example/", softInfo.getLogo());
					image = new UMImage(activity, gameLogo);
				}else {
					shareUrl = "http://www.gamesite.example/";
					gameName = mSession.getAppName();
					gameLogo = "";
					image = new UMImage(activity, R.drawable.app_share_logo);
				}
				UMWeb web = new UMWeb(shareUrl);
				web.setTitle(gameName);
				web.setDescription(Utils.checkEmpty("好游戏一起玩\r\n我正在玩["+gameName+"]"));
				web.setThumb(image);
				// Offers six share targets; umShareListener receives the outcome.
				ShareAction shareAction = new ShareAction(SoftDetailActivity.this).setDisplayList(
						SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE,
						SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
						SHARE_MEDIA.WEIXIN_FAVORITE,
						SHARE_MEDIA.SINA).setCallback(umShareListener).withMedia(web);
				shareAction.setCallback(umShareListener).open();
				break;
			case R.id.down_bottom_btn:// 下载、更新、安装、开启
				download();
				break;
			case R.id.comment_tv:// 评论
				// Commenting needs a login. Otherwise a dialog appears, and its confirm button
				// opens the login screen and then closes the dialog.
				if (mSession.isLogin()) {
					startActivity(new Intent(activity, CommentActivity.class).
							putExtra("appid",appid));
					MobclickAgent.onEvent(activity, "to_comment");
					Utils.overridePendingTransition(activity);
				} else { // 登录
					DialogUtil.showDefaultDialog(activity,
							"温馨提示", R.string.login_hint, new SweetAlertDialog.OnSweetClickListener() {
						@Override
						public void onClick(SweetAlertDialog tDialog) {
							Utils.toOtherClass(activity, LoginActivity.class);
							tDialog.dismissWithAnimation();
						}
					});
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 下载
	 */
	public void download() {
		// Picks an action from three session views: the downloading map and the update map, both
		// keyed by package name, and the list of installed packages.
		HashMap<String, DownloadInfo> list = mSession.getDownloadingList();
		ArrayList<String> installApps = mSession.getInstalledApps();
		HashMap<String, UpgradeInfo> updateApps = mSession.getUpdateList();
		// A value of 0 or less means no task is known for this appid, so pause and resume are
		// skipped.
		downloadId = mDownloadManager.queryIdByAppId(appid);
		String path = mDownloadManager.queryLocalUriByAppid(appid);
		// Empty until the detail loads. initDownTask then ignores the click if softInfo is null,
		// and otherwise enqueues with the detail's sourceurl as the package name.
		if (TextUtils.isEmpty(packageName)) { // 查询packageName
			initDownTask(softInfo, null);
		} else {
			if (list.containsKey(packageName)) { // 下载任务
				DownloadInfo info = list.get(packageName);
				if (info != null) {
					// Status 1 or 2 pauses, 4 resumes, 16 or 512 restarts, 8 installs the file at
					// mFilePath, 64 opens the app and 128 enqueues a fresh task; any other value
					// does nothing.
					switch (info.mStatus) {
					case 1:
					case 2: // 下载中，暂停
						if (downloadId > 0) {
							mDownloadManager.pauseDownload(downloadId);
						}
						break;
					case 4: // 继续下载
						if (downloadId > 0) {
							mDownloadManager.resumeDownload(downloadId);
						}
						break;
					case 16:
					case 512: // 重新下载
						// Deletes the file the manager recorded for this appid before restarting
						// the same download id.
						Utils.deleteFile(path);
						mDownloadManager.restartDownload(downloadId);
						break;
					case 8: // 安装
						Utils.installApk(activity, info.mFilePath, downloadId);
						break;
					case 64: // 打开
						Utils.openApkByPkgName(activity, packageName);
						break;
					case 128: //原始状态
						initDownTask(softInfo, packageName);
						break;
					default:
						break;
					}
				}
			} else { // 未下载操作
				// With no task: an installed package with an update entry enqueues the new
				// version, an installed package without one is opened, and a package that is not
				// installed is downloaded.
				if (installApps.contains(packageName)) { // 已安装
					if (updateApps.containsKey(packageName)) { // 可更新
						initDownTask(softInfo, packageName);
					} else if(installApps.contains(packageName)){// 打开
						Utils.openApkByPkgName(activity, packageName);
					}
				} else {// 可下载
					initDownTask(softInfo, packageName);
				}
			}
		}
	}

	/**
	 * 创建下载任务
	 * 
	 * @param data
	 *            应用详情
	 * @param packageName
	 *            包名，为空时使用data中的包名
	 */
	private void initDownTask(AppDetail data, String packageName) {
		// A null detail means the request has not returned, and the click is ignored.
		if (data != null) {
			// An empty download address gives a toast and creates no task.
			if (TextUtils.isEmpty(data.getDownurl())) {
				ToastUtil.showShortToast(activity, "下载地址无效,请检查.");
			} else {
				Uri srcUri = Uri.parse(Utils.checkUrlContainHttp(
						"http://www.gamesite.example/", data.getDownurl()));
				// An explicit packageName wins; null falls back to the detail's sourceurl.
				String s = packageName == null ? data.getSourceurl() : packageName;
				DownloadManager.Request request = new DownloadManager.Request(
						srcUri);
				// Saves into a public external directory named after the platform, using the app
				// name as the file path.
				request.setDestinationInExternalPublicDir("互助玩", Utils.checkEmpty(data.getName()));
			    request.setTitle(Utils.checkEmpty(data.getName()));
			    request.setDescription(Utils.checkEmpty(data.getScore()));
			    request.setShowRunningNotification(true);
			    request.setVisibleInDownloadsUi(true);
				// Tags the request with appid, logo, package name and version code, and marks the
				// file as an installable package.
				request.setAppId(Utils.checkEmpty(appid));
				request.setLogo(Utils.checkEmpty(data.getLogo()));
				request.setPackageName(Utils.checkEmpty(s));
				request.setMimeType("application/vnd.android.package-archive");
				request.setVersionCode(Utils.checkEmpty(data.getVersionCode()));
				// Only the id is stored here; the button is redrawn later by update or
				// initAppInfo, not by this method.
				downloadId = mDownloadManager.enqueue(request);
				ToastUtil.showShortToast(activity, R.string.download_start);
			}
		}
	}

	/**
	 * Dispatches on the MarketAPI method id: 21 is the detail, 22 and 23 add and remove a
	 * favorite, 31 checks the favorite state, and other ids are ignored.
	 */
	@Override
	public void onSuccess(int method, Object obj) {
		switch (method) {
		case 21: // 应用详情
			if (obj != null) {
				appinfo = JsonMananger.jsonToBean(obj.toString(),
						AppBrief.class);
				if (appinfo != null) {
					// The page is shown only when status is nonzero and list holds the detail
					// JSON. Every other path, including a null response or JSON that will not
					// parse, shows the failure view (19).
					if (appinfo.status != 0 && !TextUtils.isEmpty(appinfo.list)) {
							setView(16);
							setDetailView(appinfo);
					} else {
						setView(19);
					}
				}else {
					setView(19);
				}
			}else {
				setView(19);
			}
			break;
		case 22: // 收藏
			if (obj != null && obj instanceof InfoAndContent) {
				InfoAndContent result=(InfoAndContent) obj;
				// Only status 1 counts as success; both the session flag and the local flag are
				// then updated.
				if(result.status == 1){
					mSession.setConcern(true);
					isConcern = true;
					favoriteBtn.setImageResource(R.drawable.selector_icon_collection_press);
					ToastUtil.showLongToast(activity, Utils.checkEmpty(result.msg));
				}
			}
			break;
			
		case 23: // 取消收藏
			if (obj !=null && obj instanceof InfoAndContent) {
				InfoAndContent result=(InfoAndContent) obj;
				if(result.status == 1){
					mSession.setConcern(false);
					isConcern = false;
					favoriteBtn.setImageResource(R.drawable.selector_icon_collection_unpress);
					ToastUtil.showLongToast(activity, Utils.checkEmpty(result.msg));
				}
			}
			break;
		case 31: // 查询是否收藏
			if (obj !=null && obj instanceof InfoAndContent) {
				InfoAndContent result=(InfoAndContent) obj;
				// Status 0 means not favorited; any other value, not only 1, shows the favorited
				// icon.
				if(result.status == 0){
					isConcern = false;
					favoriteBtn.setImageResource(R.drawable.selector_icon_collection_unpress);
				}else {
					isConcern = true;
					favoriteBtn.setImageResource(R.drawable.selector_icon_collection_press);
				}
			}
			break;
		default:
			break;
		}
	}

	// 设置下载按钮
	private void setDetailView(AppBrief appinfo) {
		// Second parse: the list string inside AppBrief is itself AppDetail JSON. A null result
		// leaves the page visible but unfilled.
		softInfo = JsonMananger.jsonToBean(appinfo.list, AppDetail.class);
		if (softInfo != null) {
			// Uses sourceurl when it is present, otherwise the app id. For example, an empty
			// sourceurl with id "123" gives "123".
			packageName = !TextUtils.isEmpty(softInfo
					.getSourceurl()) ? softInfo.getSourceurl()
					: softInfo.getId();
			// Records the resolved package name for this appid in the download manager before the
			// button state is worked out.
			mDownloadManager.updatePkgNameByAppid(packageName, appid);
			initAppInfo(softInfo, packageName);
			setAppDetail(); // 设置详情
		}
	}
	/**
	 * 初始化
	 */
	private void initAppInfo(AppDetail product, String packageName) {
		// Picks the starting button label. If the package already has a task, the label comes from
		// that task. Otherwise PackageManager's installed versionCode is compared with the
		// detail's: a higher server code shows update, an equal or lower one shows open, and a
		// package that is not installed shows download.
		HashMap<String, DownloadInfo> mDownTask = mSession.getDownloadingList();
		if (mDownTask != null && mDownTask.size() > 0) {// 下载中存在
			if (packageName != null) {// 判断是否在下载任务存在
				if (!mDownTask.containsKey(packageName)) {
					PackageManager pm = this.getPackageManager();
					PackageInfo info = null;
					try {
						// NameNotFoundException means the package is not installed; info stays
						// null and the download label is used.
						info = pm.getPackageInfo(packageName, 0);
					} catch (PackageManager.NameNotFoundException e) {
					}
					if (info != null) {// 已安装
						int versionCode = info.versionCode;
						// For example, a server versionCode of "12" against an installed 11 shows
						// update; 11 against 11 shows open.
						if (Utils.checkInt(product.getVersionCode()) > versionCode) {// update
							Utils.setTvColorAndBg(activity, downBottomBtn,
									R.string.download_update, R.color.status_update,
									R.drawable.status_updated);
						} else {// open
							Utils.setTvColorAndBg(activity, downBottomBtn,
									R.string.download_open, R.color.status_open,
									R.drawable.status_opened);
						}
					} else {// download
						Utils.setTvColorAndBg(activity, downBottomBtn,
								R.string.download_down, R.color.status_run,
								R.drawable.fl_green_bg_trans_parent_rd);
					}
				}else {//存在下载任务-更新进度
					setDownloadView(mDownTask);
				}
			} else {
				Utils.setTvColorAndBg(activity, downBottomBtn,
						R.string.download_down, R.color.status_run,
						R.drawable.fl_green_bg_trans_parent_rd);
			}
		} else if (packageName != null) {// 备注：当下载任务为0的时候，则判断应用是否安装过
			if (mSession.getInstalledApps().contains(packageName)) {// 已安装
				PackageInfo info = null;
				PackageManager packageManager = this.getPackageManager();
				try {
					info = packageManager.getPackageInfo(packageName, 0);
				} catch (PackageManager.NameNotFoundException e) {

				}
				if (info != null) {// 已安装
					int versionCode = info.versionCode;
					if (Utils.checkInt(product.getVersionCode()) > versionCode) {// update
						Utils.setTvColorAndBg(activity, downBottomBtn,
								R.string.download_update, R.color.status_update,
								R.drawable.status_updated);
					} else {// open
						Utils.setTvColorAndBg(activity, downBottomBtn,
								R.string.download_open, R.color.status_installed,
								R.drawable.status_installed);
					}
				} else {// download
					Utils.setTvColorAndBg(activity, downBottomBtn,
							R.string.download_down, R.color.status_run,
							R.drawable.status_runed);
				}
			} else {// download
				Utils.setTvColorAndBg(activity, downBottomBtn,
						R.string.download_down, R.color.status_run,R.drawable.status_runed);
			}
		} else {
			Utils.setTvColorAndBg(activity, downBottomBtn,
					R.string.download_down, R.color.status_run, R.drawable.status_runed);
		}
	}
	

	/* 截屏 */
	public void setAppScreenShot(AppDetail appDetail) {
		// imgurl holds every screenshot address joined by "@@@"; an empty value hides the strip.
		if (!TextUtils.isEmpty(appDetail.imgurl)) {
			final String[] imgurls = appDetail.imgurl.split("@@@");
			final ArrayList<ImageView> lists = new ArrayList<ImageView>();
			int size = imgurls.length;
			final String type = appDetail.imgtype;// k:横屏
			if (size > 0) {
				int mScreen = BaseTools.getWindowsWidth(activity);
				// Each image is screen width / scale wide. Type "k" uses the full width; other
				// types fit one, two or three per screen for one to three shots, and three per
				// screen for more. For example, a 1080-px screen with five shots gives 360-px
				// images.
				int scale = 3;
				if (type.equals("k")) {
					scale = 1;
				} else {
					switch (size) {
					case 1:
						scale = 1;
						break;
					case 2:
						scale = 2;
						break;
					case 3:
						scale = 3;
						break;
					}
				}
				final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						mScreen / scale, RelativeLayout.LayoutParams.MATCH_PARENT);
				horizontalListView.setVisibility(View.VISIBLE);
				// These views only supply getCount and getItem; getView builds its own rows from
				// imgurls.
				for (int i = 0; i < imgurls.length; i++) {
					ImageView imageView = new ImageView(activity);
					imageView.setLayoutParams(params);
					mLoaderUtil.setImageNetResource(imageView, imgurls[i],
							R.drawable.icon_default_rect);
					lists.add(imageView);
				}
				// One ScreenShot holds all the urls. Each click sets its position to the tapped
				// index before it is sent to AppScreenShotActivity together with the image type.
				final ScreenShot screenShot = new ScreenShot();
				screenShot.setPhoteUrls(imgurls);
				horizontalListView.setAdapter(new BaseAdapter() {
					@SuppressLint("InflateParams")
					@Override
					public View getView(int position, View convertView,
							ViewGroup parent) {
						ViewHold viewHold = null;
						final int pictorial_photo_position = position;
						// Reuses a recycled row through its ViewHold tag; otherwise it inflates a
						// new row and stores the holder.
						if (convertView == null) {
							viewHold = new ViewHold();
							convertView = LayoutInflater.from(activity).inflate(
									R.layout.screen_shot_view, null);
							viewHold.image = (ImageView) convertView
									.findViewById(R.id.screen_img);
							convertView.setTag(viewHold);
						} else {
							viewHold = (ViewHold) convertView.getTag();
						}
						viewHold.image.setLayoutParams(params);
						mLoaderUtil.setImageNetResource(viewHold.image,
								imgurls[pictorial_photo_position],
								R.drawable.icon_default_rect);
						// Returning false lets touches go on to the click listener below.
						viewHold.image
								.setOnTouchListener(new View.OnTouchListener() {
									@SuppressLint("ClickableViewAccessibility")
									@Override
									public boolean onTouch(View view,
											MotionEvent motionevent) {
										return false;
									}
								});
						viewHold.image.setOnClickListener(new View.OnClickListener() {
							// 点击事件
									@Override
									public void onClick(View view) {
										screenShot.setPosition(pictorial_photo_position);
										startActivity(new Intent(activity,
												AppScreenShotActivity.class)
												.putExtra("img_type", type)
												.putExtra("phote", screenShot));
									}
								});

						return convertView;
					}

					@Override
					public long getItemId(int position) {
						return position;
					}

					@Override
					public Object getItem(int position) {
						return lists.get(position);
					}

					@Override
					public int getCount() {
						return lists == null ? 0 : lists.size();
					}
				});

			} else {
				horizontalListView.setVisibility(View.GONE);
			}
		} else {
			horizontalListView.setVisibility(View.GONE);
		}
	}

	/* 应用描述信息 */
	public void setAppDetail() {
		// Needs softInfo to be non-null; setDetailView calls this only after its null check.
		if (softInfo.getHasInstedplatform() == 1) {
			commentBtn.setVisibility(View.VISIBLE);
		}else {
			commentBtn.setVisibility(View.INVISIBLE);
		}
		navTitle.setText(Utils.checkEmpty(softInfo.getName()));
		softName.setText(Utils.checkEmpty(softInfo.getName())+"  类型:"+softInfo.getTag());
		// Shows the download count, followed by " | size" only when size is nonempty.
		softCount.setText(Utils.parseCountSize(softInfo.getDownloadcount()) + (!TextUtils.isEmpty(softInfo.size) ? " | "+softInfo.getSize() : ""));
		tvShort.setText(softInfo.getBriefsummary());
		// The star value is read against a maximum of 50, so a star of 35 fills 70% of the bar.
		softRatingBar.setMax(50);
		softRatingBar.setProgress(Utils.checkInt(softInfo.star));
		mLoaderUtil.setImageNetResourceCornor(softLogo, softInfo.logo, R.drawable.icon_default);
	}
	/**
	 * Callback from mSession. Only a HashMap payload is treated as the downloading map; other
	 * payloads are ignored.
	 */
	@Override
	public void update(Observable observable, Object data) {
		if (data instanceof HashMap<?, ?>) {
			@SuppressWarnings("unchecked")
			HashMap<String, DownloadInfo> mDownloadingTask = (HashMap<String, DownloadInfo>) data;
			setDownloadView(mDownloadingTask);
		}
	}
	/**
	 * Redraws only when this page's package has an entry, which never happens before setDetailView
	 * has set packageName.
	 */
	public void setDownloadView(HashMap<String, DownloadInfo> mDownloadingTask) {
		if (mDownloadingTask != null && mDownloadingTask.containsKey(packageName)) {
			DownloadInfo info = mDownloadingTask.get(packageName);
			if (info != null) {
				initAppInfo(info);
			} 
		}
	}

	/**
	 * Maps a task's status to the button's label and colors and to the thin progress bar; nothing
	 * happens until initView has finished.
	 */
	@SuppressLint("ResourceAsColor")
	private void initAppInfo(DownloadInfo info) {
		if (isViewFinish) {
			Utils.D(" initAppInfo mstatus " + info.mStatus);
			switch (info.mStatus) {
			case 1:
			case 2: // 下载中
				// A running task uses the overload that takes mProgress instead of a fixed label.
				Utils.setTvColorAndBg(activity, downBottomBtn, R.color.status_run, R.drawable.status_runed, info.mProgress);
				downProgreebar.setProgress(info.mProgressNumber);
				downProgreebar.setVisibility(View.VISIBLE);
				break;
			case 4: // continue
				downBottomBtn.setProgress(info.mProgressNumber);
				Utils.setTvColorAndBg(activity, downBottomBtn, R.string.download_continue, R.color.status_wait, R.drawable.status_waited);
				downProgreebar.setProgress(info.mProgressNumber);
				downProgreebar.setVisibility(View.VISIBLE);
				break;
			case 16: // failed
				Utils.setTvColorAndBg(activity, downBottomBtn, R.string.app_status_download_fail, R.color.white, R.drawable.status_failured);
				downBottomBtn.setVisibility(View.VISIBLE);
				break;
			case 8: // completed
				Utils.setTvColorAndBg(activity, downBottomBtn, R.string.install, R.color.status_install, R.drawable.status_installed);
				downProgreebar.setVisibility(View.GONE);
				break;
			case 32: // queued
				downBottomBtn.setProgress(info.mProgressNumber);
				Utils.setTvColorAndBg(activity, downBottomBtn, R.string.download_queued, R.color.status_wait, R.drawable.status_waited);
				downProgreebar.setProgress(info.mProgressNumber);
				downProgreebar.setVisibility(View.VISIBLE);
				break;
			case 64: // opened
				// An update entry shows update. If the package is missing from getInstalledApks,
				// the shared task is set to 512 and download is shown; otherwise open is shown.
				if (mSession.getUpdateList() != null && mSession.getUpdateList().containsKey(packageName)) {
					Utils.setTvColorAndBg(activity, downBottomBtn, R.string.download_update, R.color.status_update, R.drawable.status_updated);
				}else {
					if (mSession.getInstalledApps() != null && !mSession.getInstalledApks().contains(packageName)) {
						// Writing 512 into the session's task makes the next click in download()
						// delete the file and restart it.
						mSession.getDownloadingList().get(packageName).mStatus = 512;
						Utils.setTvColorAndBg(activity, downBottomBtn, R.string.download_down, R.color.status_run, R.drawable.status_run_seletor);
					}else {
						Utils.setTvColorAndBg(activity, downBottomBtn, R.string.open, R.color.status_installed, R.drawable.status_installed);
					}
				}
				downBottomBtn.setVisibility(View.VISIBLE);
				break;
			case 512:
				Utils.setTvColorAndBg(activity, downBottomBtn, R.string.download_down, R.color.status_run, R.drawable.status_run_seletor);
				break;
			// Any other status, for example 128, shows update when the package has an update
			// entry, and otherwise hides the button.
			default:
				if (mSession.getUpdateList() != null && mSession.getUpdateList().containsKey(packageName)) {
					Utils.setTvColorAndBg(activity, downBottomBtn, R.string.download_update, R.color.status_update, R.drawable.status_updated);
					downBottomBtn.setVisibility(View.VISIBLE);
				} else {
					Utils.setTvColorAndBg(activity, downBottomBtn, R.string.download_down, R.color.status_run, R.drawable.status_run_seletor);
					downBottomBtn.setVisibility(View.GONE);
				}
				break;
			}
		}
	}

	// 设置页面
	private void setView(int code) {
		// Sets one of three page states: 16 shows the content, GET_APP_DETAIL (17) shows the
		// spinner, and 19 shows the no-data text. The loading frame is visible in the last two,
		// and any other code changes nothing.
		switch (code) {
		case 16: // 加载成功相应页面
			mProgressBar.setVisibility(View.GONE);
			loadView.setVisibility(View.GONE);
			detailView.setVisibility(View.VISIBLE);
			break;
		case GET_APP_DETAIL: // 设置加载并请求数据
			detailView.setVisibility(View.GONE);
			mNoData.setVisibility(View.GONE);
			mProgressBar.setVisibility(View.VISIBLE);
			loadView.setVisibility(View.VISIBLE);
			break;
		case 19: // 加载失败
			detailView.setVisibility(View.GONE);
			mProgressBar.setVisibility(View.GONE);
			mNoData.setVisibility(View.VISIBLE);
			loadView.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Turns message codes into MarketAPI requests. Because activity is passed as the callback, the
	 * results come back to onSuccess and onError.
	 */
	@SuppressLint("HandlerLeak")
	private class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case CHECK_CONCERN:
				MarketAPI.checkConcern(activity, activity, appid, mSession.getUserId(), mSession.getToken());
				break;
			case GET_APP_DETAIL:
				MarketAPI.getAppDetail(activity, activity, appid);
				break;
			case GET_COMMENT_LIST:
				// Asks for the first page of comments.
				MarketAPI.getCommentList(activity, activity, appid, 1);
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	}
	//getAppDetail 失败
	@Override
	public void onError(int method, int statusCode) {
		// Only a failed detail request (21) changes the page, to the failure view; failed favorite
		// calls leave the UI as it was.
		switch (method) {
		case 21:
			setView(19);
			break;

		default:
			break;
		}
	}
	
	/**
	 * Titles come from tabNames and pages from fragmentLists. getCount follows the list, so every
	 * fragment added needs a matching title.
	 */
	private class MyAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
		private String tabNames[] = new String[] { "详情", "评论","资讯","礼包" };
		private LayoutInflater inflater;
		public MyAdapter(FragmentManager fragmentManager) {
			super(fragmentManager);
			inflater = LayoutInflater.from(activity);
		}
		@Override
		public int getCount() {
			return fragmentLists.size();
		}
		@Override
		public View getViewForTab(int position, View convertView,
				ViewGroup container) {
			// Inflates the tab view only when no recycled view is given; the title and color are
			// set every time.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.tab_rank, container,
						false);
			}
			TextView textView = (TextView) convertView.findViewById(R.id.tab_title);
			textView.setText(tabNames[position]);
			textView.setTextColor(getResources().getColor(R.color.base_color));
			return convertView;
		}
		@Override
		public Fragment getFragmentForPage(int position) {
			return fragmentLists.get(position);
		}
	}
	
    /**
     * On success, a logged-in user also triggers operationIntegral with the action "share" for
     * this appid, and its result goes to the activity's callbacks.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(activity, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
            if (mSession.isLogin()) {
                MarketAPI.operationIntegral(SoftDetailActivity.this, SoftDetailActivity.this, mSession.getUserId(), appid, "share",mSession.getToken());
			}
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(activity, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
            // Logs the error message only when a throwable is given.
            if(t!=null){
                Utils.E("throw:"+t.getMessage());
            }
        }

        // Cancel and start need no handling here.
        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {
        }
    };
}
