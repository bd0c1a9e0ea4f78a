/*
 * Shows a title-less alert with its own title and summary text views and two buttons that share
 * one View.OnClickListener, so that listener must tell them apart by view id. The constructors set
 * window features because requestWindowFeature has to run before setContentView in onCreate.
 * onCreate then widens the window and makes it slightly translucent. Callers can attach any object
 * to the public userInfo field.
 */
package com.dratera.zhislandim.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.zenlato.app.R;
import com.dratera.lib.util.DensityUtil;

public class CommonAlertDialog extends Dialog {
	private final View.OnClickListener clickListener;
	private Button btnCancel;
	private Button btnSend;
	private TextView title;
	private TextView summary;
	public Object userInfo;

	public CommonAlertDialog(Context context, View.OnClickListener clickListener, Boolean isCollect) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// A transparent window background leaves only the layout's own drawing visible around the
		// content.
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		this.clickListener = clickListener;
	}

	public CommonAlertDialog(Context context, View.OnClickListener clickListener) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		this.clickListener = clickListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_alert_dailog);
		initViews();

		// Nearly full screen width, slightly translucent
		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// For example, if getWidth returns 1080 and dip2px(20.0f) returns 60, the window is 1020
		// pixels wide.
		lp.width = DensityUtil.getWidth() - DensityUtil.dip2px(20.0f);
		lp.alpha = 0.95f;

		dialogWindow.setAttributes(lp);
	}

	private void initViews() {
		title = (TextView)findViewById(R.id.info_dlg_title);
		summary = (TextView)findViewById(R.id.info_dlg_summary);
		btnCancel = (Button) findViewById(R.id.share_btn_cancel);
		btnSend = (Button) findViewById(R.id.share_btn_send);
		btnCancel.setOnClickListener(clickListener);
		btnSend.setOnClickListener(clickListener);
	}

	/**
	 * Both setTitle overloads write the layout's TextView rather than the window title, which
	 * FEATURE_NO_TITLE hides. Calling either before onCreate fails, because title is still null.
	 */
	public void setTitle(String v) {
		title.setText(v);
	}

	@Override
	public void setTitle(CharSequence v) {
		title.setText(v);
	}
	public void setSummary(CharSequence v){summary.setText(v);}
}
