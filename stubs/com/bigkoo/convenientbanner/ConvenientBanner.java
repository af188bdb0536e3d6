/*
 * Small working replacement for the ConvenientBanner library, which can't be had here; written
 * from the app's calls only. A ViewPager with one page per data item (made by the app's Holder),
 * a row of dots showing the current page, and turning to the next page by itself (after the last
 * comes the first again) while turning is started.
 */
package com.bigkoo.convenientbanner;

import java.util.List;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;

public class ConvenientBanner<T> extends FrameLayout {
	private ViewPager viewPager;
	private LinearLayout dots;
	private List<T> datas;
	private int[] indicatorRes;
	private long turningTime;

	private Runnable turn = new Runnable() {
		@Override
		public void run() {
			int count = datas == null ? 0 : datas.size();
			if (count > 1) {
				int next = (viewPager.getCurrentItem() + 1) % count;
				// After the last page this jumps back to the first without a smooth scroll, unlike
				// the library, whose looping pager scrolls on to the first page as if it came
				// next.
				viewPager.setCurrentItem(next, next != 0);
			}
			postDelayed(this, turningTime);
		}
	};

	public ConvenientBanner(Context context) {
		super(context);
		init(context);
	}

	public ConvenientBanner(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		viewPager = new ViewPager(context);
		addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		dots = new LinearLayout(context);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		lp.bottomMargin = (int) (8 * getResources().getDisplayMetrics().density);
		addView(dots, lp);
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showDot(position);
			}
		});
	}

	public ConvenientBanner<T> setPages(final CBViewHolderCreator<? extends Holder<T>> creator, final List<T> datas) {
		this.datas = datas;
		viewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return datas.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				Holder<T> holder = creator.createHolder();
				View page = holder.createView(getContext());
				holder.UpdateUI(getContext(), position, datas.get(position));
				container.addView(page);
				return page;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		if (indicatorRes != null) {
			setPageIndicator(indicatorRes);
		}
		return this;
	}

	/** 圆点: {未选中, 选中} 两张图 */
	public ConvenientBanner<T> setPageIndicator(int[] res) {
		indicatorRes = res;
		dots.removeAllViews();
		int count = datas == null ? 0 : datas.size();
		int pad = (int) (3 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < count; i++) {
			ImageView dot = new ImageView(getContext());
			dot.setPadding(pad, 0, pad, 0);
			dots.addView(dot);
		}
		showDot(viewPager.getCurrentItem());
		return this;
	}

	private void showDot(int position) {
		if (indicatorRes == null) {
			return;
		}
		for (int i = 0; i < dots.getChildCount(); i++) {
			((ImageView) dots.getChildAt(i)).setImageResource(indicatorRes[i == position ? 1 : 0]);
		}
	}

	public ConvenientBanner<T> startTurning(long time) {
		removeCallbacks(turn);
		turningTime = time;
		postDelayed(turn, time);
		return this;
	}

	public void stopTurning() {
		removeCallbacks(turn);
	}
}
