/*
 * Assorted helpers: text from views, toasts, dp-to-pixel conversion, phone-number checks, the
 * version name, time formatting, and the bitmap conversions used by BitmapUtil. The login phone
 * and password are kept in their own private preferences file. getBitmapFromUrl does blocking
 * network I/O, so it belongs on a worker thread.
 */
package com.car.carexcellent.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.widget.TextView;
import android.widget.Toast;

import com.car.carexcellent.entity.LoginInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

/**
 * 常用工具
 */
public class Utils {

	/**
	 * A file apart from SharedPreferencesUtils'; saveUserLogin and getUserLogin must both use this
	 * name to see the same data.
	 */
	private static final String LOGIN_PREFS = "userlogin";

	/** 控件上的文字（去掉首尾空格） */
	public static String getText(TextView tv) {
		return tv.getText().toString().trim();
	}

	public static void toastError(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/** dp 转 px */
	public static int dip2px(float dpValue, Context context) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to nearest; e.g. 3dp at density 1.5 gives 4.5 + 0.5
		// = 5.0, so 5 px.
		return (int) (dpValue * scale + 0.5f);
	}

	/** 是否手机号：1开头的11位数字 */
	public static boolean isMobileNO(String mobiles) {
		// Needs 1, then a digit from 3 to 9, then nine more digits, 11 in all; a string starting
		// "12" fails on its second digit, and null returns false.
		return mobiles != null && Pattern.matches("^1[3-9]\\d{9}$", mobiles);
	}

	/** 当前应用的版本名 */
	public static String getVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			// Empty string if the package info can't be found.
			return "";
		}
	}

	/** 毫秒时间转为 yyyy-MM-dd HH:mm */
	public static String getTime(long time) {
		// Formats in the device's default time zone and locale, with a new formatter on each call.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time));
	}

	/** 保存商家登录的账号密码 */
	public static void saveUserLogin(LoginInfo info, Context context) {
		SharedPreferences.Editor editor = context.getSharedPreferences(LOGIN_PREFS, Context.MODE_PRIVATE).edit();
		editor.putString("phone", info.getPhone());
		editor.putString("pwd", info.getPwd());
		// commit writes synchronously before returning.
		editor.commit();
	}

	public static LoginInfo getUserLogin(Context context) {
		SharedPreferences sp = context.getSharedPreferences(LOGIN_PREFS, Context.MODE_PRIVATE);
		// Missing values come back as empty strings, so a LoginInfo is always returned, even
		// before any login was saved.
		return new LoginInfo(sp.getString("phone", ""), sp.getString("pwd", ""));
	}

	/** Bitmap 转 Base64 字符串（JPEG） */
	public static String bitmapToBase64(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		// Compresses as JPEG without recycling the caller's bitmap; NO_WRAP keeps the Base64
		// output on one line.
		return Base64.encodeToString(bmpToByteArray(bitmap, false, false), Base64.NO_WRAP);
	}

	/**
	 * Bitmap 转字节数组
	 * @param needRecycle 转完后回收 bmp
	 * @param png true 用 PNG，false 用 JPEG
	 */
	public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle, boolean png) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		// Quality 100 is the highest JPEG quality; PNG is lossless and ignores it.
		bmp.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, output);
		if (needRecycle) {
			// A recycled bitmap can't be drawn again, so pass true only when the caller is
			// finished with it.
			bmp.recycle();
		}
		return output.toByteArray();
	}

	/** 下载网络图片（在子线程调用），失败返回 null */
	public static Bitmap getBitmapFromUrl(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			// Ten-second connect and read limits; any exception, including a timeout, is printed
			// and gives null, and an undecodable stream also gives null.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			InputStream is = conn.getInputStream();
			Bitmap bitmap = BitmapFactory.decodeStream(is);
			is.close();
			conn.disconnect();
			return bitmap;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
