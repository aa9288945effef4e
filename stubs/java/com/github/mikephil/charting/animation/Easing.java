// Stand-in for MPAndroidChart (not served here): the easing curves of an animation.
package com.github.mikephil.charting.animation;

public class Easing {
	public enum EasingOption {
		/**
		 * Only these two of MPAndroidChart's many easing options exist in this stub.
		 */
		Linear, EaseInOutQuart
	}
}
