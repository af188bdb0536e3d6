/*
 * Shows the logged-in user's recharge records as a list that loads further pages on pull-up.
 * requestData sends page number page with the session's user id, name and token and the current
 * time in seconds; onSuccess for method 129 appends the parsed RechargeRecordModel rows to data,
 * advances page and stores the server's page count in totalPage. setViewVisible switches between
 * list, spinner and no-data message, and every reply ends with listView.complete to reset the
 * pull-up state. Tapping the no-data message starts over from page 1.
 */
package cn.cy.mobilegames.hzw.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.cy.mobilegames.hzw.MarketAPI;
import cn.cy.mobilegames.hzw.R;
import cn.cy.mobilegames.hzw.adapter.RechargeRecordAdapter;
import cn.cy.mobilegames.hzw.model.ListResult;
import cn.cy.mobilegames.hzw.model.RechargeRecordModel;
import cn.cy.mobilegames.hzw.util.JsonMananger;
import cn.cy.mobilegames.hzw.util.LoadingDrawable;
import cn.cy.mobilegames.hzw.util.ToastUtil;
import cn.cy.mobilegames.hzw.widget.MyPullUpListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class RechargeRecordFragment extends BaseFragment implements Observer,
        View.OnClickListener{
    /**
     * The inflated root is kept across onCreateView calls, so the list, its data and the first
     * request are set up only once.
     */
    private View view;
    private Activity activity;
    private RechargeRecordAdapter mAdapter;
    private RechargeRecordFragment fragment;
    private List<RechargeRecordModel> data;
    private MyPullUpListView listView;
    /**
     * Next page to request; it moves on only after a successful reply.
     */
    private int page = 1;
    /**
     * Page count from the latest successful reply; it starts at 1 so page 1 passes the pull-up
     * check.
     */
    private int totalPage = 1;
    private ProgressBar mProgressBar;
    private TextView mNoData;
    private FrameLayout loadView;
    
    @Override
    public void onCreate(Bundle saveBundleState){
        super.onCreate(saveBundleState);
        activity = getActivity();
        fragment = this;
    }
    
    @SuppressLint("InflateParams")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // When onCreateView runs again, the cached view is reused; only the first call initializes
        // it and sends the first request.
        if(view == null){
            view = inflater.inflate(R.layout.fragment_recharge_record, null);
            initView(view);
            requestData();
        }
        // The cached view may still hang on an earlier container, and Android will not add a view
        // that already has a parent, so it is detached first.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }
    
    /**
     * 请求数据
     */
    private void requestData(){
        // The timestamp is in seconds, System.currentTimeMillis() divided by 1000.
        MarketAPI.getRechargeRecordList(activity,
                fragment,mSession.getUserId(), 
                mSession.getUserName(),
                mSession.getToken(),System.currentTimeMillis()/1000,page);
    }
    
    private void initView(View v) {
        data = new ArrayList<RechargeRecordModel>();
        listView = (MyPullUpListView) v.findViewById(R.id.listview);
        mProgressBar = (ProgressBar) view.findViewById(R.id.progressbar);
        mProgressBar.setIndeterminateDrawable(new LoadingDrawable(getActivity()));
        loadView = (FrameLayout) view.findViewById(R.id.loading);
        mNoData = (TextView) view.findViewById(R.id.no_data);
        mNoData.setText("暂无充值记录");
        loadView.setVisibility(View.VISIBLE);
        setViewVisible(17);
        mNoData.setOnClickListener(this);
        // Example: after page 1 succeeds with totalpage 3, page is 2; pull-ups then fetch pages 2
        // and 3, and once page is 4 the callback shows the no-more-data toast and completes
        // without a request.
        listView.setMyPullUpListViewCallBack(new MyPullUpListView.MyPullUpListViewCallBack(){
            @Override
            public void scrollBottomState() {
                if (page <= totalPage) {
                    requestData();
                } else {
                    ToastUtil.showLongToast(getActivity(),R.string.no_more_data);
                    listView.complete();
                }
            }
        });
    }
    
    private void setViewVisible(int num){
        switch (num) {
        case 16:
            listView.setVisibility(View.VISIBLE);
            loadView.setVisibility(View.GONE);
            break;
        case 17:
            listView.setVisibility(View.GONE);
            mNoData.setVisibility(View.GONE);
            mProgressBar.setVisibility(View.VISIBLE);
            loadView.setVisibility(View.VISIBLE);
            break;
        case 19:
            listView.setVisibility(View.GONE);
            mNoData.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.GONE);
            loadView.setVisibility(View.VISIBLE);
            break;
        default:
            break;
        }
    }
    
  
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    
    @Override
    public void update(Observable observable, Object data) {
    }

    @Override
    public void onSuccess(int method, Object obj) {
        switch (method) {
            case 129:
                // A null or non-ListResult reply shows the no-data message and resets the pull-up
                // state.
                if(obj == null || !(obj instanceof ListResult)){
                    setViewVisible(19);
                    listView.complete();
                    break;
                }
                ListResult result = (ListResult) obj;
                if (result.status == 1) {
                    // Every successful reply replaces totalPage, so the pull-up limit follows the
                    // server's latest count.
                    totalPage = result.totalpage;
                    List<RechargeRecordModel> list  = JsonMananger.jsonToList(result.list, RechargeRecordModel.class);
                    // The adapter is built once over the shared data list; later pages are added
                    // to that same list and announced with notifyDataSetChanged.
                    if (mAdapter == null) {
                        data.addAll(list);
                        mAdapter = new RechargeRecordAdapter(activity, data,
                                mSession, mLoaderUtil);
                        listView.setAdapter(mAdapter);
                    }else{
                       data.addAll(list);
                        mAdapter.notifyDataSetChanged();
                    }
                    page++;
                    setViewVisible(16);
                }else{
                    // Any status other than 1 shows the no-data message and leaves page unchanged.
                    setViewVisible(19);
                }
                listView.complete();
                break;

            default:
                break;
        }
    }

    @Override
    public void onError(int method, int statusCode) {
        // A failure for any method shows the no-data message and resets the pull-up state.
        setViewVisible(19);
        listView.complete();
        
    }

    @Override
    public void onClick(View view) {
        // Retry restarts from page 1 behind the spinner.
        switch (view.getId()) {
            case R.id.no_data:
                setViewVisible(17);
                page = 1;
                // reloading from the first page, drop the records already shown
                data.clear();
                requestData();
                break;

            default:
                break;
        }
    }
}
