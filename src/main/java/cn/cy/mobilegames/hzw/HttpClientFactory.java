/*
 * Holds one AndroidHttpClient for the whole app. The client is built on the first getHttpClient,
 * using the system http.agent as its user agent, and built again after close. All three methods
 * are synchronized, so two threads cannot create two clients at once.
 */
package cn.cy.mobilegames.hzw;

/**
 * 全应用共用一个 AndroidHttpClient：第一次使用时创建，close() 后下次使用再重新创建。
 */
public class HttpClientFactory {

	private static HttpClientFactory mInstance;

	private AndroidHttpClient mHttpClient;

	private HttpClientFactory() {
	}

	public static synchronized HttpClientFactory get() {
		if (mInstance == null) {
			mInstance = new HttpClientFactory();
		}
		return mInstance;
	}

	public synchronized AndroidHttpClient getHttpClient() {
		if (mHttpClient == null) {
			mHttpClient = AndroidHttpClient.newInstance(System.getProperty("http.agent"));
		}
		return mHttpClient;
	}

	public synchronized void close() {
		if (mHttpClient != null) {
			mHttpClient.close();
			mHttpClient = null;
		}
	}
}
