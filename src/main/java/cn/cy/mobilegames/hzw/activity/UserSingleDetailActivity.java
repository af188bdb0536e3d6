/*
 * Shows one user's registration, login, channel, source game and device fields, looked up by the
 * "uid" extra passed from the list screen. onCreate builds the views, reads the uid and requests
 * the record with the session's user id, name and token. onSuccess parses the JSON into
 * ChannelUserInfo and fills the table, and setView switches among the scrolling content, a spinner
 * and a no-data message. Tapping that message repeats the same request.
 */
package cn.cy.mobilegames.hzw.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TableRow;
import android.widget.TextView;

import cn.cy.mobilegames.hzw.MarketAPI;
import cn.cy.mobilegames.hzw.R;
import cn.cy.mobilegames.hzw.model.ChannelUserInfo;
import cn.cy.mobilegames.hzw.model.InfoAndContent;
import cn.cy.mobilegames.hzw.util.LoadingDrawable;
import cn.cy.mobilegames.hzw.util.ToastUtil;
import cn.cy.mobilegames.hzw.util.Utils;

import com.alibaba.fastjson.JSON;

public class UserSingleDetailActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backBtn, searchBtn;
    private TextView navTitle, siftingsTv, registrationTimeTv, registerIpTv, lastLoginTimeTv,
            loginIpTv, promotionChannelsTv, channelIDTv, sourceGameTv, imeiTv, imsiTv, userIdTv, userNameTv, mNoData;
    private ProgressBar mProgressBar;
    private FrameLayout loadView;
    private TableRow registerIpRow, imeiIpRow, imsiRow;
    private ScrollView contentSv;
    /**
     * Kept in a field so a retry from the no-data text asks for the same user.
     */
    private String uid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_single_detail);
        initView();
        // Read after initView because only the request needs it; a missing extra leaves it null
        // and the request is still sent.
        uid = getIntent().getStringExtra("uid");
        MarketAPI.getUserDetail(this, this, mSession.getUserId(), mSession.getUserName(), uid, mSession.getToken());
    }

    private void initView() {
        navTitle = (TextView) findViewById(R.id.title);
        navTitle.setText("用户详情");
        backBtn = (ImageView) findViewById(R.id.nav_left_btn);
        searchBtn = (ImageView) findViewById(R.id.nav_right_btn);
        searchBtn.setVisibility(View.GONE);
        siftingsTv = (TextView) findViewById(R.id.select_all);
        siftingsTv.setVisibility(View.GONE);
        registrationTimeTv = (TextView) findViewById(R.id.registration_time_tv);
        registerIpTv = (TextView) findViewById(R.id.register_ip_tv);
        lastLoginTimeTv = (TextView) findViewById(R.id.last_login_time_tv);
        loginIpTv = (TextView) findViewById(R.id.login_ip_tv);
        promotionChannelsTv = (TextView) findViewById(R.id.promotion_channels_tv);
        channelIDTv = (TextView) findViewById(R.id.channel_ID_tv);
        sourceGameTv = (TextView) findViewById(R.id.source_game_tv);
        imeiTv = (TextView) findViewById(R.id.imei_tv);
        imsiTv = (TextView) findViewById(R.id.imsi_tv);
        userIdTv = (TextView) findViewById(R.id.user_id_tv);
        userNameTv = (TextView) findViewById(R.id.user_name_tv);
        registerIpRow = (TableRow) findViewById(R.id.register_ip_row);
        imeiIpRow = (TableRow) findViewById(R.id.imei_ip_row);
        imsiRow = (TableRow) findViewById(R.id.imsi_row);
        contentSv = (ScrollView) findViewById(R.id.content_sv);
        mProgressBar = (ProgressBar) findViewById(R.id.progressbar);
        mProgressBar.setIndeterminateDrawable(new LoadingDrawable(activity));
        mProgressBar.setVisibility(View.VISIBLE);
        loadView = (FrameLayout) findViewById(R.id.loading);
        mNoData = (TextView) findViewById(R.id.no_data);
        // The loading state is shown from the start, before the request goes out.
        loadView.setVisibility(View.VISIBLE);
        backBtn.setOnClickListener(this);
        siftingsTv.setOnClickListener(this);
        mNoData.setOnClickListener(this);
    }

    @Override
    public void onSuccess(int method, Object obj) {
        switch (method) {
            // single user detail request
            case 87:
                if (obj != null && obj instanceof InfoAndContent) {
                    InfoAndContent infoAndContent = (InfoAndContent) obj;
                    if (infoAndContent.status == 1) {
                        // Here the content is a single JSON object, not an array as on the list
                        // screen.
                        ChannelUserInfo channelUserInfo = JSON.parseObject(infoAndContent.content, ChannelUserInfo.class);
                        registrationTimeTv.setText(channelUserInfo.getAddtime());
                        // The register IP, IMEI and IMSI rows are hidden when their value is null
                        // or empty; every other field is set as given, even if blank.
                        if (TextUtils.isEmpty(channelUserInfo.getRegip())) {
                            registerIpRow.setVisibility(View.GONE);
                        } else {
                            registerIpTv.setText(channelUserInfo.getRegip());
                        }
                        lastLoginTimeTv.setText(channelUserInfo.getLastlogin());
                        loginIpTv.setText(channelUserInfo.getLastip());
                        promotionChannelsTv.setText(channelUserInfo.getChannelName());
                        channelIDTv.setText(channelUserInfo.getChannelId());
                        sourceGameTv.setText(channelUserInfo.getAppName());
                        if (TextUtils.isEmpty(channelUserInfo.getImei())) {
                            imeiIpRow.setVisibility(View.GONE);
                        } else {
                            imeiTv.setText(channelUserInfo.getImei());
                        }
                        if (TextUtils.isEmpty(channelUserInfo.getImsi())) {
                            imsiRow.setVisibility(View.GONE);
                        } else {
                            imsiTv.setText(channelUserInfo.getImsi());
                        }
                        userIdTv.setText(channelUserInfo.getUid());
                        userNameTv.setText(channelUserInfo.getUsername());
                        setView(16);
                    } else {
                        // A status other than 1 and a missing or wrongly typed result both end in
                        // the no-data view, where a tap retries.
                        setView(19);
                    }
                } else {
                    setView(19);
                }
                break;
        }
    }

    @Override
    public void onError(int method, int statusCode) {
        switch (method) {
            case 87:
                // Only this error path shows a toast; the no-data cases in onSuccess are silent.
                ToastUtil.showLongToast(this, R.string.no_data);
                setView(19);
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
                // The spinner is shown before the request is sent, which hides the no-data text so
                // it cannot be tapped again while waiting.
                setView(17);
                MarketAPI.getUserDetail(this, this, mSession.getUserId(), mSession.getUserName(), uid, mSession.getToken());
                break;
        }
    }

    /**
     * Uses the same codes as the list screen, and any other value does nothing. Row visibility set
     * in onSuccess is never reset here, so a row hidden once stays hidden after a retry.
     */
    private void setView(int code) {
        switch (code) {
            // show content
            case 16:
                mProgressBar.setVisibility(View.GONE);
                loadView.setVisibility(View.GONE);
                contentSv.setVisibility(View.VISIBLE);
                break;
            // loading
            case 17:
                contentSv.setVisibility(View.GONE);
                mNoData.setVisibility(View.GONE);
                mProgressBar.setVisibility(View.VISIBLE);
                loadView.setVisibility(View.VISIBLE);
                break;
            // no data
            case 19:
                contentSv.setVisibility(View.GONE);
                mProgressBar.setVisibility(View.GONE);
                mNoData.setVisibility(View.VISIBLE);
                loadView.setVisibility(View.VISIBLE);
                break;
        }
    }
}
