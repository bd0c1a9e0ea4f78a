/*
 * Shows a title-less dialog with a text field, a title, cancel and send buttons, and either an
 * image loaded from a URL or a CalendaView time. Both buttons report to the one listener given to
 * the constructor, so the caller tells them apart by view id.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlato.app.R;
import com.dratera.lib.bitmap.ImageWorkFactory;
import com.dratera.lib.util.DensityUtil;

public class ShareInfoDialog extends Dialog {
	private final View.OnClickListener clickListener;
	private Button btnCancel;
	private Button btnSend;
	private EditText postField;
	private TextView title;
	private ImageView icon;
	private CalendaView calenda;

	public ShareInfoDialog(Context ctx, View.OnClickListener l) {
		super(ctx);

		// requestWindowFeature must run before content is set, which happens later in onCreate.
		// The transparent background lets the layout's own background show.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		clickListener = l;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_info_dialog);
		this.initViews();

		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// The width is four fifths of DensityUtil.getWidth(), so 1000 gives 800. An alpha of 0.95
		// makes the whole window slightly see-through.
		lp.width = DensityUtil.getWidth() * 4 / 5;
		lp.alpha = 0.95f;
		dialogWindow.setAttributes(lp);
	}

	private void initViews() {
		btnCancel = (Button) findViewById(R.id.share_btn_cancel);
		btnSend = (Button) findViewById(R.id.share_btn_send);
		postField = (EditText) findViewById(R.id.et_share);
		title = (TextView) findViewById(R.id.info_dlg_title);
		icon = (ImageView) findViewById(R.id.info_icon);
		calenda = (CalendaView) findViewById(R.id.cal_time);

		btnCancel.setOnClickListener(clickListener);
		btnSend.setOnClickListener(clickListener);
	}

	/**
	 * The view fields are assigned only in onCreate, so this and the other setters need the dialog
	 * to have been created or shown first.
	 */
	public void setIcon(String iconUrl) {
		icon.setVisibility(View.VISIBLE);
		calenda.setVisibility(View.GONE);
		ImageWorkFactory.getFetcher().loadImage(iconUrl, icon);
	}

	public void setActivityTime(long startTime) {
		icon.setVisibility(View.GONE);
		calenda.setVisibility(View.VISIBLE);
		calenda.update(startTime);
	}

	public void setContent(String content) {
		postField.setText(content);
		// Moves the cursor to the end of the text. content must not be null, since its length is
		// read.
		postField.setSelection(content.length());
	}

	public String getContent() {
		return postField.getText().toString();
	}

	public void setCancelEnable(boolean enable) {
		this.setCancelable(enable);
		this.btnCancel.setEnabled(enable);
	}

	public void setTitle(String title) {
		this.title.setText(title);
	}
}
