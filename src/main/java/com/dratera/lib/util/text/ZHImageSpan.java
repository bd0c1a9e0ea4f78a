package com.dratera.lib.util.text;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * An inline image (emotion, tag icon) that is scaled to the line height of the text it sits in:
 * set textHeight to the TextView's line height before the text is drawn.
 */
public class ZHImageSpan extends ImageSpan {

	/** Line height in px the image is fitted to; 0 keeps the drawable's own size. */
	public int textHeight;

	public ZHImageSpan(Drawable d, int verticalAlignment) {
		super(d, verticalAlignment);
	}

	@Override
	public Drawable getDrawable() {
		Drawable d = super.getDrawable();
		if (d != null && textHeight > 0) {
			int w = d.getIntrinsicWidth();
			int h = d.getIntrinsicHeight();
			if (w > 0 && h > 0) {
				d.setBounds(0, 0, w * textHeight / h, textHeight);
			} else {
				d.setBounds(0, 0, textHeight, textHeight);
			}
		}
		return d;
	}
}
