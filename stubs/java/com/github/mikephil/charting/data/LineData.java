// Stand-in for MPAndroidChart (not served here): the x labels and the line series of a chart.
package com.github.mikephil.charting.data;

import java.util.List;

public class LineData {
	private List<String> xVals;
	private List<LineDataSet> dataSets;

	public LineData(List<String> xVals, List<LineDataSet> dataSets) {
		this.xVals = xVals;
		this.dataSets = dataSets;
	}

	public List<String> getXVals() {
		return xVals;
	}

	public List<LineDataSet> getDataSets() {
		return dataSets;
	}
}
