/*
 * Runs one request for an action number in the background and reports the outcome to an
 * ApiRequestListener. doInBackground builds the form body, then for cacheable actions either
 * returns a cached copy (and refreshes it on an extra thread) or calls requestData to POST, store
 * and parse. The result is a parsed object or an Integer status: an HTTP code other than 200, 600
 * for no network or an IO failure, or 610 when parsing gives null. onPostExecute routes these to
 * onSuccess or onError, unless the calling Activity is finishing.
 */
package cn.cy.mobilegames.hzw;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import cn.cy.mobilegames.hzw.util.Utils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.ParseException;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;

/**
 * 在后台向 Constants.URL_BASE_API_PHP 发出一次 MarketAPI 请求，并把结果交给监听者。
 * 与 ApiAsyncTask_Juhe 做同样的事（缓存、请求、解析、错误码），只是地址和监听者类型不同。
 * 可在工作线程里创建并 execute()：AsyncTask 把 onPostExecute 投递到主线程的 Looper 上。
 */
public class ApiAsyncTask extends AsyncTask<Void, Void, Object> {

	private Context mContext;
	private int mReuqestAction;
	private Object mParameter;
	private ApiRequestListener mHandler;
	private Session mSession;
	private ResponseCacheManager mResponseCache;
	private AndroidHttpClient mClient;
	/**
	 * Application context the cache was last initialized with; comparing against it lets every
	 * later task skip init when the application context is the same.
	 */
	private static Context sCacheContext;

	ApiAsyncTask(Context context, int action, ApiRequestListener handler, Object parameter) {
		this.mContext = context;
		this.mSession = Session.get(context);
		this.mReuqestAction = action;
		this.mHandler = handler;
		this.mParameter = parameter;
		// 缓存库每个应用只打开一次: 每次 init 都换掉单例的 db, 会让后台线程里进行中的事务落到另一个连接上而永不结束
		if (sCacheContext != context.getApplicationContext()) {
			sCacheContext = context.getApplicationContext();
			ResponseCacheManager.getInstance().init(sCacheContext);
		}
		mResponseCache = ResponseCacheManager.getInstance();

		// Every task shares the factory's single client and its connection pool.
		mClient = HttpClientFactory.get().getHttpClient();

	}

	protected Object doInBackground(Void... params) {
		final String url = Constants.URL_BASE_API_PHP;

		HttpEntity requestEntity = null;
		//如果有参数，就获取到
		try {
			// The body always carries the action field, so two actions with identical parameters
			// still produce different bodies and cache keys.
			requestEntity = ApiRequestFactory.getRequestEntity(mReuqestAction, mParameter);
		} catch (UnsupportedEncodingException e) {
			Utils.D("OPPS...This device not support UTF8 encoding.[should not happend]");
			return BUSSINESS_ERROR;
		}

		// If the local client cache for such http request.  
		Object response = null;
		String key = "";
		// Only actions missing from API_NO_CACHE_MAP (that is, not in UCENTER_API) use the cache;
		// for example action 0 (home) is cached, while action 53 (login) never is.
		boolean containsCache = !ApiRequestFactory.API_NO_CACHE_MAP.contains(Integer.toString(mReuqestAction));
		if (containsCache) {
			boolean isParamsIsEmpty = requestEntity == null;
			if (isParamsIsEmpty) {
				key = Utils.getMD5(url);
			} else {
				if (requestEntity instanceof StringEntity) {
					try {
						// The key is the MD5 of the URL plus the encoded body, so page=1 and
						// page=2 of the same list are stored apart; if reading the body throws,
						// the key stays empty.
						key = Utils.getMD5(url + EntityUtils.toString(requestEntity));
					} catch (ParseException e) {
						Utils.W("have ParseException when get cache key", e);
					} catch (IOException e) {
						Utils.W("have IOException when get cache key", e);
					}
				}
			}

			response = mResponseCache.getResponse(key);

			final String tempCacheKey = key;
			final Object tempResult = response;
			final HttpEntity tempRequestEntity = requestEntity;
			// On a hit the handler gets data parsed from the cached text, while the thread below
			// fetches again and overwrites the entry; the screen shows the stored data now and the
			// newer data on the next call.
			if (response != null && !TextUtils.isEmpty(response.toString())) {  //说明本次使用的缓存
				new Thread(new Runnable() {
					public void run() {
						// refresh the cached response in the background
						requestData(url, tempRequestEntity, tempResult, tempCacheKey, true);
					}
				}).start();
				response = ApiResponseFactory.getResponse(mContext, mReuqestAction, null, false, response.toString());
			} else { //说明本次没有使用到缓存，那么就需要从网络上来获数据了，
				// On a miss the request goes to the network with isCache true, which stores the
				// result and re-parses it from its string form, exactly as a hit is parsed.
				response = requestData(url, requestEntity, response, key, true);
			}
		} else {
			// Uncached actions check connectivity first and return 600 without sending anything;
			// cached actions skip this check because a stored copy may still answer.
			if (!Utils.isNetworkAvailable(mContext)) {
				return TIMEOUT_ERROR; //600
			} else {
				response = requestData(url, requestEntity, response, key, false);
			}
		}

		return response;
	}

	private Object requestData(String url, HttpEntity requestEntity, Object response, String key, boolean isCache) {
		HttpUriRequest request = null;
		HttpResponse httpResponse = null;
		try {
			try {
				request = ApiRequestFactory.getRequest(url, mReuqestAction, requestEntity, mSession);
				httpResponse = mClient.execute(request);
				int status = httpResponse.getStatusLine().getStatusCode();
				if (HttpStatus.SC_OK != status) {
					// Any status other than 200 is returned as an Integer, e.g. 500 ends as
					// onError(action, 500); the finally block still runs and releases the
					// connection.
					return status;
				}
				response = ApiResponseFactory.getResponse(mContext, mReuqestAction, httpResponse, isCache, null);
				// Only non-empty results of cacheable actions are stored; the background refresh
				// thread writes through this same line.
				if (response != null && !TextUtils.isEmpty(response.toString()) && !ApiRequestFactory.API_NO_CACHE_MAP.contains(Integer.toString(mReuqestAction))) {
					mResponseCache.putResponse(key, response);
				}

				if (isCache && response != null) {
					// With isCache set, the network result is parsed a second time from its
					// string, so a fresh response has the same shape as one read back from the
					// cache.
					response = ApiResponseFactory.getResponse(mContext, mReuqestAction, null, false, response.toString());
				}

				if (response == null) {
					// A null parse becomes 610, so doInBackground never returns null from this
					// path.
					response = BUSSINESS_ERROR;  //610
				}

			} catch (IOException e) {  // if the timeout exception
				Utils.D("Market API encounter the IO exception[mostly is timeout exception]", e);
				response = TIMEOUT_ERROR;  // 600
			}
		} finally {
			//release the low-level resource
			if (request != null) {
				// abort() runs on every path, including the early status return and the
				// IOException case, so the connection this request holds is freed.
				request.abort();
			}
			if (httpResponse != null) {
				try {
					HttpEntity responseEntity = httpResponse.getEntity();  //这些异常的处理也不要处理到堆栈上。
					if (responseEntity != null) {
						// Reading the rest of the entity lets the manager close or reuse the
						// connection; an error here is only logged because the result is already
						// decided.
						responseEntity.consumeContent();
					}
				} catch (IOException e) {
					Utils.D("release low-level resource error");
				}
			}
		}

		return response;
	}

	@Override
	protected void onPostExecute(Object result) {
		// No callback is made when there is no listener, or when the context is an Activity that
		// is finishing, so results never reach a closing screen.
		if (mHandler != null && (!(mContext instanceof Activity) || !((Activity) mContext).isFinishing())) {
			if (result == null) {
				mHandler.onError(mReuqestAction, BUSSINESS_ERROR);
			} else if (result instanceof Integer) {
				int status = ((Integer) result).intValue();
				// An Integer result counts as success only if it equals 200; 600, 610 and any HTTP
				// error code go to onError with that code.
				if (handleCommonError(status)) {
					mHandler.onSuccess(mReuqestAction, result);
				} else {
					mHandler.onError(mReuqestAction, (Integer) result);
				}
			} else {
				mHandler.onSuccess(mReuqestAction, result);
			}
		}
	}

	private boolean handleCommonError(int status) {
		return status == HttpStatus.SC_OK;
	}

	/**
	 * 联网出错
	 */
	public final static int TIMEOUT_ERROR = 600;
	/**
	 * 联网成功，但是业务上出错了。
	 */
	public final static int BUSSINESS_ERROR = 610;
	/**
	 * 客户端的业务参数错误
	 */
	public final static int SC_ILLEGAL_COMMENT = 232;
	public final static int SC_DATA_NOT_EXIST = 225;

	/**
	 * 在服务器端出错的状态码。
	 */
	public final static int SC_XML_ERROR = 422;
	public final static int SC_XML_PARAMS_ERROR = 423;

	/**
	 * this error is only from client if the client's user-agent is is illegal.
	 */
	public final static int SC_ILLEGAL_USER_AGENT = 421;

	public final static int SC_ENCODE_ERROR = 427;
	public final static int SC_SERVER_DB_ERROR = 520;


	public interface ApiRequestListener {
		public void onSuccess(int method, Object obj);
		public void onError(int method, int statusCode);
	}
}
