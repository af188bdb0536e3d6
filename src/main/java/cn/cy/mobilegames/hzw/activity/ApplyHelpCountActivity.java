/*
 * Shows a user's help-application counts. onCreate sends the session token through MarketAPI
 * before initView binds the views, and the reply under method code 124 fills four counters from
 * fields of the JSON content. initView also loads tip text from a file under external storage and
 * renders it as HTML when present. An error, a non-1 status and a bad reply all end in the same
 * network-problem toast.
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
import cn.cy.mobilegames.hzw.util.FileSizeUtils;
import cn.cy.mobilegames.hzw.util.JsonMananger;
import cn.cy.mobilegames.hzw.util.ToastUtil;
import cn.cy.mobilegames.hzw.util.Utils;

public class ApplyHelpCountActivity extends BaseActivity{
	
	private ApplyHelpCountActivity activity;
	private ImageView rightBtn,leftBtn;
	private TextView title,tvAll,tvUse,tvBase,tvReceive,tvTips;
		
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		setContentView(R.layout.activity_apply_help_count);
		String token = mSession.getToken();
		MarketAPI.getApplyHelpCount(activity, this, token);
		initView();
	}
	
	/**
	 * 初始化界面
	 */
	private void initView(){
		
		
		title = (TextView) findViewById(R.id.title);
		rightBtn = (ImageView) findViewById(R.id.nav_right_btn);
		leftBtn = (ImageView) findViewById(R.id.nav_left_btn);
		tvAll = (TextView) findViewById(R.id.tv_all);
		tvUse = (TextView) findViewById(R.id.tv_use);
		tvBase = (TextView) findViewById(R.id.tv_base);
		tvReceive = (TextView) findViewById(R.id.tv_receive);
		tvTips = (TextView) findViewById(R.id.tv_getpoint_tips);
		
		title.setText("申助机会");
		rightBtn.setVisibility(View.GONE);
		leftBtn.setOnClickListener(onClick);
		// The path is the external storage root plus /app_text/apply_help.txt. If reading yields
		// nothing, the tips view keeps its layout text.
		String path=FileSizeUtils.getExternalStoragePath()+"/app_text"+"/"+"apply_help.txt"; 
		String strTips = FileSizeUtils.readFile(path,activity);
		if(!Utils.isEmpty(strTips)){
			tvTips.setText(Html.fromHtml(strTips));
			tvTips.setText(Html.fromHtml(strTips));
		}
	}
	
	@Override
	public void onSuccess(int method, Object obj) {
		switch (method) {
		case 124:
			if(obj != null && obj instanceof InfoAndContent){
				InfoAndContent result = (InfoAndContent)obj;
				if(result.status == 1){
					// Each field is pulled from the content by key and passed through
					// Utils.checkEmpty before display. The total shows bare while the other three
					// get a 次 suffix, so a givenum of 2 shows as 2次.
					String helpnum = JsonMananger.getObjectJson(result.content, "helpnum");
					String yearhelpnum = JsonMananger.getObjectJson(result.content, "yearhelpnum");
					String givenum= JsonMananger.getObjectJson(result.content, "givenum");
					String usehelpnum = JsonMananger.getObjectJson(result.content, "usehelpnum");
					tvAll.setText(Utils.checkEmpty(helpnum));
					tvReceive.setText(Utils.checkEmpty(givenum)+"次");
					tvBase.setText(Utils.checkEmpty(yearhelpnum)+"次");
					tvUse.setText(Utils.checkEmpty(usehelpnum)+"次");
				}else{
					ToastUtil.showLongToast(activity, "亲,网络出现问题啦");
				}
			}else{
				ToastUtil.showLongToast(activity, "亲,网络出现问题啦");
			}
			break;
		
		}
	}

	@Override
	public void onError(int method, int statusCode) {
		// The method code is ignored here, so any failed request on this screen toasts the same
		// message.
		ToastUtil.showLongToast(activity, "亲,网络出现问题啦");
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
