/*
 * Serializable holder for one title-bar button: tag id, image resource, optional text and layout
 * params. No constructor assigns type.
 */
package com.dratera.lib.view;

import android.widget.LinearLayout;

import com.dratera.lib.R;

import java.io.Serializable;

public class TitleButton implements Serializable {

	private static final long serialVersionUID = 1L;

	public int type;
	public int tagId;
	public int resId;
	public String title;
	public LinearLayout.LayoutParams param;

	public TitleButton(int tagId) {
		// Uses R.id.invalidResId as the resource, which means "no image".
		this(tagId, R.id.invalidResId, null, null);
	}

	public TitleButton(int tagId, int resId, LinearLayout.LayoutParams param) {
		this(tagId, resId, null, param);
	}

	public TitleButton(int tagId, int resId, String text,
			LinearLayout.LayoutParams param) {
		this.tagId = tagId;
		this.resId = resId;
		this.title = text;
		this.param = param;
	}

}
