/*
 * init builds a vertical, centred LinearLayout with an ImageView over a single-line TextView, then
 * applies any layout attributes to them. Both children copy this view's drawable state, so
 * state-list icons and text colours follow the whole button. The icon size, taken from imageSize
 * or setImageView, replaces the ImageView's layout width and height.
 */
package com.dratera.lib.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratera.lib.R;

/**
 * An icon above a short label (toolbar buttons). From a layout it reads itSrc, itText,
 * textColor, textSize and imageSize.
 */
public class ImageText extends LinearLayout {

	public ImageView iv;
	public TextView tv;

	public ImageText(Context context) {
		super(context);
		init(context, null);
	}

	public ImageText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		setOrientation(LinearLayout.VERTICAL);
		setGravity(Gravity.CENTER);

		iv = new ImageView(context);
		iv.setDuplicateParentStateEnabled(true);
		addView(iv, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));

		tv = new TextView(context);
		tv.setGravity(Gravity.CENTER);
		tv.setSingleLine();
		tv.setDuplicateParentStateEnabled(true);
		addView(tv, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));

		// Built in code there are no attributes, and the children keep their defaults.
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ImageText);
			Drawable src = a.getDrawable(R.styleable.ImageText_itSrc);
			if (src != null) {
				iv.setImageDrawable(src);
			}
			CharSequence text = a.getText(R.styleable.ImageText_itText);
			if (text != null) {
				tv.setText(text);
			}
			if (a.hasValue(R.styleable.ImageText_textColor)) {
				tv.setTextColor(a.getColorStateList(R.styleable.ImageText_textColor));
			}
			if (a.hasValue(R.styleable.ImageText_textSize)) {
				// getDimensionPixelSize has already converted the size to px, so it is set as px
				// and not scaled again.
				tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						a.getDimensionPixelSize(R.styleable.ImageText_textSize, 0));
			}
			// 0 when the attribute is absent, which leaves the icon at its own size.
			int size = a.getDimensionPixelSize(R.styleable.ImageText_imageSize, 0);
			if (size > 0) {
				setImageSize(size);
			}
			a.recycle();
		}
	}

	/**
	 * @param resId
	 *            the icon; 0 or less keeps the current one
	 * @param size
	 *            width and height of the icon in px; 0 or less keeps its own size
	 */
	public void setImageView(int resId, int size) {
		if (resId > 0) {
			iv.setImageResource(resId);
		}
		if (size > 0) {
			setImageSize(size);
		}
	}

	private void setImageSize(int size) {
		// These are the LinearLayout.LayoutParams given to iv in init, so the cast holds.
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) iv.getLayoutParams();
		lp.width = size;
		lp.height = size;
		iv.setLayoutParams(lp);
		// FIT_CENTER scales the icon to fit the square while keeping its proportions.
		iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
	}

	public void setText(String text) {
		tv.setText(text);
	}
}
