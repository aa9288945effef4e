/*
 * Vertical index bar of A–Z plus "#": onDraw splits the height evenly among LETTERS, and
 * onTouchEvent maps the touch Y to a slot, highlights it through choose and reports each newly
 * touched letter to the listener.
 */
package com.pelnodex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** 右侧 A-Z 字母索引条：按下或滑过的字母交给 OnTouchingLetterChangedListener */
public class MyLetterView extends View {
	public static final String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
			"N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private OnTouchingLetterChangedListener listener;
	/**
	 * Index of the highlighted letter, or -1 for none; it is reset when the finger lifts.
	 */
	private int choose = -1;

	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s);
	}

	public MyLetterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextSize(24);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Each letter's baseline is the bottom of its slot: with a height of 540 px each slot is
		// 20 px, so "A" is drawn at y=20 and "#" at y=540.
		float singleHeight = getHeight() / (float) LETTERS.length;
		for (int i = 0; i < LETTERS.length; i++) {
			paint.setColor(i == choose ? Color.BLUE : Color.DKGRAY);
			canvas.drawText(LETTERS[i], getWidth() / 2f, singleHeight * (i + 1), paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The touch Y as a fraction of the height, times 27 slots: y=100 on a 540 px bar gives
		// index 5, "F"; touches far enough outside the bar give an index outside 0–26 and are
		// ignored.
		int index = (int) (event.getY() / getHeight() * LETTERS.length);
		if (event.getAction() == MotionEvent.ACTION_UP) {
			choose = -1;
		} else if (index != choose && index >= 0 && index < LETTERS.length) {
			choose = index;
			if (listener != null) {
				listener.onTouchingLetterChanged(LETTERS[index]);
			}
		}
		invalidate();
		// Returning true keeps the MOVE and UP events of the gesture coming to this view.
		return true;
	}
}
