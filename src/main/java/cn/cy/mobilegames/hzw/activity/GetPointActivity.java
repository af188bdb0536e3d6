/*
 * Lets the user turn their point balance into a withdrawal. It shows the balance from the session
 * and keeps the amount field to a valid decimal with at most two places, while mirroring the
 * converted value. On submit it checks the form locally and sends one withdrawal request. The
 * network layer reports back through onSuccess or onError with the request id, and a successful
 * reply updates the session balance and opens the detail list. The click listener, the text
 * watcher and both callbacks use the view fields set in initView, so onCreate runs initView before
 * anything else.
 */
package cn.cy.mobilegames.hzw.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cy.mobilegames.hzw.MarketAPI;
import cn.cy.mobilegames.hzw.R;
import cn.cy.mobilegames.hzw.model.InfoAndContent;
import cn.cy.mobilegames.hzw.util.ClearEditText;
import cn.cy.mobilegames.hzw.util.DialogUtil;
import cn.cy.mobilegames.hzw.util.FileSizeUtils;
import cn.cy.mobilegames.hzw.util.JsonMananger;
import cn.cy.mobilegames.hzw.util.ToastUtil;
import cn.cy.mobilegames.hzw.util.Utils;
import cn.cy.mobilegames.hzw.widget.VerifyCode;

import java.text.DecimalFormat;

public class GetPointActivity extends BaseActivity {

    /**
     * Holds this instance so the anonymous listeners can pass it both as context and as the
     * network callback target.
     */
    private GetPointActivity activity;
    private TextView title;
    private ImageView rightBtn;
    private ImageView leftBtn;
    private TextView cosumeDetailsTv;


    private ClearEditText edtWithdrawals;
    private ClearEditText edtAccount;
    private ClearEditText edtAlipayName;
    private ClearEditText edtConfirm;
    private TextView tvApplication;
    private TextView tvTips;
    private TextView tvHelpAmount;
    private TextView tvExchange;
    private VerifyCode verifyCode;
    private ClearEditText edtVerifycode;

    /**
     * Always gives exactly two decimals, so 150.0 is shown as "150.00".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("0.00");//保留两位小数

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_get_point);
        initView();
    }

    private void initView() {
        title = (TextView) findViewById(R.id.title);
        title.setText("获助助点");

        rightBtn = (ImageView) findViewById(R.id.nav_right_btn);
        leftBtn = (ImageView) findViewById(R.id.nav_left_btn);

        edtWithdrawals = (ClearEditText) findViewById(R.id.edt_withdrawals);
        edtAccount = (ClearEditText) findViewById(R.id.edt_alipay_account);
        edtAlipayName = (ClearEditText) findViewById(R.id.edt_alipay_name);
        edtConfirm = (ClearEditText) findViewById(R.id.edt_confirm);
        tvApplication = (TextView) findViewById(R.id.tv_application);
        tvTips = (TextView) findViewById(R.id.tv_getpoint_tips);
        tvHelpAmount = (TextView) findViewById(R.id.tv_point_value);
        tvExchange = (TextView) findViewById(R.id.tv_exchange);
        verifyCode = (VerifyCode) findViewById(R.id.verifyCode);
        edtVerifycode = (ClearEditText) findViewById(R.id.et_verifycode);

        // The balance is the value cached in the session, which is rewritten only after a
        // successful withdrawal reply.
        tvHelpAmount.setText(Utils.checkEmpty(mSession.getHelpAmount()) + "获助助点");

        cosumeDetailsTv = (TextView) findViewById(R.id.select_all);
        cosumeDetailsTv.setText(R.string.user_cosume_details);
        cosumeDetailsTv.setVisibility(View.VISIBLE);

        // Tip text comes as HTML from a file on external storage rather than from resources; if
        // the read yields empty text, the layout's own text stays.
        final String filePath = FileSizeUtils.getExternalStoragePath() + "/" + "app_text" + "/" + "hdtxhelp.txt";
        String content = FileSizeUtils.readFile(filePath, activity);
        if (!Utils.isEmpty(content))
            tvTips.setText(Html.fromHtml(content));

        rightBtn.setVisibility(View.GONE);
        leftBtn.setOnClickListener(onClick);
        tvApplication.setOnClickListener(onClick);
        cosumeDetailsTv.setOnClickListener(onClick);

        edtWithdrawals.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //删除“.“后面超过2位后的数据
                if (s.toString().contains(".")) {
                    // Counts the digits after the point. For "12.345" that is 6 - 1 - 2 = 3, so
                    // the text is cut to "12.34" and the cursor moves to the end; setText fires
                    // this watcher again, but the shortened text no longer meets this condition.
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                        edtWithdrawals.setText(s);
                        edtWithdrawals.setSelection(s.length());
                    }
                }
                //如果只输入了".",则在前面自动补0
                if (s.toString().trim().substring(0).equals(".")) {
                    // A lone "." becomes "0." with the cursor at 2, after the zero and the point.
                    s = "0" + s;
                    edtWithdrawals.setText(s);
                    edtWithdrawals.setSelection(2);
                }

                //如果起始位置为0,且第二位跟的不是".",则无法后续输入
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    // A leading zero followed by anything but a point collapses back to "0", so
                    // typing "05" leaves "0" and amounts such as "007" cannot be entered.
                    if (!s.toString().substring(1, 2).equals(".")) {
                        edtWithdrawals.setText(s.subSequence(0, 1));
                        edtWithdrawals.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text and a bare "." are caught here because Double.valueOf would throw a
                // NumberFormatException on both.
                if (TextUtils.isEmpty(s.toString()) || ".".equals(s.toString())) {
                    tvExchange.setText("0.00");
                } else {
                    // Points convert at ten to one: 1500 becomes 1500 / 10 = 150.0, shown as
                    // "150.00".
                    double i = Double.valueOf(s.toString());
                    String now_price = i / 10 + "";
                    tvExchange.setText(decimalFormat.format(Float.parseFloat(now_price.toString())) + "");
                }
            }
        });
    }

    @Override
    public void onSuccess(int method, Object obj) {
        // Closes the dialog opened on submit before any result handling, so it also closes for
        // request ids that have no case.
        DialogUtil.stopProgressDialog();
        switch (method) {
            case 139://提交提现信息

                if (obj != null && obj instanceof InfoAndContent) {
                    InfoAndContent result = (InfoAndContent) obj;
                    if (result.status == 1) {
                        // The balance update and the move to the detail list happen only when
                        // status is 1 and content is non-empty; otherwise the user stays on the
                        // form and only sees the message.
                        if (result.content != null && !result.content.equals("")) {

                            // The remaining balance comes back under the "helpamount" key of
                            // content and replaces the session value that this page reads when it
                            // is created.
                            String helpamount = JsonMananger.getObjectJson(result.content, "helpamount");
                            mSession.setHelpAmount(helpamount);

                            //跳转到提现明细列表
                            Bundle consumeBundle = new Bundle();
                            // Uses the same "ac" value as the detail link in the click listener.
                            consumeBundle.putString("ac", "recharge");
                            Utils.toOtherClass(activity, GetPointDetailActivity.class, consumeBundle);
                            // Finishing means that going back from the detail list does not return
                            // to the filled-in form.
                            Utils.finish(activity);
                        }
                        // The server message is toasted for every status-1 reply, whether or not
                        // the page has just been finished.
                        ToastUtil.showShortToast(activity, result.msg);

                    } else {
                        ToastUtil.showShortToast(activity, result.msg);
                    }
                } else {
                    ToastUtil.showShortToast(activity, "提现失败,请重试");
                }
                break;
        }
    }

    @Override
    public void onError(int method, int statusCode) {
        // Every failure, whatever the method or status code, gets the same network message; the
        // form is left filled in so it can be sent again.
        DialogUtil.stopProgressDialog();
        ToastUtil.showShortToast(activity, "亲,网络连接出问题啦>_<");
    }

    private View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_application://申请提现

                    // Only the amount and the confirmation are trimmed, so the account as typed
                    // must exactly equal the trimmed confirmation.
                    String strWithdrawals = edtWithdrawals.getText().toString().trim();
                    String strAccount = edtAccount.getText().toString();
                    String strName = edtAlipayName.getText().toString();
                    String strConfirm = edtConfirm.getText().toString().trim();
                    String code = edtVerifycode.getText().toString();

                    // Checks run in a fixed order and the first failure toasts and stops: amount
                    // present, amount at least 1000, account, confirmation, the two accounts
                    // matching, then the verification code. The name field is not checked.
                    if (strWithdrawals.length() <= 0) {
                        ToastUtil.showShortToast(activity, getResources().getText(R.string.input_need_withdrawals));
                        return;
                    }if (Double.parseDouble(strWithdrawals) < 1000) {
                        ToastUtil.showShortToast(activity, "获点不低于1000才可提现哦");
                        return;
                    }
                    if (strAccount.length() <= 0) {
                        ToastUtil.showShortToast(activity, getResources().getText(R.string.input_alipay_account));
                        return;
                    }
                    if (strConfirm.length() <= 0) {
                        ToastUtil.showShortToast(activity, getResources().getText(R.string.confirm_account));
                        return;
                    }
                    if (!strAccount.equals(strConfirm)) {
                        ToastUtil.showShortToast(activity, "两次账号输入不一致,请重新输入");
                        return;
                    }
                    // A wrong code refreshes the image and clears the field, so the next attempt
                    // is against a new code.
                    if (!verifyCode.isEqualsIgnoreCase(code)) {
                        verifyCode.refresh();
                        edtVerifycode.setText("");
                        ToastUtil.showShortToast(activity, "验证码错误");
                        return;
                    }

                    // 发送请求
                    DialogUtil.startProgressDialog(activity, "提现中...");
                    // Sends the session token and the current Unix time in seconds as a string;
                    // the reply comes back as request 139 in onSuccess, or through onError.
                    MarketAPI.getWithdrawals(activity, activity, strAccount, strName, strWithdrawals,
                            mSession.getToken(), System.currentTimeMillis() / 1000 + "");
                    break;

                // Opens the same detail list as a successful withdrawal, but leaves this page open
                // underneath it.
                case R.id.select_all://提现明细
                    Bundle consumeBundle = new Bundle();
                    consumeBundle.putString("ac", "recharge");
                    Utils.toOtherClass(activity, GetPointDetailActivity.class, consumeBundle);
                    break;

                case R.id.nav_left_btn:
                    Utils.finish(activity);
                    break;

                default:

                    break;
            }
        }
    };
}
