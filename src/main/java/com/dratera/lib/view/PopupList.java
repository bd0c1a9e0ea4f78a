/*
 * Keeps its own copy of the items and the selected index, and rebuilds every row view from them
 * whenever either changes. A row click stores its position, rebuilds the rows so the mark moves,
 * dismisses the window and then posts the listener call to the given handler. The window's dismiss
 * listener forwards to PopListener.onDismiss, so onDismiss fires for row clicks as well as for
 * touches outside.
 */
package com.dratera.lib.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dratera.lib.R;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Drop-down list under a title: one row per item, the selected one marked. A click selects the
 * item, closes the list and tells the listener.
 */
public class PopupList extends PopupWindow {

	private static final int WIDTH_DIP = 160;

	public static class PopItem implements Serializable {
		private static final long serialVersionUID = 1L;

		public int id;
		public String title;
	}

	public interface PopListener {
		public void onPopItemClick(View view, PopItem item);

		public void onDismiss();
	}

	private final Activity activity;
	private final Handler handler;
	private final PopListener listener;
	private final LinearLayout container;
	private final ArrayList<PopItem> items = new ArrayList<PopItem>();
	/**
	 * Index into items of the marked row, or -1 when no row is marked.
	 */
	private int selected = -1;

	public PopupList(Activity activity, Handler handler, PopListener listener) {
		super(activity);
		this.activity = activity;
		this.handler = handler;
		this.listener = listener;
		container = new LinearLayout(activity);
		container.setOrientation(LinearLayout.VERTICAL);
		container.setBackgroundResource(R.drawable.bg_poplist);
		setContentView(container);
		float density = activity.getResources().getDisplayMetrics().density;
		// Converts 160 dp to px. A density of 1.5 gives 240.
		setWidth((int) (WIDTH_DIP * density + 0.5f));
		setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
		setOutsideTouchable(true);
		// a background lets a touch outside close the list
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				if (PopupList.this.listener != null) {
					PopupList.this.listener.onDismiss();
				}
			}
		});
	}

	public void updateItems(ArrayList<PopItem> list) {
		items.clear();
		if (list != null) {
			items.addAll(list);
		}
		// A selection past the end of the new list is cleared. A selection still in range is kept
		// by index, even if a different item now sits at that index.
		if (selected >= items.size()) {
			selected = -1;
		}
		rebuild();
	}

	/**
	 * Out-of-range positions are ignored, and the old selection stays.
	 */
	public void selectItem(int position) {
		if (position >= 0 && position < items.size()) {
			selected = position;
			rebuild();
		}
	}

	/**
	 * Selects the first item with this id, and does nothing when no item matches.
	 */
	public void selectItemById(int itemId) {
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i).id == itemId) {
				selectItem(i);
				return;
			}
		}
	}

	public void selectItemByText(String title) {
		for (int i = 0; i < items.size(); i++) {
			// An item with a null title never matches, so passing null selects nothing.
			if (items.get(i).title != null && items.get(i).title.equals(title)) {
				selectItem(i);
				return;
			}
		}
	}

	private void rebuild() {
		container.removeAllViews();
		LayoutInflater inflater = LayoutInflater.from(activity);
		for (int i = 0; i < items.size(); i++) {
			// Copied into finals so each row's click handler keeps its own position and item.
			final int position = i;
			final PopItem item = items.get(i);
			View row = inflater.inflate(R.layout.pop_item, container, false);
			TextView tv = (TextView) row.findViewById(R.id.tv);
			tv.setText(item.title);
			boolean isSelected = i == selected;
			row.setSelected(isSelected);
			tv.setTextColor(activity.getResources().getColor(
					isSelected ? R.color.drop_text_focus : R.color.drop_text_default));
			row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View v) {
					selected = position;
					rebuild();
					dismiss();
					// Runs the listener later, after dismiss() has returned and the popup's rows
					// are already rebuilt.
					handler.post(new Runnable() {
						@Override
						public void run() {
							if (listener != null) {
								listener.onPopItemClick(v, item);
							}
						}
					});
				}
			});
			container.addView(row);
		}
	}
}
