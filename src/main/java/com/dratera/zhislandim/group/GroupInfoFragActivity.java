/*
 * Hosts GroupInfoFragment for one group and builds the dialogs it requests by id. onCreate reuses
 * the fragment already in frag_container after recreation or adds a new one, and in both cases
 * passes the group id from the "gid" extra, -1 if absent. onCreateDialog returns action sheets
 * that report choices to the fragment, a one-button alert for the group owner, and progress
 * dialogs whose cancellation aborts this activity's IMClient requests.
 */
package com.dratera.zhislandim.group;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.zenlato.app.R;
import com.dratera.afrag.FragBaseActivity;
import com.dratera.android.blog.IMClient;
import com.dratera.android.util.DialogUtil;

import java.util.ArrayList;
import java.util.List;

public class GroupInfoFragActivity extends FragBaseActivity {
	public static final String GROUP_ID = "gid";
	/**
	 * Dialog ids for onCreateDialog; the two action-sheet ids are also passed to the fragment with
	 * each choice.
	 */
	public static final int DELETE_USER_DIALOG = 1000;
	public static final int ADD_USER_DIALOG = 1001;
	public static final int LEAVE_GROUP_DIALOG = 1002;
	public static final int CLEAR_MESSAGE_DIALOG = 1003;
	public static final int LEAVE_GROUP_PROGRESS_DIALOG = 1004;
	public static final int GROUP_OWNER_ALERT_DIALOG = 1005;

	private GroupInfoFragment fragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		enableBackButton();

		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		fragment = (GroupInfoFragment) fm.findFragmentById(R.id.frag_container);
		if (fragment == null) {
			fragment = new GroupInfoFragment();
			ft.add(R.id.frag_container,fragment);
		}
		// Runs for a reused fragment too, so its group id follows the current intent.
		fragment.setGroupId(getIntent().getLongExtra(GROUP_ID,-1));
		ft.commit();
	}

	@Override
	protected int titleType() {
		return 2;
	}

	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case LEAVE_GROUP_DIALOG:
			List<String> otherBtns = new ArrayList<String>();
			otherBtns.add("删除并退出");
			dialog = DialogUtil.createActionSheet(this,
					"删除并退出后，将不再接收此群聊消息", getString(R.string.public_cancel),
					null, otherBtns, fragment, LEAVE_GROUP_DIALOG);
			break;
		case CLEAR_MESSAGE_DIALOG:
			otherBtns = new ArrayList<String>();
			otherBtns.add("清空聊天记录");
			dialog = DialogUtil.createActionSheet(this, "确定删除群的聊天记录吗？",
					getString(R.string.public_cancel), null, otherBtns, fragment,
					CLEAR_MESSAGE_DIALOG);
			break;
		case GROUP_OWNER_ALERT_DIALOG:
			AlertDialog.Builder builder = new AlertDialog.Builder(this)
					.setMessage("由于你是酋长，你必须移除所有群成员才能退出此群");

			dialog = builder.setPositiveButton(getString(R.string.public_sure), null).create();
			break;
		case LEAVE_GROUP_PROGRESS_DIALOG:
		case DELETE_USER_DIALOG:
		case ADD_USER_DIALOG:
		// Any unknown id also gets a progress dialog, with a null message.
		default:
			String string = null;
			if(id == LEAVE_GROUP_PROGRESS_DIALOG){
				string = getString(R.string.please_waiting);
			}else if(id == DELETE_USER_DIALOG){
				string = "正在移除参与人...";
			}else if(id == ADD_USER_DIALOG){
				string = "正在添加参与人...";
			}
			ProgressDialog progressDialog = DialogUtil
					.createProgressDialog(this);
			dialog = progressDialog;
			progressDialog.setMessage(string);
			progressDialog.setIndeterminate(false);
			// Back may cancel it but outside touches may not; cancelling dismisses it and calls
			// cancelWithContext for this activity.
			progressDialog.setCancelable(true);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					dialog.dismiss();
					IMClient.getInstance().cancelWithContext(
							GroupInfoFragActivity.this);
				}
			});
			break;
		}
		return dialog;
	}
}
