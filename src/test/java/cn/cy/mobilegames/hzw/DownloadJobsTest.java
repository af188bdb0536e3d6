/*
 * Follows downloads from the game detail screen, the download list and the client update through
 * to the file on disk and the install intent. Games are picked by id from StandInRule's seed.
 * DownloadManager's own records give the file path (queryLocalUriByAppid, queryLocalUri) and the
 * task count, so asserts check the real file and not only what screens show. Every wait goes
 * through waitUntil, on the file size, on text shown under a view, on a started intent or on a
 * showing dialog, because downloads progress in the background.
 */
package cn.cy.mobilegames.hzw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import static cn.cy.mobilegames.hzw.StandInRule.application;
import static cn.cy.mobilegames.hzw.StandInRule.clickDialogButton;
import static cn.cy.mobilegames.hzw.StandInRule.openGameDetail;
import static cn.cy.mobilegames.hzw.StandInRule.shownText;
import static cn.cy.mobilegames.hzw.StandInRule.waitForToast;
import static cn.cy.mobilegames.hzw.StandInRule.waitUntil;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import cn.cy.mobilegames.hzw.activity.MainTabActivity;
import cn.cy.mobilegames.hzw.activity.SoftDetailActivity;
import cn.cy.mobilegames.hzw.download.DownloadManager;
import cn.cy.mobilegames.hzw.download.ui.DownloadListActivity;

/**
 * Downloads: a game from its detail screen, the download list, the client update; against the
 * stand-in, which serves the files at about 256 KB/s (so a pause lands mid-way) and answers Range.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadJobsTest {

	@Rule
	public StandInRule standIn = new StandInRule();

	/** Download, pause (the file stops growing), resume, complete (whole file), install intent. */
	@Test
	public void gameDownloadsFromDetailPausesResumesCompletesAndInstalls() throws Exception {
		JSONObject game = game("101");
		SoftDetailActivity detail = openGameDetail(game.getString("id"), game.getString("name"));
		final TextView button = (TextView) detail.findViewById(R.id.down_bottom_btn);
		// The button's label tells the task's state: download_down, then download_continue when
		// paused, then install when done.
		assertEquals(text(R.string.download_down), button.getText().toString());

		button.performClick();
		assertEquals(text(R.string.download_start), ShadowToast.getTextOfLatestToast());
		final File file = file("101");
		// The file length is read from disk, so the download has really begun writing.
		waitUntil("download under way", () -> file.length() > 0);

		// The second tap pauses the download.
		button.performClick();
		waitUntilShown(button, text(R.string.download_continue));
		// The first idle lets the pause settle; the length is then recorded and must not change
		// over the second idle.
		StandInRule.idle(300);
		long paused = file.length();
		StandInRule.idle(300);
		assertEquals("the file grows while paused", paused, file.length());
		// Both bounds matter: 0 would mean the pause came before any byte arrived, and the full
		// size would mean the file finished first.
		assertTrue("paused at " + paused, paused > 0 && paused < game.getLongValue("bytes"));

		// The third tap resumes; the label turning to install marks completion, and the file must
		// then hold exactly the seed's byte count.
		button.performClick();
		waitUntilShown(button, text(R.string.install));
		assertEquals(game.getLongValue("bytes"), file.length());
		// Skips other started intents until the ACTION_VIEW one that installs the apk.
		Intent install = nextStarted(Intent.ACTION_VIEW);
		assertEquals(Uri.fromFile(file), install.getData());
		assertEquals("application/vnd.android.package-archive", install.getType());
	}

	/** The task shows in 我的下载; its button pauses and resumes it; ticked and deleted, it goes with its file. */
	@Test
	public void downloadListShowsPausesResumesAndDeletesTask() throws Exception {
		JSONObject game = game("101");
		// Tapping download on the detail screen creates the task the list then shows.
		openGameDetail(game.getString("id"), game.getString("name")).findViewById(R.id.down_bottom_btn).performClick();
		final File file = file("101");

		DownloadListActivity list = Robolectric.buildActivity(DownloadListActivity.class,
				new Intent(application(), DownloadListActivity.class)).setup().get();
		final ListView lv = (ListView) list.findViewById(R.id.download_lv);
		// Waiting for PAUSE_CN to show means the row has appeared with its running task.
		waitUntilShown(lv, Constants.PAUSE_CN);
		assertEquals(game.getString("name"), ((TextView) row(lv).findViewById(R.id.download_title)).getText().toString());

		row(lv).findViewById(R.id.download_action).performClick();
		waitUntilShown(lv, text(R.string.download_continue));
		StandInRule.idle(300);
		final long paused = file.length();
		assertTrue("paused at " + paused, paused < game.getLongValue("bytes"));

		row(lv).findViewById(R.id.download_action).performClick();
		// Resumed means the file grows past its paused length.
		waitUntil("download resumed", () -> file.length() > paused);

		((CheckBox) row(lv).findViewById(R.id.download_select)).setChecked(true);
		TextView delete = (TextView) list.findViewById(R.id.select_all);
		assertEquals(View.VISIBLE, delete.getVisibility());
		delete.performClick();
		// Deleting asks for confirmation first, in a dialog that shows CANCEL_TASK.
		Dialog dialog = dialogWith(Constants.CANCEL_TASK);
		clickDialogButton(dialog, "确定");
		StandInRule.idle(500);
		assertFalse("file kept", file.exists());
		// A count of 0 means DownloadManager has no tasks left, not just that the row is hidden.
		assertEquals(0, count());
		assertEquals(View.VISIBLE, list.findViewById(R.id.download_empty).getVisibility());
	}

	/** An offered update shows 升级提示; OK downloads the client apk, opens 我的下载, then installs it. */
	@Test
	public void offeredUpdateDownloadsClientOpensDownloadListAndInstalls() throws Exception {
		// Publishes a newer client version with its notes, so the check MainTabActivity runs on
		// start offers it.
		standIn.standIn().release("1.1.0", 2, "修复已知问题");
		Robolectric.buildActivity(MainTabActivity.class, new Intent(application(), MainTabActivity.class)).setup();
		Dialog dialog = dialogWith("升级提示");
		assertTrue(shownText(dialog.getWindow().getDecorView()).contains("1.1.0"));
		assertTrue(shownText(dialog.getWindow().getDecorView()).contains("修复已知问题"));

		clickDialogButton(dialog, "确定");
		// The first started intent with a component is the download list; the install intent
		// follows once the apk is complete.
		assertEquals(DownloadListActivity.class.getName(), nextStarted(null).getComponent().getClassName());
		Intent install = nextStarted(Intent.ACTION_VIEW);
		// The apk's path comes from the download task whose id the Session keeps as its update id.
		File file = new File(DownloadManager.getInstance(application()).queryLocalUri(Session.get(application()).getUpdateId()));
		assertTrue(file.getPath(), file.getPath().endsWith("互助玩/互助玩.apk"));
		assertEquals(Uri.fromFile(file), install.getData());
		assertEquals(StandInRule.seed().getJSONObject("update").getLongValue("bytes"), file.length());
	}

	/** Manual check: 检测更新 in the side menu with no newer version toasts 已是最新版本 and offers nothing. */
	@Test
	public void manualCheckWithoutNewerVersionSaysLatest() throws Exception {
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class,
				new Intent(application(), MainTabActivity.class)).setup().get();
		// Lets startup work finish, then clears toasts so only the manual check's toast can
		// satisfy the wait.
		StandInRule.idle(1000);
		ShadowToast.reset();
		main.findViewById(R.id.user_check_client_update).performClick();
		waitForToast(text(R.string.lastet_version));
		// No dialog shown during the test may be the update offer.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			assertFalse(shownText(d.getWindow().getDecorView()).contains("升级提示"));
		}
	}

	/** A game whose file is taken down: the download button says the address is invalid and queues nothing. */
	@Test
	public void emptyDownloadAddressIsRefused() throws Exception {
		// takes game 103's file down, so its download address is empty.
		standIn.standIn().takeDown("103");
		SoftDetailActivity detail = openGameDetail("103", game("103").getString("name"));
		detail.findViewById(R.id.down_bottom_btn).performClick();
		assertEquals("下载地址无效,请检查.", ShadowToast.getTextOfLatestToast());
		// A count of 0 shows the refusal queued no task.
		assertEquals(0, count());
	}

	// ------------------------------------------------------------------ helpers

	private static String text(int res) {
		return application().getString(res);
	}

	private static JSONObject game(String id) throws Exception {
		// Linear search by id; an AssertionError names the missing id.
		JSONArray games = StandInRule.seed().getJSONArray("games");
		for (int i = 0; i < games.size(); i++) {
			if (id.equals(games.getJSONObject(i).getString("id"))) {
				return games.getJSONObject(i);
			}
		}
		throw new AssertionError("no game " + id);
	}

	private static File file(String appid) {
		// Asserts a task exists, so a missing download fails here with the appid named, not later
		// with a null path.
		String path = DownloadManager.getInstance(application()).queryLocalUriByAppid(appid);
		assertNotNull("no download task for " + appid, path);
		return new File(path);
	}

	private static int count() {
		// An empty Query matches every task; the cursor is closed before returning.
		Cursor c = DownloadManager.getInstance(application()).query(new DownloadManager.Query());
		int n = c.getCount();
		c.close();
		return n;
	}

	private static View row(ListView lv) {
		// Expects exactly one visible row, since each test queues a single game.
		assertEquals(1, lv.getChildCount());
		return lv.getChildAt(0);
	}

	/** Waits until the texts shown under root hold text (as a part of one of them). */
	private static void waitUntilShown(View root, String text) {
		// The failure message includes the text that was showing, to make a timeout readable.
		waitUntil("\"" + text + "\" (showing " + shownText(root) + ")", () -> shownText(root).contains(text));
	}

	/** The next started activity with that action (null: with a component), skipping others. */
	private static Intent nextStarted(String action) {
		// A one-element array lets the lambda store what it finds, since locals used in a lambda
		// must be effectively final.
		Intent[] found = new Intent[1];
		waitUntil("an activity " + action, () -> {
			// Drains started intents and drops those that don't match until one does; a null
			// action matches any intent with a component.
			for (Intent i; found[0] == null && (i = shadowOf(application()).getNextStartedActivity()) != null;) {
				if (action == null ? i.getComponent() != null : action.equals(i.getAction())) {
					found[0] = i;
				}
			}
			return found[0] != null;
		});
		return found[0];
	}

	private static Dialog dialogWith(String text) {
		Dialog[] found = new Dialog[1];
		waitUntil("a dialog with " + text, () -> {
			// Keeps the last showing dialog whose text contains the wanted text.
			for (Dialog d : ShadowDialog.getShownDialogs()) {
				if (d.isShowing() && shownText(d.getWindow().getDecorView()).contains(text)) {
					found[0] = d;
				}
			}
			return found[0] != null;
		});
		return found[0];
	}
}
