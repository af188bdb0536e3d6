/*
 * Static file helpers: write and read UTF-8 text, delete a file or a whole tree, and measure a
 * file or directory tree in a chosen unit. Write and read failures are printed rather than thrown,
 * and a failed read gives "".
 */
package cn.cy.mobilegames.hzw.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import android.content.Context;
import android.os.Environment;

/**
 * 文件读写与大小
 */
public class FileSizeUtils {

	public static String getExternalStoragePath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	/**
	 * 把 content 写入 dir + fileName，目录不存在时创建，已有文件被覆盖
	 */
	public static void saveFile(String content, String dir, String fileName) {
		File folder = new File(dir);
		if (!folder.exists()) {
			folder.mkdirs();
		}
		OutputStream out = null;
		try {
			out = new FileOutputStream(new File(folder, fileName));
			out.write(content.getBytes("UTF-8"));
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * 读取文本文件，文件不存在或读取失败时返回 ""
	 */
	public static String readFile(String path, Context context) {
		File file = new File(path);
		if (!file.isFile()) {
			return "";
		}
		InputStream in = null;
		try {
			in = new FileInputStream(file);
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len;
			while ((len = in.read(buffer)) != -1) {
				bytes.write(buffer, 0, len);
			}
			// Decoded once at the end, so a multi-byte character split across 1024-byte chunks is
			// still read correctly.
			return bytes.toString("UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
	}

	public static void delete(String path) {
		File file = new File(path);
		if (file.exists()) {
			file.delete();
		}
	}

	/**
	 * 删除文件或整个目录
	 */
	public static void deleteFile(File file) {
		if (file.isDirectory()) {
			File[] children = file.listFiles();
			if (children != null) {
				for (File child : children) {
					// Children go first because File.delete fails on a directory that is not
					// empty.
					deleteFile(child);
				}
			}
		}
		file.delete();
	}

	/**
	 * 文件或目录的大小，sizeType 1 B, 2 KB, 3 MB, 4 GB
	 */
	public static double getFileOrFilesSize(String path, int sizeType) {
		double size = getSize(new File(path));
		switch (sizeType) {
		case 2:
			return size / 1024;
		case 3:
			return size / (1024 * 1024);
		case 4:
			// 1024*1024*1024 is 1073741824, still within int range. Example: 5242880 bytes with
			// sizeType 3 gives 5.0.
			return size / (1024 * 1024 * 1024);
		// Any other sizeType, 1 included, gives bytes.
		default:
			return size;
		}
	}

	private static long getSize(File file) {
		if (!file.isDirectory()) {
			// A missing path has length 0, so it adds nothing.
			return file.length();
		}
		long size = 0;
		File[] children = file.listFiles();
		// listFiles returns null on an I/O error; such a directory counts as 0.
		if (children != null) {
			for (File child : children) {
				size += getSize(child);
			}
		}
		return size;
	}
}
