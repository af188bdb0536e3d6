package cn.cy.mobilegames.hzw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static cn.cy.mobilegames.hzw.StandInRule.application;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.cy.mobilegames.hzw.activity.MainTabActivity;
import cn.cy.mobilegames.hzw.model.InfoAndContent;
import cn.cy.mobilegames.hzw.model.UserInfo;
import cn.cy.mobilegames.hzw.util.JsonMananger;

/**
 * The network path every job rests on (MarketAPI -> ApiAsyncTask -> ApiRequestFactory -> AndroidHttpClient ->
 * ApiResponseFactory -> listener), called as the screens call it, against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

	@Rule
	public StandInRule standIn = new StandInRule();

	/** What a screen's listener receives. */
	private static class Reply implements ApiAsyncTask.ApiRequestListener {
		/**
		 * -1 means no reply yet. Either callback overwrites it, which is what await() waits for.
		 */
		int method = -1;
		Object obj;
		int error;

		public void onSuccess(int method, Object obj) {
			this.method = method;
			this.obj = obj;
		}

		public void onError(int method, int statusCode) {
			this.method = method;
			this.error = statusCode;
		}

		Reply await() {
			// Idles at most 500 × 20 ms, about 10 s, before failing with "no reply".
			for (int i = 0; i < 500 && method == -1; i++) {
				StandInRule.idle(20);
			}
			assertTrue("no reply", method != -1);
			return this;
		}
	}

	@Test
	public void successReachesOnSuccessWithTheParsedModel() {
		Reply reply = new Reply();
		MarketAPI.doLogin(application(), reply, "alice", "alice123");
		reply.await();
		assertEquals(MarketAPI.ACTION_DO_LOGIN, reply.method);
		InfoAndContent result = (InfoAndContent) reply.obj;
		assertEquals(1, result.status);
		UserInfo user = JsonMananger.jsonToBean(result.content, UserInfo.class);
		assertEquals("1001", user.getUid());
		assertEquals("alice", user.getUsername());
	}

	/** A refusal (status 0) is a success at the HTTP level: the caller gets the envelope and shows its msg. */
	@Test
	public void serverRefusalReachesTheCallerWithItsMessage() {
		Reply reply = new Reply();
		MarketAPI.doLogin(application(), reply, "alice", "wrong-password");
		reply.await();
		InfoAndContent result = (InfoAndContent) reply.obj;
		assertEquals(0, result.status);
		assertEquals("用户名或密码错误", result.msg);
		// error stays 0 because a refusal never goes through onError.
		assertEquals(0, reply.error);
	}

	/** A token the server no longer knows (status -1): logged out, MainTabActivity reopened to ask for a login. */
	@Test
	public void expiredSessionLogsOutAndReopensMainTabs() {
		Session session = Session.get(application());
		session.setUserId("1001");
		session.setUserName("alice");
		session.setToken("token-of-an-earlier-run");
		session.setLogin(true);

		Reply reply = new Reply();
		MarketAPI.getUserInfo(application(), reply, session.getUserId(), session.getUserName(), session.getToken());
		reply.await();
		assertEquals(-1, ((InfoAndContent) reply.obj).status);
		assertFalse(session.isLogin());
		Intent next = shadowOf(application()).getNextStartedActivity();
		assertNotNull(next);
		assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getBooleanExtra("toLogin", false));
		assertEquals(R.string.token_error, next.getIntExtra("error", 0));
	}

	/** No server behind the proxy: a plain request and a cacheable one (nothing cached yet) both end in onError 600. */
	@Test
	public void noServerEndsInOnError600() throws Exception {
		// The server is closed before the first request, so no response exists to cache and both
		// calls must fail.
		closeTheServer();
		Reply login = new Reply();
		MarketAPI.doLogin(application(), login, "alice", "alice123");
		assertEquals(ApiAsyncTask.TIMEOUT_ERROR, login.await().error);
		Reply home = new Reply();
		MarketAPI.getHome(application(), home);
		assertEquals(ApiAsyncTask.TIMEOUT_ERROR, home.await().error);
	}

	/** The cache (ResponseCacheManager) answers a second identical request, even with the server gone. */
	@Test
	public void cacheAnswersASecondIdenticalRequest() throws Exception {
		Reply first = new Reply();
		MarketAPI.getHome(application(), first);
		first.await();
		// The expected name is read from the seed, so editing seed.json does not break this check.
		String game = StandInRule.seed().getJSONArray("games").getJSONObject(0).getString("name");
		assertTrue(String.valueOf(first.obj), String.valueOf(first.obj).contains(game));

		closeTheServer();
		Reply second = new Reply();
		MarketAPI.getHome(application(), second);
		second.await();
		// 0 means onError never ran: the cached reply came through onSuccess.
		assertEquals(0, second.error);
		assertEquals(first.obj, second.obj);
	}

	/** Points the proxy setting at a port where nothing listens (StandInRule clears it afterwards). */
	private static void closeTheServer() throws Exception {
		// Port 0 lets the system pick a free port. Closing it leaves a port with no listener, so
		// connections are refused.
		ServerSocket socket = new ServerSocket(0, 0, InetAddress.getByName("127.0.0.1"));
		int port = socket.getLocalPort();
		socket.close();
		System.setProperty("http.proxyPort", String.valueOf(port));
	}
}
