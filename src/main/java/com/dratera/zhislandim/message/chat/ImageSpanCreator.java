/*
 * Builds inline image spans for expression keys and scales bitmaps to a fixed size. createSpan
 * looks the key up in the expression parser's icon getter and wraps the drawable in a ZHImageSpan
 * aligned to the bottom; input and droData do not affect the result.
 */
package com.dratera.zhislandim.message.chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;

import com.dratera.android.util.FeedHelper;
import com.dratera.lib.util.text.SpanCreator;
import com.dratera.lib.util.text.ZHImageSpan;

public class ImageSpanCreator implements SpanCreator {

	@Override
	public Object createSpan(Context context, String input, String key,
			Object droData) {
		Drawable drawable = FeedHelper.getExpressParser().expIconGetter()
				.getDrawable(key);

		return new ZHImageSpan(drawable, DynamicDrawableSpan.ALIGN_BOTTOM);
	}

	/**
	 * Returns null for a null source; otherwise the whole source is drawn into a new ARGB_8888
	 * bitmap of nWidth by nHight, each axis scaled on its own, so a 100x50 source at 40x40 shrinks
	 * 2.5 times in width but only 1.25 times in height.
	 */
	public Bitmap getBitmapWithSize(Bitmap srcBitmap, int nWidth, int nHight) {
		Bitmap rBitmap;

		if (null == srcBitmap) {
			rBitmap = null;
		} else {
		Bitmap destBitmap = Bitmap.createBitmap(nWidth, nHight,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas();
		canvas.setBitmap(destBitmap);

		Rect srcRect = new Rect(0, 0, srcBitmap.getWidth(),
				srcBitmap.getHeight());
		Rect destRect = new Rect(0, 0, nWidth, nHight);

		Paint paint = new Paint();
		paint.setColor(Color.BLACK);
		paint.setStyle(Paint.Style.FILL);

		canvas.save();
		canvas.drawBitmap(srcBitmap, srcRect, destRect, paint);
			rBitmap = destBitmap;
		}
		return rBitmap;
	}
}
