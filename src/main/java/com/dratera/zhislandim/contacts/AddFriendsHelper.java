/*
 * Lets the user send a friend request, with a typed reason, to the user whose id was passed to the
 * constructor and is held by the base helper. showDialog builds the reason dialog once and reuses
 * it. Its click listener hides the keyboard and dismisses the dialog, and on the positive button
 * it passes the typed text to sendAddFriendRequest. That method shows the shared waiting dialog
 * and sends the request through the IMClient message module. Either callback removes the waiting
 * dialog, then shows a success notice or the transaction error.
 */
package com.dratera.zhislandim.contacts;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

import com.zenlato.app.R;
import com.dratera.android.blog.IMClient;
import com.dratera.android.util.DialogUtil;
import com.dratera.improtocol.proto.common.ZHStatusProto;
import com.dratera.improtocol.transaction.IMTransaction;
import com.dratera.improtocol.transaction.IMTransactionListener;
import com.dratera.zhislandim.dialog.AddFriendRequestDialog;

/**
 * 添加好友时用<br>
 */
public class AddFriendsHelper extends UserHandleHelper {
	/**
	 * Created on the first showDialog call and then kept, so later calls show the same dialog
	 * instance again.
	 */
	private AddFriendRequestDialog reasonDialog;

	public AddFriendsHelper(Activity act, long uid) {
		super(act, uid);
	}

	/**
	 * 显示添加好友请求理由编辑框<br>
	 */
	public void showDialog() {
		if (reasonDialog == null) {
			reasonDialog = new AddFriendRequestDialog(activity,
					R.style.ConfirmDialog, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// This reads the window token from the dialog's edit text, so it runs
							// before dismiss while that view is still attached.
							collapseSoftInputMethod();
							reasonDialog.dismiss();
							if (which == DialogInterface.BUTTON_POSITIVE) {
								String reason = reasonDialog.getContent();
								sendAddFriendRequest(uid, reason);
							}
						}
					});
		}
		reasonDialog.show();
	}

	/**
	 * 发送添加好友请求 <br>
	 * 
	 * @param contactId
	 *            添加谁
	 * @param request
	 *            发送的添加好友的请求信息
	 */
	public void sendAddFriendRequest(long contactId, String request) {
		// Both callbacks below remove this waiting dialog, so it is cleared whether the
		// transaction finishes or fails.
		activity.showDialog(commonWaitingDialogId);
		IMClient.getInstance()
				.getMessageModule()
				.addContactRequest(activity, contactId, request,
						new IMTransactionListener<ZHStatusProto.ZHStatus>() {

							@Override
							public void transactionFinished(IMTransaction tran,
									ZHStatusProto.ZHStatus content) {
								activity.removeDialog(commonWaitingDialogId);
								DialogUtil.showWarningFinished(activity, "操作成功");
							}

							@Override
							public void transactionFailed(IMTransaction tran) {
								activity.removeDialog(commonWaitingDialogId);
								DialogUtil.showTransactionError(tran, null,
										activity);
							}
						});
	}

	private void collapseSoftInputMethod() {
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(reasonDialog.getEditText().getWindowToken(),
				0);
	}

}
