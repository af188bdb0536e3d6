/*
 * Screen for changing the signed-in user's password. Three ClearEditText fields are checked as
 * each loses focus and again together when save is tapped. Only a form that passes every check is
 * sent through MarketAPI.changePassword, along with the user id, name and token from mSession. The
 * reply arrives in onSuccess, which closes the screen when the status is 1 and otherwise shows the
 * returned message. The focus checks only warn and never block the save tap, which repeats each
 * rule itself.
 */
package cn.cy.mobilegames.hzw.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cy.mobilegames.hzw.MarketAPI;
import cn.cy.mobilegames.hzw.R;
import cn.cy.mobilegames.hzw.model.InfoAndContent;
import cn.cy.mobilegames.hzw.util.ClearEditText;
import cn.cy.mobilegames.hzw.util.ToastUtil;
import cn.cy.mobilegames.hzw.util.Utils;

public class ChangePwdActivity extends BaseActivity implements View.OnClickListener {

	private TextView navTitle;
	private ImageView backBtn;
	private ImageView searchBtn;
	private ClearEditText oldPwd;
	private ClearEditText newPwd;
	private ClearEditText repeatPwd;
	private Button saveBtn;

	// Validates a password field when it loses focus
	private View.OnFocusChangeListener onFocus = new View.OnFocusChangeListener() {

		// Acts only when a field loses focus, and the view id decides which field's rules apply.
		// The old-equals-new warning is checked when leaving either of those two fields. Leaving
		// the old field while the new one is empty gives no warning, because an empty new value
		// never equals a non-empty old one.
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (!hasFocus) {
				switch (v.getId()) {
				case R.id.old_password:
					if (TextUtils.isEmpty(oldPwd.getText().toString())) {
						oldPwd.setShakeAnimation();
						ToastUtil.showLongToast(activity, "请输入旧密码");
					} else {
						if(oldPwd.getText().toString().equals(newPwd.getText().toString())){
							ToastUtil.showLongToast(activity, "旧密码与新密码相同");
						}					
					}
					break;
				case R.id.new_password:
					if (TextUtils.isEmpty(newPwd.getText().toString())) {
						newPwd.setShakeAnimation();
						ToastUtil.showLongToast(activity, "请输入新密码");
					} else {
						if(oldPwd.getText().toString().equals(newPwd.getText().toString())){
							ToastUtil.showLongToast(activity, "旧密码与新密码相同");
						}
					}
					break;
				case R.id.repeat_password:
					if (TextUtils.isEmpty(repeatPwd.getText().toString())) {
						repeatPwd.setShakeAnimation();
						ToastUtil.showLongToast(activity, "请输入确认密码");
					} else {
						// Compares against the new field's current text. If the new password is
						// edited later, the repeat field is not checked again until it loses focus
						// or save is tapped.
						if(!newPwd.getText().toString().equals(repeatPwd.getText().toString())){
							repeatPwd.setShakeAnimation();
							ToastUtil.showLongToast(activity, "两次密码输入不一致");
						}
					}
					break;
				}
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_pwd);
		initView();
	}

	private void initView() {
		navTitle = (TextView) findViewById(R.id.title);
		navTitle.setText("修改密码");
		backBtn = (ImageView) findViewById(R.id.nav_left_btn);
		searchBtn = (ImageView) findViewById(R.id.nav_right_btn);
		searchBtn.setVisibility(View.GONE);
		oldPwd = (ClearEditText) findViewById(R.id.old_password);
		newPwd = (ClearEditText) findViewById(R.id.new_password);
		repeatPwd = (ClearEditText) findViewById(R.id.repeat_password);
		saveBtn = (Button) findViewById(R.id.save_btn);
		
		backBtn.setOnClickListener(this);
		saveBtn.setOnClickListener(this);

		// All three fields share the one listener, which tells them apart by view id.
		oldPwd.setOnFocusChangeListener(onFocus);
		newPwd.setOnFocusChangeListener(onFocus);
		repeatPwd.setOnFocusChangeListener(onFocus);
	}

	/**
	 * Only method 55 is handled, and other ids are ignored. A null object gets a fixed failure
	 * toast. Otherwise status 1 shows a success toast and closes the screen through Utils.finish,
	 * and any other status shows the message from the reply.
	 */
	@Override
	public void onSuccess(int method, Object object) {
		switch (method) {
		case 55:
			if(object != null){
				InfoAndContent iac = (InfoAndContent) object;
				if(iac.status == 1){
					ToastUtil.showLongToast(this, "密码修改成功");
					Utils.finish(ChangePwdActivity.this);
				}else{
					ToastUtil.showLongToast(this, iac.getMsg());
				}
			}else{
				ToastUtil.showLongToast(this, "更改密码失败");
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onError(int method, int statusCode) {
		switch (method) {

		default:
			break;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.nav_left_btn:
			Utils.finish(this);
			break;
		// Checks run in a fixed order and stop at the first failure, each showing one toast. The
		// order is: empty old, empty new, empty repeat, new differs from repeat, old equals new.
		// For example, old, new and repeat all set to "abc" pass the match check but stop at the
		// last rule.
		case R.id.save_btn:
			if (TextUtils.isEmpty(oldPwd.getText().toString())) {
				ToastUtil.showLongToast(activity, "请输入旧密码");
			} else if (TextUtils.isEmpty(newPwd.getText().toString())) {
				ToastUtil.showLongToast(activity, "请输入新密码");
			} else if (TextUtils.isEmpty(repeatPwd.getText().toString())) {
				ToastUtil.showLongToast(activity, "请输入确认密码");
			} else {
				if (!newPwd.getText().toString()
						.equals(repeatPwd.getText().toString())) {
					ToastUtil.showLongToast(activity, "两次密码输入不一致");
				} else {
					if(oldPwd.getText().toString().equals(newPwd.getText().toString())){
						ToastUtil.showLongToast(activity,"旧密码与新密码相同");
					}else{
						// Values are read from the fields at tap time. The activity itself is
						// passed as both of the first two arguments.
						MarketAPI.changePassword(this, this, mSession.getUserId(),mSession.getUserName(), oldPwd.getText().toString(),newPwd.getText().toString(),mSession.getToken());
					}
				}
			}
			break;
		}
	}
}
