/*
 * Reads and writes one private preferences file named by NAME: the access token under a fixed key,
 * and integers under keys the caller chooses.
 */
package com.car.carexcellent.util;

import android.content.Context;
import android.content.SharedPreferences;

/** 本地保存的登录令牌等数据 */
public class SharedPreferencesUtils {
	private static final String NAME = "carexcellent";

	private static SharedPreferences get(Context context) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public static String getAccessToken(Context context) {
		// Empty string until a token has been saved.
		return get(context).getString("access_token", "");
	}

	/**
	 * commit writes synchronously, so the value is stored by the time this returns.
	 */
	public static void saveAccessToken(String accessToken, Context context) {
		get(context).edit().putString("access_token", accessToken).commit();
	}

	public static int getInt(Context context, String key, int defValue) {
		return get(context).getInt(key, defValue);
	}

	public static void saveInt(Context context, String key, int value) {
		get(context).edit().putInt(key, value).commit();
	}
}
