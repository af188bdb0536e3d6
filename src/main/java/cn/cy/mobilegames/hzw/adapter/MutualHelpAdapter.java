/*
 * Binds help requests to rows of a list view, with each row showing a pinned label, title, logo,
 * date, description, applicant, points, supporter count, account and a support button. The
 * button's label and its click depend on the item's numeric statusname. Paging works through the
 * optional LazyloadListener: getView asks for the next page when the row four from the end is
 * bound, and the caller then appends that page with addData. clearData empties the list.
 */
package cn.cy.mobilegames.hzw.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cy.mobilegames.hzw.R;
import cn.cy.mobilegames.hzw.Session;
import cn.cy.mobilegames.hzw.activity.LoginActivity;
import cn.cy.mobilegames.hzw.dialog.InputPointDialog;
import cn.cy.mobilegames.hzw.model.HelpInfo;
import cn.cy.mobilegames.hzw.util.ImageLoaderUtil;
import cn.cy.mobilegames.hzw.util.ToastUtil;
import cn.cy.mobilegames.hzw.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 互助区adapter
 */
public class MutualHelpAdapter extends BaseAdapter {

	/**
	 * Host activity, taken by casting the constructor's context; it inflates rows, loads images,
	 * and is used to show dialogs and toasts and to start login.
	 */
	private Activity activity;
	/**
	 * The caller's list is kept by reference, not copied, so addData and clearData also change the
	 * list the caller passed in.
	 */
	private List<HelpInfo> list;
	/**
	 * Set to true only by setLazyloadListener, which also assigns mLazyloadListener, so the paging
	 * branch in getView never runs with a null listener.
	 */
	private boolean mIsLazyLoad;
	private LazyloadListener mLazyloadListener;

	/**
	 * context must be an Activity or the cast throws ClassCastException; a null list becomes an
	 * empty ArrayList, so getCount starts at 0.
	 */
	public MutualHelpAdapter(Context context, List<HelpInfo> list) {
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
		// The id is just the row position, so ids change when rows are added or cleared.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Paging trigger: with 20 rows it fires when position 16 is bound. With fewer than 4 rows,
		// getCount() - 4 is negative, no position matches, and paging never starts from this
		// adapter.
		if (mIsLazyLoad) {
			// 当没有加载完所有数据，并且倒数第4个item被显示
			if (!mLazyloadListener.isEnd() && (position == getCount() - 4)) {
				// 加入同步可以避免未及时刷新时连续多次请求相同页码数据
				synchronized (this) {
					// 当上次加载完成后回调加载更多函数
					if (mLazyloadListener.isLoadOver()) {
						// A new page is requested only while isLoadOver returns true, so binding
						// the trigger row again during a load makes no second request, as long as
						// the listener reports false until the load finishes.
						mLazyloadListener.lazyload();
					}
				}
			}
		}
		ViewHolder viewHolder;
		// A new row is inflated and its children looked up once, then cached in the tag; a
		// recycled row gets its holder back from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.item_lv_help, null);
			viewHolder = new ViewHolder();
			viewHolder.icon = (ImageView) convertView.findViewById(R.id.iv_icon);
			viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
			viewHolder.tvSupport = (TextView) convertView.findViewById(R.id.tv_support);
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
				// The pinned label shows only for "1" and hides for any other non-empty value; an
				// empty istop leaves the label's visibility as the row already had it.
				viewHolder.ivLabel.setVisibility(View.VISIBLE);
			} else {
				viewHolder.ivLabel.setVisibility(View.GONE);
			}
		}
		// 求助标题
		viewHolder.tvTitle.setText(Utils.checkEmpty(list.get(position).getTitle()));
		// Passes the item's helplogo and R.drawable.icon_default as the default image to the
		// shared image loader.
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
		viewHolder.tvAccount.setText("账号:"+Utils.checkEmpty(list.get(position).getSlusername()));
		// 支持按钮
		if (list.get(position).getStatusname() == 1) {
			// Each branch sets text, drawable and padding together, so a recycled row never keeps
			// the previous item's icon. Codes 4, 5 and any code outside 1 to 9 get the support
			// icon with 20 px left padding; the rest get plain text.
			viewHolder.tvSupport.setText("上周期");
			viewHolder.tvSupport.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			viewHolder.tvSupport.setPadding(0, 0, 0, 0);
		} else if (list.get(position).getStatusname() == 2) {
			viewHolder.tvSupport.setText("已过期");
			viewHolder.tvSupport.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			viewHolder.tvSupport.setPadding(0, 0, 0, 0);
		} else if (list.get(position).getStatusname() == 3) {
			viewHolder.tvSupport.setText("已完成");
			viewHolder.tvSupport.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			viewHolder.tvSupport.setPadding(0, 0, 0, 0);
		} else if (list.get(position).getStatusname() == 4) {
			viewHolder.tvSupport.setText("支持");
			viewHolder.tvSupport.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_support, 0, 0, 0);
			viewHolder.tvSupport.setPadding(20, 0, 0, 0);
		} else if (list.get(position).getStatusname() == 5) {
			viewHolder.tvSupport.setText("再支持");
			viewHolder.tvSupport.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_support, 0, 0, 0);
			viewHolder.tvSupport.setPadding(20, 0, 0, 0);
		} else if (list.get(position).getStatusname() == 6) {
			viewHolder.tvSupport.setText("已支持");
			viewHolder.tvSupport.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			viewHolder.tvSupport.setPadding(0, 0, 0, 0);
		} else if (list.get(position).getStatusname() == 7) {
			viewHolder.tvSupport.setText("已结束");
			viewHolder.tvSupport.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			viewHolder.tvSupport.setPadding(0, 0, 0, 0);
		} else if (list.get(position).getStatusname() == 8) {
			viewHolder.tvSupport.setText("失败");
			viewHolder.tvSupport.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			viewHolder.tvSupport.setPadding(0, 0, 0, 0);
		} else if (list.get(position).getStatusname() == 9) {
			viewHolder.tvSupport.setText("待审核");
			viewHolder.tvSupport.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			viewHolder.tvSupport.setPadding(0, 0, 0, 0);
		} else {
			viewHolder.tvSupport.setText("支持");
			viewHolder.tvSupport.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_support, 0, 0, 0);
			viewHolder.tvSupport.setPadding(20, 0, 0, 0);
		}
		// A new listener is attached on every bind; it reads the item at the captured position
		// when clicked, not when bound.
		viewHolder.tvSupport.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Logged-out users are sent to LoginActivity whatever the status.
				if (Session.get(activity).isLogin()) {
					// Only statuses 4 and 5 open InputPointDialog, with the help id, session and
					// getneed text. Statuses 1 to 3 and 6 to 9 show a toast, and any other code,
					// though labelled "支持", does nothing on click.
					if (list.get(position).getStatusname() == 4 || list.get(position).getStatusname() == 5) {
						new InputPointDialog(activity, list.get(position).getId(), Session.get(activity), Utils.checkEmpty(list.get(position).getGetneed())).show();
					}
					if (list.get(position).getStatusname() == 1) {
						ToastUtil.showShortToast(activity, "该互助是上周期的互助");
					}
					if (list.get(position).getStatusname() == 2) {
						ToastUtil.showShortToast(activity, "该互助已经过期啦");
					}
					if (list.get(position).getStatusname() == 3) {
						ToastUtil.showShortToast(activity, "该互助已经完成啦");
					}
					if (list.get(position).getStatusname() == 6) {
						ToastUtil.showShortToast(activity, "该互助已达单周期支持上限了");
					}
					if (list.get(position).getStatusname() == 7) {
						ToastUtil.showShortToast(activity, "该互助结束");
					}
					if (list.get(position).getStatusname() == 8) {
						ToastUtil.showShortToast(activity, "该互助申请失败");
					}
					if (list.get(position).getStatusname() == 9) {
						ToastUtil.showShortToast(activity, "该互助正在审核中");
					}
				} else {
					Utils.toOtherClass(activity, LoginActivity.class);
				}
			}
		});
		return convertView;
	}

	/**
	 * Call before rows are bound for paging to take effect; nothing in the adapter turns lazy
	 * loading off again.
	 */
	public void setLazyloadListener(LazyloadListener lazyloadListener) {
		mIsLazyLoad = true;
		this.mLazyloadListener = lazyloadListener;
	}

	/**
	 * 加载数据接口
	 */
	public static interface LazyloadListener {
		/**
		 * Called to fetch the next page; isEnd returning true stops further triggers, and
		 * isLoadOver gates each new request.
		 */
		void lazyload();

		boolean isEnd();

		boolean isLoadOver();
	}

	public void addData(List<HelpInfo> data) {
		if (data != null && data.size() > 0) {
			if (!list.contains(data)) {
				// Inserting at index getCount() appends the page after the existing rows; the
				// refresh then redraws the list, which may bind the new trigger row.
				list.addAll(getCount(), data);
				notifyDataSetChanged();
			}
		}
	}

	public void clearData() {
		if (list != null) {
			// Leaves zero rows; the next page starts at index 0.
			list.clear();
			notifyDataSetChanged();
		}
	}

	/**
	 * Holds one row's child views so findViewById runs only when the row is first inflated.
	 */
	class ViewHolder {
		ImageView icon;
		TextView tvTitle;
		TextView tvSupport;
		TextView tvDate;
		TextView tvHelpContent;
		TextView tvApplicant;
		TextView tvGetPoint;
		TextView tvSupported;
		TextView tvAccount;
		ImageView ivLabel;
	}
}
