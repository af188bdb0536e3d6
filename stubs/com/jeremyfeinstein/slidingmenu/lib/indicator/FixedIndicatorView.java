/*
 * Small working replacement for the indicator module's FixedIndicatorView (the library can't be
 * had here), written from the app's calls only: a row of equally wide tabs; the selected tab is
 * set selected, and the scroll bar is drawn under the tab the page is on, following the scroll.
 */
package com.jeremyfeinstein.slidingmenu.lib.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.jeremyfeinstein.slidingmenu.lib.indicator.slidebar.ScrollBar;

public class FixedIndicatorView extends LinearLayout {
	private ScrollBar scrollBar;
	private float scrollPosition;

	public FixedIndicatorView(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
	}

	public FixedIndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	void setTabs(IndicatorViewPager.IndicatorFragmentPagerAdapter adapter, View.OnClickListener onTabClick) {
		removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			View tab = adapter.getViewForTab(i, null, this);
			tab.setOnClickListener(onTabClick);
			addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
		}
	}

	void setScrollBar(ScrollBar scrollBar) {
		this.scrollBar = scrollBar;
		invalidate();
	}

	void select(int position) {
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setSelected(i == position);
		}
		followPage(position, 0f);
	}

	void followPage(int position, float offset) {
		scrollPosition = position + offset;
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		int count = getChildCount();
		if (scrollBar == null || count == 0) {
			return;
		}
		int i = Math.min((int) scrollPosition, count - 1);
		float fraction = scrollPosition - i;
		View from = getChildAt(i);
		View to = getChildAt(Math.min(i + 1, count - 1));
		float left = from.getLeft() + (to.getLeft() - from.getLeft()) * fraction;
		float right = from.getRight() + (to.getRight() - from.getRight()) * fraction;
		scrollBar.draw(canvas, left, right, getHeight());
	}
}
