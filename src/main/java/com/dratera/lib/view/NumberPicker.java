/*
 * Holds the wheel as value plus offset, the drag distance in px not yet turned into whole steps.
 * Touch moves and both Scrollers feed scrollBy, which moves offset and calls step once for each
 * half item passed. step wraps the value round the range and tells the listener. computeScroll
 * runs a fling first, then snap, which scrolls offset back to about zero. onDraw places each label
 * at the centre plus item height times its distance from value, shifted by offset, and draws the
 * dividers round the middle. setValue and the min and max setters change the value without telling
 * the listener.
 */
package com.dratera.lib.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.Scroller;

import com.dratera.lib.R;

/**
 * A wheel of values from min to max: the current value in the middle between two dividers, its
 * neighbours above and below. Dragged or flung vertically it turns (and wraps round past the
 * ends); a tap above or below the middle steps by one. A Formatter names the values, a Drawer may
 * draw them in its own way.
 */
public class NumberPicker extends View {

	public static interface OnValueChangeListener {
		public void onValueChange(NumberPicker picker, int oldVal, int newVal);
	}

	public static interface Formatter {
		public String format(int value);
	}

	/**
	 * Draws the label content at (posX, posY); weekPaint is the secondary paint, dayPaint the
	 * main one.
	 */
	public static interface Drawer {
		public void draw(Canvas canvas, String content, float posX, float posY, Paint weekPaint,
				Paint dayPaint);
	}

	/**
	 * Number of items fitted into the content height; itemHeight divides by it.
	 */
	private static final int SHOWN_ITEMS = 3;

	private int minValue = 0;
	private int maxValue = 0;
	private int value = 0;

	private OnValueChangeListener onValueChangeListener;
	private Formatter formatter;
	private Drawer drawer;
	private boolean editOnTouch = true;

	private final Paint mainPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint secondPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private Drawable selectionDivider;
	private int selectionDividerHeight;
	private int selectionDividersDistance;
	private int solidColor;
	private int minHeight;
	private int maxHeight;
	private int minWidth;
	/**
	 * minHeight and maxWidth default to -1, meaning unset; onMeasure ignores values of 0 or less.
	 */
	private int maxWidth;

	/** how far the wheel is turned off the current value, in px */
	private float offset = 0;
	/**
	 * The y of the previous move, so that each move scrolls by its own delta.
	 */
	private float lastY;
	private float downY;
	/**
	 * Set once the finger passes touchSlop from downY; until then the touch counts as a tap.
	 */
	private boolean moved = false;
	private final int touchSlop;
	private final int minFling;
	private final Scroller flinger;
	private final Scroller snapper;
	/**
	 * Scrollers start at 0, so this holds their last position and computeScroll scrolls by the
	 * difference.
	 */
	private int lastScrollerY;
	private VelocityTracker tracker;

	public NumberPicker(Context context) {
		this(context, null);
	}

	public NumberPicker(Context context, AttributeSet attrs) {
		this(context, attrs, R.attr.numberPickerStyle);
	}

	public NumberPicker(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		float density = getResources().getDisplayMetrics().density;
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NumberPicker, defStyle,
				0);
		solidColor = a.getColor(R.styleable.NumberPicker_solidColor, 0);
		selectionDivider = a.getDrawable(R.styleable.NumberPicker_selectionDivider);
		selectionDividerHeight = a.getDimensionPixelSize(
				R.styleable.NumberPicker_selectionDividerHeight, (int) (2 * density + 0.5f));
		selectionDividersDistance = a.getDimensionPixelSize(
				R.styleable.NumberPicker_selectionDividersDistance, (int) (48 * density + 0.5f));
		minHeight = a.getDimensionPixelSize(R.styleable.NumberPicker_internalMinHeight, -1);
		maxHeight = a.getDimensionPixelSize(R.styleable.NumberPicker_internalMaxHeight,
				(int) (180 * density + 0.5f));
		minWidth = a.getDimensionPixelSize(R.styleable.NumberPicker_internalMinWidth,
				(int) (64 * density + 0.5f));
		maxWidth = a.getDimensionPixelSize(R.styleable.NumberPicker_internalMaxWidth, -1);
		a.recycle();
		if (selectionDivider == null) {
			// A plain colour is used when no divider drawable is given.
			selectionDivider = new ColorDrawable(0xFF33B5E5);
		}

		float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
				getResources().getDisplayMetrics());
		mainPaint.setTextSize(textSize);
		mainPaint.setColor(Color.BLACK);
		mainPaint.setTextAlign(Paint.Align.LEFT);
		// The second paint is grey and 80% of the 18 sp main size, for Drawers that draw secondary
		// text.
		secondPaint.setTextSize(textSize * 0.8f);
		secondPaint.setColor(Color.GRAY);
		secondPaint.setTextAlign(Paint.Align.LEFT);

		ViewConfiguration vc = ViewConfiguration.get(context);
		touchSlop = vc.getScaledTouchSlop();
		minFling = vc.getScaledMinimumFlingVelocity();
		flinger = new Scroller(context);
		snapper = new Scroller(context);
		// Clickable, so that performClick after a tap reaches any click listener.
		setClickable(true);
	}

	// ------------------------------------------------------------ values

	public int getValue() {
		return value;
	}

	/**
	 * Sets the value (kept within min..max) without telling the listener.
	 */
	public void setValue(int v) {
		value = clamp(v);
		offset = 0;
		invalidate();
	}

	public void setMinValue(int min) {
		minValue = min;
		// Keeps min at or below max by moving the other bound: setMinValue(10) with max 5 makes
		// max 10 as well.
		if (maxValue < minValue) {
			maxValue = minValue;
		}
		value = clamp(value);
		invalidate();
	}

	public void setMaxValue(int max) {
		maxValue = max;
		if (minValue > maxValue) {
			minValue = maxValue;
		}
		value = clamp(value);
		invalidate();
	}

	private int clamp(int v) {
		return Math.max(minValue, Math.min(maxValue, v));
	}

	/** the value step places after v, going round past the ends */
	private int wrap(int v) {
		int range = maxValue - minValue + 1;
		// Example with min 1 and max 12: 13 gives r 0 and so 1, while 0 gives r -1, corrected to
		// 11, so 12. Java's % keeps the sign of v - minValue, hence the correction.
		int r = (v - minValue) % range;
		if (r < 0) {
			r += range;
		}
		return minValue + r;
	}

	public void setOnValueChangedListener(OnValueChangeListener listener) {
		onValueChangeListener = listener;
	}

	public void setFormatter(Formatter formatter) {
		this.formatter = formatter;
		invalidate();
	}

	public void setDrawer(Drawer drawer) {
		this.drawer = drawer;
		invalidate();
	}

	/** whether a tap on the middle value lets the user type a value */
	public void setEditOnTouch(boolean editOnTouch) {
		this.editOnTouch = editOnTouch;
	}

	private String label(int v) {
		return formatter != null ? formatter.format(v) : String.valueOf(v);
	}

	/** turns the wheel by steps and tells the listener */
	private void step(int steps) {
		// A single value leaves nothing to turn to. The listener is told only when the value
		// really changed.
		if (steps == 0 || maxValue == minValue) {
			return;
		}
		int old = value;
		value = wrap(value + steps);
		invalidate();
		if (onValueChangeListener != null && old != value) {
			onValueChangeListener.onValueChange(this, old, value);
		}
	}

	// ------------------------------------------------------------ size and drawing

	private int itemHeight() {
		int h = getHeight() - getPaddingTop() - getPaddingBottom();
		// At least 1, so the stepping loops in scrollBy always make progress.
		return Math.max(1, h / SHOWN_ITEMS);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Each item gets twice the font spacing, so the wanted height is six times it, raised to
		// minHeight and capped at maxHeight.
		int textHeight = (int) (mainPaint.getFontSpacing() * 2);
		int wantH = Math.max(textHeight * SHOWN_ITEMS, minHeight > 0 ? minHeight : 0);
		if (maxHeight > 0) {
			wantH = Math.min(wantH, maxHeight);
		}
		// The wanted width is minWidth capped by maxWidth; label widths are not measured.
		int wantW = minWidth;
		if (maxWidth > 0) {
			wantW = Math.min(wantW, maxWidth);
		}
		setMeasuredDimension(resolveSize(wantW + getPaddingLeft() + getPaddingRight(),
				widthMeasureSpec), resolveSize(wantH + getPaddingTop() + getPaddingBottom(),
				heightMeasureSpec));
	}

	@Override
	public int getSolidColor() {
		// The opaque background colour reported to the framework, also painted in onDraw when it
		// is non-zero.
		return solidColor;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (solidColor != 0) {
			canvas.drawColor(solidColor);
		}
		int ih = itemHeight();
		float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		Paint.FontMetrics fm = mainPaint.getFontMetrics();
		// Moves the baseline so the middle of the text sits on y: with ascent -40 and descent 10,
		// the shift is 15.
		float baseShift = -(fm.ascent + fm.descent) / 2;
		boolean canWrap = maxValue > minValue;
		// Five rows, one beyond each edge, so a row moving in during a drag is already drawn. With
		// a single value only the middle row is drawn.
		for (int i = -2; i <= 2; i++) {
			if (!canWrap && i != 0) {
				continue;
			}
			float y = centerY + i * ih + offset;
			// Rows more than one item outside the view are skipped.
			if (y < -ih || y > getHeight() + ih) {
				continue;
			}
			String text = label(wrap(value + i));
			float x = (getWidth() - mainPaint.measureText(text)) / 2f;
			if (drawer != null) {
				drawer.draw(canvas, text, x, y + baseShift, secondPaint, mainPaint);
			} else {
				canvas.drawText(text, x, y + baseShift, mainPaint);
			}
		}
		// The dividers frame a gap of dist round the centre, the top one above it and the bottom
		// one below, and are never more than one item apart.
		int dist = Math.min(selectionDividersDistance, ih);
		int top = (int) (centerY - dist / 2f);
		selectionDivider.setBounds(0, top - selectionDividerHeight, getWidth(), top);
		selectionDivider.draw(canvas);
		int bottom = (int) (centerY + dist / 2f);
		selectionDivider.setBounds(0, bottom, getWidth(), bottom + selectionDividerHeight);
		selectionDivider.draw(canvas);
	}

	// ------------------------------------------------------------ touch

	/** moves the wheel by dy px, stepping whenever it passes half an item */
	private void scrollBy(float dy) {
		if (maxValue == minValue) {
			return;
		}
		int ih = itemHeight();
		offset += dy;
		// A drag down (positive dy) brings lower values to the middle. With ih 60, an offset of 35
		// passes 30 and becomes -25, and the value goes down by one. A large move loops for
		// several steps.
		while (offset > ih / 2f) {
			offset -= ih;
			step(-1);
		}
		while (offset < -ih / 2f) {
			offset += ih;
			step(1);
		}
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		if (tracker == null) {
			tracker = VelocityTracker.obtain();
		}
		tracker.addMovement(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			flinger.forceFinished(true);
			snapper.forceFinished(true);
			downY = lastY = event.getY();
			moved = false;
			if (getParent() != null) {
				// Keeps a scrolling parent from taking over the vertical drag.
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			// Returning true for DOWN is what sends the later events of this touch here.
			return true;
		case MotionEvent.ACTION_MOVE: {
			float y = event.getY();
			if (!moved && Math.abs(y - downY) > touchSlop) {
				moved = true;
			}
			if (moved) {
				scrollBy(y - lastY);
			}
			lastY = y;
			return true;
		}
		case MotionEvent.ACTION_UP: {
			// Velocity in px per second; downward flings are positive, like downward drags.
			tracker.computeCurrentVelocity(1000);
			int vy = (int) tracker.getYVelocity();
			tracker.recycle();
			tracker = null;
			if (!moved) {
				onTap(event.getY());
			} else if (Math.abs(vy) > minFling) {
				lastScrollerY = 0;
				// The fling has no real bounds: computeScroll feeds its positions into scrollBy,
				// and wrap makes the wheel endless.
				flinger.fling(0, 0, 0, vy, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
				invalidate();
			} else {
				snap();
			}
			return true;
		}
		case MotionEvent.ACTION_CANCEL:
			if (tracker != null) {
				tracker.recycle();
				tracker = null;
			}
			// A cancelled touch never counts as a tap; it only settles on a whole value.
			snap();
			return true;
		}
		return super.onTouchEvent(event);
	}

	private void onTap(float y) {
		int ih = itemHeight();
		float centerY = getHeight() / 2f;
		// The item above the middle shows the value one less, so a tap there steps by -1 and a tap
		// below by +1. A tap in the middle opens the input only when editOnTouch is set.
		if (y < centerY - ih / 2f) {
			step(-1);
		} else if (y > centerY + ih / 2f) {
			step(1);
		} else if (editOnTouch) {
			showInput();
		}
		// Called for every tap, so click listeners hear it.
		performClick();
	}

	/** brings the wheel back onto a whole value */
	private void snap() {
		if (offset != 0) {
			lastScrollerY = 0;
			// Scrolls by -offset over 200 ms; the cast drops the fraction, so offset ends within 1
			// px of 0.
			snapper.startScroll(0, 0, 0, (int) -offset, 200);
			invalidate();
		}
	}

	@Override
	public void computeScroll() {
		// A running fling goes first, and snap starts only when the fling ends, so the two never
		// run together.
		Scroller s = !flinger.isFinished() ? flinger : (!snapper.isFinished() ? snapper : null);
		if (s == null) {
			return;
		}
		if (s.computeScrollOffset()) {
			int y = s.getCurrY();
			scrollBy(y - lastScrollerY);
			lastScrollerY = y;
			// A finished fling leaves the wheel between two values; snap then settles it.
			if (s.isFinished() && s == flinger) {
				snap();
			}
			// Asks for another frame, so computeScroll keeps being called until the scroller is
			// done.
			postInvalidate();
		}
	}

	/**
	 * Lets the user type the value (for pickers without a formatter, whose labels are numbers).
	 */
	private void showInput() {
		final EditText et = new EditText(getContext());
		// Number input only, and the clamp below keeps the typed value within min..max.
		et.setInputType(InputType.TYPE_CLASS_NUMBER);
		et.setText(String.valueOf(value));
		et.setSelectAllOnFocus(true);
		new AlertDialog.Builder(getContext()).setView(et)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						try {
							// step with the difference sets the value and tells the listener; the
							// target is already in range, so wrap leaves it as is, and an equal
							// value changes nothing.
							int v = clamp(Integer.parseInt(et.getText().toString().trim()));
							step(v - value);
						} catch (NumberFormatException e) {
							// not a number: the value stays
						}
					}
				}).setNegativeButton(android.R.string.cancel, null).show();
	}
}
