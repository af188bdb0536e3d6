/*
 * Shows the detail page for one app inside SoftDetailActivity. newInstance stores appid and
 * appname as arguments, and onCreate sends the detail request through MarketAPI. onSuccess checks
 * the reply before setAppInfo fills three parts from it: the recharge instructions and HTML
 * summary, a horizontal strip of screenshots, and a grid of related apps. setView switches between
 * the detail layout, a loading spinner and a no-data message; tapping the message retries. The
 * open flag and its label toggle between the full and the short summary, which both hold the same
 * text.
 */
package cn.cy.mobilegames.hzw.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import cn.cy.mobilegames.hzw.MarketAPI;
import cn.cy.mobilegames.hzw.R;
import cn.cy.mobilegames.hzw.activity.AppScreenShotActivity;
import cn.cy.mobilegames.hzw.activity.SoftDetailActivity;
import cn.cy.mobilegames.hzw.adapter.GuessLoveAdapter;
import cn.cy.mobilegames.hzw.model.AppBrief;
import cn.cy.mobilegames.hzw.model.AppDetail;
import cn.cy.mobilegames.hzw.model.ScreenShot;
import cn.cy.mobilegames.hzw.model.SoftList;
import cn.cy.mobilegames.hzw.util.BaseTools;
import cn.cy.mobilegames.hzw.util.HorizontalListView;
import cn.cy.mobilegames.hzw.util.JsonMananger;
import cn.cy.mobilegames.hzw.util.LoadingDrawable;
import cn.cy.mobilegames.hzw.util.URLImageParser;
import cn.cy.mobilegames.hzw.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class AppInfoFragment extends BaseFragment {

    private RelativeLayout msoftFavoriteView;
    private LinearLayout detailView;
    private TextView tvRechargeInstr;
    private FrameLayout loadView;
    private ProgressBar mProgressBar;
    private TextView mNoData, summaryTv, shortSummary, openCloseTv;
    private HorizontalListView horizontalListView;
    private GridView mSoftFavoriteGV;
    /**
     * The AppDetail parsed from the reply's list field; it feeds both the text section and the
     * screenshot strip.
     */
    private AppDetail softInfo;
    private GuessLoveAdapter loveAdapter;
    private Activity activity;
    private Bundle bundle;
    private View view;
    private String appid, appname;
    /**
     * True while the full summary is shown. The toggle in onClick flips it together with the label
     * text and the visibility of the two summary views.
     */
    private boolean open = true;
    private AppInfoFragment fragment;
    private AppBrief appinfo;

    @Override
    @SuppressLint("InflateParams")
    @Nullable
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The inflated layout is built once and reused. A stale parent is removed so the same view
        // can be returned on every onCreateView call.
        if (view == null) {
            view = inflater.inflate(R.layout.activity_app_info, null);
            initView(view);
        }
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    /**
     * Relies on activity being set, which onCreate does before Android calls onCreateView. It also
     * casts the host to SoftDetailActivity to give its viewPager to the screenshot strip, so any
     * other host activity throws ClassCastException.
     */
    private void initView(View view) {
        loadView = (FrameLayout) view.findViewById(R.id.loading);
        mNoData = (TextView) view.findViewById(R.id.no_data);
        mProgressBar = (ProgressBar) view.findViewById(R.id.progressbar);
        mProgressBar.setIndeterminateDrawable(new LoadingDrawable(activity));
        detailView = (LinearLayout) view.findViewById(R.id.detail_view);
        tvRechargeInstr = (TextView) view.findViewById(R.id.tv_recharge_instr);
        horizontalListView = (HorizontalListView) view
                .findViewById(R.id.horizontal_layout);
        horizontalListView.setViewPager(
                ((SoftDetailActivity) getActivity()).viewPager);
        msoftFavoriteView = (RelativeLayout) view
                .findViewById(R.id.soft_favorite_view);
        mSoftFavoriteGV = (GridView) view.findViewById(R.id.soft_favorite_gv);
        shortSummary = (TextView) view.findViewById(R.id.soft_summary_short);
        summaryTv = (TextView) view.findViewById(R.id.soft_summary);
        openCloseTv = (TextView) view.findViewById(R.id.open_close_tv);
        openCloseTv.setOnClickListener(onClick);
        mNoData.setOnClickListener(onClick);
        // The detail layout stays hidden behind the spinner until onSuccess or onError changes the
        // state.
        setView(17);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.fragment = this;
        this.activity = getActivity();
        // A request is made only when arguments exist and appid is non-empty. Otherwise nothing is
        // fetched here.
        bundle = this.getArguments();
        if (bundle != null) {
            appid = bundle.getString("appid");
            appname = bundle.getString("appname");
            if (!TextUtils.isEmpty(appid)) {
                MarketAPI.getAppDetail(activity, fragment, appid);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * The values are stored with putSerializable; because they are Strings, getString in onCreate
     * reads them back unchanged.
     */
    @SuppressWarnings("static-access")
    public static AppInfoFragment newInstance(String appid, String appname) {
        AppInfoFragment fragment = new AppInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("appid", appid);
        bundle.putSerializable("appname", appname);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Returns early when the view has not been inflated yet, since every TextView field is null
     * until initView runs. A null or empty recharge help text is shown as a fixed placeholder, and
     * any other value is rendered as HTML.
     */
    public void setAppDetail(final AppDetail appDetail) {
        if (view == null)
            return;
        if (Utils.checkEmpty(appDetail.getInsteadhelp()).equals("")) {
            this.tvRechargeInstr.setText("无");
        } else {
            this.tvRechargeInstr.setText(Html.fromHtml(Utils
                    .checkEmpty(appDetail.getInsteadhelp())));
        }
        // 申明一个超链接接口,方便转向网页
        shortSummary.setMovementMethod(LinkMovementMethod.getInstance());
        summaryTv.setMovementMethod(LinkMovementMethod.getInstance());
        // URLImageParser serves as the image getter for img tags, with summaryTv as its target
        // view. checkTitle is applied to the summary before it is parsed.
        @SuppressWarnings("deprecation")
        URLImageParser urlImageGetter = new URLImageParser(summaryTv, activity);

        CharSequence charSequence = null;
        try {
            charSequence = Html.fromHtml(
                    Utils.checkTitle(appDetail.summary), urlImageGetter,
                    null);
            // Both summary views share one parsed text; the open/close toggle only changes which
            // of them is visible. An exception during parsing or setText is printed, and the views
            // keep their previous content.
            summaryTv.setText(charSequence == null ? "" : charSequence);
            shortSummary.setText(charSequence == null ? "" : charSequence);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only method code 21 is handled. The reply must parse, have a non-zero status and a non-empty
     * list field; a reply with status 0, for example, goes to the no-data state even if list is
     * filled.
     */
    @Override
    public void onSuccess(int method, Object obj) {
        switch (method) {
            case 21:
                if (obj != null) {
                    appinfo = JsonMananger.jsonToBean(obj.toString(),
                            AppBrief.class);
                    if (appinfo != null && appinfo.status != 0
                            && !TextUtils.isEmpty(appinfo.list)) {
                        // The detail layout is shown before it is filled. If list does not parse
                        // into an AppDetail, setAppInfo fills nothing and the empty layout stays
                        // visible.
                        setView(16);
                        setAppInfo(appinfo);
                    } else {
                        setView(19);
                    }
                } else {
                    setView(19);
                }
                break;
        }
    }

    /**
     * One listener serves both the summary toggle label and the no-data message; the view id
     * decides which branch runs.
     */
    private OnClickListener onClick = new OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.open_close_tv:
                    // While the full text is showing, a tap switches to the short view and sets
                    // the open label. The next tap restores the full view with the close label.
                    if (open) {
                        Utils.setText(activity, openCloseTv, R.string.open_text);
                        summaryTv.setVisibility(View.GONE);
                        shortSummary.setVisibility(View.VISIBLE);
                        open = false;
                    } else {
                        Utils.setText(activity, openCloseTv,
                                R.string.close_text);
                        summaryTv.setVisibility(View.VISIBLE);
                        shortSummary.setVisibility(View.GONE);
                        open = true;
                    }
                    break;
                case R.id.no_data:
                    setView(17);
                    MarketAPI.getAppDetail(activity, fragment, appid);
                    break;
            }
        }
    };

    /**
     * Code 16 shows the detail layout and hides the loading frame; 17 shows the frame with the
     * spinner; 19 shows the frame with the message. Other codes are ignored.
     */
    private void setView(int code) {
        switch (code) {
            case 16:
                detailView.setVisibility(View.VISIBLE);
                loadView.setVisibility(View.GONE);
                break;
            case 17:
                mNoData.setVisibility(View.GONE);
                detailView.setVisibility(View.GONE);
                loadView.setVisibility(View.VISIBLE);
                mProgressBar.setVisibility(View.VISIBLE);
                break;
            case 19:
                detailView.setVisibility(View.GONE);
                loadView.setVisibility(View.VISIBLE);
                mProgressBar.setVisibility(View.GONE);
                mNoData.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onError(int method, int statusCode) {
        // Errors for any method code other than 21 leave the current state as it is.
        switch (method) {
            case 21:
                setView(19);
                break;
        }
    }

    /**
     * Splits imgurl at "@@@" and builds the screenshot strip. The size check matters: a value such
     * as "@@@" splits into zero elements because String.split drops trailing empty strings, so the
     * strip is hidden.
     */
    public void setAppScreenShot(AppDetail appDetail) {
        if (!TextUtils.isEmpty(appDetail.imgurl)) {
            final String[] imgurls = appDetail.imgurl.split("@@@");
            final ArrayList<ImageView> lists = new ArrayList<ImageView>();
            final int size = imgurls.length;
            final String type = appDetail.imgtype;
            if (size > 0) {
                int mScreen = BaseTools.getWindowsWidth(activity);
                // Item width is the screen width divided by scale. With a 1080-pixel screen and
                // type "k", each image is 1080 wide; otherwise two images get 540 each, and four
                // or more keep scale 3, giving 360.
                int scale = 3;
                if (type.equals("k")) {
                    scale = 1;
                } else {
                    switch (size) {
                        case 1:
                            scale = 1;
                            break;
                        case 2:
                            scale = 2;
                            break;
                        case 3:
                            scale = 3;
                            break;
                    }
                }

                // One LayoutParams object is shared by every image in the strip, so all items get
                // the same width.
                final LayoutParams params = new LayoutParams(mScreen / scale,
                        LayoutParams.MATCH_PARENT);
                horizontalListView.setVisibility(View.VISIBLE);
                // Builds one ImageView per URL and starts its image load. Only getItem and
                // getCount use these views; getView inflates its own.
                for (int i = 0; i < imgurls.length; i++) {
                    ImageView imageView = new ImageView(activity);
                    imageView.setLayoutParams(params);
                    mLoaderUtil
                            .setImageNetResource(imageView, imgurls[i],
                                    R.drawable.icon_default_rect);
                    lists.add(imageView);
                }
                // A single ScreenShot holds all the URLs and is shared by every item. Each click
                // sets its position just before launching AppScreenShotActivity with the image
                // type.
                final ScreenShot appPhote = new ScreenShot();
                appPhote.setPhoteUrls(imgurls);
                horizontalListView.setAdapter(new BaseAdapter() {

                    @SuppressLint("InflateParams")
                    @Override
                    public View getView(final int position, View convertView,
                                        ViewGroup parent) {
                        ViewHold hold = null;
                        // Holder pattern: a recycled convertView carries its ViewHold in the tag,
                        // so findViewById runs only for newly inflated rows.
                        if (convertView == null) {
                            hold = new ViewHold();
                            convertView = LayoutInflater.from(activity)
                                    .inflate(R.layout.screen_shot_view, null);
                            hold.image = (ImageView) convertView
                                    .findViewById(R.id.screen_img);
                            convertView.setTag(hold);
                        } else {
                            hold = (ViewHold) convertView.getTag();
                        }
                        // The size, image and click listener are reapplied on every call, because
                        // a recycled view may still show another position's picture.
                        hold.image.setLayoutParams(params);
                        mLoaderUtil.setImageNetResource(hold.image,
                                imgurls[position],
                                R.drawable.icon_default_rect);
                        hold.image.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                appPhote.setPosition(position);
                                startActivity(new Intent(activity,
                                        AppScreenShotActivity.class).putExtra(
                                        "img_type", type).putExtra("phote",
                                        appPhote));
                            }
                        });
                        return convertView;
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
                        // The count matches the number of split URLs, since lists gets exactly one
                        // view per URL.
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

    private void setAppInfo(AppBrief appinfo) {
        // The detail, screenshot and related-app sections are filled only if list parses. The
        // related apps come from the outer AppBrief's lovelist, not from the AppDetail.
        softInfo = JsonMananger.jsonToBean(appinfo.list, AppDetail.class);
        if (softInfo != null) {
            setAppDetail(softInfo);
            setAppScreenShot(softInfo);
            setAppFavorite(appinfo);
        }
    }

    private void setAppFavorite(AppBrief info) {
        // 猜你喜欢
        List<SoftList> mSoftLists = JsonMananger.jsonToList(
                info.getLovelist(), SoftList.class);
        // The related-app grid is built only for a non-empty list; a null or empty lovelist hides
        // the whole section.
        if (mSoftLists != null && mSoftLists.size() > 0) {
            mSoftFavoriteGV.setAdapter(new GuessLoveAdapter(activity,
                    mSoftLists, mLoaderUtil));
            mSoftFavoriteGV
                    .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view,
                                                int position, long id) {
                            Object object = mSoftFavoriteGV
                                    .getItemAtPosition(position);
                            // The instanceof check ensures only SoftList items open a detail page.
                            // Any other item is ignored.
                            if (object != null && object instanceof SoftList) {
                                SoftList softList = (SoftList) object;
                                Bundle bundle = new Bundle();
                                bundle.putString("appid", softList.getId());
                                bundle.putString("appname", softList.getName());
                                // Opens another SoftDetailActivity for the tapped app, passing its
                                // id and name with an empty packid.
                                bundle.putString("packid", "");
                                Utils.toOtherClass(activity,
                                        SoftDetailActivity.class, bundle);
                            }
                        }
                    });
            msoftFavoriteView.setVisibility(View.VISIBLE);
        } else {
            msoftFavoriteView.setVisibility(View.GONE);
        }
    }

    /**
     * Caches the screenshot ImageView in a row's tag so that recycled rows skip the view lookup.
     */
    private class ViewHold {
        private ImageView image;
    }
}
