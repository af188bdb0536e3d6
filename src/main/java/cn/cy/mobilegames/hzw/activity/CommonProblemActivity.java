/*
 * Shows one page of HTML text, either the locally held COMMON_PROBLEMS string or a rule text
 * fetched from the server. The int extra "type" picks the path. Type 0, which is also the default
 * when the extra is absent, renders the constant at once. Any other value calls getRule, and the
 * text arrives through onSuccess under method 72. A null title falls back to "常见问题".
 */
package cn.cy.mobilegames.hzw.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cy.mobilegames.hzw.Constants;
import cn.cy.mobilegames.hzw.MarketAPI;
import cn.cy.mobilegames.hzw.R;
import cn.cy.mobilegames.hzw.model.InfoAndContent;
import cn.cy.mobilegames.hzw.util.ToastUtil;
import cn.cy.mobilegames.hzw.util.Utils;

/**
 * 文字说明页: 无 extras 时显示常见问题 (Constants.COMMON_PROBLEMS, 启动时由 getAppTxt 取得);
 * extras {title, type} 时显示服务器的规则文本 (getRule(type), 如 1 = 助点规则)
 */
public class CommonProblemActivity extends BaseActivity implements View.OnClickListener {
	private TextView contentTv;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.agreement_activity);
		String title = getIntent().getStringExtra("title");
		int type = getIntent().getIntExtra("type", 0);

		TextView navTitle = (TextView) findViewById(R.id.title);
		navTitle.setText(title == null ? "常见问题" : title);
		ImageView backBtn = (ImageView) findViewById(R.id.nav_left_btn);
		ImageView searchBtn = (ImageView) findViewById(R.id.nav_right_btn);
		searchBtn.setVisibility(View.GONE);
		contentTv = (TextView) findViewById(R.id.agreement_tv);
		backBtn.setOnClickListener(this);

		if (type == 0) {
			showText(Constants.COMMON_PROBLEMS);
		} else {
			MarketAPI.getRule(this, this, type);
		}
	}

	/**
	 * Null or empty HTML shows current_no_data instead of an empty page; the failure path in
	 * onSuccess passes null on purpose to land here.
	 */
	private void showText(String html) {
		if (Utils.isEmpty(html)) {
			contentTv.setText(R.string.current_no_data);
		} else {
			contentTv.setText(Html.fromHtml(html));
		}
	}

	@Override
	public void onSuccess(int method, Object obj) {
		switch (method) {
		case 72:// 规则
			// Only a status-1 InfoAndContent shows its content. Anything else shows the no-data
			// text plus a toast.
			if (obj != null && obj instanceof InfoAndContent && ((InfoAndContent) obj).status == 1) {
				showText(((InfoAndContent) obj).getContent());
			} else {
				showText(null);
				ToastUtil.showLongToast(this, R.string.no_data);
			}
			break;
		}
	}

	@Override
	public void onError(int method, int statusCode) {
		// Only a failed method 72 replaces the content with no_data; errors for other methods are
		// ignored.
		if (method == 72) {
			contentTv.setText(R.string.no_data);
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
}
