/*
 * Builds a second style of title-bar buttons whose text colour and size come from app resources
 * rather than fixed values. Round buttons are plain TextViews. The arrow button is a LinearLayout
 * holding a back-arrow image followed by a styled TextView. Both text paths go through the config
 * methods.
 */
package com.dratera.android.blog.view.util;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlato.app.R;
import com.dratera.lib.util.DensityUtil;
import com.dratera.lib.view.ITitleBtnCreator;

public class Style3Creator implements ITitleBtnCreator {
	// 箭头距离左侧间隔
	private static final int dp4 = DensityUtil.dip2px(4);
	private static final int dp5 = DensityUtil.dip2px(5);
	private static final int dp10 = DensityUtil.dip2px(10);
	private static final int dp12 = DensityUtil.dip2px(12);

	@Override
	public TextView createRoundButton(Context context, String text) {
		return createRoundButton(context, text, 0);
	}

	@Override
	public TextView createRoundButton(Context context, String text, int resId) {
		TextView roundTv = new TextView(context);
		roundTv.setText(text);
		configRoundButtonParams(roundTv, resId);
		return roundTv;
	}

	@Override
	public View createArrowButton(Context context, String text) {
		// A LinearLayout is horizontal by default, so the image and the text sit side by side,
		// centred by the gravity.
		LinearLayout frame = new LinearLayout(context);
		frame.setGravity(Gravity.CENTER);

		ImageView leftArrowIv = new ImageView(context);
		leftArrowIv.setImageResource(R.drawable.back_arrow);
		frame.addView(leftArrowIv);
		TextView arrow = new TextView(context);
		arrow.setText(text);
		configArrowButton(arrow);
		// This is set after configArrowButton, which sets no padding, so the text's only padding
		// is the 4dp gap after the arrow image.
		arrow.setPadding(dp4, 0, 0, 0);
		// Dropping the font's extra top and bottom spacing keeps the text close to the image's
		// height.
		arrow.setIncludeFontPadding(false);
		frame.addView(arrow);

		// The outer padding sits on the frame, so it surrounds the image and the text as one
		// group.
		frame.setPadding(dp10, dp4, dp10, dp5);

		return frame;
	}

	@Override
	public void configRoundButtonParams(TextView roundView, int resId) {
		roundView.setTextColor(roundView.getContext().getResources()
				.getColor(R.color.title_txt));
		roundView.setGravity(Gravity.CENTER);
		// COMPLEX_UNIT_PX is needed because getDimensionPixelOffset already returns pixels; the
		// default unit would scale the value again as sp.
		roundView.setTextSize(TypedValue.COMPLEX_UNIT_PX, roundView
				.getContext().getResources()
				.getDimensionPixelOffset(R.dimen.title_txt_btn_size));
		roundView.setPadding(dp12, dp4, dp12, dp5);

	}

	@Override
	public void configArrowButton(TextView arrow) {
		arrow.setTextColor(arrow.getContext().getResources()
				.getColor(R.color.title_txt));
		arrow.setGravity(Gravity.CENTER);
		arrow.setTextSize(TypedValue.COMPLEX_UNIT_PX, arrow
				.getContext().getResources()
				.getDimensionPixelOffset(R.dimen.title_txt_btn_size));
	}

	@Override
	public View createRoundButton(Context context, int res) {
		// This int-only overload returns null.
		return null;
	}

}
