/*
 * Shows promotion channels, one row per PromotionChannelsInfo, with name, id, cooperation type and
 * status, plus three buttons. Each button carries its row position as a tag and uses this adapter
 * as its click listener. onClick reads the tag back, looks up that row's channel id and starts the
 * matching screen with it under the key "cid". The context must be an Activity, because onClick
 * casts it before starting another screen. setData swaps the list that getCount, getView and
 * onClick all read.
 */
package cn.cy.mobilegames.hzw.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import cn.cy.mobilegames.hzw.R;
import cn.cy.mobilegames.hzw.activity.ApplicationGameActivity;
import cn.cy.mobilegames.hzw.activity.MyGameActivity;
import cn.cy.mobilegames.hzw.activity.NewlyAddedPromotionChannelsActivity;
import cn.cy.mobilegames.hzw.model.PromotionChannelsInfo;
import cn.cy.mobilegames.hzw.util.Utils;

import java.util.List;

/**
 * 我要推广-推广渠道列表适配器
 * 
 */
public class PromotionChannelsAdapter extends BaseAdapter implements
    View.OnClickListener {

  /**
   * A clicked button's tagged position is used as an index into this list, so the list must still
   * hold that position when the click arrives.
   */
  private List<PromotionChannelsInfo> dataList;
  private Context mContext;

  public PromotionChannelsAdapter(Context context,
      List<PromotionChannelsInfo> dataList) {
    mContext = context;
    this.dataList = dataList;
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
    if (convertView == null) {
      holder = new ViewHolder();
      convertView = View.inflate(mContext, R.layout.item_promotion_channels,
          null);
      holder.channelNameTv = (TextView) convertView
          .findViewById(R.id.channel_name_tv);
      holder.channelIdTv = (TextView) convertView
          .findViewById(R.id.channel_id_tv);
      holder.cooperationModelTv = (TextView) convertView
          .findViewById(R.id.cooperation_model_tv);
      holder.cooperationStateTv = (TextView) convertView
          .findViewById(R.id.cooperation_state_tv);
      holder.incomeTv = (TextView) convertView.findViewById(R.id.income_tv);
      holder.applicationGameBtn = (Button) convertView
          .findViewById(R.id.application_game_btn);
      holder.promotionGameBtn = (Button) convertView
          .findViewById(R.id.promotion_game_btn);
      holder.modifyBtn = (Button) convertView.findViewById(R.id.modify_btn);

      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }
    PromotionChannelsInfo info = dataList.get(position);
    holder.channelNameTv.setText(info.getName());
    holder.channelIdTv.setText(info.getId());
    holder.cooperationModelTv.setText(info.getCheckType());
    holder.cooperationStateTv.setText(info.getStatus());
    // Tags are reset on every bind because a recycled row keeps buttons from an earlier position.
    // Without this, a click would act on the row that view showed before.
    holder.applicationGameBtn.setTag(position);
    holder.promotionGameBtn.setTag(position);
    holder.modifyBtn.setTag(position);
    // One listener serves all three buttons; onClick tells them apart by view id.
    holder.applicationGameBtn.setOnClickListener(this);
    holder.promotionGameBtn.setOnClickListener(this);
    holder.modifyBtn.setOnClickListener(this);

    return convertView;
  }

  private class ViewHolder {
    TextView channelNameTv;
    TextView channelIdTv;
    TextView cooperationModelTv;
    TextView cooperationStateTv;
    TextView incomeTv;
    Button applicationGameBtn;
    Button promotionGameBtn;
    Button modifyBtn;
  }

  @Override
  public void onClick(View v) {
    // Each case builds a new Bundle holding the clicked row's channel id as "cid"; only the target
    // activity differs between the three cases.
    switch (v.getId()) {
    case R.id.application_game_btn:// 申请游戏
      Bundle applicationBundle = new Bundle();
      applicationBundle.putString("cid", dataList.get((int) v.getTag())
          .getId());
      Utils.toOtherClass((Activity) mContext,
          ApplicationGameActivity.class, applicationBundle);
      break;
    case R.id.promotion_game_btn:// 推广游戏
    	Bundle promotionBundle = new Bundle();
    	promotionBundle.putString("cid", dataList.get((int) v.getTag())
    			.getId());
        Utils.toOtherClass((Activity) mContext,
            MyGameActivity.class, promotionBundle);
      break;
    case R.id.modify_btn:// 修改
      Bundle modifyBundle = new Bundle();
      modifyBundle.putString("cid", dataList.get((int) v.getTag()).getId());
      Utils.toOtherClass((Activity) mContext,
          NewlyAddedPromotionChannelsActivity.class, modifyBundle);
      break;
    // A view without one of the three button ids does nothing.
    default:
      break;
    }
  }

  /**
   * 设置数据
   * 
   * @param dataList
   */
  public void setData(List<PromotionChannelsInfo> dataList) {
    // The new list is read only from the next getView or click. Callers need notifyDataSetChanged
    // for the visible rows to redraw.
    this.dataList = dataList;
  }
}
