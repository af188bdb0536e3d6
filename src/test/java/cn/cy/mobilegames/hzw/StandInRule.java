package cn.cy.mobilegames.hzw;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import cn.cy.mobilegames.hzw.activity.LoginActivity;
import standin.ApiStandIn;

/**
 * 每个测试前启动一个新的 API stand-in (状态取自 stubs/standin/seed.json), 并把平台代理设置
 * (http.proxyHost / http.proxyPort) 指向它; 测试后清除设置并停止.
 */
public class StandInRule extends ExternalResource {

	private ApiStandIn standIn;

	@Override
	protected void before() throws Throwable {
		standIn = ApiStandIn.start();
		Session.get(RuntimeEnvironment.getApplication()).close();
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
		long end = System.currentTimeMillis() + ms;
		do {
			shadowOf(Looper.getMainLooper()).idleFor(10, java.util.concurrent.TimeUnit.MILLISECONDS);
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		} while (System.currentTimeMillis() < end);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Logs a seeded user in the way the user does it, through LoginActivity, and waits for the Session to say so. */
	public static void logIn(String username, String password) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.username)).setText(username);
		((EditText) login.findViewById(R.id.password)).setText(password);
		login.findViewById(R.id.login_btn).performClick();
		Session session = Session.get(RuntimeEnvironment.getApplication());
		for (int i = 0; i < 200 && !session.isLogin(); i++) {
			idle(20);
		}
		if (!session.isLogin()) {
			throw new AssertionError("log-in of " + username + " failed");
		}
	}

	/** The stand-in's seed data, as the tests compare screens with it. */
	public static JSONObject seed() throws Exception {
		return JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/standin/seed.json")), "UTF-8"));
	}
}
