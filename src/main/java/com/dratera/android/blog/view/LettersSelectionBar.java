package com.dratera.android.blog.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The index bar at the side of a list sorted by letters: shows the letters of the list's sections
 * one above the other; touching or sliding over a letter tells the listener, which scrolls the
 * list to that section.
 */
public class LettersSelectionBar extends View {

	public interface OnLetterSelectedListener {
		void onLetterSelected(char letter);
	}

	private static final int PRESSED_BACKGROUND = 0x40000000;

	private char[] letters = new char[0];
	private OnLetterSelectedListener listener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int selected = -1;

	public LettersSelectionBar(Context context) {
		this(context, null);
	}

	public LettersSelectionBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.GRAY);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
	}

	/**
	 * The letters to show, in order; null shows none.
	 */
	public void setLetters(char[] letters) {
		this.letters = letters == null ? new char[0] : letters.clone();
		selected = -1;
		invalidate();
	}

	public void setOnLetterSelectedListener(OnLetterSelectedListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (letters.length == 0) {
			return;
		}
		if (selected >= 0) {
			canvas.drawColor(PRESSED_BACKGROUND);
		}
		float cell = (float) getHeight() / letters.length;
		Paint.FontMetrics fm = paint.getFontMetrics();
		float x = getWidth() / 2f;
		for (int i = 0; i < letters.length; i++) {
			float y = cell * i + cell / 2 - (fm.ascent + fm.descent) / 2;
			canvas.drawText(String.valueOf(letters[i]), x, y, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (letters.length == 0) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			int index = (int) (event.getY() / getHeight() * letters.length);
			index = Math.max(0, Math.min(letters.length - 1, index));
			if (index != selected) {
				selected = index;
				invalidate();
				if (listener != null) {
					listener.onLetterSelected(letters[index]);
				}
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			selected = -1;
			invalidate();
			return true;
		}
		return super.onTouchEvent(event);
	}
}
