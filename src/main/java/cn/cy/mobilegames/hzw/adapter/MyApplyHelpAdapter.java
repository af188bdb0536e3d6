/*
 * Binds the user's own help requests to list rows, showing the same fields as the mutual-help list
 * plus an edit button in place of the support button. Whether the edit button shows depends on the
 * numeric statusname. Tapping it opens HelpDetailActivity with the item's id and status. Paging
 * uses the same trigger: the row four from the end calls LazyloadListener, and the caller appends
 * the next page with addData.
 */
package cn.cy.mobilegames.hzw.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cy.mobilegames.hzw.R;
import cn.cy.mobilegames.hzw.activity.HelpDetailActivity;
import cn.cy.mobilegames.hzw.model.HelpInfo;
import cn.cy.mobilegames.hzw.util.ImageLoaderUtil;
import cn.cy.mobilegames.hzw.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我申请的互助adapter
 */
public class MyApplyHelpAdapter extends BaseAdapter {

	private Activity activity;
	/**
	 * The caller's list is held by reference, so addData and clearData change the caller's list as
	 * well.
	 */
	private List<HelpInfo> list;
	/**
	 * Set only by setLazyloadListener, together with the listener, so getView never reads a null
	 * listener on the paging path.
	 */
	private boolean mIsLazyLoad;
	private LazyloadListener mLazyloadListener;

	/**
	 * context must be an Activity or the cast throws ClassCastException; a null list is replaced
	 * by an empty one.
	 */
	public MyApplyHelpAdapter(Context context, List<HelpInfo> list) {
		if (list == null) {
			this.list = new ArrayList<HelpInfo>();
		} else {
			this.list = list;
		}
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Fires when position getCount() - 4 is bound, e.g. position 6 of 10. Lists shorter than 4
		// rows never trigger paging.
		if (mIsLazyLoad) {
			// 当没有加载完所有数据，并且倒数第4个item被显示
			if (!mLazyloadListener.isEnd() && (position == getCount() - 4)) {
				// 加入同步可以避免未及时刷新时连续多次请求相同页码数据
				synchronized (this) {
					// 当上次加载完成后回调加载更多函数
					if (mLazyloadListener.isLoadOver()) {
						// Runs only when isLoadOver is true, so re-binding the trigger row during
						// a pending load does not request the same page twice.
						mLazyloadListener.lazyload();
					}
				}
			}
		}
		ViewHolder viewHolder;
		// A row is inflated and its children cached in the tag once; recycled rows reuse the
		// cached holder.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.item_lv_myapply_help, null);
			viewHolder = new ViewHolder();
			viewHolder.icon = (ImageView) convertView.findViewById(R.id.iv_icon);
			viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
			viewHolder.tvEdit = (TextView) convertView.findViewById(R.id.tv_edit);
			viewHolder.tvDate = (TextView) convertView.findViewById(R.id.tv_date);
			viewHolder.tvHelpContent = (TextView) convertView.findViewById(R.id.tv_content);
			viewHolder.tvApplicant = (TextView) convertView.findViewById(R.id.tv_applicant);
			viewHolder.tvGetPoint = (TextView) convertView.findViewById(R.id.tv_get_point);
			viewHolder.tvSupported = (TextView) convertView.findViewById(R.id.tv_support_people);
			viewHolder.tvAccount = (TextView) convertView.findViewById(R.id.tv_account);
			viewHolder.ivLabel = (ImageView) convertView.findViewById(R.id.iv_label);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// 是否置顶
		if (!Utils.isEmpty(list.get(position).getIstop())) {
			if (list.get(position).getIstop().equals("1")) {
				// Only "1" shows the pinned label; an empty istop leaves the recycled row's label
				// visibility unchanged.
				viewHolder.ivLabel.setVisibility(View.VISIBLE);
			} else {
				viewHolder.ivLabel.setVisibility(View.GONE);
			}
		}
		// 求助标题
		viewHolder.tvTitle.setText(Utils.checkEmpty(list.get(position).getTitle()));
		// 求助图
		ImageLoaderUtil.getInstance(activity).setImageNetResource(viewHolder.icon, list.get(position).getHelplogo(), R.drawable.icon_default);
		// 时间
		viewHolder.tvDate.setText(Utils.checkEmpty(list.get(position).getDateline()));
		// 求助内容
		viewHolder.tvHelpContent.setText(Utils.checkEmpty(list.get(position).getDescription()));
		// 申请人
		viewHolder.tvApplicant.setText("申请人:"+ Utils.checkEmpty(list.get(position).getSluser_realname()));
		// 积分
		viewHolder.tvGetPoint.setText(Utils.checkEmpty(list.get(position).getSupportamount()));
		// 支持人
		viewHolder.tvSupported.setText(Utils.checkEmpty(list.get(position).getSupport()));
		// 账号
		viewHolder.tvAccount.setText("账号:"+Utils.checkEmpty(list.get(position).getSlusername()));
		// 编辑按钮
		if (list.get(position).getStatusname() >= 4) {
			// Status 4 or higher, e.g. 4 or 9, shows the edit button. Below 4 it is INVISIBLE
			// rather than GONE, so it keeps its space and the row layout does not shift.
			viewHolder.tvEdit.setVisibility(View.VISIBLE);
		} else {
			viewHolder.tvEdit.setVisibility(View.INVISIBLE);
		}
		// The listener is rebuilt on each bind and reads the item at the captured position when
		// tapped.
		viewHolder.tvEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle data = new Bundle();
				data.putString("id", list.get(position).getId());
				// The status travels under the key "edit", so HelpDetailActivity receives the raw
				// statusname, not a boolean.
				data.putInt("edit", list.get(position).getStatusname());
				Utils.toOtherClass(activity, HelpDetailActivity.class, data);
			}
		});
		return convertView;
	}

	/**
	 * Must be set before rows are bound; lazy loading cannot be switched off afterwards.
	 */
	public void setLazyloadListener(LazyloadListener lazyloadListener) {
		mIsLazyLoad = true;
		this.mLazyloadListener = lazyloadListener;
	}

	/**
	 * 加载数据接口
	 */
	public static interface LazyloadListener {
		void lazyload();

		boolean isEnd();

		boolean isLoadOver();
	}

	public void addData(List<HelpInfo> data) {
		if (data != null && data.size() > 0) {
			if (!list.contains(data)) {
				// Appends at index getCount(), after the existing rows, then redraws the list.
				list.addAll(getCount(), data);
				notifyDataSetChanged();
			}
		}
	}

	public void clearData() {
		if (list != null) {
			// Clears the caller's list too, since it is the same object.
			list.clear();
			notifyDataSetChanged();
		}
	}

	/**
	 * Caches one row's child views so lookups happen only on inflation.
	 */
	class ViewHolder {
		ImageView icon;
		TextView tvTitle;
		TextView tvEdit;
		TextView tvDate;
		TextView tvHelpContent;
		TextView tvApplicant;
		TextView tvGetPoint;
		TextView tvSupported;
		TextView tvAccount;
		ImageView ivLabel;
	}
}
