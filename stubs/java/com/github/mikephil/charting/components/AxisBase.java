// Stand-in for MPAndroidChart (not served here): what both axes have.
package com.github.mikephil.charting.components;

public class AxisBase extends ComponentBase {
	protected boolean drawGridLines = true;
	protected boolean drawAxisLine = true;
	protected int axisLineColor;

	public void setDrawGridLines(boolean enabled) {
		drawGridLines = enabled;
	}

	public void setDrawAxisLine(boolean enabled) {
		drawAxisLine = enabled;
	}

	public void setAxisLineColor(int color) {
		axisLineColor = color;
	}
}
