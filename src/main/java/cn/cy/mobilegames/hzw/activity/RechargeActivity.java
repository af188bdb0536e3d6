/*
 * Hosts two tabs in a ViewPager driven by an indicator bar: a game recharge page and a recharge
 * record page. Both fragments are created once in onCreate and kept in an array, which the adapter
 * returns by position. Each tab therefore keeps one instance for the life of the activity. Tab
 * titles and background selectors come from two parallel arrays indexed the same way. The nav
 * title is hidden and the indicator is shown in its place.
 */
package cn.cy.mobilegames.hzw.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cy.mobilegames.hzw.Constants;
import cn.cy.mobilegames.hzw.R;
import cn.cy.mobilegames.hzw.fragment.GameRechargeFragment;
import cn.cy.mobilegames.hzw.fragment.RechargeRecordFragment;
import cn.cy.mobilegames.hzw.util.Utils;

import com.jeremyfeinstein.slidingmenu.lib.indicator.FixedIndicatorView;
import com.jeremyfeinstein.slidingmenu.lib.indicator.IndicatorViewPager;

/**
 * 游戏充值: "游戏充值" / "充值记录" 两个标签页; extra "game_name" 预填到充值页的游戏
 */
public class RechargeActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * tabNames, tabIcons and fragments must keep the same length and order. getCount uses
	 * tabNames.length, so adding a tab means extending all three.
	 */
	private String[] tabNames = { Constants.TAB_GAME_RECHARGE, Constants.TAB_RECHARGE_RECORD };
	private int[] tabIcons = { R.drawable.btn_left_selector, R.drawable.btn_right_selector };
	private Fragment[] fragments;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_consume_details);
		GameRechargeFragment gameRechargeFragment = new GameRechargeFragment();
		// 须在充值页建视图之前设置
		gameRechargeFragment.setGameName(getIntent().getStringExtra("game_name"));
		fragments = new Fragment[] { gameRechargeFragment, new RechargeRecordFragment() };

		TextView navTitle = (TextView) findViewById(R.id.title);
		navTitle.setVisibility(View.GONE);
		ImageView backBtn = (ImageView) findViewById(R.id.nav_left_btn);
		ImageView searchBtn = (ImageView) findViewById(R.id.nav_right_btn);
		searchBtn.setVisibility(View.GONE);
		FixedIndicatorView indicator = (FixedIndicatorView) findViewById(R.id.nav_indicator);
		indicator.setVisibility(View.VISIBLE);
		ViewPager viewpager = (ViewPager) findViewById(R.id.viewpager);
		// IndicatorViewPager links the indicator and the pager, so tapping a tab and swiping pages
		// stay in step.
		IndicatorViewPager indicatorViewPager = new IndicatorViewPager(indicator, viewpager);
		indicatorViewPager.setAdapter(new MyAdapter(getSupportFragmentManager()));
		backBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.nav_left_btn:
			Utils.finish(this);
			break;
		}
	}

	@Override
	public void onSuccess(int method, Object obj) {
	}

	@Override
	public void onError(int method, int statusCode) {
	}

	private class MyAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

		public MyAdapter(FragmentManager fragmentManager) {
			super(fragmentManager);
		}

		@Override
		public int getCount() {
			return tabNames.length;
		}

		@Override
		public View getViewForTab(int position, View convertView, ViewGroup container) {
			if (convertView == null) {
				// The inflated root is cast to TextView, so tab_rank_consume_detail must have a
				// TextView as its root; a recycled convertView is reused as is.
				convertView = LayoutInflater.from(RechargeActivity.this).inflate(R.layout.tab_rank_consume_detail,
						container, false);
			}
			TextView textView = (TextView) convertView;
			textView.setText(tabNames[position]);
			textView.setBackgroundResource(tabIcons[position]);
			return convertView;
		}

		@Override
		public Fragment getFragmentForPage(int position) {
			// The stored instances are returned rather than new ones; position 1 gives the
			// RechargeRecordFragment created in onCreate.
			return fragments[position];
		}
	}
}
