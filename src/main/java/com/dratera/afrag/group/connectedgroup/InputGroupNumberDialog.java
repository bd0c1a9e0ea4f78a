/*
 * Dialog that puts a single text field into a shared two-button frame layout and reports the left
 * and right buttons to the caller's listener as BUTTON_NEGATIVE and BUTTON_POSITIVE, passing
 * itself as the DialogInterface. It never dismisses itself; the listener decides. The views exist
 * only after onCreate runs on the first show, so getContent and getEditText must not be called
 * before that.
 */
package com.dratera.afrag.group.connectedgroup;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlato.app.R;
import com.dratera.android.util.ZHInputFilter;

public class InputGroupNumberDialog extends Dialog {

	private EditText postField; // 消息输入框
	private TextView btnCancel; // 取消按钮
	private TextView btnSend; // 发送按钮

	private final Context context;
	/**
	 * May be null; the buttons then do nothing when clicked.
	 */
	private final DialogInterface.OnClickListener mClickListener;

	public InputGroupNumberDialog(Context context, int theme,
			DialogInterface.OnClickListener clickListener) {

		super(context, theme);
		this.context = context;
		mClickListener = clickListener;

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dialog_frame_im12);
		initViews();
	}

	private void initViews() {

		LayoutInflater factory = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The field's own layout is inflated and appended to the frame's dialog_container, so one
		// frame can host different contents.
		View viewContainer = factory.inflate(R.layout.input_group_number, null);

		postField = (EditText) viewContainer
				.findViewById(R.id.et_input_group_number);
		// Input is limited by ZHInputFilter configured with 30.
		InputFilter[] filters = { new ZHInputFilter(30) };
		postField.setFilters(filters);

		LinearLayout ll = (LinearLayout) findViewById(R.id.dialog_container);
		ll.addView(viewContainer);

		btnCancel = (TextView) findViewById(R.id.btn_left);
		btnSend = (TextView) findViewById(R.id.btn_right);
		btnCancel.setText("取消");
		btnSend.setText("确定");

		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mClickListener != null) {
					mClickListener.onClick(InputGroupNumberDialog.this,
							DialogInterface.BUTTON_NEGATIVE);
				}
			}
		});

		btnSend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mClickListener != null) {
					mClickListener.onClick(InputGroupNumberDialog.this,
							DialogInterface.BUTTON_POSITIVE);
				}
			}
		});

	}

	@Override
	protected void onStart() {
		super.onStart();

		// setSoftInputMode
		postField.requestFocus(); // 焦点
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
	}

	public String getContent() {
		// Returns the raw text without trimming, which can be empty.
		return postField.getText().toString();
	}
	
	public EditText getEditText() {
		return postField;
	}
}
