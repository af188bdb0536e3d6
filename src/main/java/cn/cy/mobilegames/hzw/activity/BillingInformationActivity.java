/*
 * Shows the user's settlement details: account type, account name, collection account and contact
 * address. onCreate sends one request with the session's user id, name and token, and the reply
 * for method 80 either fills the four fields or switches to a failure view. setViewVisible moves
 * the screen between loading (17), loaded (16) and failed (19) states, and tapping the no-data
 * view sends the request again.
 */
package cn.cy.mobilegames.hzw.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.cy.mobilegames.hzw.MarketAPI;
import cn.cy.mobilegames.hzw.R;
import cn.cy.mobilegames.hzw.util.LoadingDrawable;
import cn.cy.mobilegames.hzw.util.ToastUtil;
import cn.cy.mobilegames.hzw.util.Utils;

/**
 * 结算信息页面
 */

public class BillingInformationActivity extends BaseActivity implements View.OnClickListener{
    /**
     * The view fields are bound in initView; loadView, mProgressBar, mNoData and contentFl are
     * switched together by setViewVisible.
     */
    private ImageView backBtn;//返回
    private ImageView searchBtn;//搜索
    private TextView navTitle;// 标题
    private TextView accountTypeTv;//账户类型
    private TextView accountNameTv;//账户名称
    private TextView collectionAccountTv;//收款账户
    private TextView contactAddressTv;//联系地址
    private FrameLayout loadView;//加载框
    private LinearLayout contentFl;
    private ProgressBar mProgressBar;//加载中
    private TextView mNoData;//无数据
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_billing_information);
        initView();
        // Sent after initView so that the reply handlers find their views bound; this screen is
        // the listener for the reply.
        MarketAPI.getBillingInformation(this,this,mSession.getUserId(),mSession.getUserName(),mSession.getToken());
    }

    private void initView() {
        navTitle = (TextView) findViewById(R.id.title);
        navTitle.setText("结算信息");
        backBtn = (ImageView) findViewById(R.id.nav_left_btn);
        searchBtn = (ImageView) findViewById(R.id.nav_right_btn);
        searchBtn.setVisibility(View.GONE);
        mProgressBar = (ProgressBar) findViewById(R.id.progressbar);
        mProgressBar.setIndeterminateDrawable(new LoadingDrawable(activity));
        // The progress bar starts visible; the other views start as the layout sets them.
        mProgressBar.setVisibility(View.VISIBLE);
        loadView = (FrameLayout) findViewById(R.id.loading);
        mNoData = (TextView) findViewById(R.id.no_data);
        contentFl = (LinearLayout) findViewById(R.id.content_ll);

        accountTypeTv = (TextView) findViewById(R.id.account_type_tv);
        accountNameTv = (TextView) findViewById(R.id.account_name_tv);
        collectionAccountTv = (TextView) findViewById(R.id.collection_account_tv);
        contactAddressTv = (TextView) findViewById(R.id.contact_address_tv);

        backBtn.setOnClickListener(this);
        // The no-data view doubles as a retry button.
        mNoData.setOnClickListener(this);
    }

    @Override
    public void onSuccess(int method, Object obj) {
        switch (method) {
            case 80://结算信息
                // The reply must be a BillingInformation; anything else, null included, shows the
                // failed state and a no-data toast.
                if(obj!=null&&obj instanceof BillingInformation){
                    BillingInformation information= (BillingInformation) obj;
                    accountTypeTv.setText(information.getBanktype());
                    accountNameTv.setText(information.getFullname());
                    collectionAccountTv.setText(information.getAccount());
                    contactAddressTv.setText(information.getAddress());
                    // State 16 shows the content and hides the loading frame, but leaves mNoData
                    // and the progress bar as they were.
                    setViewVisible(16);
                }else{
                    setViewVisible(19);
                    ToastUtil.showLongToast(BillingInformationActivity.this,R.string.no_data);
                }
                break;
        }
    }

    @Override
    public void onError(int method, int statusCode) {
        // Only a failed method 80 request changes the screen; other method ids are ignored.
        switch (method) {
            case 80:
                setViewVisible(19);
                ToastUtil.showLongToast(BillingInformationActivity.this,R.string.no_data);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nav_left_btn://返回
                Utils.finish(this);
                break;
            case R.id.no_data://无数据
                // Sends the same request as onCreate and then shows the loading state until a
                // reply arrives.
                MarketAPI.getBillingInformation(this,this,mSession.getUserId(),mSession.getUserName(),mSession.getToken());
                setViewVisible(17);
                break;
        }
    }

    /**
     * 按钮状态（无数据加载情况）
     *
     * @param type
     */
    private void setViewVisible(int type) {
        // Any value other than 16, 17 or 19 changes nothing.
        switch (type) {
            case 17://数据加载中
                // Loading hides the content and the no-data view and shows the progress bar inside
                // the loading frame.
                contentFl.setVisibility(View.GONE);
                mNoData.setVisibility(View.GONE);
                mProgressBar.setVisibility(View.VISIBLE);
                loadView.setVisibility(View.VISIBLE);
                break;

            case 16://数据获取成功
                contentFl.setVisibility(View.VISIBLE);
                loadView.setVisibility(View.GONE);
                break;

            case 19://数据加载失败
                // Failure keeps the loading frame visible but swaps the progress bar for the
                // tappable no-data view.
                contentFl.setVisibility(View.GONE);
                mNoData.setVisibility(View.VISIBLE);
                mProgressBar.setVisibility(View.GONE);
                loadView.setVisibility(View.VISIBLE);
                break;
        }
    }
}
