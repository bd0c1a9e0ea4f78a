/*
 * Shows a text-entry dialog with cancel and send buttons, and reports each press to one
 * DialogInterface.OnClickListener given at construction. onCreate inflates the layout and wires
 * the field and buttons. onStart then focuses the field and asks for the soft keyboard. Neither
 * button dismisses the dialog here, so the listener decides when to close it, and getContent
 * returns whatever text is typed at that moment.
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

public class AddFriendRequestDialog extends Dialog  {
	private EditText postField;
	private Button btnCancel;
	private Button btnSend;

	private final DialogInterface.OnClickListener mClickListener;

	public AddFriendRequestDialog(Context context, int theme,
                                  DialogInterface.OnClickListener listener) {
		super(context,theme);
		mClickListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sendrequest_dialog);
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
				// With a null listener, both buttons do nothing.
				if(mClickListener != null)
					mClickListener.onClick(AddFriendRequestDialog.this,DialogInterface.BUTTON_NEGATIVE);
			}
		});
		btnSend.setOnClickListener(new View.OnClickListener() {
			@Override
            public void onClick(View v) {
				if(mClickListener != null)
					mClickListener.onClick(AddFriendRequestDialog.this,DialogInterface.BUTTON_POSITIVE);
			}
		});
	}
	@Override
	protected void onStart()
	{
		super.onStart();
		postField.requestFocus();
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
	}
	/**
	 * Valid only after onCreate, because postField is assigned in initViews.
	 */
	public String getContent() {
		return postField.getText().toString();
	}
	public EditText getEditText() {
		return postField;
	}
}
