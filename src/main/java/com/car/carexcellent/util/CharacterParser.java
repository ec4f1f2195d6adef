/*
 * Maps a string's first character to an upper-case initial: ASCII letters are upper-cased
 * directly, and other characters are encoded in GB2312 and looked up in a table of code ranges.
 * Anything that matches neither gives "#". getInstance lazily creates one shared instance.
 */
package com.car.carexcellent.util;

import java.nio.charset.Charset;

/**
 * 汉字转拼音首字母：GB2312 一级汉字按拼音排列，按区位码所在区间得到首字母
 */
public class CharacterParser {

	/**
	 * Ascending range starts: range i runs from BOUNDS[i] up to but not including BOUNDS[i+1] and
	 * maps to LETTERS[i], so there is one more bound than there are letters.
	 */
	private static final int[] BOUNDS = { 45217, 45253, 45761, 46318, 46826, 47010, 47297, 47614, 48119,
			49062, 49324, 49896, 50371, 50614, 50622, 50906, 51387, 51446, 52218, 52698, 52980, 53689, 54481,
			55290 };
	private static final char[] LETTERS = { 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'J', 'K', 'L', 'M', 'N',
			'O', 'P', 'Q', 'R', 'S', 'T', 'W', 'X', 'Y', 'Z' };
	private static final Charset GB2312 = Charset.forName("GB2312");
	private static CharacterParser instance;

	public static CharacterParser getInstance() {
		if (instance == null) {
			instance = new CharacterParser();
		}
		return instance;
	}

	/** 第一个字的大写拼音首字母，不是字母或一级汉字时为 "#" */
	public String getFirstChar(String text) {
		if (text == null || text.length() == 0) {
			return "#";
		}
		char c = text.charAt(0);
		if (c < 128) {
			return Character.isLetter(c) ? String.valueOf(Character.toUpperCase(c)) : "#";
		}
		byte[] b = String.valueOf(c).getBytes(GB2312);
		// A character that doesn't encode to exactly two bytes, or whose code lies in no range,
		// falls through to "#".
		if (b.length == 2) {
			// Joins the two bytes as unsigned values, high byte first; e.g. 0xB0 and 0xA1 give
			// 176*256+161 = 45217, the first bound, so the result is A.
			int code = (b[0] & 0xff) * 256 + (b[1] & 0xff);
			for (int i = 0; i < LETTERS.length; i++) {
				if (code >= BOUNDS[i] && code < BOUNDS[i + 1]) {
					return String.valueOf(LETTERS[i]);
				}
			}
		}
		return "#";
	}
}
