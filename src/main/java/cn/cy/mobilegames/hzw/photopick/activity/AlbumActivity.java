/*
 * Shows a grid of device images from MediaStore and lets the user toggle picks. Picks stay in a
 * local list until OK is pressed. OK decodes each pick through Bimp.revitionImageSize and appends
 * it as an ImageItem to Bimp.tempSelectBitmap, so backing out adds nothing. The cap compares the
 * stored images plus current picks against PublicWay.num. Thumbnails are decoded downsampled and
 * cached by path.
 */
package cn.cy.mobilegames.hzw.photopick.activity;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.LruCache;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cy.mobilegames.hzw.R;
import cn.cy.mobilegames.hzw.photopick.helper.Bimp;
import cn.cy.mobilegames.hzw.photopick.helper.ImageItem;
import cn.cy.mobilegames.hzw.photopick.helper.PublicWay;
import cn.cy.mobilegames.hzw.util.ToastUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 相册: 列出设备媒体库里的图片,勾选后点"完成"加入 Bimp.tempSelectBitmap (总数不超过 PublicWay.num)
 */
public class AlbumActivity extends Activity implements View.OnClickListener {

	/**
	 * Every non-null image path, filled once in onCreate; grid positions index into it.
	 */
	private List<String> paths = new ArrayList<String>();
	/**
	 * Picks made on this screen only; they reach Bimp.tempSelectBitmap only when OK is pressed.
	 */
	private List<String> selected = new ArrayList<String>();
	private Button okBtn;
	private BaseAdapter adapter;
	/**
	 * 缩略图缓存
	 */
	private LruCache<String, Bitmap> thumbs = new LruCache<String, Bitmap>(60);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_album);
		TextView title = (TextView) findViewById(R.id.title);
		title.setText("相册");
		findViewById(R.id.nav_right_btn).setVisibility(View.GONE);
		findViewById(R.id.nav_left_btn).setOnClickListener(this);
		okBtn = (Button) findViewById(R.id.album_ok_btn);
		okBtn.setOnClickListener(this);
		loadPaths();
		// showCount needs okBtn, so it must come after the findViewById above.
		showCount();

		GridView gridView = (GridView) findViewById(R.id.album_gridview);
		adapter = new AlbumAdapter();
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String path = paths.get(position);
				// Tapping a picked image always unpicks it, even at the cap; only new picks are
				// blocked.
				if (selected.contains(path)) {
					selected.remove(path);
				} else if (Bimp.tempSelectBitmap.size() + selected.size() >= PublicWay.num) {
					ToastUtil.showShortToast(AlbumActivity.this, "最多选择" + PublicWay.num + "张图片");
					return;
				} else {
					selected.add(path);
				}
				adapter.notifyDataSetChanged();
				showCount();
			}
		});
	}

	/**
	 * 媒体库中的图片路径,新的在前
	 */
	private void loadPaths() {
		// Only the DATA column is requested, so getString(0) reads the file path.
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA }, null, null,
				MediaStore.Images.Media.DATE_ADDED + " DESC");
		// A null cursor leaves paths empty, and the grid shows nothing.
		if (cursor == null) {
			return;
		}
		try {
			while (cursor.moveToNext()) {
				String path = cursor.getString(0);
				if (path != null) {
					paths.add(path);
				}
			}
		} finally {
			// Closed in finally so the cursor is released even if reading throws.
			cursor.close();
		}
	}

	private void showCount() {
		// E.g. 2 stored plus 1 picked with num 9 shows 完成(3/9).
		okBtn.setText("完成(" + (Bimp.tempSelectBitmap.size() + selected.size()) + "/" + PublicWay.num + ")");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.nav_left_btn:
			finish();
			break;
		case R.id.album_ok_btn:
			// A pick that throws IOException shows a toast and the loop continues, so only
			// successful decodes are added.
			for (String path : selected) {
				try {
					ImageItem item = new ImageItem();
					item.setImagePath(path);
					item.setBitmap(Bimp.revitionImageSize(path));
					Bimp.tempSelectBitmap.add(item);
				} catch (IOException e) {
					ToastUtil.showShortToast(this, "图片读取失败");
				}
			}
			finish();
			break;
		}
	}

	/**
	 * 缩小到边长约 200 像素的缩略图
	 */
	private Bitmap thumb(String path) {
		// The cache counts entries, not bytes, since sizeOf is not overridden, so it holds up to
		// 60 bitmaps.
		Bitmap bitmap = thumbs.get(path);
		if (bitmap == null) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// The first pass reads only the dimensions and allocates no pixels.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, options);
			int sampleSize = 1;
			// Doubles the sample size while both halved sides stay at least 200. E.g. 1600x1200
			// goes to 2, then 4, then stops because 1200/8 is 150, giving 400x300.
			while (options.outWidth / (sampleSize * 2) >= 200 && options.outHeight / (sampleSize * 2) >= 200) {
				sampleSize *= 2;
			}
			options.inJustDecodeBounds = false;
			options.inSampleSize = sampleSize;
			bitmap = BitmapFactory.decodeFile(path, options);
			// A failed decode returns null and is not cached, so the next bind tries again.
			if (bitmap != null) {
				thumbs.put(path, bitmap);
			}
		}
		return bitmap;
	}

	private class AlbumAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return paths.size();
		}

		@Override
		public Object getItem(int position) {
			return paths.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.item_album, parent, false);
			}
			String path = paths.get(position);
			((ImageView) convertView.findViewById(R.id.album_image)).setImageBitmap(thumb(path));
			// Set on every bind so a recycled row never keeps the previous item's check mark.
			convertView.findViewById(R.id.album_check).setVisibility(
					selected.contains(path) ? View.VISIBLE : View.GONE);
			return convertView;
		}
	}
}
