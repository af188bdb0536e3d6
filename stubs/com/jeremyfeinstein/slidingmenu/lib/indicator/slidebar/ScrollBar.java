/*
 * Small working replacement for the indicator module's scroll bar type (the library can't be had
 * here), written from the app's calls only: what FixedIndicatorView draws under the current tab.
 */
package com.jeremyfeinstein.slidingmenu.lib.indicator.slidebar;

import android.graphics.Canvas;

public interface ScrollBar {

	enum Gravity {
		BOTTOM
	}

	/** Draws the bar for the tab spanning tabLeft..tabRight in a view of the given height. */
	void draw(Canvas canvas, float tabLeft, float tabRight, int viewHeight);
}
