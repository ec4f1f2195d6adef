/*
 * Helpers for the browsing history and for images. The history lives in one SharedPreferences file
 * where each field is a JSON array, and arrays of different fields line up by position. getlistkey
 * reads one array and putlistkey prepends a record to all of them. The image helpers downsample a
 * file and encode a bitmap as a Base64 JPEG.
 */
package com.car.Unit;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.ByteArrayOutputStream;

/**
 * 数据格式转换
 */
public class Format {

	/** 浏览记录所在的 SharedPreferences，每个字段存一个 JSON 数组 */
	private static final String HISTORY = "BrowsingHistroy";

	/**
	 * 取浏览记录中某字段的全部值，没有记录时返回 null
	 */
	public static String[] getlistkey(Context context, String key) {
		String json = SharePreference.read(context, HISTORY, key);
		try {
			// Text that does not parse as a JSON array lands in the catch and yields null.
			JSONArray array = new JSONArray(json);
			String[] values = new String[array.length()];
			for (int i = 0; i < values.length; i++) {
				values[i] = array.optString(i);
			}
			return values;
		} catch (JSONException e) {
			return null;
		}
	}

	/**
	 * 把一条记录放到浏览记录最前面，keys[0] 为 "kid"，同一 kid 的旧记录去掉
	 */
	public static void putlistkey(Context context, String[] keys, String[] values) {
		String[] kids = getlistkey(context, keys[0]);
		SharedPreferences.Editor editor = context.getSharedPreferences(HISTORY, 0).edit();
		for (int k = 0; k < keys.length; k++) {
			String[] old = getlistkey(context, keys[k]);
			JSONArray array = new JSONArray().put(values[k]);
			// Entries whose kid equals the new kid are dropped at the same position in every
			// field. For example, kids ["7","3"] with new kid "3" become ["3","7"].
			for (int i = 0; old != null && kids != null && i < old.length; i++) {
				if (!values[0].equals(kids[i])) {
					array.put(old[i]);
				}
			}
			editor.putString(keys[k], array.toString());
		}
		// The reads inside the loop still see the old arrays, because nothing is written until
		// this commit.
		editor.commit();
	}

	/**
	 * 按比例缩小读入图片文件
	 * 
	 * @param sampleSize 缩小倍数（宽高各除以它）
	 */
	public static Bitmap createThumbnail(String filePath, int sampleSize) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = sampleSize;
		return BitmapFactory.decodeFile(filePath, options);
	}

	/** 图片压成 JPEG 后转 Base64 */
	public static String bitmapToBase64(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
	}
}
