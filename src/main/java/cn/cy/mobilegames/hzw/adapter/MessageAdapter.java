/*
 * Shows a list of MessageInfo messages with a title, HTML-rendered content, a date, and a red dot
 * for unread ones. When a LazyloadListener is set, binding the row four from the end asks the
 * listener to fetch more, but only if it is not at the end and its previous load is over. addData
 * appends results and refreshes; clearData empties the same list.
 */
package cn.cy.mobilegames.hzw.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cy.mobilegames.hzw.R;
import cn.cy.mobilegames.hzw.model.MessageInfo;
import cn.cy.mobilegames.hzw.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends BaseAdapter {
	private Activity activity;
	private List<MessageInfo> list;
	/**
	 * Becomes true only through setLazyloadListener, which also guarantees mLazyloadListener is
	 * non-null whenever this is read.
	 */
	private boolean mIsLazyLoad;
	private LazyloadListener mLazyloadListener;

	public MessageAdapter(Context context, List<MessageInfo> list) {
		if (list == null) {
			this.list = new ArrayList<MessageInfo>();
		} else {
			this.list = list;
		}

		// The context must be an Activity, or this cast throws ClassCastException.
		this.activity = (Activity) context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// With 20 items the load starts while binding position 16; lists under four items never
		// match. The synchronized block keeps the check and the request together on this adapter.
		if (mIsLazyLoad && !mLazyloadListener.isEnd() && position == getCount() - 4) {
			synchronized (this) {
				if (mLazyloadListener.isLoadOver()) {
					mLazyloadListener.lazyload();
				}
			}
		}
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_lv_message, null);
			viewHolder = new ViewHolder();
			viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_msg_title);
			viewHolder.tvContent = (TextView) convertView.findViewById(R.id.tv_msg_content);
			viewHolder.tvDate = (TextView) convertView.findViewById(R.id.tv_date);
			viewHolder.redDot = convertView.findViewById(R.id.view_red_dot);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// A message counts as unread, and shows the dot, when its read time is null or empty.
		if (list.get(position).getReadtime() == null || list.get(position).getReadtime().equals("")) {
			viewHolder.redDot.setVisibility(View.VISIBLE);
		} else {
			viewHolder.redDot.setVisibility(View.GONE);
		}

		viewHolder.tvTitle.setText(Utils.checkEmpty(list.get(position).getTitle()));
		viewHolder.tvContent.setText(Html.fromHtml(Utils.checkEmpty(list.get(position).getContent())));
		viewHolder.tvDate.setText(Utils.checkEmpty(list.get(position).getAddtime()));
		return convertView;
	}

	public interface LazyloadListener {
		public boolean isLoadOver();

		public boolean isEnd();

		public void lazyload();
	}

	class ViewHolder {
		TextView tvTitle;
		TextView tvContent;
		TextView tvDate;
		View redDot;
	}

	public void setLazyloadListener(LazyloadListener listener) {
		mIsLazyLoad = true;
		this.mLazyloadListener = listener;
	}


	public void addData(List<MessageInfo> newData) {
		// Null or empty input is ignored, so no needless refresh happens.
		if (newData == null || newData.size() <= 0 || list.contains(newData)) {
			return;
		}
		// New items go after the current last one, then the view is told to redraw.
		list.addAll(getCount(), newData);
		this.notifyDataSetChanged();
	}

	public void clearData() {
		// Clears in place, so callers holding the same list see it emptied too.
		if (list != null) {
			list.clear();
			notifyDataSetChanged();
		}

	}

}
