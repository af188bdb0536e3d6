/*
 * Hosts the user's own mutual-help history as two swipeable tabs, one for help they supported and
 * one for help they applied for. onCreateView inflates the tab layout once and wires a
 * FixedIndicatorView to a ViewPager through IndicatorViewPager; later calls return the cached
 * root. MyAdapter supplies a plain TextView label for each tab and the matching instance from the
 * fragments array. onSuccess and onError act only on method 35, showing a long toast when the
 * result is missing, of the wrong type, or an error.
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
import android.widget.TextView;

import cn.cy.mobilegames.hzw.R;
import cn.cy.mobilegames.hzw.model.ListResult;
import cn.cy.mobilegames.hzw.util.ToastUtil;

import com.jeremyfeinstein.slidingmenu.lib.indicator.FixedIndicatorView;
import com.jeremyfeinstein.slidingmenu.lib.indicator.IndicatorViewPager;
import com.jeremyfeinstein.slidingmenu.lib.indicator.slidebar.ColorBar;
import com.jeremyfeinstein.slidingmenu.lib.indicator.slidebar.ScrollBar;
import com.umeng.analytics.MobclickAgent;

import java.util.Observable;
import java.util.Observer;

public class MyHelpFragment extends BaseFragment implements Observer {

	private FixedIndicatorView indicator;
	private IndicatorViewPager indicatorViewPager;
	private ViewPager viewPager;
	private View view;
	private Activity activity;
	private MyHelpFragment fragment;
	
	/**
	 * The page order is supported first, then applied, and tabNames lists them in the same order;
	 * tabs map to pages only by index.
	 */
	private Fragment[] fragments=new Fragment[] {new MySupportHelpFragment(),new MyApplyHelpFragment()};

	@Override
	public void onCreate(Bundle saveBundleState) {
		super.onCreate(saveBundleState);
		// activity is read later by MyAdapter's inflater, onPause and the toasts, so onCreate must
		// have run first.
		activity = this.getActivity();
		fragment = this;
	}

	@SuppressLint("InflateParams")
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {

		// Inflation and adapter setup happen only on the first call; later calls reuse the wired
		// view.
		if (view == null) {
			view = inflater.inflate(R.layout.activity_tab_new, null);
			initView(view);
		}
		// 缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		return view;
	}

	private void initView(View v) {
		viewPager = (ViewPager) v.findViewById(R.id.game_viewPager);
		indicator = (FixedIndicatorView) v.findViewById(R.id.indicator);
		indicator.setVisibility(View.VISIBLE);
		indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
		indicatorViewPager.setAdapter(new MyAdapter(getChildFragmentManager()));
		ColorBar colorBar = new ColorBar(getActivity(), getResources()
				.getColor(R.color.indicator_color), 8, ScrollBar.Gravity.BOTTOM);
		// The bar height 8 and width 320 are passed straight to the indicator library's ColorBar.
		colorBar.setWidth(320);
		indicatorViewPager.setIndicatorScrollBar(colorBar);
		// With only two pages, a limit of 3 keeps both pages alive once they have loaded.
		viewPager.setOffscreenPageLimit(3);
	}

	private class MyAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
		private String[] tabNames = { "我支持的互助", "我申请的互助"};
		private LayoutInflater inflater;

		public MyAdapter(FragmentManager fragmentManager) {
			super(fragmentManager);
			inflater = LayoutInflater.from(activity);
		}

		@Override
		public int getCount() {
			// Two labels give two pages; positions 0 and 1 also index fragments.
			return tabNames.length;
		}

		@Override
		public View getViewForTab(int position, View convertView,
				ViewGroup container) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.tab_rank,
						container, false);
			}
			// The tab_rank layout's root must itself be a TextView, since the inflated view is
			// cast directly.
			TextView textView = (TextView) convertView;
			textView.setText(tabNames[position]);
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
		// Umeng session tracking, paired with the pause report in onPause.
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
	}

	/**
	 * Works only after onCreateView has built indicatorViewPager; num must be 0 or 1.
	 */
	public void setCurrentTab(int num) {
		indicatorViewPager.setCurrentItem(num, true);
	}

	@Override
	public void onSuccess(int method, Object obj) {
		switch (method) {
		case 35:
			if (obj != null && obj instanceof ListResult) {
				
			} else {
				// A null or non-ListResult response gets the same toast as an error for this
				// method.
				ToastUtil
						.showLongToast(activity, "可能、大概、或许我短路了,需要缓缓……");
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onError(int method, int statusCode) {
		switch (method) {
		case 35:
			// Any error for method 35 shows the long toast; errors for other method codes are
			// ignored.
			ToastUtil.showLongToast(activity, "可能、大概、或许我短路了,需要缓缓……");
			break;

		default:
			break;
		}
	}

	@Override
	public void update(Observable observable, Object data) {

	}
	 private View.OnClickListener onClick=new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				int id = v.getId();
				switch (id) {
					default:
						break;
				}
			}
		};

}
