/*
 * Shows a rules or help page as HTML in a WebView. The page is picked by the integer extra "type"
 * (default 1), and the title bar shows the "title" extra. onCreate reads both extras, builds the
 * views and requests the content. onSuccess adjusts image tags and loads the HTML, and
 * setViewVisible swaps the page for the no-data message when the request fails or returns nothing.
 */
package cn.cy.mobilegames.hzw.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.cy.mobilegames.hzw.MarketAPI;
import cn.cy.mobilegames.hzw.R;
import cn.cy.mobilegames.hzw.model.InfoAndContent;
import cn.cy.mobilegames.hzw.util.LoadingDrawable;
import cn.cy.mobilegames.hzw.util.ToastUtil;
import cn.cy.mobilegames.hzw.util.Utils;

public class UserHelperActivity extends BaseActivity implements View.OnClickListener {
    private WebView webview;
    private ImageView backBtn, searchBtn;
    private TextView navTitle, mNoData;
    private ProgressBar mProgressBar;
    private FrameLayout loadView;
    private String title;
    /**
     * Passed unchanged to getRule; it stays 1 when the launching intent carries no type.
     */
    private int type = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_helper);
        // Read before initView, which puts it in the title bar; a missing extra leaves it null.
        title = getIntent().getStringExtra("title");
        type = getIntent().getIntExtra("type", 1);
        initView();
        MarketAPI.getRule(this, this, type);
    }

    private void initView() {
        navTitle = (TextView) findViewById(R.id.title);
        navTitle.setText(title);
        backBtn = (ImageView) findViewById(R.id.nav_left_btn);
        searchBtn = (ImageView) findViewById(R.id.nav_right_btn);
        searchBtn.setVisibility(View.GONE);
        mProgressBar = (ProgressBar) findViewById(R.id.progressbar);
        mProgressBar.setIndeterminateDrawable(new LoadingDrawable(activity));
        mProgressBar.setVisibility(View.VISIBLE);
        loadView = (FrameLayout) findViewById(R.id.loading);
        mNoData = (TextView) findViewById(R.id.no_data);
        webview = (WebView) findViewById(R.id.web);
        backBtn.setOnClickListener(this);
    }

    @Override
    public void onSuccess(int method, Object obj) {
        switch (method) {
            // rule content request
            case 72:
                if (obj != null && obj instanceof InfoAndContent) {
                    InfoAndContent infoAndContent = (InfoAndContent) obj;
                    if (infoAndContent.status == 1) {
                        // Adds an inline style to each "<img " tag so images shrink to the WebView
                        // width with their aspect kept; tags that do not start exactly with "<img
                        // " are left alone.
                        String content = infoAndContent.getContent().replace("<img ", "<img style=\"max-width:100%;height:auto\"");
                        // The HTML is rendered from the string itself as UTF-8, with no history
                        // URL.
                        webview.loadDataWithBaseURL("about:blank", content, "text/html", "utf-8", null);
                        setViewVisible(16);
                    } else {
                        // A status other than 1 only shows a toast; the loading view is left as it
                        // was.
                        ToastUtil.showLongToast(UserHelperActivity.this, R.string.no_data);
                    }
                } else {
                    setViewVisible(19);
                    ToastUtil.showLongToast(UserHelperActivity.this, R.string.no_data);
                }
                break;
        }
    }

    @Override
    public void onError(int method, int statusCode) {
        switch (method) {
            case 72:
                // A failed request shows the no-data text without a toast, and nothing on this
                // screen sends the request again.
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
        }
    }


    /**
     * Codes: 16 shows the page, 17 shows the spinner, 19 shows the no-data text. Nothing here ever
     * uses 17.
     */
    private void setViewVisible(int num) {
        switch (num) {
            // show content
            case 16:
                webview.setVisibility(View.VISIBLE);
                loadView.setVisibility(View.GONE);
                break;
            // loading
            case 17:
                webview.setVisibility(View.GONE);
                mNoData.setVisibility(View.GONE);
                mProgressBar.setVisibility(View.VISIBLE);
                loadView.setVisibility(View.VISIBLE);
                break;
            // no data
            case 19:
                webview.setVisibility(View.GONE);
                mNoData.setVisibility(View.VISIBLE);
                mProgressBar.setVisibility(View.GONE);
                loadView.setVisibility(View.VISIBLE);
                break;
        }
    }
}
