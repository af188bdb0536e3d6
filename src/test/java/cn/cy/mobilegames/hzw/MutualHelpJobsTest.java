/*
 * Drives the mutual-help screens and the help centre under Robolectric, with StandInRule supplying
 * logins, server data and the idle and wait helpers. Each test opens a screen the way the app
 * does: a tab, a row click, or the Intent the previous screen started, read with
 * nextStartedActivity or waitForStarted. It then acts on the views and checks both the UI and the
 * rule's user and table data. Picture picking is simulated by answering the ACTION_PICK and crop
 * requests with receiveResult, and by serving test PNGs from MediaStoreProvider, which reads the
 * same PICTURES list that media() fills. Bimp's selection and PICTURES are static and outlive a
 * test, so clearPicked resets them after each one.
 */
package cn.cy.mobilegames.hzw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import static cn.cy.mobilegames.hzw.StandInRule.nextStartedActivity;
import static cn.cy.mobilegames.hzw.StandInRule.startActivity;
import static cn.cy.mobilegames.hzw.StandInRule.textOf;
import static cn.cy.mobilegames.hzw.StandInRule.type;
import static cn.cy.mobilegames.hzw.StandInRule.visibleTexts;
import static cn.cy.mobilegames.hzw.StandInRule.waitForStarted;
import static cn.cy.mobilegames.hzw.StandInRule.waitForText;
import static cn.cy.mobilegames.hzw.StandInRule.waitForToast;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import cn.cy.mobilegames.hzw.activity.AppScreenShotActivity;
import cn.cy.mobilegames.hzw.activity.ApplyContentActivity;
import cn.cy.mobilegames.hzw.activity.ApplyHelpCountActivity;
import cn.cy.mobilegames.hzw.activity.ApplyRuleActivity;
import cn.cy.mobilegames.hzw.activity.CommonProblemActivity;
import cn.cy.mobilegames.hzw.activity.FeedbackActivity;
import cn.cy.mobilegames.hzw.activity.HelpCenterActivity;
import cn.cy.mobilegames.hzw.activity.HelpDetailActivity;
import cn.cy.mobilegames.hzw.activity.LoginActivity;
import cn.cy.mobilegames.hzw.activity.MainTabActivity;
import cn.cy.mobilegames.hzw.activity.MyHelpActivity;
import cn.cy.mobilegames.hzw.activity.RealNameActivity;
import cn.cy.mobilegames.hzw.activity.RealNameActivityNew;
import cn.cy.mobilegames.hzw.fragment.HelpListBaseFragment;
import cn.cy.mobilegames.hzw.fragment.HelpMoneyFragment;
import cn.cy.mobilegames.hzw.fragment.HotFragment;
import cn.cy.mobilegames.hzw.fragment.MutualHelpFragment;
import cn.cy.mobilegames.hzw.fragment.MyApplyHelpBaseFragment;
import cn.cy.mobilegames.hzw.fragment.TimeFragment;
import cn.cy.mobilegames.hzw.photopick.activity.AlbumActivity;
import cn.cy.mobilegames.hzw.photopick.helper.Bimp;

/** Mutual help (browse, detail, support, apply, add to one's own, real-name checks, my help,
 * apply chances) and the help centre with feedback. */
@RunWith(RobolectricTestRunner.class)
public class MutualHelpJobsTest {

	/**
	 * Gives each test its logins and server data; standIn.standIn() exposes that data to the
	 * assertions.
	 */
	@Rule
	public StandInRule standIn = new StandInRule();

	@After
	public void clearPicked() {
		// 选中的图片是进程内的静态数据 (申请页与相册共用), 测试之间清掉
		Bimp.tempSelectBitmap.clear();
		// Bimp.max is reset along with the selection, so every test starts from the same static
		// state.
		Bimp.max = 0;
		// Emptying PICTURES also makes the next media() call register MediaStoreProvider again,
		// because it registers only when the list is empty.
		PICTURES.clear();
	}

	/** The 互助 tab lists the requests by time, heat and amount; a row opens its detail. */
	@Test
	public void browseHelpRequestsByTimeHeatAndAmount() {
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		// Index 1 is the mutual-help tab, and its fragment is looked up under the tag
		// Constants.tabNames[1].
		main.setCurrentTab(1);
		StandInRule.idle(100);
		MutualHelpFragment help = (MutualHelpFragment) main.getSupportFragmentManager().findFragmentByTag(Constants.tabNames[1]);
		// The child fragments are expected in pager order (time, heat, amount), matching the rows
		// of orders below.
		List<Fragment> pages = help.getChildFragmentManager().getFragments();
		assertEquals(TimeFragment.class, pages.get(0).getClass());
		assertEquals(HotFragment.class, pages.get(1).getClass());
		assertEquals(HelpMoneyFragment.class, pages.get(2).getClass());
		// Each row of orders is the full title list expected for the tab with the same index.
		// titles() reads through the adapter, so rows below the visible area count too.
		String[][] orders = { { "手机摔坏想换一部", "家人住院需要帮助", "学费缺口", "宠物看病" }, // 时间
				{ "宠物看病", "学费缺口", "家人住院需要帮助", "手机摔坏想换一部" }, // 热度 (支持人数)
				{ "学费缺口", "家人住院需要帮助", "宠物看病", "手机摔坏想换一部" } }; // 助额
		for (int tab = 0; tab < 3; tab++) {
			help.setCurrentTab(tab);
			ListView list = (ListView) pages.get(tab).getView().findViewById(R.id.listview);
			assertEquals(java.util.Arrays.asList(orders[tab]), titles(list));
		}
		ListView byTime = (ListView) pages.get(0).getView().findViewById(R.id.listview);
		// Guards against a list whose adapter has items but which has not been laid out; a
		// zero-height first child would mean nothing is really on screen.
		assertTrue("no row on screen", byTime.getChildCount() > 0 && byTime.getChildAt(0).getHeight() > 0);
		// Row 1 of the time tab is the second-newest request. The click passes position and id 1,
		// and the started Intent must carry that row's request id, 301.
		View row = byTime.getAdapter().getView(1, null, byTime);
		assertTrue(visibleTexts(row).contains("申请人:李晓梅"));
		byTime.performItemClick(row, 1, 1);
		Intent detail = nextStartedActivity(main);
		assertEquals(HelpDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("301", detail.getStringExtra("id"));
	}

	/** A request's detail shows its applicant, amounts and status; its picture opens the screenshot viewer. */
	@Test
	public void viewHelpRequestDetail() {
		// Status 0 opens the detail as a plain viewer. detail() waits until the help number is
		// filled, so the fields read below have loaded.
		HelpDetailActivity detail = detail("301", 0);
		assertEquals("申请人:李晓梅", textOf(detail, R.id.tv_applicant));
		assertEquals("账号:alice", textOf(detail, R.id.tv_help_account));
		assertEquals("8人支持", textOf(detail, R.id.tv_supported));
		assertEquals("1200助点", textOf(detail, R.id.tv_help_point));
		assertEquals("还需: 3800 助点达成筹集", textOf(detail, R.id.tv_need_point));
		assertEquals("HZ20250105001", textOf(detail, R.id.tv_help_num));
		assertEquals("支持", textOf(detail, R.id.tv_support));

		// The picture sits inside horizontal_layout. Clicking it starts the screenshot viewer,
		// whose index text 1/1 shows the request has one picture.
		detail.findViewById(R.id.horizontal_layout).findViewById(R.id.screen_img).performClick();
		AppScreenShotActivity shots = startActivity(AppScreenShotActivity.class, nextStartedActivity(detail));
		assertEquals("1/1", textOf(shots, R.id.screenshot_index));
	}

	/** Support a request with 助点 from its detail; the points move from the supporter to the applicant. */
	@Test
	public void supportHelpRequestWithPoints() {
		// Support needs a login; without one, the support button opens LoginActivity instead, as
		// the rules test below shows.
		StandInRule.logIn("alice", "alice123");
		HelpDetailActivity detail = detail("303", 0);
		detail.findViewById(R.id.tv_support).performClick();
		// The support button opens the point-entry dialog, whose tip shows the points still
		// needed, 1000 for request 303.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("还需要助点: 1000", ((TextView) dialog.findViewById(R.id.tv_input_point_tips)).getText().toString());
		((EditText) dialog.findViewById(R.id.et_input_point)).setText("100");
		dialog.findViewById(R.id.btn_input_point_ok).performClick();
		waitForToast("支持成功");
		// The supporter count changes only after the server answers, so the test waits for it
		// before checking the dialog and the totals: 1000 needed minus 100 given leaves 900.
		waitForText(detail, R.id.tv_supported, "1人支持");
		assertFalse(dialog.isShowing());
		assertEquals("100助点", textOf(detail, R.id.tv_help_point));
		assertEquals("还需: 900 助点达成筹集", textOf(detail, R.id.tv_need_point));
		// Both sides of the transfer are checked in the server data: the supporter's count_credit
		// and the applicant's helpamount.
		assertEquals("200", standIn.standIn().user("alice").getString("count_credit"));
		assertEquals("2100", standIn.standIn().user("carol").getString("helpamount"));
	}

	/** Read the rules, pass the pre-check, fill the form with a title picture and a related picture, submit. */
	@Test
	public void applyForHelp() throws Exception {
		Robolectric.buildActivity(MainTabActivity.class).setup(); // 取应用内文字 (互助规则)
		// Gives the main tab time to fetch the in-app texts that the rule screen reads for its
		// condition and limit lines.
		StandInRule.idle(300);
		StandInRule.logIn("alice", "alice123");
		ApplyRuleActivity rule = Robolectric.buildActivity(ApplyRuleActivity.class).setup().get();
		assertEquals("实名认证用户可申请互助", textOf(rule, R.id.tv_applaction_condition_short));
		assertEquals("每年最多申请2次互助", textOf(rule, R.id.tv_limit_content_short));
		rule.findViewById(R.id.btn_apply_help).performClick();
		// The pre-check answers asynchronously, so the started Intent is waited for and then used
		// to build the form.
		Intent form = waitForStarted(null);

		// The form is kept as a controller because pickRelatedPicture has to pause and resume it
		// around the album screen.
		ActivityController<ApplyContentActivity> controller = Robolectric.buildActivity(ApplyContentActivity.class, form).setup();
		ApplyContentActivity apply = controller.get();
		assertEquals("2 次申助机会", textOf(apply, R.id.tv_help_count));
		type(apply, R.id.edt_title, "房屋漏雨");
		type(apply, R.id.edt_desc, "屋顶漏雨需要修缮。");
		type(apply, R.id.edt_contact, "13800000001");
		// 20 typed into the pay field shows as 2000.0 points on the next line, so the form counts
		// 100 points for each unit entered.
		type(apply, R.id.edt_pay, "20");
		assertEquals("2000.0助点", textOf(apply, R.id.tv_get_most_point));
		// The title picture goes first, then a related picture; submit refuses the form if either
		// is missing.
		pickTitlePicture(apply);
		pickRelatedPicture(controller);

		apply.findViewById(R.id.tv_submit).performClick();
		// Submission is asynchronous. Up to 300 rounds of idle(20) are given for the form to
		// finish itself, and the assertion after the loop fails if it never does.
		for (int i = 0; i < 300 && !apply.isFinishing(); i++) {
			StandInRule.idle(20);
		}
		assertTrue(apply.isFinishing());
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		// One successful application lowers the session's chance count from the 2 shown on the
		// form to 1.
		assertEquals("1", Session.get(RuntimeEnvironment.getApplication()).getChanceCount());
		// help() finds the new request by title in the server's helps table. uid 1001 is alice's
		// id, the same one the feedback test checks, and one related picture gives one image.
		JSONObject mine = help("房屋漏雨");
		assertEquals("1001", mine.getString("uid"));
		assertEquals("20", mine.getString("needamount"));
		assertTrue(mine.getString("helplogo").length() > 0);
		assertEquals(1, mine.getJSONArray("images").size());
	}

	/** The owner adds a section and a picture to her request from its detail (the form brings back the picture it
	 * had); the detail shows the addition. */
	@Test
	public void addToOwnHelpRequest() throws Exception {
		StandInRule.logIn("alice", "alice123");
		// Status 4 is what the my-help applied list passes for one's own request, and it makes the
		// edit button visible.
		ActivityController<HelpDetailActivity> detailController = detailController("301", 4);
		HelpDetailActivity detail = detailController.get();
		assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_edit).getVisibility());
		detail.findViewById(R.id.tv_edit).performClick();

		// The form is built from the detail's Intent and kept as a controller for the album round
		// trip.
		ActivityController<ApplyContentActivity> controller = Robolectric.buildActivity(ApplyContentActivity.class, nextStartedActivity(detail)).setup();
		ApplyContentActivity apply = controller.get();
		// In addition mode the form loads the request first; ll_content turning visible marks that
		// load as done.
		for (int i = 0; i < 200 && apply.findViewById(R.id.ll_content).getVisibility() != View.VISIBLE; i++) {
			StandInRule.idle(20);
		}
		assertEquals("互助内容补充", textOf(apply, R.id.title));
		assertEquals("标题内容:家人住院需要帮助", textOf(apply, R.id.tv_original_title));
		// The request's existing picture is put back into Bimp's selection, so the grid's add cell
		// now sits at index 1 for pickRelatedPicture.
		assertEquals(1, Bimp.tempSelectBitmap.size());
		type(apply, R.id.edt_title, "补充");
		type(apply, R.id.edt_desc, "手术顺利。");
		pickRelatedPicture(controller);
		apply.findViewById(R.id.tv_submit).performClick();
		for (int i = 0; i < 300 && !apply.isFinishing(); i++) {
			StandInRule.idle(20);
		}
		assertTrue(apply.isFinishing());
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		JSONObject mine = help("家人住院需要帮助");
		// modifynum counts additions. The server is expected to hold 3 images once this one
		// related picture is added.
		assertEquals("1", mine.getString("modifynum"));
		assertEquals(3, mine.getJSONArray("images").size());

		// The detail is still open; pausing and resuming it is expected to reload it, so that the
		// added title and text show in its second section.
		detailController.pause().resume();
		waitForText(detail, R.id.tv_second_title, "补充");
		assertEquals("手术顺利。", textOf(detail, R.id.tv_second_content));
	}

	/** A request whose title has no characters left still takes an addition to its text. */
	@Test
	public void addToAHelpRequestWhoseTitleIsFull() throws Exception {
		StandInRule.logIn("alice", "alice123");
		// The server row is edited in place before the detail opens. The form therefore sees a
		// 20-character title, which leaves 0 characters for the addition's title, as
		// tv_title_limit shows.
		help("家人住院需要帮助").put("title", "家人住院需要帮助家人住院需要帮助家人住院");	// 20 个字
		HelpDetailActivity detail = detail("301", 4);
		detail.findViewById(R.id.tv_edit).performClick();
		ApplyContentActivity apply = startActivity(ApplyContentActivity.class, nextStartedActivity(detail));
		for (int i = 0; i < 200 && apply.findViewById(R.id.ll_content).getVisibility() != View.VISIBLE; i++) {
			StandInRule.idle(20);
		}
		assertEquals("/0", textOf(apply, R.id.tv_title_limit));
		// Only the text is filled in; the form still submits with an empty addition title and no
		// new picture.
		type(apply, R.id.edt_desc, "手术顺利。");
		apply.findViewById(R.id.tv_submit).performClick();
		waitForToast("提交成功");
		assertEquals("1", help("家人住院需要帮助家人住院需要帮助家人住院").getString("modifynum"));
	}

	/** An unverified user's pre-check leads to the real-name form; the id-card check passes and the account is verified. */
	@Test
	public void realNameCheckWithIdCard() {
		// bob has not passed the real-name check, so the pre-check sends him to
		// RealNameActivityNew instead of to the form.
		StandInRule.logIn("bob", "bob123");
		ApplyRuleActivity rule = Robolectric.buildActivity(ApplyRuleActivity.class).setup().get();
		rule.findViewById(R.id.btn_apply_help).performClick();
		RealNameActivityNew real = startActivity(RealNameActivityNew.class, waitForStarted(null));
		realName(real, "张伟", "110105199003071239", "13800000002");
		waitForToast("恭喜您！认证成功");
		// After a passing check, the screen goes straight on to the application form.
		assertEquals(ApplyContentActivity.class.getName(), nextStartedActivity(real).getComponent().getClassName());
		JSONObject bob = standIn.standIn().user("bob");
		// helpcheck 1 marks the account as checked, and the third field's value is stored as
		// zfbnum.
		assertEquals(1, bob.getIntValue("helpcheck"));
		assertEquals("张伟", bob.getString("realname"));
		assertEquals("13800000002", bob.getString("zfbnum"));
	}

	/** The older real-name form with two id photos; the server verifies and the form opens. */
	@Test
	public void realNameCheckWithIdPhotos() throws Exception {
		StandInRule.logIn("bob", "bob123");
		RealNameActivity real = Robolectric.buildActivity(RealNameActivity.class).setup().get();
		type(real, R.id.edt_name, "李晓梅");
		type(real, R.id.edt_id_num, "440304198806152346");
		type(real, R.id.edt_alipay_account, "bob@example.com");
		type(real, R.id.edt_alipay_account_again, "bob@example.com");
		// Two separate media entries give each picker answer a different picture.
		Uri front = media("front.png"), back = media("back.png");
		// Each add button starts its own ACTION_PICK, and pick() answers only the latest one, so
		// clicks and answers must alternate.
		real.findViewById(R.id.iv_add1).performClick();
		pick(real, front);
		real.findViewById(R.id.iv_add2).performClick();
		pick(real, back);
		// Once a photo is chosen, the add button for that slot is hidden.
		assertEquals(View.GONE, real.findViewById(R.id.iv_add1).getVisibility());
		real.findViewById(R.id.tv_submit).performClick();
		waitForToast("认证成功");
		assertEquals(ApplyContentActivity.class.getName(), nextStartedActivity(real).getComponent().getClassName());
		assertEquals("李晓梅", standIn.standIn().user("bob").getString("realname"));
	}

	/** My help: the requests I supported and the ones I applied for; an applied one opens with its status. */
	@Test
	public void myHelpSupportedAndApplied() {
		StandInRule.logIn("alice", "alice123");
		MyHelpActivity my = Robolectric.buildActivity(MyHelpActivity.class).setup().get();
		StandInRule.idle(100);
		List<Fragment> pages = my.getSupportFragmentManager().getFragments();
		ListView supported = (ListView) pages.get(0).getView().findViewById(R.id.listview);
		ListView applied = (ListView) pages.get(1).getView().findViewById(R.id.listview);
		// For alice, each tab holds a single request, so titles() waits its full 200 rounds before
		// reading each list.
		assertEquals(java.util.Arrays.asList("学费缺口"), titles(supported));
		assertEquals(java.util.Arrays.asList("家人住院需要帮助"), titles(applied));
		// Opening a row from the applied list passes edit=4, the owner status that shows the edit
		// button on the detail.
		applied.performItemClick(applied.getChildAt(0), 0, 0);
		Intent detail = nextStartedActivity(my);
		assertEquals("301", detail.getStringExtra("id"));
		assertEquals(4, detail.getIntExtra("edit", 0));
	}

	/** The apply form's 申助机会 icon opens the apply-chances screen with the counts from the server. */
	@Test
	public void myApplyChances() {
		StandInRule.logIn("alice", "alice123");
		// The form is opened directly, without the rule screen's pre-check.
		ApplyContentActivity apply = Robolectric.buildActivity(ApplyContentActivity.class).setup().get();
		apply.findViewById(R.id.iv_apply_count).performClick();
		ApplyHelpCountActivity count = startActivity(ApplyHelpCountActivity.class, nextStartedActivity(apply));
		// The counts come from the server, so the total is waited for before the used and base
		// counts are read.
		waitForText(count, R.id.tv_all, "2");
		assertEquals("1次", textOf(count, R.id.tv_use));
		assertEquals("2次", textOf(count, R.id.tv_base));
		assertEquals("申助机会", textOf(count, R.id.title));
	}

	/** 我的 → 帮助中心 shows the channel's hotline and QQ; 常见问题 shows the FAQ from the server. */
	@Test
	public void helpCentreFaqHotlineAndQq() throws Exception {
		// launch() goes through the launcher activity, where start-up loads the channel's hotline
		// and QQ that the help centre shows.
		MainTabActivity main = launch();
		main.setCurrentTab(3);
		StandInRule.idle(100);
		GridView grid = (GridView) main.findViewById(R.id.grid_view);
		// The help-centre cell's grid position is taken from Constants.userMineTitle, so it
		// follows that array's order.
		int row = java.util.Arrays.asList(Constants.userMineTitle).indexOf("帮助中心");
		grid.performItemClick(grid.getChildAt(row), row, row);
		HelpCenterActivity centre = startActivity(HelpCenterActivity.class, nextStartedActivity(main));
		// Each entry is a row layout with its label and value in nav_title.
		assertEquals("客服热线 : 400-800-1234", textOf(centre.findViewById(R.id.customer_phone), R.id.nav_title));
		assertEquals("客服QQ : 123456789", textOf(centre.findViewById(R.id.customer_qq), R.id.nav_title));
		centre.findViewById(R.id.common_problem).performClick();
		CommonProblemActivity faq = startActivity(CommonProblemActivity.class, nextStartedActivity(centre));
		assertEquals("常见问题：登录、充值、礼包领取", textOf(faq, R.id.agreement_tv));
	}

	/** The help centre's 意见反馈 sends a titled opinion with a contact; the server keeps it and the screen closes. */
	@Test
	public void sendFeedback() {
		// The login makes the feedback carry alice's uid, 1001.
		StandInRule.logIn("alice", "alice123");
		HelpCenterActivity centre = Robolectric.buildActivity(HelpCenterActivity.class).setup().get();
		centre.findViewById(R.id.feedback).performClick();
		FeedbackActivity feedback = startActivity(FeedbackActivity.class, nextStartedActivity(centre));
		type(feedback, R.id.edt_title_feedback, "下载慢");
		type(feedback, R.id.edt_contact, "alice@example.com");
		type(feedback, R.id.edt_opinion_desc, "晚上下载游戏很慢");
		feedback.findViewById(R.id.tv_submit).performClick();
		waitForToast("感谢您的反馈");
		assertTrue(feedback.isFinishing());
		// Row 0 of the feedback table is expected to be this submission.
		JSONObject sent = standIn.standIn().table("feedback").getJSONObject(0);
		assertEquals("下载慢", sent.getString("title"));
		assertEquals("晚上下载游戏很慢", sent.getString("content"));
		assertEquals("1001", sent.getString("uid"));
	}

	// ------------------------------------------------------------------ rules and error paths

	/** Support needs a login, a finished request refuses it, and the server refuses more points than one has. */
	@Test
	public void supportNeedsLoginAnOpenRequestAndEnoughPoints() {
		// No one is logged in yet, so the support click goes to the login screen instead of
		// opening the dialog.
		HelpDetailActivity detail = detail("303", 0);
		detail.findViewById(R.id.tv_support).performClick();
		assertEquals(LoginActivity.class.getName(), nextStartedActivity(detail).getComponent().getClassName());

		StandInRule.logIn("bob", "bob123");
		// Request 302 is finished, so its button reads as done and is disabled. Each detail() call
		// builds a new activity.
		assertEquals("已完成", textOf(detail("302", 0), R.id.tv_support));
		assertFalse(detail("302", 0).findViewById(R.id.tv_support).isEnabled());

		detail = detail("303", 0);
		detail.findViewById(R.id.tv_support).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.et_input_point)).setText("100"); // bob 只有 80 助点
		// The refusal comes from the server. The dialog stays open for another amount, and bob's
		// 80 points are untouched.
		dialog.findViewById(R.id.btn_input_point_ok).performClick();
		waitForToast("您的助点不足");
		assertTrue(dialog.isShowing());
		assertEquals("80", standIn.standIn().user("bob").getString("count_credit"));
	}

	/** With no chances left the pre-check stops; the form refuses an empty title, a missing title picture and no related picture. */
	@Test
	public void applyRefusesNoChancesAndIncompleteForm() throws Exception {
		StandInRule.logIn("carol", "carol123"); // 已实名, 申助机会 0
		ApplyRuleActivity rule = Robolectric.buildActivity(ApplyRuleActivity.class).setup().get();
		rule.findViewById(R.id.btn_apply_help).performClick();
		// With zero chances, the pre-check only shows a toast and starts nothing.
		waitForToast("亲,您的今年的申助机会已使用完啦");
		assertEquals(null, shadowOf(rule).getNextStartedActivity());

		// The form checks in a fixed order (title, then title picture, then related picture), and
		// each submit reports the first item missing.
		ApplyContentActivity apply = Robolectric.buildActivity(ApplyContentActivity.class).setup().get();
		apply.findViewById(R.id.tv_submit).performClick();
		assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
		type(apply, R.id.edt_title, "房屋漏雨");
		type(apply, R.id.edt_desc, "屋顶漏雨需要修缮。");
		apply.findViewById(R.id.tv_submit).performClick();
		assertEquals("亲,您还未上传标题图片呢", ShadowToast.getTextOfLatestToast());
		pickTitlePicture(apply);
		apply.findViewById(R.id.tv_submit).performClick();
		assertEquals("亲,您还未上传相关图片呢", ShadowToast.getTextOfLatestToast());
	}

	/** The real-name form refuses an empty name and an invalid id number; a name that does not match the id fails the check. */
	@Test
	public void realNameRefusesEmptyNameBadIdAndMismatch() {
		StandInRule.logIn("bob", "bob123");
		RealNameActivityNew real = Robolectric.buildActivity(RealNameActivityNew.class).setup().get();
		// realName fills the three fields and submits. The empty-name and bad-id checks are local,
		// so their toast is there at once; the mismatch needs the server and is waited for.
		realName(real, "", "110105199003071239", "13800000002");
		assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
		realName(real, "张伟", "110105199003071238", "13800000002"); // 校验位错
		assertEquals("您的身份证号不合法", ShadowToast.getTextOfLatestToast());
		realName(real, "李四", "110105199003071239", "13800000002");
		waitForToast("认证失败！姓名和身份证号不匹配");
		// A failed check leaves helpcheck at 0.
		assertEquals(0, standIn.standIn().user("bob").getIntValue("helpcheck"));
	}

	/** With nothing supported or applied, each tab says so. */
	@Test
	public void myHelpEmptyTabsSaySo() {
		StandInRule.logIn("bob", "bob123");
		MyHelpActivity my = Robolectric.buildActivity(MyHelpActivity.class).setup().get();
		// Both tabs load from the server; idle(300) lets the empty answers arrive before the
		// no-data views are read.
		StandInRule.idle(300);
		List<Fragment> pages = my.getSupportFragmentManager().getFragments();
		// mNoData is read straight from each fragment, and the two tabs use different base
		// fragment classes.
		TextView supported = ((HelpListBaseFragment) pages.get(0)).mNoData, applied = ((MyApplyHelpBaseFragment) pages.get(1)).mNoData;
		assertEquals(View.VISIBLE, supported.getVisibility());
		assertEquals("您还没有支持过他人的互助请求呢\n去支持一个吧！", textOf(supported));
		assertEquals(View.VISIBLE, applied.getVisibility());
		assertEquals("您还没有申请过互助呢，去申请一个？", textOf(applied));
	}

	/** Feedback refuses an empty title, a contact that is neither a mobile number nor an e-mail, and an empty opinion. */
	@Test
	public void feedbackRefusesEmptyTitleBadContactAndEmptyOpinion() {
		// No login is made: each refusal below comes from a check the form runs before anything is
		// sent.
		FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
		feedback.findViewById(R.id.tv_submit).performClick();
		assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
		type(feedback, R.id.edt_title_feedback, "下载慢");
		// A five-digit contact is neither a mobile number nor an e-mail address.
		type(feedback, R.id.edt_contact, "12345");
		feedback.findViewById(R.id.tv_submit).performClick();
		assertEquals("亲,您的联系方式有误>_<", ShadowToast.getTextOfLatestToast());
		type(feedback, R.id.edt_contact, "13800000001");
		feedback.findViewById(R.id.tv_submit).performClick();
		assertEquals("亲,请填写您的反馈内容", ShadowToast.getTextOfLatestToast());
		// Nothing reaches the server while any check fails.
		assertTrue(standIn.standIn().table("feedback").isEmpty());
	}

	// ------------------------------------------------------------------ helpers

	/** The launcher activity, through Splash (channel name, hotline and QQ), to the main tabs. */
	private MainTabActivity launch() {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		// The launcher activity is found through the package manager's MAIN/LAUNCHER entry, so the
		// test follows whatever the manifest declares.
		ResolveInfo info = app.getPackageManager().resolveActivity(launch, 0);
		Activity splash = null;
		try {
			splash = Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), launch).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
		Intent next = null;
		// Polls up to 400 rounds for the splash to start its next screen; an Intent without a
		// component does not end the loop.
		for (int i = 0; i < 400 && (next == null || next.getComponent() == null); i++) {
			StandInRule.idle(50);
			next = shadowOf(splash).getNextStartedActivity();
		}
		// The Intent found is used to build MainTabActivity.
		MainTabActivity main = startActivity(MainTabActivity.class, next);
		StandInRule.idle(300);
		return main;
	}

	private HelpDetailActivity detail(String id, int status) {
		return detailController(id, status).get();
	}

	/** The detail as a list row opens it (extras id, edit = status), once its content has loaded. */
	private ActivityController<HelpDetailActivity> detailController(String id, int status) {
		// These are the same extras a list row sets: the request id, and edit carrying its status
		// (0 for a viewer, 4 for the owner in these tests).
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HelpDetailActivity.class);
		intent.putExtra("id", id);
		intent.putExtra("edit", status);
		ActivityController<HelpDetailActivity> controller = Robolectric.buildActivity(HelpDetailActivity.class, intent).setup();
		// A non-empty help number marks the load as done. After 200 rounds the controller is
		// returned anyway, and the caller's assertions report the failure.
		for (int i = 0; i < 200 && textOf(controller.get(), R.id.tv_help_num).isEmpty(); i++) {
			StandInRule.idle(20);
		}
		return controller;
	}

	private void realName(RealNameActivityNew real, String name, String id, String account) {
		// et1, et2 and et3 take the name, the id number and the account, in that order.
		type(real, R.id.et1, name);
		type(real, R.id.et2, id);
		type(real, R.id.et3, account);
		real.findViewById(R.id.submit).performClick();
	}

	/** Title picture: the gallery hands back a picture, the crop screen writes its result where the form asked. */
	private void pickTitlePicture(ApplyContentActivity apply) throws Exception {
		apply.findViewById(R.id.iv_title_logo).performClick();
		pick(apply, media("title.png"));
		// After the gallery answer, the form asks a crop activity for a result; checking the
		// action makes sure this is the crop request.
		ShadowActivity.IntentForResult crop = shadowOf(apply).getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		// The crop output is the file URI the form put in EXTRA_OUTPUT. The test writes a blue PNG
		// there, then answers with an empty OK Intent, so the form reads the picture from its own
		// output file.
		Uri out = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		png(new File(out.getPath()), Color.BLUE);
		shadowOf(apply).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
	}

	/** A related picture: the grid's add cell opens the album, where the device's picture is ticked and taken. */
	private void pickRelatedPicture(ActivityController<ApplyContentActivity> controller) throws Exception {
		// The picture goes into the media store before the album opens, so it is the newest and
		// takes position 0 of the album grid.
		media("related.png");
		ApplyContentActivity apply = controller.get();
		GridView grid = (GridView) apply.findViewById(R.id.noScrollgridview);
		// The add cell follows the selected pictures, so its position equals the selection size: 0
		// on a fresh form, 1 when one picture was brought back.
		int add = Bimp.tempSelectBitmap.size();
		grid.performItemClick(grid.getChildAt(add), add, add);
		// The form is paused while the album is in front and resumed after it closes, so its
		// resume step runs again; the last assertion checks that Bimp gained exactly one picture.
		controller.pause();
		AlbumActivity album = startActivity(AlbumActivity.class, nextStartedActivity(apply));
		GridView pictures = (GridView) album.findViewById(R.id.album_gridview);
		pictures.performItemClick(pictures.getChildAt(0), 0, 0);
		album.findViewById(R.id.album_ok_btn).performClick();
		assertTrue(album.isFinishing());
		controller.resume();
		assertEquals(add + 1, Bimp.tempSelectBitmap.size());
	}

	/** Answers the picture picker started for a result with the given picture. */
	private static void pick(Activity activity, Uri picture) {
		// Only the latest Intent started for a result is answered. It must be an ACTION_PICK, and
		// the picture URI goes back as the result data.
		ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, picker.intent.getAction());
		shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(picture));
	}

	// 设备的媒体库: 测试放进去的图片
	private static final List<String> PICTURES = new ArrayList<String>();

	/** Puts a picture into the device's media store and returns its content URI. */
	private static Uri media(String name) throws Exception {
		// The provider is registered on a test's first picture only.
		if (PICTURES.isEmpty()) {
			Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
		}
		// Each call writes a red PNG under the app's external files dir and puts its path at the
		// front of the list. The URI id is the list size after adding: the first picture gets 1
		// and the second gets 2, so ids stay fixed while the list stays newest-first.
		File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name);
		png(file, Color.RED);
		PICTURES.add(0, file.getAbsolutePath());
		return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(PICTURES.size()));
	}

	private static void png(File file, int color) throws Exception {
		file.getParentFile().mkdirs();
		// A 60×40 ARGB bitmap is filled with one colour and written as a full-quality PNG.
		Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}

	/** The device's media store as far as the pickers read it: the _data path of each picture, newest first. */
	public static class MediaStoreProvider extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Only the _data column is returned: the file path each picker reads.
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			String last = uri.getLastPathSegment();
			for (int i = 0; i < PICTURES.size(); i++) {
				// A numeric last segment selects one picture, because index i holds id size−i.
				// With two pictures, id 2 is index 0 and id 1 is index 1. Any other URI, such as
				// the collection itself, gets every picture, newest first.
				if (!last.matches("\\d+") || Integer.parseInt(last) == PICTURES.size() - i) {
					cursor.addRow(new Object[] { PICTURES.get(i) });
				}
			}
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			// Every entry is a PNG.
			return "image/png";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// Nothing is ever written here: insert, delete and update change nothing.
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	private JSONObject help(String title) {
		// The request is matched by exact title in the server's helps table; the full-title test
		// edits the object returned here to change the request's title.
		JSONArray helps = standIn.standIn().table("helps");
		for (int i = 0; i < helps.size(); i++) {
			if (title.equals(helps.getJSONObject(i).getString("title"))) {
				return helps.getJSONObject(i);
			}
		}
		throw new AssertionError("no help request " + title);
	}

	/** The titles of the list's rows, as its adapter draws them (the screen shows only the first ones). */
	private static List<String> titles(ListView list) {
		// Waits until the adapter has more than one item. A list that really has a single item
		// waits all 200 rounds before it is read.
		for (int i = 0; i < 200 && list.getAdapter().getCount() <= 1; i++) {
			StandInRule.idle(20);
		}
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Rows are built fresh from the adapter, and a row without tv_title is left out.
			View title = list.getAdapter().getView(i, null, list).findViewById(R.id.tv_title);
			if (title != null) {
				out.add(textOf(title));
			}
		}
		return out;
	}
}
