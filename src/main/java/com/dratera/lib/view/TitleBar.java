package com.dratera.lib.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratera.lib.R;

/**
 * Title bar of a screen: buttons on the left and on the right, each known by the tag it was added
 * with, and the title text in the middle (with an optional image after it). A click on a button
 * goes to the listener with its tag.
 */
public class TitleBar implements View.OnClickListener {

	protected final Activity activity;
	protected final View titleLayout;
	protected final OnTitleClickListner titleListener;

	private final LinearLayout leftLayout;
	private final LinearLayout rightLayout;
	private final TextView titleText;
	private final ImageView titleImage;

	/**
	 * The title bar whose root is the view custom_titile of the activity (the window's custom title
	 * or a part of the content).
	 */
	public TitleBar(Activity activity, OnTitleClickListner titleListener) {
		this(activity, activity.findViewById(R.id.custom_titile), titleListener);
	}

	public TitleBar(Activity activity, View titleLayout, OnTitleClickListner titleListener) {
		this.activity = activity;
		this.titleLayout = titleLayout;
		this.titleListener = titleListener;
		leftLayout = (LinearLayout) titleLayout.findViewById(R.id.titlebar_image_left_layout);
		rightLayout = (LinearLayout) titleLayout.findViewById(R.id.titlebar_image_right_layout);
		titleText = (TextView) titleLayout.findViewById(R.id.title_text);
		titleImage = (ImageView) titleLayout.findViewById(R.id.title_arrow);
	}

	public View getRootView() {
		return titleLayout;
	}

	public void addLeftTitleButton(int imgId, int tagId) {
		addLeftTitleButton(createImageButton(imgId), tagId);
	}

	public void addLeftTitleButton(View view, int tagId) {
		addLeftTitleButton(view, tagId, defaultParams());
	}

	public void addLeftTitleButton(View view, int tagId, LinearLayout.LayoutParams params) {
		addButton(leftLayout, view, tagId, params);
	}

	public void addRightTitleButton(int imgId, int tagId) {
		addRightTitleButton(createImageButton(imgId), tagId);
	}

	public void addRightTitleButton(View view, int tagId) {
		addRightTitleButton(view, tagId, defaultParams());
	}

	public void addRightTitleButton(View view, int tagId, LinearLayout.LayoutParams params) {
		addButton(rightLayout, view, tagId, params);
	}

	/**
	 * Replaces the right button added with this tag by the view, at the same place, keeping the
	 * tag; adds it when there is none.
	 */
	public void UpdateRightTitleBtn(View view, int tagId) {
		View old = findButton(rightLayout, tagId);
		if (old == null) {
			addRightTitleButton(view, tagId);
			return;
		}
		int index = rightLayout.indexOfChild(old);
		ViewGroup.LayoutParams params = old.getLayoutParams();
		rightLayout.removeViewAt(index);
		view.setTag(tagId);
		view.setOnClickListener(this);
		rightLayout.addView(view, index, params);
		layoutChanged();
	}

	public void hideTitleButton(int tagId) {
		setButtonVisibility(tagId, View.GONE);
	}

	public void showTitleButton(int tagId) {
		setButtonVisibility(tagId, View.VISIBLE);
	}

	public void hideAllButtons() {
		for (LinearLayout layout : new LinearLayout[] { leftLayout, rightLayout }) {
			for (int i = 0; i < layout.getChildCount(); i++) {
				layout.getChildAt(i).setVisibility(View.GONE);
			}
		}
		layoutChanged();
	}

	public void disableTitleButton(int tagId) {
		View view = findButton(tagId);
		if (view != null) {
			view.setEnabled(false);
		}
	}

	public void enableTitleButton(int tagId) {
		View view = findButton(tagId);
		if (view != null) {
			view.setEnabled(true);
		}
	}

	public String getTitle() {
		return titleText.getText().toString();
	}

	public void setTitle(String title) {
		titleText.setText(title);
		layoutChanged();
	}

	/**
	 * The title with an image after it.
	 */
	public void setTitle(String title, int imgId) {
		if (titleImage != null) {
			titleImage.setImageResource(imgId);
			titleImage.setVisibility(View.VISIBLE);
		}
		setTitle(title);
	}

	public void setTextStyle(int styleId) {
		titleText.setTextAppearance(activity, styleId);
		layoutChanged();
	}

	/**
	 * Buttons or the title changed: subclasses re-measure the title so it stays centred.
	 */
	protected void layoutChanged() {
		titleText.requestLayout();
	}

	@Override
	public void onClick(View v) {
		Object tag = v.getTag();
		if (titleListener != null && tag instanceof Integer) {
			titleListener.onTitleClicked(v, (Integer) tag);
		}
	}

	private ImageView createImageButton(int imgId) {
		ImageView iv = new ImageView(activity);
		iv.setImageResource(imgId);
		iv.setScaleType(ImageView.ScaleType.CENTER);
		return iv;
	}

	private LinearLayout.LayoutParams defaultParams() {
		return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
	}

	private void addButton(LinearLayout layout, View view, int tagId,
			LinearLayout.LayoutParams params) {
		view.setTag(tagId);
		view.setOnClickListener(this);
		layout.addView(view, params);
		layoutChanged();
	}

	private void setButtonVisibility(int tagId, int visibility) {
		View view = findButton(tagId);
		if (view != null) {
			view.setVisibility(visibility);
			layoutChanged();
		}
	}

	private View findButton(int tagId) {
		View view = findButton(leftLayout, tagId);
		return view != null ? view : findButton(rightLayout, tagId);
	}

	private static View findButton(LinearLayout layout, int tagId) {
		for (int i = 0; i < layout.getChildCount(); i++) {
			View child = layout.getChildAt(i);
			Object tag = child.getTag();
			if (tag instanceof Integer && (Integer) tag == tagId) {
				return child;
			}
		}
		return null;
	}
}
