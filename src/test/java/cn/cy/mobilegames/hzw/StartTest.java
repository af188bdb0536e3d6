/*
 * Boots the app as a launcher would and checks the first real screen. It resolves the package's
 * MAIN/LAUNCHER activity and starts it, then polls until that activity starts an explicit intent.
 * It builds MainTabActivity from that intent and polls its visible texts until the first seeded
 * game's name appears. StandInRule supplies the seed, the idle steps and the text collector, so
 * the seed must hold a games array with a named first entry. The screenshot is written before the
 * last assertion, so even a failing run leaves target/start.png.
 */
package cn.cy.mobilegames.hzw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import static cn.cy.mobilegames.hzw.StandInRule.visibleTexts;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import cn.cy.mobilegames.hzw.activity.MainTabActivity;

/**
 * The start (README): the launcher activity from the manifest's MAIN/LAUNCHER intent, against the API stand-in;
 * Splash hands on to MainTabActivity, whose home tab fills from the stand-in. Prints the screen's visible texts
 * and saves target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

	@Rule
	public StandInRule standIn = new StandInRule();

	@Test
	public void launcherOpensMainTabsWithHomeFromTheStandIn() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		// Resolving through the package manager follows whatever the manifest declares as
		// launcher, so the test need not name the splash class.
		ResolveInfo info = app.getPackageManager().resolveActivity(launch, 0);
		assertNotNull("no MAIN/LAUNCHER activity", info);
		Class<? extends Activity> launcher = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
		Robolectric.buildActivity(launcher, launch).setup();

		Intent next = null;
		// Polls for at most 400 idle steps and stops at the first usable intent.
		for (int i = 0; i < 400 && next == null; i++) {
			StandInRule.idle(50);
			next = shadowOf(app).getNextStartedActivity();
			// An intent with no component is not an activity hand-on, so polling goes on.
			if (next != null && next.getComponent() == null) {
				next = null; // the permission prompt
			}
		}
		assertNotNull("Splash did not hand on", next);
		assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());

		Activity main = Robolectric.buildActivity(MainTabActivity.class, next).setup().get();
		List<String> texts = new ArrayList<String>();
		// Texts are read again on each of at most 200 idle steps, because the home tab changes as
		// it fills.
		for (int i = 0; i < 200 && !texts.contains(seededGameName()); i++) {
			StandInRule.idle(50);
			texts = visibleTexts(main.getWindow().getDecorView());
		}
		System.out.println("Showing: " + main.getClass().getName());
		System.out.println("Texts: " + texts);
		View decor = main.getWindow().getDecorView();
		// Math.max(1, ...) keeps createBitmap from being given a zero size, which it rejects, when
		// the decor view has not been laid out.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
		decor.draw(new android.graphics.Canvas(bitmap));
		FileOutputStream out = new FileOutputStream(new File("target/start.png"));
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		assertTrue("home tab not filled: " + texts, texts.contains(seededGameName()));
	}

	private String seededGameName() throws Exception {
		// The home tab is expected to list this first entry of the seed's games array.
		return StandInRule.seed().getJSONArray("games").getJSONObject(0).getString("name");
	}
}
