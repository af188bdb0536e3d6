/*
 * Plain holder for one selected picture: its file path and its decoded bitmap, which
 * GalleryActivity shows for each list entry.
 */
package cn.cy.mobilegames.hzw.photopick.helper;

import android.graphics.Bitmap;

/**
 * 功能：一张图片
 */
public class ImageItem {
	private String imagePath;
	private Bitmap bitmap;

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
