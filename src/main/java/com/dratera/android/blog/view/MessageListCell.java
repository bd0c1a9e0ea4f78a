/*
 * Builds a clickable list row in code: an icon on the left with a text label to its right, and on
 * the right an arrow image with a number badge to its left. Icon and text come from the icon_src
 * and text resource attributes in the XML declaration, and setNum controls the badge. The arrow
 * and icon carry ids that the badge and label use as anchors.
 */
package com.dratera.android.blog.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlato.app.R;
import com.dratera.lib.util.DensityUtil;

public class MessageListCell extends RelativeLayout {
	private ImageView icon = null;
	private TextView textLabel = null;
	private TextView numLabel = null;

	public MessageListCell(Context context) {
		super(context);

		init(context, null);
	}

	public MessageListCell(Context context, AttributeSet attrs) {
		super(context, attrs);

		init(context, attrs);
	}

	public MessageListCell(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);

		init(context, attrs);
	}

	protected void init(Context context, AttributeSet attrs) {
		setClickable(true);

		ImageView arrow = new ImageView(context);
		// Added first with its id so the badge's LEFT_OF rule can find it.
		arrow.setId(R.id.messageArrow);
		arrow.setBackgroundResource(R.drawable.sel_arrow_right);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.rightMargin = DensityUtil.dip2px(context, 9);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);

		// Each child duplicates the row's state, so its state-list drawables and colours follow
		// the row as it is pressed.
		arrow.setDuplicateParentStateEnabled(true);
		this.addView(arrow, layoutParams);

		numLabel = new TextView(context);
		numLabel.setBackgroundResource(R.drawable.msg_num_bg);
		numLabel.setGravity(Gravity.CENTER);
		numLabel.setTextColor(Color.WHITE);
		numLabel.setTextSize(12f);
		
		// Bottom padding of 4 px with centred gravity shifts the digits up inside the badge
		// background.
		numLabel.setPadding(0, 0, 0, 4);
		
		TextPaint paint = numLabel.getPaint();
		paint.setFakeBoldText(true);
		
		RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams1.rightMargin = DensityUtil.dip2px(context, 10);
		layoutParams1.addRule(RelativeLayout.LEFT_OF, R.id.messageArrow);
		layoutParams1.addRule(RelativeLayout.CENTER_VERTICAL);

		numLabel.setDuplicateParentStateEnabled(true);
		this.addView(numLabel, layoutParams1);
		
		icon = new ImageView(context);
		icon.setId(R.id.messageIcon);
		RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams2.leftMargin = DensityUtil.dip2px(context, 5);
		layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		layoutParams2.addRule(RelativeLayout.CENTER_VERTICAL);
		icon.setDuplicateParentStateEnabled(true);
		this.addView(icon, layoutParams2);

		textLabel = new TextView(context);
		
		textLabel.setTextColor(getResources().getColorStateList(R.color.sel_color_black_white));
		textLabel.setTextSize(17f);
		RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		textLabel.setPadding(0, DensityUtil.dip2px(context, 10), 0, DensityUtil.dip2px(context, 10));
		layoutParams3.leftMargin = DensityUtil.dip2px(context, 9);
		layoutParams3.addRule(RelativeLayout.RIGHT_OF, R.id.messageIcon);
		layoutParams3.addRule(RelativeLayout.CENTER_VERTICAL);
		textLabel.setDuplicateParentStateEnabled(true);
		this.addView(textLabel, layoutParams3);

		if (attrs != null) {
			// Read with a null namespace, so the XML must give these attributes without a prefix;
			// a missing or non-resource value yields 0 and is skipped.
			int iconResourceId = attrs.getAttributeResourceValue(null,
					"icon_src", 0);

			if (iconResourceId != 0) {
				icon.setBackgroundResource(iconResourceId);
			}

			// The text attribute must name a string resource; a literal value yields 0 and is
			// ignored, and a non-empty string is trimmed before it is shown.
			int resId = attrs.getAttributeResourceValue(null, "text", 0);
			if (resId != 0) {
				String text = context.getString(resId);

				if (text != null && text.length() > 0) {
					text = text.trim();
					textLabel.setText(text);
				}
			}
		}
		// Each new cell shows a badge of 1 until setNum is called.
		setNum(1);
	}

	/**
	 * Clamps to 99, hides the badge at zero or below, and uses one background for single digits
	 * and another for two, e.g. 5 uses msg_num_bg, 42 uses msg_num_bg_2, and 250 shows "99" on
	 * msg_num_bg_2. The text is set even when hidden.
	 */
	public void setNum(int num) {
		if (num > 99) {
			num = 99;
		}

		numLabel.setText(String.valueOf(num));

		if (num <= 0) {
			numLabel.setVisibility(View.GONE);
		} else {
			if (num < 10)
				numLabel.setBackgroundResource(R.drawable.msg_num_bg);
			else
				numLabel.setBackgroundResource(R.drawable.msg_num_bg_2);
			numLabel.setVisibility(View.VISIBLE);
		}
	}
}
