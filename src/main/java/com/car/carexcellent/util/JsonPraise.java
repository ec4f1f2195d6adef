/*
 * Converts server JSON text into objects with one shared Gson instance. The two key-based helpers
 * first parse the text with org.json, pull out the array or object under the key, and pass that
 * part's text to Gson. The other methods convert whole strings in either direction.
 */
package com.car.carexcellent.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务器返回的JSON转为实体（gson）
 */
public class JsonPraise {

	private static Gson gson = new Gson();

	/**
	 * 取出 key 下的数组并按 type（TypeToken 的 List 类型）生成列表（返回该 List）；key 下不是数组时返回 null
	 */
	public static <T> T opt001ListData(String data, Type type, String key) throws JSONException {
		// Throws JSONException if data is not a JSON object; a missing key or a non-array value
		// returns null, not an empty list.
		JSONArray array = new JSONObject(data).optJSONArray(key);
		if (array == null) {
			return null;
		}
		// type must be the full generic list type so Gson knows the element class; a bare List
		// class would give untyped elements.
		return gson.fromJson(array.toString(), type);
	}

	/**
	 * 取出 key 下的对象生成实体；key 下不是对象时返回 null
	 */
	public static <T> T opt001ObjData(String data, Class<T> c, String key) throws JSONException {
		JSONObject obj = new JSONObject(data).optJSONObject(key);
		if (obj == null) {
			return null;
		}
		return gson.fromJson(obj.toString(), c);
	}

	/** Json转化实体 */
	public static <T> T optObj(String data, Class<T> c) {
		return gson.fromJson(data, c);
	}

	public static <T> T jsonToObj(String json, Class<T> c) {
		return gson.fromJson(json, c);
	}

	public static String objToJson(Object obj) {
		return gson.toJson(obj);
	}
}
