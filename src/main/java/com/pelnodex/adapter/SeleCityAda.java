/*
 * Exam-type list grouped by first letter. A row shows the letter header only if it is the first
 * row with that letter, and shows a check mark if its position equals selectedPosition. The list
 * must already be sorted by sortLetters so that each group is contiguous.
 */
package com.pelnodex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelnodex.bean.SeleCity;
import com.dorverix.ekl.R;

import java.util.List;

/** 考试类型列表：按首字母分组，每组第一行显示字母，选中行打勾 */
public class SeleCityAda extends BeanListAdapter<SeleCity> {
	/**
	 * -1 means no row is checked. A new value shows only once the rows are redrawn.
	 */
	private int selectedPosition = -1;

	public SeleCityAda(Context context, List<SeleCity> list) {
		super(context, list);
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_city_type, parent, false);
		}
		SeleCity city = items.get(position);
		TextView alpha = (TextView) convertView.findViewById(R.id.alpha);
		// With letters A, A, B, rows 0 and 2 show headers and row 1 hides its header.
		boolean first = position == getPositionForSection(city.getSortLetters().charAt(0));
		alpha.setVisibility(first ? View.VISIBLE : View.GONE);
		alpha.setText(city.getSortLetters());
		((TextView) convertView.findViewById(R.id.city_name_tv)).setText(city.getSeleCityName());
		ImageLoader.getInstance().displayImage(city.getCityPicture(), (ImageView) convertView.findViewById(R.id.city_pict_iv));
		convertView.findViewById(R.id.iv_select).setVisibility(position == selectedPosition ? View.VISIBLE : View.INVISIBLE);
		return convertView;
	}

	/** 首字母为 section 的第一行，没有则为 -1 */
	public int getPositionForSection(char section) {
		// A linear scan, so each getView costs up to one pass over the list.
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i).getSortLetters().toUpperCase().charAt(0) == section) {
				return i;
			}
		}
		// -1 never equals a row position, so no header shows for that letter.
		return -1;
	}
}
