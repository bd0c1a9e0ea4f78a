package com.dratera.lib.view;

import android.view.View;

/**
 * Clicks on a title bar: its buttons (by the tag they were added with) and the items of a
 * drop-down title.
 */
public interface OnTitleClickListner {

	public void onTitleClicked(View view, int tagId);

	public void onDropItemClick(View view, PopupList.PopItem item);
}
