/*
 * Singleton that puts images from http addresses, local files and drawable resource keys into
 * ImageViews. load shows the default image, checks an in-memory LRU cache keyed by shape prefix
 * plus address, and otherwise decodes on one of three worker threads, shapes the bitmap as plain,
 * rounded or circle, caches it and posts it to the main thread. A per-view map of the last
 * requested key drops results that arrive after the view was given another address.
 */
package cn.cy.mobilegames.hzw.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import cn.cy.mobilegames.hzw.Constants;
import cn.cy.mobilegames.hzw.Session;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 图片加载: 网络图片(HttpURLConnection)、本地文件和drawable资源在后台线程解码, 存入内存缓存后显示.
 * 加载中和失败时显示默认图; 设置中关闭"显示图片"时网络图片只显示默认图.
 */
public class ImageLoaderUtil {

	private static final int SHAPE_NONE = 0;
	private static final int SHAPE_ROUND = 1;
	private static final int SHAPE_CIRCLE = 2;
	/**
	 * Indexed by the shape constants; the prefix caches the same address separately per shape,
	 * e.g. "c:" for a circle.
	 */
	private static final String[] SHAPE_KEYS = { "n:", "r:", "c:" };

	private static ImageLoaderUtil mInstance;

	private Context mContext;
	private LruCache<String, Bitmap> mMemoryCache;
	private ExecutorService mExecutor = Executors.newFixedThreadPool(3);
	private Handler mHandler = new Handler(Looper.getMainLooper());
	/** 每个ImageView最后请求的地址, 列表复用的View只显示最后一次请求的图片 */
	private Map<ImageView, String> mRequests = new WeakHashMap<ImageView, String>();

	private ImageLoaderUtil(Context context) {
		mContext = context;
		// Budget in bytes: an eighth of the heap limit, e.g. 64 MB gives 8 MB, matched by sizeOf
		// counting each bitmap's bytes.
		mMemoryCache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return value.getByteCount();
			}
		};
	}

	public static synchronized ImageLoaderUtil getInstance(Context context) {
		if (mInstance == null) {
			// Keeps the application context so the singleton holds no activity.
			mInstance = new ImageLoaderUtil(context.getApplicationContext());
		}
		return mInstance;
	}

	/** 普通图片 */
	public void setImageNetResource(ImageView imageView, String url, int defaultRes) {
		load(imageView, url, defaultRes, SHAPE_NONE, true);
	}

	/** 圆角图片 */
	public void setImageNetResourceCor(ImageView imageView, String url, int defaultRes) {
		load(imageView, url, defaultRes, SHAPE_ROUND, true);
	}

	/** 圆角图片(应用图标) */
	public void setImageNetResourceCornor(ImageView imageView, String url, int defaultRes) {
		load(imageView, url, defaultRes, SHAPE_ROUND, true);
	}

	/** 圆形图片(头像) */
	public void setImageNetResourceCors(ImageView imageView, String url, int defaultRes) {
		load(imageView, url, defaultRes, SHAPE_CIRCLE, true);
	}

	/** 圆形图片, 不读缓存而重新下载(头像更换后) */
	public void setImageNetResourceCorNoCache(ImageView imageView, String url, int defaultRes) {
		load(imageView, url, defaultRes, SHAPE_CIRCLE, false);
	}

	/** 圆角显示drawable资源, resId为资源id的十进制文字 */
	public void setImageLocalCor(ImageView imageView, String resId, int defaultRes) {
		// An empty id becomes null, which shows the default image.
		load(imageView, TextUtils.isEmpty(resId) ? null : Constants.KEY_DRAWABLE + resId, defaultRes, SHAPE_ROUND,
				true);
	}

	/** 圆角显示drawable资源 */
	public void setImageAssetCor(ImageView imageView, int resId, int defaultRes) {
		load(imageView, Constants.KEY_DRAWABLE + resId, defaultRes, SHAPE_ROUND, true);
	}

	/** 清除内存中的全部图片 */
	public void clearCache() {
		mMemoryCache.evictAll();
	}

	/** 清除某个地址的图片(各种形状) */
	public void clearUrlCache(String url) {
		for (String shape : SHAPE_KEYS) {
			mMemoryCache.remove(shape + url);
		}
	}

	private void load(final ImageView imageView, final String url, final int defaultRes, final int shape,
			final boolean useCache) {
		if (imageView == null) {
			return;
		}
		// Removing the pending request stops an earlier download from later replacing this default
		// image.
		if (TextUtils.isEmpty(url)
				|| (url.startsWith(Constants.KEY_HTTP) && !Session.get(mContext).isShowImage())) {
			mRequests.remove(imageView);
			imageView.setImageResource(defaultRes);
			return;
		}
		final String key = SHAPE_KEYS[shape] + url;
		// With useCache false the memory entry is skipped, but the new bitmap still replaces it
		// under the same key.
		Bitmap cached = useCache ? mMemoryCache.get(key) : null;
		if (cached != null) {
			mRequests.remove(imageView);
			imageView.setImageBitmap(cached);
			return;
		}
		// Registered before the task runs so the callback can tell whether this view still wants
		// this key.
		mRequests.put(imageView, key);
		imageView.setImageResource(defaultRes);
		mExecutor.execute(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = null;
				try {
					bitmap = shape(decode(url, useCache), shape);
				} catch (Throwable e) {
					Utils.D("load image failed " + url);
				}
				if (bitmap != null) {
					mMemoryCache.put(key, bitmap);
				}
				final Bitmap result = bitmap;
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						// Another load for this view happened meanwhile; the bitmap stays cached
						// for later use.
						if (!key.equals(mRequests.get(imageView))) {
							return;
						}
						mRequests.remove(imageView);
						if (result != null) {
							imageView.setImageBitmap(result);
						} else {
							imageView.setImageResource(defaultRes);
						}
					}
				});
			}
		});
	}

	/** 读取图片数据并按屏幕宽度缩小解码 */
	private Bitmap decode(String url, boolean useCache) throws Exception {
		if (url.startsWith(Constants.KEY_DRAWABLE)) {
			// Resource keys are decoded at full size, with no sampling.
			return BitmapFactory.decodeResource(mContext.getResources(),
					Integer.parseInt(url.substring(Constants.KEY_DRAWABLE.length())));
		}
		byte[] data;
		if (url.startsWith(Constants.KEY_HTTP)) {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(15000);
			// false lets the no-cache avatar load skip any installed HTTP response cache.
			conn.setUseCaches(useCache);
			try {
				// Any status other than 200 gives null and so the default image.
				if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
					return null;
				}
				data = readAll(conn.getInputStream());
			} finally {
				conn.disconnect();
			}
		} else {
			// A path with or without the file prefix is accepted.
			String path = url.startsWith(Constants.KEY_FILE) ? url.substring(Constants.KEY_FILE.length()) : url;
			return BitmapFactory.decodeFile(path, sampleOptions(path, null));
		}
		return BitmapFactory.decodeByteArray(data, 0, data.length, sampleOptions(null, data));
	}

	private BitmapFactory.Options sampleOptions(String path, byte[] data) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		if (path != null) {
			BitmapFactory.decodeFile(path, options);
		} else {
			BitmapFactory.decodeByteArray(data, 0, data.length, options);
		}
		int max = mContext.getResources().getDisplayMetrics().widthPixels;
		int sample = 1;
		// Halves while the longest side would still be at least the screen width. Example: width
		// 1080, image 4000x3000: 2000 >= 1080 gives sample 2, then 1000 < 1080 stops, decoding to
		// 2000x1500. The max > 0 test keeps a zero width from holding the condition true forever.
		while (max > 0 && Math.max(options.outWidth, options.outHeight) / (sample * 2) >= max) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return options;
	}

	private static byte[] readAll(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int len;
		try {
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
		} finally {
			in.close();
		}
		return out.toByteArray();
	}

	/** 圆角: 半径为短边的1/8; 圆形: 取中间的正方形 */
	private static Bitmap shape(Bitmap source, int shape) {
		if (source == null || shape == SHAPE_NONE) {
			return source;
		}
		int w = source.getWidth();
		int h = source.getHeight();
		int size = Math.min(w, h);
		Bitmap output = shape == SHAPE_CIRCLE ? Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
				: Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		paint.setShader(shader);
		if (shape == SHAPE_CIRCLE) {
			// Shifts so the centre square of the source lands in the output. Example: 200x100
			// gives a 100x100 output shifted left by 50, with the circle centred at (100, 50),
			// radius 50.
			canvas.translate(-(w - size) / 2f, -(h - size) / 2f);
			canvas.drawCircle(w / 2f, h / 2f, size / 2f, paint);
		} else {
			// E.g. 200x100 gives corners of radius 12.5.
			canvas.drawRoundRect(new RectF(0, 0, w, h), size / 8f, size / 8f, paint);
		}
		return output;
	}
}
