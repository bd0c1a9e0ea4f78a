/*
 * Builds title-bar buttons as styled TextViews: a round button with a selectable background, and
 * an arrow button with a fixed background. Each create method makes a TextView, sets its text and
 * passes it to the matching config method, so colour, gravity, size and padding are set in one
 * place per button kind.
 */
package com.dratera.android.blog.view.util;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.zenlato.app.R;
import com.dratera.lib.util.DensityUtil;
import com.dratera.lib.view.ITitleBtnCreator;

/**
 * 标题栏的创建工厂，弧形按钮和箭头按钮的结合
 */
public class Creator implements ITitleBtnCreator {

	// TitleText
	private static final int TITLE_BTN_FONT_SIZE = 14;

	// 箭头距离左侧间隔
	private static final int dp4 = DensityUtil.dip2px(4);
	/**
	 * These pixel sizes are computed once, when the class loads, from whatever density DensityUtil
	 * reports at that moment.
	 */
	private static final int dp5 = DensityUtil.dip2px(5);
	private static final int dp10 = DensityUtil.dip2px(10);
	private static final int dp13 = DensityUtil.dip2px(13);
	private static final int dp15 = DensityUtil.dip2px(15);

	// settingItem 的高
	public static final int SETTINGITEM_HEIGHT = DensityUtil.dip2px(44);
	// settingItem 的左右 padding
	public static final int SETTINGITEM_PADDING_H = DensityUtil.dip2px(10);

	@Override
	public TextView createRoundButton(Context context, String text) {
		// The two-argument form falls back to the sel_info_title_right background.
		return createRoundButton(context, text, R.drawable.sel_info_title_right);
	}

	@Override
	public TextView createRoundButton(Context context, String text, int resId) {
		TextView round =  new TextView(context);
		round.setText(text);
		configRoundButtonParams(round, resId);
		return round;
	}

	@Override
	public TextView createArrowButton(Context context, String text) {
		TextView arrow = new TextView(context);
		arrow.setText(text);
		configArrowButton(arrow);
		return arrow;
	}

	@Override
	public void configRoundButtonParams(TextView roundView, int resId) {
		// R.id.invalidResId works as a sentinel: passing it keeps the view's current background,
		// and the text styling below still applies.
		if (resId != R.id.invalidResId) {
			roundView.setBackgroundResource(resId);
		}
		roundView.setTextColor(Color.WHITE);
		roundView.setGravity(Gravity.CENTER);
		roundView.setTextSize(TITLE_BTN_FONT_SIZE);
		roundView.setPadding(dp13, dp4, dp13, dp5);
	}

	@Override
	public void configArrowButton(TextView arrow) {
		arrow.setBackgroundResource(R.drawable.sel_info_title_left);
		arrow.setTextColor(Color.WHITE);
		arrow.setGravity(Gravity.CENTER);
		arrow.setTextSize(TITLE_BTN_FONT_SIZE);
		// The arrow button gets 15dp of padding on the left and 10dp on the right, unlike the
		// round button's even 13dp on both sides.
		arrow.setPadding(dp15, dp4, dp10, dp5);
	}

	@Override
	public View createRoundButton(Context context, int res) {
		// This int-only overload builds nothing and returns null.
		return null;
	}

}
