// Stand-in for MPAndroidChart (not served here): the legend.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
	public enum LegendForm {
		SQUARE, CIRCLE, LINE
	}

	public enum LegendPosition {
		BELOW_CHART_LEFT, BELOW_CHART_CENTER, BELOW_CHART_RIGHT
	}

	private LegendForm form = LegendForm.SQUARE;
	private LegendPosition position = LegendPosition.BELOW_CHART_LEFT;
	private float formSize = 8f;

	public void setForm(LegendForm form) {
		this.form = form;
	}

	public void setPosition(LegendPosition position) {
		this.position = position;
	}

	/**
	 * Stores the size as given, while MPAndroidChart converts it from dp to pixels.
	 */
	public void setFormSize(float size) {
		formSize = size;
	}
}
