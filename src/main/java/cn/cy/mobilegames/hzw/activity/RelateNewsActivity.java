/*
 * Shows a titled screen with a list, a loading view and a no-data text, taking its title from the
 * "appname" extra. initView hides both the list and the loading view. onStart shows the loading
 * view when Utils.isNetworkAvailable reports no network. The result callbacks are empty and no
 * code here fills the list, so the screen reacts only to the back and search buttons.
 */
package cn.cy.mobilegames.hzw.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cy.mobilegames.hzw.R;
import cn.cy.mobilegames.hzw.util.Utils;

import com.umeng.analytics.MobclickAgent;

public class RelateNewsActivity extends BaseActivity {
	/**
	 * 顶部导航标题
	 */
	private TextView navTitle;
	/**
	 * 顶部导航返回btn
	 */
	private RelativeLayout backLayout;
	/**
	 * 顶部导航菜单btn
	 */
	private ImageView menuBtn;
	/**
	 * 加载数据时的进度
	 */
	private FrameLayout loadView;
	/**
	 * 列表
	 */
	private ListView listView;
	/**
	 * 无数据或者数据加载失败的文本显示区
	 */
	private TextView noDataTv;
	/**
	 * 跳转过来的界面传递过来的标题
	 */
	private String title = "";
	/**
	 * 该Activity对象
	 */
	private RelateNewsActivity activity;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		// Extras are optional; with none, title stays empty and initView leaves the title view
		// unchanged.
		Bundle bun = getIntent().getExtras();
		if (bun != null) {
			bun.getString("appid");
			title = bun.getString("appname");
		}
		setContentView(R.layout.activity_view);
		initView();
	}
	
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this); // 统计时长
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	private void initView() {
		navTitle = (TextView) findViewById(R.id.title);
		menuBtn = (ImageView) findViewById(R.id.nav_right_btn);
		backLayout = (RelativeLayout) findViewById(R.id.nav_left_view);
		noDataTv = (TextView) findViewById(R.id.no_data);
		loadView = (FrameLayout) findViewById(R.id.loading);
		listView = (ListView) findViewById(R.id.item_listview);
		if (!TextUtils.isEmpty(title)) {
			navTitle.setText(title);
		}
		backLayout.setOnClickListener(onClick);
		menuBtn.setOnClickListener(onClick);
		// The no-data text gets the shared listener, but onClick has no case for its id, so its
		// taps reach default and do nothing.
		noDataTv.setOnClickListener(onClick);

		// Starts with the list and the loading view both hidden.
		setViewVisible(3);
	}
	
	private View.OnClickListener onClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.nav_right_btn:
				Utils.toOtherClass(activity, SearchActivity.class);
				break;
			case R.id.nav_left_view:
				Utils.finish(activity);
				break;
			default:
				break;
			}
		}

	};

	public void onStart() {
		super.onStart();
		// Runs on every start, so returning without network switches to the loading view; once the
		// network is back, nothing here hides it again.
		if (!Utils.isNetworkAvailable(activity)) {
			setViewVisible(2);
		}
	}

	/**
	 * 1 显示列表，2 显示加载进度，3 两者都隐藏
	 */
	private void setViewVisible(int num) {
		switch (num) {
		case 1:
			listView.setVisibility(View.VISIBLE);
			loadView.setVisibility(View.GONE);
			break;
		case 2:
			listView.setVisibility(View.GONE);
			loadView.setVisibility(View.VISIBLE);
			break;
		case 3:
			listView.setVisibility(View.GONE);
			loadView.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	/**
	 * Empty: results from network requests change nothing on this screen.
	 */
	public void onSuccess(int method, Object obj) {

	}

	public void onError(int method, int statusCode) {

	}

}
