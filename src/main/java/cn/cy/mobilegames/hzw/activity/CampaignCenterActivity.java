/*
 * Shows the promotion-center screen: a ListView whose header holds the signed-in user's avatar,
 * name, id, balances, profit, order count and group, followed by six fixed menu rows that each
 * open another activity. The header is filled from the shared session object in initData, which
 * runs on every onResume and again after a successful refresh. The refresh icon asks MarketAPI for
 * fresh user info with this activity as callback, and onSuccess with method code 75 copies the
 * returned UserInfo into the session and redraws the header. The activity also observes the
 * session and reloads the avatar when notified with the avatar preference key.
 */
package cn.cy.mobilegames.hzw.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.Pair;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.cy.mobilegames.hzw.Constants;
import cn.cy.mobilegames.hzw.MarketAPI;
import cn.cy.mobilegames.hzw.R;
import cn.cy.mobilegames.hzw.adapter.UserCenterAdapter;
import cn.cy.mobilegames.hzw.model.UserInfo;
import cn.cy.mobilegames.hzw.util.ToastUtil;
import cn.cy.mobilegames.hzw.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

/**
 * 
 * @ClassName: CampaignCenterActivity
 * @Description: 推广中心
 * 
 */
public class CampaignCenterActivity extends BaseActivity implements Observer {

	private ListView mList;// 列表
	private LinearLayout headView;// 头部
	private FrameLayout loadView;
	private LinearLayout navView;

	private ImageView searchBtn;
	private ImageView backBtn;
	private ImageView logo;

	private ImageView userLogo; // 用户头像
	private TextView userName; // 用户名
	private TextView uidTv; // 用户id
	private TextView platformCurrenzhineiTv;// 我的平台币
	private TextView voucherTv;// 我的代金券
	private TextView revenueTodayTv; // 我的收益
	private TextView grossIncomeTv; // 累计订单数
	private TextView campaignCenterTv; // 用户中心
	private ImageView refreshIv; // 刷新图标
	private TextView lvTv;// 玩家等级
	private ImageView grouIv;// 等级标识

	private Activity activity;

	private UserCenterAdapter adapter;

	private final int GET_SIGN_STATUS = 32;
	private final int CHECK_UPGRADE = 33;

	/**
	 * Row labels in display order. initMineData builds one adapter row per entry, and the item
	 * click handler looks up the tapped label here by position. The array order, the row order and
	 * the Constants icon arrays must therefore stay aligned.
	 */
	private final String[] campaignCenter = { "推广游戏", "充值助币", "充值游戏券", "订单明细",
			"用户明细", "角色明细" };

	/*
	 * 按钮监听
	 */
	private View.OnClickListener onClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Header shortcuts: each entry that needs an account sends a signed-out user to
			// LoginActivity instead of the target screen.
			switch (v.getId()) {
			case R.id.nav_right_btn:// 搜索
				Utils.toOtherClass(activity, SearchActivity.class);
				break;
			case R.id.comment_logo:// 捷径到头像页
			case R.id.comment_name:// 捷径到昵称页
				Utils.toOtherClass(CampaignCenterActivity.this,
						UserCenterActivity.class);
				break;
			// Tapping the id does nothing while signed in; it only acts as a login shortcut.
			case R.id.uid_tv:// 登录页
				if (!mSession.isLogin()) {
					Utils.toOtherClass(activity, LoginActivity.class);
				}
				break;
			case R.id.platform_currency_tv:// 平台币
				if (mSession.isLogin()) {
					Utils.toOtherClass(activity, MyPlatformCurrencyActivity.class);
				} else {
					Utils.toOtherClass(activity, LoginActivity.class);
				}
				break;
			case R.id.voucher_tv:// 代金券
				if (mSession.isLogin()) {
					Utils.toOtherClass(activity, MyVoucherActivity.class);
				} else {
					Utils.toOtherClass(activity, LoginActivity.class);
				}
				break;
			// Hands this activity to Utils.finish rather than starting the user center as a new
			// screen.
			case R.id.campaign_center_tv:// 切换到用户中心
				Utils.finish(CampaignCenterActivity.this);
				break;
			case R.id.integral_tv:// 收益明细
				if (mSession.isLogin()) {
					Utils.toOtherClass(activity, MyProfitActivity.class);
				} else {
					Utils.toOtherClass(activity, LoginActivity.class);
				}
				break;
			case R.id.experience_value_tv: // 订单明细
				if (mSession.isLogin()) {
					Utils.toOtherClass(activity, RechargeDetailsActivity.class);
				} else {
					Utils.toOtherClass(activity, LoginActivity.class);
				}
				break;
			// The toast is shown as soon as the request is sent, before any reply; the outcome is
			// reported later through onSuccess or onError under method code 75.
			case R.id.refresh_iv: // 刷新用户信息
				MarketAPI.refreshUserInfo(CampaignCenterActivity.this,
						CampaignCenterActivity.this, mSession.getUserId(),
						mSession.getToken());
				ToastUtil.showLongToast(CampaignCenterActivity.this,
						R.string.refreshing);
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_campaign_center);
		activity = this;
		// Registered here and removed in onDestroy, so the session stops pushing avatar updates to
		// a destroyed activity.
		mSession.addObserver(this);

		initView();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so balances changed in screens opened from here show up when the
		// user comes back.
		initData();
	}

	@Override
	public void onDestroy() {
		mSession.deleteObserver(this);
		super.onDestroy();
	}

	/**
	 * Reads every header value from the session, not from a network reply, so it is also how
	 * onSuccess redraws after saving the refreshed UserInfo.
	 */
	private void initData() {
		mLoaderUtil.setImageNetResourceCors(userLogo, mSession.getUserLogo(),
				R.drawable.admin_page_default_head);
		userName.setText(mSession.getUserName());
		uidTv.setText(getResources().getString(R.string.user_id) + ":"
				+ mSession.getUserId());
		
		// 创建可变字符串，使其中的第一部分字体变大
		String platformCurrenStr = mSession.getMoney() + "\n"
				+ getResources().getString(R.string.platform_currency);
		Spannable platformCurrenSpan = new SpannableString(platformCurrenStr);
		// The span runs from 0 to just past the first newline, enlarging only the value line. For
		// a balance of 120 the text is "120\n" plus the label, and the span covers indices 0 to 4,
		// that is "120\n". The same pattern repeats for the other three counters.
		platformCurrenSpan
				.setSpan(
						new AbsoluteSizeSpan(getResources().getDimensionPixelSize(
								R.dimen.h5)),
						0,
						platformCurrenStr.indexOf("\n")+1,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// 更新UI
		platformCurrenzhineiTv.setText(platformCurrenSpan);
		
		// 创建可变字符串，使其中的第一部分字体变大
		String voucherStr = mSession.getQuanmoney() + "\n"
				+ getResources().getString(R.string.voucher);
		Spannable voucherSpan = new SpannableString(voucherStr);
		voucherSpan
				.setSpan(
						new AbsoluteSizeSpan(getResources().getDimensionPixelSize(
								R.dimen.h5)),
						0,
						voucherStr.indexOf("\n") + 1,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// 更新UI
		voucherTv.setText(voucherSpan);
		
		// 创建可变字符串，使其中的第一部分字体变大
		String revenueTodayStr = mSession.getProfit() + "\n"
				+ getResources().getString(R.string.gross_income);
		Spannable revenueTodaySpan = new SpannableString(revenueTodayStr);
		revenueTodaySpan
				.setSpan(
						new AbsoluteSizeSpan(getResources().getDimensionPixelSize(
								R.dimen.h5)),
						0,
						revenueTodayStr.indexOf("\n") + 1,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// 更新UI
		revenueTodayTv.setText(revenueTodaySpan);
		
		// 创建可变字符串，使其中的第一部分字体变大
		String grossIncomeStr = mSession.getOrderNum() + "\n"
				+ getResources().getString(R.string.total_order_num);
		Spannable grossIncomeSpan = new SpannableString(grossIncomeStr);
		grossIncomeSpan
				.setSpan(
						new AbsoluteSizeSpan(getResources().getDimensionPixelSize(
								R.dimen.h5)),
						0,
						grossIncomeStr.indexOf("\n") + 1,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// 更新UI
		grossIncomeTv.setText(grossIncomeSpan);
		

		// The header layout is shared, so this screen sets its own switch label and reveals the
		// refresh icon.
		campaignCenterTv.setText(R.string.switch_user_center);
		refreshIv.setVisibility(View.VISIBLE);
		lvTv.setText(mSession.getGroupName());
		mLoaderUtil.setImageNetResourceCors(grouIv, mSession.getGroupImg(),
				R.drawable.icon_default);
	}

	/**
	 * 功能: 初始化界面
	 */
	private void initView() {
		// head
		headView = (LinearLayout) getLayoutInflater().inflate(
				R.layout.head_mine, null);

		// The header is inflated with no parent and attached to the list below, so these lookups
		// must go through headView rather than the activity's content view.
		userName = (TextView) headView.findViewById(R.id.comment_name); // 用户名
		userLogo = (ImageView) headView.findViewById(R.id.comment_logo); // 用户头像
		uidTv = (TextView) headView.findViewById(R.id.uid_tv); // 用户id
		platformCurrenzhineiTv = (TextView) headView
				.findViewById(R.id.platform_currency_tv); // 平台币
		voucherTv = (TextView) headView.findViewById(R.id.voucher_tv);// 代金券
		revenueTodayTv = (TextView) headView.findViewById(R.id.integral_tv); // 今日收益
		grossIncomeTv = (TextView) headView
				.findViewById(R.id.experience_value_tv); // 累计订单
		campaignCenterTv = (TextView) headView
				.findViewById(R.id.campaign_center_tv);// 切换用户中心
		refreshIv = (ImageView) headView.findViewById(R.id.refresh_iv); // 刷新图标

		lvTv = (TextView) headView.findViewById(R.id.leave_tv);
		grouIv = (ImageView) headView.findViewById(R.id.group_iv);

		navView = (LinearLayout) findViewById(R.id.back_nav_view);
		loadView = (FrameLayout) findViewById(R.id.loading);
		// This screen shows no back bar and no loading overlay, because the list content is built
		// locally.
		navView.setVisibility(View.GONE);
		loadView.setVisibility(View.GONE);

		mList = (ListView) findViewById(android.R.id.list);
		// Adding the header before setAdapter keeps it working on older platform versions. The
		// header takes list position 0, and the item click handler relies on that.
		mList.addHeaderView(headView);
		// SimpleAdapter maps each row's "applogo", "appname" and "icon" values onto the logo,
		// title and label views in item_campaign_center.
		mList.setAdapter(new SimpleAdapter(this, initMineData(), R.layout.item_campaign_center,
				new String[] { "applogo", "appname", "icon" },
				new int[] { R.id.setting_logo, R.id.setting_title, R.id.iv_label }));

		logo = (ImageView) findViewById(R.id.nav_left_logo);
		backBtn = (ImageView) findViewById(R.id.nav_left_btn);
		searchBtn = (ImageView) findViewById(R.id.nav_right_btn);
		backBtn.setVisibility(View.GONE);
		logo.setVisibility(View.VISIBLE);

		userLogo.setOnClickListener(onClick);// 头像信息
		userName.setOnClickListener(onClick);// 用户名
		uidTv.setOnClickListener(onClick);// id
		searchBtn.setOnClickListener(onClick); // 搜索
		
		platformCurrenzhineiTv.setOnClickListener(onClick);// 平台币
		voucherTv.setOnClickListener(onClick);// 代金券

		revenueTodayTv.setOnClickListener(onClick); // 我的收益明细
		grossIncomeTv.setOnClickListener(onClick); // 累计订单
		
		campaignCenterTv.setOnClickListener(onClick);// 切换到用户中心
		refreshIv.setOnClickListener(onClick); // 刷新图标

		mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position 0 is the header, so menu row n sits at position n and maps to
				// campaignCenter[n - 1]. For example, position 3 gives index 2, the third label.
				if (position != 0) {
					String item = campaignCenter[position - 1];

					if ("推广游戏".equals(item)) { // 推广游戏
						Utils.toOtherClass(CampaignCenterActivity.this,
								PromotionChannelsActivity.class);
					} else if ("订单明细".equals(item)) {// 订单明细
						Utils.toOtherClass(CampaignCenterActivity.this,
								RechargeDetailsActivity.class);
					} else if ("用户明细".equals(item)) {// 用户明细
						Utils.toOtherClass(CampaignCenterActivity.this,
								UserDetailActivity.class);
					} else if ("角色明细".equals(item)) {// 角色明细
						Utils.toOtherClass(CampaignCenterActivity.this,
								RoleDetailActivity.class);
					}else if("充值助币".equals(item)){//充值助币
						Utils.toOtherClass(CampaignCenterActivity.this,
								PayCheckActivity.class);
					}else if("充值游戏券".equals(item)){//充值游戏券
						Utils.toOtherClass(CampaignCenterActivity.this,
								VoucherPaycheckActivity.class);
					}
				}

			}
		});
	}
	
	/**
	 * Builds one map per label, taking the left and right icons from the Constants arrays at the
	 * same index. Those arrays need at least as many entries as campaignCenter has, which is six.
	 */
	public ArrayList<HashMap<String, Object>> initMineData() {
		ArrayList<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();

		for (int i = 0; i < campaignCenter.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("applogo", Constants.campaignCenterLeft[i]);
			map.put("icon", Constants.campaignCenterRight[i]);
			map.put("appname", campaignCenter[i]);
			data.add(map);
		}
		return data;

	}

	@Override
	public void onSuccess(int method, Object obj) {
		// Only method code 75, the user-info refresh, is handled; a null or non-UserInfo result
		// counts as a failure.
		switch (method) {
		case 75:// 更新用户信息
			if (obj != null && obj instanceof UserInfo) {
				UserInfo result = (UserInfo) obj;
				// The values are saved into the session before initData runs, because initData
				// reads only from the session.
				mSession.setMoney(result.getMoney()); // 用户金钱
				mSession.setQuanmoney(result.getQuanmoney()); // 用户代金券
				mSession.setCount_credit(result.getCount_credit()); // 用户积分
				mSession.setCount_experience(result.getCount_experience()); // 用户经验
				mSession.setProfit(result.getProfit()); //设置收益
				mSession.setOrderNum(result.getOrdernum()); //设置累计订单数
				
				initData();
				ToastUtil.showLongToast(CampaignCenterActivity.this,
						R.string.refresh_success);
			} else {
				ToastUtil.showLongToast(CampaignCenterActivity.this,
						R.string.refresh_failure);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onError(int method, int statusCode) {
		// Every error for method 75 gives the same failure toast, whatever the status code.
		switch (method) {
		case 75:// 刷新失败
			ToastUtil.showLongToast(CampaignCenterActivity.this,
					R.string.refresh_failure);
			break;
		default:
			break;
		}
	}

	// 观察者数据更新
	@Override
	public void update(Observable observable, Object data) {
		// Only Pair notifications whose key is the avatar preference are acted on; the avatar is
		// then reloaded through the no-cache loader.
		if (data instanceof Pair) {
			synchronized (CampaignCenterActivity.class) {
				@SuppressWarnings("unchecked")
				Pair<String, Object> result = (Pair<String, Object>) data;
				if (result != null && result.first.equals("pref.market.userlogo")) { // 判断当前数据是否是头像更新后的数据
					mLoaderUtil.setImageNetResourceCorNoCache(userLogo, // 更新头像数据
							mSession.getUserLogo(),
							R.drawable.admin_page_default_head);
				}
			}
		}

	}

}
