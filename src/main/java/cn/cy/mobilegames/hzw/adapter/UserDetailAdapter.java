/*
 * Lists channel user records, each showing a game logo, game name, time, channel name and user
 * name. getView binds one ChannelUserInfo per row through a ViewHolder cached in the row's tag. It
 * loads the logo over the network with the Session's image loader and uses a default icon as
 * fallback. setData swaps the backing list, but rows change only after the caller notifies the
 * adapter.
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
import cn.cy.mobilegames.hzw.model.ChannelUserInfo;
import cn.cy.mobilegames.hzw.util.ImageLoaderUtil;
import cn.cy.mobilegames.hzw.util.Utils;

import java.util.List;

public class UserDetailAdapter extends BaseAdapter {

    private Context mContext;
    private List<ChannelUserInfo> dataList;
    private Session mSession;
    /**
     * Taken from the Session once in the constructor, so the Session passed in must be non-null.
     */
    private ImageLoaderUtil mImageLoaderUtil;

    public UserDetailAdapter(Context mContext, List<ChannelUserInfo> dataList, Session mSession) {
        this.mContext = mContext;
        this.dataList = dataList;
        this.mSession = mSession;
        mImageLoaderUtil = mSession.getImageLoaderUtil();
    }

    @Override
    public int getCount() {
        // Reads the list directly; a null list from the constructor or setData makes this throw.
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

        ViewHolder viewHolder = null;

        // Inflates and looks up child views only for a new row; a recycled row reuses the holder
        // in its tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_user_detail, null);
            viewHolder.gameLogoIv = (ImageView) convertView.findViewById(R.id.game_logo_iv);
            viewHolder.gameNameTv = (TextView) convertView.findViewById(R.id.game_name_tv);
            viewHolder.timeTv = (TextView) convertView.findViewById(R.id.time_tv);
            viewHolder.labourUnionNameTv = (TextView) convertView.findViewById(R.id.labour_union_name_tv);
            viewHolder.userNameTv = (TextView) convertView.findViewById(R.id.user_name_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ChannelUserInfo channelUserInfo = dataList.get(position);
        // The logo path and a fixed base address are passed to Utils.checkUrlContainHttp, and the
        // resulting address is loaded, with icon_default as the fallback resource.
        mImageLoaderUtil.setImageNetResource(viewHolder.gameLogoIv, Utils.checkUrlContainHttp("http://www.games-portal.example/", channelUserInfo.getLogo()), R.drawable.icon_default);
        viewHolder.gameNameTv.setText(channelUserInfo.getAppName());
        viewHolder.timeTv.setText(channelUserInfo.getAddtime());
        viewHolder.labourUnionNameTv.setText(channelUserInfo.getChannelName());
        viewHolder.userNameTv.setText(channelUserInfo.getUsername());
        return convertView;
    }

    private class ViewHolder {
        ImageView gameLogoIv;
        TextView gameNameTv;
        TextView timeTv;
        TextView labourUnionNameTv;
        TextView userNameTv;
    }

    /**
     * Replaces only the list reference; call notifyDataSetChanged afterwards so the list view asks
     * getCount and getView again.
     */
    public void setData(List<ChannelUserInfo> dataList) {
        this.dataList = dataList;
    }

}
