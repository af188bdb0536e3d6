/*
 * The "mine" tab: a user header with avatar, id, level, balances and an optional promotion entry,
 * above a grid of feature cells. All displayed values are read from the shared session. The header
 * is redrawn on every resume, after a manual refresh, and when the session reports a login or
 * avatar change. Header taps, and most grid cells, send logged-out users to the login page first.
 * The refresh button asks the server for the user info; request 75 then copies the balances into
 * the session and redraws the header.
 */
package cn.cy.mobilegames.hzw.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cy.mobilegames.hzw.Constants;
import cn.cy.mobilegames.hzw.MarketAPI;
import cn.cy.mobilegames.hzw.R;
import cn.cy.mobilegames.hzw.activity.CampaignCenterActivity;
import cn.cy.mobilegames.hzw.activity.EarnPointActivity;
import cn.cy.mobilegames.hzw.activity.GameTicketActivity;
import cn.cy.mobilegames.hzw.activity.GetPointActivity;
import cn.cy.mobilegames.hzw.activity.GiftStoreActivity;
import cn.cy.mobilegames.hzw.activity.HelpCenterActivity;
import cn.cy.mobilegames.hzw.activity.LoginActivity;
import cn.cy.mobilegames.hzw.activity.MainTabActivity;
import cn.cy.mobilegames.hzw.activity.MyConcernActivity;
import cn.cy.mobilegames.hzw.activity.MyExperienceValueActivity;
import cn.cy.mobilegames.hzw.activity.MyIntegralActivity;
import cn.cy.mobilegames.hzw.activity.MyPlatformCurrencyActivity;
import cn.cy.mobilegames.hzw.activity.MyVoucherActivity;
import cn.cy.mobilegames.hzw.activity.SearchActivity;
import cn.cy.mobilegames.hzw.activity.UserCenterActivity;
import cn.cy.mobilegames.hzw.adapter.UserCenterAdapter;
import cn.cy.mobilegames.hzw.download.ui.DownloadListActivity;
import cn.cy.mobilegames.hzw.model.UserInfo;
import cn.cy.mobilegames.hzw.util.ToastUtil;
import cn.cy.mobilegames.hzw.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

/**
 * "我的"标签页: 用户头部(头像、助币、代金券、助点、经验、推广中心入口) + Constants.userMine* 的功能格子
 */
public class MineFragment extends BaseFragment implements Observer {

	/**
	 * This holds the single instance that getInstance creates lazily and then always returns.
	 */
	private static MineFragment instance;

	private View view;
	private ImageView userLogo; // 用户头像
	private TextView userName; // 用户名
	private TextView uidTv; // 用户id
	private TextView platformCurrencyTv; // 助币
	private TextView voucherTv; // 代金券
	private TextView integralTv; // 助点
	private TextView experienceTv; // 经验
	private TextView campaignCenterTv; // 推广中心
	private TextView lvTv; // 等级
	private ImageView groupIv; // 等级标识

	public static MineFragment getInstance() {
		if (instance == null) {
			instance = new MineFragment();
		}
		return instance;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The fragment subscribes only after the base onCreate, and stays subscribed until
		// onDestroy removes it.
		super.onCreate(savedInstanceState);
		// 登录状态或头像变化时刷新头部
		mSession.addObserver(this);
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view and its listeners are set up once and reused when the view is created again.
		if (view == null) {
			view = inflater.inflate(R.layout.fragment_mine, null);
			initView();
		}
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		return view;
	}

	@Override
	public void onResume() {
		// Redrawing here shows any session values that changed while another page was in front.
		super.onResume();
		// 其他页面改动的余额等,回到本页时显示出来
		initData();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unsubscribing here matches the subscription in onCreate, so the session stops holding
		// and notifying a destroyed fragment.
		mSession.deleteObserver(this);
	}

	private void initView() {
		TextView title = (TextView) view.findViewById(R.id.title);
		title.setText(Constants.TAB_MINE);
		ImageView menuBtn = (ImageView) view.findViewById(R.id.nav_left_btn);
		menuBtn.setImageResource(R.drawable.menu_more);
		ImageView searchBtn = (ImageView) view.findViewById(R.id.nav_right_btn);

		userLogo = (ImageView) view.findViewById(R.id.comment_logo);
		userName = (TextView) view.findViewById(R.id.comment_name);
		uidTv = (TextView) view.findViewById(R.id.uid_tv);
		platformCurrencyTv = (TextView) view.findViewById(R.id.platform_currency_tv);
		voucherTv = (TextView) view.findViewById(R.id.voucher_tv);
		integralTv = (TextView) view.findViewById(R.id.integral_tv);
		experienceTv = (TextView) view.findViewById(R.id.experience_value_tv);
		campaignCenterTv = (TextView) view.findViewById(R.id.campaign_center_tv);
		ImageView refreshIv = (ImageView) view.findViewById(R.id.refresh_iv);
		lvTv = (TextView) view.findViewById(R.id.leave_tv);
		groupIv = (ImageView) view.findViewById(R.id.group_iv);
		// The refresh icon is shown here, and its tap sends the user-info request that onSuccess
		// handles.
		refreshIv.setVisibility(View.VISIBLE);
		campaignCenterTv.setText("推广中心");

		menuBtn.setOnClickListener(onClick);
		searchBtn.setOnClickListener(onClick);
		userLogo.setOnClickListener(onClick);
		userName.setOnClickListener(onClick);
		uidTv.setOnClickListener(onClick);
		platformCurrencyTv.setOnClickListener(onClick);
		voucherTv.setOnClickListener(onClick);
		integralTv.setOnClickListener(onClick);
		experienceTv.setOnClickListener(onClick);
		campaignCenterTv.setOnClickListener(onClick);
		refreshIv.setOnClickListener(onClick);

		GridView gridView = (GridView) view.findViewById(R.id.grid_view);
		// The grid cells come from the parallel constant arrays built by initMineData.
		gridView.setAdapter(new UserCenterAdapter(getActivity(), mSession, initMineData(), gridView));
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// The position indexes userMineTitle directly, which works because initMineData
				// builds the cells in that same order.
				String item = Constants.userMineTitle[position];
				// Settings, help center and my downloads are checked before the login test, so
				// they work while logged out.
				if (Constants.MANAGE_SETING.equals(item)) { // 设置: 侧边菜单
					((MainTabActivity) getActivity()).toggleMenu();
				} else if (Constants.MANAGE_HELP_CENTER.equals(item)) {
					Utils.toOtherClass(getActivity(), HelpCenterActivity.class);
				} else if (Constants.MANAGE_MY_DOWNLOAD.equals(item)) {
					Utils.toOtherClass(getActivity(), DownloadListActivity.class);
				} else if (!mSession.isLogin()) { // 其余格子需要登录
					Utils.toOtherClass(getActivity(), LoginActivity.class);
				} else if (Constants.MANAGE_EARN_POINT.equals(item)) {
					Utils.toOtherClass(getActivity(), EarnPointActivity.class);
				} else if (Constants.MANAGE_GET_POINT.equals(item)) {
					Utils.toOtherClass(getActivity(), GetPointActivity.class);
				} else if (Constants.MANAGE_AACOUNT_SAFE.equals(item)) {
					Utils.toOtherClass(getActivity(), UserCenterActivity.class);
				} else if (Constants.MANAGE_RECHARGE.equals(item)) {
					Utils.toOtherClass(getActivity(), GameTicketActivity.class);
				} else if (Constants.MANAGE_MY_FOCUS.equals(item)) {
					Utils.toOtherClass(getActivity(), MyConcernActivity.class);
				} else if (Constants.MANAGE_MY_STORE.equals(item)) {
					Utils.toOtherClass(getActivity(), GiftStoreActivity.class);
				}
			}
		});
	}

	/**
	 * 每个格子: applogo 图标, appname 标题 (Constants.userMineLeft / userMineTitle 按下标对应)
	 */
	private ArrayList<HashMap<String, Object>> initMineData() {
		ArrayList<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < Constants.userMineTitle.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("applogo", Constants.userMineLeft[i]);
			map.put("appname", Constants.userMineTitle[i]);
			data.add(map);
		}
		return data;
	}

	/**
	 * 用 Session 中的用户信息填充头部
	 */
	private void initData() {
		// The update callback or onResume can run before the view exists, so there are no widgets
		// to fill yet.
		if (view == null) {
			return;
		}
		// The avatar is set in both states, falling back to the default head image.
		mLoaderUtil.setImageNetResourceCors(userLogo, mSession.getUserLogo(), R.drawable.admin_page_default_head);
		if (mSession.isLogin()) {
			userName.setText(mSession.getUserName());
			// The id label combines a string resource, a colon and the session user id.
			uidTv.setText(getResources().getString(R.string.user_id) + ":" + mSession.getUserId());
			lvTv.setText(mSession.getGroupName());
			mLoaderUtil.setImageNetResourceCors(groupIv, mSession.getGroupImg(), R.drawable.icon_default);
		} else {
			userName.setText("点击登录");
			uidTv.setText("");
			lvTv.setText("");
			// Clearing the group image and texts stops the last user's level from staying visible
			// after logout.
			groupIv.setImageDrawable(null);
		}
		// The balances are written whether or not the user is logged in, each as a value on one
		// line and its label on the next.
		platformCurrencyTv.setText(mSession.getMoney() + "\n" + getResources().getString(R.string.platform_currency));
		voucherTv.setText(mSession.getQuanmoney() + "\n" + getResources().getString(R.string.voucher));
		integralTv.setText(mSession.getCount_credit() + "\n" + getResources().getString(R.string.menu_credit));
		experienceTv.setText(mSession.getCount_experience() + "\n" + getResources().getString(R.string.experience_value));
		// 推广中心只对联盟用户开放
		campaignCenterTv.setVisibility(mSession.isLogin() && "1".equals(mSession.getIsunion()) ? View.VISIBLE : View.GONE);
	}

	private View.OnClickListener onClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The menu and search buttons return early, so they work without a login.
			switch (v.getId()) {
			case R.id.nav_left_btn:
				((MainTabActivity) getActivity()).toggleMenu();
				return;
			case R.id.nav_right_btn:
				Utils.toOtherClass(getActivity(), SearchActivity.class);
				return;
			}
			// 头部其余入口都需要登录
			if (!mSession.isLogin()) {
				Utils.toOtherClass(getActivity(), LoginActivity.class);
				return;
			}
			switch (v.getId()) {
			case R.id.comment_logo:
			case R.id.comment_name:
				Utils.toOtherClass(getActivity(), UserCenterActivity.class);
				break;
			case R.id.platform_currency_tv:
				Utils.toOtherClass(getActivity(), MyPlatformCurrencyActivity.class);
				break;
			case R.id.voucher_tv:
				Utils.toOtherClass(getActivity(), MyVoucherActivity.class);
				break;
			case R.id.integral_tv:
				Utils.toOtherClass(getActivity(), MyIntegralActivity.class);
				break;
			case R.id.experience_value_tv:
				Utils.toOtherClass(getActivity(), MyExperienceValueActivity.class);
				break;
			case R.id.campaign_center_tv:
				Utils.toOtherClass(getActivity(), CampaignCenterActivity.class);
				break;
			case R.id.refresh_iv:
				// The response comes back through onSuccess or onError with method 75. The toast
				// only reports that the request has started.
				MarketAPI.refreshUserInfo(getActivity(), MineFragment.this, mSession.getUserId(), mSession.getToken());
				ToastUtil.showLongToast(getActivity(), R.string.refreshing);
				break;
			}
		}
	};

	@Override
	public void onSuccess(int method, Object obj) {
		// Only method 75 is handled; results for any other method are ignored.
		switch (method) {
		case 75:// 更新用户信息
			if (obj != null && obj instanceof UserInfo) {
				UserInfo result = (UserInfo) obj;
				// The balances, profit and order count are copied into the session first, so
				// initData and later resumes show the new values.
				mSession.setMoney(result.getMoney());
				mSession.setQuanmoney(result.getQuanmoney());
				mSession.setCount_credit(result.getCount_credit());
				mSession.setCount_experience(result.getCount_experience());
				mSession.setProfit(result.getProfit());
				mSession.setOrderNum(result.getOrdernum());
				initData();
				ToastUtil.showLongToast(context, R.string.refresh_success);
			} else {
				ToastUtil.showLongToast(context, R.string.refresh_failure);
			}
			break;
		}
	}

	@Override
	public void onError(int method, int statusCode) {
		// Only a failed refresh is reported; errors from any other method pass silently.
		if (method == 75) {
			ToastUtil.showLongToast(context, R.string.refresh_failure);
		}
	}

	@Override
	public void update(Observable observable, Object data) {
		// The session sends key/value pairs; a notification that is not a Pair is ignored.
		if (data instanceof Pair) {
			@SuppressWarnings("unchecked")
			Pair<String, Object> result = (Pair<String, Object>) data;
			// A notification may come while the fragment is detached or before its view exists,
			// and then the widgets cannot be touched.
			if (!isAdded() || view == null) {
				return;
			}
			// A login change redraws the whole header.
			if ("pref.isLogin".equals(result.first)) {
				initData();
			} else if ("pref.market.userlogo".equals(result.first)) { // 头像更新后不用缓存
				// An avatar change reloads only the picture and skips the cache, because a cached
				// image could still be the old avatar.
				mLoaderUtil.setImageNetResourceCorNoCache(userLogo, mSession.getUserLogo(),
						R.drawable.admin_page_default_head);
			}
		}
	}
}
