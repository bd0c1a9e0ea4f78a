/*
 * Turns an in-memory list of tags into tappable text chips that the parent group wraps into rows.
 * add and clear change the list, but only drawTags builds one styled TextView per tag, using the
 * colors, text size and paddings fixed in the constructor. Each chip's click handler reads the
 * listener field when tapped, so the listener may be set before or after drawing.
 */
package com.dratera.afrag.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.zenlato.app.R;
import com.dratera.lib.view.AutoWrapViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Tags laid out like words of a text: left to right, wrapping to a new row when one is full. A
 * tap on a tag tells the listener which tag (and its position) was chosen. Add the tags, then
 * call {@link #drawTags()}.
 */
public class TagCloudLinkView extends AutoWrapViewGroup {

	public interface OnTagSelectListener {
		void onTagSelected(Tag tag, int position);
	}

	private static final int DEFAULT_LAYOUT_COLOR = 0xffeeeeee;
	private static final int DEFAULT_TEXT_COLOR = 0xff333333;
	private static final float DEFAULT_TEXT_SIZE_SP = 14;

	private final List<Tag> tags = new ArrayList<Tag>();
	private OnTagSelectListener selectListener;

	private int tagLayoutColor = DEFAULT_LAYOUT_COLOR;
	private int tagTextColor = DEFAULT_TEXT_COLOR;
	private float tagTextSizePx;
	private final int paddingH;
	private final int paddingV;

	public TagCloudLinkView(Context context) {
		this(context, null);
	}

	public TagCloudLinkView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		// Sizes are given in dp and cast down to whole pixels; at density 2 the gaps are 16px, and
		// the padding is 20px across and 10px down.
		int spacing = (int) (8 * density);
		setHorizontalInterval(spacing);
		setVerticalInterval(spacing);
		paddingH = (int) (10 * density);
		paddingV = (int) (5 * density);
		// The 14sp default is converted to pixels here because drawTags sets the size in px; a
		// tagTextSize attribute replaces it, as getDimension also returns px.
		tagTextSizePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, DEFAULT_TEXT_SIZE_SP,
				context.getResources().getDisplayMetrics());
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TagCloudLinkView);
			tagLayoutColor = a.getColor(R.styleable.TagCloudLinkView_tagLayoutColor, tagLayoutColor);
			tagTextColor = a.getColor(R.styleable.TagCloudLinkView_tagTextColor, tagTextColor);
			tagTextSizePx = a.getDimension(R.styleable.TagCloudLinkView_tagTextSize, tagTextSizePx);
			a.recycle();
		}
	}

	public void add(Tag tag) {
		// An added tag shows only after the next drawTags.
		tags.add(tag);
	}

	public void clear() {
		tags.clear();
		removeAllViews();
	}

	public void setOnTagSelectListener(OnTagSelectListener listener) {
		selectListener = listener;
	}

	/**
	 * Shows the tags added so far.
	 */
	public void drawTags() {
		// The old chips are removed first so that drawing again does not duplicate them.
		removeAllViews();
		for (int i = 0; i < tags.size(); i++) {
			final Tag tag = tags.get(i);
			// The position is the tag's index in the list when drawn; a later clear or add does
			// not update it until the next redraw.
			final int position = i;
			TextView tv = new TextView(getContext());
			tv.setText(tag.getText());
			tv.setTextColor(tagTextColor);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, tagTextSizePx);
			tv.setGravity(Gravity.CENTER);
			tv.setSingleLine(true);
			tv.setPadding(paddingH, paddingV, paddingH, paddingV);
			GradientDrawable bg = new GradientDrawable();
			bg.setColor(tagLayoutColor);
			// The corner radius reuses the vertical padding, 5dp.
			bg.setCornerRadius(paddingV);
			tv.setBackgroundDrawable(bg);
			tv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (selectListener != null) {
						selectListener.onTagSelected(tag, position);
					}
				}
			});
			addView(tv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		}
		requestLayout();
	}
}
