/*
 * Shows one user's income or spending records and opens a record's detail screen when it is
 * tapped. The "option" argument picks the list: it is sent with the session's user id and token in
 * MarketAPI.profitDetailList, and it also sets the detail type passed on a tap. The reply for
 * method 103 is parsed from JSON into ProfitDetailInfo objects and shown through
 * ProfitDetailListAdapter, while setViewVisible switches between the list, a loading spinner and a
 * no-data message. Tapping that message sends the request again.
 */
package cn.cy.mobilegames.hzw.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.cy.mobilegames.hzw.MarketAPI;
import cn.cy.mobilegames.hzw.R;
import cn.cy.mobilegames.hzw.activity.SingleProfitDetailActivity;
import cn.cy.mobilegames.hzw.adapter.ProfitDetailListAdapter;
import cn.cy.mobilegames.hzw.model.InfoAndContent;
import cn.cy.mobilegames.hzw.model.ProfitDetailInfo;
import cn.cy.mobilegames.hzw.util.LoadingDrawable;
import cn.cy.mobilegames.hzw.util.ToastUtil;
import cn.cy.mobilegames.hzw.util.Utils;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * 获取收益/支出明细列表实例
 */
public class ProfitDetailListFragment extends BaseFragment implements View.OnClickListener {
    
    /**
     * ListView  用于显示所有记录
     */
    private ListView consumeDetailsLv;
    
    /**
     * ProfitDetailListAdapter 对应的adapter
     */
    private ProfitDetailListAdapter adapter;
    
    /**
     * 加载view  显示“暂无信息”的布局
     */
    private FrameLayout loadView;
    private TextView mNoData;
    private ProgressBar mProgressBar;
    
    /**
     * 返回的所有明细记录的ProfitDetailInfo对象填充到List中
     */
    private List<ProfitDetailInfo> profitDetailInfos;
    
    /**
     * 获得某种支出或收益明细
     */
    private String option;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_consume_details, null);
        initView(contentView);
        return contentView;
    }
    
    /**
     * 初始化页面view并设置监听器
     */
    private void initView(View v){
        // The loading frame is made visible before any data arrives; the list is only shown once
        // setViewVisible(16) runs.
        mProgressBar = (ProgressBar) v.findViewById(R.id.progressbar);
        mProgressBar.setIndeterminateDrawable(new LoadingDrawable(getActivity()));
        loadView = (FrameLayout) v.findViewById(R.id.loading);
        mNoData = (TextView) v.findViewById(R.id.no_data);
        loadView.setVisibility(View.VISIBLE);
        consumeDetailsLv = (ListView) v.findViewById(R.id.consume_details_lv);
        mNoData.setOnClickListener(this);
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Expects the fragment to have been created with arguments holding "option"; the first
        // request is sent here, after the activity exists.
        option = getArguments().getString("option");
        MarketAPI.profitDetailList(getActivity(), this, option, mSession.getUserId(), mSession.getToken());
        
        /**
         * 列表点击事件
         */
        consumeDetailsLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                long id) {
                // The position indexes profitDetailInfos directly, which lines up because the
                // adapter is built from that same list and the list is shown only after a
                // non-empty reply.
                String orderId =  profitDetailInfos.get(position).getId();
                // "list" opens the record as income and "spending" as spending, both by order id;
                // any other option ignores the tap.
                if("list".equals(option)){
                    /*收益明细详情*/
                    Bundle bundle = new Bundle();
                    bundle.putString("dtype", "income");
                    bundle.putString("orderid", orderId);
                    Utils.toOtherClass(getActivity(), SingleProfitDetailActivity.class, bundle);
                }else if("spending".equals(option)){
                    /*支出详情*/
                    Bundle bundle = new Bundle();
                    bundle.putString("dtype", "spending");
                    bundle.putString("orderid", orderId);
                    Utils.toOtherClass(getActivity(), SingleProfitDetailActivity.class, bundle);
                }
                
            }
        });
    }

    @Override
    public void onSuccess(int method, Object obj) {
        // Only method 103 is handled; replies for other methods are ignored.
        switch (method) {
            case 103:
                if (obj != null && obj instanceof InfoAndContent) {
                    InfoAndContent result = (InfoAndContent) obj;
                    // Only status 1 counts as success; any other status, like a null or foreign
                    // reply, ends in the same no-data state.
                    if (result.status == 1) {
                        // JSON.parseArray may return null for empty content; null or an empty
                        // array falls through to the no-data state.
                        profitDetailInfos = JSON.parseArray(result.content, ProfitDetailInfo.class);
                        if(profitDetailInfos != null && profitDetailInfos.size() > 0){
                            // Each successful reply builds a new adapter, so a retry shows the
                            // fresh list instead of appending to the old one.
                            adapter = new ProfitDetailListAdapter(getActivity(), profitDetailInfos);
                            consumeDetailsLv.setAdapter(adapter);
                            setViewVisible(16);
                        }else{
                            mNoData.setText(R.string.current_no_data);
                            setViewVisible(19);
                        }
                    } else {
                        mNoData.setText(R.string.current_no_data);
                        setViewVisible(19);
                    }
                } else {
                    mNoData.setText(R.string.current_no_data);
                    setViewVisible(19);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onError(int method, int statusCode) {
        switch (method) {
            case 103:
                // Errors use the no_data string rather than current_no_data and also show it as a
                // long toast.
                mNoData.setText(R.string.no_data);
                setViewVisible(19);
                ToastUtil.showLongToast(getActivity(), R.string.no_data);
                break;

            default:
                break;
        }
    }

    /**
     * 根据不同时刻加载数据状态改变view
     */
    private void setViewVisible(int num){
        // 16 shows the list and hides the loading frame; 17 shows the frame with the spinner; 19
        // shows the frame with the no-data text; other values change nothing. Both 17 and 19 hide
        // the list.
        switch (num) {
            case 16:
                consumeDetailsLv.setVisibility(View.VISIBLE);
                loadView.setVisibility(View.GONE);
                break;
            case 17:
                consumeDetailsLv.setVisibility(View.GONE);
                mNoData.setVisibility(View.GONE);
                mProgressBar.setVisibility(View.VISIBLE);
                loadView.setVisibility(View.VISIBLE);
                break;
            case 19:
                consumeDetailsLv.setVisibility(View.GONE);
                mNoData.setVisibility(View.VISIBLE);
                mProgressBar.setVisibility(View.GONE);
                loadView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.no_data:
                // Sends the same request again, then shows the spinner until onSuccess or onError
                // changes the state.
                MarketAPI.profitDetailList(getActivity(), this, option, mSession.getUserId(), mSession.getToken());
                setViewVisible(17);
                break;
        }
    }

}
