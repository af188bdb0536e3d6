/*
 * Binds each game entry to a row that shows its logo, name, type, date, size and a status label,
 * and passes taps on the status label to a listener supplied from outside. getView attaches
 * whatever listener the field holds at bind time, so rows bound before setMyOnClickListener is
 * called get no listener until they are bound again. The listener finds the tapped row through the
 * position stored as the label's tag. setData swaps the list without notifying, so the caller must
 * call notifyDataSetChanged.
 */
package cn.cy.mobilegames.hzw.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cy.mobilegames.hzw.R;
import cn.cy.mobilegames.hzw.Session;
import cn.cy.mobilegames.hzw.model.GameInfo;
import cn.cy.mobilegames.hzw.util.ImageLoaderUtil;
import cn.cy.mobilegames.hzw.util.Utils;

import java.util.List;

public class ApplicationGameAdapter extends BaseAdapter {

	private List<GameInfo> dataList;
	private Context mContext;
	private Session mSession;

	public ApplicationGameAdapter(Context mContext, List<GameInfo> dataList,
			Session mSession) {
		this.mContext = mContext;
		this.dataList = dataList;
		this.mSession = mSession;
		// The loader is read from the session once, so mSession must be non-null at construction.
		imageLoaderUtil = mSession.getImageLoaderUtil();
	}

	private ImageLoaderUtil imageLoaderUtil;
	/**
	 * One listener instance is shared by every row's status label.
	 */
	public View.OnClickListener myOnClickListener;

	public void setMyOnClickListener(View.OnClickListener myOnClickListener) {
		this.myOnClickListener = myOnClickListener;
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		// Views are inflated and looked up only for a new row; a recycled row reuses the holder
		// stored in its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext,
					R.layout.item_application_game, null);
			holder.gameLogoIv = (ImageView) convertView
					.findViewById(R.id.game_logo_iv);
			holder.gameNameIv = (TextView) convertView
					.findViewById(R.id.game_name_iv);
			holder.systemTypeTv = (TextView) convertView
					.findViewById(R.id.system_type_tv);
			holder.timeTv = (TextView) convertView.findViewById(R.id.time_tv);

			holder.statusTv = (TextView) convertView
					.findViewById(R.id.status_tv);
			holder.sizeTv = (TextView) convertView.findViewById(R.id.size_tv);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		GameInfo gameInfo = dataList.get(position);
		// The logo address is passed through checkUrlContainHttp with the site base, and
		// icon_default is passed as the fallback image.
		imageLoaderUtil.setImageNetResource(
				holder.gameLogoIv,
				Utils.checkUrlContainHttp("http://www.gamesite.example/",
						gameInfo.getLogo()), R.drawable.icon_default);
		holder.gameNameIv.setText(gameInfo.getName());
		holder.systemTypeTv.setText(gameInfo.getType());
		holder.timeTv.setText(gameInfo.getDateline());
		holder.sizeTv.setText(gameInfo.getSize());
		holder.statusTv.setText(gameInfo.getStatusName());
		// Storing the row position as the tag lets the shared listener tell which game was tapped.
		holder.statusTv.setTag(position);
		holder.statusTv.setOnClickListener(myOnClickListener);
		// Status "4" (apply / build the package) and "6" (share) make the button clickable; a null
		// status leaves the enabled state from the view's previous row.
		if (gameInfo.getStatus() != null) {
			if (gameInfo.getStatus().equals("4") || gameInfo.getStatus().equals("6")) {
				holder.statusTv.setEnabled(true);
				holder.statusTv.setFocusable(true);
			} else {
				holder.statusTv.setEnabled(false);
				holder.statusTv.setFocusable(false);
			}
		}
		return convertView;
	}

	/**
	 * Only the reference is replaced; the list view redraws after the caller calls
	 * notifyDataSetChanged.
	 */
	public void setData(List<GameInfo> lists) {
		dataList = lists;
	}

	private class ViewHolder {
		ImageView gameLogoIv;
		TextView gameNameIv;
		TextView systemTypeTv;
		TextView timeTv;
		TextView sizeTv;
		TextView statusTv;
	}

}
