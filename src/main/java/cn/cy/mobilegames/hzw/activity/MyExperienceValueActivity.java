/*
 * Shows the signed-in user's experience records in a pull-up list, loaded page by page from
 * MarketAPI.getExperience using the session's user id, name and token. onCreate asks for page 1,
 * and every reply comes back through onSuccess or onError. Those callbacks either append the
 * parsed IntegralInfo items to the adapter's list or switch to the no-data view. nextPage and
 * totalPage drive the paging: the bottom-of-list callback, registered with the first adapter,
 * requests nextPage until it passes totalPage, and tapping the no-data text asks for the same page
 * again.
 */
package cn.cy.mobilegames.hzw.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.cy.mobilegames.hzw.ApiResponseFactory;
import cn.cy.mobilegames.hzw.MarketAPI;
import cn.cy.mobilegames.hzw.R;
import cn.cy.mobilegames.hzw.adapter.MyExperienceAdapter;
import cn.cy.mobilegames.hzw.model.InfoAndContent;
import cn.cy.mobilegames.hzw.model.IntegralInfo;
import cn.cy.mobilegames.hzw.util.LoadingDrawable;
import cn.cy.mobilegames.hzw.util.ToastUtil;
import cn.cy.mobilegames.hzw.util.Utils;
import cn.cy.mobilegames.hzw.widget.MyPullUpListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 这是我的经验值
 */
public class MyExperienceValueActivity extends BaseActivity implements
        View.OnClickListener {

    private ImageView backBtn;
    private ImageView searchBtn;
    private MyPullUpListView exLv;

    private TextView mNoData;
    private ProgressBar mProgressBar;
    private FrameLayout loadView;
    private TextView navTitle;

    private LinearLayout titleLl;

    private MyExperienceAdapter adapter;

    /**
     * Backing list shared with the adapter. It is typed Object because two placeholder values, an
     * Integer and a Float, come before the IntegralInfo records, so the first record sits at
     * position 2.
     */
    List<Object> dataList = new ArrayList<Object>();
    private float titleHeight = 0;
    /**
     * Page to request next. It starts at 1 and grows only after a page with at least one record is
     * shown, so a retry after an empty or failed page asks for that same page.
     */
    private int nextPage = 1;
    /**
     * Page count from the latest status-1 reply. It is read before parsing, so it is updated even
     * when the page turns out empty.
     */
    private int totalPage = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_experience_value);
        initView();
        titleHeight = getResources().getDimension(R.dimen.kaka_40_dip);
        // 获取我的经验信息
        MarketAPI.getExperience(this, this, mSession.getUserId(),
                mSession.getUserName(), nextPage, mSession.getToken());
    }

    private void initView() {
        navTitle = (TextView) findViewById(R.id.title);
        navTitle.setText("我的经验");
        backBtn = (ImageView) findViewById(R.id.nav_left_btn);
        searchBtn = (ImageView) findViewById(R.id.nav_right_btn);
        searchBtn.setImageResource(R.drawable.my_help);
        mProgressBar = (ProgressBar) findViewById(R.id.progressbar);
        mProgressBar.setIndeterminateDrawable(new LoadingDrawable(activity));
        loadView = (FrameLayout) findViewById(R.id.loading);
        // The loading container starts visible, so the spinner shows until the first reply reaches
        // onSuccess or onError.
        loadView.setVisibility(View.VISIBLE);
        mNoData = (TextView) findViewById(R.id.no_data);
        titleLl = (LinearLayout) findViewById(R.id.title_ll);
        exLv = (MyPullUpListView) findViewById(R.id.integral_lv);
        backBtn.setOnClickListener(this);
        searchBtn.setOnClickListener(this);
        // Tapping the no-data text is the retry path handled in onClick.
        mNoData.setOnClickListener(this);
    }

    @Override
    public void onSuccess(int method, Object obj) {
        // Only replies tagged 95 are handled; any other method value falls through the switch and
        // changes nothing.
        switch (method) {
            case 95:
                if (obj != null && obj instanceof InfoAndContent) {
                    InfoAndContent content = (InfoAndContent) obj;
                    // A status other than 1 is shown as an empty result rather than an error, so
                    // no toast appears.
                    if (content.status == 1) {
                        // 成功
                        totalPage = content.getTotalPage();
                        Object result = ApiResponseFactory.parseExperienceInfo(content.content);
                        // The parser returns the marker string bussiness_error on a business
                        // failure and a list otherwise. The marker is tested through toString
                        // before the unchecked cast, so a String is never cast to List.
                        if (!"bussiness_error".equals(result.toString())) {
                            @SuppressWarnings("unchecked")
                            List<IntegralInfo> infos = (List<IntegralInfo>) result;
                            if (infos.size() > 0) {
                                // The first non-empty page builds the adapter and registers the
                                // bottom callback. Once adapter is non-null, later pages only
                                // append.
                                if (adapter == null) {
                                    // 添加两项用来占位
                                    dataList.add(1);
                                    dataList.add(0.01f);
                                    dataList.addAll(infos);
                                    adapter = new MyExperienceAdapter(
                                            MyExperienceValueActivity.this,
                                            dataList, mSession);
                                    exLv.setAdapter(adapter);
                                    exLv.setMyPullUpListViewCallBack(new MyPullUpListView.MyPullUpListViewCallBack() {

                                        @Override
                                        public void scrollBottomState() {
                                            // Paging bound: with totalPage 3, pages 1 to 3 load
                                            // and nextPage becomes 4, so the next scroll to the
                                            // bottom shows the no-more-data toast instead of
                                            // sending a request.
                                            if (nextPage <= totalPage) {
                                                MarketAPI.getExperience(
                                                        MyExperienceValueActivity.this,
                                                        MyExperienceValueActivity.this,
                                                        mSession.getUserId(),
                                                        mSession.getUserName(),
                                                        nextPage,
                                                        mSession.getToken());
                                            } else {
                                                ToastUtil.showLongToast(
                                                        MyExperienceValueActivity.this,
                                                        R.string.no_more_data);
                                                // No request goes out here, so the pull-up state
                                                // must be reset directly.
                                                exLv.complete();
                                            }
                                        }
                                    });
                                } else {
                                    dataList.addAll(infos);
                                    adapter.notifyDataSetChanged();
                                    // Ends the pull-up loading state that the scroll callback
                                    // started.
                                    exLv.complete();
                                }
                                // Advanced only after records were added, so the callback's next
                                // request asks for the following page.
                                nextPage += 1;
                                // Shows the list and hides the loading container. The message and
                                // spinner are left as they are because their container is hidden.
                                setViewVisible(MyExperienceValueActivity.LV_GONE);
                            } else {
                                // An empty page shows the current-no-data message. If records are
                                // already on screen, this hides the list they are in.
                                mNoData.setText(R.string.current_no_data);
                                setViewVisible(MyExperienceValueActivity.NO_DATA);
                            }
                        } else {
                            setViewVisible(MyExperienceValueActivity.NO_DATA);
                            mNoData.setText(R.string.current_no_data);
                        }
                    } else {
                        mNoData.setText(R.string.current_no_data);
                        setViewVisible(MyExperienceValueActivity.NO_DATA);
                    }
                } else {
                    // A null or unexpected reply type shows the general no-data text and also a
                    // toast.
                    mNoData.setText(R.string.no_data);
                    setViewVisible(MyExperienceValueActivity.NO_DATA);
                    ToastUtil.showLongToast(
                            MyExperienceValueActivity.this,
                            R.string.no_data);
                }
                break;
        }
    }

    @Override
    public void onError(int method, int statusCode) {
        switch (method) {
            case 95:
                // A failed request shows the no-data view with a toast and releases the pull-up
                // state. nextPage is unchanged, so tapping the text retries the same page.
                setViewVisible(MyExperienceValueActivity.NO_DATA);
                mNoData.setText(R.string.no_data);
                ToastUtil.showLongToast(this, R.string.no_data);
                exLv.complete();
                break;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nav_right_btn:
                Bundle bundle = new Bundle();
                bundle.putString("title", "等级规则");
                // The help screen receives a title and a type of 2 in its bundle.
                bundle.putInt("type", 2);
                Utils.toOtherClass(this, UserHelperActivity.class, bundle);
                break;
            case R.id.nav_left_btn:
                Utils.finish(this);
                break;
            case R.id.no_data:
                // Retry: requests nextPage again and switches to the spinner. The reply goes
                // through onSuccess just like the first load.
                MarketAPI.getExperience(this, this, mSession.getUserId(),
                        mSession.getUserName(), nextPage, mSession.getToken());
                setViewVisible(MyExperienceValueActivity.LOADING);
                break;
        }
    }

    /**
     * 根据所传参数切换相应的界面显示
     */
    private void setViewVisible(int num) {
        // Each state sets the list, the message, the spinner and the loading container together. A
        // value matching no case leaves the screen unchanged.
        switch (num) {
            case MyExperienceValueActivity.NO_DATA:
                exLv.setVisibility(View.GONE);
                mNoData.setVisibility(View.VISIBLE);
                mProgressBar.setVisibility(View.GONE);
                loadView.setVisibility(View.VISIBLE);
                break;
            case MyExperienceValueActivity.LV_GONE:
                exLv.setVisibility(View.VISIBLE);
                loadView.setVisibility(View.GONE);
                break;
            case MyExperienceValueActivity.LOADING:
                exLv.setVisibility(View.GONE);
                mNoData.setVisibility(View.GONE);
                mProgressBar.setVisibility(View.VISIBLE);
                loadView.setVisibility(View.VISIBLE);
                break;
        }
    }

    // 显示无数据界面
    private static final int NO_DATA = 19;
    // 显示Lv
    private static final int LV_GONE = 16;
    // 显示加载
    private static final int LOADING = 17;
}
