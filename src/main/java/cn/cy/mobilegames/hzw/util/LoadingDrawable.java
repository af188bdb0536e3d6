/*
 * Drawable that paints 12 dots in a ring, with alpha falling off from a moving bright dot. start
 * schedules run every 80 ms through the drawable's callback; each run advances the bright dot and
 * redraws, and reschedules only while running. stop clears the flag and cancels the pending frame.
 */
package cn.cy.mobilegames.hzw.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import cn.cy.mobilegames.hzw.R;

/**
 * 加载中的转圈动画: 一圈12个圆点, 亮点顺时针转动. 作为ProgressBar的indeterminateDrawable时由ProgressBar启动/停止.
 */
public class LoadingDrawable extends Drawable implements Animatable, Runnable {

	private static final int DOTS = 12;
	private static final long FRAME_DELAY = 80;

	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int mSize;
	private int mStep;
	private boolean mRunning;

	public LoadingDrawable(Context context) {
		mPaint.setColor(context.getResources().getColor(R.color.base_color));
		// 36 dp; e.g. density 2 gives 72 px.
		mSize = (int) (36 * context.getResources().getDisplayMetrics().density);
	}

	@Override
	public void draw(Canvas canvas) {
		Rect b = getBounds();
		float radius = Math.min(b.width(), b.height()) / 2f;
		// Dot radius is a seventh of the ring radius; drawing at y = dot - radius keeps each dot
		// inside the bounds.
		float dot = radius / 7f;
		int alpha = mPaint.getAlpha();
		canvas.save();
		canvas.translate(b.exactCenterX(), b.exactCenterY());
		for (int i = 0; i < DOTS; i++) {
			// 当前亮点最不透明, 之后的点逐渐变淡
			mPaint.setAlpha(alpha * (DOTS - (mStep - i + DOTS) % DOTS) / DOTS);
			canvas.drawCircle(0, dot - radius, dot, mPaint);
			canvas.rotate(360f / DOTS);
		}
		canvas.restore();
		// Restores the alpha given through setAlpha so the next frame starts from it.
		mPaint.setAlpha(alpha);
	}

	@Override
	public void run() {
		mStep = (mStep + 1) % DOTS;
		invalidateSelf();
		if (mRunning) {
			scheduleSelf(this, SystemClock.uptimeMillis() + FRAME_DELAY);
		}
	}

	@Override
	public void start() {
		// The guard keeps a second start from queuing a second chain of frames.
		if (!mRunning) {
			mRunning = true;
			scheduleSelf(this, SystemClock.uptimeMillis() + FRAME_DELAY);
		}
	}

	@Override
	public void stop() {
		mRunning = false;
		unscheduleSelf(this);
	}

	@Override
	public boolean isRunning() {
		return mRunning;
	}

	@Override
	public int getIntrinsicWidth() {
		return mSize;
	}

	@Override
	public int getIntrinsicHeight() {
		return mSize;
	}

	@Override
	public void setAlpha(int alpha) {
		mPaint.setAlpha(alpha);
		invalidateSelf();
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
		mPaint.setColorFilter(colorFilter);
		invalidateSelf();
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}
}
