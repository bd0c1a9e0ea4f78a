/*
 * Shows a two-button dialog in which the right button runs the listener passed to the constructor
 * and the left button is handled by this dialog's own onClick. The text views are looked up in
 * onCreate, and showing the dialog is what runs onCreate, so setContent may be called only after
 * the dialog has been shown.
 */
package com.dratera.a.Utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenlato.app.R;

public class TwoButtonAlertDialog extends Dialog implements View.OnClickListener {
	TextView AlertTitle;
	TextView AlertLeftBtn;
	TextView AlertRightBtn;
	View.OnClickListener onClickListener;
	String title;
	String dismiss;
	String confirm;

	public TwoButtonAlertDialog(Context context, int theme,
			View.OnClickListener templistener) {
		super(context, theme);
		onClickListener = templistener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_double);
		AlertTitle = (TextView) findViewById(R.id.tv_dialog_double_title);
		AlertLeftBtn = (TextView) findViewById(R.id.tv_settings_quit_cancel);
		AlertRightBtn = (TextView) findViewById(R.id.tv_settings_quit_ok);
		AlertRightBtn.setOnClickListener(onClickListener);
		AlertLeftBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The left button hands dismissal to DialogHelper with the id 10001 and does not call
		// dismiss on this dialog directly.
		case R.id.tv_settings_quit_cancel:
			DialogHelper.dismissDialog(10001);
			break;
		case R.id.tv_settings_quit_ok:
			break;
		default:
			break;
		}
	}

	public void setContent(String title, String dismiss, String confirm) {
		AlertTitle.setText(title);
		AlertLeftBtn.setText(dismiss);
		AlertRightBtn.setText(confirm);
	}

}
