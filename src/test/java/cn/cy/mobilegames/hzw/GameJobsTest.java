/*
 * Drives the game screens under Robolectric. Each test builds a real activity, waits until its
 * data has arrived from the tables held by the standIn rule, and then reads the views and the
 * intents the screen starts. Tests add rows or read stored results through standIn.standIn():
 * table, add, user and lastOrderId. This lets the follow, comment, credit and order tests check
 * what the app sent, not only what it drew. The private helpers share one convention: list
 * positions count data rows only, and rowText and click add the ListView header count before they
 * ask the adapter. Tests that need a user call StandInRule.logIn before they build the activity
 * that needs it.
 */
package cn.cy.mobilegames.hzw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import static cn.cy.mobilegames.hzw.StandInRule.fragmentView;
import static cn.cy.mobilegames.hzw.StandInRule.openGameDetail;
import static cn.cy.mobilegames.hzw.StandInRule.shownText;
import static cn.cy.mobilegames.hzw.StandInRule.textOf;
import static cn.cy.mobilegames.hzw.StandInRule.visibleTexts;
import static cn.cy.mobilegames.hzw.StandInRule.waitForToast;
import static cn.cy.mobilegames.hzw.StandInRule.waitUntil;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.cy.mobilegames.hzw.activity.AppScreenShotActivity;
import cn.cy.mobilegames.hzw.activity.CateActivity;
import cn.cy.mobilegames.hzw.activity.CommentActivity;
import cn.cy.mobilegames.hzw.activity.InfoContentActivity;
import cn.cy.mobilegames.hzw.activity.LoginActivity;
import cn.cy.mobilegames.hzw.activity.MainTabActivity;
import cn.cy.mobilegames.hzw.activity.PayWayActivity;
import cn.cy.mobilegames.hzw.activity.ProductListActivity;
import cn.cy.mobilegames.hzw.activity.RechargeActivity;
import cn.cy.mobilegames.hzw.activity.SoftDetailActivity;
import cn.cy.mobilegames.hzw.activity.StatusActivity;
import cn.cy.mobilegames.hzw.fragment.AppGameGiftFragment;
import cn.cy.mobilegames.hzw.fragment.AppGameInfoFragment;
import cn.cy.mobilegames.hzw.fragment.AppInfoFragment;
import cn.cy.mobilegames.hzw.fragment.CommentListFragment;
import cn.cy.mobilegames.hzw.fragment.GameRechargeFragment;
import cn.cy.mobilegames.hzw.fragment.RechargeRecordFragment;
import cn.cy.mobilegames.hzw.fragment.StatusOpenFragment;
import cn.cy.mobilegames.hzw.fragment.StatusTestFragment;

/**
 * Games: home, the "more" lists, categories, the server-open / test calendars, the game detail with its
 * tabs, follow, share, comments and game recharge with its records, each from the app's own screens against the
 * API stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class GameJobsTest {

	/**
	 * Wraps each test. The tests reach its data through standIn.standIn(), either to add rows
	 * before a screen starts or to read back what the app stored.
	 */
	@Rule
	public StandInRule standIn = new StandInRule();

	/**
	 * Waits only until the hot list has rows, then reads every other home section at once, so
	 * those sections must be filled by then. Rows are read through rowText, so any header rows are
	 * skipped.
	 */
	@Test
	public void homeShowsItsSectionsAndAGameRowOpensTheGame() {
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		ListView hot = (ListView) main.findViewById(R.id.hot_recom_listview);
		waitUntil("home loaded", () -> hot.getAdapter() != null && hot.getAdapter().getCount() > 0);

		assertNotNull("banner", main.findViewById(R.id.convenientBanner));
		assertEquals("消除大作战", rowText(hot, 0));	// 热门下载: most downloads first
		assertEquals("仙侠传说", rowText((ListView) main.findViewById(R.id.hot_rank_listview), 0));	// 人气排行: best score
		assertEquals("星际征途", rowText((ListView) main.findViewById(R.id.news_publish_listview), 0));	// 最新上线
		assertEquals(4, ((AdapterView<?>) main.findViewById(R.id.best_recom_listview)).getAdapter().getCount());
		List<String> texts = visibleTexts(main.getWindow().getDecorView());
		assertTrue(texts.toString(), texts.contains("仙侠传说新手快速升级攻略"));	// 头条资讯
		assertTrue(texts.toString(), texts.toString().contains("至尊礼包"));	// 疯抢礼包

		// Clicking data row 0 of the hot list, 消除大作战, must start SoftDetailActivity with that
		// game's id as a String extra, here 103.
		click(hot, 0);
		Intent detail = shadowOf(main).getNextStartedActivity();
		assertEquals(SoftDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("103", detail.getStringExtra("appid"));

		assertEquals(View.VISIBLE, main.findViewById(R.id.top_news_ad).getVisibility());	// 头条 ads: news with a picture
		assertEquals("仙侠传说跨服战场今日开启", textOf(main, R.id.top_news_ad_title));
		assertEquals("三国志·群雄新武将赵云登场", textOf(main, R.id.top_news_ad_title_second));
		// The first headline ad opens InfoContentActivity and carries the news id, 501, in the
		// same appid extra that game rows use.
		main.findViewById(R.id.top_news_first).performClick();
		Intent news = shadowOf(main).getNextStartedActivity();
		assertEquals(InfoContentActivity.class.getName(), news.getComponent().getClassName());
		assertEquals("501", news.getStringExtra("appid"));
	}

	/**
	 * Each header tap goes through openMore. It checks the int appid the header sends (42, 43 or
	 * 44) and the list's title before any rows are read.
	 */
	@Test
	public void moreHeadersOpenTheirFullLists() {
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		ListView hot = (ListView) main.findViewById(R.id.hot_recom_listview);
		waitUntil("home loaded", () -> hot.getAdapter() != null && hot.getAdapter().getCount() > 0);

		ProductListActivity best = openMore(main, R.id.best_recom, 42, "精品推荐");
		List<String> names = rowTexts(best);
		assertEquals("[星际征途, 仙侠传说, 三国志·群雄]", names.toString());	// recommended games only, newest first
		assertEquals("星际征途", rowTexts(openMore(main, R.id.new_publish, 43, "最新上线")).get(0));
		assertEquals("消除大作战", rowTexts(openMore(main, R.id.hot_download, 44, "热门下载")).get(0));

		// Data row 1 of the 精品推荐 list is 仙侠传说 in the order asserted above, so the detail it starts
		// must ask for game 101.
		click((ListView) best.findViewById(android.R.id.list), 1);
		Intent detail = shadowOf(best).getNextStartedActivity();
		assertEquals(SoftDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("101", detail.getStringExtra("appid"));
	}

	// the lists page at 20 rows, as the app counts them
	@Test
	public void aMoreListLoadsThePagesPastTheFirst() {
		// Adds 22 games built from the fourth seeded game. Their ids run from 901 to 922 and their
		// names from 小游戏1 to 小游戏22. Each dateline is one lower than the one before, so every later
		// copy is older than the earlier ones.
		for (int i = 1; i <= 22; i++) {
			JSONObject g = standIn.standIn().table("games").getJSONObject(3);
			g.put("id", String.valueOf(900 + i));
			g.put("name", "小游戏" + i);
			g.put("dateline", String.valueOf(1700000000 - i));
			standIn.standIn().add("games", g);
		}
		// Builds the 最新上线 list directly from an intent, with the same int appid 43 its home header
		// sends, instead of tapping through home.
		ProductListActivity latest = startList(new Intent(RuntimeEnvironment.getApplication(), ProductListActivity.class)
				.putExtra("appid", 43).putExtra("appname", "最新上线"), "最新上线");
		StandInRule.waitForViewWithText(latest.getWindow().getDecorView(), "小游戏22");	// row 28, on the second page
	}

	@Test
	public void aCategoryOpensItsGames() {
		// Waits until the grid has cells before looking for 角色扮演 in the screen's texts.
		CateActivity cates = Robolectric.buildActivity(CateActivity.class).setup().get();
		AdapterView<?> grid = (AdapterView<?>) cates.findViewById(R.id.grid_view);
		waitUntil("categories", () -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
		assertTrue(visibleTexts(cates.getWindow().getDecorView()).toString(), visibleTexts(cates.getWindow().getDecorView()).contains("角色扮演"));

		// Finds the cell that shows 角色扮演 by rendering each cell through the adapter. If several
		// cells match, the last one wins. If none matches, rpg stays -1.
		int rpg = -1;
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			if (visibleTexts(grid.getAdapter().getView(i, null, grid)).contains("角色扮演")) {
				rpg = i;
			}
		}
		// performItemClick with a null view still calls the grid's item listener with the found
		// position and id.
		grid.performItemClick(null, rpg, rpg);
		ProductListActivity games = startList(shadowOf(cates).getNextStartedActivity(), "角色扮演");
		assertEquals("[星际征途, 仙侠传说, 三国志·群雄]", rowTexts(games).toString());	// rpg games only
	}

	@Test
	public void calendarsListServerOpeningsAndTestsAndOpenTheGame() {
		// The position extra of 1 selects the second calendar page, which is checked on the pager.
		// The test then reads the views of both calendar fragments.
		StatusActivity status = Robolectric.buildActivity(StatusActivity.class,
				new Intent().putExtra("position", 1)).setup().get();
		assertEquals(1, ((ViewPager) status.findViewById(R.id.game_viewPager)).getCurrentItem());
		View tests = fragmentView(status, StatusTestFragment.class);
		View opens = fragmentView(status, StatusOpenFragment.class);
		ListView openList = (ListView) opens.findViewById(android.R.id.list);
		// Waits for both calendars together. 不删档内测 belongs to the tests calendar only, which the
		// check on the openings list below confirms.
		waitUntil("calendars", () -> shownText(tests).contains("不删档内测") && shownText(tests).contains("首发测试")
				&& shownText(opens).contains("双线1服"));
		assertFalse(shownText(opens).contains("不删档内测"));

		click(openList, 0);	// the earliest opening: 仙侠传说 双线1服
		Intent detail = shadowOf(status).getNextStartedActivity();
		assertEquals(SoftDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("101", detail.getStringExtra("appid"));
		assertEquals("仙侠传说", detail.getStringExtra("appname"));
	}

	@Test
	public void detailShowsTheGameWithScreenshotsGuessesNewsAndGifts() {
		// openGameDetail builds SoftDetailActivity for the id and name. The header joins the name
		// and the type with two spaces.
		SoftDetailActivity detail = openGameDetail("101", "仙侠传说");
		assertEquals("仙侠传说  类型:角色扮演", textOf(detail, R.id.soft_name));

		View info = fragmentView(detail, AppInfoFragment.class);
		// Waits for tv_recharge_instr, which is filled from the detail response, as proof that the
		// info tab has its data before the screenshots are counted.
		waitUntil("详情", () -> "支持平台代充".equals(textOf(info, R.id.tv_recharge_instr)));
		// The screenshots sit inside the first child of horizontal_layout, one child per picture,
		// three for game 101.
		ViewGroup shots = (ViewGroup) ((ViewGroup) info.findViewById(R.id.horizontal_layout)).getChildAt(0);
		assertEquals(3, shots.getChildCount());
		// Tapping the second shot must open the viewer at pager index 1. Its label shows position
		// plus one over the count: 1 + 1 = 2, so 2/3.
		shots.getChildAt(1).findViewById(R.id.screen_img).performClick();
		Intent full = shadowOf(detail).getNextStartedActivity();
		assertEquals(AppScreenShotActivity.class.getName(), full.getComponent().getClassName());
		AppScreenShotActivity viewer = Robolectric.buildActivity(AppScreenShotActivity.class, full).setup().get();
		assertEquals("2/3", textOf(viewer, R.id.screenshot_index));
		assertEquals(1, ((ViewPager) viewer.findViewById(R.id.screenshot_viewpager)).getCurrentItem());

		AdapterView<?> guess = (AdapterView<?>) info.findViewById(R.id.soft_favorite_gv);
		guess.performItemClick(null, 0, 0);	// 猜你喜欢: another game of the same kind
		Intent other = shadowOf(detail).getNextStartedActivity();
		assertEquals(SoftDetailActivity.class.getName(), other.getComponent().getClassName());
		// Accepts either 102 or 105, so the test does not depend on which same-kind game the grid
		// lists first.
		assertTrue(other.getStringExtra("appid"), "102".equals(other.getStringExtra("appid")) || "105".equals(other.getStringExtra("appid")));

		((ViewPager) detail.findViewById(R.id.nav_viewPager)).setCurrentItem(3);
		// Lets pending work run after the jump to page 3, so the pages near it are attached before
		// their fragment views are looked up.
		StandInRule.idle(100);
		View news = fragmentView(detail, AppGameInfoFragment.class);
		View gifts = fragmentView(detail, AppGameGiftFragment.class);
		waitUntil("资讯 and 礼包", () -> visibleTexts(news).contains("仙侠传说跨服战场今日开启") && visibleTexts(gifts).toString().contains("至尊礼包"));
		// The news tab lists only this game's news. The 三国志·群雄 headline shown on home must not
		// appear here.
		assertFalse(visibleTexts(news).contains("三国志·群雄新武将赵云登场"));
	}

	// a game with no news and no gifts says so on those tabs
	@Test
	public void aGameWithoutNewsOrGiftsSaysSo() {
		// Game 104 has neither news nor gifts. Page 3 brings up both tabs, and the wait passes
		// only when each tab shows its own empty text.
		SoftDetailActivity detail = openGameDetail("104", "跳跃小球");
		((ViewPager) detail.findViewById(R.id.nav_viewPager)).setCurrentItem(3);
		StandInRule.idle(100);
		View news = fragmentView(detail, AppGameInfoFragment.class);
		View gifts = fragmentView(detail, AppGameGiftFragment.class);
		waitUntil("暂无资讯 and 暂无礼包", () -> visibleTexts(news).contains("暂无资讯") && visibleTexts(gifts).contains("暂无礼包"));
	}

	@Test
	public void followAndUnfollowAGame() {
		// Game 102 shows that the followed state is read when the detail opens. Game 101 then goes
		// from unfollowed to followed and back. Each step is checked on the icon's source resource
		// and on the remind array of the stored user.
		StandInRule.logIn("alice", "alice123");
		SoftDetailActivity followed = openGameDetail("102", "三国志·群雄");	// alice follows 102 already
		waitUntil("checkConcern", () -> icon(followed, R.id.down_favorite) == R.drawable.selector_icon_collection_press);

		SoftDetailActivity detail = openGameDetail("101", "仙侠传说");
		// Gives the follow check for 101 time to answer, so the unpressed-icon assertion reflects
		// its result and not a check that has not run yet.
		StandInRule.idle(200);
		assertEquals(R.drawable.selector_icon_collection_unpress, icon(detail, R.id.down_favorite));
		detail.findViewById(R.id.down_favorite).performClick();
		waitForToast("关注成功");
		assertEquals(R.drawable.selector_icon_collection_press, icon(detail, R.id.down_favorite));
		assertTrue(standIn.standIn().user("alice").getJSONArray("remind").contains("101"));

		detail.findViewById(R.id.down_favorite).performClick();
		waitForToast("已取消关注");
		assertEquals(R.drawable.selector_icon_collection_unpress, icon(detail, R.id.down_favorite));
		assertFalse(standIn.standIn().user("alice").getJSONArray("remind").contains("101"));
	}

	@Test
	public void sharingAGameHandsTheLinkOnAndAwardsPoints() {
		StandInRule.logIn("alice", "alice123");
		// Reads count_credit before sharing so the wait below can expect exactly 5 more; for
		// example, 120 becomes 125.
		int credit = standIn.standIn().user("alice").getIntValue("count_credit");
		SoftDetailActivity detail = openGameDetail("101", "仙侠传说");

		detail.findViewById(R.id.down_share).performClick();
		AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
		// The share board is an AlertDialog whose first item is QQ. Choosing it must start a
		// chooser that wraps an intent whose EXTRA_TEXT holds the game's link for id 101.
		assertEquals("QQ", shadowOf(board).getItems()[0].toString());
		shadowOf(board).clickOnItem(0);
		// Lets the item click handler run, so the chooser has been started before it is read.
		StandInRule.idle(50);
		Intent chooser = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT), send.getStringExtra(Intent.EXTRA_TEXT).contains("http://www.gamehub.example/game/101"));
		assertEquals("QQ 分享成功啦", ShadowToast.getTextOfLatestToast());
		waitUntil("points", () -> standIn.standIn().user("alice").getIntValue("count_credit") == credit + 5);
	}

	@Test
	public void commentsTabListsTheGamesCommentsAndLeadsToWritingOne() {
		StandInRule.logIn("alice", "alice123");
		SoftDetailActivity detail = openGameDetail("101", "仙侠传说");
		((ViewPager) detail.findViewById(R.id.nav_viewPager)).setCurrentItem(1);
		// Page 1 of the detail pager holds CommentListFragment. Only comments on game 101 may
		// appear there.
		View comments = fragmentView(detail, CommentListFragment.class);
		waitUntil("comments", () -> visibleTexts(comments).contains("画面很美，剧情也不错"));
		assertTrue(visibleTexts(comments).toString(), visibleTexts(comments).contains("副本有点难"));
		assertFalse(visibleTexts(comments).contains("停不下来"));	// another game's
		assertTrue(visibleTexts(comments).toString(), visibleTexts(comments).contains("01-06"));	// its date, from Unix seconds

		TextView write = (TextView) detail.findViewById(R.id.comment_tv);
		// comment_tv is visible on the comments page for a logged-in user. Tapping it starts
		// CommentActivity with the same String appid.
		assertEquals(View.VISIBLE, write.getVisibility());
		write.performClick();
		Intent intent = shadowOf(detail).getNextStartedActivity();
		assertEquals(CommentActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("101", intent.getStringExtra("appid"));
	}

	// the comment waits for review, so the list is unchanged
	@Test
	public void writingACommentSubmitsItForReview() {
		StandInRule.logIn("alice", "alice123");
		CommentActivity comment = Robolectric.buildActivity(CommentActivity.class,
				new Intent().putExtra("appid", "101")).setup().get();
		((EditText) comment.findViewById(R.id.comment_et)).setText("打击感很好");
		comment.findViewById(R.id.comment_submit_btn).performClick();
		waitForToast("评论已提交,等待审核成功后显示.");
		// The last row of the comments table is the one just posted. Its message, its appid and
		// the poster's uid are checked against what was entered.
		JSONArray all = standIn.standIn().table("comments");
		JSONObject posted = all.getJSONObject(all.size() - 1);
		assertEquals("打击感很好", posted.getString("message"));
		assertEquals("101", posted.getString("appid"));
		assertEquals(standIn.standIn().user("alice").getString("uid"), posted.getString("uid"));

		// Reads the list from a new detail screen. It first waits for a known comment, so the
		// absence check runs on a loaded list and not on an empty one.
		SoftDetailActivity detail = openGameDetail("101", "仙侠传说");
		((ViewPager) detail.findViewById(R.id.nav_viewPager)).setCurrentItem(1);
		View comments = fragmentView(detail, CommentListFragment.class);
		waitUntil("comments", () -> visibleTexts(comments).contains("画面很美，剧情也不错"));
		assertFalse(visibleTexts(comments).contains("打击感很好"));
	}

	@Test
	public void rechargeAGameChoosesGameAndPlatformAndPlacesTheOrder() {
		StandInRule.logIn("alice", "alice123");
		SoftDetailActivity detail = openGameDetail("101", "仙侠传说");
		// Waits for select_all to become visible before tapping it.
		waitUntil("充值 shown", () -> detail.findViewById(R.id.select_all).getVisibility() == View.VISIBLE);
		detail.findViewById(R.id.select_all).performClick();
		Intent intent = shadowOf(detail).getNextStartedActivity();
		assertEquals(RechargeActivity.class.getName(), intent.getComponent().getClassName());
		RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class, intent).setup().get();
		View page = fragmentView(recharge, GameRechargeFragment.class);
		// The game name comes prefilled from the detail, but the test still picks the game from
		// the drop-down. The refusal test shows that the name alone does not count as a chosen
		// game.
		assertEquals("仙侠传说", textOf(page, R.id.et_game));

		pick(page, R.id.iv_game_drop, "仙侠传说");
		pick(page, R.id.iv_platform_drop, "官方");
		((EditText) page.findViewById(R.id.paycheck_account)).setText("xx_0001");
		((EditText) page.findViewById(R.id.ensure_account)).setText("xx_0001");
		((EditText) page.findViewById(R.id.paycheck_value)).setText("10");
		assertEquals("9.00", textOf(page, R.id.paychck_money_tv));	// 官方 gives 0.9
		// The next step carries appid, pid (1 for 官方 here), account and money as String extras.
		// money is the entered 10, not the discounted 9.00.
		page.findViewById(R.id.next_btn).performClick();

		Intent pay = shadowOf(recharge).getNextStartedActivity();
		assertEquals(PayWayActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals("101", pay.getStringExtra("appid"));
		assertEquals("1", pay.getStringExtra("pid"));
		assertEquals("xx_0001", pay.getStringExtra("account"));
		assertEquals("10", pay.getStringExtra("money"));
		PayWayActivity payWay = Robolectric.buildActivity(PayWayActivity.class, pay).setup().get();
		payWay.findViewById(R.id.next_btn).performClick();
		// Waits for both a stored order id and the 支付失败 toast, so the order's amount is read only
		// after the order exists.
		waitUntil("order placed and answered", () -> standIn.standIn().lastOrderId() != null
				&& "支付失败".equals(ShadowToast.getTextOfLatestToast()));	// the pay stand-in answers unpaid
		JSONArray orders = standIn.standIn().table("orders");
		assertEquals("9.00", orders.getJSONObject(orders.size() - 1).getString("amount"));	// what 应付 showed
	}

	@Test
	public void rechargeRecordsListTheUsersGameOrders() {
		// Opens the records page for a user who has game orders. The wait on the order number
		// proves the list has loaded before the row's game, amount and status are checked.
		View records = rechargeRecords("carol", "carol123");
		waitUntil("records", () -> visibleTexts(records).contains("R20250103001"));
		List<String> texts = visibleTexts(records);
		assertTrue(texts.toString(), texts.contains("仙侠传说") && texts.contains("¥30.00") && texts.contains("成功"));
	}

	// none yet
	@Test
	public void rechargeRecordsSayWhenThereAreNone() {
		// A user with no game orders gets the no_data text, and the progress bar ends up GONE
		// instead of spinning.
		View records = rechargeRecords("alice", "alice123");
		waitUntil("暂无充值记录", () -> records.findViewById(R.id.no_data).isShown());
		assertEquals("暂无充值记录", textOf(records, R.id.no_data));
		assertEquals(View.GONE, records.findViewById(R.id.progressbar).getVisibility());
	}

	// rules: follow and writing a comment need a logged-in user
	@Test
	public void followAndWritingACommentNeedLogIn() {
		// Logged out here. Follow goes straight to LoginActivity without any prompt.
		SoftDetailActivity detail = openGameDetail("101", "仙侠传说");
		detail.findViewById(R.id.down_favorite).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

		((ViewPager) detail.findViewById(R.id.nav_viewPager)).setCurrentItem(1);
		// Writing a comment while logged out shows a 温馨提示 dialog instead. The null next-started
		// activity proves that nothing was opened.
		detail.findViewById(R.id.comment_tv).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(visibleTexts(dialog.getWindow().getDecorView()).contains("温馨提示"));
		assertNull(shadowOf(detail).getNextStartedActivity());
	}

	// rule: an empty comment is refused
	@Test
	public void anEmptyCommentIsRefused() {
		StandInRule.logIn("alice", "alice123");
		CommentActivity comment = Robolectric.buildActivity(CommentActivity.class,
				new Intent().putExtra("appid", "101")).setup().get();
		((EditText) comment.findViewById(R.id.comment_et)).setText("   ");
		comment.findViewById(R.id.comment_submit_btn).performClick();
		assertEquals("评论不能为空,请输入您的评论！", ShadowToast.getTextOfLatestToast());
	}

	// server refusal: an unknown game shows the retry text
	@Test
	public void anUnknownGameShowsNoDetail() {
		// Game 999 is unknown to the server. Its refusal shows no_data and hides the whole
		// soft_detail_view.
		SoftDetailActivity detail = Robolectric.buildActivity(SoftDetailActivity.class,
				new Intent().putExtra("appid", "999").putExtra("appname", "?")).setup().get();
		waitUntil("refused", () -> detail.findViewById(R.id.no_data).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, detail.findViewById(R.id.soft_detail_view).getVisibility());
	}

	// rules of the recharge form: game, platform, account and amount are checked in that order
	@Test
	public void rechargeRefusesAMissingGamePlatformAccountOrAmount() {
		StandInRule.logIn("alice", "alice123");
		// Started with only game_name in the intent, so no game has been chosen yet.
		RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class,
				new Intent().putExtra("game_name", "仙侠传说")).setup().get();
		View page = fragmentView(recharge, GameRechargeFragment.class);
		View next = page.findViewById(R.id.next_btn);

		next.performClick();	// the game name alone is not a chosen game
		assertEquals("请选择充值游戏", ShadowToast.getTextOfLatestToast());
		// Opening the platform drop-down before a game is chosen is also refused, with its own
		// toast.
		page.findViewById(R.id.iv_platform_drop).performClick();
		assertEquals("请选择要充值的游戏", ShadowToast.getTextOfLatestToast());
		pick(page, R.id.iv_game_drop, "仙侠传说");
		next.performClick();
		assertEquals("请选择充值平台", ShadowToast.getTextOfLatestToast());
		// Picking 九游 moves the checks on to the account fields. The amount line later shows 10 ×
		// 0.95 = 9.50.
		pick(page, R.id.iv_platform_drop, "九游");
		next.performClick();
		assertEquals("请输入充值账号", ShadowToast.getTextOfLatestToast());
		((EditText) page.findViewById(R.id.paycheck_account)).setText("xx_0001");
		next.performClick();
		assertEquals("两次输入的充值账号不一致", ShadowToast.getTextOfLatestToast());
		((EditText) page.findViewById(R.id.ensure_account)).setText("xx_0001");
		next.performClick();
		assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
		((EditText) page.findViewById(R.id.paycheck_value)).setText("10");
		assertEquals("9.50", textOf(page, R.id.paychck_money_tv));	// 九游 gives 0.95
		// Changing platform after the amount is entered recomputes the amount: 10 × 0.9 = 9.00.
		pick(page, R.id.iv_platform_drop, "官方");
		assertEquals("9.00", textOf(page, R.id.paychck_money_tv));	// recomputed with 官方's 0.9
		// next is never pressed again once the amount is filled, so no activity has been started.
		assertNull(shadowOf(recharge).getNextStartedActivity());
	}

	// ------------------------------------------------------------------ helpers

	/** Taps a home header and starts the list it asks for. */
	private static ProductListActivity openMore(Activity main, int header, int appid, String title) {
		// The header's appid is read as an int extra that defaults to 0, so a header that sends
		// none fails the equality check.
		main.findViewById(header).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(appid, intent.getIntExtra("appid", 0));
		return startList(intent, title);
	}

	/** Starts the game list the intent asks for and waits for its first page. */
	private static ProductListActivity startList(Intent intent, String title) {
		assertEquals(ProductListActivity.class.getName(), intent.getComponent().getClassName());
		// Builds the list from the given intent and checks its title before waiting for rows.
		ProductListActivity list = Robolectric.buildActivity(ProductListActivity.class, intent).setup().get();
		assertEquals(title, textOf(list, R.id.title));
		ListView lv = (ListView) list.findViewById(android.R.id.list);
		// Waits until the adapter holds more entries than its headers and footers together, so at
		// least one real row exists. For example, with one header and one footer, a count of 2 is
		// not enough but 3 is.
		waitUntil(title, () -> lv.getAdapter() != null && lv.getAdapter().getCount() > lv.getHeaderViewsCount() + lv.getFooterViewsCount());
		return list;
	}

	/** The 充值记录 page of RechargeActivity, for a user logged in. */
	private static View rechargeRecords(String user, String password) {
		// Logs in before building RechargeActivity, then turns its pager to page 1, where
		// RechargeRecordFragment sits.
		StandInRule.logIn(user, password);
		RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class,
				new Intent().putExtra("game_name", "仙侠传说")).setup().get();
		((ViewPager) recharge.findViewById(R.id.viewpager)).setCurrentItem(1);
		return fragmentView(recharge, RechargeRecordFragment.class);
	}

	/** Opens a drop-down of the recharge form and chooses the row showing name. */
	private static void pick(View page, int drop, String name) {
		PopupWindow popup = null;
		// Taps the drop arrow up to 100 times, idling between tries, until a popup is showing. The
		// first taps can come before the list it offers is ready.
		for (int i = 0; i < 100 && (popup == null || !popup.isShowing()); i++) {
			page.findViewById(drop).performClick();
			popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			if (popup == null || !popup.isShowing()) {
				StandInRule.idle(25);
			}
		}
		assertTrue("no drop-down", popup != null && popup.isShowing());
		// The popup's content view is the ListView of choices. Each row is rendered through the
		// adapter and matched by its visible texts.
		ListView rows = (ListView) popup.getContentView();
		for (int i = 0; i < rows.getAdapter().getCount(); i++) {
			if (visibleTexts(rows.getAdapter().getView(i, null, rows)).contains(name)) {
				rows.performItemClick(null, i, i);
				// Lets the selection's handler run, for example the amount recomputation, before
				// the caller reads the form.
				StandInRule.idle(50);
				return;
			}
		}
		// No row offered the name, so the test fails and says which choice was missing.
		throw new AssertionError(name + " not offered");
	}

	private static List<String> rowTexts(Activity list) {
		ListView lv = (ListView) list.findViewById(android.R.id.list);
		List<String> names = new ArrayList<String>();
		// Counts data rows only: the adapter count minus headers and footers. For example, 5
		// entries with one header and one footer give 3 names.
		for (int i = 0; i < lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount(); i++) {
			names.add(rowText(lv, i));
		}
		return names;
	}

	/** The game name a list row shows. */
	private static String rowText(ListView list, int position) {
		Adapter adapter = list.getAdapter();
		// Adapter positions include header rows, so data row 0 under one header is adapter
		// position 1.
		View row = adapter.getView(position + list.getHeaderViewsCount(), null, list);
		return ((TextView) row.findViewById(R.id.soft_name)).getText().toString();
	}

	private static void click(AbsListView list, int position) {
		// Only a ListView has header rows. Other AbsListView types, such as a grid, use the
		// position as given. The rendered view and the adapter's item id go to the click listener.
		int p = position + (list instanceof ListView ? ((ListView) list).getHeaderViewsCount() : 0);
		list.performItemClick(list.getAdapter().getView(p, null, list), p, list.getAdapter().getItemId(p));
	}

	private static int icon(Activity activity, int id) {
		// Returns the resource id the ImageView's drawable was created from, so the follow icon
		// can be compared with the pressed and unpressed selectors.
		return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
	}
}
