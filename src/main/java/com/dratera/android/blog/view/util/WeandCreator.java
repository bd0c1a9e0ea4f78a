/*
 * Builds title-bar buttons as bare views with 5dp padding on every side. Text buttons are white
 * 17sp TextViews. Image buttons are ImageViews that show either the given drawable or a fixed back
 * image. Neither config method changes the view it receives.
 */
package com.dratera.android.blog.view.util;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlato.app.R;
import com.dratera.lib.util.DensityUtil;
import com.dratera.lib.view.ITitleBtnCreator;

public class WeandCreator implements ITitleBtnCreator {

	static final int PADDING = DensityUtil.dip2px(5);

	@Override
	public View createRoundButton(Context context, String text) {
		TextView round = new TextView(context);
		round.setTextColor(context.getResources().getColor(R.color.white));
		round.setText(text);
		// The unit is given explicitly as sp, so the text scales with the user's font-size
		// setting.
		round.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		round.setPadding(PADDING, PADDING, PADDING, PADDING);
		return round;
	}

	@Override
	public View createRoundButton(Context context, String text, int resId) {
		ImageView iv = new ImageView(context);
		// resId is shown as an image, not as a background, so it should name a drawable.
		iv.setImageResource(resId);
		iv.setPadding(PADDING, PADDING, PADDING, PADDING);
		return iv;
	}

	@Override
	public void configRoundButtonParams(TextView roundView, int resId) {
	}

	@Override
	public View createArrowButton(Context context, String text) {
		ImageView iv = new ImageView(context);
		iv.setImageResource(R.drawable.home_title_back);
		iv.setPadding(PADDING, PADDING, PADDING, PADDING);
		return iv;
	}

	@Override
	public void configArrowButton(TextView arrow) {

	}

	@Override
	public View createRoundButton(Context context, int res) {
		// This int-only overload returns null.
		return null;
	}

}
