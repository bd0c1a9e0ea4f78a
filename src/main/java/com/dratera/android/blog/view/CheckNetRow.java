/*
 * Shows a row with a bold label on the left and, at the right, either a small spinner or a status
 * text, never both at once. showProgress and reset switch to the spinner, with reset also clearing
 * the old text. setStatus hides the spinner and shows the given text. The label text can come from
 * an XML attribute read in init.
 */
package com.dratera.android.blog.view;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlato.app.R;
import com.dratera.lib.util.DensityUtil;

/**
 * 该view组件主要用于联网以后显示状态
 * 
 */
public class CheckNetRow extends RelativeLayout {

	private ProgressBar progress = null;
	private TextView tvLabel = null;
	private TextView tvStatus = null;

	public static final int OK = 1;
	public static final int FAULT = 2;

	public CheckNetRow(Context context) {
		super(context);
		init(context, null);
	}

	public CheckNetRow(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public CheckNetRow(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	protected void init(Context context, AttributeSet attrs) {
		setClickable(false);

		progress = new ProgressBar(context);
		// An 18 dp square spinner anchored right and centred vertically; tvStatus uses the same
		// anchors, so the two occupy one spot and only visibility decides which one shows.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				DensityUtil.dip2px(context, 18), DensityUtil.dip2px(context, 18));
		int margin = DensityUtil.dip2px(9);
		layoutParams.rightMargin = margin;
		layoutParams.bottomMargin = margin;
		layoutParams.topMargin = margin;
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		addView(progress, layoutParams);

		tvStatus = new TextView(context);
		tvStatus.setTextColor(context.getResources().getColor(R.color.black));
		tvStatus.setTextSize(17);
		tvStatus.setGravity(Gravity.CENTER);
		RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams1.rightMargin = DensityUtil.dip2px(context, 9);
		layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layoutParams1.addRule(RelativeLayout.CENTER_VERTICAL);
		addView(tvStatus, layoutParams1);

		tvLabel = new TextView(context);
		tvLabel.setTextColor(context.getResources().getColor(R.color.black));
		tvLabel.setId(R.id.checknetrow_label);
		tvLabel.setTextSize(17);
		TextPaint paint = tvLabel.getPaint();
		paint.setFakeBoldText(true);
		RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams2.leftMargin = DensityUtil.dip2px(context, 9);
		// This rule can only anchor to a child of this RelativeLayout that has the id messageIcon;
		// with no such child, the label sits at the left edge.
		layoutParams2.addRule(RelativeLayout.RIGHT_OF, R.id.messageIcon);
		layoutParams2.addRule(RelativeLayout.CENTER_VERTICAL);
		addView(tvLabel, layoutParams2);

		if (attrs != null) {
			// The null namespace matches an unprefixed text attribute, and only a resource
			// reference yields a non-zero id; a literal string returns 0 and leaves the label
			// empty.
			int resId = attrs.getAttributeResourceValue(null, "text", 0);
			if (resId != 0) {
				String text = context.getString(resId);
				tvLabel.setText(text);
			}
		}
	}

	public void reset() {
		showProgress();
		// Clears the text so a later switch back does not briefly show an outdated status.
		tvStatus.setText(null);
	}

	public void showProgress() {
		tvStatus.setVisibility(GONE);
		progress.setVisibility(VISIBLE);
	}

	public void setStatus(String status) {
		progress.setVisibility(GONE);
		tvStatus.setVisibility(VISIBLE);
		tvStatus.setText(status);
	}
}
