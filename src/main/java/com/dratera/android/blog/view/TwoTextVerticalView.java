/*
 * Stacks two centred TextViews vertically. The top one is blue at 16sp and takes its text once
 * from layout attributes. The bottom one is grey at 14sp and changes through setText.
 */
package com.dratera.android.blog.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlato.app.R;
import com.dratera.lib.util.DensityUtil;

/**
 * 上下文字
 */
public class TwoTextVerticalView extends LinearLayout {

	private TextView tvTop;
	private TextView tvButtom;

	public TwoTextVerticalView(Context context) {
		super(context);
		initView(null);
	}

	public TwoTextVerticalView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(attrs);
	}

	public void setText(String text) {
		tvButtom.setText(text);
	}

	public void setText(int text) {
		// The concatenation turns the number into its digits. The value is then shown as text
		// rather than taken as a string resource id by TextView.setText(int).
		tvButtom.setText("" + text);
	}

	public void initView(AttributeSet attrs) {
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);
		tvTop = new TextView(getContext());
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		tvTop.setTextColor(getContext().getResources().getColor(
				R.color.blue_txt));
		tvTop.setTextSize(16);
		addView(tvTop, params);
		
		tvButtom = new TextView(getContext());
		tvButtom.setTextColor(0xff5a5a5a);
		tvButtom.setTextSize(14);
		addView(tvButtom, params);

		// With attrs null, as from the one-argument constructor, the returned array holds no
		// values and neither branch below runs.
		TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
				R.styleable.ImageText);

		// index 0: background drawable
		if (typedArray.hasValue(0)) {
			Drawable drawable = typedArray.getDrawable(0);
			this.setBackgroundDrawable(drawable);
			// Padding of 5dp on three sides and 3dp at the bottom is added only when a background
			// is given.
			setPadding(DensityUtil.dip2px(5), DensityUtil.dip2px(5),
					DensityUtil.dip2px(5), DensityUtil.dip2px(3));
		}

		// index 1: top text
		if (typedArray.hasValue(1)) {
			String text = typedArray
					.getString(1);
			tvTop.setText(text);
		}
		
		typedArray.recycle();
	}
}
