/*
 * Collects a comment for one game and posts it together with the session's user id and token. The
 * help text is read from a file under external storage and is rendered as HTML when non-empty.
 * Submit trims the input and rejects empty text locally; otherwise it calls postComment, whose
 * reply arrives in onSuccess or onError. Those callbacks show a toast and close the screen only on
 * status 1.
 */
package cn.cy.mobilegames.hzw.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cy.mobilegames.hzw.Constants;
import cn.cy.mobilegames.hzw.MarketAPI;
import cn.cy.mobilegames.hzw.R;
import cn.cy.mobilegames.hzw.model.InfoAndContent;
import cn.cy.mobilegames.hzw.util.FileSizeUtils;
import cn.cy.mobilegames.hzw.util.ToastUtil;
import cn.cy.mobilegames.hzw.util.Utils;

/**
 * 写评论 (extra "appid" = 游戏id); 评论须知来自 app_text/comment.txt
 */
public class CommentActivity extends BaseActivity implements View.OnClickListener {

	private EditText commentEt;
	private String appid;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment);
		// The app id is kept as given, including null if the extra is absent, and is passed
		// unchanged to postComment.
		appid = getIntent().getStringExtra("appid");
		TextView navTitle = (TextView) findViewById(R.id.title);
		navTitle.setText("写评论");
		ImageView backBtn = (ImageView) findViewById(R.id.nav_left_btn);
		ImageView searchBtn = (ImageView) findViewById(R.id.nav_right_btn);
		searchBtn.setVisibility(View.GONE);
		commentEt = (EditText) findViewById(R.id.comment_et);
		TextView helpTv = (TextView) findViewById(R.id.comment_help_tv);
		String help = FileSizeUtils.readFile(FileSizeUtils.getExternalStoragePath() + Constants.FILE_APP_TEXT + "/"
				+ Constants.FILE_COMMENT, this);
		// Only a result that Utils.isEmpty accepts as non-empty replaces the help view's text;
		// otherwise the layout's own text stays.
		if (!Utils.isEmpty(help)) {
			helpTv.setText(Html.fromHtml(help));
		}
		backBtn.setOnClickListener(this);
		findViewById(R.id.comment_submit_btn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.nav_left_btn:
			Utils.finish(this);
			break;
		case R.id.comment_submit_btn:
			// Trimming makes whitespace-only input count as empty, so "   " shows COMMENT_EMPTY
			// and nothing is sent.
			String content = commentEt.getText().toString().trim();
			if (content.length() == 0) {
				ToastUtil.showLongToast(this, Constants.COMMENT_EMPTY);
			} else {
				submit(content);
			}
			break;
		}
	}

	/**
	 * 发表评论, 审核通过后才显示
	 */
	private void submit(String content) {
		MarketAPI.postComment(this, this, mSession.getUserId(), appid, content, mSession.getToken());
	}

	@Override
	public void onSuccess(int method, Object obj) {
		// A status-1 reply shows the success toast and closes the screen. Any other InfoAndContent
		// shows the server's msg, and anything else shows the generic failure toast. On failure
		// the screen stays open, so the typed text can be sent again.
		if (obj instanceof InfoAndContent && ((InfoAndContent) obj).status == 1) {
			ToastUtil.showLongToast(this, Constants.COMMENT_SUBMIT);
			Utils.finish(this);
		} else if (obj instanceof InfoAndContent) {
			ToastUtil.showLongToast(this, Utils.checkEmpty(((InfoAndContent) obj).msg));
		} else {
			ToastUtil.showLongToast(this, Constants.COMMENT_FAILURE);
		}
	}

	@Override
	public void onError(int method, int statusCode) {
		// Network errors keep the screen and the typed text and show the same generic failure
		// toast.
		ToastUtil.showLongToast(this, Constants.COMMENT_FAILURE);
	}
}
