package com.dratera.a.Utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.zenlato.app.R;

/**
 * Loading dialog: a spinner with a message under it, centred on the screen.
 */
public class CustomProgressDialog extends Dialog {

	private TextView tvMessage;

	public CustomProgressDialog(Context context, int theme) {
		super(context, theme);
		setContentView(R.layout.layout_progress);
		getWindow().getAttributes().gravity = Gravity.CENTER;
		tvMessage = (TextView) findViewById(R.id.text_progressid);
	}

	/**
	 * @param cancelable whether the back key closes it
	 */
	public static CustomProgressDialog createDialog(Context context, boolean cancelable) {
		CustomProgressDialog dialog = new CustomProgressDialog(context, R.style.CustomProgressDialog);
		dialog.setCancelable(cancelable);
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}

	/**
	 * The message under the spinner; none hides the text.
	 */
	public void setMessage(String message) {
		tvMessage.setText(message);
		tvMessage.setVisibility(message == null || message.length() == 0 ? View.GONE : View.VISIBLE);
	}
}
