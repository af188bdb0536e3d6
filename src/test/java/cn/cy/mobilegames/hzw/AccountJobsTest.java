/*
 * Drives the account screens under Robolectric through the helpers of StandInRule. Each test
 * builds its first activity itself, then follows the intent each tap starts with
 * nextStartedActivity and startActivity to reach the next screen. Server replies land
 * asynchronously, so every step waits with waitForToast or StandInRule.idle before it asserts.
 * Results are checked in three places: the Session, the records read through standIn.standIn()
 * (sent SMS codes and stored users), and the text the screens show.
 */
package cn.cy.mobilegames.hzw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import static cn.cy.mobilegames.hzw.StandInRule.clickDialogButton;
import static cn.cy.mobilegames.hzw.StandInRule.nextStartedActivity;
import static cn.cy.mobilegames.hzw.StandInRule.session;
import static cn.cy.mobilegames.hzw.StandInRule.startActivity;
import static cn.cy.mobilegames.hzw.StandInRule.textOf;
import static cn.cy.mobilegames.hzw.StandInRule.type;
import static cn.cy.mobilegames.hzw.StandInRule.visibleTexts;
import static cn.cy.mobilegames.hzw.StandInRule.waitForToast;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.tencent.tauth.Tencent;

import cn.cy.mobilegames.hzw.activity.AgreementActivity;
import cn.cy.mobilegames.hzw.activity.ForgetPwdActivity;
import cn.cy.mobilegames.hzw.activity.LoginActivity;
import cn.cy.mobilegames.hzw.activity.MainTabActivity;
import cn.cy.mobilegames.hzw.activity.PrivacyPolicyActivity;
import cn.cy.mobilegames.hzw.activity.RegisterActivity;
import cn.cy.mobilegames.hzw.activity.ResettingPwdActivity;
import cn.cy.mobilegames.hzw.activity.TelRegisterActivity;

/** Log in, third-party log in, register by phone / by name, agreement pages, reset password, log out. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

	@Rule
	public StandInRule standIn = new StandInRule();

	/** The side menu's avatar opens the login screen; logging in fills the Session, closes it, and the menu greets the user. */
	@Test
	public void logInWithAccountAndPassword() {
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		// Lets pending work run before the side menu's greeting is read.
		StandInRule.idle(300);
		// The greeting is the nav_title text inside the user_summary view.
		assertEquals("还未登录,马上登录.", textOf(main.findViewById(R.id.user_summary), R.id.nav_title));
		main.findViewById(R.id.comment_logo).performClick();

		// Builds a LoginActivity from the intent the avatar tap started.
		LoginActivity login = startActivity(LoginActivity.class, nextStartedActivity(main));
		type(login, R.id.username, "alice");
		type(login, R.id.password, "alice123");
		login.findViewById(R.id.login_btn).performClick();
		// Blocks until this toast shows, so the asserts below see the Session after the login
		// reply has been handled.
		waitForToast("登录成功");

		assertTrue(session().isLogin());
		assertEquals("1001", session().getUserId());
		assertEquals("alice", session().getUserName());
		assertEquals("100.00", session().getMoney());
		// Only a non-empty token is required, since its value comes from the server.
		assertTrue(session().getToken().length() > 0);
		assertTrue(login.isFinishing());
		// Another idle is needed before the menu shows the logged-in greeting and the log-out
		// button.
		StandInRule.idle(100);
		assertEquals("您好,alice", textOf(main.findViewById(R.id.user_summary), R.id.nav_title));
		assertEquals(View.VISIBLE, main.findViewById(R.id.log_out_btn).getVisibility());
	}

	/** QQ, WeChat and Weibo sign-in hand their profile to getOtherLogin, whose account then logs in. */
	@Test
	public void logInWithQqWeChatAndWeibo() {
		// Buttons and expected user names are paired by index: the QQ button must end logged in as
		// accounts[0], and so on.
		int[] buttons = { R.id.ll_qq_login, R.id.ll_wx_login, R.id.ll_weibo_login };
		String[] accounts = { "qq_qq_local_openid", "wx_wx_local_unionid", "sina_sina_local_uid" };
		for (int i = 0; i < buttons.length; i++) {
			// Each round starts logged out with toasts cleared, so the previous round's 登录成功 toast
			// cannot satisfy this round's waitForToast.
			session().setLogin(false);
			ShadowToast.reset();
			LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
			login.findViewById(buttons[i]).performClick();
			waitForToast("登录成功");
			assertTrue(session().isLogin());
			assertEquals(accounts[i], session().getUserName());
		}
	}

	/** Phone registration: pick an area code, get the SMS code, register; the new account is logged in and the main tabs open. */
	@Test
	public void registerByPhoneWithSmsCode() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.register_tv).performClick();
		TelRegisterActivity reg = startActivity(TelRegisterActivity.class, nextStartedActivity(login));

		reg.findViewById(R.id.area_code_btn).performClick();
		// Row 1 must be 香港 (and row 0 中国大陆 below), so these asserts depend on the order the
		// area-code list arrives in.
		pick(1);
		assertEquals("香港", ((TextView) reg.findViewById(R.id.area_code_btn)).getText().toString());

		type(reg, R.id.tel, "13900000009");
		reg.findViewById(R.id.send_identifying_code_btn).performClick();
		waitForToast("验证码已发送");
		// lastCode reads the code recorded for this number after the send, so the test types the
		// real code without any SMS.
		type(reg, R.id.identifying_code, standIn.standIn().lastCode("13900000009"));
		type(reg, R.id.pwd, "dave123");
		reg.findViewById(R.id.register_btn).performClick();
		waitForToast("登录成功");

		assertTrue(session().isLogin());
		assertEquals("13900000009", session().getUserName());
		// The stored record keeps the password as typed, which this assert relies on.
		assertEquals("dave123", standIn.standIn().user("13900000009").getString("password"));
		// After registering, the next started intent must name the main tabs.
		assertEquals(MainTabActivity.class.getName(), nextStartedActivity(reg).getComponent().getClassName());
	}

	/** Plain registration with user name, e-mail and an area code from the popup, then automatic login. */
	@Test
	public void registerWithUsernameAndEmail() {
		TelRegisterActivity tel = Robolectric.buildActivity(TelRegisterActivity.class).setup().get();
		tel.findViewById(R.id.common_register_tv).performClick();
		RegisterActivity reg = startActivity(RegisterActivity.class, nextStartedActivity(tel));

		reg.findViewById(R.id.area_code_btn).performClick();	// one tap: the list opens once it arrives
		pick(0);
		assertEquals("中国大陆", ((TextView) reg.findViewById(R.id.area_code_btn)).getText().toString());

		type(reg, R.id.username, "dave");
		type(reg, R.id.email, "dave@example.com");
		type(reg, R.id.password, "dave123");
		type(reg, R.id.pwd_repeat, "dave123");
		reg.findViewById(R.id.register_btn).performClick();
		waitForToast("登录成功");

		assertTrue(session().isLogin());
		assertEquals("dave", session().getUserName());
		// The e-mail typed in the form must reach the stored user record.
		assertEquals("dave@example.com", standIn.standIn().user("dave").getString("email"));
		assertEquals(MainTabActivity.class.getName(), nextStartedActivity(reg).getComponent().getClassName());
	}

	/** The login screen's links open the user agreement and the privacy policy, filled from the server. */
	@Test
	public void readAgreementAndPrivacyPolicy() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.agreement_tv).performClick();
		AgreementActivity agreement = startActivity(AgreementActivity.class, nextStartedActivity(login));
		// Both links are tapped on the same login activity, and each nextStartedActivity call
		// takes the next intent. Build each activity right after its tap, or the intents would be
		// paired with the wrong screens.
		login.findViewById(R.id.privacy_tv).performClick();
		PrivacyPolicyActivity privacy = startActivity(PrivacyPolicyActivity.class, nextStartedActivity(login));
		// Polls up to 100 rounds of idle(20) until both pages show text, because both load their
		// text asynchronously.
		for (int i = 0; i < 100 && (textOf(agreement, R.id.agreement_tv).isEmpty() || textOf(privacy, R.id.agreement_tv).isEmpty()); i++) {
			StandInRule.idle(20);
		}

		// The expected text is the seed's HTML passed through Html.fromHtml. The agreement comes
		// from texts.agreement and the privacy page from appText.agreement_app; both screens show
		// it in a view with the id agreement_tv.
		assertEquals(html(StandInRule.seed().getJSONObject("texts").getString("agreement")),
				textOf(agreement, R.id.agreement_tv));
		assertEquals(html(StandInRule.seed().getJSONObject("appText").getString("agreement_app")),
				textOf(privacy, R.id.agreement_tv));
	}

	/** Forgot password: a code to the bound phone, checked, then a new password, which logs in. */
	@Test
	public void forgetPasswordThenResetAndLogIn() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.forget_tv).performClick();
		ForgetPwdActivity forget = startActivity(ForgetPwdActivity.class, nextStartedActivity(login));
		type(forget, R.id.tel, "13800000001");
		forget.findViewById(R.id.send_identifying_code_btn).performClick();
		waitForToast("验证码已发送");
		type(forget, R.id.verification_code, standIn.standIn().lastCode("13800000001"));
		forget.findViewById(R.id.next_btn).performClick();
		waitForToast("验证成功");

		ResettingPwdActivity reset = startActivity(ResettingPwdActivity.class, nextStartedActivity(forget));
		// The reset screen names the phone number checked on the forget screen.
		assertEquals("当前账号:13800000001", textOf(reset, R.id.register_tv));
		type(reset, R.id.password, "alice456");
		type(reset, R.id.repeat_password, "alice456");
		reset.findViewById(R.id.save_btn).performClick();
		waitForToast("密码重置成功");
		assertTrue(reset.isFinishing());
		// Saving closes the reset screen and starts the login screen.
		assertEquals(LoginActivity.class.getName(), nextStartedActivity(reset).getComponent().getClassName());

		// Logging in with the new password shows the reset took effect; this relies on 13800000001
		// being the phone bound to alice.
		StandInRule.logIn("alice", "alice456");
		assertEquals("alice", session().getUserName());
	}

	/** Log out from the side menu after confirming. */
	@Test
	public void logOutFromSideMenu() {
		// Logs in before the main screen is built, so the menu starts in its logged-in state.
		StandInRule.logIn("alice", "alice123");
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		StandInRule.idle(300);
		assertEquals("您好,alice", textOf(main.findViewById(R.id.user_summary), R.id.nav_title));

		main.findViewById(R.id.log_out_btn).performClick();
		// The latest dialog is the log-out confirmation opened by the tap above.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(visibleTexts(dialog.getWindow().getDecorView()).contains("确定要退出当前账号吗?"));
		clickDialogButton(dialog, "确定");
		StandInRule.idle(100);

		assertFalse(session().isLogin());
		assertEquals("已退出登录", ShadowToast.getTextOfLatestToast());
		assertEquals("还未登录,马上登录.", textOf(main.findViewById(R.id.user_summary), R.id.nav_title));
		assertEquals(View.GONE, main.findViewById(R.id.log_out_btn).getVisibility());
	}

	/** Rules of the login form: empty fields are refused before any request; a wrong password is refused by the server. */
	@Test
	public void loginRefusesEmptyFieldsAndWrongPassword() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// Empty fields are checked in order, user name first and then password. Each refusal is
		// asserted at once, with no wait, because no request is sent.
		login.findViewById(R.id.login_btn).performClick();
		assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
		type(login, R.id.username, "alice");
		login.findViewById(R.id.login_btn).performClick();
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

		type(login, R.id.password, "alice123");
		login.findViewById(R.id.is_read_btn).performClick();	// unticks the agreement
		login.findViewById(R.id.login_btn).performClick();
		assertEquals("请先阅读并同意用户协议", ShadowToast.getTextOfLatestToast());
		// The idle gives any request time to finish; the Session staying logged out shows the
		// unticked agreement stopped the login.
		StandInRule.idle(300);
		assertFalse(session().isLogin());
		// Ticks the agreement again so the next click reaches the server.
		login.findViewById(R.id.is_read_btn).performClick();

		type(login, R.id.password, "wrong1");
		login.findViewById(R.id.login_btn).performClick();
		waitForToast("用户名或密码错误");
		assertFalse(session().isLogin());
		// A refused login leaves the login screen open.
		assertFalse(login.isFinishing());
	}

	/** A cancelled QQ authorisation logs nobody in. */
	@Test
	public void cancelledQqAuthorisation() {
		// Makes the next QQ authorisation answer "cancel" instead of returning a profile.
		Tencent.setNextLoginAnswerForTests("cancel");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.ll_qq_login).performClick();
		StandInRule.idle(300);
		assertEquals("授权取消", ShadowToast.getTextOfLatestToast());
		assertFalse(session().isLogin());
	}

	/** A wrong SMS code is refused both at phone registration and at the password check, and nothing moves on. */
	@Test
	public void wrongSmsCodeIsRefused() {
		TelRegisterActivity reg = Robolectric.buildActivity(TelRegisterActivity.class).setup().get();
		type(reg, R.id.tel, "13900000009");
		reg.findViewById(R.id.send_identifying_code_btn).performClick();
		waitForToast("验证码已发送");
		// wrong() gives a code certain to differ from the one sent.
		type(reg, R.id.identifying_code, wrong(standIn.standIn().lastCode("13900000009")));
		type(reg, R.id.pwd, "dave123");
		reg.findViewById(R.id.register_btn).performClick();
		waitForToast("验证码错误");
		// The null record shows registration stored no user for this number.
		assertNull(standIn.standIn().user("13900000009"));
		assertFalse(session().isLogin());

		ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
		type(forget, R.id.tel, "13800000001");
		forget.findViewById(R.id.send_identifying_code_btn).performClick();
		waitForToast("验证码已发送");
		type(forget, R.id.verification_code, wrong(standIn.standIn().lastCode("13800000001")));
		forget.findViewById(R.id.next_btn).performClick();
		waitForToast("验证码错误");
		// Nothing was started from the forget screen, so it did not move on to the reset step.
		assertNull(shadowOf(forget).getNextStartedActivity());
	}

	// ------------------------------------------------------------------ helpers

	private static String wrong(String code) {
		// Returns 000000, or 111111 when the real code is 000000, so the result always differs
		// from code.
		return code.equals("000000") ? "111111" : "000000";
	}

	private static String html(String html) {
		// Converts HTML to the plain text a TextView shows, so it can be compared with textOf.
		return android.text.Html.fromHtml(html).toString();
	}

	private static PopupWindow popup() {
		// Takes the latest PopupWindow the application has seen and returns it only while it is
		// showing, so an earlier popup that has been dismissed does not count.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		return popup != null && popup.isShowing() ? popup : null;
	}

	/** Waits for the area-code popup and taps a row of it. */
	private static void pick(int row) {
		// The popup opens only after its list arrives, so this polls up to 100 rounds of idle(20)
		// for it.
		for (int i = 0; i < 100 && popup() == null; i++) {
			StandInRule.idle(20);
		}
		assertNotNull("no area-code popup", popup());
		ListView list = (ListView) popup().getContentView();
		// Fails clearly when the list has too few rows, instead of tapping a row that does not
		// exist.
		assertTrue("area-code popup is empty", list.getAdapter() != null && list.getAdapter().getCount() > row);
		// With a null view and an id equal to row, performItemClick fires the list's item listener
		// as a tap on that row would.
		list.performItemClick(null, row, row);
	}
}
