/*
 * EditText that keeps a clear icon in its right compound drawable slot and shows it only while the
 * field is focused and not empty. The focus and text callbacks toggle the slot, and a touch
 * released over the icon's area empties the text. setShakeAnimation is a separate cue for bad
 * input.
 */
package cn.cy.mobilegames.hzw.util;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;

import cn.cy.mobilegames.hzw.R;

/**
 * 带清除按钮的输入框: 获得焦点且有内容时右侧显示清除图标, 点击图标清空内容.
 * 调用者会设置自己的 OnFocusChangeListener, 所以图标在 onFocusChanged/onTextChanged 中更新.
 */
public class ClearEditText extends EditText {

	private Drawable mClearDrawable;

	public ClearEditText(Context context) {
		this(context, null);
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.editTextStyle);
	}

	public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// 布局中设置了 drawableRight 就用它, 否则用默认的关闭图标
		mClearDrawable = getCompoundDrawables()[2];
		if (mClearDrawable == null) {
			mClearDrawable = getResources().getDrawable(R.drawable.icon_close);
		}
		// setCompoundDrawables draws at these bounds, so without them the icon would not appear.
		mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
		setClearIconVisible(false);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// This class fills slot 2 only while the icon is shown, so a hidden icon cannot be tapped.
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
			// The icon area lies between the start of the total right padding, which includes the
			// drawable, and the plain right padding. Example: width 300, paddingRight 10, a 40 px
			// icon: x between 250 and 290.
			boolean touchIcon = event.getX() > (getWidth() - getTotalPaddingRight())
					&& event.getX() < (getWidth() - getPaddingRight());
			if (touchIcon) {
				setText("");
			}
		}
		// Still passed on, so focus and cursor handling keep working.
		return super.onTouchEvent(event);
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		setClearIconVisible(focused && length() > 0);
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		// 父类构造函数中也会调用, 那时 mClearDrawable 还没有赋值
		if (mClearDrawable != null) {
			setClearIconVisible(hasFocus() && text.length() > 0);
		}
	}

	private void setClearIconVisible(boolean visible) {
		Drawable[] drawables = getCompoundDrawables();
		// Left, top and bottom drawables are kept as they are.
		setCompoundDrawables(drawables[0], drawables[1], visible ? mClearDrawable : null, drawables[3]);
	}

	/**
	 * 输入有误时左右晃动
	 */
	public void setShakeAnimation() {
		Animation animation = new TranslateAnimation(0, 10, 0, 0);
		// CycleInterpolator(5) swings the 10 px offset back and forth, from -10 to 10 px, five
		// times within the 1000 ms.
		animation.setInterpolator(new CycleInterpolator(5));
		animation.setDuration(1000);
		startAnimation(animation);
	}
}
