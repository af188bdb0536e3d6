/*
 * Draws a four-character code on a light grey box, each character in its own random dark colour
 * and tilted a little, with four random lines across it. The constructor makes the first code, so
 * onDraw and isEqualsIgnoreCase always have one to use. A tap or refresh() rolls a new code and
 * invalidates the view, so the next onDraw paints it.
 */
package cn.cy.mobilegames.hzw.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

/**
 * 图形验证码: 画出随机的4位字母数字和干扰线, 点击换一个
 */
public class VerifyCode extends View {

	private static final String CHARS = "23456789abcdefghjkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ";
	private static final int CODE_LENGTH = 4;
	private static final int LINE_COUNT = 4;

	private String code;
	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Random mRandom = new Random();

	public VerifyCode(Context context) {
		this(context, null);
	}

	public VerifyCode(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				refresh();
			}
		});
		createCode();
	}

	private void createCode() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < CODE_LENGTH; i++) {
			sb.append(CHARS.charAt(mRandom.nextInt(CHARS.length())));
		}
		code = sb.toString();
	}

	/**
	 * 换一个验证码
	 */
	public void refresh() {
		createCode();
		invalidate();
	}

	/**
	 * 输入的验证码是否正确(不区分大小写)
	 */
	public boolean isEqualsIgnoreCase(String input) {
		// The input is trimmed and null becomes empty, so null never matches a four-character
		// code. Case is ignored, so both "aB3k" and "AB3K" pass for the code aB3k.
		return code.equalsIgnoreCase(input == null ? "" : input.trim());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		canvas.drawColor(Color.rgb(238, 238, 238));
		// 字符
		mPaint.setTextSize(height * 0.6f);
		mPaint.setFakeBoldText(true);
		// The width is cut into CODE_LENGTH + 1 slots and character i is drawn from the middle of
		// slot i. For example, a width of 200 gives slots of 40 and x = 20, 60, 100, 140.
		float charWidth = width / (float) (CODE_LENGTH + 1);
		for (int i = 0; i < code.length(); i++) {
			mPaint.setColor(randomColor());
			canvas.save();
			float x = charWidth * (i + 0.5f);
			float y = height * 0.7f;
			// nextInt(30) - 15 gives a tilt of -15 to 14 degrees around the glyph's baseline
			// point. save and restore keep one character's rotation from adding to the next.
			canvas.rotate(mRandom.nextInt(30) - 15, x, y);
			canvas.drawText(String.valueOf(code.charAt(i)), x, y, mPaint);
			canvas.restore();
		}
		// 干扰线
		mPaint.setStrokeWidth(2);
		for (int i = 0; i < LINE_COUNT; i++) {
			mPaint.setColor(randomColor());
			// nextInt(width + 1) gives endpoints from 0 to width inclusive. The +1 also keeps
			// nextInt from throwing while the view has zero size.
			canvas.drawLine(mRandom.nextInt(width + 1), mRandom.nextInt(height + 1),
					mRandom.nextInt(width + 1), mRandom.nextInt(height + 1), mPaint);
		}
	}

	private int randomColor() {
		// Each channel stays below 160, so text and lines stay darker than the 238 grey
		// background.
		return Color.rgb(mRandom.nextInt(160), mRandom.nextInt(160), mRandom.nextInt(160));
	}
}
