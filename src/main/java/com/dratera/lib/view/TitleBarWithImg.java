/*
 * Reuses the drop-arrow image in the title layout as a clickable image button. Clicks on it report
 * the image's tag to the title listener; any other click goes to the base title bar.
 */
package com.dratera.lib.view;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.dratera.lib.R;
import com.dratera.lib.util.DensityUtil;

public class TitleBarWithImg extends TitleBar {

	private ImageView iv;
	private TitleDropText textContainer;

	public TitleBarWithImg(Activity activity,
			OnTitleClickListner titleListener) {
		super(activity, titleListener);
		init();
	}

	public TitleBarWithImg(Activity activity, View titleLayout,
			OnTitleClickListner titleListener) {
		super(activity, titleLayout, titleListener);
		init();
	}

	/**
	 * R.id.invalidResId clears the image instead of loading a resource. tagId is stored as the
	 * view tag, which onClick reads back.
	 */
	public void setImageResource(int resId, int tagId) {
		if (resId == R.id.invalidResId) {
			iv.setImageDrawable(null);
		} else {
			iv.setImageResource(resId);
		}
		iv.setTag(tagId);
	}

	@Override
	public void onClick(View v) {
		if (iv == v) {
			if (titleListener != null) {
				// The tag is cast to Integer, so it must be set through setImageResource.
				titleListener.onTitleClicked(iv, (Integer) iv.getTag());
			}
		}else{
			super.onClick(v);
		}
	}

	private void init() {
		iv = (ImageView) titleLayout.findViewById(R.id.title_drop_arrow);
		// The image is cleared until setImageResource supplies one.
		iv.setImageBitmap(null);
		iv.setPadding(DensityUtil.dip2px(4), DensityUtil.dip2px(2), 0, 0);
		// The view with this id must be a TitleDropText, or the cast throws.
		textContainer = (TitleDropText) titleLayout
				.findViewById(R.id.title_text_container);

		iv.setOnClickListener(this);
	}

	@Override
	protected void layoutChanged() {
		textContainer.forceLayout();
	}
}
