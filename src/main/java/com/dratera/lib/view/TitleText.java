/*
 * TextView that, only when supportAdjust is true, adjusts itself on the first draw after a layout.
 * It pads itself so the text is centred on the screen, then steps the font size toward the padded
 * width. Otherwise it draws as a plain TextView.
 */
package com.dratera.lib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dratera.lib.util.DensityUtil;
import com.dratera.lib.util.MLog;

public class TitleText extends TextView {

	// 标题文字的尺寸
	private static final float MAX_TEXT_SIZE = 22;
	private static final float MIN_TEXT_SIZE = 15;

	public static final String TAG = "title";
	private CharSequence text = null;
	private boolean adjusted = false;
	private boolean supportAdjust = false;

	public TitleText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void forceLayout() {
		MLog.d(TAG, "force layout");
		adjusted = false;
		super.forceLayout();
	}

	@Override
	public void onDraw(Canvas canvas) {
        if (!supportAdjust) {
            super.onDraw(canvas);
            return;
        }

		MLog.d(TAG, "ondraw");
		// Skips adjustment until the view has a width, once it is already done, or when there is
		// no text.
		if (getWidth() <= 0 || adjusted || getText() == null) {
			super.onDraw(canvas);
			return;
		}
		// Set before setPadding and setText so the redraws they trigger don't repeat the
		// adjustment.
		adjusted = true;
		text = getText();
		int l = this.getLeft();
		int r = this.getRight();
		int screen_width = DensityUtil.getWidth();
		int padding = 0;
		// padding is the larger of the two gaps to the screen edges. For l = 100 and r = 900 on a
		// 1080px screen, the right gap is 180, so padding is 180 and setPadding(80, 0, 0, 0) evens
		// both sides to 180.
		if ((screen_width - r) > l) {
			padding = screen_width - r;
		} else {
			padding = l;
		}
		
		this.setPadding(padding - l, 0, padding - (screen_width - r), 0);
		MLog.d(TAG, String.format(" width:%d height:%d", this.getWidth(), this.getHeight()));
		
		TextPaint tp = this.getPaint();
		int textWidth = (int) tp.measureText(text.toString());
		// The view width minus the padding just added. In that example, 800 - 80 = 720.
		int showWidth = this.getWidth() - ((padding - l) + padding - (screen_width - r));
		
		// Same 1px stepping as TitleDropText: resizes only past a 20px gap, bounded by 15dp and
		// 22dp.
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
		setText(text);
	}
	
}
