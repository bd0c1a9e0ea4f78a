/*
 * Shows a titled text-entry dialog whose cancel and send buttons forward to one
 * DialogInterface.OnClickListener. No input filter is applied and no keyboard request is made. All
 * views are looked up in onCreate, so setTextTitle, getTextTitle and getContent work only after
 * the dialog has been created.
 */
package com.dratera.zhislandim.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zenlato.app.R;

public class CollectTextDialog extends Dialog {
	private TextView title;
	private EditText postField;
	private Button btnCancel;
	private Button btnSend;

	private DialogInterface.OnClickListener mClickListener;

	public CollectTextDialog(Context context, int theme,
                             DialogInterface.OnClickListener listener) {
		super(context,theme);
		mClickListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.collect_text_dlg);
		initViews();
	}

	private void initViews() {
		title = (TextView)findViewById(R.id.info_dlg_title);
		postField = (EditText) findViewById(R.id.info_dlg_share_et);
		btnCancel = (Button) findViewById(R.id.share_btn_cancel);
		btnSend = (Button) findViewById(R.id.share_btn_send);
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
            public void onClick(View v) {
				if(mClickListener != null)
					mClickListener.onClick(CollectTextDialog.this,DialogInterface.BUTTON2);
			}
		});
		btnSend.setOnClickListener(new View.OnClickListener() {
			@Override
            public void onClick(View v) {
				if(mClickListener != null)
					mClickListener.onClick(CollectTextDialog.this,DialogInterface.BUTTON1);
			}
		});
	}
	public String getContent() {
		return postField.getText().toString();
	}
	/**
	 * Before onCreate, title is still null, so set the title only after the dialog is created or
	 * shown.
	 */
	public void setTextTitle(String v) {
		title.setText(v);
	}
	public String getTextTitle(){
		return title.getText().toString();
	}
}
