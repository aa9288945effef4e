/*
 * Orders SeleCity items by sort letter with "#" last, then by the pinyin of the city name from
 * CharacterParser.
 */
package com.pelnodex.view;

import com.pelnodex.bean.SeleCity;

import java.util.Comparator;

/** 按首字母排序，“#”排在最后；同一字母内按拼音排序 */
public class PinyinComparator implements Comparator<SeleCity> {

	@Override
	public int compare(SeleCity o1, SeleCity o2) {
		if (!o1.getSortLetters().equals(o2.getSortLetters())) {
			// "#" against "B" returns 1, so "#" sorts after; two "#" items fall through to the
			// pinyin comparison.
			if (o1.getSortLetters().equals("#")) {
				return 1;
			}
			if (o2.getSortLetters().equals("#")) {
				return -1;
			}
			return o1.getSortLetters().compareTo(o2.getSortLetters());
		}
		CharacterParser parser = CharacterParser.getInstance();
		return parser.getSelling(o1.getSeleCityName()).compareTo(parser.getSelling(o2.getSeleCityName()));
	}
}
