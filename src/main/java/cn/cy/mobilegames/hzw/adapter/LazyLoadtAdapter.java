/*
 * Generic list adapter over rows stored as HashMaps. The parallel arrays from and to pair a map
 * key with a view id in the row layout. getView inflates or reuses the row, caches the target
 * views in a View array, and bindView copies each value into its view by view type. When the row
 * four from the end is bound, a LazyloadListener can append the next page through addData.
 */
package cn.cy.mobilegames.hzw.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.cy.mobilegames.hzw.ApiAsyncTask;
import cn.cy.mobilegames.hzw.R;
import cn.cy.mobilegames.hzw.Session;
import cn.cy.mobilegames.hzw.util.ImageLoaderUtil;
import cn.cy.mobilegames.hzw.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 列表数据适配器: 每行是一个 HashMap, from 中每个键的值绑定到 to 中同位置 id 的视图上
 * (ImageView -> setViewImage, RatingBar -> 评分, TextView/Button -> setViewText).
 * 绑定到倒数第4行时通过 LazyloadListener 加载下一页.
 */
public class LazyLoadtAdapter extends BaseAdapter implements ApiAsyncTask.ApiRequestListener {

	protected Context mContext;
	protected Session mSession;
	protected ImageLoaderUtil loaderUtil;
	protected ArrayList<HashMap<String, Object>> mDataSource;
	protected String[] mFrom;
	protected int[] mTo;
	private int mResource;
	private LayoutInflater mInflater;
	private LazyloadListener mLazyloadListener;

	public LazyLoadtAdapter(Context context, AbsListView listView,
			ArrayList<HashMap<String, Object>> data, int resource, String[] from, int[] to) {
		mContext = context;
		mSession = Session.get(context);
		loaderUtil = mSession.getImageLoaderUtil();
		// A null list becomes an empty one; a non-null list is held as is, so addData, clearData
		// and removeData change the caller's list too.
		mDataSource = data == null ? new ArrayList<HashMap<String, Object>>() : data;
		mResource = resource;
		mFrom = from;
		mTo = to;
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * 分页加载的回调
	 */
	public interface LazyloadListener {
		public boolean isLoadOver();

		public boolean isEnd();

		public void lazyload();
	}

	public void setLazyloadListener(LazyloadListener listener) {
		mLazyloadListener = listener;
	}

	public void addData(ArrayList<HashMap<String, Object>> newData) {
		// Null or empty pages are ignored, with no refresh of the list.
		if (newData == null || newData.size() == 0) {
			return;
		}
		mDataSource.addAll(newData);
		notifyDataSetChanged();
	}

	public void clearData() {
		mDataSource.clear();
		notifyDataSetChanged();
	}

	public void removeData(int position) {
		mDataSource.remove(position);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mDataSource.size();
	}

	@Override
	public Object getItem(int position) {
		return mDataSource.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 到倒数第4行时加载下一页
		if (mLazyloadListener != null && !mLazyloadListener.isEnd() && position == getCount() - 4) {
			// With 20 rows, binding position 16 reaches this block, and it does so only while the
			// listener reports more data. Position 16 can be bound again on scrolling, so lazyload
			// is called only when isLoadOver returns true. With fewer than four rows, getCount() -
			// 4 is negative and no load starts from here.
			synchronized (this) {
				if (mLazyloadListener.isLoadOver()) {
					mLazyloadListener.lazyload();
				}
			}
		}
		View[] holder;
		if (convertView == null) {
			convertView = mInflater.inflate(mResource, parent, false);
			// holder[i] matches mTo[i] and mFrom[i], so all three arrays are read by the same
			// index.
			holder = new View[mTo.length];
			for (int i = 0; i < mTo.length; i++) {
				holder[i] = convertView.findViewById(mTo[i]);
			}
			convertView.setTag(holder);
		} else {
			holder = (View[]) convertView.getTag();
		}
		bindView(position, holder);
		return convertView;
	}

	private void bindView(int position, View[] holder) {
		HashMap<String, Object> item = mDataSource.get(position);
		for (int i = 0; i < mTo.length; i++) {
			View v = holder[i];
			// An id in to that is missing from the layout is skipped.
			if (v == null) {
				continue;
			}
			Object data = item.get(mFrom[i]);
			// 没有值的视图隐藏
			if (data == null) {
				v.setVisibility(View.GONE);
				continue;
			}
			// A view hidden by an earlier binding is shown again here, because rows are recycled.
			v.setVisibility(View.VISIBLE);
			// RatingBar is tested first; the ImageView test comes before TextView so image views
			// go to setViewImage. Button is a TextView and gets text. A value of 35 gives 3.5
			// stars.
			if (v instanceof RatingBar) {
				// 评分为0-50, 5颗星
				((RatingBar) v).setRating(Utils.checkInt(data) / 10f);
			} else if (v instanceof ImageView) {
				setViewImage(position, (ImageView) v, data);
			} else if (v instanceof TextView) {
				setViewText(position, (TextView) v, data);
			}
		}
	}

	public void setViewText(int position, TextView v, Object text) {
		// Byte arrays are decoded through Utils.getUTF8String, CharSequences are set as they are,
		// and any other value goes through String.valueOf.
		if (text instanceof byte[]) {
			v.setText(Utils.getUTF8String((byte[]) text));
		} else if (text instanceof CharSequence) {
			v.setText((CharSequence) text);
		} else {
			v.setText(String.valueOf(text));
		}
	}

	public void setViewImage(int position, ImageView v, Object obj) {
		if (obj instanceof Drawable) {
			v.setImageDrawable((Drawable) obj);
		} else if (obj instanceof String) {
			// A String is treated as an image address and loaded through the shared loader, with
			// icon_default as the placeholder.
			loaderUtil.setImageNetResource(v, (String) obj, R.drawable.icon_default);
		} else if (obj instanceof Integer) {
			v.setImageResource((Integer) obj);
		} else if (obj instanceof Boolean) {
			// A Boolean only toggles visibility. False gives INVISIBLE, so the row keeps its
			// space. Values of any other type leave the image unchanged.
			v.setVisibility((Boolean) obj ? View.VISIBLE : View.INVISIBLE);
		}
	}

	@Override
	public void onSuccess(int method, Object obj) {
	}

	@Override
	public void onError(int method, int statusCode) {
	}
}
