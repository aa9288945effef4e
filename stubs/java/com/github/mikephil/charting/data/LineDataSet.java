// Stand-in for MPAndroidChart (not served here): a series drawn as a line.
package com.github.mikephil.charting.data;

import java.util.List;

public class LineDataSet extends DataSet<Entry> {
	private int color = 0xff8cebff;
	private int circleColor = 0xff8cebff;
	private float lineWidth = 1f;
	private float circleSize = 4f;
	private boolean drawCircleHole = true;
	private float valueTextSize = 10f;
	private int valueTextColor;
	private int highLightColor;
	private boolean dashed;

	public LineDataSet(List<Entry> yVals, String label) {
		super(yVals, label);
	}

	public void setColor(int color) {
		this.color = color;
	}

	public int getColor() {
		return color;
	}

	public void setCircleColor(int color) {
		circleColor = color;
	}

	public int getCircleColor() {
		return circleColor;
	}

	/**
	 * Stored as given; MPAndroidChart clamps the width and converts it from dp to pixels, as it
	 * does for circle and value text sizes.
	 */
	public void setLineWidth(float width) {
		lineWidth = width;
	}

	public float getLineWidth() {
		return lineWidth;
	}

	public void setCircleSize(float size) {
		circleSize = size;
	}

	public float getCircleSize() {
		return circleSize;
	}

	public void setDrawCircleHole(boolean enabled) {
		drawCircleHole = enabled;
	}

	public void setValueTextSize(float size) {
		valueTextSize = size;
	}

	public void setValueTextColor(int color) {
		valueTextColor = color;
	}

	public void setHighLightColor(int color) {
		highLightColor = color;
	}

	public void disableDashedLine() {
		dashed = false;
	}
}
