package com.dratera.lib.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that hands back the bitmap it shows (e.g. to save the picture being viewed).
 */
public class ImageViewEx extends ImageView {

	public ImageViewEx(Context context) {
		super(context);
	}

	public ImageViewEx(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ImageViewEx(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * @return the bitmap shown now, or null when the view shows none (or not a bitmap)
	 */
	public Bitmap getImageBitmap() {
		Drawable d = getDrawable();
		if (d instanceof BitmapDrawable) {
			Bitmap bm = ((BitmapDrawable) d).getBitmap();
			if (bm != null && !bm.isRecycled()) {
				return bm;
			}
		}
		return null;
	}
}
