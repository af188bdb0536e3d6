package cn.cy.mobilegames.hzw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import cn.cy.mobilegames.hzw.activity.LoginActivity;
import cn.cy.mobilegames.hzw.activity.MainTabActivity;
import cn.cy.mobilegames.hzw.activity.SoftDetailActivity;
import standin.ApiStandIn;

/**
 * 每个测试前启动一个新的 API stand-in (状态取自 stubs/standin/seed.json), 并把平台代理设置
 * (http.proxyHost / http.proxyPort) 指向它; 测试后清除设置并停止.
 * Its static methods are the steps the test classes share: waiting while the app works, reading and typing into
 * views, opening screens.
 */
public class StandInRule extends ExternalResource {

	private ApiStandIn standIn;

	@Override
	protected void before() throws Throwable {
		standIn = ApiStandIn.start();
		session().close();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(standIn.port()));
	}

	@Override
	protected void after() {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		standIn.stop();
	}

	public ApiStandIn standIn() {
		return standIn;
	}

	/** Lets background work (the app's AsyncTasks, the stand-in) run for about ms, running what reaches the main looper
	 * and moving its clock on as much. */
	public static void idle(long ms) {
		// idleFor moves the main looper's clock on by 10 ms and runs what is due. The sleep gives
		// the real background threads wall time. Because this is a do-while, even ms of 0 runs one
		// round, and idle(20) runs about two.
		long end = System.currentTimeMillis() + ms;
		do {
			shadowOf(Looper.getMainLooper()).idleFor(10, java.util.concurrent.TimeUnit.MILLISECONDS);
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		} while (System.currentTimeMillis() < end);
		// Runs whatever is due at the clock's final time, including tasks posted during the last
		// sleep.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Logs a seeded user in the way the user does it, through LoginActivity, and waits for the Session to say so. */
	public static void logIn(String username, String password) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.username)).setText(username);
		((EditText) login.findViewById(R.id.password)).setText(password);
		login.findViewById(R.id.login_btn).performClick();
		// Gives up after 200 rounds, which is at least 4 s since each idle(20) lasts at least 20
		// ms.
		for (int i = 0; i < 200 && !session().isLogin(); i++) {
			idle(20);
		}
		if (!session().isLogin()) {
			throw new AssertionError("log-in of " + username + " failed");
		}
	}

	/** The stand-in's seed data, as the tests compare screens with it. */
	public static JSONObject seed() throws Exception {
		// The path is taken from the working directory.
		return JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/standin/seed.json")), "UTF-8"));
	}

	// ------------------------------------------------------------------ the app

	public static Application application() {
		return RuntimeEnvironment.getApplication();
	}

	public static Session session() {
		return Session.get(application());
	}

	// ------------------------------------------------------------------ waiting

	/** How long the waits below wait at most. */
	private static final long WAIT_MS = 15000;

	/** Idles until done says true or WAIT_MS have passed; whether done says true at the end. */
	private static boolean idleUntil(BooleanSupplier done) {
		long end = System.currentTimeMillis() + WAIT_MS;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			idle(20);
		}
		// done is asked again here so the result is true even when it turned true after the loop's
		// last check.
		return done.getAsBoolean();
	}

	/** Idles until done says true; fails, naming what it waited for, when it does not within WAIT_MS. */
	public static void waitUntil(String what, BooleanSupplier done) {
		assertTrue("timed out waiting for " + what, idleUntil(done));
	}

	/** Idles until the latest toast says expected. */
	public static void waitForToast(String expected) {
		// The wait's result is not used, so that on a timeout assertEquals reports the expected
		// and the actual toast.
		idleUntil(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(expected, ShadowToast.getTextOfLatestToast());
	}

	/** Idles until the activity's TextView id shows expected. */
	public static void waitForText(Activity activity, int id, String expected) {
		idleUntil(() -> expected.equals(textOf(activity, id)));
		assertEquals(expected, textOf(activity, id));
	}

	/** Idles until the activity's screen shows each of the expected texts (see visibleTexts). */
	public static void waitForTexts(Activity activity, String... expected) {
		idleUntil(() -> visibleTexts(activity.getWindow().getDecorView()).containsAll(Arrays.asList(expected)));
		List<String> shown = visibleTexts(activity.getWindow().getDecorView());
		assertTrue(Arrays.toString(expected) + " not in " + shown, shown.containsAll(Arrays.asList(expected)));
	}

	// ------------------------------------------------------------------ views

	/** The text a TextView shows. */
	public static String textOf(View textView) {
		return ((TextView) textView).getText().toString();
	}

	public static String textOf(Activity activity, int id) {
		return textOf(activity.findViewById(id));
	}

	public static String textOf(View root, int id) {
		return textOf(root.findViewById(id));
	}

	/** Types text into the activity's EditText id (replacing what it held). */
	public static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** The texts the user sees under root: those of the visible TextViews, without the blank space around them (and
	 * none that is blank), in layout order. */
	public static List<String> visibleTexts(View root) {
		List<String> texts = new ArrayList<String>();
		collectVisibleTexts(root, texts);
		return texts;
	}

	private static void collectVisibleTexts(View v, List<String> texts) {
		// A view that is INVISIBLE or GONE hides its whole subtree.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().toString().trim().length() > 0) {
			texts.add(((TextView) v).getText().toString().trim());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collectVisibleTexts(((ViewGroup) v).getChildAt(i), texts);
			}
		}
	}

	/** The visible texts under root, one a line: for looking for a part of a text. */
	public static String shownText(View root) {
		return String.join("\n", visibleTexts(root));
	}

	/** The first visible TextView under root that shows exactly text; null when there is none. */
	public static View viewWithText(View root, String text) {
		if (root.getVisibility() != View.VISIBLE) {
			return null;
		}
		// The match is exact and untrimmed, unlike visibleTexts, which trims.
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = viewWithText(((ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Taps the button of the dialog that shows label. */
	public static void clickDialogButton(Dialog dialog, String label) {
		View button = viewWithText(dialog.getWindow().getDecorView(), label);
		assertNotNull("no button " + label, button);
		button.performClick();
	}

	// ------------------------------------------------------------------ lists

	/** Taps the row of a list (AdapterView) that holds viewInRow, as the user's tap on it does. */
	public static void clickRowContaining(View viewInRow) {
		View row = viewInRow;
		// viewInRow must lie inside an AdapterView's row. Otherwise the walk runs past the view
		// tree and fails.
		while (!(row.getParent() instanceof AdapterView)) {
			row = (View) row.getParent();
		}
		AdapterView<?> list = (AdapterView<?>) row.getParent();
		// This is the adapter position, which can differ from the row's child index once the list
		// has scrolled.
		int position = list.getPositionForView(row);
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
	}

	/** Waits until a visible view under root shows text, scrolling the lists under root row by row to find it. */
	public static View waitForViewWithText(View root, String text) {
		long end = System.currentTimeMillis() + WAIT_MS;
		do {
			View v = viewWithText(root, text);
			// The rows are counted again on each pass, since a load or a scroll can change how
			// many rows a list has.
			for (int p = 0; v == null && p < rowScrolls(root).size(); p++) {
				rowScrolls(root).get(p).run();
				v = viewWithText(root, text);
			}
			if (v != null) {
				return v;
			}
			idle(20);
		} while (System.currentTimeMillis() < end);
		// Building this message scrolls every list again, so the lists end on their last rows.
		throw new AssertionError("\"" + text + "\" not shown; showing " + visibleTextsScrollingLists(root));
	}

	/** The visible texts under root while each list under it is scrolled from its first row to its last. */
	public static Set<String> visibleTextsScrollingLists(View root) {
		// LinkedHashSet keeps the order texts were first seen in, and shows a row once even when
		// several scroll positions show it.
		Set<String> all = new LinkedHashSet<String>(visibleTexts(root));
		for (Runnable scroll : rowScrolls(root)) {
			scroll.run();
			all.addAll(visibleTexts(root));
		}
		return all;
	}

	/** For each row of each visible list under root, the step that scrolls that row to the list's top. */
	private static List<Runnable> rowScrolls(View root) {
		List<Runnable> scrolls = new ArrayList<Runnable>();
		for (final AbsListView list : visibleLists(root, new ArrayList<AbsListView>())) {
			for (int p = 0; p < list.getCount(); p++) {
				final int position = p;
				scrolls.add(() -> {
					// setSelection brings the row to the list's top, and the idle lets layout make
					// its views. An AbsListView only holds views for the rows in sight.
					list.setSelection(position);
					idle(10);
				});
			}
		}
		return scrolls;
	}

	private static List<AbsListView> visibleLists(View v, List<AbsListView> found) {
		if (v.getVisibility() == View.VISIBLE && v instanceof AbsListView) {
			found.add((AbsListView) v);
		}
		if (v.getVisibility() == View.VISIBLE && v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				visibleLists(((ViewGroup) v).getChildAt(i), found);
			}
		}
		return found;
	}

	// ------------------------------------------------------------------ screens

	/** Starts screen from intent, which must name it, and returns it once set up. */
	public static <T extends Activity> T startActivity(Class<T> screen, Intent intent) {
		// The intent must name a component; an intent without one fails here.
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** The intent of the next activity started (one must have been). */
	public static Intent nextStartedActivity(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no screen was started", intent);
		return intent;
	}

	/** Waits for the app to start an activity of class screen (null: any activity), passing over others started
	 * meanwhile, and returns its intent. */
	public static Intent waitForStarted(Class<?> screen) {
		Intent[] found = new Intent[1];
		waitUntil((screen == null ? "an activity" : screen.getSimpleName()) + " to be started", () -> {
			// getNextStartedActivity takes an intent off the queue. Intents of other screens are
			// therefore dropped for good, and the loop stops at the first match so later ones stay
			// queued.
			for (Intent next; found[0] == null && (next = shadowOf(application()).getNextStartedActivity()) != null;) {
				if (screen == null || (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName()))) {
					found[0] = next;
				}
			}
			return found[0] != null;
		});
		return found[0];
	}

	/** Forgets the activities started so far (those the test does not follow). */
	public static void discardStartedActivities() {
		// Emptying the queue keeps these intents from being taken for screens that later waits
		// look for.
		while (shadowOf(application()).getNextStartedActivity() != null) {
			// not followed
		}
	}

	/** The view of the activity's fragment of exactly that class (looked for among the fragments' own fragments
	 * too), once there is one with a view. */
	public static View fragmentView(FragmentActivity activity, Class<? extends Fragment> type) {
		waitUntil(type.getSimpleName() + " shown", () -> {
			Fragment fragment = fragmentOfClass(activity.getSupportFragmentManager().getFragments(), type);
			return fragment != null && fragment.getView() != null;
		});
		return fragmentOfClass(activity.getSupportFragmentManager().getFragments(), type).getView();
	}

	private static Fragment fragmentOfClass(List<Fragment> fragments, Class<? extends Fragment> type) {
		// A null list counts as no fragments, and null entries are skipped.
		for (Fragment fragment : fragments == null ? new ArrayList<Fragment>() : fragments) {
			// The class must match exactly; a subclass of type does not count.
			if (fragment != null && fragment.getClass() == type) {
				return fragment;
			}
			// Only added fragments' child managers are searched, each right after its parent.
			Fragment child = fragment != null && fragment.isAdded()
					? fragmentOfClass(fragment.getChildFragmentManager().getFragments(), type) : null;
			if (child != null) {
				return child;
			}
		}
		return null;
	}

	/** The 我的 page: MainTabActivity on its last tab, with the screens started on the way (home...) forgotten. */
	public static View mineTab() {
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		// The last tab has index tabNames.length - 1, so with four names it is tab 3. The
		// fragment's tag is the tab's name.
		main.setCurrentTab(Constants.tabNames.length - 1);
		idle(100);
		Fragment mine = main.getSupportFragmentManager().findFragmentByTag(Constants.tabNames[Constants.tabNames.length - 1]);
		assertNotNull("no 我的 tab", mine);
		// Screens started while the home page loaded are dropped so later waits see only the
		// test's own.
		discardStartedActivities();
		return mine.getView();
	}

	/** Opens a game's detail as a game row does (extras appid, appname) and waits until it shows the game. */
	public static SoftDetailActivity openGameDetail(String appid, String appname) {
		Intent intent = new Intent(application(), SoftDetailActivity.class).putExtra("appid", appid).putExtra("appname", appname);
		SoftDetailActivity detail = Robolectric.buildActivity(SoftDetailActivity.class, intent).setup().get();
		// The name only has to begin the soft_name text.
		waitUntil("the detail of " + appname, () -> textOf(detail, R.id.soft_name).startsWith(appname));
		return detail;
	}
}
