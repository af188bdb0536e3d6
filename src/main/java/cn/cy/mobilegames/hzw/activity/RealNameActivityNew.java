/*
 * Runs the real-name verification screen: the user enters a name, an ID-card number and an
 * account, and the submit handler checks them in order before sending the name and ID through
 * MarketAPI.zfbIdentityAuthentication. This activity is also the request listener, so onSuccess
 * and onError receive every response and branch on the method code. A 145 response with result.res
 * equal to 1 builds an MD5-signed status update and sends it along with the values kept in
 * strName, strID and strAccount. A 146 response with status 1 closes the screen and opens
 * ApplyContentActivity. The progress dialog opened at submit is closed at the start of both
 * callbacks.
 */
package cn.cy.mobilegames.hzw.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.cy.mobilegames.hzw.ApiAsyncTask_Juhe;
import cn.cy.mobilegames.hzw.ApiResponseFactory;
import cn.cy.mobilegames.hzw.MarketAPI;
import cn.cy.mobilegames.hzw.R;
import cn.cy.mobilegames.hzw.model.InfoAndContent;
import cn.cy.mobilegames.hzw.util.DialogUtil;
import cn.cy.mobilegames.hzw.util.IDCardValid;
import cn.cy.mobilegames.hzw.util.MD5Util;
import cn.cy.mobilegames.hzw.util.ToastUtil;
import cn.cy.mobilegames.hzw.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class RealNameActivityNew extends BaseActivity implements ApiAsyncTask_Juhe.ApiRequestListener_juhe{
	/**
	 * Points at this instance so the anonymous click listener can pass the Activity as both the
	 * Context and the response listener.
	 */
	private RealNameActivityNew activity;
	private ImageView ivPic1,ivPic2,ivAdd1,ivAdd2;
	private LinearLayout llContent;
	private TextView tvUploadTips,tvNameRequired,tvIdRequired,tvAccountRequired,tvAccountAgainRequired,tvSubmit;
	private ImageView ivNameCheck,ivIdCheck,ivAccountCheck,ivAccountAgainCheck;
	private EditText edtName,edtID,edtAccount;
	private Button submit;
	private String strName,strAccount,strID;
	private FrameLayout loadView;
	private ProgressBar mProgressBar;
	private ImageView leftBtn;
	private ImageView rightBtn;
	private TextView title;
	private boolean mIsKitKat;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity=this;
		mIsKitKat = Build.VERSION.SDK_INT >= 19;
		 setContentView(R.layout.activity_identity_authentication);
		// Must follow setContentView, because every findViewById call in initView needs the
		// inflated layout.
		initView();
		
		
	}

	private void initView(){
		leftBtn = (ImageView) findViewById(R.id.nav_left_btn);
		rightBtn = (ImageView) findViewById(R.id.nav_right_btn);
		rightBtn.setVisibility(View.GONE);
		title = (TextView) findViewById(R.id.title);
		title.setText("实名认证");
		
		
		edtName=(EditText)findViewById(R.id.et1);
		edtID=(EditText)findViewById(R.id.et2);
		edtAccount=(EditText)findViewById(R.id.et3);
		submit=(Button)findViewById(R.id.submit);
		
		sethint(edtName, "请输入真实姓名");
		sethint(edtID, "请输入身份证号码");
		sethint(edtAccount, "请输入支付宝账号");
		edtName.setOnClickListener(onClick);
		edtID.setOnClickListener(onClick);
		edtAccount.setOnClickListener(onClick);
		submit.setOnClickListener(onClick);
		leftBtn.setOnClickListener(onClick);
	}
	
	

    private View.OnClickListener onClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {

			case R.id.submit:
				
				// The three trimmed values are stored in fields rather than locals because the 145
				// response handler reuses them in the later status update.
				strName=edtName.getText().toString().trim();
				
				strName=edtName.getText().toString().trim();
				strID=edtID.getText().toString().trim();
				strAccount=edtAccount.getText().toString().trim();
				// Checks run in order and stop at the first failure, each showing a toast; only
				// input that passes every check starts the request.
				if(strName.length()<=0){
					ToastUtil.showShortToast(activity, "姓名不能为空");
				}else if(strID.length()<=0){
					ToastUtil.showShortToast(activity, "亲,您还没填写身份证号呢");
				}else if(!TextUtils.isEmpty(strID)){
					IDCardValid iCardValid = new IDCardValid(strID);
					if(!iCardValid.validate()){
						ToastUtil.showLongToast(activity, "您的身份证号不合法");
					}else if(strAccount.length()<=0){
						ToastUtil.showLongToast(activity, "亲,您还没填写支付宝账号呢");
					} else{
						// Account format depends on content: text containing "@" must pass
						// Utils.isEmail, and any other text must pass Utils.isMobileNO.
						if (strAccount.contains("@")) {
							if (!Utils.isEmail(strAccount)) {
								ToastUtil.showShortToast(activity, "亲,您的支付宝账号不合法哦>_<");
							}else {
								// The dialog opened here is closed in onSuccess or onError. The
								// account is not sent in this request; it is sent later with the
								// status update.
								DialogUtil.startProgressDialog(activity, "");
								MarketAPI.zfbIdentityAuthentication(activity, activity, strName, strID);
							}
						} else {

							if (!Utils.isMobileNO(strAccount)) {
								ToastUtil.showShortToast(activity, "亲,您的支付宝账号不合法哦>_<");
							}else {
								DialogUtil.startProgressDialog(activity, "");
								MarketAPI.zfbIdentityAuthentication(activity, activity, strName, strID);
								
							}
						}
					}
				}else{
					if(strAccount.length()<=0){
						ToastUtil.showLongToast(activity, "亲,您还没填写支付宝账号呢");
					}else if (strAccount.contains("@")) {
						if (!Utils.isEmail(strAccount)) {
							ToastUtil.showShortToast(activity, "亲,您的支付宝账号不合法哦>_<");
						}else {
							DialogUtil.startProgressDialog(activity, "");
							MarketAPI.zfbIdentityAuthentication(activity, activity, strName, strID);
						}
					} else {

						if (!Utils.isMobileNO(strAccount)) {
							ToastUtil.showShortToast(activity, "亲,您的支付宝账号不合法哦>_<");
						}else {
							DialogUtil.startProgressDialog(activity, "");
							MarketAPI.zfbIdentityAuthentication(activity, activity, strName, strID);
						}
					}
				}
				
				
				break;
			case R.id.nav_left_btn:
				Utils.finish(activity);
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onSuccess(int method, Object obj) {
		DialogUtil.stopProgressDialog();
		switch (method) {
		case 135:
			// For 135, an InfoAndContent with status 1 is handled by helpcheck: 0 clears the
			// session's identify flag and keeps the screen open; 1 sets the flag, opens
			// ApplyContentActivity and finishes; any other value only finishes. item.msg is shown
			// in every status-1 case.
			if (obj!=null) {
				Object data=ApiResponseFactory.parseInfoAndContent(obj.toString());
				if(data!=null && data instanceof InfoAndContent){
					InfoAndContent item=(InfoAndContent)data;
					if(item!=null && item.status==1){
						if(item.helpcheck==0){//0，未认证
							mSession.setIdentify(false);
						}else{
							if(item.helpcheck==1){//1，已认证
								mSession.setIdentify(true);
								Utils.toOtherClass(activity, ApplyContentActivity.class);
							}
							Utils.finish(activity);
						}
						ToastUtil.showLongToast(activity, item.msg);
					}else{
						ToastUtil.showLongToast(activity, item.msg);
					}
				}else {
					ToastUtil.showLongToast(this, "认证失败!");
				}
			}else {
				ToastUtil.showLongToast(this, "认证失败!");
			}

			break;
		case 145://身份证认证
			// The body must first parse as an InfoAndContent; only then is the raw JSON read again
			// to get the nested "result" object.
			if (obj!=null) {
				Object data=ApiResponseFactory.parseInfoAndContent(obj.toString());
				if(data!=null && data instanceof InfoAndContent){
					Log.e("HZW11", obj.toString());
					JSONObject jsonObject;
					try {
						jsonObject = new JSONObject(obj.toString());
						JSONObject paramzObject=jsonObject.getJSONObject("result");
						ToastUtil.showLongToast(getApplicationContext(), obj.toString());
						ToastUtil.showLongToast(getApplicationContext(), obj.toString());
						Log.e("HZW11", paramzObject.toString());
						// A missing "result" object or "res" field throws JSONException, which is
						// only printed, so the user gets no failure message.
						int status=paramzObject.getInt("res");
						Log.e("HZW11", status+"");
						
						ToastUtil.showLongToast(getApplicationContext(), paramzObject.toString());
						
						if(status==1){
							ToastUtil.showLongToast(getApplicationContext(), "认证成功！");
							// Signs the status update: for user id 42 the string
							// "uid=42&status=success" is hashed with MD5Util and sent with the
							// stored name, ID number and account.
							String str="uid="+mSession.getUserId()+"&status="+"success";
							String sing= MD5Util.stringToMD5(str);
							MarketAPI.UpdateAuthenticationStatus(activity, activity, mSession.getUserId(), strName, strID, strAccount,"success",sing);
						}else {
							ToastUtil.showLongToast(getApplicationContext(), "认证失败！姓名和身份证号不匹配");
						
						}
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
				}else {
					ToastUtil.showLongToast(this, "");
				}
			}
			break;
		case 146://更新认证状态
			if (obj!=null) {
				Log.e("HZW1122", obj.toString());
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(obj.toString());
					// Only status 1 does anything: the screen finishes and ApplyContentActivity
					// opens. Any other value leaves the screen as it is.
					int status=jsonObject.getInt("status");
					Log.e("HZW1133", status+"");
					if(status==1){
						ToastUtil.showLongToast(getApplicationContext(), "恭喜您！认证成功");
						activity.finish();
						 Utils.toOtherClass(activity, ApplyContentActivity.class);
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}

			break;

		default:
			break;
		}
		
	}


	@Override
	public void onError(int method, int statusCode) {
		DialogUtil.stopProgressDialog();
		ToastUtil.showLongToast(this, "亲,网络出问题了>_<");
	}
	private void sethint(EditText editText,String text){
		SpannableString ss = new SpannableString(text);
		// The size is 14 in dip units, because the second argument is true. The span covers the
		// whole hint, so the hint size does not follow the field's text size.
		AbsoluteSizeSpan ass = new AbsoluteSizeSpan(14, true);
		ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		SpannableString spannableString = new SpannableString(ss);
		editText.setHint(spannableString);
	}
}
