// Stand-in for MPAndroidChart (not served here): a y axis, with the range it shows.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.utils.ValueFormatter;

public class YAxis extends AxisBase {
	private float max = Float.NaN;
	private float min = Float.NaN;
	private boolean startAtZero;
	private boolean limitLinesBehindData;
	private ValueFormatter valueFormatter;

	/**
	 * Empty here, as the stub keeps no limit lines; MPAndroidChart clears its list.
	 */
	public void removeAllLimitLines() {
	}

	public void setAxisMaxValue(float max) {
		this.max = max;
	}

	public float getAxisMaxValue() {
		return max;
	}

	public void setAxisMinValue(float min) {
		this.min = min;
	}

	public float getAxisMinValue() {
		return min;
	}

	public void setStartAtZero(boolean startAtZero) {
		this.startAtZero = startAtZero;
	}

	public void setDrawLimitLinesBehindData(boolean behind) {
		limitLinesBehindData = behind;
	}

	public void setValueFormatter(ValueFormatter formatter) {
		valueFormatter = formatter;
	}

	public ValueFormatter getValueFormatter() {
		return valueFormatter;
	}
}
