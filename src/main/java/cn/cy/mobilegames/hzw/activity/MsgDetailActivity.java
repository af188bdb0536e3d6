/*
 * Shows one message fetched from the server by the "id" extra, switching among loading, content
 * and no-data states. onCreate binds the views, puts the screen into the loading state and
 * requests the detail with the session token. onSuccess or onError then shows either the title,
 * HTML body and date, or the no-data text. Tapping the no-data text repeats the request. Every
 * state change goes through setViewVisible with the codes listed above it.
 */
package cn.cy.mobilegames.hzw.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.cy.mobilegames.hzw.MarketAPI;
import cn.cy.mobilegames.hzw.R;
import cn.cy.mobilegames.hzw.model.InfoAndContent;
import cn.cy.mobilegames.hzw.model.MessageInfo;
import cn.cy.mobilegames.hzw.util.JsonMananger;
import cn.cy.mobilegames.hzw.util.LoadingDrawable;
import cn.cy.mobilegames.hzw.util.ToastUtil;
import cn.cy.mobilegames.hzw.util.Utils;

public class MsgDetailActivity extends BaseActivity {
    private MsgDetailActivity activity;
    private TextView title;
    private ImageView leftBtn;
    private TextView tvContent;
    private ImageView rightBtn;
    private TextView tvMsgTitle;
    private TextView tvDate;
    private FrameLayout loadView;
    private ScrollView scrollView;
    private String msgId;
    private ProgressBar mProgressBar;
    private TextView noDataTv;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity=this;
        setContentView(R.layout.activity_msg_detail);
        initView();
        // getExtras() is read without a check, so the activity must be started with extras that
        // carry "id". The same msgId is reused for retries.
        msgId=getIntent().getExtras().getString("id");
        MarketAPI.messageDetail(activity,activity,msgId,mSession.getToken());

    }

    private void initView() {
        scrollView= (ScrollView) findViewById(R.id.scrollView);
        loadView= (FrameLayout) findViewById(R.id.loading);
        mProgressBar= (ProgressBar) findViewById(R.id.progressbar);
        // Replaces the progress bar's spinner with the app's LoadingDrawable.
        mProgressBar.setIndeterminateDrawable(new LoadingDrawable(activity));
        title= (TextView) findViewById(R.id.title);
        rightBtn= (ImageView) findViewById(R.id.nav_right_btn);
        leftBtn= (ImageView) findViewById(R.id.nav_left_btn);
        tvDate= (TextView) findViewById(R.id.tv_date);
        tvContent= (TextView) findViewById(R.id.tv_content);
        tvMsgTitle= (TextView) findViewById(R.id.tv_title);
        scrollView= (ScrollView) findViewById(R.id.scrollview);
        noDataTv= (TextView) findViewById(R.id.no_data);
        noDataTv.setText("没有相关内容");
        // Starts in the loading state until the first reply arrives.
        setViewVisible(17);
        title.setText("消息详情");
        rightBtn.setVisibility(View.GONE);
        leftBtn.setOnClickListener(onClick);
        noDataTv.setOnClickListener(onClick);
    }
    private View.OnClickListener onClick=new View.OnClickListener(){

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.nav_left_btn:
                    Utils.finish(activity);
                    break;
                case R.id.no_data:
                    // Tapping the no-data text shows the loader again and resends the same
                    // request.
                    setViewVisible(17);
                    MarketAPI.messageDetail(activity,activity,msgId,mSession.getToken());
                    break;
            }
        }
    };
    @Override
    public void onSuccess(int method, Object obj) {
        // Any reply first switches to the content view. The branches below fall back to the
        // no-data view when the status is not 1 or nothing was parsed.
        setViewVisible(16);
        switch (method){
            case 122: // 消息详情
                if(obj!=null&&obj instanceof InfoAndContent){
                    InfoAndContent result=(InfoAndContent)obj;
                    if(result.status==1){
                        MessageInfo messageInfo=JsonMananger.jsonToBean(result.content,MessageInfo.class);
                        if(messageInfo!=null&&!messageInfo.equals("")){
                            tvMsgTitle.setText(Utils.checkEmpty(messageInfo.getTitle()));
                            // The body is treated as HTML markup and rendered through
                            // Html.fromHtml, so tags in the content become styling rather than
                            // visible text.
                            tvContent.setText(Html.fromHtml(Utils.checkEmpty(messageInfo.getContent())));
                            tvDate.setText(Utils.getLongToDate(messageInfo.getAddtime()));
                        }else{
                            setViewVisible(19);
                        }
                    }else{
                        setViewVisible(19);
                    }
                }
                break;
        }
    }

    @Override
    public void onError(int method, int statusCode) {
        // Any request failure shows the no-data text, which also serves as the retry control.
        setViewVisible(19);
        ToastUtil.showShortToast(activity,"亲,网络连接有问题>_<");
    }
    // 16: 显示内容, 17: 加载中, 19: 无内容
    private void setViewVisible(int num){
        // 17 shows loadView with the spinner and hides the rest. 19 shows loadView with the
        // no-data text and hides the spinner. 16 shows the scroll view and hides loadView. Any
        // other code leaves every view as it is.
        switch (num){
            case 17:
                scrollView.setVisibility(View.GONE);
                noDataTv.setVisibility(View.GONE);
                mProgressBar.setVisibility(View.VISIBLE);
                loadView.setVisibility(View.VISIBLE);
                break;
            case 19:
                scrollView.setVisibility(View.GONE);
                noDataTv.setVisibility(View.VISIBLE);
                mProgressBar.setVisibility(View.GONE);
                loadView.setVisibility(View.VISIBLE);
                break;
            case 16:
                scrollView.setVisibility(View.VISIBLE);
                loadView.setVisibility(View.GONE);
                break;
        }
    }
}
