/*
 * A screen where the user types text and sends it back to the starting activity. The nav title
 * comes from the title extra, and the right-side icon and select_all text are hidden. Next returns
 * the text as the content extra with RESULT_OK; empty text is refused with a toast. Back closes
 * without setting a result.
 */
package cn.cy.mobilegames.hzw.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cy.mobilegames.hzw.R;
import cn.cy.mobilegames.hzw.util.ToastUtil;
import cn.cy.mobilegames.hzw.util.Utils;

/**
 * 编辑频道群消息信息界面
 */

public class EditChannelInfoActivity extends BaseActivity implements View.OnClickListener {
    private EditText contenEt;
    private ImageView backBtn;
    private TextView navTitle;
    private ImageView searchBtn;
    private TextView searchTv;
    private Button nextBtn;
    private String title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_channel_info);
        initView();
        initData();

    }

    private void initData() {
        // With no title extra this gives null and the title view shows empty.
        title = getIntent().getStringExtra("title");
        navTitle.setText(title);
    }

    private void initView() {
        navTitle = (TextView) findViewById(R.id.title);
        backBtn = (ImageView) findViewById(R.id.nav_left_btn);
        searchBtn = (ImageView) findViewById(R.id.nav_right_btn);
        searchBtn.setVisibility(View.GONE);
        searchTv = (TextView) findViewById(R.id.select_all);
        searchTv.setVisibility(View.GONE);
        backBtn.setOnClickListener(this);
        nextBtn = (Button) findViewById(R.id.next_btn);
        contenEt = (EditText) findViewById(R.id.content_et);
        nextBtn.setOnClickListener(this);
    }


    @Override
    public void onSuccess(int method, Object obj) {

    }

    @Override
    public void onError(int method, int statusCode) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nav_left_btn:
                Utils.finish(this);
                break;
            case R.id.next_btn:
                // Text is returned untrimmed, so an entry of only spaces passes the empty check.
                String content = contenEt.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.showLongToast(this, R.string.notification_input_content_no_empty);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("content", content);
                    // The result must be set before finishing so the caller's onActivityResult
                    // receives the content extra.
                    setResult(RESULT_OK, intent);
                    Utils.finish(this);
                }
                break;
        }
    }
}
