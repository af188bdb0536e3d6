/*
 * Displays a user agreement page. initView wires the navigation bar, then MarketAPI fetches the
 * text with this activity as the callback. A reply with method code 68 and status 1 is rendered as
 * HTML in agreementTv. Any other status toasts the server's info string, a missing or wrongly
 * typed reply toasts a fixed error, and a transport error under the same code toasts a message.
 * The back button finishes the activity.
 */
package cn.cy.mobilegames.hzw.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cy.mobilegames.hzw.MarketAPI;
import cn.cy.mobilegames.hzw.R;
import cn.cy.mobilegames.hzw.model.InfoAndContent;
import cn.cy.mobilegames.hzw.util.ToastUtil;
import cn.cy.mobilegames.hzw.util.Utils;

/**
 * 用户协议
 */
public class AgreementActivity extends BaseActivity implements View.OnClickListener {
	private TextView navTitle, agreementTv;
	private ImageView backBtn, searchBtn;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.agreement_activity);
		initView();
		MarketAPI.getUserAgreement(this, this);
	}
	
	private void initView() {
		navTitle = (TextView) findViewById(R.id.title);
		navTitle.setText("用户协议");
		backBtn = (ImageView) findViewById(R.id.nav_left_btn);
		searchBtn = (ImageView) findViewById(R.id.nav_right_btn);
		searchBtn.setVisibility(View.GONE);
		
		agreementTv = (TextView) findViewById(R.id.agreement_tv);
		
		backBtn.setOnClickListener(this);
	}
	
	@Override
	public void onSuccess(int method, Object obj) {
		switch (method) {
		case 68:
			if (obj != null && obj instanceof InfoAndContent) {
				InfoAndContent result = (InfoAndContent)obj;
				if (result.status == 1) {
					// Html.fromHtml turns the content's tags into styled text, so the markup is
					// rendered instead of shown literally.
					agreementTv.setText(Html.fromHtml(result.content));
				} else {
					ToastUtil.showLongToast(activity, result.getInfo());
				}
			} else {
				ToastUtil.showLongToast(activity, "返回数据有误,请检查.");
			}
			break;
		}
	}
	
	@Override
	public void onError(int method, int statusCode) {
		switch (method) {
		case 68:
			ToastUtil.showLongToast(activity, "可能、大概、或许我短路了,需要缓缓……");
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

}
