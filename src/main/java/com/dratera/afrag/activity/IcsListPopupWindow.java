package com.dratera.afrag.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

/**
 * Builds the drop-down popup that shows a list of choices (the call durations and prices of
 * ToContactProfessorFrag) below an anchor: the content view at the given size, focusable, closed by
 * a touch outside or the back key.
 */
public class IcsListPopupWindow {
	private final PopupWindow popup;

	public IcsListPopupWindow(View contentView, int width, int height) {
		popup = new PopupWindow(contentView, width, height, true);
		// A background is what lets a PopupWindow close on an outside touch or back.
		popup.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#99000000")));
		popup.setOutsideTouchable(true);
	}

	public PopupWindow getPopup() {
		return popup;
	}
}
