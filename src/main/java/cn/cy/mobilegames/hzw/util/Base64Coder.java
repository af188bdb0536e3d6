/*
 * Encodes bytes with Base64.DEFAULT, so output keeps "=" padding and line breaks.
 */
package cn.cy.mobilegames.hzw.util;

import android.util.Base64;

public class Base64Coder {

	/**
	 * Base64 编码，每 76 个字符换行
	 */
	public static String encodeLines(byte[] in) {
		return Base64.encodeToString(in, Base64.DEFAULT);
	}
}
