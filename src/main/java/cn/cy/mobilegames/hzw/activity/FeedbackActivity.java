/*
 * Collects a feedback title, contact and message, checks them in order when submit is tapped, and
 * posts them with the session token and a seconds timestamp. The submit listener stops at the
 * first failing check and shows a toast; the request is sent only when every check passes. The
 * reply arrives through onSuccess, which shows the server message and closes the screen, or
 * through onError, which shows the same network-failure toast for any request.
 */
package cn.cy.mobilegames.hzw.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cy.mobilegames.hzw.MarketAPI;
import cn.cy.mobilegames.hzw.R;
import cn.cy.mobilegames.hzw.model.InfoAndContent;
import cn.cy.mobilegames.hzw.util.ToastUtil;
import cn.cy.mobilegames.hzw.util.Utils;

public class FeedbackActivity extends BaseActivity{
	
	private FeedbackActivity activity;
	private EditText edtOpinion,edtContact,edtTitle;
	private TextView title,tvSubmit;
	private ImageView rightBtn,leftBtn;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept so the anonymous click listener can pass the activity along, since `this` inside
		// the listener refers to the listener itself.
		activity=this;
		setContentView(R.layout.activity_feedback);
		initView();
	}
	private void initView() {
		title=(TextView) findViewById(R.id.title);
		title.setText("意见反馈");
		rightBtn=(ImageView) findViewById(R.id.nav_right_btn);
		leftBtn=(ImageView) findViewById(R.id.nav_left_btn);
		edtContact=(EditText) findViewById(R.id.edt_contact);
		edtTitle=(EditText) findViewById(R.id.edt_title_feedback);
		edtOpinion=(EditText) findViewById(R.id.edt_opinion_desc);
		tvSubmit=(TextView) findViewById(R.id.tv_submit);
		rightBtn.setVisibility(View.GONE);
		leftBtn.setOnClickListener(onClick);
		tvSubmit.setOnClickListener(onClick);
	}
	
	@Override
	public void onSuccess(int method, Object obj) {
		switch (method) {
		case 138:
			// Any other result, including null, leaves the screen open so the user can submit
			// again.
			if (obj!=null&&obj instanceof InfoAndContent) {
				InfoAndContent result=(InfoAndContent) obj;
				ToastUtil.showShortToast(activity, result.msg);
				Utils.finish(activity);
			}else{
				ToastUtil.showShortToast(activity, "提交数据失败,请重试");
			}
			break;

		default:
			break;
		}
		
		
	}

	@Override
	public void onError(int method, int statusCode) {
		ToastUtil.showShortToast(activity, "亲,网络连接出问题啦>_<");
	}
	private View.OnClickListener onClick=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.nav_left_btn:
				Utils.finish(activity);
				break;
			case R.id.tv_submit://提交
				String strTitle=edtTitle.getText().toString().trim();
				String strContact=edtContact.getText().toString().trim();
				String strOpinion=edtOpinion.getText().toString().trim();
				// Each failing check uses break to leave the switch, which skips the later checks
				// and the request.
				if (strTitle.length()<=0) {
					ToastUtil.showShortToast(activity, "标题不能为空");
					break;
				}
				if (strContact.length()<=0) {
					ToastUtil.showShortToast(activity, "亲,给个联系方式好嘛");
					break;
				}
				// A contact containing "@" is judged only as an email; anything else must pass the
				// mobile-number check, so "abc" always goes to the mobile-number rule.
				if (strContact.contains("@")) {
					if (!Utils.isEmail(strContact)) {
						ToastUtil.showShortToast(activity, "亲,您的联系方式有误>_<");
						break;
					}
				}else{
					if (!Utils.isMobileNO(strContact)) {
						ToastUtil.showShortToast(activity, "亲,您的联系方式有误>_<");
						break;
					}
				}
				if (strOpinion.length()<=0) {
					ToastUtil.showShortToast(activity, "亲,请填写您的反馈内容");
					break;
				}
				ToastUtil.showShortToast(activity, "我正在努力提交中...");
				// The timestamp is whole seconds as a string, so 12345 ms since the epoch gives
				// "12".
				MarketAPI.postFeedback(activity, activity, strContact, strOpinion, strTitle, mSession.getToken(), System.currentTimeMillis()/1000 + "");	
				break;

			default:
				break;
			}
			
		}
	};
}
