/*
 * Small working replacement for the indicator module's ColorBar (the library can't be had here),
 * written from the app's calls only: a bar of one colour at the bottom of the current tab, as wide
 * as the tab unless a width is set, centred on it.
 */
package com.jeremyfeinstein.slidingmenu.lib.indicator.slidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

public class ColorBar implements ScrollBar {
	private Paint paint = new Paint();
	private int height;
	private int width;

	public ColorBar(Context context, int color, int height, Gravity gravity) {
		paint.setColor(color);
		this.height = height;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	@Override
	public void draw(Canvas canvas, float tabLeft, float tabRight, int viewHeight) {
		float w = width > 0 ? width : tabRight - tabLeft;
		float center = (tabLeft + tabRight) / 2f;
		canvas.drawRect(center - w / 2f, viewHeight - height, center + w / 2f, viewHeight, paint);
	}
}
