/*
 * Shows a paged, searchable list of users for the logged-in session and opens a per-user detail
 * screen when a row is tapped. onCreate builds the views, wires row taps, then requests page 1.
 * onSuccess appends each returned page to channelUserInfos, the same list the adapter shows, and
 * advances nextPage; the pull-up callback keeps requesting pages until nextPage passes totalPage.
 * The search button restarts paging from page 1 with the typed text, and setView swaps among the
 * list, a spinner and a no-data message. The back button and hardware back first close the search
 * bar when isSearch is set.
 */
package cn.cy.mobilegames.hzw.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cy.mobilegames.hzw.MarketAPI;
import cn.cy.mobilegames.hzw.R;
import cn.cy.mobilegames.hzw.adapter.UserDetailAdapter;
import cn.cy.mobilegames.hzw.model.ChannelUserInfo;
import cn.cy.mobilegames.hzw.model.InfoAndContent;
import cn.cy.mobilegames.hzw.util.LoadingDrawable;
import cn.cy.mobilegames.hzw.util.ToastUtil;
import cn.cy.mobilegames.hzw.util.Utils;
import cn.cy.mobilegames.hzw.widget.MyPullUpListView;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

public class UserDetailActivity extends BaseActivity implements View.OnClickListener {
    private TextView navTitle;
    private ImageView backBtn;
    private TextView seachTv;
    private TextView mNoData;
    private MyPullUpListView userDetailLv;
    private UserDetailAdapter adapter;
    /**
     * Accumulates every loaded page in order; the adapter is built on this same list, and row
     * positions index straight into it.
     */
    private List<ChannelUserInfo> channelUserInfos = new ArrayList<ChannelUserInfo>();
    private ImageView searchClearBtn;
    private ProgressBar mProgressBar;
    private FrameLayout loadView;
    private EditText searchEt;
    private RelativeLayout searchEtLayout;
    private Button searchOpBtn;
    private RelativeLayout searchImgLayout;
    /**
     * True while the search bar is shown; both back paths close the bar instead of leaving the
     * screen.
     */
    private boolean isSearch = false;
    /**
     * Sent with every list request, including pull-up page loads, so later pages keep the same
     * filter; it changes only when the search button is pressed.
     */
    private String searchContent = "";
    /**
     * nextPage is the page the next request asks for and is bumped after each response that leaves
     * the list non-empty; totalPage comes from the latest response and bounds pull-up loading.
     */
    private int nextPage = 1, totalPage = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promotion_channels);
        initView();
        initData();
        // Initial request for page 1 with an empty filter; the reply arrives in onSuccess or
        // onError under method 86.
        MarketAPI.getUserDetailList(this, this, mSession.getUserId(), mSession.getUserName(), searchContent, nextPage, mSession.getToken());
    }

    @Override
    public void onBackPressed() {
        if (isSearch) {
            hideSearch();
        } else {
            super.onBackPressed();
        }
    }
    private void initData() {
        userDetailLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // The position maps directly into channelUserInfos because the adapter shows that
                // list in order; the chosen uid is what the detail screen requests.
                bundle.putString("uid", channelUserInfos.get(position).getUid());
                Utils.toOtherClass(UserDetailActivity.this, UserSingleDetailActivity.class, bundle);
            }
        });
    }

    private void initView() {
        navTitle = (TextView) findViewById(R.id.title);
        navTitle.setText("用户明细");
        backBtn = (ImageView) findViewById(R.id.nav_left_btn);
        ImageView searchBtn = (ImageView) findViewById(R.id.nav_right_btn);
        searchBtn.setVisibility(View.GONE);
        seachTv = (TextView) findViewById(R.id.select_all);
        seachTv.setText(R.string.siftings);
        seachTv.setVisibility(View.VISIBLE);
        searchEt = (EditText) findViewById(R.id.search_et);
        searchEt.addTextChangedListener(watcher);
        searchClearBtn = (ImageView) findViewById(R.id.search_clear);
        searchEtLayout = (RelativeLayout) findViewById(R.id.search_et_layout);
        searchOpBtn = (Button) findViewById(R.id.search_btn);
        searchOpBtn.setVisibility(View.GONE);
        searchImgLayout = (RelativeLayout) findViewById(R.id.nav_right_view);
        searchImgLayout.setVisibility(View.VISIBLE);
        mProgressBar = (ProgressBar) findViewById(R.id.progressbar);
        // The spinner and its container start visible, so the screen shows loading until the first
        // reply calls setView.
        mProgressBar.setIndeterminateDrawable(new LoadingDrawable(activity));
        mProgressBar.setVisibility(View.VISIBLE);
        loadView = (FrameLayout) findViewById(R.id.loading);
        mNoData = (TextView) findViewById(R.id.no_data);
        loadView.setVisibility(View.VISIBLE);
        userDetailLv = (MyPullUpListView) findViewById(R.id.promotion_channels_lv);
        backBtn.setOnClickListener(this);
        searchOpBtn.setOnClickListener(this);
        searchClearBtn.setOnClickListener(this);
        seachTv.setOnClickListener(this);
        // Tapping the no-data text sends the list request again.
        mNoData.setOnClickListener(this);
    }

    @Override
    public void onSuccess(int method, Object obj) {
        switch (method) {
            // user detail list request
            case 86:
                if (obj != null && obj instanceof InfoAndContent) {
                    InfoAndContent infoAndContent = (InfoAndContent) obj;
                    if (infoAndContent.status == 1) {
                        // The new page is appended rather than replacing earlier ones; a new
                        // search empties the list before its request, so results from different
                        // filters do not mix.
                        List<ChannelUserInfo> channelUserInfoList = JSON.parseArray(infoAndContent.content, ChannelUserInfo.class);
                        channelUserInfos.addAll(channelUserInfoList);
                        totalPage = infoAndContent.getTotalPage();
                        if (null != channelUserInfos && channelUserInfos.size() > 0) {
                            // The adapter and the pull-up callback are created once, on the first
                            // non-empty reply; later pages only refresh the existing adapter with
                            // the grown list.
                            if (null == adapter) {
                                adapter = new UserDetailAdapter(this, channelUserInfos, mSession);
                                userDetailLv.setAdapter(adapter);
                                userDetailLv.setMyPullUpListViewCallBack(new MyPullUpListView.MyPullUpListViewCallBack() {
                                    @Override
                                    public void scrollBottomState() {
                                        // Example: with totalPage 3, pages 1 to 3 are fetched as
                                        // nextPage moves to 2, 3 and 4; once it is 4, a scroll to
                                        // the bottom shows the no-more-data toast and ends the
                                        // pull-up state instead of requesting.
                                        if (nextPage <= totalPage) {
                                            MarketAPI.getUserDetailList(UserDetailActivity.this, UserDetailActivity.this, mSession.getUserId(), mSession.getUserName(), searchContent, nextPage, mSession.getToken());
                                        } else {
                                            ToastUtil.showLongToast(UserDetailActivity.this, R.string.no_more_data);
                                            userDetailLv.complete();
                                        }
                                    }
                                });
                            } else {
                                adapter.setData(channelUserInfos);
                                adapter.notifyDataSetChanged();
                            }
                            // Runs only when the accumulated list is non-empty, so an empty first
                            // reply leaves the page number unchanged for a retry.
                            nextPage++;
                            setView(16);
                        } else {
                            mNoData.setText(R.string.current_no_data);
                            setView(19);
                        }
                    } else {
                        mNoData.setText(R.string.current_no_data);
                        setView(19);
                    }
                } else {
                    mNoData.setText(R.string.no_data);
                    setView(19);
                }
                // Ends the list's pull-up loading state on every outcome, so a later scroll to the
                // bottom can trigger the next page.
                userDetailLv.complete();
                break;
        }
    }

    @Override
    public void onError(int method, int statusCode) {
        switch (method) {
            case 86:
                mNoData.setText(R.string.no_data);
                setView(19);
                userDetailLv.complete();
                break;

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_btn:
                // Starts a new search: the filter is taken from the box, paging is reset and old
                // rows are dropped before the request is sent.
                searchContent = searchEt.getText().toString();
                nextPage = 1;
                channelUserInfos.clear();
                MarketAPI.getUserDetailList(this, this, mSession.getUserId(), mSession.getUserName(), searchContent, nextPage, mSession.getToken());
                setView(17);
                break;
            case R.id.search_clear:
                // No break here: after the box is cleared, control falls into the no_data case and
                // sends a request with the current searchContent and nextPage.
                clearSearchWd();
            case R.id.no_data:
                MarketAPI.getUserDetailList(this, this, mSession.getUserId(), mSession.getUserName(), searchContent, nextPage, mSession.getToken());
                setView(17);
                break;
            case R.id.select_all:
                // Opens a separate screen; this screen's own filter and results are left
                // untouched.
                Utils.toOtherClass(this, SearchChannelActivity.class);
                break;
            case R.id.nav_left_btn:
                if (isSearch) {
                    hideSearch();
                } else {
                    Utils.finish(this);
                }
                break;
        }
    }

    /**
     * Keeps the clear button visible only while the search box holds text; all three callbacks
     * apply that same rule.
     */
    private TextWatcher watcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            textHide(s);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            textHide(s);
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!TextUtils.isEmpty(s.toString())) {
                searchClearBtn.setVisibility(View.VISIBLE);
            } else {
                searchClearBtn.setVisibility(View.GONE);
            }
        }
    };

    private void textHide(CharSequence s) {
        if (s.length() != 0) {
            searchClearBtn.setVisibility(View.VISIBLE);
        } else {
            searchClearBtn.setVisibility(View.GONE);
        }
    }

    /**
     * setText also fires the watcher, which reaches the same hidden state for the clear button.
     */
    private void clearSearchWd() {
        searchEt.setText("");
        searchClearBtn.setVisibility(View.GONE);
    }


    private void showSearch() {
        searchEtLayout.setVisibility(View.VISIBLE);
        searchImgLayout.setVisibility(View.GONE);
        navTitle.setVisibility(View.GONE);
        searchEt.setVisibility(View.VISIBLE);
        searchOpBtn.setVisibility(View.VISIBLE);
        isSearch = true;
    }

    /**
     * Restores the title bar and hides the search controls; the typed text and current results
     * stay as they are.
     */
    private void hideSearch() {
        searchEtLayout.setVisibility(View.GONE);
        searchImgLayout.setVisibility(View.VISIBLE);
        navTitle.setVisibility(View.VISIBLE);
        searchEt.setVisibility(View.GONE);
        searchOpBtn.setVisibility(View.GONE);
        isSearch = false;
    }

    /**
     * Any code other than 16, 17 or 19 changes nothing. Code 16 hides the whole loading container
     * and never touches mNoData, which is hidden along with it.
     */
    private void setView(int code) {
        switch (code) {
            // show content
            case 16:
                mProgressBar.setVisibility(View.GONE);
                loadView.setVisibility(View.GONE);
                userDetailLv.setVisibility(View.VISIBLE);
                break;
            // loading
            case 17:
                userDetailLv.setVisibility(View.GONE);
                mNoData.setVisibility(View.GONE);
                mProgressBar.setVisibility(View.VISIBLE);
                loadView.setVisibility(View.VISIBLE);
                break;
            // no data
            case 19:
                userDetailLv.setVisibility(View.GONE);
                mProgressBar.setVisibility(View.GONE);
                mNoData.setVisibility(View.VISIBLE);
                loadView.setVisibility(View.VISIBLE);
                break;
        }
    }
}
