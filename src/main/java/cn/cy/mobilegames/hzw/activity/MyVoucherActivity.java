/*
 * Shows the user's vouchers in a list that loads one page at a time from the network. onCreate
 * wires the views, shows the exchange button when the session's union flag is "1", and requests
 * the first page. onSuccess parses each page's JSON into VoucherInfo items; the first page creates
 * the adapter and the pull-up callback, and later pages are appended. The callback requests
 * nextPage until it passes totalPage. setViewVisible switches between the list, the loading
 * spinner and the empty or retry text.
 */
package cn.cy.mobilegames.hzw.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.cy.mobilegames.hzw.MarketAPI;
import cn.cy.mobilegames.hzw.R;
import cn.cy.mobilegames.hzw.adapter.MyVoucherAdapter;
import cn.cy.mobilegames.hzw.model.InfoAndContent;
import cn.cy.mobilegames.hzw.model.VoucherInfo;
import cn.cy.mobilegames.hzw.util.LoadingDrawable;
import cn.cy.mobilegames.hzw.util.ToastUtil;
import cn.cy.mobilegames.hzw.util.Utils;
import cn.cy.mobilegames.hzw.widget.MyPullUpListView;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的代金券
 */
public class MyVoucherActivity extends BaseActivity implements View.OnClickListener {
    private TextView navTitle;
    private ImageView backBtn;
    private ImageView searchBtn;
    private ProgressBar mProgressBar;
    private TextView cosumeDetailsTv;
    private LinearLayout titleLl;
    private MyPullUpListView voucharLv;
    private FrameLayout loadView;
    private TextView mNoData;
    private Button exchangeBtn;
    private float titleHeight = 0f;
    /**
     * nextPage is the page to request next. It starts at 1 and grows by one after each page with
     * status 1, so it stays one past the last page loaded. totalPage is replaced by each such
     * response's count.
     */
    private int nextPage = 1;
    private int totalPage = 1;
    /**
     * Shared with the adapter, so appending here and calling notifyDataSetChanged updates the
     * list. Two non-voucher entries are placed at the front before the first page's vouchers.
     */
    private List<Object> dataList = new ArrayList<Object>();
    private MyVoucherAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_voucher);
        initView();
        initData();
        titleHeight = getResources().getDimension(R.dimen.kaka_40_dip);
        // Sends the session's user id, name and token with nextPage. The reply arrives in
        // onSuccess or onError under method code 78.
        MarketAPI.getVoucher(this, this, mSession.getUserId(), mSession.getUserName(), nextPage, mSession.getToken());
    }

    private void initData() {
        // The literal comes first, so a null flag simply leaves the exchange button as the layout
        // defines it.
        if ("1".equals(mSession.getIsunion())) {
            exchangeBtn.setVisibility(View.VISIBLE);
        }
    }

    private void initView() {
        navTitle = (TextView) findViewById(R.id.title);
        navTitle.setText("我的代金券");
        backBtn = (ImageView) findViewById(R.id.nav_left_btn);
        searchBtn = (ImageView) findViewById(R.id.nav_right_btn);
        searchBtn.setVisibility(View.GONE);
        mProgressBar = (ProgressBar) findViewById(R.id.progressbar);
        mProgressBar.setIndeterminateDrawable(new LoadingDrawable(activity));
        loadView = (FrameLayout) findViewById(R.id.loading);
        // The loading frame is shown from the start and stays until the first response changes the
        // view state.
        loadView.setVisibility(View.VISIBLE);
        mNoData = (TextView) findViewById(R.id.no_data);
        cosumeDetailsTv = (TextView) findViewById(R.id.select_all);
        cosumeDetailsTv.setText(R.string.user_cosume_details);
        cosumeDetailsTv.setVisibility(View.VISIBLE);
        titleLl = (LinearLayout) findViewById(R.id.title_ll);
        voucharLv = (MyPullUpListView) findViewById(R.id.vouchar_lv);
        exchangeBtn = (Button) findViewById(R.id.exchange_btn);
        backBtn.setOnClickListener(this);
        cosumeDetailsTv.setOnClickListener(this);
        mNoData.setOnClickListener(this);
        exchangeBtn.setOnClickListener(this);
    }

    @Override
    public void onSuccess(int method, Object obj) {
        switch (method) {
            case 78:
                // A null result or one that is not an InfoAndContent shows no_data text and a
                // toast instead of the list.
                if (obj != null && obj instanceof InfoAndContent) {
                    InfoAndContent infoAndContent = (InfoAndContent) obj;
                    // Only status 1 is treated as a page of vouchers. Any other status shows the
                    // no_voucher text.
                    if (infoAndContent.status == 1) {
                        List<VoucherInfo> info = JSON.parseArray(infoAndContent.content, VoucherInfo.class);
                        totalPage = infoAndContent.getTotalPage();
                        // A null adapter marks the first page with status 1. The two leading
                        // entries are added, the adapter is attached, the vouchers follow, and the
                        // scroll callback is registered exactly once.
                        if (adapter == null) {
                            dataList.add(1);
                            dataList.add(0.01f);
                            adapter = new MyVoucherAdapter(MyVoucherActivity.this, dataList, mSession);
                            voucharLv.setAdapter(adapter);
                            dataList.addAll(info);
                            voucharLv.setMyPullUpListViewCallBack(new MyPullUpListView.MyPullUpListViewCallBack() {
                                @Override
                                public void scrollBottomState() {
                                    // Example with totalPage 3: after page 1, nextPage is 2, so
                                    // scrolling to the bottom fetches page 2 and then page 3.
                                    // nextPage then reaches 4, which is greater than 3, so
                                    // scrolling only toasts no_more_data and calls complete().
                                    if (nextPage <= totalPage) {
                                        MarketAPI.getVoucher(MyVoucherActivity.this, MyVoucherActivity.this, mSession.getUserId(), mSession.getUserName(), nextPage, mSession.getToken());
                                    } else {
                                        ToastUtil.showLongToast(MyVoucherActivity.this, R.string.no_more_data);
                                        voucharLv.complete();
                                    }
                                }
                            });
                        } else {
                            dataList.addAll(info);
                            adapter.notifyDataSetChanged();
                        }
                        // Runs for the first page and for later pages alike, so the next scroll
                        // asks for the following page.
                        nextPage = nextPage + 1;
                        setViewVisible(16);
                    } else {
                        mNoData.setText(R.string.no_voucher);
                        setViewVisible(19);
                    }
                } else {
                    mNoData.setText(R.string.no_data);
                    setViewVisible(19);
                    ToastUtil.showLongToast(MyVoucherActivity.this, R.string.no_data);
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onError(int method, int statusCode) {
        // A failed request under code 78 shows the no_data retry text and a toast. It also calls
        // complete() on the list, as the no-more-pages path does.
        switch (method) {
            case 78:
                mNoData.setText(R.string.no_data);
                setViewVisible(19);
                ToastUtil.showLongToast(MyVoucherActivity.this, R.string.no_data);
                voucharLv.complete();
                break;
            default:
                break;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.exchange_btn:
                Utils.toOtherClass(MyVoucherActivity.this, VoucherPaycheckActivity.class);
                break;
            case R.id.select_all:
                Bundle b = new Bundle();
                b.putString("ac", "quanrecharge");
                Utils.toOtherClass(this, ConsumeDetailsActivity.class, b);
                break;
            case R.id.nav_left_btn:
                Utils.finish(this);
                break;
            // Tapping the empty text resends the request with the current nextPage. Because
            // nextPage only advances on status 1, this asks again for the page that did not load.
            // State 17 then shows the spinner.
            case R.id.no_data:
                MarketAPI.getVoucher(this, this, mSession.getUserId(), mSession.getUserName(), nextPage, mSession.getToken());
                setViewVisible(17);
                break;
        }
    }

    /**
     * State 16 shows the list and hides the loading frame. State 17 shows the loading frame with
     * its spinner and hides the list and the empty text. State 19 shows the loading frame with
     * only the empty text. Any other value changes nothing.
     */
    private void setViewVisible(int num) {
        switch (num) {
            case 16:
                voucharLv.setVisibility(View.VISIBLE);
                loadView.setVisibility(View.GONE);
                break;
            case 17:
                voucharLv.setVisibility(View.GONE);
                mNoData.setVisibility(View.GONE);
                mProgressBar.setVisibility(View.VISIBLE);
                loadView.setVisibility(View.VISIBLE);
                break;
            case 19:
                voucharLv.setVisibility(View.GONE);
                mNoData.setVisibility(View.VISIBLE);
                mProgressBar.setVisibility(View.GONE);
                loadView.setVisibility(View.VISIBLE);
                break;
        }
    }
}
