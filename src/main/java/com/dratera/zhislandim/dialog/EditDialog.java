/*
 * Provides a text-entry dialog whose layout a subclass can swap by overriding getResLayout. The
 * dialog itself handles clicks on its cancel and send text views. onCreate inflates and wires the
 * views, onStart focuses the field and raises the keyboard, and onClick maps the two views to
 * negative and positive callbacks on the listener passed in.
 */
package com.dratera.zhislandim.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.zenlato.app.R;
import com.dratera.android.util.ZHInputFilter;

public class EditDialog extends Dialog implements View.OnClickListener {
	private EditText postField;
	private TextView tvCancel;
	private TextView tvSend;

	protected final DialogInterface.OnClickListener mClickListener;

	public EditDialog(Context context, int theme,
                      DialogInterface.OnClickListener listener) {
		super(context,theme);
		mClickListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Any layout returned here must contain info_dlg_share_et, tv_cancel and tv_send, because
		// initViews uses each one without a null check.
		setContentView(getResLayout());
		initViews();
	}

	private void initViews() {
		postField = (EditText) findViewById(R.id.info_dlg_share_et);
		InputFilter[] filters = {new ZHInputFilter(20)};
		postField.setFilters(filters);
		tvCancel = (TextView) findViewById(R.id.tv_cancel);
		tvSend = (TextView) findViewById(R.id.tv_send);
		tvCancel.setOnClickListener(this);
		tvSend.setOnClickListener(this);
	}
	@Override
	protected void onStart() {
		super.onStart();
		postField.requestFocus();
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
	}
	public String getContent() {
		return postField.getText().toString();
	}

	public EditText getEditText() {
		return postField;
	}

	/**
	 * Works only after onCreate, since postField is null before then.
	 */
	public void setEditTextHint(CharSequence hint) {
		this.postField.setHint(hint);
	}

	@Override
	public void onClick(View v) {
		// A click from any other view id matches no case and produces no callback.
		switch (v.getId()) {
			case R.id.tv_cancel:
				if(mClickListener != null)
					mClickListener.onClick(EditDialog.this,DialogInterface.BUTTON_NEGATIVE);
				break;
			case R.id.tv_send:
				if(mClickListener != null)
					mClickListener.onClick(EditDialog.this,DialogInterface.BUTTON_POSITIVE);
				break;
		}
	}

	protected int getResLayout() {
		return R.layout.edit_dialog;
	}
}
