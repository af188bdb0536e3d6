/*
 * Shows a filter form with user name, user id and order number fields and two picker rows; tapping
 * a row opens a SingleWheelView filled with a fixed list of five channel or five game names. The
 * network callbacks have empty bodies, and the shown code sends no requests, so the screen only
 * builds views, opens the pickers and finishes on the back button.
 */
package cn.cy.mobilegames.hzw.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.cy.mobilegames.hzw.R;
import cn.cy.mobilegames.hzw.util.ClearEditText;
import cn.cy.mobilegames.hzw.util.LoadingDrawable;
import cn.cy.mobilegames.hzw.util.Utils;
import cn.cy.mobilegames.hzw.widget.SingleWheelView;

import java.util.ArrayList;
import java.util.List;

public class SearchChannelActivity extends BaseActivity implements View.OnClickListener {

	/** 返回按钮 */
	private ImageView backBtn;

	/** 标题 */
	private TextView navTitle;

	/** 选择游戏布局 */
	private LinearLayout selectGameLv;

	/** 选择渠道布局 */
	private LinearLayout selectChannelLv;

	/** 用户 */
	private ClearEditText userName;

	/** 用户id */
	private ClearEditText userId;

	/** 订单号 */
	private ClearEditText orderNum;

	/** 渠道名称 */
	private TextView channelNameTv;

	/** 游戏名称 */
	private TextView gameNameTv;

	private ProgressBar mProgressBar;

	private TextView mNoData;

	/** 未加载状态 */
	private FrameLayout loadView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_channel);
		// initView runs after setContentView because its findViewById lookups need the inflated
		// layout.
		initView();
	}

	/**
	 * Both callbacks are left empty, so any response sent to this activity is dropped.
	 */
	@Override
	public void onSuccess(int method, Object obj) {

	}

	@Override
	public void onError(int method, int statusCode) {

	}

	private void initView() {
		navTitle = (TextView) findViewById(R.id.title);
		navTitle.setText(R.string.siftings);
		backBtn = (ImageView) findViewById(R.id.nav_left_btn);
		ImageView navRightBtn = (ImageView) findViewById(R.id.nav_right_btn);
		navRightBtn.setVisibility(View.GONE);

		mProgressBar = (ProgressBar) findViewById(R.id.progressbar);
		mProgressBar.setIndeterminateDrawable(new LoadingDrawable(activity));
		mProgressBar.setVisibility(View.VISIBLE);
		loadView = (FrameLayout) findViewById(R.id.loading);
		mNoData= (TextView) findViewById(R.id.no_data);
		loadView.setVisibility(View.GONE);

		backBtn.setOnClickListener(this);

		userName = (ClearEditText) findViewById(R.id.user_name);
		userId = (ClearEditText) findViewById(R.id.user_id);
		orderNum = (ClearEditText) findViewById(R.id.order_num);

		selectChannelLv = (LinearLayout) findViewById(R.id.select_channel_lv);
		selectGameLv = (LinearLayout) findViewById(R.id.select_game_lv);

		channelNameTv = (TextView) findViewById(R.id.channel_name_tv);
		gameNameTv = (TextView) findViewById(R.id.game_name_tv);

		// Both picker rows and the back button send their clicks to this activity's onClick.
		selectChannelLv.setOnClickListener(this);
		selectGameLv.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// A new list is built on each click, so each wheel gets only its own five entries; the
		// back case leaves it unused.
		final List<String> dataList = new ArrayList<String>();
		switch (v.getId()) {
			case R.id.select_channel_lv:// 渠道
				final SingleWheelView channelWheelView = new SingleWheelView(this);
				dataList.add("07073");
				dataList.add("1881玩");
				dataList.add("191SY");
				dataList.add("6816");
				dataList.add("7751");
				channelWheelView.setData(dataList);
				channelWheelView.show();
				break;
			case R.id.select_game_lv:// 游戏
				final SingleWheelView gameWheelView = new SingleWheelView(this);
				dataList.add("传奇");
				dataList.add("斗牛");
				dataList.add("大唐无双");
				dataList.add("幻斗英雄");
				dataList.add("猎魔传送");
				gameWheelView.setData(dataList);
				gameWheelView.show();
				break;
			case R.id.nav_left_btn:
				Utils.finish(this);
				break;
			default:
				break;
		}
	}
}
