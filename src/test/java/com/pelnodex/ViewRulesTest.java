/*
 * Checks view-layer helpers on their own: the tree adapter's expanding and collapsing, pinyin
 * sorting with the index letters of the sorting adapter, and the item click listener that drops
 * repeated clicks.
 */
package com.pelnodex;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pelnodex.adapter.SeleCityAda;
import com.pelnodex.adapter.SimpleTreeAdapter;
import com.pelnodex.bean.SeleCity;
import com.pelnodex.bean.TreeBankBean;
import com.pelnodex.interf.NoDoubleOnItemClickListener;
import com.pelnodex.view.CharacterParser;
import com.pelnodex.view.PinyinComparator;
import com.pelnodex.view.treeview.Node;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

/** Rules of the view layer that can break on their own. */
@RunWith(RobolectricTestRunner.class)
public class ViewRulesTest {

	@Test
	public void treeExpandsAndCollapsesByLevel() throws Exception {
		Activity activity = Robolectric.setupActivity(Activity.class);
		ListView list = new ListView(activity);
		// By the counts below, the second value links a bean to its parent: a and d are top level,
		// b sits under a and c under b.
		List<TreeBankBean> beans = Arrays.asList(new TreeBankBean(1, 0, "a", "常识判断", "(0/3)", 0f),
				new TreeBankBean(2, 1, "b", "法律常识", "(0/3)", 0f), new TreeBankBean(3, 2, "c", "宪法", "(0/3)", 5f),
				new TreeBankBean(4, 0, "d", "数量关系", "(0/2)", 0f));
		SimpleTreeAdapter<TreeBankBean> adapter = new SimpleTreeAdapter<TreeBankBean>(list, activity, beans, 0);
		list.setAdapter(adapter);
		assertEquals(2, adapter.getCount());
		// Expanding a shows a, b, d (3 rows); expanding b at position 1 then shows a, b, c, d.
		list.performItemClick(null, 0, 0);
		list.performItemClick(null, 1, 1);
		assertEquals(4, adapter.getCount());
		Node leaf = (Node) adapter.getItem(2);
		assertEquals("宪法", leaf.getName());
		assertEquals(2, leaf.getLevel());
		list.performItemClick(null, 0, 0);
		assertEquals(2, adapter.getCount());
		// Reopening a gives 3 rows, not 4: collapsing a also collapsed b, so c stays hidden.
		list.performItemClick(null, 0, 0);
		assertEquals("a collapsed parent closes its subtree", 3, adapter.getCount());
	}

	@Test
	public void examTypesSortByPinyinWithTheirIndexLetters() {
		List<SeleCity> citys = new ArrayList<SeleCity>();
		for (String name : new String[] { "湖北省考", "北京市考", "安徽省考", "广东省考", "湖南省考" }) {
			SeleCity city = new SeleCity();
			city.setSeleCityName(name);
			city.setSortLetters(CharacterParser.getInstance().getSelling(name).substring(0, 1).toUpperCase());
			citys.add(city);
		}
		Collections.sort(citys, new PinyinComparator());
		List<String> names = new ArrayList<String>();
		for (SeleCity city : citys) {
			names.add(city.getSeleCityName());
		}
		assertEquals(Arrays.asList("安徽省考", "北京市考", "广东省考", "湖北省考", "湖南省考"), names);
		SeleCityAda ada = new SeleCityAda(Robolectric.setupActivity(Activity.class), citys);
		// Sorted as A, B, G, H, H, the first H sits at index 3; a letter no item has gives -1.
		assertEquals(3, ada.getPositionForSection('H'));
		assertEquals(-1, ada.getPositionForSection('Z'));
	}

	@Test
	public void aSecondItemClickThatComesTooSoonIsDropped() {
		final int[] clicks = new int[1];
		NoDoubleOnItemClickListener listener = new NoDoubleOnItemClickListener() {
			@Override
			public void onNoDoubleItemClick(AdapterView<?> parent, View view, int position, long id) {
				clicks[0]++;
			}
		};
		// The clock does not move between these two calls, so the second comes at the same moment
		// and is dropped; advancing 1000 ms lets the third through.
		listener.onItemClick(null, null, 0, 0);
		listener.onItemClick(null, null, 0, 0);
		assertEquals(1, clicks[0]);
		ShadowSystemClock.advanceBy(Duration.ofMillis(1000));
		listener.onItemClick(null, null, 0, 0);
		assertEquals(2, clicks[0]);
	}
}
