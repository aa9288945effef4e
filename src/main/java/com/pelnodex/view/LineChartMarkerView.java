/*
 * Chart marker that shows the selected entry's value as a whole-number percentage.
 */
package com.pelnodex.view;

import android.content.Context;
import android.widget.TextView;

import com.dorverix.ekl.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;

/** 报告折线图上选中点的数值提示 */
public class LineChartMarkerView extends MarkerView {
	private TextView tvContent;

	public LineChartMarkerView(Context context, int layoutResource) {
		super(context, layoutResource);
		tvContent = (TextView) findViewById(R.id.tv_marker_act_report);
	}

	@Override
	public void refreshContent(Entry e, int dataSetIndex) {
		// The int cast truncates, so a value of 57.9 shows as "57%".
		tvContent.setText((int) e.getVal() + "%");
	}

	@Override
	public int getXOffset() {
		// A negative half width and a negative full height put the marker's bottom centre on the
		// touched point.
		return -(getWidth() / 2);
	}

	@Override
	public int getYOffset() {
		return -getHeight();
	}
}
