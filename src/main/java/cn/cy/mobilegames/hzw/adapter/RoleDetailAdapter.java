/*
 * Fills role-detail rows from RoleInfo items: game logo, game name, server, time, user name, role
 * level and role name. The image loader comes from the Session once in the constructor. Rows are
 * recycled through a ViewHolder stored in the view tag.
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
import cn.cy.mobilegames.hzw.model.RoleInfo;
import cn.cy.mobilegames.hzw.util.ImageLoaderUtil;
import cn.cy.mobilegames.hzw.util.Utils;

import java.util.List;

/**
 * 角色明细列表适配器
 * 
 */
public class RoleDetailAdapter extends BaseAdapter {
	
	private List<RoleInfo> dataList;
	private Session mSession;
	private ImageLoaderUtil mImageLoaderUtil;
	private Context mContext;
	
	/**
	 * 初始化角色明细列表适配器
	 * @param context 上下文
	 * @param dataList 角色明细集合
	 * @param session Session
	 */
	public RoleDetailAdapter(Context context,List<RoleInfo> dataList,Session session) {
		mContext = context;
		this.dataList = dataList;
		mSession = session;
		// session must be non-null; its loader is read once here and used for every row.
		mImageLoaderUtil = mSession.getImageLoaderUtil();
	}

	@Override
	public int getCount() {
		// getCount reads dataList directly, so the list given to the constructor or setData must
		// not be null.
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
		// Only a new row inflates the layout and looks up its seven child views; a recycled row
		// gets them back from its tag.
		if (convertView ==null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.item_role_detail, null);
			holder.gameLogoIv = (ImageView) convertView.findViewById(R.id.game_logo_iv);
			holder.gameNameTv = (TextView) convertView.findViewById(R.id.game_name_tv);
			holder.serverNameTv = (TextView) convertView.findViewById(R.id.server_name_tv);
			holder.timeTv = (TextView) convertView.findViewById(R.id.time_tv);
			holder.userNameTv = (TextView) convertView.findViewById(R.id.user_name_tv);
			holder.lvTv = (TextView) convertView.findViewById(R.id.lv_tv);
			holder.roleNameTv = (TextView) convertView.findViewById(R.id.role_name_tv);
			
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		// 加载数据	
		final RoleInfo roleInfo = dataList.get(position);
		// The logo is passed with a site base address through Utils.checkUrlContainHttp before
		// loading, with icon_default given as the placeholder.
		mImageLoaderUtil.setImageNetResource(holder.gameLogoIv, 
				Utils.checkUrlContainHttp("http://www.gameportal.example/", roleInfo.getLogo()), R.drawable.icon_default);
		holder.gameNameTv.setText(roleInfo.getAppName());
		holder.serverNameTv.setText(roleInfo.getServername());
		holder.timeTv.setText(roleInfo.getDateline());
		holder.userNameTv.setText(roleInfo.getUsername());
		holder.lvTv.setText(roleInfo.getRolelevel());
		holder.roleNameTv.setText(roleInfo.getRolename());
		
		return convertView;
	}

	private class ViewHolder {
		ImageView gameLogoIv;
		TextView gameNameTv;
		TextView serverNameTv;
		TextView timeTv;
		TextView userNameTv;
		TextView lvTv;
		TextView roleNameTv;
	}

	
	
	/**
	 * 设置数据
	 * @param dataList
	 */
	public void setData(List<RoleInfo> dataList){
		// Replaces the list only; call notifyDataSetChanged afterwards so the visible rows redraw
		// with the new items.
		this.dataList = dataList;
	}

}
