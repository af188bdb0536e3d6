/*
 * Lists the user's games from MarketAPI.getMyGame in a pull-up list, with an optional keyword
 * search in the title bar and row actions that request a package or share a game. Each list
 * request carries the cid from the launching Intent, the current searchContent and nextPage.
 * Replies tagged 83 append games to gameInfos and advance nextPage. Replies tagged 97 close the
 * progress dialog and, on status 1, reload from page 1. Because case 83 always appends, every
 * fresh search, retry or reload first resets nextPage to 1 and clears gameInfos. Sharing uses the
 * Umeng share library, which is released in onDestroy and also receives each onActivityResult.
 */
package cn.cy.mobilegames.hzw.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.cy.mobilegames.hzw.ApiResponseFactory;
import cn.cy.mobilegames.hzw.MarketAPI;
import cn.cy.mobilegames.hzw.R;
import cn.cy.mobilegames.hzw.adapter.ApplicationGameAdapter;
import cn.cy.mobilegames.hzw.model.GameInfo;
import cn.cy.mobilegames.hzw.model.InfoAndContent;
import cn.cy.mobilegames.hzw.util.DialogUtil;
import cn.cy.mobilegames.hzw.util.LoadingDrawable;
import cn.cy.mobilegames.hzw.util.ToastUtil;
import cn.cy.mobilegames.hzw.util.Utils;
import cn.cy.mobilegames.hzw.widget.MyPullUpListView;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的游戏界面
 */

public class MyGameActivity extends BaseActivity implements View.OnClickListener {

    // 显示列表
    private static final int LV_SHOW = 16;
    // 显示加载
    private static final int LOADING = 17;
    // 显示无数据界面
    private static final int FRAME_SHOW = 19;

    private MyPullUpListView applicationGameLv;
    private ApplicationGameAdapter adapter;
    /**
     * Shared with the adapter and filled by every case 83 reply. Row positions sent back through
     * view tags index into it.
     */
    private List<GameInfo> gameInfos = new ArrayList<GameInfo>();
    private ImageView backBtn;
    private TextView navTitle;
    private TextView mNoData;
    private ProgressBar mProgressBar;
    private FrameLayout loadView;
    private EditText searchEt;
    private ImageView searchClearBtn;
    private RelativeLayout searchEtLayout;
    private RelativeLayout searchImgLayout;
    private TextView seachTv;
    private Button searchOpBtn;
    /**
     * True while the search bar replaces the title. Back and the left nav button check it to close
     * the search instead of leaving.
     */
    private boolean isSearch = false;

    /**
     * Category id from the launching Intent. It is null if no cid extra was supplied, and it is
     * passed unchanged in every request.
     */
    private String cid = "";
    /**
     * Keyword sent with list requests. It stays empty until the search button is pressed and is
     * not cleared when the bar is hidden, so later bottom-scroll loads and retries keep it.
     */
    private String searchContent = "";
    /**
     * Next page to request. Every fresh load resets it to 1, and a case 83 reply that leaves
     * gameInfos non-empty moves it on by one.
     */
    private int nextPage = 1;
    private int totalPage = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_application_game);
        initView();
        cid = getIntent().getStringExtra("cid");
        MarketAPI.getMyGame(this, this, mSession.getUserId(),
                mSession.getUserName(), cid, searchContent, nextPage,
                mSession.getToken());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the share library's hold on this activity when the screen is destroyed.
        UMShareAPI.get(this).release();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back closes the search bar first; only a second press leaves the activity.
        if (isSearch) {
            hideSearch();
        } else {
            super.onBackPressed();
        }
    }


    private void initView() {
        navTitle = (TextView) findViewById(R.id.title);
        navTitle.setText("我的游戏");
        backBtn = (ImageView) findViewById(R.id.nav_left_btn);
        // The right nav image is hidden, and the select_all text is set up as the entry that opens
        // the search bar.
        ImageView searchBtn = (ImageView) findViewById(R.id.nav_right_btn);
        searchBtn.setVisibility(View.GONE);
        seachTv = (TextView) findViewById(R.id.select_all);
        seachTv.setText(R.string.search_text);
        seachTv.setVisibility(View.VISIBLE);
        searchEt = (EditText) findViewById(R.id.search_et);
        // The watcher shows the clear button only while the field holds text.
        searchEt.addTextChangedListener(watcher);
        searchClearBtn = (ImageView) findViewById(R.id.search_clear);
        searchEtLayout = (RelativeLayout) findViewById(R.id.search_et_layout);
        searchOpBtn = (Button) findViewById(R.id.search_btn);
        // The search button stays hidden until showSearch makes it visible.
        searchOpBtn.setVisibility(View.GONE);
        searchImgLayout = (RelativeLayout) findViewById(R.id.nav_right_view);
        searchImgLayout.setVisibility(View.VISIBLE);
        mProgressBar = (ProgressBar) findViewById(R.id.progressbar);
        mProgressBar.setIndeterminateDrawable(new LoadingDrawable(activity));
        mProgressBar.setVisibility(View.VISIBLE);
        loadView = (FrameLayout) findViewById(R.id.loading);
        mNoData = (TextView) findViewById(R.id.no_data);
        loadView.setVisibility(View.VISIBLE);
        applicationGameLv = (MyPullUpListView) findViewById(R.id.application_game_lv);

        backBtn.setOnClickListener(this);
        searchOpBtn.setOnClickListener(this);
        searchClearBtn.setOnClickListener(this);
        seachTv.setOnClickListener(this);
        mNoData.setOnClickListener(this);
    }

    @Override
    public void onSuccess(int method, Object obj) {
        switch (method) {
            // Replies tagged 83 carry a page of games.
            case 83:
                if (obj != null && obj instanceof InfoAndContent) {
                    InfoAndContent content = (InfoAndContent) obj;
                    if (content.status == 1) {
                        Object result = ApiResponseFactory
                                .parseGameInfo(content.content);
                        if (result != null) {
                            // The parser returns the marker string bussiness_error on a business
                            // failure and a list otherwise. Checking for it before the cast keeps
                            // a String from being cast to List.
                            if (!result.equals("bussiness_error")) {
                                @SuppressWarnings("unchecked")
                                List<GameInfo> infos = (List<GameInfo>) result;

                                // The page is appended before the size check. A later empty page
                                // therefore still leaves earlier games in place, shows the list
                                // and advances nextPage.
                                gameInfos.addAll(infos);
                                totalPage = content.getTotalPage();
                                if (gameInfos.size() > 0) {
                                    // The adapter and bottom callback are created only for the
                                    // first non-empty result. The adapter also gets this activity
                                    // as its click listener, and status_tv taps are handled in
                                    // onClick.
                                    if (adapter == null) {
                                        adapter = new ApplicationGameAdapter(
                                                MyGameActivity.this,
                                                gameInfos, mSession);
                                        adapter.setMyOnClickListener(MyGameActivity.this);
                                        applicationGameLv.setAdapter(adapter);
                                        applicationGameLv.setMyPullUpListViewCallBack(new MyPullUpListView.MyPullUpListViewCallBack() {
                                            @Override
                                            public void scrollBottomState() {
                                                // With totalPage 2, pages 1 and 2 load and nextPage
                                                // becomes 3. The next bottom scroll then only shows
                                                // the no-more-data toast and resets the pull-up
                                                // state.
                                                if (nextPage <= totalPage) {
                                                    MarketAPI.getMyGame(
                                                            MyGameActivity.this,
                                                            MyGameActivity.this,
                                                            mSession.getUserId(),
                                                            mSession.getUserName(),
                                                            cid,
                                                            searchContent,
                                                            nextPage,
                                                            mSession.getToken());
                                                } else {
                                                    ToastUtil.showLongToast(MyGameActivity.this, R.string.no_more_data);
                                                    applicationGameLv.complete();
                                                }
                                            }
                                        });
                                    } else {
                                        adapter.setData(gameInfos);
                                        adapter.notifyDataSetChanged();
                                    }
                                    nextPage += 1;
                                    setView(MyGameActivity.LV_SHOW);
                                } else {
                                    mNoData.setText(R.string.current_no_data);
                                    setView(MyGameActivity.FRAME_SHOW);
                                }
                            } else {
                                mNoData.setText(R.string.current_no_data);
                                setView(MyGameActivity.FRAME_SHOW);
                            }
                        } else {

                            mNoData.setText(R.string.current_no_data);
                            setView(MyGameActivity.FRAME_SHOW);
                        }
                    } else {
                        mNoData.setText(R.string.current_no_data);
                        setView(MyGameActivity.FRAME_SHOW);
                    }
                } else {
                    mNoData.setText(R.string.no_data);
                    setView(MyGameActivity.FRAME_SHOW);
                }
                // Runs after every outcome of this case, so a pending pull-up load is always
                // ended.
                applicationGameLv.complete();
                break;
            case 97:
                // The progress dialog is closed on any reply with this tag, before the status is
                // checked.
                DialogUtil.stopProgressDialog();
                if (obj != null && obj instanceof InfoAndContent) {
                    InfoAndContent myContent = (InfoAndContent) obj;
                    if (myContent.status == 1) {
                        // Status 1 restarts the list from page 1 and keeps the keyword only while
                        // the search bar is open. The server's message is shown as a toast for
                        // both statuses.
                        nextPage = 1;
                        gameInfos.clear();
                        if (isSearch) {
                            MarketAPI.getMyGame(this, this, mSession.getUserId(),
                                    mSession.getUserName(), cid, searchContent, nextPage,
                                    mSession.getToken());
                        } else {
                            MarketAPI.getMyGame(this, this, mSession.getUserId(),
                                    mSession.getUserName(), cid, "", nextPage,
                                    mSession.getToken());
                        }
                        setView(MyGameActivity.LOADING);
                        ToastUtil.showLongToast(this, myContent.content);
                    } else {
                        ToastUtil.showLongToast(this, myContent.content);
                    }
                } else {
                    ToastUtil.showLongToast(this, R.string.no_data);
                }
                break;
        }
    }

    @Override
    public void onError(int method, int statusCode) {
        switch (method) {
            case 83:
                // A failed page load shows the no-data text and ends the pull-up state. The list
                // is cleared only by a later retry.
                mNoData.setText(R.string.no_data);
                setView(MyGameActivity.FRAME_SHOW);
                applicationGameLv.complete();
                break;
            case 97:
                // Only the dialog is closed and a toast shown; the list stays as it was.
                DialogUtil.stopProgressDialog();
                ToastUtil.showLongToast(this, R.string.no_data);
                break;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_btn:
                // A new search resets paging and clears old results, then requests page 1 with the
                // typed keyword, which may be empty.
                searchContent = searchEt.getText().toString();
                nextPage = 1;
                gameInfos.clear();
                MarketAPI.getMyGame(this, this, mSession.getUserId(),
                        mSession.getUserName(), cid, searchContent, nextPage, mSession.getToken());
                setView(MyGameActivity.LOADING);
                break;
            case R.id.search_clear:
                clearSearchWd();
                break;
            case R.id.select_all:
                showSearch();
                break;
            case R.id.nav_left_btn:
                if (isSearch) {
                    hideSearch();
                } else {
                    Utils.finish(this);
                }
                break;
            case R.id.status_tv:
                // Row taps carry the adapter position in the view tag, and it indexes gameInfos,
                // so the adapter and this activity must hold the same list.
                int position = (Integer) v.getTag();
                GameInfo gameInfo = gameInfos.get(position);
                // Status 6 opens the share panel; any other status does nothing.
                if ("4".equals(gameInfo.getStatus())) {
                    // 状态为4时请求生成包
                    DialogUtil.startProgressDialog(this, "");
                    MarketAPI.generatingPackage(this, this, mSession.getUserId(),
                            mSession.getUserName(), cid, gameInfo.getId(), mSession.getToken());
                } else if ("6".equals(gameInfo.getStatus())) {
                    share(gameInfo);
                }
                break;
            case R.id.no_data:
                // Retry reloads from page 1 with the current keyword. Old entries are cleared
                // first so nothing is listed twice.
                nextPage = 1;
                gameInfos.clear();
                MarketAPI.getMyGame(this, this, mSession.getUserId(),
                        mSession.getUserName(), cid, searchContent, nextPage,
                        mSession.getToken());
                setView(MyGameActivity.LOADING);
                break;

        }
    }

    /**
     * onTextChanged and afterTextChanged both set the clear button from the field's new text, so
     * the button follows its content.
     */
    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            textHide(s);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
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


    /**
     * Shows the clear button for non-empty text and hides it for empty text.
     */
    private void textHide(CharSequence s) {
        if (s.length() != 0) {
            searchClearBtn.setVisibility(View.VISIBLE);
        } else {
            searchClearBtn.setVisibility(View.GONE);
        }
    }

    /**
     * 清空所有搜索框中的内容
     */
    private void clearSearchWd() {
        // Setting empty text also passes through the watcher; the explicit hide keeps the button
        // gone regardless.
        searchEt.setText("");
        searchClearBtn.setVisibility(View.GONE);
    }

    /**
     * Swaps the title and search entry for the input field and search button, and sets isSearch
     * for Back handling.
     */
    private void showSearch() {
        searchEtLayout.setVisibility(View.VISIBLE);
        searchImgLayout.setVisibility(View.GONE);
        navTitle.setVisibility(View.GONE);
        searchEt.setVisibility(View.VISIBLE);
        searchOpBtn.setVisibility(View.VISIBLE);
        isSearch = true;
    }

    /**
     * Restores the title bar, leaving the typed keyword, searchContent and the current results as
     * they are.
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
     * Each code sets the list, message, spinner and loading container visibility. LV_SHOW leaves
     * the message alone because its container is hidden, and unknown codes change nothing.
     */
    private void setView(int code) {
        switch (code) {
            case MyGameActivity.LOADING:
                applicationGameLv.setVisibility(View.GONE);
                mNoData.setVisibility(View.GONE);
                mProgressBar.setVisibility(View.VISIBLE);
                loadView.setVisibility(View.VISIBLE);
                break;
            case MyGameActivity.LV_SHOW:
                mProgressBar.setVisibility(View.GONE);
                loadView.setVisibility(View.GONE);
                applicationGameLv.setVisibility(View.VISIBLE);
                break;
            case MyGameActivity.FRAME_SHOW:
                applicationGameLv.setVisibility(View.GONE);
                mProgressBar.setVisibility(View.GONE);
                mNoData.setVisibility(View.VISIBLE);
                loadView.setVisibility(View.VISIBLE);
                break;
            default:
                break;

        }

    }

    /**
     * 分享游戏: 标题为游戏名, 缩略图为游戏图标
     */
    private void share(GameInfo gameInfo) {
        // The shared link is a fixed site address; only the title and thumbnail depend on the
        // game.
        UMWeb web = new UMWeb("http://www.app-host.example/");
        if (gameInfo != null) {
            web.setTitle(gameInfo.getName());
            // Utils.checkUrlContainHttp is given the site address and the game's logo path, and
            // its result is used as the thumbnail URL.
            String pageUrl = Utils.checkUrlContainHttp("http://www.app-host.example/", gameInfo.getLogo());
            web.setThumb(new UMImage(this, pageUrl));
        } else {
            // With no game, the share falls back to the app name and the bundled logo.
            web.setTitle(mSession.getAppName());
            web.setThumb(new UMImage(this, R.drawable.app_logo));
        }
        // The panel offers six share targets and reports the outcome through umShareListener.
        new ShareAction(this).setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE,
                SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
                SHARE_MEDIA.WEIXIN_FAVORITE, SHARE_MEDIA.SINA)
                .setCallback(umShareListener).withMedia(web).open();
    }

    /**
     * Each share outcome shows a short toast naming the platform. onError also logs the
     * throwable's message when one is given.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(activity, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(activity, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
            if (t != null) {
                Utils.E("throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(activity, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onStart(SHARE_MEDIA arg0) {
        }
    };
}
