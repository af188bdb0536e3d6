/*
 * Shows the app's privacy text in a TextView. onCreate asks MarketAPI.getAppTxt for the app text,
 * and onSuccess renders the returned agreement_app HTML with Html.fromHtml. Method 121 reads that
 * text from an InfoAndContent whose content is parsed into AppTextInfo, and method 149 reads it
 * from the "msg" object of the reply's JSON string. The back button finishes the page.
 */
package cn.cy.mobilegames.hzw.activity;

import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cy.mobilegames.hzw.MarketAPI;
import cn.cy.mobilegames.hzw.R;
import cn.cy.mobilegames.hzw.model.AppTextInfo;
import cn.cy.mobilegames.hzw.model.InfoAndContent;
import cn.cy.mobilegames.hzw.util.ToastUtil;
import cn.cy.mobilegames.hzw.util.Utils;

import com.alibaba.fastjson.JSON;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 隐私政策页面
 * @Package：cn.cy.mobilegames.hzw.activity
 */
public class PrivacyPolicyActivity extends BaseActivity implements View.OnClickListener{
    private TextView navTitle;
    private ImageView backBtn;
    private ImageView searchBtn;
    private TextView agreementTv;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.agreement_activity);
        initView();
        // Uses the application context; replies come back through this activity's onSuccess and
        // onError.
        MarketAPI.getAppTxt(getApplicationContext(),this);
    }
    private void initView(){
        navTitle = (TextView) findViewById(R.id.title);
        navTitle.setText("隐私政策");
        backBtn = (ImageView) findViewById(R.id.nav_left_btn);
        searchBtn = (ImageView) findViewById(R.id.nav_right_btn);
        searchBtn.setVisibility(View.GONE);
        agreementTv = (TextView) findViewById(R.id.agreement_tv);
        backBtn.setOnClickListener(this);
    }

    @Override
    public void onSuccess(int method, Object obj) {
        switch (method){
            case 121:
                if(obj!=null && obj instanceof InfoAndContent){
                    InfoAndContent result = (InfoAndContent) obj;
                    if(result.status==1){
                        // Nothing is shown when status is not 1 or content is null.
                        if (result.content != null) {
                            AppTextInfo appTextInfo = JSON.parseObject(result.content, AppTextInfo.class);
                            Log.e("hzw",appTextInfo.getAgreement_app());
                            agreementTv.setText(Html.fromHtml(appTextInfo.getAgreement_app()));
                        }
                    }
                }
                break;
            case 149://用户协议
                String agreement;
                if (obj != null) {
                    try {
                        // Parses obj.toString() as JSON. A reply without msg.agreement_app throws
                        // JSONException, which is only printed.
                        JSONObject reply= new JSONObject(obj.toString());
                        agreement=reply.getJSONObject("msg").getString("agreement_app");
                        Log.e("hzw",agreement);

                        agreementTv.setText(Html.fromHtml(agreement));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // A reply that is not InfoAndContent gets the generic error toast, and one whose
                // status is not 1 shows its own info text.
                if(obj!=null && obj instanceof InfoAndContent){
                    InfoAndContent result = (InfoAndContent) obj;
                    if(result.status!=1){
                        ToastUtil.showLongToast(activity, result.getInfo());
                    }
                }else{
                    ToastUtil.showLongToast(activity, "返回数据有误,请检查.");
                }
                break;
        }
    }

    @Override
    public void onError(int method, int statusCode) {
        switch (method){
            // Only method 68 errors show a toast; any other failure leaves the text empty.
            case 68:
                ToastUtil.showLongToast(activity, "可能、大概、或许我短路了,需要缓缓……");
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.nav_left_btn://返回;
                Utils.finish(this);
                break;
        }
    }

}
