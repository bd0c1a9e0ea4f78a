/*
 * Draws small coloured shapes for badges and labels: a filled ShapeDrawable with rounded corners,
 * used as a circle or pill behind a TextView, and bitmaps holding a rounded rectangle with text.
 * The TextView helpers measure the current text, resize the view's RelativeLayout params to fit,
 * and set the shape from getCircleDot as the background. They do nothing when the text is empty.
 * Instance methods go through a lazily created singleton, while the bitmap methods are static.
 */
package com.dratera.android.blog.view.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.Gravity;
import android.view.View.MeasureSpec;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.zenlato.app.R;
import com.dratera.lib.util.DensityUtil;
import com.dratera.lib.util.StringUtil;

/**
 * 画图工具
 * 
 * 
 */
public class DrawableUtil {

	/**
	 * volatile lets the double-checked locking in getInstance publish a fully built instance to
	 * other threads.
	 */
	private static volatile DrawableUtil mInstance;

	public static final int CIRCLE_DOT_DEFAULT_SIZE = DensityUtil
			.dip2px(8);			// 红点直径

	private static final int PADDING = DensityUtil.dip2px(2);			// 缩进

	private DrawableUtil() {

	}

	public static DrawableUtil getInstance() {
		if (mInstance == null) {
			synchronized (DrawableUtil.class) {
				if (mInstance == null) {
					mInstance = new DrawableUtil();
				}
			}
		}
		return mInstance;
	}

	/**
	 * 获取圆形点图片
	 */
	public Drawable getCircleDot(int radius, int color) {
		// The argument is treated as a diameter, and halving it gives each corner radius. So 8
		// gives 4px corners and a full circle on an 8px square. The shift drops an odd pixel: 9
		// also gives 4.
		float r = radius >> 1;
		// The eight values are four corners, each as an x and a y radius. Passing null for the
		// inset and inner radii makes a solid shape.
		float[] out = { r, r, r, r, r, r, r, r };
		RoundRectShape rr = new RoundRectShape(out, null, null);
		ShapeDrawable drawable = new ShapeDrawable(rr);
		drawable.getPaint().setColor(color);
		drawable.getPaint().setStyle(Style.FILL);
		return drawable;
	}

	public Drawable getCircleRedDot(int radius) {
		// A size of zero or below falls back to the 8dp default.
		radius = (radius <= 0) ? CIRCLE_DOT_DEFAULT_SIZE : radius;
		return getCircleDot(radius, Color.RED);
	}

	public void setTextViewCircleBg(TextView tvNumber, int color) {
		String text = tvNumber.getText().toString();

		if (!StringUtil.isNullOrEmpty(text)) {
			// Size is the text's pixel width plus PADDING on each side, and the same value becomes
			// the height so the view is square and the shape a circle. For example, text 20px wide
			// with PADDING of 3px gives 26.
			int radius = (int) tvNumber.getPaint().measureText(text)
					+ PADDING * 2;
			tvNumber.setGravity(Gravity.CENTER);

			// The cast requires the view's parent to be a RelativeLayout; layout params of any
			// other kind throw a ClassCastException.
			LayoutParams params = (LayoutParams) tvNumber.getLayoutParams();
			params.width = radius;
			params.height = radius;
			tvNumber.setLayoutParams(params);

			Drawable shapeDrawable = getCircleDot(radius, color);
			tvNumber.setBackgroundDrawable(shapeDrawable);
		}
	}

	public void setTextViewCircleRedBg(TextView tvNumber) {
		setTextViewCircleBg(tvNumber, Color.RED);
	}

	public void setTextViewRoundBg(TextView tvNumber, int color) {
		String text = tvNumber.getText().toString();

		if (!StringUtil.isNullOrEmpty(text)) {
			FontMetrics fm = tvNumber.getPaint().getFontMetrics();
			// Height is the font's line height rounded up, plus one PADDING, plus 0.5 before
			// truncation. For example, descent minus ascent of 17.2 gives 18 + 3 + 0.5 = 21.5,
			// which becomes 21. Only the height is fixed, so the width follows the content and the
			// shape becomes a pill with half-height corners.
			int radius = (int) (Math.ceil(fm.descent - fm.ascent) + PADDING + 0.5);
			tvNumber.setGravity(Gravity.CENTER);

			LayoutParams params = (LayoutParams) tvNumber.getLayoutParams();
			params.height = radius;
			tvNumber.setLayoutParams(params);

			Drawable shapeDrawable = getCircleDot(radius, color);
			tvNumber.setBackgroundDrawable(shapeDrawable);
			// Horizontal padding keeps the text off the rounded ends, and vertical padding is
			// zeroed so the text fits the fixed height.
			tvNumber.setPadding(PADDING, 0, PADDING, 0);
		}
	}

	public void setTextViewRoundRedBg(TextView tvNumber) {
		setTextViewRoundBg(tvNumber, Color.RED);
	}

	public static Bitmap getBitmapRoundRectBg(int width, int heigth,
			int widthSpace, int heightSpace, int colorBg, int colorTxt,
			String txt, float txtSize, int roundRadius) {

		Bitmap bitmap = Bitmap
				.createBitmap(width, heigth, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);

		Paint paint = new Paint();
		paint.setColor(colorBg);
		paint.setStyle(Style.FILL);
		paint.setAntiAlias(true);

		// The rectangle spans the whole bitmap, so only the areas outside the rounded corners stay
		// transparent in the new ARGB_8888 bitmap.
		final RectF rectF = new RectF(new Rect(0, 0, width, heigth));
		canvas.drawRoundRect(rectF, roundRadius, roundRadius, paint);

		if (!StringUtil.isNullOrEmpty(txt)) {
			paint.setColor(colorTxt);
			paint.setTextSize(txtSize);
			// drawText places text by its baseline, so adding txtSize to heightSpace puts the
			// baseline about one text size below the top offset.
			canvas.drawText(txt, widthSpace, heightSpace + txtSize, paint);
		}

		canvas.save();

		return bitmap;
	}

	public static Bitmap getTextBitmapRoundRect(Context context, String text,
			float fontSize, int txtColor, int roundRadius) {

		TextView textView = new TextView(context);
		textView.setText(text);
		textView.setIncludeFontPadding(false);

		Paint p = textView.getPaint();
		p.setTextSize(fontSize);
		// The text is measured at its natural size.
		textView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

		// 8dp of extra width with a 4dp widthSpace leaves 4dp on each side of the text.
		// heightSpace is passed as 0, so the baseline sits at fontSize.
		int width = textView.getMeasuredWidth() + DensityUtil.dip2px(8);
		int height = textView.getMeasuredHeight() + DensityUtil.dip2px(2);
		int widthSpace = DensityUtil.dip2px(4);
		int colorBg = context.getResources().getColor(R.color.bg_light_blue);

		return DrawableUtil.getBitmapRoundRectBg(width, height,
				widthSpace, 0, colorBg, txtColor, text, fontSize, roundRadius);
	}

	public static void getBitmapVoal(Bitmap bitmap) {

		Paint paint = new Paint();
		paint.setStrokeWidth(DensityUtil.dip2px(5));
		paint.setStyle(Style.STROKE);
		paint.setColor(Color.WHITE);
		paint.setStyle(Paint.Style.FILL);
		paint.setAntiAlias(true);

		// The circle is drawn into the given bitmap in place, which therefore has to be mutable
		// for the Canvas to accept it.
		Canvas canvas = new Canvas(bitmap);
		// The integer division happens before the float conversion, so odd sizes lose half a
		// pixel. The radius is cx, so the circle is sized by the bitmap's width.
		float cx = bitmap.getWidth() / 2;
		float cy = bitmap.getHeight() / 2;
		canvas.drawCircle(cx, cy, cx, paint);

		canvas.save();
	}

}
