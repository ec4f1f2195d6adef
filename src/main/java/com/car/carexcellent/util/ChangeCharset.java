/*
 * Encodes the string to UTF-8 bytes and decodes them back as UTF-8; null input returns null.
 */
package com.car.carexcellent.util;

import java.io.UnsupportedEncodingException;

/**
 * 字符串编码转换
 */
public class ChangeCharset {

	public static final String UTF_8 = "UTF-8";

	/** 将字符串的字节按 UTF-8 重新解码 */
	public static String toUTF_8(String str) throws UnsupportedEncodingException {
		if (str == null) {
			return null;
		}
		return new String(str.getBytes(UTF_8), UTF_8);
	}
}
