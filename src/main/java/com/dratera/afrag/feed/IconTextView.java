/*
 * Horizontal row that shows a text label followed by an icon, and can replay a pulse animation on
 * the icon. initView builds both children, puts the optional drawable from the ImageText styleable
 * on the icon, and prepares a single scale animation that doAnim reuses. setEnabled passes the
 * enabled state down to both children so their state-based colors follow it. changeIconToLeft
 * reorders the children so the icon comes first.
 */
package com.dratera.afrag.feed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlato.app.R;
import com.dratera.lib.util.DensityUtil;

public class IconTextView extends LinearLayout {
	public ImageView imageView;
	public TextView tv;
	/**
	 * These paddings are converted once, when the class loads, and every instance shares them.
	 */
	static int left = DensityUtil.dip2px(2);
	static int right = DensityUtil.dip2px(0);
	static int top = DensityUtil.dip2px(0);
	static int bottom = DensityUtil.dip2px(2);

	public IconTextView(Context context) {
		super(context);
		initView(context, null);
	}

	public IconTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs);
	}

	public void setText(String text) {
		tv.setText(text);
	}

	public void setIcon(int res) {
		// This sets the background, while a drawable from XML attributes is set as the image
		// content, so both can appear layered.
		imageView.setBackgroundResource(res);
	}

	public void initView(Context context, AttributeSet attrs) {
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		// Turning off clipping lets the enlarged icon draw past its own bounds while it scales up.
		setClipChildren(false);
		// Scales from 0.6x to 1.4x around the icon's center over 600 ms; setFillAfter(false)
		// returns it to normal size when it ends.
		animationScale = new ScaleAnimation(0.6f, 1.4f, 0.6f, 1.4f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		animationScale.setDuration(600);
		animationScale.setFillAfter(false);
		tv = new TextView(context);
		tv.setPadding(left, top, right, bottom);
		tv.setTextColor(context.getResources().getColorStateList(
				R.color.sel_color_bule_gray));
		LayoutParams tvpPrams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		tvpPrams.topMargin = DensityUtil.dip2px(5);
		tvpPrams.bottomMargin = DensityUtil.dip2px(5);
		addView(tv, tvpPrams);

		imageView = new ImageView(context);
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params.leftMargin = DensityUtil.dip2px(5);
		params.rightMargin = DensityUtil.dip2px(5);
		params.topMargin = DensityUtil.dip2px(5);
		params.bottomMargin = DensityUtil.dip2px(5);
		addView(imageView, params);

		// attrs is null for the one-argument constructor; the array then holds only defaults, so
		// hasValue(0) is false and the icon stays empty.
		TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
				R.styleable.ImageText);
		if (typedArray.hasValue(0)) {
			Drawable drawable = typedArray
					.getDrawable(0);
			imageView.setImageDrawable(drawable);
		}
		typedArray.recycle();
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		imageView.setEnabled(enabled);
		tv.setEnabled(enabled);
	}

	ScaleAnimation animationScale;

	/**
	 * All calls share one animation object, so each call replaces the listener set by the previous
	 * call.
	 */
	public void doAnim(Animation.AnimationListener animListener) {
		animationScale.setAnimationListener(animListener);
		imageView.startAnimation(animationScale);
	}

	public void changeIconToLeft() {
		LayoutParams paramTv = (LayoutParams) tv.getLayoutParams();
		LayoutParams paramIv = (LayoutParams) imageView.getLayoutParams();

		// Both children are re-added with their saved layout params so they keep their margins;
		// calling this again leaves the icon first.
		removeAllViews();

		addView(imageView, paramIv);
		addView(tv, paramTv);

	}
}
