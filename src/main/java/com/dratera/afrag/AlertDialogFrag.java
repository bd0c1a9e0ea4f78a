/*
 * Wraps an AlertDialog in a DialogFragment. The builder writes the title, message, button texts
 * and listeners straight into a new fragment's fields, and onCreateDialog turns whichever are
 * non-null into the alert. The values live only in those fields, not in arguments, so create()
 * marks the fragment retained to keep them when the screen is recreated.
 */
package com.dratera.afrag;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * An alert (title, message, up to two buttons) kept by the fragment manager, so it survives
 * while its screen lives. Built with {@link AlterBuilder}.
 */
public class AlertDialogFrag extends DialogFragment {

	private String title;
	private String message;
	private String positiveText;
	private String negativeText;
	private DialogInterface.OnClickListener positiveListener;
	private DialogInterface.OnClickListener negativeListener;

	public static class AlterBuilder {
		private final AlertDialogFrag frag = new AlertDialogFrag();

		public AlterBuilder setTitle(String title) {
			frag.title = title;
			return this;
		}

		public AlterBuilder setMessage(String message) {
			frag.message = message;
			return this;
		}

		public AlterBuilder setPositiveButton(String text, DialogInterface.OnClickListener l) {
			frag.positiveText = text;
			frag.positiveListener = l;
			return this;
		}

		public AlterBuilder setNegativeButton(String text, DialogInterface.OnClickListener l) {
			frag.negativeText = text;
			frag.negativeListener = l;
			return this;
		}

		public AlertDialogFrag create() {
			// Without retaining, a fragment recreated by the system would come back with every
			// field null and show an empty alert, since nothing is saved to a bundle.
			frag.setRetainInstance(true);
			return frag;
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		if (title != null) {
			builder.setTitle(title);
		}
		if (message != null) {
			builder.setMessage(message);
		}
		// A button is added only when its text is set; a null listener still gives a button, which
		// just closes the alert.
		if (positiveText != null) {
			builder.setPositiveButton(positiveText, positiveListener);
		}
		if (negativeText != null) {
			builder.setNegativeButton(negativeText, negativeListener);
		}
		return builder.create();
	}

	@Override
	public void onDestroyView() {
		// Clearing the dismiss message keeps the view teardown of a retained dialog fragment from
		// sending a dismiss, which would otherwise close the alert on rotation.
		if (getDialog() != null && getRetainInstance()) {
			getDialog().setDismissMessage(null);
		}
		super.onDestroyView();
	}
}
