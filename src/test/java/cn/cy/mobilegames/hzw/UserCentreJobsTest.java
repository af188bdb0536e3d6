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
import static cn.cy.mobilegames.hzw.StandInRule.viewWithText;
import static cn.cy.mobilegames.hzw.StandInRule.waitForStarted;
import static cn.cy.mobilegames.hzw.StandInRule.waitForText;
import static cn.cy.mobilegames.hzw.StandInRule.waitForTexts;
import static cn.cy.mobilegames.hzw.StandInRule.waitForToast;
import static cn.cy.mobilegames.hzw.StandInRule.waitUntil;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import com.alibaba.fastjson.JSONArray;
import com.alipay.sdk.app.PayTask;

import cn.cy.mobilegames.hzw.activity.BillingInformationActivity;
import cn.cy.mobilegames.hzw.activity.BindSecurityCenterActivity;
import cn.cy.mobilegames.hzw.activity.CampaignCenterActivity;
import cn.cy.mobilegames.hzw.activity.ChangePictureActivity;
import cn.cy.mobilegames.hzw.activity.ChangePwdActivity;
import cn.cy.mobilegames.hzw.activity.CheckPayActivity;
import cn.cy.mobilegames.hzw.activity.ConsumeDetailsActivity;
import cn.cy.mobilegames.hzw.activity.EarnPointActivity;
import cn.cy.mobilegames.hzw.activity.GetPointActivity;
import cn.cy.mobilegames.hzw.activity.GetPointDetailActivity;
import cn.cy.mobilegames.hzw.activity.MainTabActivity;
import cn.cy.mobilegames.hzw.activity.MyConcernActivity;
import cn.cy.mobilegames.hzw.activity.MyExperienceValueActivity;
import cn.cy.mobilegames.hzw.activity.MyIntegralActivity;
import cn.cy.mobilegames.hzw.activity.MyPlatformCurrencyActivity;
import cn.cy.mobilegames.hzw.activity.MyVoucherActivity;
import cn.cy.mobilegames.hzw.activity.PayCheckActivity;
import cn.cy.mobilegames.hzw.activity.PayWayActivity;
import cn.cy.mobilegames.hzw.activity.PaycheckDetailActivity;
import cn.cy.mobilegames.hzw.activity.PlatformCurrencyExchangeActivity;
import cn.cy.mobilegames.hzw.activity.QualificationInformationActivity;
import cn.cy.mobilegames.hzw.activity.SettingPayPwdActivity;
import cn.cy.mobilegames.hzw.activity.SingleConsumeDetailsActivity;
import cn.cy.mobilegames.hzw.activity.SinglePaycheckDetailActivity;
import cn.cy.mobilegames.hzw.activity.UserCenterActivity;
import cn.cy.mobilegames.hzw.activity.UserHelperActivity;
import cn.cy.mobilegames.hzw.activity.VoucherPaycheckActivity;
import cn.cy.mobilegames.hzw.widget.VerifyCode;

/**
 * 用户中心的各项工作: 账号与安全、助币钱包与支付、代金券、助点、经验、提现、关注.
 * 每个界面都按 app 的方式打开 (我的页的格子/头部, 或调用者给的 Intent), 对着 API stand-in 运行.
 */
@RunWith(RobolectricTestRunner.class)
public class UserCentreJobsTest {

	@Rule
	public StandInRule standIn = new StandInRule();

	/**
	 * Used as the context for test-built Intents and string lookups, and as the shadow queried for
	 * started activities and popups.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	// ------------------------------------------------------------------ 账号与安全

	@Test
	public void accountAndSecurityShowsTheAccountFromTheMineTab() {
		// Alice's row in the backend carries user id 1001, VIP1, a phone and an email. This test
		// checks that the header shows them once the profile reply arrives.
		UserCenterActivity uc = fromMineGrid("alice", "alice123", Constants.MANAGE_AACOUNT_SAFE, UserCenterActivity.class);
		waitForText(uc, R.id.user_id_tv, "1001");
		assertEquals("alice", textOf(uc, R.id.user_name_tv));
		assertEquals("VIP1", textOf(uc, R.id.membership_grade_tv));
		assertEquals("13800000001", textOf(uc, R.id.bind_tel_tv));
		assertEquals("alice@example.com", textOf(uc, R.id.bind_email_tv));
		// Alice is not a union member, so the qualification row stays hidden. Compare bob in
		// qualificationOfAUnionMember.
		assertEquals(View.GONE, uc.findViewById(R.id.qualification_information_lv).getVisibility());
	}

	@Test
	public void changeTheAvatarToADefaultPicture() {
		// The avatar row opens a popup window rather than a new activity, so the popup is fetched
		// from the application shadow.
		UserCenterActivity uc = openUserCenter("alice", "alice123");
		uc.findViewById(R.id.head_lv).performClick();
		View popup = shadowOf(app).getLatestPopupWindow().getContentView();
		popup.findViewById(R.id.btn_pick_photo_from_default).performClick();
		Intent pick = waitForStarted(ChangePictureActivity.class);
		// The picker is built from the Intent that uc started, so it sees the same extras the app
		// sent.
		ChangePictureActivity picture = Robolectric.buildActivity(ChangePictureActivity.class, pick).setup().get();
		AdapterView<?> grid = (AdapterView<?>) picture.findViewById(R.id.grid_view);
		// Picking the first default picture ends the picker with a result, which the next assert
		// checks through isFinishing.
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		assertTrue(picture.isFinishing());
		// uc and the picker were built separately, so the picker's result is fed back into uc by
		// hand. After that, uc uploads the chosen picture.
		shadowOf(uc).receiveResult(pick, Activity.RESULT_OK, shadowOf(picture).getResultIntent());
		waitForToast("上传头像成功");
		// The upload must have stored a non-empty logo in the backend, and the session must hold
		// the same value.
		String logo = standIn.standIn().user("alice").getString("logo");
		assertFalse(logo.isEmpty());
		assertEquals(logo, session().getUserLogo());
	}

	@Test
	public void changeTheLoginPassword() {
		logIn("alice", "alice123");
		// The screen is opened directly with no extras. Only the logged-in session matters to it.
		ChangePwdActivity pwd = open(ChangePwdActivity.class, null);
		type(pwd, R.id.old_password, "alice123");
		type(pwd, R.id.new_password, "alice456");
		type(pwd, R.id.repeat_password, "alice456");
		pwd.findViewById(R.id.save_btn).performClick();
		waitForToast("密码修改成功");
		assertTrue(pwd.isFinishing());
		// The backend record itself changed, not just the screen state.
		assertEquals("alice456", standIn.standIn().user("alice").getString("password"));
	}

	@Test
	public void bindAPhoneNumberWithACode() {
		UserCenterActivity uc = openUserCenter("carol", "carol123");
		// Carol has no bound phone, so the row shows the bind_tel prompt text instead of a number.
		assertEquals(uc.getString(R.string.bind_tel), textOf(uc, R.id.bind_tel_tv));
		uc.findViewById(R.id.tel_lv).performClick();
		BindSecurityCenterActivity bind = Robolectric.buildActivity(BindSecurityCenterActivity.class,
				waitForStarted(BindSecurityCenterActivity.class)).setup().get();
		// The same BindSecurityCenterActivity serves phone and email flows. Its title tells which
		// flow uc launched.
		assertEquals(uc.getString(R.string.bind_tel_number), textOf(bind, R.id.title));
		type(bind, R.id.tel, "13900000003");
		bind.findViewById(R.id.send_identifying_code_btn).performClick();
		// The code is read from what the backend recorded for this number, not from the screen.
		String code = waitCode("13900000003");
		type(bind, R.id.verification_code, code);
		bind.findViewById(R.id.next_btn).performClick();
		waitForToast("绑定成功");
		assertEquals("13900000003", session().getTel());
		// The backend stores the phone under the key "tell", which differs from the session getter
		// name.
		assertEquals("13900000003", standIn.standIn().user("carol").getString("tell"));
		// After binding, the flow goes back to a fresh UserCenterActivity.
		assertNotNull(waitForStarted(UserCenterActivity.class));
	}

	@Test
	public void changeAnEmailVerifiesTheOldOneFirst() {
		// Alice already has an email, so the email row starts a change flow. That flow proves the
		// old address before it accepts a new one.
		UserCenterActivity uc = openUserCenter("alice", "alice123");
		uc.findViewById(R.id.emai_lv).performClick();
		BindSecurityCenterActivity old = Robolectric.buildActivity(BindSecurityCenterActivity.class,
				waitForStarted(BindSecurityCenterActivity.class)).setup().get();
		assertEquals(uc.getString(R.string.change_email_address), textOf(old, R.id.title));
		// The address goes into the field with id tel, because the screen uses one input for both
		// phone and email.
		type(old, R.id.tel, "alice@example.com");
		old.findViewById(R.id.send_identifying_code_btn).performClick();
		type(old, R.id.verification_code, waitCode("alice@example.com"));
		old.findViewById(R.id.next_btn).performClick();
		Intent second = waitForStarted(BindSecurityCenterActivity.class);
		// The second screen is marked with isNext=true, which makes it the step for entering the
		// new address.
		assertTrue(second.getBooleanExtra("isNext", false));
		BindSecurityCenterActivity fresh = Robolectric.buildActivity(BindSecurityCenterActivity.class, second).setup().get();
		type(fresh, R.id.tel, "alice@new.example");
		fresh.findViewById(R.id.send_identifying_code_btn).performClick();
		type(fresh, R.id.verification_code, waitCode("alice@new.example"));
		fresh.findViewById(R.id.next_btn).performClick();
		waitForToast("绑定成功");
		// Both the session and the backend must hold the new address once the second step
		// succeeds.
		assertEquals("alice@new.example", session().getEmail());
		assertEquals("alice@new.example", standIn.standIn().user("alice").getString("email"));
	}

	@Test
	public void payPasswordScreenChecksItsFields() {
		UserCenterActivity uc = openUserCenter("alice", "alice123");
		uc.findViewById(R.id.paycheck_pwd_lv).performClick();
		SettingPayPwdActivity pay = Robolectric.buildActivity(SettingPayPwdActivity.class,
				waitForStarted(SettingPayPwdActivity.class)).setup().get();
		// Alice has a bound phone, so the row opens the change-pay-password screen instead of the
		// refusal seen in payPasswordNeedsABoundPhone.
		assertEquals("修改支付密码", textOf(pay, R.id.title));
		// With every field empty, the first check reached is the missing verification code. This
		// toast is shown on the spot, so no waiting is needed.
		pay.findViewById(R.id.next_btn).performClick();
		assertEquals(pay.getString(R.string.notification_input_verification_code), ShadowToast.getTextOfLatestToast());
		type(pay, R.id.identifying_code, "123456");
		type(pay, R.id.paycheck_pwd, "654321");
		// The two passwords differ by one digit (654321 and 654322), so the mismatch toast comes
		// before anything is sent.
		type(pay, R.id.repeat_paycheck_pwd, "654322");
		pay.findViewById(R.id.next_btn).performClick();
		assertEquals(pay.getString(R.string.notification_input_pay_pwd_repeat_no_equals), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void qualificationOfAUnionMember() {
		UserCenterActivity uc = openUserCenter("bob", "bob123");
		// Bob's record is authenticated. His row shows the authenticated label and is clickable,
		// unlike alice's hidden row.
		assertEquals(uc.getString(R.string.authenticated), textOf(uc, R.id.qualification_information_status_tv));
		assertTrue(uc.findViewById(R.id.qualification_information_lv).isClickable());
		uc.findViewById(R.id.qualification_information_lv).performClick();
		QualificationInformationActivity q = Robolectric.buildActivity(QualificationInformationActivity.class,
				waitForStarted(QualificationInformationActivity.class)).setup().get();
		// The screen fills in only after the server reply, so the test waits for the partner name
		// before it reads the other fields.
		waitForText(q, R.id.partner_name_tv, "赵博");
		assertEquals("个人", textOf(q, R.id.cooperation_type_tv));
	}

	@Test
	public void settlementInfoOfAUnionMember() {
		UserCenterActivity uc = openUserCenter("bob", "bob123");
		assertEquals(uc.getString(R.string.authenticated), textOf(uc, R.id.billing_information_status_tv));
		uc.findViewById(R.id.billing_information_lv).performClick();
		BillingInformationActivity b = Robolectric.buildActivity(BillingInformationActivity.class,
				waitForStarted(BillingInformationActivity.class)).setup().get();
		// The settlement screen loads bob's payout account. Its fields are checked only after the
		// first one appears.
		waitForText(b, R.id.collection_account_tv, "bob@example.com");
		assertEquals("支付宝", textOf(b, R.id.account_type_tv));
		assertEquals("赵博", textOf(b, R.id.account_name_tv));
		assertEquals("广东省深圳市南山区", textOf(b, R.id.contact_address_tv));
	}

	// ------------------------------------------------------------------ 助币

	@Test
	public void myWalletShowsTheBalanceAndSendsATopUpToPayWay() {
		// The balance item in the Mine header leads to the wallet. Alice starts with 100.00.
		MyPlatformCurrencyActivity wallet = fromMineHeader("alice", "alice123", R.id.platform_currency_tv, MyPlatformCurrencyActivity.class);
		assertEquals("100.00", textOf(wallet, R.id.count_tv));
		assertEquals("alice", textOf(wallet, R.id.paycheck_account));
		// Amount 10 with the account prefilled as alice passes the wallet's checks. Compare
		// walletTopUpChecksTheAccountsAndTheAmount for the failing cases.
		type(wallet, R.id.paycheck_value, "10");
		wallet.findViewById(R.id.next_btn).performClick();
		// The wallet passes the account and the amount on as string extras, which PayWayActivity
		// reads.
		Intent pay = waitForStarted(PayWayActivity.class);
		assertEquals("alice", pay.getStringExtra("userName"));
		assertEquals("10", pay.getStringExtra("money"));
	}

	@Test
	public void topUpFromTheRechargeRowPaidByAlipay() throws Exception {
		logIn("alice", "alice123");
		MyPlatformCurrencyActivity wallet = open(MyPlatformCurrencyActivity.class, null);
		// The recharge row takes a different route than the wallet's own next button: it goes
		// through PayCheckActivity before reaching PayWayActivity.
		wallet.findViewById(R.id.paycheck_ll).performClick();
		PayCheckActivity check = Robolectric.buildActivity(PayCheckActivity.class, waitForStarted(PayCheckActivity.class)).setup().get();
		type(check, R.id.paycheck_value, "20");
		check.findViewById(R.id.next_btn).performClick();
		payByAlipay();
		// A paid top-up of 20 raises alice's 100.00 to 120.00, in the backend and in the session.
		assertEquals("120.00", standIn.standIn().user("alice").getString("money"));
		assertEquals(120f, Float.parseFloat(session().getMoney()), 0.001f);
		assertNotNull(waitForStarted(MyPlatformCurrencyActivity.class));
	}

	@Test
	public void payWithACardNumberAndPassword() {
		logIn("alice", "alice123");
		// The card screen takes userName and money extras the way its caller passes them.
		CheckPayActivity card = open(CheckPayActivity.class, extras("userName", "alice", "money", "50"));
		type(card, R.id.card_number, "HZ100001");
		type(card, R.id.card_password, "778899");
		card.findViewById(R.id.next_btn).performClick();
		// Card HZ100001 is worth 50.00, so alice's balance goes from 100.00 to 150.00.
		waitForToast("充值成功,到账50.00平台币");
		assertEquals("150.00", standIn.standIn().user("alice").getString("money"));
	}

	@Test
	public void topUpHistoryAndOneOrder() {
		logIn("alice", "alice123");
		PaycheckDetailActivity list = open(PaycheckDetailActivity.class, null);
		// Alice's history holds a 100.00 recharge. The list is checked only after its rows appear.
		waitForTexts(list, "充值", "100.00");
		AdapterView<?> lv = (AdapterView<?>) list.findViewById(R.id.paycheck_detail_lv);
		// A null view is enough here because the row is chosen by position 0.
		lv.performItemClick(null, 0, 0);
		Intent one = waitForStarted(SinglePaycheckDetailActivity.class);
		// The detail screen receives the order id as an extra and shows the same id and amount
		// after its own load.
		assertEquals("R20250102001", one.getStringExtra("orderId"));
		Activity detail = Robolectric.buildActivity(SinglePaycheckDetailActivity.class, one).setup().get();
		waitForTexts(detail, "R20250102001", "100.00");
	}

	@Test
	public void incomeAndExpenseDetails() {
		logIn("alice", "alice123");
		// The "ac" extra chooses the recharge view of the details list.
		ConsumeDetailsActivity details = open(ConsumeDetailsActivity.class, extras("ac", "recharge"));
		waitForTexts(details, "收入", "支出", "平台币充值", "100.00");
		AdapterView<?> lv = (AdapterView<?>) details.findViewById(R.id.consume_details_lv);
		lv.performItemClick(null, 0, 0);
		Intent one = waitForStarted(SingleConsumeDetailsActivity.class);
		// The extra key is spelled "oderId", as it is in the app's Intent.
		assertEquals("C20250102001", one.getStringExtra("oderId"));
		Activity detail = Robolectric.buildActivity(SingleConsumeDetailsActivity.class, one).setup().get();
		waitForTexts(detail, "平台币充值", "收入", "C20250102001");
	}

	@Test
	public void myVouchersFromTheMineHeader() {
		MyVoucherActivity vouchers = fromMineHeader("alice", "alice123", R.id.voucher_tv, MyVoucherActivity.class);
		// Alice holds 30.00 of vouchers for one game, shown after the list loads.
		waitForTexts(vouchers, "仙侠传说", "30.00");
	}

	@Test
	public void buyGameVouchersFromTheVoucherBalance() {
		VoucherPaycheckActivity buy = voucherForm();
		// The form shows alice's 30.00 voucher balance for the selected game.
		assertEquals("30.00", textOf(buy, R.id.voucher_balance_tv));
		// Ticking the box applies the voucher balance to the order.
		buy.findViewById(R.id.check_iv).performClick();
		type(buy, R.id.paycheck_value, "20");
		// The 20 typed is below the 30.00 balance, so nothing more has to be paid. The order
		// finishes without Alipay, and 30.00 minus 20 leaves 10.00 on game 101.
		assertEquals("0.00", textOf(buy, R.id.need_to_spend_tv));
		buy.findViewById(R.id.next_btn).performClick();
		waitForToast(buy.getString(R.string.paycheck_success));
		assertTrue(buy.isFinishing());
		assertEquals("10.00", standIn.standIn().user("alice").getJSONObject("daibi").getString("101"));
	}

	@Test
	public void aVoucherOrderThatNeedsPayingIsPaidAsAVoucherOrder() {
		VoucherPaycheckActivity buy = voucherForm();
		buy.findViewById(R.id.check_iv).performClick();
		type(buy, R.id.paycheck_value, "40");
		// With the balance ticked, 40 uses all 30.00 of it. The remaining 10 costs 9.00, which is
		// paid by Alipay.
		assertEquals("9.00", textOf(buy, R.id.need_to_spend_tv));
		buy.findViewById(R.id.next_btn).performClick();
		payByAlipay();
		// The voucher balance drops to 0.00, and alice's money stays at 100.00 because the 9.00
		// came from Alipay.
		assertEquals("0.00", standIn.standIn().user("alice").getJSONObject("daibi").getString("101"));
		assertEquals("100.00", standIn.standIn().user("alice").getString("money"));
		assertNotNull(waitForStarted(MyVoucherActivity.class));
	}

	@Test
	public void aVoucherOrderWithoutTheBalanceIsForTheWholeAmount() {
		VoucherPaycheckActivity buy = voucherForm();
		type(buy, R.id.paycheck_value, "3");
		// With the box unticked, an amount of 3 is costed as 3.00 in full.
		assertEquals("3.00", textOf(buy, R.id.need_to_spend_tv));	// 使用代金券余额 not ticked
		buy.findViewById(R.id.next_btn).performClick();
		payByAlipay();
		JSONArray orders = standIn.standIn().table("orders");
		// The newest row in the orders table must be for the whole 3.00, and the voucher balance
		// stays at 30.00.
		assertEquals("3.00", orders.getJSONObject(orders.size() - 1).getString("amount"));
		assertEquals("30.00", standIn.standIn().user("alice").getJSONObject("daibi").getString("101"));
	}

	@Test
	public void anAmountTypedBeforeChoosingAGameIsCostedForTheFirstGame() {
		logIn("alice", "alice123");
		PlatformCurrencyExchangeActivity ex = open(PlatformCurrencyExchangeActivity.class, null);
		// The first game in the list is already chosen, so an amount typed before using the wheel
		// costs 9.00 for 10, the same as in the exchange below.
		waitForText(ex, R.id.select_game_btn, "仙侠传说");
		type(ex, R.id.exchange_money, "10");
		assertEquals("9.00", textOf(ex, R.id.need_to_spend));
	}

	@Test
	public void exchangePlatformCurrencyForAGameVoucher() {
		logIn("alice", "alice123");
		PlatformCurrencyExchangeActivity ex = open(PlatformCurrencyExchangeActivity.class, null);
		assertEquals("100.00", textOf(ex, R.id.count_tv));
		// This gives the game list time to arrive before the wheel is opened.
		StandInRule.idle(1000); // 游戏列表 (98)
		ex.findViewById(R.id.select_game_btn).performClick();
		Dialog wheel = ShadowDialog.getLatestDialog();
		// The wheel's confirm button takes the first entry, which the button text then shows.
		wheel.findViewById(R.id.next_tv).performClick();
		assertEquals("仙侠传说", textOf(ex, R.id.select_game_btn));
		type(ex, R.id.exchange_money, "10");
		assertEquals("9.00", textOf(ex, R.id.need_to_spend));
		ex.findViewById(R.id.next_btn).performClick();
		waitForToast(ex.getString(R.string.exchange_success));
		assertNotNull(waitForStarted(CampaignCenterActivity.class));
		// Exchanging 10 at a cost of 9.00 leaves alice 100.00 minus 9.00 = 91.00. Her voucher
		// balance for game 101 goes from 30.00 to 40.00.
		assertEquals("91.00", standIn.standIn().user("alice").getString("money"));
		assertEquals("40.00", standIn.standIn().user("alice").getJSONObject("daibi").getString("101"));
		assertEquals("91.00", session().getMoney());
	}

	// ------------------------------------------------------------------ 助点、经验、提现、关注

	@Test
	public void pointsHistoryFromTheMineHeader() {
		MyIntegralActivity points = fromMineHeader("alice", "alice123", R.id.integral_tv, MyIntegralActivity.class);
		// The history rows pair each action with its points, written with a space after the plus
		// sign.
		waitForTexts(points, "分享游戏", "+ 5", "下载游戏", "+ 2");
	}

	@Test
	public void experienceAndTheLevelRules() {
		MyExperienceValueActivity exp = fromMineHeader("alice", "alice123", R.id.experience_value_tv, MyExperienceValueActivity.class);
		waitForTexts(exp, "每日登录");
		// The right nav button opens the level rules. Type 2 in the Intent selects that help page.
		exp.findViewById(R.id.nav_right_btn).performClick();
		Intent rules = waitForStarted(UserHelperActivity.class);
		assertEquals(2, rules.getIntExtra("type", 0));
		UserHelperActivity helper = Robolectric.buildActivity(UserHelperActivity.class, rules).setup().get();
		final ShadowWebView web = shadowOf((android.webkit.WebView) helper.findViewById(R.id.web));
		// The page arrives through loadDataWithBaseURL once the help content loads. The test polls
		// the WebView shadow until data is present.
		waitUntil("rules page", () -> web.getLastLoadDataWithBaseURL() != null);
		assertTrue(web.getLastLoadDataWithBaseURL().data.contains("等级规则"));
	}

	@Test
	public void earnPointsBySharingTheInviteLink() {
		EarnPointActivity earn = fromMineGrid("alice", "alice123", Constants.MANAGE_EARN_POINT, EarnPointActivity.class);
		final ImageView qr = (ImageView) earn.findViewById(R.id.qr_code_iv);
		// The invite QR code is drawn asynchronously. Clicking before it becomes a bitmap could
		// race the share.
		waitUntil("QR code", () -> qr.getDrawable() instanceof BitmapDrawable);
		AdapterView<?> grid = (AdapterView<?>) earn.findViewById(R.id.share_gv);
		// Grid position 4 is the share target the trailing comment names. Its view, position and
		// id are all passed as 4.
		grid.performItemClick(grid.getAdapter().getView(4, null, grid), 4, 4); // QQ
		// A null class accepts whatever activity was started next, here a chooser.
		Intent chooser = waitForStarted(null);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		// The text being shared must carry alice's invite code as a query parameter.
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("invite=ALICE1"));
		waitForToast("分享成功啦");
	}

	@Test
	public void cashOutHelpPoints() throws Exception {
		GetPointActivity get = fromMineGrid("alice", "alice123", Constants.MANAGE_GET_POINT, GetPointActivity.class);
		// 1000 points convert to 100.00 on the screen, which is 10 points per unit.
		type(get, R.id.edt_withdrawals, "1000");
		assertEquals("100.00", textOf(get, R.id.tv_exchange));
		type(get, R.id.edt_alipay_account, "13800000001");
		type(get, R.id.edt_alipay_name, "李晓梅");
		type(get, R.id.edt_confirm, "13800000001");
		// The captcha text is read from the VerifyCode view itself, so the check on the screen
		// passes.
		type(get, R.id.et_verifycode, captcha(get));
		get.findViewById(R.id.tv_application).performClick();
		waitForToast("提现申请已提交");
		// Alice's help points drop from 1500 to 500 after withdrawing 1000. The session and the
		// backend both record this.
		assertEquals("500", session().getHelpAmount());
		assertEquals("500", standIn.standIn().user("alice").getString("helpamount"));
		assertNotNull(waitForStarted(GetPointDetailActivity.class));
	}

	@Test
	public void withdrawalHistory() {
		logIn("carol", "carol123");
		GetPointActivity get = open(GetPointActivity.class, null);
		// The select_all view opens the withdrawal history.
		get.findViewById(R.id.select_all).performClick();
		Activity detail = Robolectric.buildActivity(GetPointDetailActivity.class, waitForStarted(GetPointDetailActivity.class)).setup().get();
		waitForTexts(detail, "获得支持");
	}

	@Test
	public void followedGamesAndUnfollow() {
		MyConcernActivity mine = fromMineGrid("alice", "alice123", Constants.MANAGE_MY_FOCUS, MyConcernActivity.class);
		// Alice follows one game. Its row has an unfollow button, found by its text because it has
		// no id used here.
		waitForTexts(mine, "三国志·群雄");
		View unfollow = viewWithText(mine.getWindow().getDecorView(), "取消关注");
		assertNotNull(unfollow);
		unfollow.performClick();
		waitForToast("已取消关注");
		// After unfollowing, the backend's follow list ("remind") for alice is empty.
		assertTrue(standIn.standIn().user("alice").getJSONArray("remind").isEmpty());
	}

	// ------------------------------------------------------------------ 规则与错误

	@Test
	public void changePasswordRefusesBadInputAndAWrongOldPassword() {
		logIn("alice", "alice123");
		ChangePwdActivity pwd = open(ChangePwdActivity.class, null);
		// The checks run in order. An empty old password is caught first, before anything is sent.
		pwd.findViewById(R.id.save_btn).performClick();
		assertEquals("请输入旧密码", ShadowToast.getTextOfLatestToast());
		type(pwd, R.id.old_password, "alice123");
		type(pwd, R.id.new_password, "alice123");
		type(pwd, R.id.repeat_password, "alice124");
		pwd.findViewById(R.id.save_btn).performClick();
		// The repeat field differs from the new one, so the mismatch toast comes next.
		assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
		type(pwd, R.id.repeat_password, "alice123");
		pwd.findViewById(R.id.save_btn).performClick();
		// Old and new now match each other, which is refused locally.
		assertEquals("旧密码与新密码相同", ShadowToast.getTextOfLatestToast());
		type(pwd, R.id.old_password, "wrong");
		pwd.findViewById(R.id.save_btn).performClick();
		// Only a wrong old password reaches the server, so this toast is awaited rather than read
		// at once.
		waitForToast("原密码错误");
		assertFalse(pwd.isFinishing());
		// The screen stays open and the stored password is unchanged.
		assertEquals("alice123", standIn.standIn().user("alice").getString("password"));
	}

	@Test
	public void bindingRefusesAnEmptyOrBadAddressAndAWrongCode() {
		logIn("carol", "carol123");
		BindSecurityCenterActivity mail = open(BindSecurityCenterActivity.class,
				extras("title", app.getString(R.string.bind_emali_address)));
		mail.findViewById(R.id.send_identifying_code_btn).performClick();
		// Sending with an empty address gives the input prompt and no request.
		assertEquals(app.getString(R.string.notification_input_email), ShadowToast.getTextOfLatestToast());
		type(mail, R.id.tel, "carol-at-example");
		mail.findViewById(R.id.send_identifying_code_btn).performClick();
		assertEquals(app.getString(R.string.notification_input_email_illegal), ShadowToast.getTextOfLatestToast());
		// The malformed address is refused locally, so the backend has no code recorded for it.
		assertNull(standIn.standIn().lastCode("carol-at-example"));
		type(mail, R.id.tel, "carol@example.com");
		mail.findViewById(R.id.send_identifying_code_btn).performClick();
		String code = waitCode("carol@example.com");
		mail.findViewById(R.id.next_btn).performClick();
		assertEquals(app.getString(R.string.notification_input_verification_code), ShadowToast.getTextOfLatestToast());
		// Whichever of 000000 or 111111 differs from the real code is typed, so the code is always
		// wrong.
		type(mail, R.id.verification_code, code.equals("000000") ? "111111" : "000000");
		mail.findViewById(R.id.next_btn).performClick();
		waitForToast("验证码错误");
		// Carol's email stays the empty string she started with, and the screen stays open.
		assertEquals("", standIn.standIn().user("carol").getString("email"));
		assertFalse(mail.isFinishing());
	}

	@Test
	public void payPasswordNeedsABoundPhone() {
		UserCenterActivity uc = openUserCenter("carol", "carol123");
		uc.findViewById(R.id.paycheck_pwd_lv).performClick();
		assertEquals(app.getString(R.string.notification_bind_tel_before_settting_pay_pwd), ShadowToast.getTextOfLatestToast());
		// Carol has no bound phone, so the row only shows a toast and starts no activity.
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void settlementInfoShowsRetryWhenTheServerCannotBeReached() {
		logIn("bob", "bob123");
		// Stopping the backend before the screen opens makes its request fail.
		standIn.standIn().stop();
		BillingInformationActivity b = open(BillingInformationActivity.class, null);
		final View noData = b.findViewById(R.id.no_data);
		// On failure the no-data view (used for retry) becomes visible and the progress bar is
		// hidden.
		waitUntil("no-data view", () -> noData.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, b.findViewById(R.id.progressbar).getVisibility());
	}

	@Test
	public void walletTopUpChecksTheAccountsAndTheAmount() {
		logIn("alice", "alice123");
		MyPlatformCurrencyActivity wallet = open(MyPlatformCurrencyActivity.class, null);
		// The confirm account differs from the logged-in one, which is checked before the amount.
		type(wallet, R.id.ensure_account, "bob");
		wallet.findViewById(R.id.next_btn).performClick();
		assertEquals(app.getString(R.string.notification_input_repeat_paycheck_no_equals), ShadowToast.getTextOfLatestToast());
		type(wallet, R.id.ensure_account, "alice");
		wallet.findViewById(R.id.next_btn).performClick();
		// With the accounts matching, the empty amount is the next check. Neither step starts an
		// activity.
		assertEquals(app.getString(R.string.notification_input_repear_paycheck_value), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void anUnpaidAlipayOrderLeavesTheBalanceAlone() {
		logIn("alice", "alice123");
		PayWayActivity way = open(PayWayActivity.class, extras("userName", "alice", "money", "10"));
		// No PayTask result is set in this test, unlike payByAlipay. The screen reports the
		// payment as failed.
		way.findViewById(R.id.next_btn).performClick();
		waitForToast(app.getString(R.string.pay_faile));
		// An order is still placed in the backend, yet the balance stays at 100.00 in both the
		// backend and the session.
		assertNotNull(standIn.standIn().lastOrderId());
		assertEquals("100.00", standIn.standIn().user("alice").getString("money"));
		assertEquals(100f, Float.parseFloat(session().getMoney()), 0.001f);
	}

	@Test
	public void cardPaymentRefusesEmptyFieldsAWrongPasswordAndAUsedCard() {
		logIn("alice", "alice123");
		// An empty money extra is used because the card sets the amount.
		CheckPayActivity card = open(CheckPayActivity.class, extras("userName", "alice", "money", ""));
		card.findViewById(R.id.next_btn).performClick();
		// Fields are checked in order: card number, then password, both locally.
		assertEquals(app.getString(R.string.notification_input_paycheck_card), ShadowToast.getTextOfLatestToast());
		type(card, R.id.card_number, "HZ100002");
		card.findViewById(R.id.next_btn).performClick();
		assertEquals(app.getString(R.string.notification_input_paycheck_password), ShadowToast.getTextOfLatestToast());
		type(card, R.id.card_password, "000000");
		card.findViewById(R.id.next_btn).performClick();
		// The wrong password is refused by the server.
		waitForToast("卡号或密码错误");
		type(card, R.id.card_password, "112233");
		card.findViewById(R.id.next_btn).performClick();
		// Card HZ100002 is worth 100.00, so alice goes from 100.00 to 200.00.
		waitForToast("充值成功,到账100.00平台币");
		card.findViewById(R.id.next_btn).performClick();
		// Submitting the same card again is refused, and the balance stays at 200.00.
		waitForToast("该充值卡已被使用");
		assertEquals("200.00", standIn.standIn().user("alice").getString("money"));
	}

	@Test
	public void aUserWithoutVouchersIsToldSo() {
		logIn("carol", "carol123");
		MyVoucherActivity vouchers = open(MyVoucherActivity.class, null);
		// Carol has no vouchers, so the no-data view shows the no-voucher text once loading ends.
		waitForText(vouchers, R.id.no_data, app.getString(R.string.no_voucher));
		assertTrue(vouchers.findViewById(R.id.no_data).isShown());
		assertEquals(View.GONE, vouchers.findViewById(R.id.progressbar).getVisibility());
		// Clicking the no-data view reloads. The progress bar shows at once and hides again when
		// the empty reply returns.
		vouchers.findViewById(R.id.no_data).performClick();	// 重试
		assertTrue(vouchers.findViewById(R.id.progressbar).isShown());
		waitUntil("no vouchers again", () -> vouchers.findViewById(R.id.no_data).isShown());
		assertEquals(View.GONE, vouchers.findViewById(R.id.progressbar).getVisibility());
	}

	@Test
	public void voucherTopUpMustBeAtLeastOne() {
		VoucherPaycheckActivity buy = voucherForm();
		// 0.5 is below the minimum of 1 and is refused on the spot. The form stays open.
		type(buy, R.id.paycheck_value, "0.5");
		buy.findViewById(R.id.next_btn).performClick();
		assertEquals(app.getString(R.string.recharge_amount_must_be_greater_than_1), ShadowToast.getTextOfLatestToast());
		assertFalse(buy.isFinishing());
	}

	@Test
	public void anExchangeBeyondTheBalanceFails() {
		logIn("alice", "alice123");
		PlatformCurrencyExchangeActivity ex = open(PlatformCurrencyExchangeActivity.class, null);
		StandInRule.idle(1000); // 游戏列表 (98)
		ex.findViewById(R.id.select_game_btn).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.next_tv).performClick();
		// Focus moves into the empty pay-password field and then away from it, which brings up the
		// pay-password prompt.
		ex.findViewById(R.id.pay_pwd).requestFocus();
		ex.findViewById(R.id.exchange_money).requestFocus();
		assertEquals("请输入支付密码", ShadowToast.getTextOfLatestToast());
		// 500 is more than alice's 100.00, so the server refuses the exchange and her balance is
		// unchanged.
		type(ex, R.id.exchange_money, "500");
		ex.findViewById(R.id.next_btn).performClick();
		waitForToast(app.getString(R.string.exchange_failed));
		assertEquals("100.00", standIn.standIn().user("alice").getString("money"));
	}

	@Test
	public void withdrawalRefusesFewPointsOtherAccountsAWrongCaptchaAndMoreThanTheBalance() throws Exception {
		logIn("alice", "alice123");
		GetPointActivity get = open(GetPointActivity.class, null);
		// 999 is one short of the 1000 minimum.
		type(get, R.id.edt_withdrawals, "999");
		get.findViewById(R.id.tv_application).performClick();
		assertEquals("获点不低于1000才可提现哦", ShadowToast.getTextOfLatestToast());
		type(get, R.id.edt_withdrawals, "1000");
		type(get, R.id.edt_alipay_account, "13800000001");
		// The account and its confirmation differ by one digit.
		type(get, R.id.edt_confirm, "13800000002");
		get.findViewById(R.id.tv_application).performClick();
		assertEquals("两次账号输入不一致,请重新输入", ShadowToast.getTextOfLatestToast());
		type(get, R.id.edt_confirm, "13800000001");
		// A wrong captcha is refused, and the captcha field is cleared.
		type(get, R.id.et_verifycode, "!!!!");
		get.findViewById(R.id.tv_application).performClick();
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		assertEquals("", textOf(get, R.id.et_verifycode));
		// The new captcha is read after the failed one, and 2000 exceeds alice's 1500 points.
		type(get, R.id.edt_withdrawals, "2000");
		type(get, R.id.et_verifycode, captcha(get));
		get.findViewById(R.id.tv_application).performClick();
		waitForToast("可提现助点不足");
		// After the server refuses, the balance stays at 1500.
		assertEquals("1500", standIn.standIn().user("alice").getString("helpamount"));
	}

	// ------------------------------------------------------------------ helpers

	/** 登录 (经 LoginActivity), 丢掉登录时启动的界面 */
	private void logIn(String user, String password) {
		// Logging in may start screens of its own, so they are dropped here and later
		// waitForStarted calls see only this test's launches.
		StandInRule.logIn(user, password);
		discardStartedActivities();	// 与本测试无关
	}

	/** alice 的代金券充值页, 游戏列表已到, 充值账号两次都填好 */
	private VoucherPaycheckActivity voucherForm() {
		// The game list must arrive, showing the first game, before any amount is typed, so that
		// the cost is worked out for a chosen game.
		logIn("alice", "alice123");
		VoucherPaycheckActivity buy = open(VoucherPaycheckActivity.class, null);
		waitForText(buy, R.id.select_game_btn, "仙侠传说");
		type(buy, R.id.paycheck_account, "alice");
		type(buy, R.id.ensure_account, "alice");
		return buy;
	}

	/** 打开一个界面, 就像 Utils.toOtherClass 那样 (可带 extras) */
	private <T extends Activity> T open(Class<T> cls, Bundle extras) {
		// Extras are copied into the Intent only when given. Null means an Intent with no extras.
		Intent intent = new Intent(app, cls);
		if (extras != null) {
			intent.putExtras(extras);
		}
		// setup() takes the activity through create, start, resume and visible, so its first load
		// has been triggered.
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	private UserCenterActivity openUserCenter(String user, String password) {
		logIn(user, password);
		UserCenterActivity uc = open(UserCenterActivity.class, null);
		final View info = uc.findViewById(R.id.user_info_ll);
		// The user-info block becomes visible once the profile reply has filled it. Tests read the
		// rows only after that.
		waitUntil("user info", () -> info.getVisibility() == View.VISIBLE);
		return uc;
	}

	/** 登录, 打开 MainTabActivity 的"我的"页, 点它的一个格子, 打开它启动的界面 */
	private <T extends Activity> T fromMineGrid(String user, String password, String title, Class<T> cls) {
		logIn(user, password);
		View mine = mineTab();
		AdapterView<?> grid = (AdapterView<?>) mine.findViewById(R.id.grid_view);
		// The grid position is the title's index in Constants.userMineTitle. A title not in that
		// array gives -1, which no grid cell has.
		int position = Arrays.asList(Constants.userMineTitle).indexOf(title);
		// The cell's real view is passed along with its position, so the click listener receives
		// it as it would from a tap.
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
		return Robolectric.buildActivity(cls, waitForStarted(cls)).setup().get();
	}

	/** 登录, 打开"我的"页, 点头部的一项, 打开它启动的界面 */
	private <T extends Activity> T fromMineHeader(String user, String password, int id, Class<T> cls) {
		logIn(user, password);
		// The header items are plain views, so a click is enough. The screen they start is then
		// built from its Intent.
		mineTab().findViewById(id).performClick();
		return Robolectric.buildActivity(cls, waitForStarted(cls)).setup().get();
	}

	/** 订单下好后 (stand-in 有了新订单), 让支付平台通知到账, 然后才让 app 处理下单的回答 */
	/** 在打开的支付方式页用支付宝付款 (支付 stand-in 由测试设为已付), 等到账通知后的"支付成功" */
	private void payByAlipay() {
		// The payment screen is built from the Intent the previous screen started.
		PayWayActivity way = Robolectric.buildActivity(PayWayActivity.class, waitForStarted(PayWayActivity.class)).setup().get();
		// The next PayTask result is set before the click, so the payment call uses it.
		PayTask.setNextResultStatusForTests("9000");
		way.findViewById(R.id.next_btn).performClick();
		// The app's order reply is handled only after the backend has marked the order paid, so
		// the success toast depends on this step.
		payWhenOrdered();
		waitForToast(way.getString(R.string.pay_success));
	}

	private void payWhenOrdered() {
		// The backend is polled every 10 ms for up to 10 seconds. If no order appears in that
		// time, the test fails.
		long end = System.currentTimeMillis() + 10000;
		while (standIn.standIn().lastOrderId() == null) {
			assertTrue("no order was placed", System.currentTimeMillis() < end);
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				// InterruptedException is rethrown unchecked so that callers need not declare it.
				throw new RuntimeException(e);
			}
		}
		// notifyPaid must accept the newest order id. A false return fails the test.
		assertTrue(standIn.standIn().notifyPaid(standIn.standIn().lastOrderId()));
	}

	private String waitCode(String to) {
		// Polls until the backend has recorded a code for this exact phone number or address.
		waitUntil("a code for " + to, () -> standIn.standIn().lastCode(to) != null);
		// The code is read again after this pause, so the value returned is the one recorded last.
		StandInRule.idle(50);
		return standIn.standIn().lastCode(to);
	}

	private static Bundle extras(String... keyValues) {
		Bundle b = new Bundle();
		// Arguments are taken in key/value pairs. An odd count ends with
		// ArrayIndexOutOfBoundsException on the last key.
		for (int i = 0; i < keyValues.length; i += 2) {
			b.putString(keyValues[i], keyValues[i + 1]);
		}
		return b;
	}

	/** 图形验证码上画着的字 */
	private static String captcha(Activity a) throws Exception {
		// The captcha text is held in VerifyCode's private field "code", so it is read by
		// reflection. If the field is missing, the lookup throws.
		Field code = VerifyCode.class.getDeclaredField("code");
		code.setAccessible(true);
		return (String) code.get(a.findViewById(R.id.verifyCode));
	}
}
