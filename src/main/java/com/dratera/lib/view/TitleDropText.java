/*
 * Title view made of a single-line TextView followed by a drop arrow inside a transparent wrapper.
 * Each measure pass runs calcTextSize, which takes the width of the parent's first two children,
 * reserves the larger of the two on both sides, and steps the font size until the text roughly
 * fills the space left. forceLayout clears the adjusted flag so that calcTextSize can run.
 */
package com.dratera.lib.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratera.lib.R;
import com.dratera.lib.util.DensityUtil;

public class TitleDropText extends LinearLayout {

	// 标题文字的最大长度
	private static final int MAX_LENGTH = 10;

	// 标题文字的尺寸
	private static final float MAX_TEXT_SIZE = 22;
	private static final float MIN_TEXT_SIZE = 15;

	private ImageView iv;
	private TextView tv;
	private LinearLayout bg;

	private CharSequence text = null;
	private boolean adjusted = false;

	private int ivWidth;

	public TitleDropText(Context context) {
		super(context);
		initViews(context);
	}

	public TitleDropText(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	private void initViews(Context context) {
		setGravity(Gravity.CENTER);

		tv = new TextView(context);

		tv.setSingleLine(true);
		tv.setEllipsize(TextUtils.TruncateAt.MIDDLE);
		tv.setId(R.id.title_text);
		InputFilter[] fArray = new InputFilter[1];
		// Text set on tv is capped at MAX_LENGTH (10) characters.
		fArray[0] = new InputFilter.LengthFilter(MAX_LENGTH);
		tv.setFilters(fArray);

		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		addView(tv, param);

		bg = new LinearLayout(context);
		LinearLayout.LayoutParams lparam = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		bg.setBackgroundResource(R.color.transparent);
		addView(bg, lparam);

		iv = new ImageView(context);
		// Given the title_drop_arrow id so the title bars can find it with findViewById.
		iv.setId(R.id.title_drop_arrow);
		iv.setPadding(DensityUtil.dip2px(5), DensityUtil.dip2px(5),
				DensityUtil.dip2px(5), DensityUtil.dip2px(5));
		iv.setImageResource(R.drawable.drop_arrow);
		LinearLayout.LayoutParams iparam = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		bg.addView(iv, iparam);
	}

	@Override
	public void forceLayout() {
		// Clearing adjusted lets calcTextSize run again on the next measure.
		adjusted = false;
		super.forceLayout();
	}

	private void calcTextSize() {
		// Skips work before the first layout, when width is still 0.
		if (getWidth() <= 0 || adjusted) {
			return;
		}

		int screen_width = DensityUtil.getWidth();
		// Assumes the parent is a RelativeLayout whose child 0 sits at the left edge and child 1
		// at the right edge. right is the x where child 1 begins.
		int left = ((RelativeLayout) getParent()).getChildAt(0).getWidth();
		int right = screen_width
				- ((RelativeLayout) getParent()).getChildAt(1).getWidth();

		int padding = 0;
		// Reserving the larger side on both sides keeps the text centred on screen. With a 1080px
		// screen, a 200px left child and a 300px right child, right is 780 and padding is 300.
		// showWidth is then 1080 - 600 - ivWidth.
		if ((screen_width - right) > left) {
			padding = screen_width - right;
		} else {
			padding = left;
		}

		//如果剩余的空间与文字宽度相差较大，则需要对字体尺寸进行调整 以适应
		int showWidth = screen_width - padding * 2 - ivWidth;

		if (tv.getText() != null) {
			text = tv.getText();

			TextPaint tp = tv.getPaint();
			int textWidth;
			// Text longer than 10 characters is measured by its first 9 characters only.
			if (text.length() > 10) {
				textWidth = (int) tp.measureText(text.subSequence(0, 9).toString());
			} else{
				textWidth = (int) tp.measureText(text.toString());
			}
			// Resizes only when the gap exceeds 20px. It then steps the size 1px at a time,
			// shrinking no lower than 15dp or growing no higher than 22dp, until the measured
			// width crosses showWidth. The loops measure the full text.
			if (Math.abs(textWidth - showWidth) > 20) {
				float textSize = tp.getTextSize();
				float maxSize = DensityUtil.dip2px(MAX_TEXT_SIZE);
				float minSize = DensityUtil.dip2px(MIN_TEXT_SIZE);
				float step = 1;
				if (textWidth > showWidth) {
					while (textWidth > showWidth && textSize > minSize) {
						textSize = textSize - step;
						tp.setTextSize(textSize);
						textWidth = (int) tp.measureText(text.toString());
					}
				} else if (textWidth < showWidth) {
					while (textWidth < showWidth && textSize < maxSize) {
						textSize = textSize + step;
						tp.setTextSize(textSize);
						textWidth = (int) tp.measureText(text.toString());
					}
				}
			}
			// Re-sets the text so the view updates with the paint's changed size.
			tv.setText(text);
		}

	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		measureChild(iv, widthMeasureSpec, heightMeasureSpec);
		// Measured after super.onMeasure so calcTextSize sees the current arrow width. The extra
		// 7dp is reserved next to the arrow.
		ivWidth = iv.getMeasuredWidth() + DensityUtil.dip2px(7);

		calcTextSize();
	}

	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}

}
