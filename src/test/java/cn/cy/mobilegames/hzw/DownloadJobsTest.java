package cn.cy.mobilegames.hzw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import cn.cy.mobilegames.hzw.activity.MainTabActivity;
import cn.cy.mobilegames.hzw.activity.SoftDetailActivity;
import cn.cy.mobilegames.hzw.download.DownloadManager;
import cn.cy.mobilegames.hzw.download.ui.DownloadListActivity;

/**
 * Downloads (B8, B9, A4): a game from its detail screen, the download list, the client update; against the
 * stand-in, which serves the files at about 256 KB/s (so a pause lands mid-way) and answers Range.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadJobsTest {

	@Rule
	public StandInRule standIn = new StandInRule();

	/** B8: download, pause (the file stops growing), resume, complete (whole file), install intent. */
	@Test
	public void gameDownloadsFromDetailPausesResumesCompletesAndInstalls() throws Exception {
		JSONObject game = game("101");
		SoftDetailActivity detail = openDetail(game);
		final TextView button = (TextView) detail.findViewById(R.id.down_bottom_btn);
		assertEquals(text(R.string.download_down), button.getText().toString());

		button.performClick();
		assertEquals(text(R.string.download_start), ShadowToast.getTextOfLatestToast());
		final File file = file("101");
		waitFor("download under way", new Callable<Boolean>() {
			public Boolean call() {
				return file.length() > 0;
			}
		});

		button.performClick();
		waitForText(button, text(R.string.download_continue));
		StandInRule.idle(300);
		long paused = file.length();
		StandInRule.idle(300);
		assertEquals("the file grows while paused", paused, file.length());
		assertTrue("paused at " + paused, paused > 0 && paused < game.getLongValue("bytes"));

		button.performClick();
		waitForText(button, text(R.string.install));
		assertEquals(game.getLongValue("bytes"), file.length());
		Intent install = nextStarted(Intent.ACTION_VIEW);
		assertEquals(Uri.fromFile(file), install.getData());
		assertEquals("application/vnd.android.package-archive", install.getType());
	}

	/** B9: the task shows in 我的下载; its button pauses and resumes it; ticked and deleted, it goes with its file. */
	@Test
	public void downloadListShowsPausesResumesAndDeletesTask() throws Exception {
		JSONObject game = game("101");
		openDetail(game).findViewById(R.id.down_bottom_btn).performClick();
		final File file = file("101");

		DownloadListActivity list = Robolectric.buildActivity(DownloadListActivity.class,
				new Intent(app(), DownloadListActivity.class)).setup().get();
		final ListView lv = (ListView) list.findViewById(R.id.download_lv);
		waitForText(lv, Constants.PAUSE_CN);
		assertEquals(game.getString("name"), ((TextView) row(lv).findViewById(R.id.download_title)).getText().toString());

		row(lv).findViewById(R.id.download_action).performClick();
		waitForText(lv, text(R.string.download_continue));
		StandInRule.idle(300);
		final long paused = file.length();
		assertTrue("paused at " + paused, paused < game.getLongValue("bytes"));

		row(lv).findViewById(R.id.download_action).performClick();
		waitFor("download resumed", new Callable<Boolean>() {
			public Boolean call() {
				return file.length() > paused;
			}
		});

		((CheckBox) row(lv).findViewById(R.id.download_select)).setChecked(true);
		TextView delete = (TextView) list.findViewById(R.id.select_all);
		assertEquals(View.VISIBLE, delete.getVisibility());
		delete.performClick();
		Dialog dialog = dialogWith(Constants.CANCEL_TASK);
		click(dialog.getWindow().getDecorView(), "确定");
		StandInRule.idle(500);
		assertFalse("file kept", file.exists());
		assertEquals(0, count());
		assertEquals(View.VISIBLE, list.findViewById(R.id.download_empty).getVisibility());
	}

	/** A4: an offered update shows 升级提示; OK downloads the client apk, opens 我的下载, then installs it. */
	@Test
	public void offeredUpdateDownloadsClientOpensDownloadListAndInstalls() throws Exception {
		standIn.standIn().release("1.1.0", 2, "修复已知问题");
		Robolectric.buildActivity(MainTabActivity.class, new Intent(app(), MainTabActivity.class)).setup();
		Dialog dialog = dialogWith("升级提示");
		assertTrue(texts(dialog.getWindow().getDecorView()).contains("1.1.0"));
		assertTrue(texts(dialog.getWindow().getDecorView()).contains("修复已知问题"));

		click(dialog.getWindow().getDecorView(), "确定");
		assertEquals(DownloadListActivity.class.getName(), nextStarted(null).getComponent().getClassName());
		Intent install = nextStarted(Intent.ACTION_VIEW);
		File file = new File(DownloadManager.getInstance(app()).queryLocalUri(Session.get(app()).getUpdateId()));
		assertTrue(file.getPath(), file.getPath().endsWith("互助玩/互助玩.apk"));
		assertEquals(Uri.fromFile(file), install.getData());
		assertEquals(StandInRule.seed().getJSONObject("update").getLongValue("bytes"), file.length());
	}

	/** A4, manual: 检测更新 in the side menu with no newer version toasts 已是最新版本 and offers nothing. */
	@Test
	public void manualCheckWithoutNewerVersionSaysLatest() throws Exception {
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class,
				new Intent(app(), MainTabActivity.class)).setup().get();
		StandInRule.idle(1000);
		ShadowToast.reset();
		main.findViewById(R.id.user_check_client_update).performClick();
		waitFor("toast", new Callable<Boolean>() {
			public Boolean call() {
				return text(R.string.lastet_version).equals(ShadowToast.getTextOfLatestToast());
			}
		});
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			assertFalse(texts(d.getWindow().getDecorView()).contains("升级提示"));
		}
	}

	/** A game whose file is taken down: the download button says the address is invalid and queues nothing. */
	@Test
	public void emptyDownloadAddressIsRefused() throws Exception {
		standIn.standIn().takeDown("103");
		SoftDetailActivity detail = openDetail(game("103"));
		detail.findViewById(R.id.down_bottom_btn).performClick();
		assertEquals("下载地址无效,请检查.", ShadowToast.getTextOfLatestToast());
		assertEquals(0, count());
	}

	// ------------------------------------------------------------------ helpers

	private static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	private static String text(int res) {
		return app().getString(res);
	}

	private static JSONObject game(String id) throws Exception {
		JSONArray games = StandInRule.seed().getJSONArray("games");
		for (int i = 0; i < games.size(); i++) {
			if (id.equals(games.getJSONObject(i).getString("id"))) {
				return games.getJSONObject(i);
			}
		}
		throw new AssertionError("no game " + id);
	}

	/** Opens the detail screen as a game row does (appid, appname) and waits for the detail to load. */
	private static SoftDetailActivity openDetail(final JSONObject game) throws Exception {
		Intent intent = new Intent(app(), SoftDetailActivity.class).putExtra("appid", game.getString("id"))
				.putExtra("appname", game.getString("name"));
		final SoftDetailActivity detail = Robolectric.buildActivity(SoftDetailActivity.class, intent).setup().get();
		waitForText(detail.findViewById(R.id.soft_name), game.getString("name"));
		return detail;
	}

	private static File file(String appid) {
		String path = DownloadManager.getInstance(app()).queryLocalUriByAppid(appid);
		assertNotNull("no download task for " + appid, path);
		return new File(path);
	}

	private static int count() {
		Cursor c = DownloadManager.getInstance(app()).query(new DownloadManager.Query());
		int n = c.getCount();
		c.close();
		return n;
	}

	private static View row(ListView lv) {
		assertEquals(1, lv.getChildCount());
		return lv.getChildAt(0);
	}

	private static void waitFor(String what, Callable<Boolean> check) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (!check.call()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
			StandInRule.idle(20);
		}
	}

	private static void waitForText(final View root, final String text) throws Exception {
		waitFor("\"" + text + "\" (showing " + texts(root) + ")", new Callable<Boolean>() {
			public Boolean call() {
				return texts(root).contains(text);
			}
		});
	}

	/** The next started activity with that action (null: with a component), skipping others. */
	private static Intent nextStarted(final String action) throws Exception {
		final Intent[] found = new Intent[1];
		waitFor("an activity " + action, new Callable<Boolean>() {
			public Boolean call() {
				for (Intent i; found[0] == null && (i = shadowOf(app()).getNextStartedActivity()) != null;) {
					if (action == null ? i.getComponent() != null : action.equals(i.getAction())) {
						found[0] = i;
					}
				}
				return found[0] != null;
			}
		});
		return found[0];
	}

	private static Dialog dialogWith(final String text) throws Exception {
		final Dialog[] found = new Dialog[1];
		waitFor("a dialog with " + text, new Callable<Boolean>() {
			public Boolean call() {
				for (Dialog d : ShadowDialog.getShownDialogs()) {
					if (d.isShowing() && texts(d.getWindow().getDecorView()).contains(text)) {
						found[0] = d;
					}
				}
				return found[0] != null;
			}
		});
		return found[0];
	}

	private static void click(View root, String text) {
		View v = find(root, text);
		assertNotNull("no " + text, v);
		v.performClick();
	}

	private static View find(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = find(((ViewGroup) v).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** All texts under root, joined ("" when nothing). */
	private static String texts(View v) {
		StringBuilder sb = new StringBuilder();
		if (v instanceof TextView) {
			sb.append(((TextView) v).getText()).append('|');
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				sb.append(texts(((ViewGroup) v).getChildAt(i)));
			}
		}
		return sb.toString();
	}
}
