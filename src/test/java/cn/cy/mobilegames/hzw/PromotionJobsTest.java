/*
 * Runs the promotion-centre work as the union member bob under Robolectric, with StandInRule
 * holding the server data, the session and the wait helpers. Screens are reached the way the app
 * reaches them: a click starts an activity, and next() waits for that Intent and builds the
 * activity from it. Results that come back, such as field edits and the chosen logo, are delivered
 * by hand with receiveResult. centre() logs bob in once per test, and channels(), myProfit(),
 * profitDetails() and exchange() each start from a fresh centre. Money checks read both session()
 * and the rule's user data, so each change is seen on the device and on the server.
 */
package cn.cy.mobilegames.hzw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import static cn.cy.mobilegames.hzw.StandInRule.discardStartedActivities;
import static cn.cy.mobilegames.hzw.StandInRule.mineTab;
import static cn.cy.mobilegames.hzw.StandInRule.session;
import static cn.cy.mobilegames.hzw.StandInRule.textOf;
import static cn.cy.mobilegames.hzw.StandInRule.type;
import static cn.cy.mobilegames.hzw.StandInRule.visibleTexts;
import static cn.cy.mobilegames.hzw.StandInRule.waitForStarted;
import static cn.cy.mobilegames.hzw.StandInRule.waitForText;
import static cn.cy.mobilegames.hzw.StandInRule.waitForTexts;
import static cn.cy.mobilegames.hzw.StandInRule.waitForToast;
import static cn.cy.mobilegames.hzw.StandInRule.waitUntil;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.cy.mobilegames.hzw.activity.ApplicationGameActivity;
import cn.cy.mobilegames.hzw.activity.CampaignCenterActivity;
import cn.cy.mobilegames.hzw.activity.ChangePictureActivity;
import cn.cy.mobilegames.hzw.activity.EditChannelInfoActivity;
import cn.cy.mobilegames.hzw.activity.MyGameActivity;
import cn.cy.mobilegames.hzw.activity.MyProfitActivity;
import cn.cy.mobilegames.hzw.activity.NewlyAddedPromotionChannelsActivity;
import cn.cy.mobilegames.hzw.activity.OrderDetailActivity;
import cn.cy.mobilegames.hzw.activity.ProfitDetaiListActivity;
import cn.cy.mobilegames.hzw.activity.ProfitExchangeActivity;
import cn.cy.mobilegames.hzw.activity.ProfitWithdrawalsActivity;
import cn.cy.mobilegames.hzw.activity.PromotionChannelsActivity;
import cn.cy.mobilegames.hzw.activity.RechargeDetailsActivity;
import cn.cy.mobilegames.hzw.activity.RoleDetailActivity;
import cn.cy.mobilegames.hzw.activity.RoleSingleDetailActivity;
import cn.cy.mobilegames.hzw.activity.SearchChannelActivity;
import cn.cy.mobilegames.hzw.activity.SingleProfitDetailActivity;
import cn.cy.mobilegames.hzw.activity.UserDetailActivity;
import cn.cy.mobilegames.hzw.activity.UserSingleDetailActivity;
import lecho.lib.hellocharts.view.LineChartView;

/**
 * 推广中心的各项工作, 由联盟会员 bob 来做: 渠道、申请游戏、分包与分享、订单/用户/角色明细、
 * 收益明细、提现与兑换. 每个界面都按 app 的方式打开 (推广中心的行与头部, 或上一个界面给的 Intent), 对着 API stand-in 运行.
 */
@RunWith(RobolectricTestRunner.class)
public class PromotionJobsTest {

	/**
	 * Supplies logins and server data; standIn.standIn() exposes that data to the assertions.
	 */
	@Rule
	public StandInRule standIn = new StandInRule();

	/**
	 * The Robolectric application, used to build Intents and, through its shadow, to read started
	 * activities and popup windows.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	// ------------------------------------------------------------------ 推广中心

	@Test
	public void campaignCentreShowsHeaderAndRowsAndRefreshes() {
		StandInRule.logIn("bob", "bob123");
		// mineTab() gives the mine tab's view, where the centre entry is shown only to union
		// members, as the next test checks for alice.
		View mine = mineTab();
		mine.findViewById(R.id.campaign_center_tv).performClick();
		CampaignCenterActivity centre = next(CampaignCenterActivity.class);
		// Name, user id and the first row title are read from the whole window, header included.
		assertTrue(visibleTexts(centre.getWindow().getDecorView()).containsAll(Arrays.asList("bob", "用户ID:1002", "推广游戏")));
		ListView list = (ListView) centre.findViewById(android.R.id.list);
		List<String> rows = new ArrayList<String>();
		// Adapter positions before getHeaderViewsCount() belong to the header and are skipped; the
		// texts of every other row are collected in order.
		for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
			rows.addAll(visibleTexts(list.getAdapter().getView(i, null, list)));
		}
		assertEquals(Arrays.asList("推广游戏", "充值助币", "充值游戏券", "订单明细", "用户明细", "角色明细"), rows);
		// startsWith allows for text after the number.
		assertTrue(textOf(centre, R.id.integral_tv).startsWith("268.50"));
		assertTrue(textOf(centre, R.id.experience_value_tv).startsWith("3"));

		session().setProfit("0.00");	// 别处改过的旧值, 刷新后换成服务器的
		// Refresh shows a progress toast at once and a success toast after the server answers; the
		// session profit then holds the server's 268.50 again.
		centre.findViewById(R.id.refresh_iv).performClick();
		assertEquals("正在刷新…", ShadowToast.getTextOfLatestToast());
		waitForToast("刷新成功");
		assertTrue(textOf(centre, R.id.integral_tv).startsWith("268.50"));
		assertEquals("268.50", session().getProfit());

		clickRow(centre, "推广游戏");
		next(PromotionChannelsActivity.class);
	}

	@Test
	public void campaignCentreIsOfferedOnlyToUnionMembers() {
		StandInRule.logIn("alice", "alice123");
		assertEquals(View.GONE, mineTab().findViewById(R.id.campaign_center_tv).getVisibility());
	}

	// ------------------------------------------------------------------ 渠道

	@Test
	public void channelListAndSearch() {
		PromotionChannelsActivity channels = channels();
		assertEquals("推广渠道", textOf(channels, R.id.title));
		waitForTexts(channels, "游戏论坛", "CPA", "8", "CPS");
		// Here select_all shows the search field.
		channels.findViewById(R.id.select_all).performClick();
		assertEquals(View.VISIBLE, channels.findViewById(R.id.search_et).getVisibility());
		type(channels, R.id.search_et, "论坛");
		channels.findViewById(R.id.search_btn).performClick();
		// Waits until the filtered list holds the forum channel and no longer holds the other
		// channel.
		waitUntil("search result", () -> visibleTexts(channels.getWindow().getDecorView()).contains("游戏论坛")
				&& !visibleTexts(channels.getWindow().getDecorView()).contains("微信推广群"));
		channels.onBackPressed();	// 先关搜索
		// With search open, the first back press only closes it, so the activity stays and its
		// title shows again.
		assertFalse(channels.isFinishing());
		assertEquals(View.VISIBLE, channels.findViewById(R.id.title).getVisibility());
	}

	@Test
	public void editAChannelsLogoNameSloganAndTitle() {
		PromotionChannelsActivity channels = channels();
		// Row 0 is the first channel as the adapter builds it; its modify button opens the edit
		// screen.
		rowButton(channels, R.id.promotion_channels_lv, 0, R.id.modify_btn).performClick();
		NewlyAddedPromotionChannelsActivity edit = next(NewlyAddedPromotionChannelsActivity.class);
		// The page title loads from the server, so it is waited for before the other fields are
		// read.
		waitForText(edit, R.id.page_title_tv, "一起来玩仙侠传说");
		assertEquals("玩游戏领礼包", textOf(edit, R.id.slogan_tv));
		assertEquals("微信推广群", textOf(edit, R.id.channel_name_tv));
		assertEquals("CPS", textOf(edit, R.id.settlement_method_tv));

		// Each editField call opens EditChannelInfoActivity for one row, types the value and hands
		// the result back; only the name row's screen title is checked.
		editField(edit, R.id.channel_name_ll, "渠道名称", "朋友圈推广");
		editField(edit, R.id.slogan_ll, null, "天天有礼包");
		editField(edit, R.id.page_title_ll, null, "仙侠等你来");
		assertEquals("朋友圈推广", textOf(edit, R.id.channel_name_tv));

		// The logo row opens a popup window, whose default-picture button starts
		// ChangePictureActivity.
		edit.findViewById(R.id.logo_ll).performClick();
		shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.btn_pick_photo_from_default).performClick();
		Intent pick = waitForStarted(ChangePictureActivity.class);
		ChangePictureActivity picture = Robolectric.buildActivity(ChangePictureActivity.class, pick).setup().get();
		AdapterView<?> grid = (AdapterView<?>) picture.findViewById(R.id.grid_view);
		// Clicking item 1 of the picture grid sets that activity's result, which is then delivered
		// to the edit screen as the answer to the same Intent; the upload toast follows.
		grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
		shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, shadowOf(picture).getResultIntent());
		waitForToast("上传成功");

		// Saving sends the edits and closes the edit screen.
		edit.findViewById(R.id.next_btn).performClick();
		waitForToast("保存成功");
		assertTrue(edit.isFinishing());

		// A fresh channel list and a fresh edit screen show the saved values as loaded back from
		// the server.
		PromotionChannelsActivity again = channels();
		waitForTexts(again, "朋友圈推广", "游戏论坛");
		rowButton(again, R.id.promotion_channels_lv, 0, R.id.modify_btn).performClick();
		NewlyAddedPromotionChannelsActivity reopened = next(NewlyAddedPromotionChannelsActivity.class);
		waitForText(reopened, R.id.page_title_tv, "仙侠等你来");
		assertEquals("天天有礼包", textOf(reopened, R.id.slogan_tv));
	}

	@Test
	public void channelTextMayNotBeEmpty() {
		bob();
		// Opened directly with only a title extra: empty content is refused and the screen stays
		// open.
		Intent intent = new Intent(app, EditChannelInfoActivity.class).putExtra("title", "推广口号");
		EditChannelInfoActivity edit = Robolectric.buildActivity(EditChannelInfoActivity.class, intent).setup().get();
		edit.findViewById(R.id.next_btn).performClick();
		assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
		assertFalse(edit.isFinishing());
	}

	// ------------------------------------------------------------------ 游戏

	@Test
	public void applyForAGameForAChannel() {
		PromotionChannelsActivity channels = channels();
		// The apply-game button carries the channel id as cid, 7 for row 0.
		rowButton(channels, R.id.promotion_channels_lv, 0, R.id.application_game_btn).performClick();
		ApplicationGameActivity apply = next(ApplicationGameActivity.class);
		assertEquals("7", apply.getIntent().getStringExtra("cid"));
		waitForTexts(apply, "消除大作战", "跳跃小球", "星际征途");
		assertFalse(visibleTexts(apply.getWindow().getDecorView()).contains("仙侠传说"));	// 已申请过的不在列表里
		// The row is found by its text because applying removes a game and shifts the positions;
		// its status_tv serves as the apply button.
		int row = rowOf(apply, R.id.application_game_lv, "跳跃小球");
		rowButton(apply, R.id.application_game_lv, row, R.id.status_tv).performClick();
		waitForToast("申请成功");
		// After success the list reloads from the server without the game just applied for.
		waitUntil("list reloaded without 跳跃小球", () -> visibleTexts(apply.getWindow().getDecorView()).contains("消除大作战")
				&& !visibleTexts(apply.getWindow().getDecorView()).contains("跳跃小球"));

		// Back on the still-open channel list, the promote-game button opens the channel's own
		// games, where the new one shows the build-package action.
		rowButton(channels, R.id.promotion_channels_lv, 0, R.id.promotion_game_btn).performClick();
		MyGameActivity mine = next(MyGameActivity.class);
		waitForTexts(mine, "跳跃小球", "生成分包");
	}

	@Test
	public void buildTheChannelPackageThenShareIt() {
		PromotionChannelsActivity channels = channels();
		rowButton(channels, R.id.promotion_channels_lv, 0, R.id.promotion_game_btn).performClick();
		MyGameActivity mine = next(MyGameActivity.class);
		waitForTexts(mine, "仙侠传说", "推广分享", "三国志·群雄", "生成分包");
		// Each game's status_tv shows its next action: share when a package exists, build
		// otherwise.
		int row = rowOf(mine, R.id.application_game_lv, "三国志·群雄");
		View build = rowButton(mine, R.id.application_game_lv, row, R.id.status_tv);
		assertEquals("生成分包", ((TextView) build).getText().toString());
		build.performClick();
		waitForToast("分包已生成");
		// The row is looked up again on each poll because the list reloads, and rowButton builds a
		// fresh view every time.
		waitUntil("三国志·群雄 can be shared", () -> {
			int r = rowOf(mine, R.id.application_game_lv, "三国志·群雄");
			return r >= 0 && "推广分享".equals(((TextView) rowButton(mine, R.id.application_game_lv, r, R.id.status_tv)).getText().toString());
		});

		View share = rowButton(mine, R.id.application_game_lv, rowOf(mine, R.id.application_game_lv, "三国志·群雄"), R.id.status_tv);
		assertTrue("the share button can be tapped", share.isEnabled());
		share.performClick();
		// The share board is the latest dialog, an AlertDialog whose list holds the platforms.
		Dialog board = ShadowDialog.getLatestDialog();
		assertNotNull("no share board", board);
		ListView platforms = ((android.app.AlertDialog) board).getListView();
		platforms.performItemClick(platforms.getAdapter().getView(2, null, platforms), 2, 2);	// 微信好友
		// The chosen platform starts a system chooser, and the send Intent wrapped inside carries
		// the game name as its subject.
		Intent chooser = waitForStarted(null);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("三国志·群雄", send.getStringExtra(Intent.EXTRA_SUBJECT));
		waitForToast("WEIXIN 分享成功啦");
	}

	// ------------------------------------------------------------------ 明细

	@Test
	public void orderDetailsThenOneOrderAndTheFilter() {
		CampaignCenterActivity centre = centre();
		clickRow(centre, "订单明细");
		RechargeDetailsActivity orders = next(RechargeDetailsActivity.class);
		assertEquals("订单明细", textOf(orders, R.id.title));
		// Both orders show a tenth of the amount as commission: 68.00 gives 6.80, and 30.00 gives
		// the 3.00 checked on the order screen.
		waitForTexts(orders, "三国志·群雄", "68.00", "赚: ￥6.80", "仙侠传说", "30.00");
		ListView list = (ListView) orders.findViewById(R.id.promotion_channels_lv);
		int row = rowOf(orders, R.id.promotion_channels_lv, "仙侠传说");
		// performItemClick gets a freshly built row view, not the child on screen.
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
		OrderDetailActivity order = next(OrderDetailActivity.class);
		waitForText(order, R.id.order_number_tv, "CZ20250115001");
		assertEquals("仙侠传说", textOf(order, R.id.game_name_tv));
		assertEquals("微信推广群", textOf(order, R.id.channel_name_tv));
		assertEquals("30.00", textOf(order, R.id.amount_tv));
		assertEquals("3.00", textOf(order, R.id.brokerage_tv));

		// Here select_all opens the filter screen, whose game selector shows a dialog.
		orders.findViewById(R.id.select_all).performClick();
		SearchChannelActivity filter = next(SearchChannelActivity.class);
		assertEquals("筛选", textOf(filter, R.id.title));
		filter.findViewById(R.id.select_game_lv).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void userDetailsThenOneUser() {
		CampaignCenterActivity centre = centre();
		clickRow(centre, "用户明细");
		UserDetailActivity users = next(UserDetailActivity.class);
		waitForTexts(users, "player_01", "player_02");
		ListView list = (ListView) users.findViewById(R.id.promotion_channels_lv);
		int row = rowOf(users, R.id.promotion_channels_lv, "player_01");
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
		UserSingleDetailActivity user = next(UserSingleDetailActivity.class);
		// The user record loads from the server, so its id is waited for before the other fields
		// are read.
		waitForText(user, R.id.user_id_tv, "2001");
		assertEquals("player_01", textOf(user, R.id.user_name_tv));
		assertEquals("2025-01-10 09:12", textOf(user, R.id.registration_time_tv));
		assertEquals("微信推广群", textOf(user, R.id.promotion_channels_tv));
		assertEquals("仙侠传说", textOf(user, R.id.source_game_tv));
		assertEquals("860000000000001", textOf(user, R.id.imei_tv));
		// The IMSI row is hidden for this user.
		assertEquals(View.GONE, user.findViewById(R.id.imsi_row).getVisibility());
	}

	@Test
	public void roleDetailsThenOneRole() {
		CampaignCenterActivity centre = centre();
		clickRow(centre, "角色明细");
		RoleDetailActivity roles = next(RoleDetailActivity.class);
		waitForTexts(roles, "剑影无痕", "常山子龙");
		ListView list = (ListView) roles.findViewById(R.id.promotion_channels_lv);
		int row = rowOf(roles, R.id.promotion_channels_lv, "常山子龙");
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
		RoleSingleDetailActivity role = next(RoleSingleDetailActivity.class);
		// The single-role screen is checked only by the set of texts it shows.
		waitForTexts(role, "常山子龙", "群雄1区", "20", "2002", "三国志·群雄");
	}

	// ------------------------------------------------------------------ 收益

	@Test
	public void profitDetailsIncomeExpenseAndOneRecord() {
		ProfitDetaiListActivity details = profitDetails();
		// Page 0 lists income only, so the withdrawal record must not appear there.
		View income = page(details, 0);
		waitUntil("income rows", () -> visibleTexts(income).containsAll(Arrays.asList("推广收益-仙侠传说", "3.00", "推广收益-三国志·群雄")));
		assertFalse(visibleTexts(income).contains("收益提现"));
		ListView incomeList = (ListView) income.findViewById(R.id.consume_details_lv);
		// Row 1 as the adapter builds it is expected to be the income record opened below.
		incomeList.performItemClick(incomeList.getAdapter().getView(1, null, incomeList), 1, 1);
		SingleProfitDetailActivity one = next(SingleProfitDetailActivity.class);
		waitForText(one, R.id.type_value_tv, "推广收益-仙侠传说");
		assertEquals("3.00", textOf(one, R.id.amount_tv));
		assertEquals("收入", textOf(one, R.id.type_tv));
		assertEquals("2025-01-15 20:11", textOf(one, R.id.time_tv));

		((ViewPager) details.findViewById(R.id.viewpager)).setCurrentItem(1);
		// With the pager on page 1, the spending page shows the withdrawal and its 50.00 but no
		// income rows.
		View spending = page(details, 1);
		waitUntil("spending rows", () -> visibleTexts(spending).containsAll(Arrays.asList("收益提现", "50.00")));
		assertFalse(visibleTexts(spending).contains("推广收益-仙侠传说"));
	}

	@Test
	public void profitDetailsOfferARetryWhenTheServerCannotBeReached() throws Exception {
		bob();
		// ServerSocket(0) takes a free port from the system, and closing it at once leaves a port
		// with no listener; that port becomes http.proxyPort before the screen loads, and the test
		// expects the load to fail.
		ServerSocket free = new ServerSocket(0);
		int nobody = free.getLocalPort();
		free.close();
		System.setProperty("http.proxyPort", String.valueOf(nobody));
		ProfitDetaiListActivity details = Robolectric.buildActivity(ProfitDetaiListActivity.class,
				new Intent(app, ProfitDetaiListActivity.class)).setup().get();
		View income = page(details, 0);
		// A failed load shows the retry text in no_data.
		waitUntil("the retry text", () -> income.findViewById(R.id.no_data).getVisibility() == View.VISIBLE);
		assertEquals("加载失败,请稍后重试", ((TextView) income.findViewById(R.id.no_data)).getText().toString());
	}

	@Test
	public void myProfitOverview() {
		MyProfitActivity profit = myProfit();
		assertEquals("我的收益", textOf(profit, R.id.title));
		assertEquals("268.50", textOf(profit, R.id.count_tv));
		assertEquals("收益余额", textOf(profit, R.id.type_tv));
		LineChartView chart = (LineChartView) profit.findViewById(R.id.line_chart);
		assertEquals(View.VISIBLE, chart.getVisibility());
		// The chart holds one line of six values.
		assertEquals(6, chart.getLineChartData().getLines().get(0).getValues().size());

		profit.findViewById(R.id.next_btn).performClick();	// 只检查, 不提交
		assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());

		// select_all, the withdrawal entry and the exchange entry each start their own screen, and
		// next() takes each started Intent in turn.
		profit.findViewById(R.id.select_all).performClick();
		next(ProfitDetaiListActivity.class);
		profit.findViewById(R.id.income_withdrawal_tv).performClick();
		next(ProfitWithdrawalsActivity.class);
		profit.findViewById(R.id.profit_exchange_tv).performClick();
		next(ProfitExchangeActivity.class);
	}

	@Test
	public void withdrawProfit() {
		MyProfitActivity profit = myProfit();
		profit.findViewById(R.id.income_withdrawal_tv).performClick();
		ProfitWithdrawalsActivity withdraw = next(ProfitWithdrawalsActivity.class);
		// The withdrawal screen offers the full 268.50 balance.
		assertEquals("268.50", textOf(withdraw, R.id.sure_cash_withdrawal_amount_tv));
		type(withdraw, R.id.cash_withdrawal_amount, "50");
		// A successful withdrawal returns to the centre, and 268.50 − 50 leaves 218.50 in both the
		// session and the server data.
		withdraw.findViewById(R.id.next_btn).performClick();
		waitForToast("兑换成功");
		next(CampaignCenterActivity.class);
		assertEquals("218.50", session().getProfit());
		assertEquals("218.50", standIn.standIn().user("bob").getString("profit"));
	}

	@Test
	public void withdrawalNeedsAnAmountWithinTheProfit() {
		MyProfitActivity profit = myProfit();
		profit.findViewById(R.id.income_withdrawal_tv).performClick();
		ProfitWithdrawalsActivity withdraw = next(ProfitWithdrawalsActivity.class);
		withdraw.findViewById(R.id.next_btn).performClick();
		assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
		// Moving focus from the empty password field back to the amount field brings up the
		// password prompt.
		withdraw.findViewById(R.id.withdraw_pwd).requestFocus();
		withdraw.findViewById(R.id.cash_withdrawal_amount).requestFocus();
		assertEquals("请输入提现密码", ShadowToast.getTextOfLatestToast());

		// 300 is above the 268.50 balance. The server refuses, the button stays usable, nothing is
		// started and the balance is unchanged.
		type(withdraw, R.id.cash_withdrawal_amount, "300");
		withdraw.findViewById(R.id.next_btn).performClick();
		waitForToast("收益余额不足");
		assertTrue("a refused withdrawal can be sent again", withdraw.findViewById(R.id.next_btn).isClickable());
		assertNull(shadowOf(app).getNextStartedActivity());
		assertEquals("268.50", standIn.standIn().user("bob").getString("profit"));
	}

	@Test
	public void exchangeProfitForCoinsThenForAGameVoucher() {
		ProfitExchangeActivity exchange = exchange();
		assertEquals("268.50", textOf(exchange, R.id.convertible_balance_tv));
		// Exchanging 20 for coins takes 20 from the profit (268.50 − 20 = 248.50), and the
		// session's coin money reads 40.00 afterwards.
		type(exchange, R.id.exchange_money, "20");
		exchange.findViewById(R.id.next_btn).performClick();
		waitForToast("兑换成功");
		next(CampaignCenterActivity.class);
		assertEquals("40.00", session().getMoney());
		assertEquals("248.50", session().getProfit());

		ProfitExchangeActivity voucher = exchange();
		// voucher_btn switches to voucher mode, which shows the game row with the first game
		// already chosen.
		voucher.findViewById(R.id.voucher_btn).performClick();
		assertEquals(View.VISIBLE, voucher.findViewById(R.id.select_game_row).getVisibility());
		assertEquals("仙侠传说", textOf(voucher, R.id.select_game_btn));
		type(voucher, R.id.exchange_money, "10");
		assertEquals("9.00", textOf(voucher, R.id.need_to_spend_tv));	// 仙侠传说 一券 0.9 收益
		voucher.findViewById(R.id.next_btn).performClick();
		waitForToast("兑换成功");
		next(CampaignCenterActivity.class);
		// Ten vouchers cost 9.00, so 248.50 − 9.00 leaves 239.50, and the ten are stored under key
		// 101 of daibi.
		assertEquals("239.50", session().getProfit());
		assertEquals(10.0, standIn.standIn().user("bob").getJSONObject("daibi").getDoubleValue("101"), 0.001);
	}

	@Test
	public void exchangeNeedsAnAmountWithinTheProfit() {
		ProfitExchangeActivity exchange = exchange();
		exchange.findViewById(R.id.next_btn).performClick();
		assertEquals("请输入兑换金额", ShadowToast.getTextOfLatestToast());
		// As with withdrawal, leaving the empty payment-password field for the amount field brings
		// up its prompt.
		exchange.findViewById(R.id.paycheck_pwd).requestFocus();
		exchange.findViewById(R.id.exchange_money).requestFocus();
		assertEquals("请输入支付密码", ShadowToast.getTextOfLatestToast());
		type(exchange, R.id.exchange_money, ".");	// a lone dot becomes "0."
		assertEquals("0.", textOf(exchange, R.id.exchange_money));

		exchange.findViewById(R.id.voucher_btn).performClick();
		// In voucher mode the amount is counted in vouchers, so the cost checked against the
		// profit is the multiplied value.
		type(exchange, R.id.exchange_money, "300");	// 300 × 0.9 = 270 > 268.50
		exchange.findViewById(R.id.next_btn).performClick();
		waitForToast("收益余额不足");
		assertTrue("a refused exchange can be sent again", exchange.findViewById(R.id.next_btn).isClickable());
		assertNull(shadowOf(app).getNextStartedActivity());
		assertEquals("268.50", standIn.standIn().user("bob").getString("profit"));
	}

	// ------------------------------------------------------------------ helpers

	/** bob 登录 (已登录则不再登录) */
	private void bob() {
		// bob logs in only once per test, and the activities the login started are dropped so that
		// later reads see only this test's screens.
		if (!session().isLogin()) {
			StandInRule.logIn("bob", "bob123");
			discardStartedActivities();	// 与本测试无关
		}
	}

	/** 打开推广中心 (如"我的"页头部的推广中心入口那样) */
	private CampaignCenterActivity centre() {
		bob();
		return Robolectric.buildActivity(CampaignCenterActivity.class, new Intent(app, CampaignCenterActivity.class)).setup().get();
	}

	/** 推广中心 → 推广游戏: 渠道列表, 等两个渠道都显示 */
	private PromotionChannelsActivity channels() {
		clickRow(centre(), "推广游戏");
		PromotionChannelsActivity channels = next(PromotionChannelsActivity.class);
		// Waits only for the forum channel, which loads with the rest of the list.
		waitForTexts(channels, "游戏论坛");
		return channels;
	}

	/** 推广中心头部的收益 → 我的收益 */
	private MyProfitActivity myProfit() {
		CampaignCenterActivity centre = centre();
		centre.findViewById(R.id.integral_tv).performClick();
		return next(MyProfitActivity.class);
	}

	private ProfitDetaiListActivity profitDetails() {
		MyProfitActivity profit = myProfit();
		profit.findViewById(R.id.select_all).performClick();
		return next(ProfitDetaiListActivity.class);
	}

	/** 我的收益 → 收益兑换, 等可兑换的游戏载入 */
	private ProfitExchangeActivity exchange() {
		MyProfitActivity profit = myProfit();
		profit.findViewById(R.id.profit_exchange_tv).performClick();
		ProfitExchangeActivity exchange = next(ProfitExchangeActivity.class);
		// content_tl turns visible once the games have loaded.
		waitUntil("games to exchange for", () -> exchange.findViewById(R.id.content_tl).getVisibility() == View.VISIBLE);
		return exchange;
	}

	/** ViewPager 第 i 页的 fragment 的界面 */
	private static View page(FragmentActivity activity, int i) {
		// Waits for a fragment at index i of the fragment manager, with its view made; the tests
		// take that order to match the pager's pages.
		waitUntil("page " + i, () -> activity.getSupportFragmentManager().getFragments() != null
				&& activity.getSupportFragmentManager().getFragments().size() > i
				&& activity.getSupportFragmentManager().getFragments().get(i).getView() != null);
		return activity.getSupportFragmentManager().getFragments().get(i).getView();
	}

	/** 点推广中心列表里标题为 title 的一行 (表头占第 0 位) */
	private static void clickRow(CampaignCenterActivity centre, String title) {
		ListView list = (ListView) centre.findViewById(android.R.id.list);
		// The search starts after the header views, so header texts never match, and the test
		// fails when no row has the title.
		for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (visibleTexts(row).contains(title)) {
				list.performItemClick(row, i, i);
				return;
			}
		}
		throw new AssertionError("no row " + title);
	}

	/** 列表第 row 行 (按适配器造出来的) 里的一个按钮 */
	private static View rowButton(Activity a, int listId, int row, int buttonId) {
		ListView list = (ListView) a.findViewById(listId);
		// A new row view is built from the adapter on each call, so the button returned is not the
		// one on screen; the tests use its click listener only.
		return list.getAdapter().getView(row, null, list).findViewById(buttonId);
	}

	/** 列表里含文字 text 的一行, 没有为 -1 */
	private static int rowOf(Activity a, int listId, String text) {
		ListView list = (ListView) a.findViewById(listId);
		// Returns -1 while no adapter is set, so waitUntil can keep polling; footer positions at
		// the end are not searched.
		if (list.getAdapter() == null) {
			return -1;
		}
		for (int i = 0; i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
			if (visibleTexts(list.getAdapter().getView(i, null, list)).contains(text)) {
				return i;
			}
		}
		return -1;
	}

	/** 点渠道的一项, 在 EditChannelInfoActivity 里输入 value 并确定, 把结果交回 */
	private void editField(NewlyAddedPromotionChannelsActivity edit, int rowId, String title, String value) {
		edit.findViewById(rowId).performClick();
		Intent intent = waitForStarted(EditChannelInfoActivity.class);
		EditChannelInfoActivity field = Robolectric.buildActivity(EditChannelInfoActivity.class, intent).setup().get();
		if (title != null) {
			assertEquals(title, textOf(field, R.id.title));
		}
		type(field, R.id.content_et, value);
		field.findViewById(R.id.next_btn).performClick();
		// The field screen must finish itself; its result code and Intent are then delivered to
		// the edit screen against the same request Intent.
		assertTrue(field.isFinishing());
		shadowOf(edit).receiveResult(intent, shadowOf(field).getResultCode(), shadowOf(field).getResultIntent());
	}

	/** 等 app 启动 cls, 按它的 Intent 打开 */
	private <T extends Activity> T next(Class<T> cls) {
		// waitForStarted(cls) gives the Intent the app started for cls, and building from it keeps
		// the extras the app put in.
		return Robolectric.buildActivity(cls, waitForStarted(cls)).setup().get();
	}
}
