/*
 * Blurs a bitmap with a separable box filter. doBlur reads the pixels, blurPass averages each row
 * into a temporary array, then averages each column of that back into the pixel array, which is
 * written into the bitmap.
 */
package com.car.Unit;

import android.graphics.Bitmap;

/**
 * 图片模糊：横竖各做一遍盒式平均
 */
public class FastBlur {

	/**
	 * @param canReuseInBitmap 为 true 时直接改原图，否则在副本上模糊
	 */
	public static Bitmap doBlur(Bitmap sentBitmap, int radius, boolean canReuseInBitmap) {
		if (sentBitmap == null) {
			return null;
		}
		// With canReuseInBitmap true the given bitmap must be mutable, because setPixels writes
		// into it; the copy is made mutable for the same reason.
		Bitmap bitmap = canReuseInBitmap ? sentBitmap : sentBitmap.copy(Bitmap.Config.ARGB_8888, true);
		if (radius < 1) {
			return bitmap;
		}
		int w = bitmap.getWidth(), h = bitmap.getHeight();
		int[] pix = new int[w * h];
		bitmap.getPixels(pix, 0, w, 0, 0, w, h);
		int[] tmp = new int[w * h];
		blurPass(pix, tmp, w, h, radius, 1, w);
		blurPass(tmp, pix, h, w, radius, w, 1);
		bitmap.setPixels(pix, 0, w, 0, 0, w, h);
		return bitmap;
	}

	/**
	 * 沿一个方向求平均：共 lines 条线，每条 len 个点，线内步长 step，线间步长 lineStep
	 */
	private static void blurPass(int[] in, int[] out, int len, int lines, int r, int step, int lineStep) {
		for (int l = 0; l < lines; l++) {
			int base = l * lineStep;
			for (int i = 0; i < len; i++) {
				int a = 0, red = 0, g = 0, b = 0, n = 0;
				// The window is clipped at the edges and n counts only real samples. With r=2, the
				// first pixel averages pixels 0 to 2 over n=3.
				for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++) {
					int p = in[base + k * step];
					a += p >>> 24;
					red += (p >> 16) & 0xff;
					g += (p >> 8) & 0xff;
					b += p & 0xff;
					n++;
				}
				out[base + i * step] = (a / n) << 24 | (red / n) << 16 | (g / n) << 8 | (b / n);
			}
		}
	}
}
