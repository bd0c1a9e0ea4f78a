/*
 * STAND-IN for the "Android-PickerView" widget's OptionsPopupWindow (this old com.pickerview API is
 * served by no registry). Only the members the app calls. It is a real widget: a popup with one to
 * three wheels (NumberPickers) over the given option lists and a confirm button; confirming reports
 * the picked positions to the OnOptionsSelectListener and closes the popup. With linkage, the second
 * wheel shows the options under the first wheel's pick, and the third those under the first two.
 */
package com.pickerview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

public class OptionsPopupWindow extends PopupWindow {

	public interface OnOptionsSelectListener {
		void onOptionsSelect(int options1, int option2, int options3);
	}

	private final NumberPicker wheel1;
	private final NumberPicker wheel2;
	private final NumberPicker wheel3;
	private ArrayList<ArrayList<String>> items2;
	private ArrayList<ArrayList<ArrayList<String>>> items3;
	private boolean linkage;
	private OnOptionsSelectListener listener;

	public OptionsPopupWindow(Context context) {
		super(context);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);

		Button confirm = new Button(context);
		confirm.setText("确定");
		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onOptionsSelect(wheel1.getValue(), wheel2.getValue(), wheel3.getValue());
				}
				dismiss();
			}
		});
		LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		btnParams.gravity = Gravity.RIGHT;
		root.addView(confirm, btnParams);

		LinearLayout wheels = new LinearLayout(context);
		wheels.setOrientation(LinearLayout.HORIZONTAL);
		wheel1 = newWheel(context, wheels);
		wheel2 = newWheel(context, wheels);
		wheel3 = newWheel(context, wheels);
		root.addView(wheels, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				if (linkage) {
					fill(wheel2, items2 == null || newVal >= items2.size() ? null : items2.get(newVal));
					fillThird();
				}
			}
		});
		wheel2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				if (linkage) {
					fillThird();
				}
			}
		});

		setContentView(root);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(Color.WHITE));
	}

	private static NumberPicker newWheel(Context context, LinearLayout parent) {
		NumberPicker wheel = new NumberPicker(context);
		wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		parent.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
		return wheel;
	}

	public void setPicker(ArrayList<String> options1Items, ArrayList<ArrayList<String>> options2Items,
			boolean linkage) {
		setPicker(options1Items, options2Items, null, linkage);
	}

	public void setPicker(ArrayList<String> options1Items, ArrayList<ArrayList<String>> options2Items,
			ArrayList<ArrayList<ArrayList<String>>> options3Items, boolean linkage) {
		this.items2 = options2Items;
		this.items3 = options3Items;
		this.linkage = linkage;
		fill(wheel1, options1Items);
		if (items2 == null || items2.isEmpty()) {
			fill(wheel2, null);
		} else {
			// Linked or not, the second wheel starts with the lists under the first option.
			fill(wheel2, items2.get(0));
		}
		fillThird();
	}

	private void fillThird() {
		if (items3 == null || items3.isEmpty()) {
			fill(wheel3, null);
			return;
		}
		if (!linkage) {
			fill(wheel3, items3.get(0).isEmpty() ? null : items3.get(0).get(0));
			return;
		}
		int i1 = wheel1.getValue();
		int i2 = wheel2.getValue();
		List<String> third = null;
		if (i1 < items3.size() && i2 < items3.get(i1).size()) {
			third = items3.get(i1).get(i2);
		}
		fill(wheel3, third);
	}

	/** Shows the options on a wheel (hidden when there are none) and selects the first. */
	private static void fill(NumberPicker wheel, List<String> options) {
		if (options == null || options.isEmpty()) {
			wheel.setDisplayedValues(null);
			wheel.setMinValue(0);
			wheel.setMaxValue(0);
			wheel.setValue(0);
			wheel.setVisibility(View.GONE);
			return;
		}
		// The displayed values must be cleared before the range shrinks below their count.
		wheel.setDisplayedValues(null);
		wheel.setMinValue(0);
		wheel.setMaxValue(options.size() - 1);
		wheel.setDisplayedValues(options.toArray(new String[options.size()]));
		wheel.setValue(0);
		wheel.setWrapSelectorWheel(false);
		wheel.setVisibility(View.VISIBLE);
	}

	public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
		this.listener = listener;
	}

}
