package com.dratera.a.Utils;

import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.util.SparseArray;
import android.view.View;

import com.zenlato.app.R;

/**
 * Shows the app's common dialogs and keeps each under its id, so a listener can close it by id.
 */
public class DialogHelper {

	/** Id of the dialog with two buttons (cancel / confirm). */
	public static final int ID_TWO_BUTTON = 10001;

	private static final SparseArray<Dialog> dialogs = new SparseArray<Dialog>();

	/**
	 * A dialog with a message, a cancel button that closes it and a confirm button that calls
	 * {@code confirmListener} (which closes it with {@link #dismissDialog(int)} when done).
	 */
	public static void showForTwoButton(FragmentActivity activity, String title, String cancel,
			String confirm, View.OnClickListener confirmListener) {
		dismissDialog(ID_TWO_BUTTON);
		TwoButtonAlertDialog dialog = new TwoButtonAlertDialog(activity, R.style.Dialog,
				confirmListener);
		dialogs.put(ID_TWO_BUTTON, dialog);
		// the views exist once the dialog has been created by show()
		dialog.show();
		dialog.setContent(title, cancel, confirm);
	}

	public static void dismissDialog(int id) {
		Dialog dialog = dialogs.get(id);
		dialogs.remove(id);
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
