/*
 * Shows a product info screen. It fills in the title, the logo and a version string from the
 * session, then asks the server for a summary through MarketAPI, with this activity as the
 * callback. The reply arrives in onSuccess or onError under method code 45. A status of 1 puts the
 * returned HTML into the summary view; any other status toasts the server message.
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

public class AboutUsActivity extends BaseActivity{
	
	private AboutUsActivity activity;
	private ImageView pLogo,rightBtn,leftBtn;
	private TextView title,pVersion,pSummary;
		
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		setContentView(R.layout.activity_about_us);
		initView();
		MarketAPI.getAboutUs(activity, this);
	}
	
	/**
	 * 初始化界面
	 */
	private void initView(){
		title = (TextView) findViewById(R.id.title);
		pLogo = (ImageView) findViewById(R.id.product_logo);
		pVersion = (TextView) findViewById(R.id.product_version);
		pSummary = (TextView) findViewById(R.id.product_summary);
		rightBtn = (ImageView) findViewById(R.id.nav_right_btn);
		leftBtn = (ImageView) findViewById(R.id.nav_left_btn);
		
		title.setText("关于我们");
		// The version text is the session value with a V prefix, so a session version of 2.1 shows
		// as V2.1.
		pVersion.setText("V"+mSession.getversion());
		pLogo.setImageResource(R.drawable.app_logo);
		rightBtn.setVisibility(View.GONE);
		leftBtn.setOnClickListener(onClick);
	}
	
	@Override
	public void onSuccess(int method, Object obj) {
		switch (method) {
		case 45:
			if(obj != null && obj instanceof InfoAndContent){
				InfoAndContent result = (InfoAndContent)obj;
				if(result.status == 1){
					pSummary.setText(Html.fromHtml(result.getContent()));
				}else{
					ToastUtil.showLongToast(activity, result.getMsg());
				}
			}
			break;
		
		}
	}

	@Override
	public void onError(int method, int statusCode) {
		switch (method) {
		case 45:
			// On failure the summary is blanked instead of toasted, which clears any text shown
			// earlier.
			pSummary.setText("");
			break;
		}
	}
	private View.OnClickListener onClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.nav_left_btn:
				Utils.finish(activity);
			
				break;
			}
		}
	};
}
