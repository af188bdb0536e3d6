/*
 * Robolectric tests that drive SplashActivity, MainTabActivity with its tabs, the message screens
 * and the side-menu settings, with replies served through StandInRule. Each test builds activities
 * with Robolectric, taps views, and then uses StandInRule's waitUntil, waitForTexts,
 * waitForStarted and waitForToast to wait for asynchronous replies. The assertions check visible
 * text, toasts, started intents and Session state. Two statics are shared between tests:
 * Constants.CHANNEL_ID and MainTabActivity.isBundDuoBao. restoreStatics resets both after every
 * test. The helpers at the end fake a channel package, reach the tab host, flip setting rows, send
 * back keys, count cached responses and locate list rows.
 */
package cn.cy.mobilegames.hzw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import static cn.cy.mobilegames.hzw.StandInRule.clickDialogButton;
import static cn.cy.mobilegames.hzw.StandInRule.viewWithText;
import static cn.cy.mobilegames.hzw.StandInRule.visibleTexts;
import static cn.cy.mobilegames.hzw.StandInRule.waitForStarted;
import static cn.cy.mobilegames.hzw.StandInRule.waitForTexts;
import static cn.cy.mobilegames.hzw.StandInRule.waitForToast;
import static cn.cy.mobilegames.hzw.StandInRule.waitUntil;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Insets;
import android.support.v4.app.FragmentTabHost;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.ListView;
import android.widget.TabWidget;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.alibaba.fastjson.JSONObject;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import cn.cy.mobilegames.hzw.activity.AboutUsActivity;
import cn.cy.mobilegames.hzw.activity.LoginActivity;
import cn.cy.mobilegames.hzw.activity.MainTabActivity;
import cn.cy.mobilegames.hzw.activity.MsgDetailActivity;
import cn.cy.mobilegames.hzw.activity.SearchActivity;
import cn.cy.mobilegames.hzw.activity.SplashActivity;
import cn.cy.mobilegames.hzw.db.DBHelper;
import cn.cy.mobilegames.hzw.fragment.DuobaoFragment;
import cn.cy.mobilegames.hzw.util.FileSizeUtils;

/**
 * Start, main tabs, messages and the side-menu settings, against the API
 * stand-in. The hand-on to MainTabActivity is StartTest's.
 */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

	@Rule
	public StandInRule standIn = new StandInRule();

	/**
	 * The application Robolectric sets up for the current test, used for resources, the package
	 * manager shadow, started intents and Session.get.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Captured when JUnit builds the instance for a test, before the test body runs, so
	 * restoreStatics can write the starting value back.
	 */
	private final String channel = Constants.CHANNEL_ID;

	/**
	 * Both fields are static, so a value left by one test would reach the next one.
	 * theAvatarOpensMineWithFourAndWithFiveTabs sets isBundDuoBao directly, and the c_duobao
	 * launches wait for it to become true.
	 */
	@After
	public void restoreStatics() {
		Constants.CHANNEL_ID = channel;
		MainTabActivity.isBundDuoBao = false;
	}

	/** A channel the server has paused shows the notice, and its button closes the app. */
	@Test
	public void pausedChannelShowsNoticeAndItsButtonClosesTheApp() throws Exception {
		// taskRoot true makes the splash act as a fresh start, so it goes on to ask for the
		// channel instead of closing at once.
		SplashActivity splash = launchSplash("c_off", true);
		Dialog dialog = waitForDialog();
		List<String> texts = visibleTexts(dialog.getWindow().getDecorView());
		assertTrue(texts.toString(), texts.contains("友情提示"));
		assertTrue(texts.toString(), texts.toString().contains("该渠道APP已暂停使用"));
		// Session's getIsoffical value is checked along with the notice, as a sign that the
		// channel reply was stored as well as shown.
		assertEquals("渠道", Session.get(app).getIsoffical());

		clickDialogButton(dialog, "确定");
		// The long idle gives the close that follows the button time to happen before isFinishing
		// is read.
		StandInRule.idle(2500);
		assertTrue(splash.isFinishing());
		StandInRule.idle(20);
		// Drains every intent the app has started. An intent without a component passes, and only
		// one aimed at MainTabActivity fails.
		for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null;) {
			assertFalse("no main screen for a paused channel", started.getComponent() != null
					&& MainTabActivity.class.getName().equals(started.getComponent().getClassName()));
		}
	}

	/** Launching again over the running app closes the new splash and opens no second main screen. */
	@Test
	public void launchOverTheRunningAppOpensNoSecondMainScreen() throws Exception {
		// taskRoot false stands for an app that is already running, and in that case the splash is
		// expected to be finishing as soon as setup returns.
		SplashActivity splash = launchSplash("c_duobao", false);
		assertTrue(splash.isFinishing());
		// The channel request still completes after the splash closes; for c_duobao its reply sets
		// isBundDuoBao, so waiting on the flag waits for that reply.
		waitUntil("the channel reply", () -> MainTabActivity.isBundDuoBao);
		StandInRule.idle(2500);
		// Any started intent must have no component; an explicit intent to MainTabActivity or any
		// other screen would fail here.
		for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null;) {
			assertNull("only the permission prompt", started.getComponent());
		}
		assertNull(ShadowDialog.getLatestDialog());
	}

	/** Every tab opens (我的 follows the login); 消息 asks for login first. */
	@Test
	public void tabsOpenAndMessagesAskForLoginFirst() throws Exception {
		// setup() drives the activity through create, start, resume and becoming visible.
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		TabWidget tabs = tabHost(main).getTabWidget();
		// Without the isBundDuoBao flag the host holds four tabs, so index 3 is the last one.
		assertEquals(4, tabs.getTabCount());

		tabs.getChildTabViewAt(1).performClick();
		waitForTexts(main, "热度");
		tabs.getChildTabViewAt(3).performClick();
		waitForTexts(main, "点击登录");
		// Tapping tab 2 while logged out starts LoginActivity, and the current tab stays at 3, the
		// tab selected just before.
		tabs.getChildTabViewAt(2).performClick();
		waitForStarted(LoginActivity.class);
		assertEquals(3, tabHost(main).getCurrentTab());

		// Once logged in, the last tab shows the user name, and tab 2 now opens the messages
		// instead of asking for login.
		StandInRule.logIn("alice", "alice123");
		waitForTexts(main, "alice");
		tabs.getChildTabViewAt(2).performClick();
		waitForTexts(main, Constants.TAB_SYSTEM_MSG);
		tabs.getChildTabViewAt(0).performClick();
		waitForTexts(main, StandInRule.seed().getJSONArray("games").getJSONObject(0).getString("name"));
	}

	/** Back closes the side menu first; then one back warns and a second within 1.5 s exits. */
	@Test
	public void backClosesTheMenuThenTwoBacksExit() {
		// Tab 1 is selected before the menu button is tapped.
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		tabHost(main).getTabWidget().getChildTabViewAt(1).performClick();
		StandInRule.idle(200);
		main.findViewById(R.id.nav_left_btn).performClick();
		// The SlidingMenu is not found by id; find walks the decor view tree and returns the first
		// one it meets.
		SlidingMenu menu = find(main.getWindow().getDecorView(), SlidingMenu.class);
		assertTrue(menu.isMenuShowing());

		// The first back only closes the menu. The next back shows the warning toast, and the
		// third, sent right after, finishes the activity.
		back(main);
		assertFalse(menu.isMenuShowing());
		assertFalse(main.isFinishing());
		back(main);
		assertEquals(app.getString(R.string.warn_exit_hint), ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		back(main);
		assertTrue(main.isFinishing());
	}

	/** The start fills the upgrade table, sets the real-name flag and writes the help texts. */
	@Test
	public void startupSyncFillsUpgradesRealNameFlagAndHelpTexts() throws Exception {
		// A fake installed game with versionCode 10, below the 12 in the seed data, so the
		// start-up sync should list it as upgradable.
		PackageInfo installed = new PackageInfo();
		installed.packageName = "com.gamehub.xianxia";
		installed.versionCode = 10; // the stand-in has 12
		installed.applicationInfo = new ApplicationInfo();
		installed.applicationInfo.packageName = installed.packageName;
		// Registering it with the package manager shadow makes it appear installed to the code
		// under test.
		shadowOf(app.getPackageManager()).installPackage(installed);
		Session session = Session.get(app);
		// isShiming starts as null, so waiting for a non-null value proves that the sync has
		// written it.
		assertNull(session.isShiming);

		Robolectric.buildActivity(MainTabActivity.class).setup();
		File rules = new File(FileSizeUtils.getExternalStoragePath() + "/app_text/hztiaojian.txt");
		// The sync fills three things, so the wait covers all three: the real-name flag, the rules
		// file on external storage and the upgrade entry.
		waitUntil("the start-up sync", () -> session.isShiming != null && rules.exists()
				&& session.getUpdateList().containsKey("com.gamehub.xianxia"));

		// The upgrade table is keyed by package name and keeps the server's versionCode as the
		// string "12".
		assertEquals("12", session.getUpdateList().get("com.gamehub.xianxia").versionCode);
		assertEquals(StandInRule.seed().getJSONObject("update").getString("shimingrenzheng"), session.isShiming);
		JSONObject texts = StandInRule.seed().getJSONObject("appText");
		assertEquals(texts.getString("hztiaojian"), read(rules));
		// apply_help.txt is written next to hztiaojian.txt, in the same app_text folder.
		assertEquals(texts.getString("gethelp"), read(new File(rules.getParentFile(), "apply_help.txt")));
		// The faq text is not written to a file; it is kept in the static
		// Constants.COMMON_PROBLEMS.
		assertEquals(texts.getString("faq"), Constants.COMMON_PROBLEMS);
	}

	/** A reply with status -1 logs the user out and brings them to the login screen with the notice. */
	@Test
	public void expiredSessionLogsOutAndAsksToLogInAgain() {
		StandInRule.logIn("alice", "alice123");
		Session session = Session.get(app);
		session.setToken("expired"); // a token the server no longer knows
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		// Opening tab 2 sends a request with the expired token, and the reply has status -1.
		tabHost(main).getTabWidget().getChildTabViewAt(2).performClick();

		// The status -1 reply clears the login and restarts MainTabActivity. That restart intent
		// is then built so the next hop, to LoginActivity, can be observed.
		Intent restart = waitForStarted(MainTabActivity.class);
		assertFalse(session.isLogin());
		Robolectric.buildActivity(MainTabActivity.class, restart).setup();
		Intent login = waitForStarted(LoginActivity.class);
		Robolectric.buildActivity(LoginActivity.class, login).setup();
		// The latest toast, read after LoginActivity is built from the forwarded intent, carries
		// the token_error text.
		assertEquals(app.getString(R.string.token_error), ShadowToast.getTextOfLatestToast());
	}

	/** The 消息 tab lists the user's messages; a tap marks the row read and opens the detail. */
	@Test
	public void messageTapMarksReadAndOpensTheDetail() {
		StandInRule.logIn("alice", "alice123");
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		tabHost(main).getTabWidget().getChildTabViewAt(2).performClick();
		waitForTexts(main, "系统通知");
		// row climbs from the text view up to the direct child of the ListView, which is the view
		// the list treats as a row.
		View row = row(main, "系统通知");
		// A visible red dot marks the message as unread before it is tapped.
		assertEquals(View.VISIBLE, row.findViewById(R.id.view_red_dot).getVisibility());

		// performItemClick needs the row, its position and its id, the same values a real tap
		// passes to the item click listener.
		ListView list = (ListView) row.getParent();
		int position = list.getPositionForView(row);
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
		StandInRule.idle(200);
		// The row is looked up again after the click, so the assertion reads whichever view now
		// shows that text.
		assertEquals(View.GONE, row(main, "系统通知").findViewById(R.id.view_red_dot).getVisibility());

		Intent detail = waitForStarted(MsgDetailActivity.class);
		// The detail intent carries the message id as the string extra "id", here "701".
		assertEquals("701", detail.getStringExtra("id"));
		MsgDetailActivity screen = Robolectric.buildActivity(MsgDetailActivity.class, detail).setup().get();
		waitForTexts(screen, "欢迎使用互助玩！");
		assertEquals("系统通知", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
		assertTrue(((TextView) screen.findViewById(R.id.tv_date)).getText().length() > 0);
	}

	/** Messages: an empty list says so; someone else's message is refused; no network toasts. */
	@Test
	public void emptyMessagesRefusedDetailAndNoNetwork() {
		// carol has no messages, so the list shows the empty-content text.
		StandInRule.logIn("carol", "carol123");
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		tabHost(main).getTabWidget().getChildTabViewAt(2).performClick();
		waitForTexts(main, "没有相关内容");

		// Message 701 belongs to alice, so opening it as carol is refused.
		Intent other = new Intent(app, MsgDetailActivity.class).putExtra("id", "701"); // alice's
		MsgDetailActivity screen = Robolectric.buildActivity(MsgDetailActivity.class, other).setup().get();
		View noData = screen.findViewById(R.id.no_data);
		// A refused detail shows the no_data view and leaves the title empty.
		waitUntil("the no-data view", () -> noData.getVisibility() == View.VISIBLE);
		assertEquals("", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());

		// Stopping standIn.standIn() makes the next request fail. Tapping the no_data view retries
		// the request, and the failure shows the network toast.
		standIn.standIn().stop();
		noData.performClick();
		waitForToast("亲,网络连接有问题>_<");
	}

	/** The side menu's show-images, delete-apk and push toggles show and store their setting. */
	@Test
	public void settingTogglesStoreTheirChoice() {
		Session session = Session.get(app);
		// deleteApk is set to false first, so a single toggle must turn it to true.
		session.setDeleteApk(false);
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();

		toggle(main, R.id.user_set_showpic);
		assertFalse(session.isShowImage());
		toggle(main, R.id.user_delete_apk);
		assertTrue(session.isDeleteApk());
		// The push row is flipped twice, to show that the stored flag follows the toggle in both
		// directions.
		toggle(main, R.id.user_msg_remind);
		assertFalse(session.isPushMsg());
		toggle(main, R.id.user_msg_remind);
		assertTrue(session.isPushMsg());
	}

	/** Update mode off is stored, and then a manual update check is refused. */
	@Test
	public void updateModeOffRefusesTheManualCheck() {
		Session session = Session.get(app);
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		// Turning update mode off is stored at once in Session.isUpdateAvailable, and a manual
		// check made afterwards is refused with a toast.
		toggle(main, R.id.user_set_client_update);
		assertFalse(session.isUpdateAvailable());
		main.findViewById(R.id.user_check_client_update).performClick();
		assertEquals("当前模式为忽略模式,请更改为升级模式.", ShadowToast.getTextOfLatestToast());
	}

	/** 清除缓存 empties the response cache and says so. */
	@Test
	public void clearCacheEmptiesTheResponseCache() {
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		// The start-up requests fill the cache table, and waiting for at least one row makes the
		// later count of 0 a real change.
		waitUntil("cached responses", () -> cachedResponses() > 0);
		main.findViewById(R.id.user_clear_img).performClick();
		assertEquals("清除缓存成功", ShadowToast.getTextOfLatestToast());
		assertEquals(0, cachedResponses());
	}

	/** 关于我们 opens the about screen with the version and the server's summary. */
	@Test
	public void aboutUsShowsVersionAndSummary() throws Exception {
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		main.findViewById(R.id.user_about_us).performClick();
		Intent about = waitForStarted(AboutUsActivity.class);
		AboutUsActivity screen = Robolectric.buildActivity(AboutUsActivity.class, about).setup().get();
		waitForTexts(screen, "互助玩：游戏下载、礼包、资讯与玩家互助平台。");
		// The version row shows "V" followed by Session's getversion value.
		assertEquals("V" + Session.get(app).getversion(),
				((TextView) screen.findViewById(R.id.product_version)).getText().toString());
	}

	/** A channel with 夺宝 gets five tabs; the third is DuobaoFragment with the home data. */
	@Test
	public void duobaoChannelHasTheDuobaoTab() throws Exception {
		// Launching as task root with c_duobao hands on to MainTabActivity. That intent is kept,
		// and the main screen is built from it after logging in.
		launchSplash("c_duobao", true);
		Intent next = waitForStarted(MainTabActivity.class);
		StandInRule.logIn("alice", "alice123");
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class, next).setup().get();
		TabWidget tabs = tabHost(main).getTabWidget();
		assertEquals(5, tabs.getTabCount());
		assertEquals("夺宝", ((TextView) tabs.getChildTabViewAt(2)).getText().toString());

		tabs.getChildTabViewAt(2).performClick();
		// The tab fragment is found by its tag and must be a DuobaoFragment and visible before its
		// data is checked.
		waitUntil("the 夺宝 tab", () -> main.getSupportFragmentManager().findFragmentByTag("夺宝") instanceof DuobaoFragment
				&& main.getSupportFragmentManager().findFragmentByTag("夺宝").isVisible());
		waitForTexts(main, StandInRule.seed().getJSONArray("games").getJSONObject(0).getString("name"));
		assertTrue(visibleTexts(main.getWindow().getDecorView()).contains("互助玩夺宝"));
	}

	/** The avatar, on the home page, on 夺宝 and in the side menu, opens 我的, the last tab, with four tabs and with five. */
	@Test
	public void theAvatarOpensMineWithFourAndWithFiveTabs() throws Exception {
		StandInRule.logIn("alice", "alice123");
		MainTabActivity four = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		waitForTexts(four, StandInRule.seed().getJSONArray("games").getJSONObject(0).getString("name"));
		four.findViewById(R.id.nav_left_logo).performClick();
		assertEquals(3, tabHost(four).getCurrentTab());

		// Setting the flag directly gives the five-tab layout without going through the splash;
		// restoreStatics clears it afterwards.
		MainTabActivity.isBundDuoBao = true;
		MainTabActivity five = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		waitForTexts(five, StandInRule.seed().getJSONArray("games").getJSONObject(0).getString("name"));
		five.findViewById(R.id.nav_left_logo).performClick();
		// With five tabs the last index is 4, and the avatar on every screen checked here opens
		// that tab.
		assertEquals(4, tabHost(five).getCurrentTab());
		tabHost(five).getTabWidget().getChildTabViewAt(2).performClick();
		waitUntil("the 夺宝 tab", () -> five.getSupportFragmentManager().findFragmentByTag("夺宝") != null
				&& five.getSupportFragmentManager().findFragmentByTag("夺宝").isVisible());
		// The 夺宝 fragment has its own title bar with its own nav_left_logo, so the button is taken
		// from the fragment's view and not from the activity's findViewById.
		five.getSupportFragmentManager().findFragmentByTag("夺宝").getView().findViewById(R.id.nav_left_logo).performClick();
		assertEquals(4, tabHost(five).getCurrentTab());
		// Returning to tab 0 puts the home page's comment_logo on screen before it is tapped.
		tabHost(five).setCurrentTab(0);
		five.findViewById(R.id.comment_logo).performClick();
		assertEquals(4, tabHost(five).getCurrentTab());
	}

	/** With the status bar's inset handed in, as a device does, the start screen's title bar and that of a screen
	 * opened from it start below the tinted status bar. */
	@Test
	public void titleBarsStartBelowTheTintedStatusBar() {
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		assertTitleBarBelowStatusBar(main);
		// nav_right_btn starts SearchActivity, whose title bar is then checked the same way.
		main.findViewById(R.id.nav_right_btn).performClick();
		assertTitleBarBelowStatusBar(Robolectric.buildActivity(SearchActivity.class, waitForStarted(SearchActivity.class)).setup().get());
	}

	// ------------------------------------------------------------------ helpers

	private static void assertTitleBarBelowStatusBar(android.app.Activity screen) {
		// The status bar height comes from the platform's status_bar_height dimension, looked up
		// by name in the android package.
		int bar = screen.getResources().getDimensionPixelSize(Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android"));
		// Sends the decor view a top inset of exactly that height and nothing else, as a device
		// would with the status bar shown.
		screen.getWindow().getDecorView().dispatchApplyWindowInsets(new WindowInsets.Builder()
				.setSystemWindowInsets(Insets.of(0, bar, 0, 0)).build());
		StandInRule.idle(100);
		int[] at = new int[2];
		((View) screen.findViewById(R.id.nav_left_view).getParent()).getLocationInWindow(at);
		// Requiring bar > 0 keeps the check meaningful, since a height of 0 would make any title
		// bar at the top pass.
		assertTrue("the status bar is " + bar + " high", bar > 0);
		assertEquals(bar, at[1]);
	}

	/** Starts the launcher activity as an install of the given channel (META-INF/CHANNELID_ in the package). */
	private SplashActivity launchSplash(String channelId, boolean taskRoot) throws Exception {
		// Builds a temporary package holding one empty entry named META-INF/CHANNELID_ plus the
		// id. Pointing sourceDir at it lets code that reads the application's own package find the
		// channel there.
		File apk = File.createTempFile("channel", ".apk");
		apk.deleteOnExit();
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk));
		zip.putNextEntry(new ZipEntry("META-INF/CHANNELID_" + channelId));
		zip.closeEntry();
		zip.close();
		app.getApplicationInfo().sourceDir = apk.getPath();
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, SplashActivity.class);
		ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launch);
		// The task-root flag is set on the shadow before setup, so it already holds when the
		// splash's lifecycle runs.
		shadowOf(splash.get()).setIsTaskRoot(taskRoot);
		return splash.setup().get();
	}

	private static FragmentTabHost tabHost(MainTabActivity main) {
		// FragmentTabHost is looked up by the platform id android.R.id.tabhost.
		return (FragmentTabHost) main.findViewById(android.R.id.tabhost);
	}

	private static void toggle(MainTabActivity main, int row) {
		// Every setting row holds a nav_togglebtn, so the search starts from the row to get that
		// row's own button.
		main.findViewById(row).findViewById(R.id.nav_togglebtn).performClick();
	}

	private static void back(MainTabActivity main) {
		// Only a down event is sent; the assertions after each call show the activity acts on it.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	private int cachedResponses() {
		// count(*) returns one row, so the cursor moves to it and column 0 holds the number.
		Cursor c = new DBHelper(app).getReadableDatabase().rawQuery("select count(*) from " + Constants.CACHE_TABLE, null);
		c.moveToFirst();
		int n = c.getInt(0);
		c.close();
		return n;
	}

	private static Dialog waitForDialog() {
		// Waits for a dialog that is both present and showing, since the latest dialog alone could
		// be an earlier one that was dismissed.
		waitUntil("a dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		return ShadowDialog.getLatestDialog();
	}

	private static String read(File file) throws Exception {
		// The files are decoded as UTF-8 so their Chinese text compares equal to the seed strings.
		return new String(Files.readAllBytes(file.toPath()), "UTF-8");
	}

	/** The list row that shows this text. */
	private static View row(android.app.Activity activity, String text) {
		View v = viewWithText(activity.getWindow().getDecorView(), text);
		// Climbs parents until the parent is a ListView. If the text is not inside any list, the
		// climb reaches the view root, whose parent is not a View, and the cast fails.
		while (!(v.getParent() instanceof ListView)) {
			v = (View) v.getParent();
		}
		return v;
	}

	/**
	 * Depth-first, parent before children. It returns the first match in child order, or null when
	 * no view of that class is in the tree.
	 */
	private static <T> T find(View v, Class<T> cls) {
		if (cls.isInstance(v)) {
			return cls.cast(v);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				T found = find(((ViewGroup) v).getChildAt(i), cls);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
