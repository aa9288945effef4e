/*
 * Singleton that turns Chinese characters into lowercase pinyin without tones using pinyin4j. It
 * works one character at a time and reuses one fixed output format.
 */
package com.pelnodex.view;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/** 汉字转拼音 */
public class CharacterParser {
	private static final CharacterParser INSTANCE = new CharacterParser();
	private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

	/**
	 * Sets lowercase and no tones once, and every later call shares that format.
	 */
	private CharacterParser() {
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
	}

	public static CharacterParser getInstance() {
		return INSTANCE;
	}

	/** 每个汉字换成它的拼音，其他字符原样保留 */
	public String getSelling(String chs) {
		StringBuilder sb = new StringBuilder();
		for (char c : chs.toCharArray()) {
			String[] pinyins = null;
			try {
				pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format);
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				// 格式固定，不会发生
			}
			// Characters without pinyin, such as letters and digits, are kept as they are, and a
			// character with several readings gives only the first: "张a" yields "zhanga". A null
			// chs throws NullPointerException.
			sb.append(pinyins == null || pinyins.length == 0 ? String.valueOf(c) : pinyins[0]);
		}
		return sb.toString();
	}
}
