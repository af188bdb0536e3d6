/*
 * Feeds a dropdown list from one of two model lists, chosen by a type flag. The constructor used
 * decides which list is set, and every item method branches on the same flag, so flag and
 * populated list must agree. getView recycles rows through a ViewHolder tag and shows either the
 * name or the platform text.
 */
package cn.cy.mobilegames.hzw.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cy.mobilegames.hzw.R;
import cn.cy.mobilegames.hzw.model.PlatformModel;
import cn.cy.mobilegames.hzw.model.RechargeGameModel;

import java.util.List;

/**
 * 下拉框的适配器
 */
public class DropGameAdapter extends BaseAdapter {

    /**
     * Defaults to 0, so the two-argument constructor leaves the platform branch active; only 1
     * selects the recharge-game list.
     */
    private int type = 0;
    private List<RechargeGameModel> mObjects1;
    private List<PlatformModel> mObjects2;
    private LayoutInflater mInflater;

    public DropGameAdapter(Context context, List<PlatformModel> objects) {
        mObjects2 = objects;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public DropGameAdapter(Context context, List<RechargeGameModel> objects, int type) {
        mObjects1 = objects;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.type = type;
    }

    @Override
    public int getCount() {
        return type == 1 ? mObjects1.size() : mObjects2.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the model's toString text, not the model, while getView displays getName or
        // getPlatform instead.
        return type == 1 ? mObjects1.get(position).toString() : mObjects2.get(position).toString();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public static class ViewHolder {
        public TextView mTextView;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        // A row is inflated and its TextView cached in the tag only when no recycled view is
        // given; recycled rows reuse that holder without another findViewById.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.spiner_window_list, null);
            viewHolder = new ViewHolder();
            viewHolder.mTextView = (TextView) convertView.findViewById(R.id.tv_value);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (type == 1) {
            viewHolder.mTextView.setText(mObjects1.get(position).getName());
        } else {
            viewHolder.mTextView.setText(mObjects2.get(position).getPlatform());
        }
        return convertView;
    }

    public interface IOnItemSelectListener {
        void onItemClick(int pos);
    }
}
