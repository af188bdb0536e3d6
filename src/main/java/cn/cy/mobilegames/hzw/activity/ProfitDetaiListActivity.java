/*
 * Shows a two-tab pager of ProfitDetailListFragment pages, one for each entry in options. Each
 * fragment receives its entry under the "option" argument. initView binds the indicator and the
 * ViewPager to MyAdapter, and initData then fills the fragment list that the adapter reads by
 * position.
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

import cn.cy.mobilegames.hzw.R;
import cn.cy.mobilegames.hzw.fragment.ProfitDetailListFragment;
import cn.cy.mobilegames.hzw.util.Utils;

import com.jeremyfeinstein.slidingmenu.lib.indicator.FixedIndicatorView;
import com.jeremyfeinstein.slidingmenu.lib.indicator.IndicatorViewPager;

import java.util.ArrayList;
import java.util.List;

public class ProfitDetaiListActivity extends BaseActivity implements View.OnClickListener{
	private IndicatorViewPager indicatorViewPager;
	private FixedIndicatorView indicator;
	private ImageView backBtn,searchBtn;//导航左右的按钮
	private TextView navTitle;
	private ViewPager viewpager;
	
	/**
	 * Position i here, tabNames[i] and tabIcons[i] all describe the same tab, so the three arrays
	 * must keep the same order and length.
	 */
	private String[] options = {"list","spending"};
	private List<Fragment> fragments = new ArrayList<Fragment>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_consume_details);
		initView();
		// initData runs after the adapter is attached. getFragmentForPage reads the list only when
		// a page is requested, so this relies on the pager asking for pages after onCreate has
		// filled the list.
		initData();
	}
	
	private void initData(){
		for (int i = 0; i < options.length; i++) {
			Bundle bundle = new Bundle();
			bundle.putString("option", options[i]);
			ProfitDetailListFragment fragment = new ProfitDetailListFragment();
			fragment.setArguments(bundle);
			fragments.add(fragment);
		}
	}
	
	private void initView() {
		navTitle = (TextView) findViewById(R.id.title);
		// The tab indicator takes the title's place, and the search button is hidden.
		navTitle.setVisibility(View.GONE);
		backBtn = (ImageView) findViewById(R.id.nav_left_btn);
		searchBtn = (ImageView) findViewById(R.id.nav_right_btn);
		searchBtn.setVisibility(View.GONE);
		
		indicator = (FixedIndicatorView) findViewById(R.id.nav_indicator);
		indicator.setVisibility(View.VISIBLE);
		viewpager = (ViewPager)findViewById(R.id.viewpager);
		indicatorViewPager = new IndicatorViewPager(indicator, viewpager);
		indicatorViewPager.setAdapter(new MyAdapter(getSupportFragmentManager()));
		
		backBtn.setOnClickListener(this);
	}
	
	/**
	 * Supplies both the tab views and the pages to IndicatorViewPager.
	 */
	private class MyAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter{
		private String[] tabNames = {"收入", "支出"};
		private int[] tabIcons = {R.drawable.btn_left_selector, R.drawable.btn_right_selector};
		private LayoutInflater inflater;
		
		public MyAdapter(FragmentManager fragmentManager) {
			super(fragmentManager);
			inflater = LayoutInflater.from(activity);
		}
		
		@Override
		public int getCount() {
			// The tab count comes from tabNames, so fragments must hold at least that many
			// entries.
			return tabNames.length;
		}
		
		@Override
		public View getViewForTab(int position, View convertView, ViewGroup container) {
			// A recycled tab view is reused; otherwise a new one is inflated from tab_rank, whose
			// root must be a TextView for the cast below.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.tab_rank, container, false);
			}
			TextView textView = (TextView) convertView;
			textView.setText(tabNames[position]);
			textView.setBackgroundResource(tabIcons[position]);
			return convertView;
		}
		
		@Override
		public Fragment getFragmentForPage(int position) {
			return fragments.get(position);
		}
		
	}

	/**
	 * Both request callbacks are left empty.
	 */
	@Override
	public void onSuccess(int method, Object obj) {
	}

	@Override
	public void onError(int method, int status) {
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.nav_left_btn:
			Utils.finish(this);
			break;
		}
	}
}
