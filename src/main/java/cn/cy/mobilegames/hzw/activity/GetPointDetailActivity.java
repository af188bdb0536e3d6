/*
 * Lists the user's point records. onCreate shows the loading view and requests the list with the
 * session token, and the network layer answers through onSuccess or onError. A good reply is
 * parsed from JSON into GetPointInfo objects and bound to the ListView through the adapter. Any
 * failure switches to the no-data state, whose text also works as a retry button. setViewVisible
 * maps three numeric states to the visibility of the list, the loading frame, the progress bar and
 * the no-data text.
 */
package cn.cy.mobilegames.hzw.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.cy.mobilegames.hzw.MarketAPI;
import cn.cy.mobilegames.hzw.R;
import cn.cy.mobilegames.hzw.adapter.GetPointDetailListAdapter;
import cn.cy.mobilegames.hzw.model.GetPointInfo;
import cn.cy.mobilegames.hzw.model.ListResult;
import cn.cy.mobilegames.hzw.util.LoadingDrawable;
import cn.cy.mobilegames.hzw.util.Utils;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * 获点明细Activity
 */
public class GetPointDetailActivity extends BaseActivity implements View.OnClickListener {

    private TextView navTitle;
    private ListView integralLv;
    private ImageView backBtn;
    private ImageView searchBtn;

    private FrameLayout loadView;
    private TextView mNoData;
    private ProgressBar mProgressBar;
    private LinearLayout titleLl;

    /**
     * Backing list shared with the adapter; it is filled once, when the adapter is first created.
     */
    private List<GetPointInfo> dataList = new ArrayList<GetPointInfo>();
    private GetPointDetailListAdapter adapter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_getpoint_detail);
        initView();
        // Sent after initView so the callbacks find their views already set.
        MarketAPI.getPointDetailList(this, this, mSession.getToken());
    }

    private void initView() {
        navTitle = (TextView) findViewById(R.id.title);
        navTitle.setText("获点明细");

        backBtn = (ImageView) findViewById(R.id.nav_left_btn);
        searchBtn = (ImageView) findViewById(R.id.nav_right_btn);
        // The right button is hidden here, so the rules page its click case opens is reached only
        // if the button is made visible again.
        searchBtn.setImageResource(R.drawable.my_help);
        searchBtn.setVisibility(View.GONE);

        mProgressBar = (ProgressBar) findViewById(R.id.progressbar);
        mProgressBar.setIndeterminateDrawable(new LoadingDrawable(activity));
        loadView = (FrameLayout) findViewById(R.id.loading);
        // Visible from the start, so progress shows until the first reply arrives.
        loadView.setVisibility(View.VISIBLE);
        mNoData = (TextView) findViewById(R.id.no_data);
        titleLl = (LinearLayout) findViewById(R.id.title_ll);
        mNoData.setText(R.string.current_no_data);
        integralLv = (ListView) findViewById(R.id.integral_lv);

        backBtn.setOnClickListener(this);
        searchBtn.setOnClickListener(this);
        mNoData.setOnClickListener(this);
    }

    @Override
    public void onSuccess(int method, Object obj) {

        switch (method) {

            case 125://获点明细

                if (obj != null && obj instanceof ListResult) {

                    ListResult result = (ListResult) obj;
                    if (result.status == 1) {
                        // If parsing gives null, the page falls to the no-data state.
                        List<GetPointInfo> integralInfoList = JSON.parseArray(result.list, GetPointInfo.class);

                        if (integralInfoList != null) {
                            // Only the first non-null list fills the adapter; a later reply keeps
                            // the existing rows and only switches visibility. An empty list still
                            // takes state 16, showing an empty list rather than the no-data text.
                            if (adapter == null) {
                                dataList.addAll(integralInfoList);
                                adapter = new GetPointDetailListAdapter(activity, dataList);
                                integralLv.setAdapter(adapter);
                            }

                            setViewVisible(16);
                        } else {
                            setViewVisible(19);
                        }

                    } else {
                        setViewVisible(19);
                    }

                } else {
                    setViewVisible(19);
                }
                break;
        }
    }

    @Override
    public void onError(int method, int statusCode) {

        // Only errors for request 125 change the view; other ids are ignored.
        switch (method) {

            case 125://获点明细
                setViewVisible(19);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.nav_left_btn:
                Utils.finish(this);
                break;

            case R.id.nav_right_btn:
                Bundle bundle = new Bundle();
                bundle.putString("title", "助点规则");
                bundle.putInt("type", 1);
                // Opens the common-problem page with type 1 and the rules title.
                Utils.toOtherClass(this, CommonProblemActivity.class, bundle);
                break;

            case R.id.no_data:
                // Retry: resends the same request, then switches to the loading state until a
                // callback moves it on.
                MarketAPI.getPointDetailList(this, this, mSession.getToken());
                setViewVisible(17);
                break;
        }
    }

    /**
     * Other numbers fall through with no change. State 16 sets only the list and the loading
     * frame, leaving the progress bar and no-data text as they were.
     */
    private void setViewVisible(int num) {

        switch (num) {
            case 16://展示列表数据
                integralLv.setVisibility(View.VISIBLE);
                loadView.setVisibility(View.GONE);
                break;

            case 17://正在获取网络数据
                integralLv.setVisibility(View.GONE);
                mNoData.setVisibility(View.GONE);
                mProgressBar.setVisibility(View.VISIBLE);
                loadView.setVisibility(View.VISIBLE);
                break;
            case 19://没有数据
                integralLv.setVisibility(View.GONE);
                mNoData.setVisibility(View.VISIBLE);
                mProgressBar.setVisibility(View.GONE);
                loadView.setVisibility(View.VISIBLE);
                break;
        }
    }
}
