/*
 * Builds the POST sent for every MarketAPI action and holds the sets that decide caching.
 * getRequestEntity turns a parameter map into a UTF-8 form body that starts with the action field,
 * and getRequest wraps that body in an HttpPost to the given URL. API_NO_CACHE_MAP is filled once
 * from UCENTER_API when the class loads, and ApiAsyncTask reads it.
 */
package cn.cy.mobilegames.hzw;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;

/**
 * 构造 MarketAPI 的 HTTP 请求：POST 到接口地址，表单体 = 参数 + action=<请求号>（服务端按 action 分发）。
 */
public class ApiRequestFactory {

	/** 表单里的请求号字段 */
	private static final String KEY_ACTION = "action";

	/**
	 * 公共数据（首页、列表、分类、详情、文案），与用户无关，可以走缓存
	 */
	public static final HashSet<Integer> S_GET_REQUESTS = new HashSet<Integer>(Arrays.asList(
			0, 1, 2, 3, 4, 12, 13, 14, 15, 17, 20, 21, 28, 32, 33, 34, 35, 42, 43, 44, 45,
			68, 72, 76, 94, 121, 148, 149));

	/**
	 * 用户中心：按用户回答，或会改变服务端状态的请求（登录、领取、支付、上传……）
	 */
	public static final HashSet<Integer> UCENTER_API = new HashSet<Integer>(Arrays.asList(
			10, 11, 18, 22, 23, 24, 26, 29, 30, 31, 51, 52, 53, 54, 55, 57,
			64, 65, 66, 67, 69, 70, 71, 74, 75, 77, 78, 79, 80, 81, 82, 83, 84, 86, 87, 88, 89,
			90, 91, 93, 95, 96, 97, 98, 99, 100, 101, 102, 103, 104, 105, 106, 107, 108, 109, 110,
			112, 113, 114, 115, 116, 117, 118, 119, 120, 122, 123, 124, 125, 126, 127, 128, 129,
			135, 136, 137, 138, 139, 140, 141, 142, 145, 146, 147));

	/**
	 * 不走缓存的请求号（字符串形式，ApiAsyncTask 以 Integer.toString(action) 查询）：即 UCENTER_API
	 */
	public static final HashSet<String> API_NO_CACHE_MAP = new HashSet<String>();

	static {
		// Stored as strings because ApiAsyncTask looks actions up with Integer.toString; for
		// example 53 is kept as "53".
		for (Integer action : UCENTER_API) {
			API_NO_CACHE_MAP.add(Integer.toString(action));
		}
	}

	/**
	 * UTF-8 的表单体：parameter（HashMap）里的每一项，再加上 action
	 */
	public static HttpEntity getRequestEntity(int action, Object parameter) throws UnsupportedEncodingException {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		// action goes first, then the map entries in HashMap iteration order; a parameter that is
		// not a Map adds nothing past the action.
		pairs.add(new BasicNameValuePair(KEY_ACTION, String.valueOf(action)));
		if (parameter instanceof Map) {
			for (Map.Entry<?, ?> entry : ((Map<?, ?>) parameter).entrySet()) {
				Object value = entry.getValue();
				// Keys and values are converted to text and null values are sent empty. For
				// example, action 4 with page=2 and a null cname gives a body with action=4,
				// page=2 and cname with an empty value.
				pairs.add(new BasicNameValuePair(String.valueOf(entry.getKey()), value == null ? "" : value.toString()));
			}
		}
		return new UrlEncodedFormEntity(pairs, "UTF-8");
	}

	/**
	 * POST 请求；token 已经在各接口的参数里
	 */
	public static HttpUriRequest getRequest(String url, int action, HttpEntity requestEntity, Session session) {
		HttpPost request = new HttpPost(url);
		// The form entity is the whole payload; nothing from the session or the action number is
		// added here.
		request.setEntity(requestEntity);
		return request;
	}
}
