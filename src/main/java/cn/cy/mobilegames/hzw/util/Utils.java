/*
 * Collects static helpers used across the app: logging under one tag, starting and closing
 * activities with slide animations, sizing views, parsing and formatting strings and dates with
 * fallback values, reading HTTP responses and downloading images, installing and launching apps,
 * deleting and copying files, and building camera, gallery and crop intents. Most helpers return a
 * default such as "", 0, -1 or null instead of throwing. cameraCropImageUri writes the crop target
 * into Constants.picture_dir, so the caller reads that field after the crop result comes back.
 */
package cn.cy.mobilegames.hzw.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import cn.cy.mobilegames.hzw.Constants;
import cn.cy.mobilegames.hzw.R;
import cn.cy.mobilegames.hzw.adapter.AppListAdapter;

/**
 * 公共工具类(静态方法)
 */
public class Utils {

	private static final Pattern EMAIL = Pattern
			.compile("^[A-Za-z0-9_\\-\\.\\+]+@[A-Za-z0-9_\\-]+(\\.[A-Za-z0-9_\\-]+)*\\.[A-Za-z]{2,}$");
	/**
	 * Eleven digits whose first is 1 and second is 3 to 9; ten digits, or a second digit of 2,
	 * fail.
	 */
	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
	/**
	 * Optional sign then digits, so +12 matches and 1.0 does not; there is no length limit, so a
	 * match may still not fit in an int.
	 */
	private static final Pattern INTEGER = Pattern.compile("^[-\\+]?\\d+$");

	/*************************** 日志 ***************************/

	public static void D(String msg) {
		Log.d(Constants.TAG, msg);
	}

	public static void D(String msg, Throwable tr) {
		Log.d(Constants.TAG, msg, tr);
	}

	public static void W(String msg, Throwable tr) {
		Log.w(Constants.TAG, msg, tr);
	}

	public static void E(String msg) {
		Log.e(Constants.TAG, msg);
	}

	/*************************** 界面跳转 ***************************/

	public static void toOtherClass(Activity activity, Class<?> cls) {
		// The transition override must follow startActivity to apply to this launch.
		activity.startActivity(new Intent(activity, cls));
		overridePendingTransition(activity);
	}

	/**
	 * @param anim 动画方向, Constants.LEFT_TO_RIGHT / Constants.RIGHT_TO_LEFT
	 */
	public static void toOtherClass(Activity activity, Class<?> cls, int anim) {
		activity.startActivity(new Intent(activity, cls));
		// Only LEFT_TO_RIGHT uses the platform slide-in-from-left pair; every other value falls
		// back to the default slide from the right.
		if (anim == Constants.LEFT_TO_RIGHT) {
			activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
		} else {
			overridePendingTransition(activity);
		}
	}

	public static void toOtherClass(Activity activity, Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(activity, cls);
		intent.putExtras(bundle);
		activity.startActivity(intent);
		overridePendingTransition(activity);
	}

	public static void toOtherClass(Activity activity, Class<?> cls, Bundle bundle, int requestCode) {
		Intent intent = new Intent(activity, cls);
		intent.putExtras(bundle);
		activity.startActivityForResult(intent, requestCode);
		overridePendingTransition(activity);
	}

	public static void toOtherClassClearTop(Activity activity, Class<?> cls) {
		Intent intent = new Intent(activity, cls);
		// If cls already runs in the task, the activities above it are finished and it is brought
		// to the front.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
		overridePendingTransition(activity);
	}

	/**
	 * 进入动画: 新界面从右侧滑入
	 */
	public static void overridePendingTransition(Activity activity) {
		activity.overridePendingTransition(R.anim.activity_translate_in, R.anim.activity_translate_out);
	}

	/**
	 * 关闭界面, 向右滑出
	 */
	public static void finish(Activity activity) {
		activity.finish();
		// Called after finish so the closing screen uses the left-to-right slide.
		activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
	}

	public static void setTranslucentStatus(Activity activity, boolean on) {
		// The translucent status flag exists only from KitKat on, so older versions do nothing.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			return;
		}
		WindowManager.LayoutParams params = activity.getWindow().getAttributes();
		if (on) {
			params.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		} else {
			params.flags &= ~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		}
		// Setting the attributes again makes the window apply the changed flag.
		activity.getWindow().setAttributes(params);
	}

	public static void HideOrToggleSoftInput(Context context) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm == null) {
			return;
		}
		View focus = context instanceof Activity ? ((Activity) context).getCurrentFocus() : null;
		// With an Activity that has a focused view, the keyboard is hidden through that view's
		// window token; otherwise, if an input method is active, it falls back to toggling.
		if (focus != null) {
			imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		} else if (imm.isActive()) {
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/*************************** 控件 ***************************/

	public static void setText(Context context, TextView tv, int strRes) {
		tv.setText(context.getResources().getString(strRes));
	}

	public static void setTvColorAndBg(Context context, TextView tv, int textRes, int colorRes, int bgRes) {
		tv.setText(context.getResources().getString(textRes));
		tv.setTextColor(context.getResources().getColorStateList(colorRes));
		tv.setBackgroundResource(bgRes);
	}

	public static void setTvColorAndBg(Context context, TextView tv, int colorRes, int bgRes, String text) {
		tv.setText(text);
		tv.setTextColor(context.getResources().getColorStateList(colorRes));
		tv.setBackgroundResource(bgRes);
	}

	/**
	 * 按子项高度重新计算GridView的高度(嵌在ScrollView中时使用)
	 */
	public static void setGridViewHeightByChildren(GridView gridView) {
		ListAdapter adapter = gridView.getAdapter();
		if (adapter == null) {
			return;
		}
		int count = adapter.getCount();
		// getNumColumns can be below 1 before layout, so at least one column is assumed to avoid
		// dividing by zero.
		int columns = Math.max(1, gridView.getNumColumns());
		// Rounds up: 7 items in 3 columns give 3 rows.
		int rows = (count + columns - 1) / columns;
		int totalHeight = 0;
		if (count > 0) {
			View item = adapter.getView(0, null, gridView);
			item.measure(0, 0);
			// Every row is assumed as tall as the first item measured without limits; 3 rows give
			// 3 item heights plus 2 spacings. An empty adapter leaves only the padding.
			totalHeight = item.getMeasuredHeight() * rows + gridView.getVerticalSpacing() * (rows - 1);
		}
		ViewGroup.LayoutParams params = gridView.getLayoutParams();
		params.height = totalHeight + gridView.getPaddingTop() + gridView.getPaddingBottom();
		gridView.setLayoutParams(params);
	}

	public static int dp2px(Context context, float dp) {
		// Adding 0.5 rounds to nearest: 3 dp at density 1.5 is 4.5 and becomes 5 px.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * 搜索结果列表的适配器
	 */
	public static AppListAdapter doInitListAdapter(Activity activity, ListView listView) {
		// Each key in the string array fills the view id at the same index, so both arrays must
		// keep the same length and order.
		AppListAdapter adapter = new AppListAdapter(activity, listView, null, R.layout.soft_item_view,
				new String[] { "icon_url", "title", "download_count", "tagnames", "scpercent", "briefsummary",
						"product_download" },
				new int[] { R.id.soft_logo, R.id.soft_name, R.id.center_left, R.id.center_center,
						R.id.center_right, R.id.bottom_left, R.id.download_btn });
		adapter.setProductList();
		return adapter;
	}

	/**
	 * 显示领取到的礼包码, "复制"将其复制到剪贴板
	 */
	public static void ReceiveGift(final Context context, final String card) {
		new AlertDialog.Builder(context).setTitle("领取成功").setMessage(card)
				.setPositiveButton(Constants.COPY_TEXT, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Copies the code as plain text labeled card, confirms with a toast, then
						// closes; the cancel button just closes the dialog.
						ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
						cm.setPrimaryClip(ClipData.newPlainText("card", card));
						ToastUtil.showShortToast(context, Constants.COPY_SUCCESS);
						dialog.dismiss();
					}
				}).setNegativeButton(Constants.CANCEL_TEXT, null).show();
	}

	/*************************** 字符串 ***************************/

	public static String checkEmpty(Object obj) {
		return obj == null ? "" : obj.toString();
	}

	/**
	 * 标题文本: null为"", 还原服务端转义的HTML实体
	 */
	public static String checkTitle(Object obj) {
		if (obj == null) {
			return "";
		}
		// &amp; is replaced last so that &amp;lt; becomes the text &lt; and not <; moving it
		// earlier would unescape twice.
		return obj.toString().replace("&nbsp;", " ").replace("&quot;", "\"").replace("&#039;", "'")
				.replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
	}

	/**
	 * 空值为"0"
	 */
	public static String checkValue(String value) {
		// Null or "" becomes "0"; text of only spaces is kept as is.
		return TextUtils.isEmpty(value) ? "0" : value;
	}

	public static int checkInt(Object obj) {
		try {
			// Null becomes "", which fails parsing; any unparsable or out-of-int-range text gives
			// 0, while surrounding spaces are trimmed, so " 12" gives 12.
			return Integer.parseInt(checkEmpty(obj).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public static long getLong(String value) {
		try {
			// A null value throws inside the try and also gives 0.
			return Long.parseLong(value.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	public static boolean isEmptyString(String str) {
		// Unlike isEmpty, a string of only spaces also counts as empty.
		return str == null || str.trim().length() == 0;
	}

	public static boolean isEmail(String str) {
		return str != null && EMAIL.matcher(str).matches();
	}

	public static boolean isMobileNO(String str) {
		return str != null && MOBILE.matcher(str).matches();
	}

	public static boolean isInteger(String str) {
		return str != null && INTEGER.matcher(str).matches();
	}

	/**
	 * 地址不以http开头时补上前缀
	 */
	public static String checkUrlContainHttp(String prefix, String url) {
		// An empty url gives "", not the bare prefix.
		if (TextUtils.isEmpty(url)) {
			return "";
		}
		return url.startsWith(Constants.HTTP) ? url : prefix + url;
	}

	public static String getUTF8String(byte[] data) {
		try {
			return new String(data, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// Falls back to the platform default charset.
			return new String(data);
		}
	}

	public static String getMD5(String str) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// %02x pads each byte to two lowercase digits, giving the same text as
				// MD5Util.stringToMD5, but failures here, including a null input, give "" rather
				// than null.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 下载次数: 一万以上显示"x.x万"
	 */
	public static String parseDownCount(String count) {
		try {
			long n = Long.parseLong(count.trim());
			if (n >= 10000) {
				// 123456 becomes "12.3万" with one rounded decimal; 9999 stays "9999". Text that
				// does not parse is returned unchanged, and null as "".
				return String.format(Locale.CHINA, "%.1f万", n / 10000f);
			}
			return String.valueOf(n);
		} catch (Exception e) {
			return checkEmpty(count);
		}
	}

	public static String parseCountSize(String count) {
		return parseDownCount(count) + "次下载";
	}

	/**
	 * 隐藏用户名中间部分
	 */
	public static String parseUserName(String name) {
		// Requires a non-empty name: "ab" gives "a*", "abcdef" gives "a***f".
		if (name.length() <= 2) {
			return name.substring(0, 1) + "*";
		}
		return name.substring(0, 1) + "***" + name.substring(name.length() - 1);
	}

	/*************************** 日期 ***************************/

	public static String formatDate(long time) {
		// Each call builds its own formatter, using the device's default time zone.
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
	}

	public static String formatDates(long time) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time));
	}

	public static String formatMonth(long time) {
		return new SimpleDateFormat("MM-dd", Locale.CHINA).format(new Date(time));
	}

	public static String formatTime(long time) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time));
	}

	/**
	 * 秒级时间戳文本转日期时间
	 */
	public static String getLongToDate(String seconds) {
		try {
			// Seconds are multiplied by 1000 for Date's milliseconds; null or non-numeric text
			// gives "".
			return formatTime(Long.parseLong(seconds.trim()) * 1000);
		} catch (Exception e) {
			return "";
		}
	}

	/*************************** 网络 ***************************/

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		// No active network, or one that is not connected, counts as unavailable.
		return info != null && info.isConnected();
	}

	/**
	 * 当前网络的代理(系统设置的代理), 没有则为null
	 */
	@SuppressWarnings("deprecation")
	public static HttpHost detectProxy(Context context) {
		if (!isNetworkAvailable(context)) {
			return null;
		}
		// Reads the system-wide default proxy; an empty host or a port of 0 or less means there is
		// none.
		String host = Proxy.getDefaultHost();
		int port = Proxy.getDefaultPort();
		if (TextUtils.isEmpty(host) || port <= 0) {
			return null;
		}
		return new HttpHost(host, port);
	}

	/**
	 * 响应内容的输入流(gzip时解压), 出错为null
	 */
	public static InputStream getInputStreamResponse(HttpResponse response) {
		if (response == null) {
			return null;
		}
		HttpEntity entity = response.getEntity();
		if (entity == null) {
			return null;
		}
		try {
			InputStream in = entity.getContent();
			Header encoding = entity.getContentEncoding();
			// A gzip content encoding, in any letter case, wraps the stream in a decompressor; the
			// caller must close the returned stream.
			if (in != null && encoding != null && "gzip".equalsIgnoreCase(encoding.getValue())) {
				in = new GZIPInputStream(in);
			}
			return in;
		} catch (IOException e) {
			// Also reached when the gzip header cannot be read.
			W("getInputStreamResponse", e);
			return null;
		}
	}

	/**
	 * 响应内容文本(UTF-8), 出错为null
	 */
	public static String getStringResponse(HttpResponse response) {
		InputStream in = getInputStreamResponse(response);
		if (in == null) {
			return null;
		}
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// copyFile closes both streams; the body is always decoded as UTF-8, whatever charset
			// the response names.
			copyFile(in, out);
			return out.toString("UTF-8");
		} catch (IOException e) {
			W("getStringResponse", e);
			return null;
		}
	}

	/**
	 * 下载网络图片(阻塞, 在子线程调用), 失败为null
	 */
	public static Bitmap returnBitmap(String url) {
		try {
			// Blocks on the network, so it must run off the main thread; any failure gives null,
			// and a body that does not decode as an image also gives null.
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setDoInput(true);
			conn.connect();
			InputStream in = conn.getInputStream();
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			conn.disconnect();
			return bitmap;
		} catch (Exception e) {
			W("returnBitmap " + url, e);
			return null;
		}
	}

	/**
	 * 从APK的META-INF中读取渠道参数, 文件名形如 META-INF/KEY_value, 没有则为""
	 */
	public static String getSubPackageParm(Context context, String key, String separator) {
		String prefix = "META-INF/" + key + separator;
		ZipFile zip = null;
		try {
			zip = new ZipFile(context.getApplicationInfo().sourceDir);
			Enumeration<? extends ZipEntry> entries = zip.entries();
			while (entries.hasMoreElements()) {
				String name = entries.nextElement().getName();
				// Returns the rest of the first matching entry name: key K and separator _ with an
				// entry META-INF/K_abc give abc.
				if (name.startsWith(prefix)) {
					return name.substring(prefix.length());
				}
			}
		} catch (Exception e) {
			D("getSubPackageParm " + key + ": " + e);
		} finally {
			// The zip is closed on every path, including the early return from inside the loop.
			if (zip != null) {
				try {
					zip.close();
				} catch (IOException e) {
				}
			}
		}
		return "";
	}

	/*************************** 应用 ***************************/

	/**
	 * 已安装应用的versionCode, 未安装为-1
	 */
	public static int getVersionCode(Context context, String packageName) {
		try {
			return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return -1;
		}
	}

	public static void installApk(Context context, String path, long downloadId) {
		if (TextUtils.isEmpty(path)) {
			return;
		}
		// file: addresses are turned into plain paths before the file is built.
		installApk(context, pathToFile(path), downloadId);
	}

	public static void installApk(Context context, File file, long downloadId) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), Constants.MIMETYPE_APK);
		// NEW_TASK lets a context that is not an Activity start the installer.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static void openApkByPkgName(Context context, String packageName) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		// A package with no launcher entry, or one not installed, is skipped without any message.
		if (intent == null) {
			return;
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/*************************** 文件 ***************************/

	/**
	 * 删除文件, 路径可为null或file://地址
	 */
	public static void deleteFile(String path) {
		if (TextUtils.isEmpty(path)) {
			return;
		}
		File file = pathToFile(path);
		if (file.exists()) {
			file.delete();
		}
	}

	private static File pathToFile(String path) {
		return path.startsWith("file:") ? new File(Uri.parse(path).getPath()) : new File(path);
	}

	public static void copyFile(InputStream in, OutputStream out) throws IOException {
		try {
			byte[] buffer = new byte[8192];
			int len;
			// Copies in 8 KB chunks until read returns -1.
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			out.flush();
		} finally {
			// Both streams are closed even when copying fails, so callers must not use them
			// afterwards.
			in.close();
			out.close();
		}
	}

	/**
	 * 清除应用缓存目录和图片缓存目录
	 */
	public static void clearCache(Context context) {
		deleteContents(context.getCacheDir());
		// The contents of both folders are removed, but the folders themselves remain.
		deleteContents(new File(Environment.getExternalStorageDirectory(), Constants.IMAGE_CACHE_DIR));
	}

	private static void deleteContents(File dir) {
		File[] files = dir == null ? null : dir.listFiles();
		if (files == null) {
			return;
		}
		for (File f : files) {
			if (f.isDirectory()) {
				// Subfolders are emptied first, since a folder can only be deleted once empty; a
				// folder that cannot be listed is left alone.
				deleteContents(f);
			}
			f.delete();
		}
	}

	/*************************** 图片 ***************************/

	public static byte[] Bitmap2Bytes(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	public static Bitmap readBitMap(Context context, int resId) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// RGB_565 uses two bytes a pixel instead of four but drops transparency.
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		InputStream is = context.getResources().openRawResource(resId);
		try {
			return BitmapFactory.decodeStream(is, null, opt);
		} finally {
			try {
				is.close();
			} catch (IOException e) {
			}
		}
	}

	public static Bitmap getBitmapFromUri(Uri uri, Context context) {
		try {
			InputStream in = context.getContentResolver().openInputStream(uri);
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			return bitmap;
		} catch (Exception e) {
			W("getBitmapFromUri " + uri, e);
			return null;
		}
	}

	/**
	 * 图片Uri对应的文件路径
	 */
	public static String getPicturePath(Context context, Uri uri) {
		if ("file".equals(uri.getScheme())) {
			// file: addresses already hold the path; others are looked up in the media DATA
			// column, falling back to the uri's own path when no row comes back.
			return uri.getPath();
		}
		String path = null;
		Cursor cursor = context.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null,
				null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
			}
			cursor.close();
		}
		return path != null ? path : uri.getPath();
	}

	public static boolean isMIUI() {
		// Compares the device manufacturer, ignoring case, to one fixed name.
		return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
	}

	/**
	 * MIUI相册返回file://地址, 换成媒体库的content://地址
	 */
	public static Uri getPictureUri(Intent intent, Activity activity) {
		Uri uri = intent.getData();
		if (uri == null || !"file".equals(uri.getScheme())) {
			return uri;
		}
		// Finds the media row whose file path equals this uri's path and rebuilds the address from
		// its id; with no row the file: uri is returned unchanged. Null and non-file uris pass
		// straight through.
		Cursor cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media._ID }, MediaStore.Images.Media.DATA + "=?",
				new String[] { uri.getPath() }, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						String.valueOf(cursor.getLong(0)));
			}
			cursor.close();
		}
		return uri;
	}

	public static String getPhotoFileName() {
		// The quoted IMG is literal text; the rest is the date and time to the second, so two
		// calls within one second give the same name.
		return new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss", Locale.CHINA).format(new Date()) + ".jpg";
	}

	/**
	 * 拍照, 照片存到file
	 */
	public static Intent getTakePickIntent(File file) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
		// With EXTRA_OUTPUT the camera writes the full picture to the file instead of returning a
		// small preview.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		return intent;
	}

	/**
	 * 4.4以下从相册选图, crop为true时裁剪并以"data"返回Bitmap
	 */
	public static Intent getPhotoPickIntent(boolean crop) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
		intent.setType("image/*");
		// Asks for a square 250 x 250 crop returned inside the result intent.
		if (crop) {
			intent.putExtra("crop", "true");
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			intent.putExtra("outputX", 250);
			intent.putExtra("outputY", 250);
			intent.putExtra("return-data", true);
		}
		return intent;
	}

	/**
	 * 从媒体库选图, 返回的data.getData()可查询到文件路径
	 */
	public static Intent startPickPhotoActivity() {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		return intent;
	}

	public static void selectImageUriAfterKikat(int requestCode, Activity activity) {
		// The picked image's content address comes back in the result's data.
		activity.startActivityForResult(startPickPhotoActivity(), requestCode);
	}

	/**
	 * 裁剪图片, 结果写入Constants.picture_dir指向的文件
	 */
	public static void cameraCropImageUri(Uri uri, int outputX, int outputY, int requestCode, boolean isKitKat,
			Activity activity) {
		File dir = new File(Environment.getExternalStorageDirectory(), Constants.ROOT_DIR + "/Camera");
		dir.mkdirs();
		// The target is stored in the shared Constants.picture_dir before the crop starts, so the
		// result handler can read it; a second call replaces it.
		Constants.picture_dir = Uri.fromFile(new File(dir, "crop_" + getPhotoFileName()));
		// On KitKat a content address is turned into a file address through its media path before
		// cropping.
		if (isKitKat && "content".equals(uri.getScheme())) {
			uri = Uri.fromFile(new File(getPicturePath(activity, uri)));
		}
		Intent intent = cropIntent(uri, outputX, outputY);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Constants.picture_dir);
		// With return-data false the result is only the written file.
		intent.putExtra("return-data", false);
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * 裁剪图片, 结果写回原文件并以"data"返回
	 */
	public static void cropImageUri(Uri uri, int outputX, int outputY, int requestCode, Activity activity) {
		Intent intent = cropIntent(uri, outputX, outputY);
		// Writes the crop over the source address and also returns it as data.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		intent.putExtra("return-data", true);
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * Builds the extras both crop helpers share: a 1:1 aspect, the requested output size, scaling,
	 * JPEG output and no face detection.
	 */
	private static Intent cropIntent(Uri uri, int outputX, int outputY) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", outputX);
		intent.putExtra("outputY", outputY);
		intent.putExtra("scale", true);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true);
		return intent;
	}
}
