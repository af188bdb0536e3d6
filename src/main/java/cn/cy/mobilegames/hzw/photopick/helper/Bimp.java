/*
 * Static holder for the picture selection shared between screens, plus a decoder that loads a file
 * scaled down by powers of two until each side is at most 1000 pixels.
 */
package cn.cy.mobilegames.hzw.photopick.helper;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 功能：已选图片和图片压缩
 */
public class Bimp {
	/**
	 * Lowered by one for each picture deleted in GalleryActivity, never below 0.
	 */
	public static int max = 0;
	/**
	 * Static, so the selection is shared by the apply screen and the album and gallery screens.
	 */
	public static ArrayList<ImageItem> tempSelectBitmap = new ArrayList<ImageItem>();

	/**
	 * 读取图片，按 2 的倍数缩小到宽高都不超过 1000
	 */
	public static Bitmap revitionImageSize(String path) throws IOException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// The file is opened twice, because the bounds-only pass uses up this first stream.
		InputStream in = new BufferedInputStream(new FileInputStream(path));
		try {
			BitmapFactory.decodeStream(in, null, options);
		} finally {
			in.close();
		}
		int sampleSize = 1;
		// Example: 4000x3000 stops at 4, giving 1000x750, since a side of exactly 1000 is allowed.
		while (options.outWidth / sampleSize > 1000 || options.outHeight / sampleSize > 1000) {
			sampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		in = new BufferedInputStream(new FileInputStream(path));
		try {
			return BitmapFactory.decodeStream(in, null, options);
		} finally {
			in.close();
		}
	}
}
