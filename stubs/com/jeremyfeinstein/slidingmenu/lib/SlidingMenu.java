/*
 * Small working replacement for the SlidingMenu library, which can't be had here; written from the
 * app's calls only. A FrameLayout that takes the activity's content and keeps a menu on its left
 * under it: showing the menu slides the content to the right, leaving the behind offset of it in
 * view; a swipe from the left edge opens the menu, a tap or swipe on the content closes it.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
	public static final int LEFT = 0;
	public static final int TOUCHMODE_MARGIN = 0;
	public static final int SLIDING_CONTENT = 1;

	private FrameLayout behind;
	private View fade;
	private FrameLayout above;
	private int behindOffset;
	private float behindScrollScale;
	private float fadeDegree;
	private boolean fadeEnabled;
	private boolean marginTouch;
	private boolean menuShowing;
	private float open;

	private int touchSlop;
	private float downX, downY;
	private boolean tracking, dragging;

	public SlidingMenu(Context context) {
		super(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		behind = new FrameLayout(context);
		fade = new View(context);
		fade.setBackgroundColor(Color.BLACK);
		behind.addView(fade, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		behind.setVisibility(View.INVISIBLE);
		addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		above = new FrameLayout(context);
		addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** 只有左侧菜单 */
	public void setMode(int mode) {
	}

	/**
	 * Any mode other than TOUCHMODE_MARGIN leaves a closed menu that no swipe can open here,
	 * whereas the library's full-screen touch mode lets a swipe anywhere on the content open it.
	 */
	public void setTouchModeAbove(int mode) {
		marginTouch = mode == TOUCHMODE_MARGIN;
	}

	public void setBehindScrollScale(float scale) {
		behindScrollScale = scale;
		apply(open);
	}

	/** 菜单打开时内容留在屏幕上的宽度 */
	public void setBehindOffsetRes(int resId) {
		behindOffset = getResources().getDimensionPixelSize(resId);
		((LayoutParams) behind.getLayoutParams()).rightMargin = behindOffset;
		behind.requestLayout();
	}

	/** 没有设置阴影图, 所以不画阴影 */
	public void setShadowWidth(int width) {
	}

	public void setFadeDegree(float degree) {
		fadeDegree = degree;
		apply(open);
	}

	public void setFadeEnabled(boolean enabled) {
		fadeEnabled = enabled;
		apply(open);
	}

	/** 把 activity 的内容放进来, 自己占据 android.R.id.content */
	public void attachToActivity(Activity activity, int slideStyle) {
		// slideStyle is ignored and only the content view is moved, unlike the library, which with
		// SLIDING_WINDOW moves the whole window decor, action bar included.
		ViewGroup contentParent = (ViewGroup) activity.findViewById(android.R.id.content);
		View content = contentParent.getChildAt(0);
		contentParent.removeView(content);
		above.addView(content);
		contentParent.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setMenu(int layoutResId) {
		View menu = LayoutInflater.from(getContext()).inflate(layoutResId, behind, false);
		behind.addView(menu, 0);
	}

	public boolean isMenuShowing() {
		return menuShowing;
	}

	public void toggle() {
		if (menuShowing) {
			showContent();
		} else {
			showMenu();
		}
	}

	public void showMenu() {
		menuShowing = true;
		apply(1f);
	}

	public void showContent() {
		menuShowing = false;
		apply(0f);
	}

	private int menuWidth() {
		return getWidth() - behindOffset;
	}

	/** 按打开的程度 (0 关闭, 1 打开) 摆放内容和菜单 */
	private void apply(float f) {
		open = f;
		int width = menuWidth();
		above.setTranslationX(f * width);
		behind.setTranslationX(-(1f - f) * width * behindScrollScale);
		fade.setAlpha(fadeEnabled ? fadeDegree * (1f - f) : 0f);
		behind.setVisibility(f > 0f ? View.VISIBLE : View.INVISIBLE);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		apply(open);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			dragging = false;
			// 打开时点在内容上; 关闭时从左边缘开始
			tracking = menuShowing ? downX >= menuWidth()
					: marginTouch && downX <= 48 * getResources().getDisplayMetrics().density;
			return menuShowing && tracking;
		case MotionEvent.ACTION_MOVE:
			return tracking && startDrag(ev);
		default:
			return false;
		}
	}

	private boolean startDrag(MotionEvent ev) {
		float dx = ev.getX() - downX;
		if (!dragging && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
			dragging = true;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!tracking) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			if (startDrag(ev)) {
				float f = (menuShowing ? 1f : 0f) + (ev.getX() - downX) / menuWidth();
				apply(Math.max(0f, Math.min(1f, f)));
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			tracking = false;
			if (dragging && open > 0.5f) {
				showMenu();
			} else if (dragging || menuShowing) {
				showContent();
			}
			break;
		default:
			break;
		}
		return true;
	}
}
