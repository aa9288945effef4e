/*
 * Hashes a string's UTF-8 bytes with MD5 and returns hex text.
 */
package com.pelnodex.utils;

import java.security.MessageDigest;

public class MD5Utils {

	/** 字符串的 32 位小写 MD5 */
	public static String encode(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xff yields 0..255, and %02x keeps leading zeros, so 0x0a becomes
				// "0a" and 16 bytes always give 32 characters.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
