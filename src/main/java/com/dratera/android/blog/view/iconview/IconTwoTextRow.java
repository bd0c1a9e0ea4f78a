/*
 * Builds a row in the IconView base: a left label, an optional 60dp image hidden until loadImage,
 * and a second text of at most three lines ellipsized at the end, with a right arrow from
 * createIconView. createMainView creates the three children and chains them with RIGHT_OF rules:
 * label, then image, then second text. While the image is GONE, RelativeLayout resolves the second
 * text's rule through it, so the text follows the label. The setters use the fields without null
 * checks and so need createMainView to have run.
 */
package com.dratera.android.blog.view.iconview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.text.method.MovementMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlato.app.R;
import com.dratera.lib.bitmap.ImageWorkFactory;
import com.dratera.lib.util.DensityUtil;

/**
 * two TextViews in a row, with an optional middle image and a right Arrow
 * 
 */
public class IconTwoTextRow extends IconView<RelativeLayout> {
	/**
	 * Ids that the RIGHT_OF rules in createMainView refer to.
	 */
	private static final int RES_ID_TEXT_LEFT = 1;
	private static final int RES_ID_TEXT_RIGHT = 2;
	private static final int RES_ID_IMAGE_MIDDLE = 3;
	/**
	 * Pixel values computed once: the gap before the image and the second text, and the square
	 * image side.
	 */
	private static final int SECOND_TEXT_MARGIN = DensityUtil.dip2px(10);
	private static final int IMAGE_SIZE = DensityUtil.dip2px(60);

	private TextView textLabel;
	private TextView textSecond;
	private ImageView middleImage;

	public IconTwoTextRow(Context context) {
		super(context);
	}

	public IconTwoTextRow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void setText(CharSequence text) {
		textLabel.setText(text);
	}

	public final void setSecondText(CharSequence text) {
		textSecond.setText(text);
	}

	/**
	 * maxLine overrides the three-line limit set in createMainView; the END ellipsis stays.
	 */
	public final void setSecondText(CharSequence text, int maxLine) {
		textSecond.setMaxLines(maxLine);
		textSecond.setText(text);
	}

	public void setTextColor(ColorStateList colors) {
		textLabel.setTextColor(colors);
	}

	public void setTextColor(int colors) {
		textLabel.setTextColor(colors);
	}

	public void setSecondTextColor(ColorStateList colors) {
		textSecond.setTextColor(colors);
	}

	public void setSecondTextColor(int colors) {
		textSecond.setTextColor(colors);
	}

	public void setMovementMethodSecond(MovementMethod movement) {
		textSecond.setMovementMethod(movement);
	}

	/**
	 * Returns the live view, so a caller's changes apply to the row directly.
	 */
	public TextView getSecondText() {
		return textSecond;
	}

	public void loadImage(String url) {
		// Shows the image before the fetch, which pushes the second text right of the 60dp slot;
		// the ImageWorkFactory fetcher gets R.drawable.info_ph_s as its third argument.
		middleImage.setVisibility(View.VISIBLE);
		ImageWorkFactory.getFetcher().loadImage(url, middleImage, R.drawable.info_ph_s);
	}

	@Override
	protected RelativeLayout createMainView(Context context, AttributeSet attrs) {
		RelativeLayout layout = new RelativeLayout(context);
		layout.setDuplicateParentStateEnabled(true);

		textLabel = new TextView(context);
		textLabel.setId(RES_ID_TEXT_LEFT);
		textLabel.setTextColor(getResources().getColorStateList(R.color.sel_color_black_white));
		textLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.LargeTextSize));
		textLabel.setGravity(Gravity.CENTER_VERTICAL);
		textLabel.setDuplicateParentStateEnabled(true);

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		layout.addView(textLabel, layoutParams);

		if (attrs != null) {
			// Copies android:text only when it resolves to a nonzero resource id.
			int resId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "text", 0);
			if (resId != 0) {
				String text = context.getString(resId);
				textLabel.setText(text);
			}
		}

		middleImage = new ImageView(context);
		middleImage.setId(RES_ID_IMAGE_MIDDLE);
		middleImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(IMAGE_SIZE, IMAGE_SIZE);
		layoutParams1.addRule(RelativeLayout.RIGHT_OF, RES_ID_TEXT_LEFT);
		layoutParams1.addRule(RelativeLayout.CENTER_VERTICAL);
		layoutParams1.setMargins(SECOND_TEXT_MARGIN, 0, 0, 0);
		layout.addView(middleImage, layoutParams1);
		middleImage.setVisibility(View.GONE);

		textSecond = new TextView(context);
		textSecond.setId(RES_ID_TEXT_RIGHT);
		textSecond.setTextColor(getResources().getColorStateList(R.color.sel_color_gray_white));
		textSecond.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.LargeTextSize));
		textSecond.setGravity(Gravity.CENTER_VERTICAL);
		textSecond.setDuplicateParentStateEnabled(true);
		textSecond.setMaxLines(3);
		textSecond.setEllipsize(TextUtils.TruncateAt.END);
		// MATCH_PARENT width makes the text take the rest of the main view right of the image, so
		// long text wraps there.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.RIGHT_OF, RES_ID_IMAGE_MIDDLE);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		params.setMargins(SECOND_TEXT_MARGIN, 0, 0, 0);
		layout.addView(textSecond, params);

		return layout;
	}

	@Override
	protected ImageView createIconView(Context context, AttributeSet attrs) {
		ImageView iv = super.createIconView(context, attrs);
		iv.setImageResource(R.drawable.sel_arrow_right);
		iv.setDuplicateParentStateEnabled(true);
		return iv;
	}

	@Override
	protected void setMainViewLayoutParams(RelativeLayout.LayoutParams mainPrams) {
		// Sets no fixed height and no LEFT_OF rule, unlike IconTextViewCommon.
		mainPrams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		mainPrams.addRule(RelativeLayout.CENTER_VERTICAL);
		mainPrams.rightMargin = DensityUtil.dip2px(10);
	}

	@Override
	protected void setIconLayoutParams(RelativeLayout.LayoutParams iconPrams) {
		iconPrams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		iconPrams.addRule(RelativeLayout.CENTER_VERTICAL);
	}

	/**
	 * The float overload of setTextSize reads dimen as sp, while createMainView set sizes in
	 * pixels.
	 */
	public void setMainTextSize(float dimen) {
		if (textLabel != null) {
			textLabel.setTextSize(dimen);
		}
	}

	public TextView getTextLabel() {
		return textLabel;
	}
}
