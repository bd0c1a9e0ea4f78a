package com.dratera.lib.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;

/**
 * A fetcher whose images get rounded corners, or (circle mode) are cut to the largest centred
 * circle, as avatars are shown.
 */
public class ImageRoundFetcher extends ImageResizer {

	private final float cornerRadius;
	private final boolean circle;

	public ImageRoundFetcher(ImageCache cache, int reqWidth, int reqHeight, float cornerRadius,
			boolean circle) {
		super(cache, reqWidth, reqHeight, circle ? "circle" : "round" + (int) cornerRadius);
		this.cornerRadius = cornerRadius;
		this.circle = circle;
	}

	@Override
	protected Bitmap processBitmap(Bitmap bitmap) {
		return circle ? getCircleBitmap(bitmap) : getRoundedCornerBitmap(bitmap, cornerRadius);
	}

	/** A new ARGB_8888 copy of the bitmap with corners of radius roundPx cut away. */
	public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, float roundPx) {
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(0xff424242);
		canvas.drawRoundRect(new RectF(rect), roundPx, roundPx, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}

	/** The largest circle from the middle of the bitmap, on a transparent square. */
	public static Bitmap getCircleBitmap(Bitmap bitmap) {
		int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
		Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		android.graphics.Matrix m = new android.graphics.Matrix();
		m.setTranslate(-(bitmap.getWidth() - size) / 2f, -(bitmap.getHeight() - size) / 2f);
		shader.setLocalMatrix(m);
		paint.setShader(shader);
		float r = size / 2f;
		canvas.drawCircle(r, r, r, paint);
		return output;
	}
}
