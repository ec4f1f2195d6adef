/*
 * Reads an image file and returns it as a Base64 JPEG string through Utils.bitmapToBase64,
 * optionally downsampling first so the long side is at most 1280 pixels.
 */
package com.car.carexcellent.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 图片文件转 Base64
 */
public class BitmapUtil {

	/** 图片文件转 Base64（原尺寸） */
	public static String getBase64(String path) {
		return getBase64(path, false);
	}

	/**
	 * @param compress true 时按比例缩小到长边不超过 1280 再转
	 */
	public static String getBase64(String path, boolean compress) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		if (compress) {
			// The first decode only fills in outWidth and outHeight, without allocating pixels.
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, opts);
			int longSide = Math.max(opts.outWidth, opts.outHeight);
			opts.inSampleSize = 1;
			// Doubles the sample size until the scaled long side fits; e.g. a 4000-pixel side
			// tries 1 (4000), 2 (2000), then stops at 4 because 4000/4 = 1000.
			while (longSide / opts.inSampleSize > 1280) {
				opts.inSampleSize *= 2;
			}
			opts.inJustDecodeBounds = false;
		}
		// If the file can't be decoded this is null, and bitmapToBase64 then returns null.
		Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
		return Utils.bitmapToBase64(bitmap);
	}
}
