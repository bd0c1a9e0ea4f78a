/*
 * Turns intent extras into a standard AlertDialog hosted by an activity, so an alert can be
 * started from any Context with an Intent. onCreate resolves the title, message and button labels,
 * then calls showDialog(0), which makes the framework call onCreateDialog. Button clicks and
 * cancellation come back to this activity through its OnClickListener and OnCancelListener, which
 * subclasses implement.
 */
package com.dratera.zhislandim.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

public abstract class SuperAlertDialog extends Activity implements
		DialogInterface.OnCancelListener, DialogInterface.OnClickListener {
	public static final String TITLE = "title";
	public static final String TITLE_RESID = "title_id";
	public static final String MESSAGE = "message";
	public static final String MESSAGE_RESID = "message_id";
	public static final String POSITIVE_RESID = "positive_id";
	public static final String NEGATIVE_RESID = "negative_id";

	private String mTitle = null;
	private String mMessage = null;
	private String mPositive = null;
	private String mNegative = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A positive resource id wins over the plain string extra. For example, if TITLE_RESID is
		// absent (-1) or 0, TITLE is used instead; if that is null too, no title is set.
		int resId = getIntent().getIntExtra(TITLE_RESID, -1);
		if (resId > 0) {
			mTitle = getString(resId);
		} else {
			mTitle = getIntent().getStringExtra(TITLE);
		}

		resId = getIntent().getIntExtra(MESSAGE_RESID, -1);
		if (resId > 0) {
			mMessage = getString(resId);
		} else {
			mMessage = getIntent().getStringExtra(MESSAGE);
		}

		// Button labels come only from resource ids, so without POSITIVE_RESID or NEGATIVE_RESID
		// that button is not added.
		resId = getIntent().getIntExtra(POSITIVE_RESID, -1);
		if (resId > 0) {
			mPositive = getString(resId);
		}

		resId = getIntent().getIntExtra(NEGATIVE_RESID, -1);
		if (resId > 0) {
			mNegative = getString(resId);
		}
		showDialog(0);
	}

	@Override
	protected Dialog onCreateDialog(int id) {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		if (mTitle != null) {
			builder = builder.setTitle(mTitle);
		}
		if (mMessage != null) {
			builder = builder.setMessage(mMessage);
		}
		if (mPositive != null) {
			builder = builder.setPositiveButton(mPositive, this);
		}
		if (mNegative != null) {
			builder = builder.setNegativeButton(mNegative, this);
		}
		// Cancelling, for example with Back, calls onCancel rather than onClick, so subclasses
		// must handle both.
		builder.setOnCancelListener(this);

		return builder.create();
	}
}
