// Stand-in for MPAndroidChart (not served here): formats an axis value.
package com.github.mikephil.charting.utils;

public interface ValueFormatter {
	String getFormattedValue(float value);
}
