// Stand-in for MPAndroidChart (not served here): what every chart part has.
package com.github.mikephil.charting.components;

public class ComponentBase {
	protected boolean enabled = true;
	protected int textColor;
	protected float xOffset;

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setTextColor(int color) {
		textColor = color;
	}

	public void setXOffset(float xOffset) {
		this.xOffset = xOffset;
	}
}
