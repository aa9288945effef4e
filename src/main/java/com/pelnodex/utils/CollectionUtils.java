/*
 * Converts SeleCity lists to maps keyed by city name and back.
 */
package com.pelnodex.utils;

import com.pelnodex.bean.SeleCity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class CollectionUtils {
	public static boolean isNotNull(Collection<?> coll) {
		if (coll != null && coll.size() > 0) {
			return true;
		} else
			return false;
	}

	/**
	 * Cities sharing a name collapse to one entry, the later one in the list winning; a null list
	 * throws NullPointerException.
	 */
	public static Map<String, SeleCity> list2map(List<SeleCity> SeleCitys) {
		Map<String, SeleCity> friends = new HashMap<String, SeleCity>();
		for (SeleCity seleCity : SeleCitys) {
			friends.put(seleCity.getSeleCityName(), seleCity);
		}
		return friends;
	}

	/**
	 * The result follows HashMap iteration order, so a list to map to list round trip does not
	 * keep the original order.
	 */
	public static List<SeleCity> map2list(Map<String, SeleCity> maps) {
		List<SeleCity> SeleCitys = new ArrayList<SeleCity>();
		Set<Entry<String, SeleCity>> set = maps.entrySet();
		Iterator<Entry<String, SeleCity>> iterator = set.iterator();
		while (iterator.hasNext()) {
			Entry<String, SeleCity> entry = iterator.next();
			SeleCitys.add(entry.getValue());
		}
		return SeleCitys;
	}
}
