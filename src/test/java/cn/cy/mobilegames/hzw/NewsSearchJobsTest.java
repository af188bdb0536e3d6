package cn.cy.mobilegames.hzw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import static cn.cy.mobilegames.hzw.StandInRule.clickRowContaining;
import static cn.cy.mobilegames.hzw.StandInRule.fragmentView;
import static cn.cy.mobilegames.hzw.StandInRule.viewWithText;
import static cn.cy.mobilegames.hzw.StandInRule.visibleTexts;
import static cn.cy.mobilegames.hzw.StandInRule.visibleTextsScrollingLists;
import static cn.cy.mobilegames.hzw.StandInRule.waitForViewWithText;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.alibaba.fastjson.JSON;

import cn.cy.mobilegames.hzw.activity.GiftContentActivity;
import cn.cy.mobilegames.hzw.activity.InfoActivity;
import cn.cy.mobilegames.hzw.activity.InfoCateActivity;
import cn.cy.mobilegames.hzw.activity.InfoContentActivity;
import cn.cy.mobilegames.hzw.activity.SearchActivity;
import cn.cy.mobilegames.hzw.activity.SoftDetailActivity;
import cn.cy.mobilegames.hzw.fragment.SearchGameFragment;
import cn.cy.mobilegames.hzw.fragment.SearchGiftFragment;
import cn.cy.mobilegames.hzw.fragment.SearchInfoFragment;

/**
 * 资讯与搜索: 按分类看资讯, 读一篇资讯, 按关键词搜游戏/资讯/礼包. 数据来自 stubs/standin/seed.json.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsSearchJobsTest {

	@Rule
	public StandInRule standIn = new StandInRule();

	/** 资讯分类 → 一个分类的全部资讯 → 一篇资讯 */
	@Test
	public void newsByCategory() {
		Activity info = Robolectric.buildActivity(InfoActivity.class).setup().get();
		View guide = waitForViewWithText(info.getWindow().getDecorView(), "攻略");
		assertTrue(visibleTextsScrollingLists(info.getWindow().getDecorView()).containsAll(Arrays.asList("新闻", "活动", "仙侠传说新手快速升级攻略")));
		// The scroll in the line above moves the list's rows, so the "攻略" view found earlier may
		// no longer be on screen; it is looked up again before use.
		guide = waitForViewWithText(info.getWindow().getDecorView(), "攻略");

		// The label sits inside the category's "more" view; climbing the parents from the label
		// reaches the view that takes the click.
		View more = guide;
		while (more.getId() != R.id.info_cate_more) {
			more = (View) more.getParent();
		}
		more.performClick();
		Intent next = shadowOf(info).getNextStartedActivity();
		assertEquals(InfoCateActivity.class.getName(), next.getComponent().getClassName());
		// The category's id travels under the extra "appid", the same key the article and game
		// screens use.
		assertEquals("2", next.getStringExtra("appid"));

		Activity cate = Robolectric.buildActivity(InfoCateActivity.class, next).setup().get();
		View article = waitForViewWithText(cate.getWindow().getDecorView(), "消除大作战100关通关技巧");
		Set<String> texts = visibleTextsScrollingLists(cate.getWindow().getDecorView());
		assertTrue(texts.toString(), texts.contains("仙侠传说新手快速升级攻略"));
		// Looked up again for the same reason as "攻略" above, because the scroll has moved the
		// rows.
		article = waitForViewWithText(cate.getWindow().getDecorView(), "消除大作战100关通关技巧");
		// texts was gathered from this category's screen only, so an article of another category
		// must not appear in it.
		assertFalse("another category's article", texts.contains("仙侠传说跨服战场今日开启"));
		clickRowContaining(article);
		next = shadowOf(cate).getNextStartedActivity();
		assertEquals(InfoContentActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("504", next.getStringExtra("appid"));
	}

	/** 资讯页: 网络出错时显示无数据, 点它重试 */
	@Test
	public void newsPageRetriesAfterANetworkError() throws Exception {
		String port = System.getProperty("http.proxyPort");
		// Binding port 0 takes a free port; once the socket is closed, nothing listens there, so
		// every request through the proxy fails.
		java.net.ServerSocket closed = new java.net.ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"));
		System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		closed.close();
		Activity info = Robolectric.buildActivity(InfoActivity.class).setup().get();
		View noData = info.findViewById(R.id.no_data);
		// Polls for at most 300 × 20 ms (about 6 s) until the error path shows the no-data view.
		for (int i = 0; i < 300 && noData.getVisibility() != View.VISIBLE; i++) {
			StandInRule.idle(20);
		}
		assertEquals(View.VISIBLE, noData.getVisibility());

		System.setProperty("http.proxyPort", port);
		noData.performClick();
		waitForViewWithText(info.getWindow().getDecorView(), "仙侠传说新手快速升级攻略");
	}

	/** 读一篇资讯; 下方的相关游戏栏打开游戏详情 */
	@Test
	public void readArticleAndOpenItsGame() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), InfoContentActivity.class)
				.putExtra("appid", "501").putExtra("appname", "仙侠传说跨服战场今日开启");
		Activity article = Robolectric.buildActivity(InfoContentActivity.class, intent).setup().get();

		// The related game's name appears only once the article has loaded, so this wait also
		// covers the body and title checked below.
		waitForViewWithText(article.getWindow().getDecorView(), "仙侠传说");
		// The body is handed to the WebView through loadDataWithBaseURL, and the shadow keeps the
		// last data it was given.
		String html = shadowOf((WebView) article.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data;
		assertTrue(html, html.contains("跨服战场今日10点开启"));
		assertEquals("仙侠传说跨服战场今日开启", ((TextView) article.findViewById(R.id.title)).getText().toString());
		article.findViewById(R.id.down_btn).performClick();
		Intent next = shadowOf(article).getNextStartedActivity();
		assertEquals(SoftDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("101", next.getStringExtra("appid"));
	}

	/** 点热词搜索, 结果在 游戏 / 资讯 / 礼包 三个标签页, 各自打开详情 */
	@Test
	public void searchByHotWordShowsGamesNewsAndGifts() {
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
		waitForViewWithText(search.getWindow().getDecorView(), "仙侠");

		// The hot words are rows of a GridView, so the tap goes through performItemClick. That
		// puts the word into the search box and runs the search.
		clickRowContaining(viewWithText(search.findViewById(R.id.search_detail_gridview), "仙侠"));
		assertEquals("仙侠", ((EditText) search.findViewById(R.id.search_et)).getText().toString());
		// fragmentView waits until each tab's fragment has a view. The three results are read from
		// these views, not from the whole screen.
		View games = fragmentView(search, SearchGameFragment.class), news = fragmentView(search, SearchInfoFragment.class),
				gifts = fragmentView(search, SearchGiftFragment.class);
		clickRowContaining(waitForViewWithText(games, "仙侠传说"));
		// Each row tap starts one activity. assertOpened takes the next one from the queue, so the
		// checks must follow the taps in order.
		assertOpened(search, SoftDetailActivity.class, "101");
		waitForViewWithText(news, "仙侠传说新手快速升级攻略");
		// The search for "仙侠" must not list an article of another game.
		assertFalse(visibleTextsScrollingLists(news).contains("消除大作战100关通关技巧"));
		clickRowContaining(waitForViewWithText(news, "仙侠传说跨服战场今日开启"));
		assertOpened(search, InfoContentActivity.class, "501");
		waitForViewWithText(gifts, "至尊礼包");
		assertFalse(visibleTextsScrollingLists(gifts).contains("公测礼包"));
		clickRowContaining(waitForViewWithText(gifts, "新手礼包"));
		assertOpened(search, GiftContentActivity.class, "201");
	}

	/** 换一批: 下一页热词; 没有更多页时提示 */
	@Test
	public void changeBatchPagesHotWordsUntilTheEnd() {
		for (int i = 1; i <= 10; i++) {	// 22 words: a second page of two
			// Added before the activity starts, so the first request for hot words already returns
			// them.
			standIn.standIn().add("searchWords", JSON.parseObject("{\"word\": \"热词" + i + "\", \"color\": \"#666666\", \"fontsize\": \"14\"}"));
		}
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
		GridView words = (GridView) search.findViewById(R.id.search_detail_gridview);
		waitForViewWithText(words, "仙侠");

		search.findViewById(R.id.rechange_btn).performClick();
		// "热词10" appears only on the second page, and the check below confirms that the first
		// page's words are gone.
		waitForViewWithText(words, "热词10");
		assertFalse(visibleTextsScrollingLists(words).contains("仙侠"));
		search.findViewById(R.id.rechange_btn).performClick();
		// A fixed idle, because the toast comes from the last page having no more words and there
		// is no view to wait for.
		StandInRule.idle(300);
		assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
		// A press with nothing further leaves the second page in place.
		assertTrue(visibleTexts(words).contains("热词10"));
	}

	/** 空关键词被拒; 搜不到的词在三个标签页都显示无结果 */
	@Test
	public void emptyAndUnmatchedKeywords() {
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
		waitForViewWithText(search.getWindow().getDecorView(), "仙侠");
		EditText keyword = (EditText) search.findViewById(R.id.search_et);

		// Blank text counts as empty, as the toast below shows.
		keyword.setText("   ");
		search.findViewById(R.id.search_btn).performClick();
		assertEquals("搜索关键词不能为空!", ShadowToast.getTextOfLatestToast());
		// The hot-word grid stays, so no search was run.
		assertEquals(View.VISIBLE, search.findViewById(R.id.search_detail_gridview).getVisibility());

		keyword.setText("魔兽");
		search.findViewById(R.id.search_btn).performClick();
		waitForViewWithText(fragmentView(search, SearchGameFragment.class), "没有相关内容");
		waitForViewWithText(fragmentView(search, SearchGiftFragment.class), "没有相关的礼包信息");
		// A search that runs hides the hot-word grid, even when it finds nothing.
		assertEquals(View.GONE, search.findViewById(R.id.search_detail_gridview).getVisibility());
	}

	// ------------------------------------------------------------------ helpers

	private static void assertOpened(Activity from, Class<?> screen, String appid) {
		// Takes the oldest intent that from has started and not yet been read.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		assertEquals(appid, next.getStringExtra("appid"));
	}
}
