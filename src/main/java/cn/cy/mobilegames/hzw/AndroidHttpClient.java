/*
 * Builds and wraps one Apache DefaultHttpClient for the whole app. newInstance sets 20-second
 * connect and read timeouts, an 8192-byte socket buffer and an optional user agent. It maps http
 * to port 80 and https to port 443, and pools connections in a ThreadSafeClientConnManager so
 * several threads can run requests through it at once. Routing starts with the system
 * ProxySelector; useProxyConnection switches to a fixed proxy or back again, and close shuts the
 * pool for good.
 */
package cn.cy.mobilegames.hzw;

import java.io.IOException;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.DefaultHttpRoutePlanner;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

/**
 * 应用自己的 HttpClient（仿 android.net.http.AndroidHttpClient）。
 * 路由交给系统的 ProxySelector，所以平台的代理设置（http.proxyHost / http.proxyPort）对所有请求生效；
 * useProxyConnection 可以再指定一个固定代理（如移动网络的 APN 代理）。
 */
public final class AndroidHttpClient {

	/** 连接和读取的超时（毫秒） */
	private static final int SOCKET_OPERATION_TIMEOUT = 20 * 1000;

	private final DefaultHttpClient delegate;

	public static AndroidHttpClient newInstance(String userAgent) {
		HttpParams params = new BasicHttpParams();
		// Stale checking is off, so a pooled connection is reused without first checking whether
		// the server has closed it.
		HttpConnectionParams.setStaleCheckingEnabled(params, false);
		HttpConnectionParams.setConnectionTimeout(params, SOCKET_OPERATION_TIMEOUT);
		HttpConnectionParams.setSoTimeout(params, SOCKET_OPERATION_TIMEOUT);
		HttpConnectionParams.setSocketBufferSize(params, 8192);
		if (userAgent != null) {
			HttpProtocolParams.setUserAgent(params, userAgent);
		}

		SchemeRegistry schemeRegistry = new SchemeRegistry();
		schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
		// The thread-safe manager is needed because ApiAsyncTask runs requests both on AsyncTask
		// threads and on its own cache-refresh threads, all through this one client.
		ClientConnectionManager manager = new ThreadSafeClientConnManager(params, schemeRegistry);
		return new AndroidHttpClient(manager, params, schemeRegistry);
	}

	private AndroidHttpClient(ClientConnectionManager ccm, HttpParams params, SchemeRegistry schemeRegistry) {
		delegate = new DefaultHttpClient(ccm, params);
		// null: 每次都问 ProxySelector.getDefault()，读取当前的系统代理设置
		delegate.setRoutePlanner(new ProxySelectorRoutePlanner(schemeRegistry, null));
	}

	public HttpResponse execute(HttpUriRequest request) throws IOException {
		// Blocks until the response headers arrive or a timeout throws IOException; the caller has
		// to consume the entity so the connection goes back to the pool.
		return delegate.execute(request);
	}

	/**
	 * 之后的请求都经由这个代理
	 */
	public void useProxyConnection(HttpHost proxy) {
		// DefaultHttpRoutePlanner takes the proxy from this parameter, while the
		// ProxySelectorRoutePlanner used for a null proxy asks the system selector on each request
		// instead.
		delegate.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
		SchemeRegistry schemeRegistry = delegate.getConnectionManager().getSchemeRegistry();
		if (proxy != null) {
			delegate.setRoutePlanner(new DefaultHttpRoutePlanner(schemeRegistry));
		} else {
			delegate.setRoutePlanner(new ProxySelectorRoutePlanner(schemeRegistry, null));
		}
	}

	/**
	 * 关闭连接池，之后不能再使用
	 */
	public void close() {
		// Closes every pooled connection; HttpClientFactory.close also drops its reference, so the
		// next getHttpClient builds a fresh client rather than returning this one.
		delegate.getConnectionManager().shutdown();
	}
}
