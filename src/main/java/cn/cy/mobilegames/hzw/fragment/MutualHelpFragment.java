/*
 * Builds the mutual-help screen: a header with menu, search and action buttons sits above a
 * ViewPager of three pages, driven by a fixed tab indicator. onCreate captures the host activity
 * and the shared Session. onCreateView inflates and wires the layout once, then reuses the cached
 * root on later calls. MyAdapter hands out the page fragments held in the fragments array. Header
 * taps go through the single onClick listener, which opens the search screen or, depending on
 * Session.isLogin(), either the target screen or LoginActivity.
 */
package cn.cy.mobilegames.hzw.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import cn.cy.mobilegames.hzw.Session;
import cn.cy.mobilegames.hzw.activity.ApplyRuleActivity;
import cn.cy.mobilegames.hzw.activity.LoginActivity;
import cn.cy.mobilegames.hzw.activity.MainTabActivity;
import cn.cy.mobilegames.hzw.activity.MyHelpActivity;
import cn.cy.mobilegames.hzw.activity.SearchActivity;
import cn.cy.mobilegames.hzw.util.Utils;

import com.jeremyfeinstein.slidingmenu.lib.indicator.FixedIndicatorView;
import com.jeremyfeinstein.slidingmenu.lib.indicator.IndicatorViewPager;
import com.jeremyfeinstein.slidingmenu.lib.indicator.slidebar.ColorBar;
import com.jeremyfeinstein.slidingmenu.lib.indicator.slidebar.ScrollBar;
import com.umeng.analytics.MobclickAgent;

import java.util.Observable;
import java.util.Observer;

public class MutualHelpFragment extends BaseFragment implements Observer {

	private FixedIndicatorView indicator;
	private IndicatorViewPager indicatorViewPager;
	private ViewPager viewPager;
	private View view;
	private Activity activity;
	private MutualHelpFragment fragment;
	public Session mSession;
	private TextView tvTitle;
	private ImageView ivSearch;
	private ImageView ivMemu;
	private TextView tvApplyHelp,tvHelpList,tvMyHelp;
	
	/**
	 * Page instances are created once with this fragment and returned as they are by
	 * getFragmentForPage, so indexes 0, 1 and 2 here must line up with the three tab names in
	 * MyAdapter.
	 */
	private Fragment[] fragments=new Fragment[] {new TimeFragment(),new HotFragment(),new HelpMoneyFragment()};

	@Override
	public void onCreate(Bundle saveBundleState) {
		super.onCreate(saveBundleState);
		// activity is captured here and read later by MyAdapter's inflater, onPause and the click
		// handler, so none of those may run before onCreate.
		activity = this.getActivity();
		mSession = Session.get(activity);
		fragment = this;
	}

	@SuppressLint("InflateParams")
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {

		// The layout is inflated and wired only the first time; later calls return the same view
		// with its pages and listeners already in place.
		if (view == null) {
			view = inflater.inflate(R.layout.fragment_mutual_help, null);
			initView(view);
		}
		// 缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		return view;
	}

	/**
	 * Some lookups use the view field rather than v, so this relies on being called with the field
	 * itself, after it has been assigned.
	 */
	private void initView(View v) {
		tvTitle=(TextView) view.findViewById(R.id.title);
		tvTitle.setText("互助");
		viewPager = (ViewPager) v.findViewById(R.id.game_viewPager);
		indicator = (FixedIndicatorView) v.findViewById(R.id.indicator);
		indicator.setVisibility(View.VISIBLE);
		ivMemu=(ImageView)view.findViewById(R.id.nav_left_btn);
		ivSearch = (ImageView) view.findViewById(R.id.nav_right_btn);
		tvApplyHelp=(TextView)view.findViewById(R.id.tv_apply_help);
		tvHelpList=(TextView)view.findViewById(R.id.tv_help_list);
		tvMyHelp=(TextView)view.findViewById(R.id.tv_my_help);
		
		indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
		indicatorViewPager.setAdapter(new MyAdapter(getChildFragmentManager()));
		ColorBar colorBar = new ColorBar(getActivity(), getResources()
				.getColor(R.color.indicator_color), 8, ScrollBar.Gravity.BOTTOM);
		colorBar.setWidth(180);
		indicatorViewPager.setIndicatorScrollBar(colorBar);
		// A limit of 3 exceeds the two neighbours any of the three pages can have, so once loaded
		// no page is torn down when switching tabs.
		viewPager.setOffscreenPageLimit(3);
		ivMemu.setImageResource(R.drawable.menu_more);
		ivMemu.setOnClickListener(onClick);
		ivSearch.setOnClickListener(onClick);
		tvApplyHelp.setOnClickListener(onClick);
		tvHelpList.setOnClickListener(onClick);
		tvMyHelp.setOnClickListener(onClick);
	
	}

	private class MyAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
		/**
		 * getCount returns this length, so it fixes the number of pages, and each position also
		 * reads fragments[position] and Constants.indicatorImgs[position], which therefore need at
		 * least three entries.
		 */
		private String[] tabNames = { "时间", "热度", "助额" };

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
		public View getViewForTab(int position, View convertView,
				ViewGroup container) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.indicator_with_img,
						container, false);
			}
			TextView textView = (TextView) convertView
					.findViewById(R.id.tv_item);
			textView.setText(tabNames[position]);
			textView.setCompoundDrawablesWithIntrinsicBounds(
					Constants.indicatorImgs[position], 0, 0, 0);
			return convertView;
		}

		@Override
		public Fragment getFragmentForPage(int position) {
			return fragments[position];
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Umeng session tracking; each resume report here is matched by the pause report in
		// onPause.
		MobclickAgent.onResume(getActivity());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(activity);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Resets the session's soft name to the fixed value "quanbu" whenever this screen is
		// destroyed.
		mSession.setCSoftName("quanbu");
	}

	/**
	 * Switches to page num with animation; indicatorViewPager exists only after onCreateView has
	 * run, and num must be 0, 1 or 2.
	 */
	public void setCurrentTab(int num) {
		indicatorViewPager.setCurrentItem(num, true);
	}

	@Override
	public void onSuccess(int method, Object obj) {

	}

	@Override
	public void onError(int method, int statusCode) {

	}

	@Override
	public void update(Observable observable, Object data) {

	}
	private View.OnClickListener onClick=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.nav_left_btn:
				((MainTabActivity)activity).toggleMenu();
				break;
			case R.id.nav_right_btn:
				Utils.toOtherClass(activity, SearchActivity.class);
				break;
			case R.id.tv_apply_help:
				// Applying for help and viewing one's own help both need a signed-in session;
				// without one the user is sent to LoginActivity instead.
				Utils.toOtherClass(activity,mSession.isLogin()? ApplyRuleActivity.class
						: LoginActivity.class);
				break;
			case R.id.tv_my_help:
				Utils.toOtherClass(activity,mSession.isLogin()? MyHelpActivity.class
						: LoginActivity.class);
				break;

			default:
				break;
			}
			
		}
	};
}
