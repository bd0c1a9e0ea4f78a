/*
 * Draws its image itself instead of through ImageView. Each setImage override turns the new image
 * into a Bitmap and calls setup, which builds a BitmapShader scaled and centred to cover the inner
 * circle. onDraw fills a circle with that shader and strokes the ring on top. onSizeChanged also
 * calls setup, because the radii and the shader matrix depend on the view size. While there is no
 * bitmap or no size yet, as before the first layout, setup only invalidates.
 */
package com.dratera.lib.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dratera.lib.R;

/**
 * ImageView that shows its image cropped to a circle (centre crop), with an optional ring around
 * it (border_width, border_color).
 */
public class CircleImageView extends ImageView {

	/**
	 * Side of the bitmap a ColorDrawable is drawn into; one colour needs no more, since the CLAMP
	 * shader stretches it.
	 */
	private static final int COLORDRAWABLE_DIMENSION = 2;

	private final RectF drawableRect = new RectF();
	private final RectF borderRect = new RectF();
	private final Matrix shaderMatrix = new Matrix();
	private final Paint bitmapPaint = new Paint();
	private final Paint borderPaint = new Paint();

	private int borderColor = Color.BLACK;
	/**
	 * Ring width in px; 0 draws no ring.
	 */
	private int borderWidth = 0;

	private Bitmap bitmap;
	private float drawableRadius;
	private float borderRadius;

	public CircleImageView(Context context) {
		super(context);
		init();
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView,
				defStyle, 0);
		borderWidth = a.getDimensionPixelSize(R.styleable.CircleImageView_border_width, 0);
		borderColor = a.getColor(R.styleable.CircleImageView_border_color, Color.BLACK);
		a.recycle();
		init();
	}

	private void init() {
		// The crop itself is done by the shader matrix in setup, not by ImageView.
		super.setScaleType(ScaleType.CENTER_CROP);
		bitmapPaint.setAntiAlias(true);
		borderPaint.setAntiAlias(true);
		borderPaint.setStyle(Paint.Style.STROKE);
		setup();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// ImageView's own drawing is never called, so with no bitmap the view shows nothing.
		if (bitmap == null) {
			return;
		}
		canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, drawableRadius, bitmapPaint);
		if (borderWidth > 0) {
			canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, borderRadius, borderPaint);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		setup();
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		bitmap = bm;
		setup();
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		// The Bitmap is taken after super has stored the drawable, and setup rebuilds the shader
		// from it.
		bitmap = getBitmapFromDrawable(drawable);
		setup();
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		bitmap = getBitmapFromDrawable(getDrawable());
		setup();
	}

	@Override
	public void setImageURI(Uri uri) {
		super.setImageURI(uri);
		bitmap = getBitmapFromDrawable(getDrawable());
		setup();
	}

	private Bitmap getBitmapFromDrawable(Drawable drawable) {
		if (drawable == null) {
			return null;
		}
		if (drawable instanceof BitmapDrawable) {
			// A BitmapDrawable's own bitmap is used as it is, without drawing it again.
			return ((BitmapDrawable) drawable).getBitmap();
		}
		try {
			Bitmap bm;
			if (drawable instanceof ColorDrawable) {
				bm = Bitmap.createBitmap(COLORDRAWABLE_DIMENSION, COLORDRAWABLE_DIMENSION,
						Bitmap.Config.ARGB_8888);
			} else {
				// Drawables with no intrinsic size report -1, so at least 1 px is used.
				int w = Math.max(1, drawable.getIntrinsicWidth());
				int h = Math.max(1, drawable.getIntrinsicHeight());
				bm = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			}
			Canvas canvas = new Canvas(bm);
			drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
			drawable.draw(canvas);
			return bm;
		} catch (OutOfMemoryError e) {
			return null;
		}
	}

	private void setup() {
		if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
			invalidate();
			return;
		}
		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP,
				Shader.TileMode.CLAMP);
		bitmapPaint.setShader(shader);
		borderPaint.setColor(borderColor);
		borderPaint.setStrokeWidth(borderWidth);

		borderRect.set(0, 0, getWidth(), getHeight());
		// The stroke is centred on the circle, so the radius is inset by half the border width to
		// keep the ring inside the view. In a 100 by 100 view with border 4, the radius is 48 and
		// the ring covers 46 to 50.
		borderRadius = Math.min((borderRect.height() - borderWidth) / 2,
				(borderRect.width() - borderWidth) / 2);
		// The image circle sits inside the ring: in that example the rect runs from 4 to 96, and
		// the radius is 46.
		drawableRect.set(borderWidth, borderWidth, borderRect.width() - borderWidth,
				borderRect.height() - borderWidth);
		drawableRadius = Math.min(drawableRect.height() / 2, drawableRect.width() / 2);

		// centre crop the bitmap into drawableRect
		float scale;
		float dx = 0;
		float dy = 0;
		int bw = bitmap.getWidth();
		int bh = bitmap.getHeight();
		// If the bitmap is wider than the rect in proportion, height decides the scale and the
		// overflow is split left and right. A 200 by 100 bitmap into 92 by 92 gives scale 0.92,
		// width 184 and dx -46. Otherwise width decides and dy centres the image.
		if (bw * drawableRect.height() > drawableRect.width() * bh) {
			scale = drawableRect.height() / (float) bh;
			dx = (drawableRect.width() - bw * scale) * 0.5f;
		} else {
			scale = drawableRect.width() / (float) bw;
			dy = (drawableRect.height() - bh * scale) * 0.5f;
		}
		shaderMatrix.set(null);
		shaderMatrix.setScale(scale, scale);
		// dx -46 becomes (int)(-45.5) = -45; adding the rect's left of 4 puts the image's left
		// edge at -41.
		shaderMatrix.postTranslate((int) (dx + 0.5f) + drawableRect.left,
				(int) (dy + 0.5f) + drawableRect.top);
		shader.setLocalMatrix(shaderMatrix);
		invalidate();
	}
}
