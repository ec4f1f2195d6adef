/*
 * Makes a picture captcha. getBitmap picks four random characters from a fixed set and draws each
 * in a random dark color at a jittered height on a white 120x48 bitmap. It then adds three random
 * lines across the picture, and the shared Random is reused across calls.
 */
package com.car.Unit;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * 图片验证码：随机生成几位字母数字，画成一张带干扰线的图
 */
public class Code {

	private static final char[] CHARS = "23456789abcdefghjkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ".toCharArray();
	private static final int WIDTH = 120, HEIGHT = 48, LENGTH = 4, LINES = 3;
	private static Code instance;
	private final Random random = new Random();

	public static Code getInstance() {
		if (instance == null) {
			instance = new Code();
		}
		return instance;
	}

	/** 生成新的验证码并返回它的图 */
	public Bitmap getBitmap() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < LENGTH; i++) {
			sb.append(CHARS[random.nextInt(CHARS.length)]);
		}
		String code = sb.toString();
		Bitmap bp = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(bp);
		c.drawColor(Color.WHITE);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(HEIGHT * 0.6f);
		for (int i = 0; i < LENGTH; i++) {
			paint.setColor(randomColor());
			paint.setFakeBoldText(random.nextBoolean());
			// Integer math spaces the characters 25 px apart starting at x=10 (10, 35, 60, 85).
			// The baseline sits at 31.2 plus 0 to 8 px of random drop, since HEIGHT / 5 is 9.
			c.drawText(String.valueOf(code.charAt(i)), 10 + i * (WIDTH - 20) / LENGTH,
					HEIGHT * 0.65f + random.nextInt(HEIGHT / 5), paint);
		}
		for (int i = 0; i < LINES; i++) {
			paint.setColor(randomColor());
			c.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT), random.nextInt(WIDTH),
					random.nextInt(HEIGHT), paint);
		}
		return bp;
	}

	private int randomColor() {
		// Each channel stays below 180, so text and lines remain dark enough to read on the white
		// background.
		return Color.rgb(random.nextInt(180), random.nextInt(180), random.nextInt(180));
	}
}
