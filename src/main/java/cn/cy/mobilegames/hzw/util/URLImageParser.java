/*
 * Supplies images for HTML text: each image tag gets an empty placeholder drawable at once, an
 * AsyncTask downloads the picture, then the placeholder is filled, sized to fit the TextView, and
 * the text is set again so the layout makes room for it.
 */
package cn.cy.mobilegames.hzw.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.Html;
import android.widget.TextView;

import cn.cy.mobilegames.hzw.Constants;

/**
 * Html中的图片: 先返回一个空的占位图, 后台下载完成后换上图片(按TextView宽度缩小)并重新设置文字
 */
public class URLImageParser implements Html.ImageGetter {

	private TextView container;
	private Context context;

	public URLImageParser(TextView container, Context context) {
		this.container = container;
		this.context = context;
	}

	@Override
	public Drawable getDrawable(String source) {
		URLDrawable urlDrawable = new URLDrawable();
		// Relative sources are prefixed with the app's base host before the download starts.
		new ImageGetterAsyncTask(urlDrawable).execute(Utils.checkUrlContainHttp(Constants.URL_BASE_HOST, source));
		return urlDrawable;
	}

	private class ImageGetterAsyncTask extends AsyncTask<String, Void, Bitmap> {

		private URLDrawable urlDrawable;

		ImageGetterAsyncTask(URLDrawable urlDrawable) {
			this.urlDrawable = urlDrawable;
		}

		@Override
		protected Bitmap doInBackground(String... params) {
			return Utils.returnBitmap(params[0]);
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			// On a failed download the placeholder stays empty with zero size.
			if (bitmap == null) {
				return;
			}
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			int maxWidth = container.getWidth() - container.getPaddingLeft() - container.getPaddingRight();
			if (maxWidth > 0 && width > maxWidth) {
				// Scales down only: a 1200 x 800 picture in a 600 px wide text area becomes 600 x
				// 400; before layout the width is 0 or less and the natural size is kept.
				height = height * maxWidth / width;
				width = maxWidth;
			}
			Drawable drawable = new BitmapDrawable(context.getResources(), bitmap);
			drawable.setBounds(0, 0, width, height);
			urlDrawable.drawable = drawable;
			// Both bounds matter: the outer ones reserve space in the text layout, the inner ones
			// set the drawing size.
			urlDrawable.setBounds(0, 0, width, height);
			// 重新设置文字, 让TextView按图片的大小重新排版
			container.setText(container.getText());
		}
	}

	private static class URLDrawable extends BitmapDrawable {

		Drawable drawable;

		@Override
		public void draw(Canvas canvas) {
			if (drawable != null) {
				drawable.draw(canvas);
			}
		}
	}
}
