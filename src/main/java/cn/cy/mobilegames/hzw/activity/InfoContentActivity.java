/*
 * Shows one news article in a web view, with an optional bar below it that links to an app.
 * onCreate reads the appid and appname extras, builds the views in the loading state and requests
 * the detail through MarketAPI for that appid. On a successful method 14 answer, setNewContent
 * splits the result into the article HTML and the app record, and then the detail state is shown.
 * A bad answer or any error shows the retry text, and tapping it repeats the request. setView
 * switches among the loading, detail and retry states by toggling four views.
 */
package cn.cy.mobilegames.hzw.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cy.mobilegames.hzw.MarketAPI;
import cn.cy.mobilegames.hzw.R;
import cn.cy.mobilegames.hzw.model.InfoAndContent;
import cn.cy.mobilegames.hzw.model.InfoDetail;
import cn.cy.mobilegames.hzw.model.SoftList;
import cn.cy.mobilegames.hzw.util.JsonMananger;
import cn.cy.mobilegames.hzw.util.LoadingDrawable;
import cn.cy.mobilegames.hzw.util.MyWebView;
import cn.cy.mobilegames.hzw.util.Utils;

import com.umeng.analytics.MobclickAgent;

public class InfoContentActivity extends BaseActivity {
	private InfoContentActivity activity;
	private ImageView backBtn, softLogo;
	private TextView navTitle, noData, downBtn, softName, softDetail;
	private RelativeLayout detailView, searchLayout;
	private MyWebView webView;
	private RatingBar softRatingbBar;
	private ProgressBar progressBar;
	private FrameLayout loadView;
	private GestureDetector detector;
	private LinearLayout bottomLayout;
	/**
	 * Both start empty, but a missing intent extra replaces them with null, since getStringExtra
	 * returns null for absent keys.
	 */
	private String appid = "", title = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		setContentView(R.layout.activity_info_content);

		Intent intent = getIntent();
		if (intent != null) {
			appid = intent.getStringExtra("appid");
			title = intent.getStringExtra("appname");
		}
		initView();
		// The request uses appid as read above; the retry tap in onClick reuses the same field.
		MarketAPI.getInfoDetail(activity, activity, appid);
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initView() {
		backBtn = (ImageView) findViewById(R.id.nav_left_btn);
		searchLayout = (RelativeLayout) findViewById(R.id.nav_right_view);
		navTitle = (TextView) findViewById(R.id.title);
		navTitle.setText(Utils.checkTitle(title));
		noData = (TextView) findViewById(R.id.no_data);
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		progressBar.setIndeterminateDrawable(new LoadingDrawable(activity));
		bottomLayout = (LinearLayout) findViewById(R.id.bottom_view);
		detailView = (RelativeLayout) findViewById(R.id.detail_view);
		loadView = (FrameLayout) findViewById(R.id.loading);
		webView = (MyWebView) findViewById(R.id.webview);
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);

		WebSettings webSettings = webView.getSettings();		
		// setLayerType exists only from API 11, so older devices skip it; the software layer draws
		// the page without hardware acceleration.
		if (Build.VERSION.SDK_INT >= 11) {				
			webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}

		webSettings.setUseWideViewPort(true);
		
		// JavaScript is enabled, so scripts inside the loaded article HTML run.
		webSettings.setJavaScriptEnabled(true);
		// SINGLE_COLUMN fits content to the screen width, working together with the wide viewport
		// set above.
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		// The detector receives every touch through dispatchTouchEvent, but its listener reacts to
		// none of them.
		detector = new GestureDetector(this, new MyGestureListener(this));
		softLogo = (ImageView) findViewById(R.id.soft_logo);
		softName = (TextView) findViewById(R.id.soft_name);
		softDetail = (TextView) findViewById(R.id.bottom_left);
		downBtn = (TextView) findViewById(R.id.down_btn);
		downBtn.setText("查看");
		softRatingbBar = (RatingBar) findViewById(R.id.soft_rating_bar);

		backBtn.setOnClickListener(onClick);
		searchLayout.setOnClickListener(onClick);
		noData.setOnClickListener(onClick);

		// Starts in the loading state, with the spinner visible and the detail and retry text
		// hidden, until a result arrives.
		setView(17);
	}

	/**
	 * Every callback does nothing and returns false, so no gesture is consumed and touches pass on
	 * unchanged.
	 */
	private class MyGestureListener implements GestureDetector.OnGestureListener {
		private MyGestureListener(Context context) {
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			return false;
		}

		@Override
		public void onShowPress(MotionEvent e) {
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			return false;
		}

		@Override
		public void onLongPress(MotionEvent e) {
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2,
				float velocityX, float velocityY) {
			return false;
		}

		@Override
		public boolean onDown(MotionEvent e) {
			return false;
		}
	}

	/**
	 * Each touch goes to the detector before normal dispatch, which hands it to the web view when
	 * the touch lands on it.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		detector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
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

	private View.OnClickListener onClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.nav_right_view:
				Utils.toOtherClass(activity, SearchActivity.class);
				break;
			case R.id.nav_left_btn:
				Utils.finish(activity);
				break;
			case R.id.no_data:
				MarketAPI.getInfoDetail(activity, activity, appid);
				break;
			}
		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	/**
	 * result carries two JSON strings: content becomes the article and info becomes the linked
	 * app. When a part yields null, only that part is affected: the article is not loaded, or the
	 * app bar is hidden.
	 */
	private void setNewContent(InfoAndContent result) {
		final InfoDetail infoNews = JsonMananger.jsonToBean(result.content,InfoDetail.class);
		final SoftList infoApp = JsonMananger.jsonToBean(result.info,SoftList.class);

		if (infoNews != null) {
			String body = infoNews.getContent();
			// Each img tag gets an inline style that caps its width at the view width and keeps
			// its aspect ratio, so wide images stay inside the single column.
			body = body.replace("<img ","<img style=\"max-width:100%;height:auto\"");
			// The HTML is loaded as a string with about:blank as its base URL, so relative links
			// in it have no server to resolve against.
			webView.loadDataWithBaseURL("about:blank", body, "text/html","utf-8", null);
		}
		if (infoApp != null) {
			softName.setText(Utils.checkEmpty(infoApp.name));
			// Builds the formatted download count followed by a fixed suffix, then appends " | "
			// and the size only when size is non-empty.
			softDetail.setText(Utils.checkEmpty(Utils.parseDownCount(infoApp.downloadcount))+"次下载"+(TextUtils.isEmpty(infoApp.size)?"":" | "+infoApp.size));
			// Progress is measured against a maximum of 50, so a star value of 25 fills half the
			// bar.
			softRatingbBar.setMax(50);
			softRatingbBar.setProgress(Integer.valueOf(Utils.checkValue(infoApp.star)));
			softRatingbBar.setVisibility(View.VISIBLE);
			mLoaderUtil.setImageNetResourceCornor(softLogo, infoApp.logo,R.drawable.icon_default);
			// Opens the app's detail screen, passing appid and appname under the same keys this
			// screen reads from its own intent.
			downBtn.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					Bundle data = new Bundle();
					data.putString("appid", infoApp.id);
					data.putString("appname", infoApp.name);
					Utils.toOtherClass(activity, SoftDetailActivity.class,data);
				}
			});
			// The bar appears only when app info parsed; otherwise it is hidden, so an article
			// with no app shows no empty bar.
			bottomLayout.setVisibility(View.VISIBLE);
		}else{
			bottomLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onSuccess(int method, Object obj) {
		// Only method 14 is handled; other codes change nothing.
		switch (method) {
		// 获取新闻资讯详情
		case 14:
			if (obj != null && obj instanceof InfoAndContent) {
				InfoAndContent result = (InfoAndContent) obj;
				setNewContent(result);
				setView(16);			
			} else {
				// A null or wrongly typed answer is treated like an error and shows the retry
				// state.
				setView(19);
			}
			break;

		default:
			break;
		}

	}

	@Override
	public void onError(int method, int statusCode) {
		// Any failure, whatever its method or status, shows the retry state.
		setView(19);
	}

	/**
	 * 16 shows the detail and hides the rest; 17 shows the loading frame with its spinner; 19
	 * shows the loading frame with the retry text instead. Any other number leaves the views as
	 * they are.
	 */
	private void setView(int num) {
		switch (num) {
		case 16:
			detailView.setVisibility(View.VISIBLE);
			noData.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
			loadView.setVisibility(View.GONE);
			break;

		case 17:
			noData.setVisibility(View.GONE);
			detailView.setVisibility(View.GONE);
			loadView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.VISIBLE);
			break;

		case 19:
			detailView.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
			noData.setVisibility(View.VISIBLE);
			loadView.setVisibility(View.VISIBLE);
			break;
		}

	}
}
