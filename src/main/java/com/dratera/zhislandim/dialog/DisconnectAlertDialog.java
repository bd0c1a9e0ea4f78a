/*
 * Runs a disconnect alert as its own activity, launched through createDialog. However the alert
 * ends, it sends the user back toward login. Cancelling and any button click both call showLogin,
 * which clears the task, opens HomeTabActivity on tab 0 with a flag asking it to go to login, and
 * finishes this activity.
 */
package com.dratera.zhislandim.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.zenlato.app.R;
import com.dratera.a.Utils.SharedPreferencesUtils;
import com.dratera.afrag.home.tab_im.HomeTabActivity;
import com.dratera.afrag.view.LogHelper;

public class DisconnectAlertDialog extends SuperAlertDialog {

	@Override
	public void onCancel(DialogInterface dialog) {
		showLogin();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		showLogin();
	}
	
	private void showLogin() {
		Intent intent = new Intent(this, HomeTabActivity.class);
		// CLEAR_TASK together with NEW_TASK removes every activity in the task, so Back cannot
		// return to screens from the lost session.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		intent.putExtra("tab_id", 0);
		Bundle bundle = new Bundle();
		bundle.putBoolean("iftologin", true);
		intent.putExtras(bundle);
		startActivity(intent);
		finish();
	}
	
	public static void createDialog(String msg, Context context) {
        Intent myIntent = new Intent(context, DisconnectAlertDialog.class);
        
        // With a message, the text is passed for display and logged, and the stored "iflogin" flag
        // is saved as false. Without one, that flag is left unchanged.
        if (msg != null) {
			myIntent.putExtra(DisconnectAlertDialog.MESSAGE, msg);
			LogHelper.log(msg);
			SharedPreferencesUtils.saveBoolean(context, "iflogin", false);
		} else {
			myIntent.putExtra(DisconnectAlertDialog.MESSAGE_RESID, "");
		}
		
		// Only a positive label is supplied, so the alert shows a single confirm button.
		myIntent.putExtra(DisconnectAlertDialog.POSITIVE_RESID, R.string.public_sure);
		
        context.startActivity(myIntent);
	}

}
