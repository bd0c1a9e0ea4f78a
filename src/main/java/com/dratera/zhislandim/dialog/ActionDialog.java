package com.dratera.zhislandim.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlato.app.R;

import java.util.List;

/**
 * Action sheet: an optional title, one button per menu entry, an optional destructive button and
 * a cancel button, stacked at the bottom of the screen. The listener gets the menu index for a
 * menu entry, BUTTON_NEGATIVE for the destructive button and BUTTON_POSITIVE for cancel (which
 * also closes the sheet).
 */
public class ActionDialog extends Dialog {

	private final int tag;
	private final TextView tvTitle;

	/** What the caller needs to map a clicked index back to its entry (e.g. the menu labels). */
	public Object userInfo;

	public ActionDialog(Context context, int theme, String title, String cancelTitle,
			String destructiveTitle, List<String> otherBtns,
			final DialogInterface.OnClickListener listener, int tag) {
		super(context, theme);
		this.tag = tag;
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		int pad = dip(context, 10);
		root.setPadding(pad, pad, pad, pad);

		tvTitle = new TextView(context);
		tvTitle.setGravity(Gravity.CENTER);
		tvTitle.setTextColor(Color.GRAY);
		tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		tvTitle.setPadding(pad, pad, pad, pad);
		root.addView(tvTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		setTitle(title);

		if (otherBtns != null) {
			for (int i = 0; i < otherBtns.size(); i++) {
				root.addView(createButton(context, otherBtns.get(i), R.drawable.sel_action_btn_bg,
						Color.BLACK, listener, i));
			}
		}
		if (destructiveTitle != null) {
			root.addView(createButton(context, destructiveTitle, R.drawable.sel_action_btn_bg,
					Color.RED, listener, DialogInterface.BUTTON_NEGATIVE));
		}
		if (cancelTitle != null) {
			Button cancel = createButton(context, cancelTitle, R.drawable.sel_action_btn_cancle_bg,
					Color.WHITE, listener, DialogInterface.BUTTON_POSITIVE);
			((LinearLayout.LayoutParams) cancel.getLayoutParams()).topMargin = pad;
			root.addView(cancel);
		}
		setContentView(root);
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		setCanceledOnTouchOutside(true);
	}

	private Button createButton(Context context, String text, int background, int textColor,
			final DialogInterface.OnClickListener listener, final int which) {
		Button btn = new Button(context);
		btn.setText(text);
		btn.setTextColor(textColor);
		btn.setBackgroundResource(background);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (which == DialogInterface.BUTTON_POSITIVE) {
					dismiss();
				}
				if (listener != null) {
					listener.onClick(ActionDialog.this, which);
				}
			}
		});
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, dip(context, 46));
		params.topMargin = dip(context, 1);
		btn.setLayoutParams(params);
		return btn;
	}

	private static int dip(Context context, int dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	@Override
	public void setTitle(CharSequence title) {
		tvTitle.setText(title);
		tvTitle.setVisibility(title == null || title.length() == 0 ? View.GONE : View.VISIBLE);
	}

	/** The number the sheet was created with (e.g. the dialog id of its activity). */
	public int getTag() {
		return tag;
	}
}
