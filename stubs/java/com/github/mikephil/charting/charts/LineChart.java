// Stand-in for MPAndroidChart (not served here; a renderer): a line chart that keeps its data and
// settings and draws each data set as a plain polyline over the y axis range.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

public class LineChart extends View {
	private final XAxis xAxis = new XAxis();
	private final YAxis axisLeft = new YAxis();
	private final YAxis axisRight = new YAxis();
	private final Legend legend = new Legend();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private LineData data;
	private MarkerView markerView;
	private String description;
	private String noDataTextDescription;
	private boolean drawGridBackground = true;
	private boolean highlightEnabled = true;
	private boolean touchEnabled = true;
	private boolean dragEnabled = true;
	private boolean scaleEnabled = true;
	private boolean pinchZoom;
	private float extraLeftOffset;
	private float extraBottomOffset;

	public LineChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDrawGridBackground(boolean enabled) {
		drawGridBackground = enabled;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setNoDataTextDescription(String text) {
		noDataTextDescription = text;
	}

	public void setHighlightEnabled(boolean enabled) {
		highlightEnabled = enabled;
	}

	public void setTouchEnabled(boolean enabled) {
		touchEnabled = enabled;
	}

	public void setDragEnabled(boolean enabled) {
		dragEnabled = enabled;
	}

	public void setScaleEnabled(boolean enabled) {
		scaleEnabled = enabled;
	}

	public void setPinchZoom(boolean enabled) {
		pinchZoom = enabled;
	}

	public void setMarkerView(MarkerView markerView) {
		this.markerView = markerView;
	}

	public void setExtraLeftOffset(float offset) {
		extraLeftOffset = offset;
	}

	public void setExtraBottomOffset(float offset) {
		extraBottomOffset = offset;
	}

	public XAxis getXAxis() {
		return xAxis;
	}

	public YAxis getAxisLeft() {
		return axisLeft;
	}

	public YAxis getAxisRight() {
		return axisRight;
	}

	public Legend getLegend() {
		return legend;
	}

	public void setData(LineData data) {
		this.data = data;
		invalidate();
	}

	public LineData getData() {
		return data;
	}

	/**
	 * Duration and easing are ignored here. The stub only redraws at once, while MPAndroidChart
	 * animates the chart in over the given time.
	 */
	public void animateX(int durationMillis, Easing.EasingOption option) {
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (data == null || getWidth() == 0) {
			return;
		}
		// Unset left-axis bounds fall back to 0 and 100 here, whereas the library derives the
		// range from the data. The right axis, grid background, legend, description and marker
		// view are stored but never drawn.
		float min = Float.isNaN(axisLeft.getAxisMinValue()) ? 0 : axisLeft.getAxisMinValue();
		float max = Float.isNaN(axisLeft.getAxisMaxValue()) ? 100 : axisLeft.getAxisMaxValue();
		int count = Math.max(data.getXVals().size() - 1, 1);
		for (LineDataSet set : data.getDataSets()) {
			paint.setColor(set.getColor());
			paint.setStrokeWidth(set.getLineWidth());
			float lastX = 0, lastY = 0;
			for (int i = 0; i < set.getYVals().size(); i++) {
				Entry e = set.getYVals().get(i);
				float x = getWidth() * e.getXIndex() / (float) count;
				float y = getHeight() * (1 - (e.getVal() - min) / (max - min));
				if (i > 0) {
					canvas.drawLine(lastX, lastY, x, y, paint);
				}
				canvas.drawCircle(x, y, set.getCircleSize(), paint);
				lastX = x;
				lastY = y;
			}
		}
	}
}
