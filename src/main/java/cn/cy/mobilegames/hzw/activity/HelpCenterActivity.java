/*
 * Builds a help menu of four rows: common problems, hotline, QQ and feedback. The hotline and QQ
 * text is read from files under the external storage "app_text" folder. A row is shown only when
 * its file gives non-empty text. Tapping the problem or feedback row opens its own screen, and the
 * back button closes this one. A reply for method 45 whose status is not 1 shows the server's
 * message as a toast, and errors are ignored.
 */
package cn.cy.mobilegames.hzw.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cy.mobilegames.hzw.R;
import cn.cy.mobilegames.hzw.model.InfoAndContent;
import cn.cy.mobilegames.hzw.util.FileSizeUtils;
import cn.cy.mobilegames.hzw.util.ToastUtil;
import cn.cy.mobilegames.hzw.util.Utils;

/**
 * 帮助中心
 */
public class HelpCenterActivity extends BaseActivity {

    /**
     * Self reference, used as the Context for the file reads, navigation and toasts.
     */
    private HelpCenterActivity activity;
    private TextView title;
    private ImageView leftBtn, rightBtn;
    /**
     * Each row is an included layout that reuses the child ids nav_logo, nav_more and nav_title,
     * so its children must be looked up inside that row.
     */
    private RelativeLayout itemCommonProblem;//常见问题
    private RelativeLayout itemPhone;//客服热线
    private RelativeLayout itemQQ;//客服QQ
    private RelativeLayout itemFeedback;//意见反馈

    private ImageView ivProblem, ivPhone, ivQQ, ivFeedback, ivProblemMore,
            ivFeedbackMore;
    private TextView tvProblem, tvPhone, tvQQ, tvFeedback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned before initView, because the file reads and the click listener there use it.
        activity = HelpCenterActivity.this;
        setContentView(R.layout.activity_help_center);
        initView();
    }

    private void initView() {
        title = (TextView) findViewById(R.id.title);
        rightBtn = (ImageView) findViewById(R.id.nav_right_btn);
        leftBtn = (ImageView) findViewById(R.id.nav_left_btn);

        title.setText("帮助中心");
        rightBtn.setVisibility(View.GONE);

        itemCommonProblem = (RelativeLayout) findViewById(R.id.common_problem);
        itemPhone = (RelativeLayout) findViewById(R.id.customer_phone);
        itemQQ = (RelativeLayout) findViewById(R.id.customer_qq);
        itemFeedback = (RelativeLayout) findViewById(R.id.feedback);

        // Searching inside each row container picks that row's own icon; a search over the whole
        // activity would meet the repeated id in another row first.
        ivProblem = findLogo(itemCommonProblem);
        ivProblemMore = findMore(itemCommonProblem);
        ivFeedback = findLogo(itemFeedback);
        ivPhone = findLogo(itemPhone);
        ivQQ = findLogo(itemQQ);
        ivFeedbackMore = findMore(itemFeedback);
        ivFeedbackMore.setImageResource(R.drawable.icon_more);

        // Logos are hidden on all four rows, and right arrows are set only on the problem and
        // feedback rows, the two that react to taps.
        ivProblem.setVisibility(View.GONE);
        ivFeedback.setVisibility(View.GONE);
        ivPhone.setVisibility(View.GONE);
        ivQQ.setVisibility(View.GONE);
        ivFeedbackMore.setImageResource(R.drawable.icon_personal_arrow_right);
        ivProblemMore.setImageResource(R.drawable.icon_personal_arrow_right);

        tvProblem = findTitle(itemCommonProblem);
        tvProblem.setTextColor(getResources().getColor(R.color.text_deep_black));
        tvPhone = findTitle(itemPhone);
        tvPhone.setTextColor(getResources().getColor(R.color.text_deep_black));
        tvQQ = findTitle(itemQQ);
        tvQQ.setTextColor(getResources().getColor(R.color.text_deep_black));
        tvFeedback = findTitle(itemFeedback);
        tvFeedback.setTextColor(getResources().getColor(R.color.text_deep_black));

        tvProblem.setText("常见问题");
        tvPhone.setText("客服热线 : ");
        tvQQ.setText("客服QQ :");
        tvFeedback.setText("意见反馈");

        // Path is the external storage root plus "/app_text/qq_qun.txt"; an empty or absent result
        // hides the QQ row below.
        String qq = FileSizeUtils.readFile(FileSizeUtils.getExternalStoragePath() + "/app_text" + "/"
                + "qq_qun.txt", activity);
        String tel = FileSizeUtils.readFile(FileSizeUtils.getExternalStoragePath() + "/app_text" + "/"
                + "tel.txt", activity);
        if (!Utils.isEmpty(qq)) {
            // Html.fromHtml lets markup in the file content show as styled text after the label.
            tvQQ.setText(Html.fromHtml("客服QQ : " + qq));
        } else {
            itemQQ.setVisibility(View.GONE);
        }
        if (!Utils.isEmpty(tel)) {
            tvPhone.setText(Html.fromHtml("客服热线 : " + tel));
        } else {
            itemPhone.setVisibility(View.GONE);
        }

        // The phone and QQ rows get no listener, so they only display their text.
        itemCommonProblem.setOnClickListener(onClick);
        itemFeedback.setOnClickListener(onClick);
        leftBtn.setOnClickListener(onClick);
    }

    private View.OnClickListener onClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // One listener serves three views and tells them apart by view id.
            switch (v.getId()) {
                case R.id.nav_left_btn:
                    Utils.finish(activity);
                    break;
                case R.id.common_problem:// 常见问题
                    Utils.toOtherClass(activity, CommonProblemActivity.class);
                    break;
                case R.id.feedback:// 意见反馈
                    Utils.toOtherClass(activity, FeedbackActivity.class);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onSuccess(int method, Object obj) {
        // Method 45 shows a toast only on a non-1 status; a status of 1 or any other method
        // changes nothing.
        switch (method) {
            case 45:
                if (obj != null && obj instanceof InfoAndContent) {
                    InfoAndContent result = (InfoAndContent) obj;
                    if (result.status != 1) {
                        ToastUtil.showLongToast(HelpCenterActivity.this, result.getMsg());
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * Looks up a fixed child id inside the given row; findViewById returns null when the row has
     * no such child.
     */
    public ImageView findLogo(View view) {
        return (ImageView) view.findViewById(R.id.nav_logo);
    }

    public ImageView findMore(View view) {
        return (ImageView) view.findViewById(R.id.nav_more);
    }

    public TextView findTitle(View view) {
        return (TextView) view.findViewById(R.id.nav_title);
    }

    /**
     * Failed requests are ignored, so the screen stays as built.
     */
    @Override
    public void onError(int method, int statusCode) {

    }

}
