/*
 * Shows the user's profit screen: onCreate looks up the views, fills the text and then builds a
 * line chart, in that order. initView finds the widgets and wires the click and focus listeners.
 * initData writes the session's profit balance and two two-line income labels, and drawChart fills
 * the shared point and axis lists that initLineChart turns into chart data. onClick either checks
 * the withdrawal inputs or opens a record or detail screen. The two inputs share one focus
 * listener that flags them when they are left empty.
 */
package cn.cy.mobilegames.hzw.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.cy.mobilegames.hzw.R;
import cn.cy.mobilegames.hzw.util.ClearEditText;
import cn.cy.mobilegames.hzw.util.LoadingDrawable;
import cn.cy.mobilegames.hzw.util.ToastUtil;
import cn.cy.mobilegames.hzw.util.Utils;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.LineChartView;

/**
 * 我的收益
 */
public class MyProfitActivity extends BaseActivity implements View.OnClickListener {
    private TextView navTitle;
    private ImageView backBtn;
    private ImageView searchBtn;
    private ProgressBar mProgressBar;
    private TextView cosumeDetailsTv;
    private ImageView headIv;
    private ClearEditText cashWithdrawalAmount;
    private ClearEditText withdrawPwd;
    private Button nextBtn;
    private LinearLayout exchangeLl;
    private TextView countTv;
    private TextView typeTv;
    private LinearLayout profitWithdrawalsLl;
    private LineChartView lineChart;
    private TextView incomeWithdrawalTv;
    private TextView profitExchangeTv;
    private LinearLayout profitLl;
    private TextView accumulatedIncomeTv;
    private TextView yesterdayEarningsTv;
    /**
     * Both lists are filled by drawChart and read by initLineChart. They are only appended to, so
     * each drawChart call adds one entry per label and per score.
     */
    List<PointValue> mPointValues = new ArrayList<>();
    List<AxisValue> mAxisXValues = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_profit);
        // initView must run first, because initData and drawChart write to view fields that are
        // still null until initView assigns them.
        initView();
        initData();
        drawChart();
    }

    private void initData() {
        countTv.setText(mSession.getProfit());
        typeTv.setText(R.string.profit_balance);
        // The same red foreground span object is attached to both builders below.
        ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.red_dark));
        String accumulated = "142.60"+"\n"+getResources().getString(R.string.accumulated_income);
        String yesterday = "29.77"+"\n"+getResources().getString(R.string.yesterday_earnings);
        SpannableStringBuilder builder = new SpannableStringBuilder(accumulated);
        SpannableStringBuilder builder1 = new SpannableStringBuilder(yesterday);
        // The end index is the newline's position plus one, so only the number and its line break
        // are styled. For "142.60\n…" the newline is at 6, so the span covers 0 to 7.
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the span.
        builder.setSpan(span, 0, accumulated.indexOf("\n") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Sets the first line to the pixel size of dimension h5, over the same 0 to newline+1
        // range, so the caption on the second line keeps the TextView's own size.
        builder.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.h5)), 0, accumulated.indexOf("\n") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder1.setSpan(span, 0, yesterday.indexOf("\n") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder1.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.h5)), 0, yesterday.indexOf("\n") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        accumulatedIncomeTv.setText(builder);
        yesterdayEarningsTv.setText(builder1);
    }

    private void initView() {
        navTitle = (TextView) findViewById(R.id.title);
        navTitle.setText("我的收益");
        backBtn = (ImageView) findViewById(R.id.nav_left_btn);
        searchBtn = (ImageView) findViewById(R.id.nav_right_btn);
        searchBtn.setVisibility(View.GONE);
        mProgressBar = (ProgressBar) findViewById(R.id.progressbar);
        mProgressBar.setIndeterminateDrawable(new LoadingDrawable(activity));
        cosumeDetailsTv = (TextView) findViewById(R.id.select_all);
        cosumeDetailsTv.setText(R.string.user_cosume_details);
        cosumeDetailsTv.setVisibility(View.VISIBLE);
        headIv = (ImageView) findViewById(R.id.head_iv);
        cashWithdrawalAmount = (ClearEditText) findViewById(R.id.cash_withdrawal_amount);
        withdrawPwd = (ClearEditText) findViewById(R.id.withdraw_pwd);
        nextBtn = (Button) findViewById(R.id.next_btn);
        exchangeLl = (LinearLayout) findViewById(R.id.exchange_ll);
        countTv = (TextView) findViewById(R.id.count_tv);
        typeTv = (TextView) findViewById(R.id.type_tv);
        profitLl = (LinearLayout) findViewById(R.id.profit_ll);
        profitLl.setVisibility(View.VISIBLE);
        accumulatedIncomeTv = (TextView) findViewById(R.id.accumulated_income_tv);
        yesterdayEarningsTv = (TextView) findViewById(R.id.yesterday_earnings_tv);

        // Loads the session's user logo into the head image, with admin_page_default_head passed
        // as the fallback drawable.
        mSession.getImageLoaderUtil().setImageNetResourceCors(headIv, mSession.getUserLogo(), R.drawable.admin_page_default_head);
        backBtn.setOnClickListener(this);
        cosumeDetailsTv.setOnClickListener(this);
        nextBtn.setOnClickListener(this);
        // Both inputs share the onFocus listener, which tells them apart by view id.
        cashWithdrawalAmount.setOnFocusChangeListener(onFocus);
        withdrawPwd.setOnFocusChangeListener(onFocus);
        profitWithdrawalsLl = (LinearLayout) findViewById(R.id.profit_withdrawals_ll);
        exchangeLl = (LinearLayout) findViewById(R.id.exchange_ll);
        lineChart = (LineChartView) findViewById(R.id.line_chart);
        incomeWithdrawalTv = (TextView) findViewById(R.id.income_withdrawal_tv);
        profitExchangeTv = (TextView) findViewById(R.id.profit_exchange_tv);
        profitWithdrawalsLl.setOnClickListener(this);
        exchangeLl.setOnClickListener(this);
        incomeWithdrawalTv.setOnClickListener(this);
        profitExchangeTv.setOnClickListener(this);
    }

    /**
     * Acts only when a field loses focus. If that field's text is empty, it shakes the field and
     * shows a long toast asking for the amount or the password. Other ids fall through to default
     * and are ignored.
     */
    private View.OnFocusChangeListener onFocus = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (!hasFocus) {
                switch (v.getId()) {
                    case R.id.cash_withdrawal_amount:
                        if (TextUtils.isEmpty(cashWithdrawalAmount.getText().toString())) {
                            cashWithdrawalAmount.setShakeAnimation();
                            ToastUtil.showLongToast(MyProfitActivity.this, getResources().getString(R.string.nofitication_input_cash_withdrawal_amount));
                        }
                        break;
                    case R.id.withdraw_pwd:
                        if (TextUtils.isEmpty(withdrawPwd.getText().toString())) {
                            ToastUtil.showLongToast(activity, getResources().getString(R.string.nofitication_input_cash_withdrawa_pwd));
                            withdrawPwd.setShakeAnimation();
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    };

    /**
     * Both network callbacks ignore every method code and result.
     */
    @Override
    public void onSuccess(int method, Object obj) {

    }

    @Override
    public void onError(int method, int statusCode) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Checks the amount first and then the password, and toasts only for the first empty
            // one. When both are filled, this branch does nothing more.
            case R.id.next_btn:
                if (TextUtils.isEmpty(cashWithdrawalAmount.getText().toString())) {
                    ToastUtil.showLongToast(this, getResources().getString(R.string.nofitication_input_cash_withdrawal_amount));
                } else if (TextUtils.isEmpty(withdrawPwd.getText().toString())) {
                    ToastUtil.showLongToast(activity, getResources().getString(R.string.nofitication_input_cash_withdrawa_pwd));
                }
                break;
            // The exchange row and the profit_exchange_tv text both open ProfitExchangeActivity.
            case R.id.exchange_ll:// 兑换记录
                Utils.toOtherClass(this, ProfitExchangeActivity.class);
                break;
            // The withdrawals row and income_withdrawal_tv both open ProfitWithdrawalsActivity.
            case R.id.profit_withdrawals_ll://收益提现记录
                Utils.toOtherClass(this, ProfitWithdrawalsActivity.class);
                break;
            case R.id.income_withdrawal_tv:
                Utils.toOtherClass(this, ProfitWithdrawalsActivity.class);
                break;
            case R.id.profit_exchange_tv:
                Utils.toOtherClass(this, ProfitExchangeActivity.class);
                break;
            // select_all is the consume-details label that initView makes visible.
            case R.id.select_all:
                Utils.toOtherClass(this, ProfitDetaiListActivity.class);
                break;
            // The left nav image closes the screen through Utils.finish.
            case R.id.nav_left_btn:
                Utils.finish(this);
                break;
            default:
                break;
        }
    }

    private void drawChart() {
        // Labels and scores are paired by index, and the index becomes the x coordinate. Both
        // arrays must keep the same length so that every label sits over a point.
        String[] date = {"4-1", "4-2", "4-3", "4-4", "4-5", "4-6"};//X轴的标注
        float[] score = {24.32f, 18.54f, 32.57f, 14.87f, 22.53f, 29.77f};//图表的数据点

        //循环为坐标赋值文字
        for (int i = 0; i < date.length; i++) {
            // AxisValue(i) puts the label at x = i, matching the PointValue x below. For example,
            // "4-3" lands at x = 2, above the score 32.57.
            mAxisXValues.add(new AxisValue(i).setLabel(date[i]));
        }
        //循环获得点的数据
        for (int i = 0; i < score.length; i++) {
            mPointValues.add(new PointValue(i, score[i]));
        }
        initLineChart();//初始化
    }

    /**
     * 初始化LineChart
     */
    private void initLineChart() {

        // A single line is built from every collected point, colored with base_color.
        Line line = new Line(mPointValues).setColor(getResources().getColor(R.color.base_color));  //折线的颜色
        List<Line> lines = new ArrayList<>();
        // Each point is drawn as a circle. The points are joined by straight segments with no
        // fill, and each one shows a value label.
        line.setShape(ValueShape.CIRCLE);//折线图上每个点的形状  这里是圆形 （有三种 ：ValueShape.SQUARE  ValueShape.CIRCLE  ValueShape.DIAMOND）
        line.setCubic(false);//曲线是否平滑
        line.setFilled(false);//是否填充曲线的面积
        line.setHasLabels(true);//曲线的数据坐标是否加上备注
        line.setHasLines(true);//是否用线显示。如果为false 则没有曲线只有点显示
        line.setHasPoints(true);//是否显示圆点
        lines.add(line);
        LineChartData data = new LineChartData();
        data.setValueLabelTypeface(Typeface.DEFAULT);
        // The chart data holds just the one line, with value labels drawn in the default typeface.
        data.setLines(lines);

        //坐标轴
        Axis axisX = new Axis(); //X轴
        // X-axis labels are tilted, drawn 11 in size and capped at 7 characters, which fits the
        // short date strings.
        axisX.setHasTiltedLabels(true);  //X坐标轴字体是斜的显示还是直的，true是斜的显示
        axisX.setTextColor(getResources().getColor(R.color.top_navigation_bar));  //设置字体颜色
        axisX.setTextSize(11);//设置字体大小
        axisX.setMaxLabelChars(7); //X轴标签最多字符数
        axisX.setValues(mAxisXValues);  //填充X轴的坐标名称
        data.setAxisXBottom(axisX); //x 轴在底部
        axisX.setHasLines(true); //x 轴分割线

        // The Y axis gets an empty name and draws its labels on the left in the same color and
        // size as the X axis.
        Axis axisY = new Axis();  //Y轴
        axisY.setName("");//y轴标注
        axisY.setTextSize(11);//设置字体大小
        axisY.setTextColor(getResources().getColor(R.color.top_navigation_bar));
        data.setAxisYLeft(axisY);  //Y轴设置在左边

        //设置行为属性，支持缩放、滑动以及平移
        lineChart.setInteractive(true);
        lineChart.setZoomType(ZoomType.HORIZONTAL_AND_VERTICAL);
        lineChart.setMaxZoom(1f);//最大放大比例
        // The data is set before reading getMaximumViewport, so the copied viewport is sized from
        // these points.
        lineChart.setLineChartData(data);
        lineChart.setVisibility(View.VISIBLE);
        // Keeps the data's vertical range but shows x from 0 to 7. The six points sit at x 0 to 5,
        // so all of them are visible with space on the right.
        Viewport v = new Viewport(lineChart.getMaximumViewport());
        v.left = 0;
        v.right = 7;
        lineChart.setCurrentViewport(v);
    }
}
