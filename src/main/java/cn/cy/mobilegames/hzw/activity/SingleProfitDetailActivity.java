/*
 * Shows the details of one income or spending record. onCreate reads the "dtype" and "orderid"
 * extras and sends a request through MarketAPI with the session's user id and token, passing this
 * activity as the listener so the reply comes back to onSuccess or onError. A good reply is parsed
 * from JSON into ProfitDetailInfo and fills the title, amount, date and type label. Any other
 * outcome shows a message, and tapping that message sends the same request again. setViewVisible
 * switches between three screen states: content, loading and message.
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
import cn.cy.mobilegames.hzw.model.InfoAndContent;
import cn.cy.mobilegames.hzw.model.ProfitDetailInfo;
import cn.cy.mobilegames.hzw.util.LoadingDrawable;
import cn.cy.mobilegames.hzw.util.Utils;

import com.alibaba.fastjson.JSON;

public class SingleProfitDetailActivity extends BaseActivity implements
        View.OnClickListener {
    private TextView navTitle;
    private ImageView backBtn, searchBtn;
    private ProgressBar mProgressBar;
    private TextView mNoData, typeValueTv, amountTv, typeTv, timeTv, orderNumberTv, payAccountTv;
    private FrameLayout loadView;

    private LinearLayout contenLl;

    /**
     * Both come from the launching intent and are kept so a retry in onClick can resend the same
     * request and onSuccess can choose the type label.
     */
    private String dType, orderId;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_profit_detail);
        initView();
        // A missing extra leaves dType null; neither label branch in onSuccess then matches, and
        // typeTv keeps its layout text.
        dType = getIntent().getStringExtra("dtype");
        orderId = getIntent().getStringExtra("orderid");
        // initView runs first, so every view field is set before a reply handler touches it.
        MarketAPI.getSingleProfitDetail(this, this, mSession.getUserId(), dType, orderId, mSession.getToken());
    }

    private void initView() {
        navTitle = (TextView) findViewById(R.id.title);
        navTitle.setText("明细");
        backBtn = (ImageView) findViewById(R.id.nav_left_btn);
        searchBtn = (ImageView) findViewById(R.id.nav_right_btn);
        searchBtn.setVisibility(View.GONE);
        mProgressBar = (ProgressBar) findViewById(R.id.progressbar);
        mProgressBar.setIndeterminateDrawable(new LoadingDrawable(activity));
        loadView = (FrameLayout) findViewById(R.id.loading);
        mNoData = (TextView) findViewById(R.id.no_data);
        contenLl = (LinearLayout) findViewById(R.id.content_ll);
        // The loading frame starts visible, so the screen shows loading until a reply switches the
        // state.
        loadView.setVisibility(View.VISIBLE);
        typeValueTv = (TextView) findViewById(R.id.type_value_tv);
        amountTv = (TextView) findViewById(R.id.amount_tv);
        typeTv = (TextView) findViewById(R.id.type_tv);
        timeTv = (TextView) findViewById(R.id.time_tv);
        orderNumberTv = (TextView) findViewById(R.id.order_number_tv);
        payAccountTv = (TextView) findViewById(R.id.pay_account_tv);
        backBtn.setOnClickListener(this);
        // The message text also serves as the retry button.
        mNoData.setOnClickListener(this);
    }

    @Override
    public void onSuccess(int method, Object obj) {
        InfoAndContent infoAndContent;
        switch (method) {
            // Only replies tagged 104 are handled; any other method code is ignored.
            case 104:
                if (obj != null && obj instanceof InfoAndContent) {
                    infoAndContent = (InfoAndContent) obj;
                    // Only status 1 is treated as success; every other status shows the "current
                    // no data" message.
                    if (infoAndContent.status == 1) {
                        ProfitDetailInfo profitDetailInfo = JSON.parseObject(infoAndContent.content, ProfitDetailInfo.class);
                        typeValueTv.setText(profitDetailInfo.getTitle());
                        amountTv.setText(profitDetailInfo.getPaymoney());
                        // The label comes from the dType the screen was opened with, not from the
                        // reply: "income" gives the income string, "spending" gives the
                        // expenditure string, and any other value leaves typeTv unchanged.
                        if ("income".equals(dType)) {
                            typeTv.setText(R.string.income);
                        } else if ("spending".equals(dType)) {
                            typeTv.setText(R.string.expenditure);
                        }
                        timeTv.setText(profitDetailInfo.getDateline());
                        // State 16 reveals the content and hides the whole loading frame.
                        setViewVisible(16);

                    } else {
                        mNoData.setText(R.string.current_no_data);
                        setViewVisible(19);
                    }
                } else {
                    mNoData.setText(R.string.current_no_data);
                    setViewVisible(19);
                }

                break;
        }

    }

    @Override
    public void onError(int method, int statusCode) {
        switch (method) {
            case 104:
                // Errors show R.string.no_data, which is a different string from the one used for
                // an empty or failed reply in onSuccess.
                mNoData.setText(R.string.no_data);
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
            case R.id.no_data:
                // Resends with the same dType and orderId, then switches to state 17 so the
                // spinner shows while waiting.
                MarketAPI.getSingleProfitDetail(this, this, mSession.getUserId(), dType, orderId, mSession.getToken());
                setViewVisible(17);
                break;
            default:
                break;
        }
    }


    /**
     * 16 shows the content, 17 shows the spinner, and 19 shows the message; any other number
     * leaves every view as it is.
     */
    private void setViewVisible(int num) {
        switch (num) {
            case 16:
                contenLl.setVisibility(View.VISIBLE);
                loadView.setVisibility(View.GONE);
                break;
            case 17:
                contenLl.setVisibility(View.GONE);
                mNoData.setVisibility(View.GONE);
                mProgressBar.setVisibility(View.VISIBLE);
                loadView.setVisibility(View.VISIBLE);
                break;
            // The message is shown inside the still-visible loading frame with the spinner hidden,
            // so the same frame serves both loading and failure.
            case 19:
                contenLl.setVisibility(View.GONE);
                mNoData.setVisibility(View.VISIBLE);
                mProgressBar.setVisibility(View.GONE);
                loadView.setVisibility(View.VISIBLE);
                break;
            default:
        }
    }


}
