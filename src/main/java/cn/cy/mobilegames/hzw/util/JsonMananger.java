/*
 * Wraps fastjson so that any exception is printed and turned into a null result; each caller must
 * check for null.
 */
package cn.cy.mobilegames.hzw.util;

import java.util.List;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * json 解析，空或不合法的 json 返回 null
 */
public class JsonMananger {

	public static <T> T jsonToBean(String json, Class<T> cls) {
		try {
			return JSON.parseObject(json, cls);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static <T> List<T> jsonToList(String json, Class<T> cls) {
		try {
			return JSON.parseArray(json, cls);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 取 json 对象中 key 的值，嵌套的对象或数组以 json 文本返回
	 */
	public static String getObjectJson(String json, String key) {
		try {
			JSONObject object = JSON.parseObject(json);
			// parseObject can return null, e.g. for empty text, so it is checked before the key
			// lookup.
			return object == null ? null : object.getString(key);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
