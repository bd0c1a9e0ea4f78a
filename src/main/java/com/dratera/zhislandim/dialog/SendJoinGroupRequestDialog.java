/*
 * Collects a short text in a dialog with cancel and send buttons, forwarding each press to one
 * DialogInterface.OnClickListener. onCreate inflates the layout and wires the views. onStart
 * focuses the field and requests the keyboard. getContent and getEditText work only after
 * onCreate, and neither button dismisses the dialog itself.
 */
package com.dratera.zhislandim.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.zenlato.app.R;
import com.dratera.android.util.ZHInputFilter;

public class SendJoinGroupRequestDialog extends Dialog {
	private EditText postField;
	private Button btnCancel;
	private Button btnSend;

	private final DialogInterface.OnClickListener mClickListener;

	public SendJoinGroupRequestDialog(Context context, int theme,
                                      DialogInterface.OnClickListener listener) {
		super(context,theme);
		mClickListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.send_join_group_request);
		initViews();
	}

	private void initViews() {
		postField = (EditText) findViewById(R.id.info_dlg_share_et);
		// Replaces any filters set by the layout with a single ZHInputFilter built with 20.
		InputFilter[] filters = {new ZHInputFilter(20)};
		postField.setFilters(filters);
		btnCancel = (Button) findViewById(R.id.share_btn_cancel);
		btnSend = (Button) findViewById(R.id.share_btn_send);
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
            public void onClick(View v) {
				if(mClickListener != null)
					mClickListener.onClick(SendJoinGroupRequestDialog.this,DialogInterface.BUTTON2);
			}
		});
		btnSend.setOnClickListener(new View.OnClickListener() {
			@Override
            public void onClick(View v) {
				if(mClickListener != null)
					mClickListener.onClick(SendJoinGroupRequestDialog.this,DialogInterface.BUTTON1);
			}
		});
	}
	@Override
	protected void onStart()
	{
		super.onStart();
		postField.requestFocus();
		// Asking for the visible soft-input state on each start brings up the keyboard for the
		// focused field without a tap.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
	}
	public String getContent() {
		return postField.getText().toString();
	}

	public EditText getEditText() {
		return postField;
	}
}
