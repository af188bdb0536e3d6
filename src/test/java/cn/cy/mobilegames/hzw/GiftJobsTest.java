/*
 * Drives the gift screens under Robolectric against the seeded data the standIn rule serves: the
 * gift centre tabs, both pack detail screens, claiming codes, the user's claimed packs and game
 * tickets. A claim ends either in a code dialog, found by waitForCodeDialog through its positive
 * button labelled 复制, or in a refusal toast. claimOnRow clears earlier toasts so that each check
 * sees only the claim just made. pack builds detail intents with the pack id and name in the appid
 * and appname extras.
 */
package cn.cy.mobilegames.hzw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import static cn.cy.mobilegames.hzw.StandInRule.clickDialogButton;
import static cn.cy.mobilegames.hzw.StandInRule.clickRowContaining;
import static cn.cy.mobilegames.hzw.StandInRule.fragmentView;
import static cn.cy.mobilegames.hzw.StandInRule.textOf;
import static cn.cy.mobilegames.hzw.StandInRule.visibleTexts;
import static cn.cy.mobilegames.hzw.StandInRule.visibleTextsScrollingLists;
import static cn.cy.mobilegames.hzw.StandInRule.waitForToast;
import static cn.cy.mobilegames.hzw.StandInRule.waitForViewWithText;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;

import java.util.Arrays;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.cy.mobilegames.hzw.activity.GameTicketActivity;
import cn.cy.mobilegames.hzw.activity.GiftActivity;
import cn.cy.mobilegames.hzw.activity.GiftContentActivity;
import cn.cy.mobilegames.hzw.activity.GiftDetailInfoActivity;
import cn.cy.mobilegames.hzw.activity.GiftStoreActivity;
import cn.cy.mobilegames.hzw.activity.LoginActivity;
import cn.cy.mobilegames.hzw.activity.SingleGiftListActivity;
import cn.cy.mobilegames.hzw.activity.SoftDetailActivity;
import cn.cy.mobilegames.hzw.activity.UserHelperActivity;
import cn.cy.mobilegames.hzw.fragment.AppGameGiftFragment;
import cn.cy.mobilegames.hzw.fragment.GiftNewFragment;
import cn.cy.mobilegames.hzw.fragment.GiftRecomFragment;
import cn.cy.mobilegames.hzw.fragment.GiftStoreFragments;

/**
 * 礼包: 礼包中心的三个标签页, 礼包详情, 领取礼包码, 打包的礼包数据页, 我的礼包, 游戏劵.
 * 数据来自 stubs/standin/seed.json 与 src/main/assets/json2.txt.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftJobsTest {

	@Rule
	public StandInRule standIn = new StandInRule();

	/** 最新 = 全部礼包, 推荐 = 首页的疯抢礼包(还有库存的), 存卡箱 = 我领过的; 礼包搜索栏隐藏 */
	@Test
	public void giftCentreShowsNewRecommendedAndMyCardBox() {
		// Logs in as a user who has claimed 节日礼包 but not 新手礼包, so the box tab must show the one
		// and not the other.
		StandInRule.logIn("carol", "carol123");
		GiftActivity gifts = Robolectric.buildActivity(GiftActivity.class).setup().get();

		assertEquals(View.GONE, gifts.findViewById(R.id.gift_search_view).getVisibility());
		// Takes all three tab views at once, without switching tabs. Each of the waits below needs
		// its tab to have loaded.
		View newTab = fragmentView(gifts, GiftNewFragment.class), recomTab = fragmentView(gifts, GiftRecomFragment.class),
				boxTab = fragmentView(gifts, GiftStoreFragments.class);
		waitForViewWithText(boxTab, "节日礼包");
		waitForViewWithText(recomTab, "公测礼包");
		waitForViewWithText(newTab, "节日礼包");
		assertTrue(visibleTexts(gifts.getWindow().getDecorView()).containsAll(Arrays.asList("最新", "推荐", "存卡箱")));
		assertTrue(visibleTextsScrollingLists(newTab).containsAll(Arrays.asList("新手礼包", "至尊礼包", "公测礼包", "节日礼包")));
		Set<String> recom = visibleTextsScrollingLists(recomTab);
		// 节日礼包 has run out, as the refusal test shows with 礼包已经领完了, so the recommended tab must
		// leave it out.
		assertTrue(recom.toString(), recom.contains("新手礼包") && !recom.contains("节日礼包"));
		assertFalse("存卡箱 lists a pack carol never claimed", visibleTextsScrollingLists(boxTab).contains("新手礼包"));
	}

	/** 礼包详情 */
	@Test
	public void giftDetailShowsThePack() {
		// Opened while logged out, since showing a pack's detail needs no user.
		Activity detail = Robolectric.buildActivity(GiftContentActivity.class, pack(GiftContentActivity.class, "201", "新手礼包")).setup().get();
		View root = detail.getWindow().getDecorView();

		waitForViewWithText(root, "金币x1000、经验药水x5");
		assertTrue(visibleTexts(root).contains("进入游戏-设置-礼包兑换"));
		assertEquals("3", textOf(detail, R.id.bottom_right));
		assertTrue(textOf(detail, R.id.bottom_left).startsWith("截止:"));
		assertEquals("御剑飞行，仙侠情缘", textOf(detail, R.id.game_illustrate));
	}

	/** 领取礼包码: 库存里的第一个码, 复制到剪贴板 */
	@Test
	public void claimShowsTheCodeAndCopiesIt() {
		StandInRule.logIn("alice", "alice123");
		Activity detail = Robolectric.buildActivity(GiftContentActivity.class, pack(GiftContentActivity.class, "201", "新手礼包")).setup().get();
		waitForViewWithText(detail.getWindow().getDecorView(), "金币x1000、经验药水x5");

		detail.findViewById(R.id.gift_receive_btn).performClick();
		AlertDialog code = waitForCodeDialog();
		assertEquals("XXCS-1001-A7K2", shadowOf(code).getMessage().toString());
		// Pressing 复制 copies the code. The idle lets the click handler write the clipboard and
		// show its toast before both are read.
		code.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		StandInRule.idle(50);
		ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("XXCS-1001-A7K2", clip.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
	}

	/** 游戏详情的礼包页打开的新版礼包详情向服务器取所点的礼包, 领取它; 再到该游戏的全部礼包(json2.txt) */
	@Test
	public void giftDetailFromAGamesGiftTabShowsThatPackAndClaimsIt() {
		StandInRule.logIn("alice", "alice123");
		SoftDetailActivity game = StandInRule.openGameDetail("101", "仙侠传说");
		((ViewPager) game.findViewById(R.id.nav_viewPager)).setCurrentItem(3);
		View gifts = fragmentView(game, AppGameGiftFragment.class);
		Activity detail = null;
		// Each entry gives a pack name, its content text and the code a claim should return. The
		// loop opens and claims both packs from the game's gift tab in turn.
		for (String[] p : new String[][] { { "至尊礼包", "坐骑·青鸾x1、元宝x200", "XXZZ-2001-D1N5" }, { "新手礼包", "金币x1000、经验药水x5", "XXCS-1001-A7K2" } }) {
			View row = waitForViewWithText(gifts, p[0]);
			// Climbs from the matched text to its content_rl ancestor, the row view that the test
			// clicks to open the pack.
			while (row.getId() != R.id.content_rl) {
				row = (View) row.getParent();
			}
			row.performClick();
			Intent intent = StandInRule.waitForStarted(GiftDetailInfoActivity.class);
			// Intents opened from the game's gift tab carry get=yes.
			assertEquals("yes", intent.getStringExtra("get"));
			detail = Robolectric.buildActivity(GiftDetailInfoActivity.class, intent).setup().get();
			StandInRule.waitForText(detail, R.id.gift_name_tv, p[0]);
			assertEquals(p[1], textOf(detail, R.id.gift_content_tv));
			assertEquals("仙侠传说", textOf(detail, R.id.game_name_tv));
			detail.findViewById(R.id.gift_receive_btn).performClick();
			assertEquals(p[2], shadowOf(waitForCodeDialog()).getMessage().toString());
		}

		// detail now holds the 新手礼包 screen from the last pass of the loop. Its count of 共3个礼包
		// differs from the 共2个礼包 the list shows below, and the test pins both.
		assertEquals("共3个礼包", textOf(detail, R.id.gift_count_tv));
		detail.findViewById(R.id.integral_ll).performClick();
		Intent rules = shadowOf(detail).getNextStartedActivity();
		assertEquals(UserHelperActivity.class.getName(), rules.getComponent().getClassName());
		// The integral row opens UserHelperActivity with type 1.
		assertEquals(1, rules.getIntExtra("type", 0));
		detail.findViewById(R.id.gift_info_rl).performClick();
		Intent next = shadowOf(detail).getNextStartedActivity();
		assertEquals(SingleGiftListActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("101", next.getStringExtra("softId"));

		Activity list = Robolectric.buildActivity(SingleGiftListActivity.class, next).setup().get();
		StandInRule.idle(100);
		Set<String> texts = visibleTextsScrollingLists(list.getWindow().getDecorView());
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("仙侠传说", "共2个礼包", "新手礼包", "至尊礼包")));
	}

	/** 我的礼包 (我的 → 存卡箱), 一行打开礼包详情 */
	@Test
	public void myGiftsListsClaimedPacks() {
		StandInRule.logIn("carol", "carol123");
		Activity mine = Robolectric.buildActivity(GiftStoreActivity.class).setup().get();
		View row = waitForViewWithText(mine.getWindow().getDecorView(), "节日礼包");

		assertFalse(visibleTextsScrollingLists(mine.getWindow().getDecorView()).contains("新手礼包"));
		// clickRowContaining clicks the list row that holds the 节日礼包 text.
		clickRowContaining(row);
		Intent next = shadowOf(mine).getNextStartedActivity();
		assertEquals(GiftContentActivity.class.getName(), next.getComponent().getClassName());
		// The row opens GiftContentActivity with that pack's id, 204, in the appid extra, the same
		// convention pack follows.
		assertEquals("204", next.getStringExtra("appid"));
	}

	/** 游戏劵列表, 行上领取该游戏的激活码 */
	@Test
	public void gameTicketsListsMyVouchersAndClaimsOne() {
		StandInRule.logIn("alice", "alice123");
		Activity tickets = Robolectric.buildActivity(GameTicketActivity.class).setup().get();

		waitForViewWithText(tickets.getWindow().getDecorView(), "仙侠传说");
		assertTrue(visibleTexts(tickets.getWindow().getDecorView()).contains("30.00元"));
		claimOnRow(tickets.findViewById(R.id.gameticket_lv), "仙侠传说");
		assertEquals("XXCS-1001-A7K2", shadowOf(waitForCodeDialog()).getMessage().toString());
	}

	/** 没有礼包或游戏劵时: 页面自己的"没有更多数据了"取代加载圈 */
	@Test
	public void emptyGiftsAndTicketsSaySoInsteadOfSpinning() {
		// Run before any login, so the box has no packs to list.
		assertEmpty(Robolectric.buildActivity(GiftStoreActivity.class).setup().get());	// 存卡箱 logged out
		StandInRule.logIn("carol", "carol123");
		assertEmpty(Robolectric.buildActivity(GameTicketActivity.class).setup().get());
	}

	/** 未登录领取: 提示登录, 确定后打开登录页 */
	@Test
	public void claimWhileLoggedOutLeadsToLogin() {
		Activity detail = Robolectric.buildActivity(GiftContentActivity.class, pack(GiftContentActivity.class, "201", "新手礼包")).setup().get();
		waitForViewWithText(detail.getWindow().getDecorView(), "金币x1000、经验药水x5");

		detail.findViewById(R.id.gift_receive_btn).performClick();
		Dialog ask = ShadowDialog.getLatestDialog();
		assertTrue(visibleTexts(ask.getWindow().getDecorView()).contains("还未登录,马上登录."));
		// Presses the prompt's 确定 button, found by its text, and this must lead to LoginActivity.
		clickDialogButton(ask, "确定");
		assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
	}

	/** 列表行上领取: 第二次领取与已领完的礼包被服务器拒绝 */
	@Test
	public void secondClaimAndEmptyPackAreRefused() {
		StandInRule.logIn("alice", "alice123");
		GiftActivity gifts = Robolectric.buildActivity(GiftActivity.class).setup().get();
		View newTab = fragmentView(gifts, GiftNewFragment.class);
		waitForViewWithText(newTab, "节日礼包");

		// The first claim must succeed so that the second one counts as a duplicate. Its refusal
		// toast repeats the code already given.
		claimOnRow(newTab, "新手礼包");
		assertEquals("XXCS-1001-A7K2", shadowOf(waitForCodeDialog()).getMessage().toString());
		claimOnRow(newTab, "新手礼包");
		waitForToast("您已经领取过该礼包,卡号:XXCS-1001-A7K2");
		claimOnRow(newTab, "节日礼包");
		waitForToast("礼包已经领完了");
	}

	// ------------------------------------------------------------------ helpers

	/** 打开礼包详情的 Intent, 与调用方一样用 appid = 礼包id, appname = 礼包名 */
	private static Intent pack(Class<? extends Activity> screen, String packid, String name) {
		return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("appid", packid).putExtra("appname", name);
	}

	private static void assertEmpty(Activity screen) {
		// Waits until no_data is shown, then requires that the progress bar has been set to GONE
		// and does not keep spinning beside the text.
		StandInRule.waitUntil("the no-data text", () -> screen.findViewById(R.id.no_data).isShown());
		assertEquals("没有更多数据了", textOf(screen, R.id.no_data));
		assertEquals(View.GONE, screen.findViewById(R.id.progressbar).getVisibility());
	}

	private static void claimOnRow(View list, String packname) {
		// Clears earlier toasts, so a later toast check can match only a toast raised by this
		// claim.
		ShadowToast.reset();
		View row = waitForViewWithText(list, packname);
		// Climbs until the parent is the list itself, so the view reached is the whole row. The
		// down_btn found is then that row's own button and not one from another row.
		while (!(row.getParent() instanceof AdapterView)) {
			row = (View) row.getParent();
		}
		row.findViewById(R.id.down_btn).performClick();
	}

	/** 等到显示礼包码的对话框 (带"复制"按钮) */
	private static AlertDialog waitForCodeDialog() {
		// Polls up to 300 times, idling between tries, because the dialog appears only once the
		// claim's answer arrives.
		for (int i = 0; i < 300 && codeDialog() == null; i++) {
			StandInRule.idle(20);
		}
		AlertDialog dialog = codeDialog();
		// On failure the message includes the latest toast, which shows a refusal text when the
		// server turned the claim down.
		assertNotNull("no gift code shown: " + ShadowToast.getTextOfLatestToast(), dialog);
		return dialog;
	}

	private static AlertDialog codeDialog() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Counts only a showing AlertDialog whose positive button reads 复制. Any other dialog, such
		// as the login prompt, yields null.
		return dialog != null && dialog.isShowing() && dialog.getButton(AlertDialog.BUTTON_POSITIVE) != null
				&& "复制".contentEquals(dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText()) ? dialog : null;
	}
}
