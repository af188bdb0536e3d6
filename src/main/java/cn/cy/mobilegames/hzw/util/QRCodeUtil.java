/*
 * Renders a text as a QR code bitmap with ZXing, optionally draws a logo in its centre and
 * optionally saves the result as a PNG file.
 */
package cn.cy.mobilegames.hzw.util;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

/**
 * 生成二维码图片
 */
public class QRCodeUtil {

	/**
	 * @param content 二维码内容，为空时返回 null
	 * @param logo 放在中间的图标，可为 null
	 * @param filePath 保存的 png 路径，为空时不保存
	 */
	public static Bitmap createQRImage(String content, int widthPix, int heightPix, Bitmap logo, String filePath) {
		if (content == null || "".equals(content)) {
			return null;
		}
		try {
			Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
			hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
			// Level H is the strongest QR error correction, so the code can still be read when the
			// centre logo covers part of it.
			hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
			BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, widthPix, heightPix, hints);
			int[] pixels = new int[widthPix * heightPix];
			for (int y = 0; y < heightPix; y++) {
				for (int x = 0; x < widthPix; x++) {
					// Set modules become opaque black and all others opaque white, stored row by
					// row at index y * width + x.
					pixels[y * widthPix + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
				}
			}
			Bitmap bitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);
			if (logo != null) {
				// 图标占二维码宽高的五分之一，居中
				int w = widthPix / 5;
				int h = heightPix / 5;
				// For a 500 x 500 code the logo is 100 x 100, placed at left 200 and top 200.
				int left = (widthPix - w) / 2;
				int top = (heightPix - h) / 2;
				new Canvas(bitmap).drawBitmap(logo, null, new Rect(left, top, left + w, top + h), null);
			}
			if (filePath != null && !"".equals(filePath)) {
				FileOutputStream out = new FileOutputStream(filePath);
				try {
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
				} finally {
					out.close();
				}
			}
			return bitmap;
		} catch (WriterException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Reached on an encoding or file error; a bitmap that was already built is not returned
		// when only the save failed.
		return null;
	}
}
