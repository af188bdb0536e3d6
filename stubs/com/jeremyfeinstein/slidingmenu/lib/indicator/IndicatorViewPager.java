/*
 * Small working replacement for the ViewPager indicator module (kept in the app under the
 * slidingmenu library), which can't be had here; written from the app's calls only. It joins a
 * row of tabs (FixedIndicatorView) to a ViewPager of fragments: a tap on a tab switches the page,
 * and the selected tab and the scroll bar follow the page.
 */
package com.jeremyfeinstein.slidingmenu.lib.indicator;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.jeremyfeinstein.slidingmenu.lib.indicator.slidebar.ScrollBar;

public class IndicatorViewPager {
	private FixedIndicatorView indicator;
	private ViewPager viewPager;
	private int current;
	private OnIndicatorPageChangeListener pageChangeListener;

	public IndicatorViewPager(FixedIndicatorView indicator, ViewPager viewPager) {
		this.indicator = indicator;
		this.viewPager = viewPager;
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				IndicatorViewPager.this.indicator.followPage(position, positionOffset);
			}

			@Override
			public void onPageSelected(int position) {
				int pre = current;
				current = position;
				IndicatorViewPager.this.indicator.select(position);
				if (pageChangeListener != null) {
					pageChangeListener.onIndicatorPageChange(pre, position);
				}
			}
		});
	}

	public void setAdapter(IndicatorFragmentPagerAdapter adapter) {
		viewPager.setAdapter(adapter.pagerAdapter);
		indicator.setTabs(adapter, new View.OnClickListener() {
			@Override
			public void onClick(View tab) {
				viewPager.setCurrentItem(indicator.indexOfChild(tab), false);
			}
		});
		current = viewPager.getCurrentItem();
		indicator.select(current);
	}

	public void setIndicatorScrollBar(ScrollBar scrollBar) {
		indicator.setScrollBar(scrollBar);
	}

	public void setCurrentItem(int item, boolean anim) {
		viewPager.setCurrentItem(item, anim);
	}

	public void setOnIndicatorPageChangeListener(OnIndicatorPageChangeListener listener) {
		pageChangeListener = listener;
	}

	public interface OnIndicatorPageChangeListener {
		void onIndicatorPageChange(int preItem, int currentItem);
	}

	/** 每页一个 fragment (交给 FragmentPagerAdapter, 取回的实例会一直留用), 每页一个标签 */
	public static abstract class IndicatorFragmentPagerAdapter {
		private FragmentPagerAdapter pagerAdapter;

		public IndicatorFragmentPagerAdapter(FragmentManager fragmentManager) {
			pagerAdapter = new FragmentPagerAdapter(fragmentManager) {
				@Override
				public Fragment getItem(int position) {
					return getFragmentForPage(position);
				}

				@Override
				public int getCount() {
					return IndicatorFragmentPagerAdapter.this.getCount();
				}
			};
		}

		public abstract int getCount();

		public abstract View getViewForTab(int position, View convertView, ViewGroup container);

		public abstract Fragment getFragmentForPage(int position);
	}
}
