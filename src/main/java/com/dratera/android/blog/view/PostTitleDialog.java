/*
 * A dialog for editing a post title, with cancel and send buttons that share the caller's click
 * listener. The views exist only after onCreate, so setContent and getContent must be called after
 * the dialog is created.
 */
package com.dratera.android.blog.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.zenlato.app.R;
import com.dratera.lib.util.DensityUtil;

public class PostTitleDialog extends Dialog {
	private Button btnCancel;
	private Button btnSend;
	private final View.OnClickListener clickListener;
	private EditText postField;

	/**
	 * No title bar and a transparent background are requested before the content view is set.
	 */
	public PostTitleDialog(Context context, View.OnClickListener clickListener) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		this.clickListener = clickListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.post_title_dialog);

		initViews();
		// 设置window属性
		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = (DensityUtil.getWidth() * 4) / 5;
		lp.alpha = 0.95f;
		dialogWindow.setAttributes(lp);
	}

	public void update() {

	}



	private void initViews() {
		btnCancel = (Button) findViewById(R.id.title_btn_cancel);
		btnSend = (Button) findViewById(R.id.title_btn_send);
		postField = (EditText) findViewById(R.id.et_title);
		// Both buttons report to one listener, which tells them apart by the clicked view.
		btnCancel.setOnClickListener(clickListener);
		btnSend.setOnClickListener(clickListener);
	}

	public void setContent(String content) {
		postField.setText(content);
		// Puts the cursor after the text; content must not be null.
		postField.setSelection(content.length());
	}

	public String getContent() {
		return postField.getText().toString();
	}

	/**
	 * Turns off both back-key cancelling and the cancel button together.
	 */
	public void setCancelEnable(boolean b) {
		this.setCancelable(b);
		btnCancel.setEnabled(b);
	}
}
