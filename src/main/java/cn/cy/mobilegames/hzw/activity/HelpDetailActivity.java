/*
 * Shows one mutual-help request, fetched by the id taken from the launch extras. onCreate sends
 * the detail request and then builds the views in the loading state. onSuccess turns the JSON
 * content into a HelpDetailInfo, and setDetailView fills the texts, up to two follow-up sections,
 * the edit button, the support button's label from a status code, and the image strip.
 * setViewVisible switches between loading (17), content (16) and error-with-retry (19). The same
 * request is sent again from the retry text, from onResume when the session's edit-refresh flag is
 * set, and from refresh(), which InputPointDialog receives through RefreshData.
 */
package cn.cy.mobilegames.hzw.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cy.mobilegames.hzw.MarketAPI;
import cn.cy.mobilegames.hzw.R;
import cn.cy.mobilegames.hzw.dialog.InputPointDialog;
import cn.cy.mobilegames.hzw.interfaces.RefreshData;
import cn.cy.mobilegames.hzw.model.HelpDetailInfo;
import cn.cy.mobilegames.hzw.model.InfoAndContent;
import cn.cy.mobilegames.hzw.model.ScreenShot;
import cn.cy.mobilegames.hzw.util.BaseTools;
import cn.cy.mobilegames.hzw.util.HorizontalListView;
import cn.cy.mobilegames.hzw.util.JsonMananger;
import cn.cy.mobilegames.hzw.util.LoadingDrawable;
import cn.cy.mobilegames.hzw.util.ToastUtil;
import cn.cy.mobilegames.hzw.util.Utils;

import java.util.ArrayList;

/**
 * 互助详情
 */
public class HelpDetailActivity extends BaseActivity implements RefreshData{

    /**
     * Self reference, passed to MarketAPI as both the Context and the result callback.
     */
    private HelpDetailActivity activity;
    public ViewPager viewPager;
    private TextView title, tvSupport, tvContentTitle, tvApplicant, tvAccount, tvTime, tvFirstDate, tvFirstContent, tvFirstTitle,
            tvSecondDate, tvSecondContent, tvSecondTitle, tvThirdDate, tvThirdContent, tvThirdTitle, tvHelpPoint, tvSupported, tvHelpNum,
            tvNeedHelpPoint, tvContent, noDataTv, tvEdit;
    private ImageView leftBtn, rightBtn;
    private ImageView ivHelpPic, ivRealtive1, ivRealtive2, ivRealtive3;

    /**
     * Last parsed detail; null until a successful load, and handed to the edit screen as a
     * Serializable.
     */
    private HelpDetailInfo helpDetailInfo;
    private Thread mThread;

    /**
     * Value of the "id" extra, reused by every reload.
     */
    private String helpId;
    private FrameLayout loadView, flContent;
    private ProgressBar mProgressBar;
    private HorizontalListView horizontalListView;
    /**
     * 详情内容
     */
    private LinearLayout rl_first, rl_second;

    /**
     * Holds "0" until a detail loads, so a support dialog opened earlier receives "0".
     */
    private String needAmount = "0";// 帮助还需求

    private ImageView[] imageView = new ImageView[3];// 帮助详情图片

    /**
     * Read from the int extra "edit"; Bundle.getInt gives 0 when the key is absent, which keeps
     * the edit button hidden.
     */
    private int isOverdue;

    /**
     * Remaining edit count parsed from modifynum; a tap on edit proceeds only while it is above 0.
     */
    private int editCount;

    private RefreshData refreshData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = HelpDetailActivity.this;
        // The launching intent must carry extras; getExtras returns null otherwise and the next
        // line would throw.
        Bundle bundle = getIntent().getExtras();
        helpId = bundle.getString("id");
        isOverdue = bundle.getInt("edit");
        setContentView(R.layout.activity_help_detail);
        // The request is sent before initView has found any views.
        MarketAPI.getHelpDetail(activity, activity, helpId);
        initView();
    }

    private void initView() {
        flContent = (FrameLayout) findViewById(R.id.fl_content);
        loadView = (FrameLayout) findViewById(R.id.loading);
        mProgressBar = (ProgressBar) findViewById(R.id.progressbar);
        mProgressBar.setIndeterminateDrawable(new LoadingDrawable(activity));

        title = (TextView) findViewById(R.id.title);
        rightBtn = (ImageView) findViewById(R.id.nav_right_btn);
        leftBtn = (ImageView) findViewById(R.id.nav_left_btn);
        tvSupport = (TextView) findViewById(R.id.tv_support);

        ivHelpPic = (ImageView) findViewById(R.id.iv_help_pic);
        tvContentTitle = (TextView) findViewById(R.id.tv_content_title);
        tvApplicant = (TextView) findViewById(R.id.tv_applicant);// 申请人
        tvAccount = (TextView) findViewById(R.id.tv_help_account);// 账号名
        tvTime = (TextView) findViewById(R.id.tv_help_date);// 申请日期

        tvSupported = (TextView) findViewById(R.id.tv_supported);// 支持数
        tvHelpPoint = (TextView) findViewById(R.id.tv_help_point);// 助点
        tvHelpNum = (TextView) findViewById(R.id.tv_help_num);// 互助编号

        ivRealtive1 = (ImageView) findViewById(R.id.iv_realtive1);
        ivRealtive2 = (ImageView) findViewById(R.id.iv_realtive2);
        ivRealtive3 = (ImageView) findViewById(R.id.iv_realtive3);

        tvNeedHelpPoint = (TextView) findViewById(R.id.tv_need_point);// 还需要助点
        tvEdit = (TextView) findViewById(R.id.tv_edit);

        viewPager = (ViewPager) findViewById(R.id.nav_viewPager);
        horizontalListView = (HorizontalListView) findViewById(R.id.horizontal_layout);
        horizontalListView.setViewPager(viewPager);
        noDataTv = (TextView) findViewById(R.id.no_data);
        noDataTv.setText("没有相关内容");

        rl_first = (LinearLayout) findViewById(R.id.ll_first);
        rl_second = (LinearLayout) findViewById(R.id.ll_second);

        tvFirstDate = (TextView) findViewById(R.id.tv_first_date);
        tvFirstContent = (TextView) findViewById(R.id.tv_first_content);
        tvSecondDate = (TextView) findViewById(R.id.tv_second_date);
        tvSecondContent = (TextView) findViewById(R.id.tv_second_content);
        tvThirdDate = (TextView) findViewById(R.id.tv_third_date);
        tvThirdContent = (TextView) findViewById(R.id.tv_third_content);

        tvFirstTitle = (TextView) findViewById(R.id.tv_first_title);
        tvSecondTitle = (TextView) findViewById(R.id.tv_second_title);
        tvThirdTitle = (TextView) findViewById(R.id.tv_third_title);

        // Start in the loading state: content and retry text hidden, spinner shown.
        setViewVisible(17);

        title.setText("互助详情");
        rightBtn.setVisibility(View.GONE);

        leftBtn.setOnClickListener(onClick);
        tvSupport.setOnClickListener(onClick);
        tvEdit.setOnClickListener(onClick);
        // The no-data text also works as a retry button.
        noDataTv.setOnClickListener(onClick);
    }

    private View.OnClickListener onClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.no_data:
                    // Retry shows the spinner again and reissues the same request.
                    setViewVisible(17);
                    MarketAPI.getHelpDetail(activity, activity, helpId);
                    break;
                case R.id.nav_left_btn:
                    Utils.finish(activity);
                    break;
                case R.id.tv_support:// 支持
                    // Support needs a logged-in session; otherwise the login screen opens. The
                    // dialog gets this activity as its RefreshData, so it can trigger refresh().
                    if (mSession.isLogin()) {
                        new InputPointDialog(activity, helpId, mSession, needAmount, HelpDetailActivity.this).show();
                    } else {
                        Utils.toOtherClass(activity, LoginActivity.class);
                    }
                    break;
                case R.id.tv_edit:// 编辑
                    // Example: modifynum "2" gives editCount 2, and the tap opens
                    // ApplyContentActivity with the detail under "helpinfo"; with 0 only the toast
                    // appears.
                    if (editCount > 0) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("helpinfo", helpDetailInfo);
                        Utils.toOtherClass(activity, ApplyContentActivity.class, bundle);
                    } else {
                        ToastUtil.showShortToast(activity, "您的补充次数已经用完了");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onSuccess(int method, Object obj) {
        // The content state is set for every reply; a reply with a non-1 status keeps it visible
        // and shows a toast, and only a null or foreign object switches to the error state.
        setViewVisible(16);
        switch (method) {
            case 117:
                if (obj != null && obj instanceof InfoAndContent) {
                    InfoAndContent result = (InfoAndContent) obj;
                    if (result.status == 1) {
                        // A null parse result leaves every view as it was.
                        helpDetailInfo = JsonMananger.jsonToBean(result.content, HelpDetailInfo.class);
                        if (helpDetailInfo != null) {
                            setDetailView(helpDetailInfo);
                        }
                    } else {
                        ToastUtil.showLongToast(HelpDetailActivity.this, result.getMsg());
                    }
                } else {
                    setViewVisible(19);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onError(int method, int statusCode) {
        // Any failure shows the retry state, but only method 117 adds a toast.
        setViewVisible(19);
        switch (method) {
            case 117:
                ToastUtil.showShortToast(activity, "亲,网络连接有问题>_<");
                break;
            default:
                break;
        }
    }

    /**
     * 设置详情页面内容
     *
     * @param helpDetailInfo
     */
    private void setDetailView(HelpDetailInfo helpDetailInfo) {
        // Avatar load falls back to icon_default.
        mLoaderUtil.setImageNetResourceCors(ivHelpPic, helpDetailInfo.getUserlogo(), R.drawable.icon_default);
        // Stored as well as shown, because the support dialog reads needAmount.
        needAmount = Utils.checkEmpty(helpDetailInfo.getGetneed());
        tvNeedHelpPoint.setText("还需: " + needAmount + " 助点达成筹集");
        tvApplicant.setText("申请人:" + Utils.checkEmpty(helpDetailInfo.getSluser_realname()));
        tvAccount.setText("账号:" + Utils.checkEmpty(helpDetailInfo.getSlusername()));
        tvTime.setText(Utils.checkEmpty(helpDetailInfo.getDateline()));
        tvSupported.setText(Utils.checkEmpty(helpDetailInfo.getSupport()) + "人支持");
        tvHelpPoint.setText(Utils.checkEmpty(helpDetailInfo.getSupportamount()) + "助点");
        tvFirstTitle.setText(Utils.checkEmpty(helpDetailInfo.getTitle()));
        tvFirstContent.setText(Utils.checkEmpty(helpDetailInfo.getDescription()));

        // Each follow-up section appears only when its date is non-empty. A section shown by an
        // earlier load stays visible, since nothing here hides it again.
        if (!TextUtils.isEmpty(helpDetailInfo.getDateline_one())) {
            rl_first.setVisibility(View.VISIBLE);
            tvSecondDate.setText(Utils.checkEmpty(helpDetailInfo.getDateline_one()));
            tvSecondContent.setText(Utils.checkEmpty(helpDetailInfo.getDescription_one()));
            tvSecondTitle.setText(Utils.checkEmpty(helpDetailInfo.getTitle_one()));
        }

        if (!TextUtils.isEmpty(helpDetailInfo.getDateline_two())) {
            rl_second.setVisibility(View.VISIBLE);
            tvThirdDate.setText(Utils.checkEmpty(helpDetailInfo.getDateline_two()));
            tvThirdContent.setText(Utils.checkEmpty(helpDetailInfo.getDescription_two()));
            tvThirdTitle.setText(Utils.checkEmpty(helpDetailInfo.getTitle_two()));
        }
        tvHelpNum.setText(Utils.checkEmpty(helpDetailInfo.getBianhao()));

        // 补充次数为空时视为0
        String strEditCount = helpDetailInfo.getModifynum();
        if (strEditCount == null || strEditCount.equals("")) {
            editCount = 0;
        } else {
            editCount = Integer.parseInt(strEditCount);
        }


        // Edit shows when isOverdue is at least 4, the session is logged in, and the session user
        // name equals the detail's username. Example: isOverdue 3 hides it. When logged out, or
        // when the username is null, the button keeps its current visibility.
        if (isOverdue >= 4) {
            if (mSession.isLogin() && helpDetailInfo.getUsername() != null) {
                if (mSession.getUserName().equals(helpDetailInfo.getUsername())) {// 若是本人才显示编辑按钮
                    tvEdit.setVisibility(View.VISIBLE);
                } else {
                    tvEdit.setVisibility(View.GONE);
                }
            }
        } else {
            tvEdit.setVisibility(View.GONE);
        }


        // Maps the status code to the support button label. Codes 4 and 5 and unknown codes leave
        // the button enabled. Example: 6 shows "已支持" disabled, and 5 shows "再支持" enabled.
        if (helpDetailInfo.getStatusname() == 1) {
            tvSupport.setText("上周期");
            tvSupport.setEnabled(false);
        } else if (helpDetailInfo.getStatusname() == 2) {
            tvSupport.setText("已过期");
            tvSupport.setEnabled(false);
        } else if (helpDetailInfo.getStatusname() == 3) {
            tvSupport.setText("已完成");
            tvSupport.setEnabled(false);
        } else if (helpDetailInfo.getStatusname() == 4) {
            tvSupport.setText("支持");
            tvSupport.setEnabled(true);
        } else if (helpDetailInfo.getStatusname() == 5) {
            tvSupport.setText("再支持");
            tvSupport.setEnabled(true);
        } else if (helpDetailInfo.getStatusname() == 6) {
            tvSupport.setText("已支持");
            tvSupport.setEnabled(false);
        } else if (helpDetailInfo.getStatusname() == 7) {
            tvSupport.setText("已结束");
            tvSupport.setEnabled(false);
        } else if (helpDetailInfo.getStatusname() == 8) {
            tvSupport.setText("失败");
            tvSupport.setEnabled(false);
        } else if (helpDetailInfo.getStatusname() == 9) {
            tvSupport.setText("待审核");
            tvSupport.setEnabled(false);
        } else {
            tvSupport.setText("支持");
            tvSupport.setEnabled(true);
        }

        // The image strip is filled last, after all text fields.
        setAppScreenShot(helpDetailInfo);
    }

    /**
     * Hides the horizontal list when the image array is null or of length 0. Otherwise it sets an
     * adapter with one cell per URL, and a tap on a cell opens AppScreenShotActivity at that
     * cell's index.
     */
    public void setAppScreenShot(HelpDetailInfo helpDetailInfo) {
        if (helpDetailInfo.getImages() != null && !TextUtils.isEmpty(helpDetailInfo.getImages().toString())) {
            String[] imgurls = helpDetailInfo.getImages();

            // One ImageView per URL. The adapter takes its count from this list and its items from
            // getItem, while the cells on screen are inflated separately in getView.
            ArrayList<ImageView> lists = new ArrayList<ImageView>();

            final int size = imgurls.length;
            if (size > 0) {
                BaseTools.getWindowsWidth(activity);
                String type = "s";
                if (!type.equals("k")) {
                    switch (size) {
                        default:
                            break;
                    }
                }
                // One params object, 400 pixels wide with match_parent height, shared by every
                // image in the strip.
                final android.widget.RelativeLayout.LayoutParams params = new android.widget.RelativeLayout.LayoutParams(
                        400, RelativeLayout.LayoutParams.MATCH_PARENT);
                horizontalListView.setVisibility(View.VISIBLE);
                for (int i = 0; i < imgurls.length; i++) {
                    ImageView imageView = new ImageView(activity);
                    imageView.setLayoutParams(params);
                    mLoaderUtil.setImageNetResource(imageView, imgurls[i], R.drawable.icon_default_rect);
                    lists.add(imageView);
                }

                // Carries the full URL array; each tap sets its position just before it is sent
                // under the "phote" extra with img_type "s".
                final ScreenShot appPhote = new ScreenShot();
                appPhote.setPhoteUrls(imgurls);
                horizontalListView.setAdapter(new BaseAdapter() {

                    @Override
                    @SuppressLint("InflateParams")
                    public View getView(final int position, View convertView, ViewGroup parent) {
                        ViewHold hold = null;
                        // Standard holder reuse: a new row is inflated only when no recycled view
                        // is passed in.
                        if (convertView == null) {
                            hold = new ViewHold();
                            convertView = LayoutInflater.from(activity).inflate(R.layout.screen_shot_view_helpdetail, null);
                            hold.image = (ImageView) convertView.findViewById(R.id.screen_img);
                            convertView.setTag(hold);
                        } else {
                            hold = (ViewHold) convertView.getTag();
                        }
                        hold.image.setLayoutParams(params);
                        // Each bind reloads the image and replaces the click listener, so a
                        // recycled cell opens its current position.
                        mLoaderUtil.setImageNetResource(hold.image, imgurls[position], R.drawable.icon_default_rect);
                        hold.image.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                appPhote.setPosition(position);
                                startActivity(new Intent(activity, AppScreenShotActivity.class).putExtra("img_type", "s").putExtra(
                                        "phote", appPhote));
                            }
                        });
                        return convertView;
                    }

                    @SuppressWarnings("unused")
                    private class ViewHold {
                        private ImageView image;
                    }

                    @Override
                    public long getItemId(int position) {
                        return position;
                    }

                    @Override
                    public Object getItem(int position) {
                        return lists.get(position);
                    }

                    @Override
                    public int getCount() {
                        return lists == null ? 0 : lists.size();
                    }
                });
            } else {
                horizontalListView.setVisibility(View.GONE);
            }
        } else {
            horizontalListView.setVisibility(View.GONE);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Three states: 16 shows content and hides loading; 17 shows the spinner and hides content and
     * retry; 19 shows the retry text in place of the spinner. Any other value changes nothing.
     */
    private void setViewVisible(int num) {
        switch (num) {
            case 16:
                flContent.setVisibility(View.VISIBLE);
                loadView.setVisibility(View.GONE);
                break;
            case 17:
                flContent.setVisibility(View.GONE);
                noDataTv.setVisibility(View.GONE);
                mProgressBar.setVisibility(View.VISIBLE);
                loadView.setVisibility(View.VISIBLE);
                break;
            case 19:
                flContent.setVisibility(View.GONE);
                noDataTv.setVisibility(View.VISIBLE);
                mProgressBar.setVisibility(View.GONE);
                loadView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads when the session's edit-refresh flag is set, and clears the flag so one set
        // causes one reload.
        if (mSession.isEditRefresh()) {
            MarketAPI.getHelpDetail(activity, activity, helpId);
            mSession.setEditRefresh(false);
        }
    }

    @Override
    public void refresh() {
        // Reloads without entering the loading state, so the current content stays on screen until
        // onSuccess.
        MarketAPI.getHelpDetail(activity, activity, helpId);
    }
}
