/*
 * Builds a tile in code: a clickable image button, a label centred below it, an indicator image
 * pinned to the button's bottom-right corner, and a count badge overlapping its top-right corner.
 * The button's id is the anchor that the position rules of the other three children refer to.
 * Clicks on the inner button are passed on to the listener set on the tile, with the tile as the
 * source, and setMsgCount drives the badge.
 */
package com.dratera.android.blog.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlato.app.R;
import com.dratera.lib.util.DensityUtil;

public class HomeTile extends RelativeLayout implements
		View.OnClickListener {
	private ImageView btn = null;
	private TextView label = null;
	private ImageView iv = null;
	private TextView tvMsg;
	private OnClickListener clickListener;

	public HomeTile(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public HomeTile(Context context) {
		super(context);

		init(context, null);
	}

	protected void init(Context context, AttributeSet attrs) {
		setGravity(Gravity.CENTER);

		btn = new ImageView(context);
		btn.setOnClickListener(this);
		// The id must be set before the label, indicator and badge are added, since their BELOW
		// and ALIGN rules look it up.
		btn.setId(R.id.tileButton);
		RelativeLayout.LayoutParams btnPrams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		btnPrams.rightMargin = DensityUtil.dip2px(5);
		 btnPrams.topMargin = DensityUtil.dip2px(8);
		btnPrams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		addView(btn, btnPrams);

		label = new TextView(context);
		label.setClickable(false);
		label.setTextSize(16f);
		label.setTextColor(Color.BLACK);
		RelativeLayout.LayoutParams labelPrams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		labelPrams.addRule(RelativeLayout.BELOW, R.id.tileButton);
		labelPrams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		 labelPrams.topMargin = DensityUtil.dip2px(2);
		addView(label, labelPrams);

		iv = new ImageView(context);
		RelativeLayout.LayoutParams ivPrams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		ivPrams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.tileButton);
		ivPrams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.tileButton);
		addView(iv, ivPrams);

		tvMsg = new TextView(context);
		tvMsg.setBackgroundResource(R.drawable.bg_num);
		RelativeLayout.LayoutParams tvMsgParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Negative margins push the badge 4dp past the button's right edge and 8dp above its top,
		// so it sits over the corner instead of inside it.
		tvMsgParams.rightMargin =  -DensityUtil.dip2px(4);
		 tvMsgParams.topMargin = -DensityUtil.dip2px(8);
		tvMsgParams.addRule(RelativeLayout.ALIGN_TOP, R.id.tileButton);
		tvMsgParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.tileButton);
		tvMsg.setTextColor(context.getResources().getColor(R.color.gold_num));
		int pad = 4;
		tvMsg.setPadding(DensityUtil.dip2px(pad),
				0,
				DensityUtil.dip2px(pad),
				0);
		TextPaint paint = tvMsg.getPaint();
		paint.setFakeBoldText(true);
		// Starts hidden; setMsgCount shows it only for a positive count.
		tvMsg.setVisibility(View.INVISIBLE);
		addView(tvMsg, tvMsgParams);

		setClickable(true);

		// attrs is null when built by the one-argument constructor, and each attribute below is
		// applied only if hasValue reports it.
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.HomeTile);

		// Indexes 0, 1 and 2 follow the attribute order of R.styleable.HomeTile: button
		// background, label text and indicator image.
		if (a.hasValue(0)) {
			Drawable drawable = a
					.getDrawable(0);
			 btn.setBackgroundDrawable(drawable);
		}

		if (a.hasValue(1)) {
			String text = a.getString(1);
			label.setText(text);
		}

		if (a.hasValue(2)) {
			Drawable drawable = a
					.getDrawable(2);
			iv.setImageDrawable(drawable);
		}

		a.recycle();
	}

	public void setText(String text) {
		label.setText(text);
	}

	/**
	 * The resource becomes the button's background, and a fixed selector image is drawn over it as
	 * the foreground.
	 */
	public void setIcon(int resId) {
		btn.setBackgroundResource(resId);
		btn.setImageResource(R.drawable.sel_home_icon);
	}

	public void setIndicator(int resId) {
		// Made visible here because hideIndicator removes it with GONE.
		iv.setVisibility(View.VISIBLE);
		iv.setImageResource(resId);
	}

	public void hideIndicator() {
		iv.setVisibility(View.GONE);
	}

	/**
	 * Clamps the badge: 99 or more shows "99", zero or less hides it, e.g. 150 gives "99", 7 gives
	 * "7", and -1 hides the badge.
	 */
	public void setMsgCount(int count) {
		if (count >= 99) {
			tvMsg.setVisibility(View.VISIBLE);
			tvMsg.setText(String.valueOf(99));
		} else if (count <= 0) {
			tvMsg.setVisibility(View.INVISIBLE);
		} else {
			tvMsg.setVisibility(View.VISIBLE);
			tvMsg.setText(String.valueOf(count));
		}
	}

	@Override
	public void onClick(View v) {
		if (this.clickListener != null) {
			this.clickListener.onClick(this);
		}
	}

	@Override
	public void setOnClickListener(OnClickListener l) {
		super.setOnClickListener(l);
		this.clickListener = l;
	}

}
