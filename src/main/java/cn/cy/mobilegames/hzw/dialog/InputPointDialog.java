/*
 * Dialog for supporting a help request with points. onCreate shows the points still needed and
 * wires up both buttons. OK checks the entry and then calls MarketAPI.supportHelp, passing this
 * dialog as listener. onSuccess or onError then reports the result. After a successful result the
 * dialog closes and calls the optional RefreshData.
 */
package cn.cy.mobilegames.hzw.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.cy.mobilegames.hzw.ApiAsyncTask;
import cn.cy.mobilegames.hzw.MarketAPI;
import cn.cy.mobilegames.hzw.R;
import cn.cy.mobilegames.hzw.Session;
import cn.cy.mobilegames.hzw.interfaces.RefreshData;
import cn.cy.mobilegames.hzw.model.InfoAndContent;
import cn.cy.mobilegames.hzw.util.ToastUtil;
import cn.cy.mobilegames.hzw.util.Utils;

/**
 * 支持互助: 输入助点(大于0且不超过还需要的助点)后提交, 成功后通知 RefreshData 刷新
 */
public class InputPointDialog extends Dialog implements ApiAsyncTask.ApiRequestListener {

	private Context mContext;
	private String helpId;
	private Session mSession;
	private String needAmount;
	private RefreshData refreshData;
	private EditText etPoint;

	public InputPointDialog(Context context, String helpId, Session session, String needAmount) {
		// Without a RefreshData, a successful support only closes the dialog.
		this(context, helpId, session, needAmount, null);
	}

	public InputPointDialog(Context context, String helpId, Session session, String needAmount,
			RefreshData refreshData) {
		super(context, R.style.alert_dialog);
		this.mContext = context;
		this.helpId = helpId;
		this.mSession = session;
		this.needAmount = needAmount;
		this.refreshData = refreshData;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_input_point);
		((TextView) findViewById(R.id.tv_input_point_tips)).setText("还需要助点: " + Utils.checkEmpty(needAmount));
		etPoint = (EditText) findViewById(R.id.et_input_point);
		// onClick is a field initializer, so it already exists when onCreate runs; both buttons
		// share it and switch on the view id.
		findViewById(R.id.btn_input_point_ok).setOnClickListener(onClick);
		findViewById(R.id.btn_input_point_cancel).setOnClickListener(onClick);
	}

	private View.OnClickListener onClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_input_point_cancel:
				dismiss();
				break;
			case R.id.btn_input_point_ok:
				String point = etPoint.getText().toString().trim();
				if (TextUtils.isEmpty(point)) {
					ToastUtil.showShortToast(mContext, "请输入支持的助点");
					return;
				}
				// The entry must be a positive number no greater than the points still needed.
				// With needAmount "50", an entry of "60" is rejected and "30" is sent.
				int value = Utils.checkInt(point);
				if (value <= 0) {
					ToastUtil.showShortToast(mContext, "支持的助点必须大于0");
					return;
				}
				if (value > Utils.checkInt(needAmount)) {
					ToastUtil.showShortToast(mContext, "支持的助点不能超过还需要的助点");
					return;
				}
				// The trimmed text is sent, not the parsed value. The dialog stays open until a
				// reply arrives.
				MarketAPI.supportHelp(mContext, InputPointDialog.this, helpId, point, mSession.getToken());
				break;
			}
		}
	};

	@Override
	public void onSuccess(int method, Object obj) {
		// Only an InfoAndContent with status 1 counts as success. The server message is shown when
		// present, then the dialog closes before the caller is asked to refresh.
		if (obj instanceof InfoAndContent && ((InfoAndContent) obj).status == 1) {
			InfoAndContent result = (InfoAndContent) obj;
			ToastUtil.showShortToast(mContext, TextUtils.isEmpty(result.msg) ? "支持成功" : result.msg);
			dismiss();
			if (refreshData != null) {
				refreshData.refresh();
			}
		} else if (obj instanceof InfoAndContent && !TextUtils.isEmpty(((InfoAndContent) obj).msg)) {
			// On failure the dialog stays open, so the user can change the amount and try again.
			ToastUtil.showShortToast(mContext, ((InfoAndContent) obj).msg);
		} else {
			ToastUtil.showShortToast(mContext, "支持失败");
		}
	}

	@Override
	public void onError(int method, int statusCode) {
		ToastUtil.showShortToast(mContext, "支持失败");
	}
}
