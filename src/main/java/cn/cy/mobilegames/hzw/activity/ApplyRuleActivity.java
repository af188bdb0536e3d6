/*
 * Shows the mutual-help rules screen: three sections (application conditions, rights limits, help
 * instructions) are filled with HTML text read from files on external storage, and each section
 * toggles between a short and a full TextView when its label is tapped. The apply button sends a
 * server check whose reply comes back to onSuccess, which sends the user to the application form
 * or to real-name verification, or shows a toast. The three open flags are the only state shared
 * between the click handler and the views.
 */
package cn.cy.mobilegames.hzw.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cy.mobilegames.hzw.MarketAPI;
import cn.cy.mobilegames.hzw.R;
import cn.cy.mobilegames.hzw.model.InfoAndContent;
import cn.cy.mobilegames.hzw.util.FileSizeUtils;
import cn.cy.mobilegames.hzw.util.JsonMananger;
import cn.cy.mobilegames.hzw.util.ToastUtil;
import cn.cy.mobilegames.hzw.util.Utils;

public class ApplyRuleActivity extends BaseActivity {

	/**
	 * A field of this class's own type that hides the base class's activity field; onCreate fills
	 * it before initView and the handlers use it.
	 */
	private ApplyRuleActivity activity;
	private TextView title;
	
	private ImageView rightBtn,leftBtn;
	private Button btnApply;
	
	private TextView tvApplyCondition,tvLimit,tvInstr;
	private TextView tvApplyConditionShort,tvLimitShort,tvInstrShort;
	private TextView tvConditionClose,tvLimitClose,tvInstrClose;
	
	/**
	 * Each flag is true while its section's short view is meant to be showing, so the first tap on
	 * that section's label expands it and the next collapses it.
	 */
	private boolean open1 = true;
	private boolean open2 = true;
	private boolean open3 = true;
	
	private boolean hasBanner;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs the base setup first, so mSession exists before any click handler reads the token.
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_apply_rule);
        
        initView();
    }

	private void initView() {
		title = (TextView) findViewById(R.id.title);
		title.setText("互助规则");
		rightBtn = (ImageView) findViewById(R.id.nav_right_btn);
		leftBtn = (ImageView) findViewById(R.id.nav_left_btn);
		btnApply = (Button) findViewById(R.id.btn_apply_help);
		
		tvApplyCondition = (TextView) findViewById(R.id.tv_applaction_condition);
		tvLimit = (TextView) findViewById(R.id.tv_limit_content);
		tvInstr = (TextView) findViewById(R.id.tv_help_instr);
		
		tvApplyConditionShort = (TextView) findViewById(R.id.tv_applaction_condition_short);
		tvLimitShort = (TextView) findViewById(R.id.tv_limit_content_short);
		tvInstrShort = (TextView) findViewById(R.id.tv_help_instr_short);
		
		tvConditionClose = (TextView) findViewById(R.id.tv_applaction_condition_close);
		tvLimitClose = (TextView) findViewById(R.id.tv_limit_content_close);
		tvInstrClose = (TextView) findViewById(R.id.tv_help_instr_close);
		
		rightBtn.setVisibility(View.GONE);
		
		leftBtn.setOnClickListener(onClick);
		btnApply.setOnClickListener(onClick);
		
		tvConditionClose.setOnClickListener(onClick);
		tvLimitClose.setOnClickListener(onClick);
		tvInstrClose.setOnClickListener(onClick);
		
		// Each file sits under app_text in the external storage path; when a read gives an empty
		// result, the check below leaves that section's views with their layout text.
		String strCondition = FileSizeUtils.readFile(FileSizeUtils.getExternalStoragePath() + "/app_text" + "/" + "hztiaojian.txt",activity);
		String strLimit = FileSizeUtils.readFile(FileSizeUtils.getExternalStoragePath() + "/app_text" + "/" + "hzxianzhi.txt",activity);
		String strInstr = FileSizeUtils.readFile(FileSizeUtils.getExternalStoragePath() + "/app_text" + "/" + "hzjuntan.txt",activity);
		
		if(!Utils.isEmpty(strCondition)){
			// The short and full views get the same rendered HTML; only their visibility differs.
			tvApplyConditionShort.setText(Html.fromHtml(strCondition));
			tvApplyCondition.setText(Html.fromHtml(strCondition));
		}
		
		if(!Utils.isEmpty(strLimit)){
			tvLimitShort.setText(Html.fromHtml(strLimit));
			tvLimit.setText(Html.fromHtml(strLimit));
		}
		
		if(!Utils.isEmpty(strInstr)){
			tvInstrShort.setText(Html.fromHtml(strInstr));
			tvInstr.setText(Html.fromHtml(strInstr));
		}
	}
	
	/**
	 * One listener serves all five clickable views and dispatches on the view id.
	 */
	private View.OnClickListener onClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_applaction_condition_close: // 申请条件
				// Expanding swaps the label to the close text and shows the full view; collapsing
				// does the reverse and sets the flag back to true.
				if (open1) {
					Utils.setText(activity, tvConditionClose, R.string.close_text);
					tvApplyConditionShort.setVisibility(View.GONE);
					tvApplyCondition.setVisibility(View.VISIBLE);
					open1 = false;
				} else {
					Utils.setText(activity, tvConditionClose, R.string.open_text);
					tvApplyCondition.setVisibility(View.GONE);
					tvApplyConditionShort.setVisibility(View.VISIBLE);
					open1 = true;
				}
				break;
			case R.id.tv_limit_content_close: // 权益限制
				if (open2) {
					Utils.setText(activity, tvLimitClose, R.string.close_text);
					tvLimitShort.setVisibility(View.GONE);
					tvLimit.setVisibility(View.VISIBLE);
					open2 = false;
				} else {
					Utils.setText(activity, tvLimitClose, R.string.open_text);
					tvLimit.setVisibility(View.GONE);
					tvLimitShort.setVisibility(View.VISIBLE);
					open2 = true;
				}
				break;

			case R.id.tv_help_instr_close: // 互助说明
				if (open3) {
					Utils.setText(activity, tvInstrClose, R.string.close_text);
					tvInstrShort.setVisibility(View.GONE);
					tvInstr.setVisibility(View.VISIBLE);
					open3 = false;
				} else {
					Utils.setText(activity, tvInstrClose, R.string.open_text);
					tvInstr.setVisibility(View.GONE);
					tvInstrShort.setVisibility(View.VISIBLE);
					open3 = true;
				}
				break;
			case R.id.btn_apply_help:
				// The activity is passed both as context and as the request listener, so the reply
				// reaches onSuccess or onError below.
				MarketAPI.getHelpCheck(activity,activity,mSession.getToken());
				
				break;
			case R.id.nav_left_btn:
				Utils.finish(activity);
				break;
			}
		}
	};

	@Override
	    public void onSuccess(int method, Object obj) {
	        switch(method){
	            case 127:// 申请助力校验
	            if(obj!=null && obj instanceof InfoAndContent)
	            {
	            	InfoAndContent result=(InfoAndContent) obj;
	            	if(result.status==1){
	            		String helpcheck=JsonMananger.getObjectJson(result.content, "helpcheck");
	                	if(!TextUtils.isEmpty(helpcheck)){
	                		if(helpcheck.equals("1")){//可以申请助力
	                			// A missing or empty count shows the server message instead of
	                			// opening the form.
	                			if(mSession.getChanceCount()==null||mSession.getChanceCount().equals("")){
	                				ToastUtil.showShortToast(activity, result.msg);
			                    }else{
	                				// Example: a count of "0" shows the used-up toast, while "2"
	                				// opens the form; a non-numeric count makes parseInt throw
	                				// NumberFormatException.
	                				int applyCount=Integer.parseInt(mSession.getChanceCount());
	                    			if(applyCount<=0){
	                    				ToastUtil.showShortToast(activity, "亲,您的今年的申助机会已使用完啦");
	                    			}else{
	                    				Utils.toOtherClass(activity, ApplyContentActivity.class);
	                    			}
			                	}
	                		}else if(helpcheck.equals("2")){//需要重新实名认证
	                			Bundle b=new Bundle();
	                			b.putBoolean("identify_agagin", true);
	                			Utils.toOtherClass(activity, RealNameActivityNew.class,b);
	                		}else if(helpcheck.equals("3")){//互助停用
	                			ToastUtil.showShortToast(activity, result.msg);
	                		}else{//实名认证
	                			Utils.toOtherClass(activity, RealNameActivityNew.class);
	                		}
	                	}
	            	}else{
	            		ToastUtil.showShortToast(activity, result.msg);
	            	}
	            }
	            	break;
	        }
	    }

	    @Override
	    public void onError(int method, int statusCode) {
	        ToastUtil.showShortToast(activity, "网络出现问题啦~");
	    }
}
