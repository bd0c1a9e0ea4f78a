/*
 * Lays out an icon and a text label side by side, centred horizontally, taking both from the
 * ImageText styleable attributes given in the view's XML declaration.
 */
package com.dratera.android.blog.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlato.app.R;

public class HomeImageText extends LinearLayout {

	ImageView iv;
	TextView tv;

	public HomeImageText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}

	private void init(AttributeSet attrs) {
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER_HORIZONTAL);

		iv = new ImageView(getContext());
		LinearLayout.LayoutParams ivParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		ivParams.rightMargin = 5;
		iv.setLayoutParams(ivParams);
		// Duplicating the parent's state lets the icon, and the text below, follow the row's
		// pressed and selected state.
		iv.setDuplicateParentStateEnabled(true);
		addView(iv);

		tv = new TextView(getContext());
		LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tv.setLayoutParams(tvParams);

		tv.setTextSize(14f);
		tv.setTextColor(Color.BLACK);
		tv.setHighlightColor(Color.DKGRAY);
		tv.setDuplicateParentStateEnabled(true);
		addView(tv);

		TypedArray a = getContext().obtainStyledAttributes(attrs,
                R.styleable.ImageText);

		// Indexes 0 and 1 follow the attribute order of R.styleable.ImageText, the drawable and
		// then the text. Each is applied only when present, so the icon or text stays empty
		// otherwise.
		if (a.hasValue(0)) {
			Drawable drawable = a
                    .getDrawable(0);
			iv.setImageDrawable(drawable);
		}

		if (a.hasValue(1)) {
			String text = a.getString(1);
			tv.setText(text);
		}

		// Returns the TypedArray for reuse once both values are read; it must not be touched after
		// this.
		a.recycle();
	}

}
