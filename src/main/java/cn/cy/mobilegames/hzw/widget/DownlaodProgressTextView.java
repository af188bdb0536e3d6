/*
 * Draws a TextView as a download button. On each draw it reads its own text to pick a state:
 * downloading, paused, not started or finished. It paints the text centred and, while downloading
 * or paused, fills a bar from the left in the text colour. Inside the filled part the text is
 * repainted white through an offscreen bitmap masked with SRC_IN, so it stays readable over the
 * bar. Callers mainly drive it by setting the text, such as "45%".
 */
package cn.cy.mobilegames.hzw.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.cy.mobilegames.hzw.R;
import cn.cy.mobilegames.hzw.util.Utils;

public class DownlaodProgressTextView extends TextView {
	private Paint mPaint;
	private float mProgress;
	private Context mContext;
	private int mState;
	
	private final int STATE_DEFAULT = 0x65;
	private final int STATE_DOWNLOADING = 0x66;
	private final int STATE_PAUSE = 0x67;
	private final int STATE_DOWNLOAD_FINISH = 0x68;
	
	private float TEXT_SIZE_SP = 13;
	private final float ICON_TEXT_SPACING_DP = 0;
	
	/**
	 * SRC_IN keeps source pixels only where the destination is already opaque, so the white
	 * rectangle recolours just the glyphs in the offscreen bitmap.
	 */
	private PorterDuffXfermode mPorterDuffXfermode;
	private int textColor;
	private String textStr = "";
	private boolean isDrawProgress=true;

	
	public DownlaodProgressTextView(Context context) {
		super(context, null, android.R.attr.progressBarStyleHorizontal);
		this.mContext = context;
		init();
	}
	
	public DownlaodProgressTextView(Context context, AttributeSet attrs) {
		super(context, attrs);	
		this.mContext = context;
		init();
	}
	
	public synchronized void setState(int state) {
		this.mState = state;
		invalidate();
	}
	
	/**
	 * Takes a percentage from 0 to 100 and requests no redraw; a 200px-wide view at 40 fills 80px.
	 */
	public synchronized void setProgress(float progress) {
		this.mProgress = progress;
	}
	
	/**
	 * The argument must contain '%'. The number is the text before the first one, so "45%" gives
	 * 45.
	 */
	public synchronized void setProgress(String str) {
		String progress = str.substring(0, str.indexOf("%"));

		//for update
		if(textStr.contains("%")){
			this.mProgress = Float.parseFloat(progress);
		}else{//exception in download init 
			try{
			this.mProgress = Float.parseFloat(progress);
			}catch(Exception e){
				
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
	
		// Branches on mState as it stood before this draw. drawIconAndText then re-derives mState
		// from non-empty text, and that new value decides what is painted.
		switch (mState) {
		case STATE_DOWNLOADING:
			drawIconAndText(canvas, STATE_DOWNLOADING, false);
			break;
		
		case STATE_PAUSE:
			drawIconAndText(canvas, STATE_PAUSE, false);
			break;
			
		case STATE_DOWNLOAD_FINISH:
			drawIconAndText(canvas, STATE_DOWNLOAD_FINISH, true);
			break;
			
		case STATE_DEFAULT:
		default:
			drawIconAndText(canvas, STATE_DEFAULT, false);
			break;
		}
	}
	
	private void init() {
		textColor = this.getCurrentTextColor();
		TEXT_SIZE_SP =this.getTextSize(); 
		mPaint = getPaint();
		mPaint.setDither(true);	
		mPaint.setAntiAlias(true);
		mPaint.setStyle(Style.FILL_AND_STROKE);
		mPaint.setTextAlign(Align.LEFT);
		mPaint.setTextSize(TEXT_SIZE_SP);
		mPaint.setTypeface(Typeface.DEFAULT);
		
		mPorterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
	}

	/**
	 * The not-started and finished states reset progress to 100, and so does any unknown code.
	 * Downloading and paused keep the value initText parsed.
	 */
	private void initForState(int state) {
		switch (state) {
		case STATE_DEFAULT:
			setProgress(100f);
			mPaint.setColor(textColor);
			break;
			
		case STATE_DOWNLOADING:
		case STATE_PAUSE:
			mPaint.setColor(textColor);
			break;
		
		case STATE_DOWNLOAD_FINISH:
			setProgress(100f);
			mPaint.setColor(Color.WHITE);
			break;
			
		default:
			setProgress(100f);
			mPaint.setColor(Color.WHITE);
			break;
		}
	}

	private void drawIconAndText(Canvas canvas, int state, boolean forceNoProgressText) {
	
			textStr = this.getText().toString();
		
		
		//for update
		initText(textStr);
		initForState(mState);
		
		
		Rect rect = new Rect();
		this.mPaint.getTextBounds(textStr, 0, textStr.length(), rect);
		if(forceNoProgressText) {
			float textOffsetX = this.getWidth() / 2 - rect.centerX();
			float textOffsetY = this.getHeight() / 2 - rect.centerY();
			canvas.drawText(textStr, textOffsetX, textOffsetY, mPaint);
		}else {
			// With no icon and zero spacing, getOffsetX returns rect.centerX(). In a 200px view
			// with a text centre of 30, the text starts at x=70.
			float textOffsetX = this.getWidth() / 2 - getOffsetX(0, rect.centerX(), ICON_TEXT_SPACING_DP, true);
			float textOffsetY = this.getHeight() / 2 - rect.centerY();
			canvas.drawText(textStr, textOffsetX, textOffsetY, mPaint);
			
			if(mState == STATE_DEFAULT || mState == STATE_DOWNLOAD_FINISH){
				return ;
			}
			
			//draws the progress
			if(isDrawProgress){
				RectF rectF2 = new RectF(0,0,this.getWidth()*mProgress/100, this.getHeight());
				Paint paint2=new Paint();
				paint2.setColor(textColor);
				canvas.drawRoundRect(rectF2, sp2px(mContext, 2), sp2px(mContext, 2), paint2);
			}
		
			// A bitmap made each frame holds only the text, so SRC_IN acts on the glyphs and not
			// on the bar already on the canvas; it is recycled below.
			Bitmap mBitmap = Bitmap.createBitmap(this.getWidth(), this.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas mCanvas = new Canvas(mBitmap); 
			
			mCanvas.drawText(textStr, textOffsetX, textOffsetY, mPaint);
			
			//注意遮罩上色！
			mPaint.setXfermode(mPorterDuffXfermode);
			mPaint.setColor(0xFFFFFFFF);
			RectF rectF=new RectF(0,0,this.getWidth()*mProgress/100, this.getHeight());
			mCanvas.drawRect(rectF, mPaint);
			
			canvas.drawBitmap(mBitmap, 0, 0, null);
			
			// mPaint is the TextView's own paint from getPaint(), so leaving the xfermode set
			// would mask later text drawing.
			mPaint.setXfermode(null);
			if (!mBitmap.isRecycled()) {
				mBitmap.recycle();
			}
		}
	}

	private float getOffsetX(float iconWidth, float textHalfWidth, float iconTextSpacing, boolean isText) {
		float offsetX;
		float totalWidth = dip2px(mContext,iconTextSpacing) + iconWidth + textHalfWidth * 2;
		if (isText) {
			offsetX = totalWidth / 2 - iconWidth - iconTextSpacing;
		} else {
			offsetX = totalWidth / 2 - iconWidth;
		}
		return offsetX;
	}
	
	// 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to nearest: 3dp at density 1.5 gives 4.5+0.5, so
		// 5px.
		return (int) (dpValue * scale + 0.5f);
	}
	
	public static int sp2px(Context context, float spValue){
		final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (spValue * fontScale + 0.5f);
	}

	/**
	 * Empty text leaves state and progress as they were. Otherwise the first match wins: a '%' or
	 * a whole number means downloading with that value, the continue string means paused, the
	 * download string means not started, and any other text means finished.
	 */
	private void initText(String textStr) {
		if(!TextUtils.isEmpty(textStr)){
			
			//dynamic
			TEXT_SIZE_SP =this.getTextSize(); 
			mPaint.setTextSize(TEXT_SIZE_SP);
			System.out.println("textSize = "+TEXT_SIZE_SP);
			
			
			textColor = this.getCurrentTextColor();
			
			if(textStr.contains("%")){
				
				setProgress(textStr);
				
				mState = STATE_DOWNLOADING;
			
			}else if(Utils.isInteger(textStr)){
				//for update
				setProgress(Float.parseFloat(textStr));
				
				mState = STATE_DOWNLOADING;
			}else if(textStr.equals(mContext.getResources().getString(R.string.download_continue))){
				mState = STATE_PAUSE;
			}else if(textStr.equals(mContext.getResources().getString(R.string.download_down))){
				mState = STATE_DEFAULT;
			}else{
				mState = STATE_DOWNLOAD_FINISH;
			}
		}
	}

	public void setDrawProgress(boolean isDrawProgress) {
		this.isDrawProgress = isDrawProgress;
	}


}
