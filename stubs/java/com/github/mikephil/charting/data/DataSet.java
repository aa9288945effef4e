// Stand-in for MPAndroidChart (not served here): a labelled series of entries.
package com.github.mikephil.charting.data;

import java.util.List;

public abstract class DataSet<T extends Entry> {
	protected List<T> yVals;
	private String label;
	private boolean drawValues = true;

	/**
	 * Computes no minimum or maximum of the values, unlike MPAndroidChart's constructor.
	 */
	public DataSet(List<T> yVals, String label) {
		this.yVals = yVals;
		this.label = label;
	}

	public List<T> getYVals() {
		return yVals;
	}

	public String getLabel() {
		return label;
	}

	public boolean isDrawValuesEnabled() {
		return drawValues;
	}

	public void setDrawValues(boolean enabled) {
		drawValues = enabled;
	}
}
