/*
 * Two-tab screen, each tab showing a ConsumeDetailsFragment. onCreate builds the views and
 * attaches the pager adapter first, then initData fills the fragments list that the adapter reads
 * by position. getCount comes from tabNames, so the list must hold one fragment per tab label, at
 * the same index. Each fragment gets its type from types and the "ac" extra from the launching
 * Intent.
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
import cn.cy.mobilegames.hzw.fragment.ConsumeDetailsFragment;
import cn.cy.mobilegames.hzw.util.Utils;

import com.jeremyfeinstein.slidingmenu.lib.indicator.FixedIndicatorView;
import com.jeremyfeinstein.slidingmenu.lib.indicator.IndicatorViewPager;

import java.util.ArrayList;
import java.util.List;

public class ConsumeDetailsActivity extends BaseActivity implements View.OnClickListener{

	private FixedIndicatorView indicator;
	private IndicatorViewPager indicatorViewPager;
	private ViewPager viewpager;
	/**
	 * Filled by initData and read by MyAdapter.getFragmentForPage. Index i is the page for tab i.
	 */
	private List<Fragment> fragments = new ArrayList<Fragment>();
	private ImageView backBtn;
	private ImageView searchBtn;
	private TextView navTitle;
	
	/**
	 * Order matters: "pay" goes to the fragment at index 0 (first tab label) and "consume" to
	 * index 1.
	 */
	private String[] types = new String[]{"pay","consume"};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_consume_details);
		initView();
		initData();
	}
	
	private void initData(){
		// The same ac value, null if the extra is absent, is put into both fragments' arguments.
		String ac = getIntent().getStringExtra("ac");
		for(int i=0;i<types.length;i++){
		    Bundle bundle = new Bundle();
		    bundle.putString("type", types[i]);
		    bundle.putString("ac", ac);
			ConsumeDetailsFragment instanceFragment = new ConsumeDetailsFragment();
			instanceFragment.setArguments(bundle);
			fragments.add(instanceFragment);
		}
	}

	private void initView() {

		navTitle = (TextView) findViewById(R.id.title);
		navTitle.setVisibility(View.GONE);
		backBtn = (ImageView) findViewById(R.id.nav_left_btn);
		searchBtn = (ImageView) findViewById(R.id.nav_right_btn);
		searchBtn.setVisibility(View.GONE);
		indicator = (FixedIndicatorView) findViewById(R.id.nav_indicator);
		indicator.setVisibility(View.VISIBLE);

		viewpager = (ViewPager) findViewById(R.id.viewpager);
		indicatorViewPager = new IndicatorViewPager(indicator, viewpager);
		indicatorViewPager.setAdapter(new MyAdapter(getSupportFragmentManager()));
		backBtn.setOnClickListener(this);
	}

	

	@Override
	public void onSuccess(int method, Object object) {
	}

	@Override
	public void onError(int method, int statusCode) {
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.nav_left_btn:
			Utils.finish(ConsumeDetailsActivity.this);
			break;
		}
	}
	
	/**
	 * Tab views come from tabNames and tabIcons, and pages come from the outer fragments list. All
	 * three must have the same length.
	 */
	private class MyAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
		private String[] tabNames = new String[]{"收入","支出"};
		private int[] tabIcons = new int[]{R.drawable.btn_left_selector,R.drawable.btn_right_selector};
		private LayoutInflater inflater;

		public MyAdapter(FragmentManager fragmentManager) {
			super(fragmentManager);
			inflater = LayoutInflater.from(activity);
		}

		@Override
		public int getCount() {
			return tabNames.length;
		}

		@Override
		public View getViewForTab(int position, View convertView, ViewGroup container) {
			// A recycled tab view is reused, and a new one is inflated only when none is given.
			// The cast below assumes the layout's root is a TextView.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.tab_rank_consume_detail, container, false);
			}
			TextView textView = (TextView) convertView;
			textView.setText(tabNames[position]);
			// Each position gets its own background selector, so the first and second tabs get
			// differently shaped backgrounds.
			textView.setBackgroundResource(tabIcons[position]);
			return convertView;
		}

		@Override
		public Fragment getFragmentForPage(int position) {
			// Returns the same fragment instances built in initData, not new ones.
			return fragments.get(position);
		}
	}
}
