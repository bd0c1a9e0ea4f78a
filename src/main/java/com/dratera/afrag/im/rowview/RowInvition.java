/*
 * Shows a friend invitation card for a message's vcard user, with avatar, nickname, body text, a
 * footer from the attachment and an accept button. A tap on the button sends an accept request
 * through the message module while a progress dialog shows; any other tap opens the user's detail
 * page. A reply with status 0 and a non-empty description marks the user as a contact, saves the
 * user, inserts a friendship accepted message and greys the button if the row still shows the same
 * message. The view tree is built once in the constructor and reused across fill and recycle.
 */
package com.dratera.afrag.im.rowview;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlato.app.R;
import com.dratera.android.blog.IMClient;
import com.dratera.android.blog.view.CalendaView;
import com.dratera.android.util.DialogUtil;
import com.dratera.android.util.IMUIUtils;
import com.dratera.improtocol.data.IMMessage;
import com.dratera.improtocol.data.IMUser;
import com.dratera.improtocol.data.helper.DatabaseHelper;
import com.dratera.improtocol.proto.common.ZHStatusProto;
import com.dratera.improtocol.transaction.IMTransaction;
import com.dratera.improtocol.transaction.IMTransactionListener;
import com.dratera.lib.bitmap.ImageWorkFactory;
import com.dratera.lib.util.StringUtil;

import java.sql.SQLException;
import java.util.UUID;

public class RowInvition extends BaseRowListenerImpl {

	private final View rootView;
	private final LinearLayout llRoot;
	private final ImageView ivIcon;
	private final TextView tvTitle;
	private final TextView tvTitleDesc;
	private final TextView tvName;
	private final TextView tvDesc;
	private final CalendaView cal;
	private final TextView tvSharedFirends;
	private final Button btnApply;
	private final View bottomContainer;
	private ProgressDialog progressDialog;

	public RowInvition(Context context) {
		super(context);
		rootView = inflater.inflate(R.layout.chat_row_invition, null);
		llRoot = (LinearLayout) rootView.findViewById(R.id.row_root);
		ivIcon = (ImageView) rootView.findViewById(R.id.iv_chat_icon);
		ivIcon.setVisibility(View.VISIBLE);
		tvTitle = (TextView) rootView.findViewById(R.id.tv_chat_title);
		tvTitleDesc = (TextView) rootView
				.findViewById(R.id.tv_chat_title_desc);
		tvName = (TextView) rootView.findViewById(R.id.tv_chat_name);
		tvDesc = (TextView) rootView.findViewById(R.id.tv_chat_desc);
		cal = (CalendaView) rootView.findViewById(R.id.cal_chat);
		cal.setVisibility(View.GONE);
		tvSharedFirends = (TextView) rootView
				.findViewById(R.id.tv_chat_invition_friends);
		btnApply = (Button) rootView.findViewById(R.id.btn_chat_invition_friends);
		bottomContainer = rootView.findViewById(R.id.chat_bottom);

		btnApply.setOnClickListener(this);
		tvName.setOnClickListener(this);
		llRoot.setOnClickListener(this);
		ivIcon.setOnClickListener(this);
		// Every direct child of the root also gets this listener, so a tap anywhere on the card
		// reaches onClick, where anything but the accept button opens the user detail.
		for (int i = 0; i < llRoot.getChildCount(); i++) {
			View v = llRoot.getChildAt(i);
			v.setOnClickListener(this);
		}
	}

	@Override
	public void performOnClick() {
		bottomContainer.performClick();
	}

	@Override
	public View getView() {
		return rootView;
	}

	@Override
	public void fill(IMMessage msg) {
		super.fill(msg);
		this.fillMenu(bottomContainer);
		IMUser vcardUsr = msg.getVcardUser();

		ImageWorkFactory.getCircleFetcher().loadImage(vcardUsr.avatarUrl, ivIcon,
				R.drawable.defaultavatar100);
		tvName.setText(vcardUsr.nickname);

		tvDesc.setText(msg.messageBody);

		// Only these two message types set a title text; for any other type tvTitle is left
		// unchanged.
		if (msg.messgeType == 196610) {
			tvTitle.setText("好友申请:");
		} else if (msg.messgeType == 196609) {
			tvTitle.setText("好友推荐:");
		}

		if (msg.getAttachMent() != null) {
			tvSharedFirends.setText(msg.getAttachMent().getFooter());
		}

		// An existing friend gets a grey button with no listener; otherwise the listener is set
		// again, because a reused row may have had it removed by an earlier fill.
		if (vcardUsr.isRealFriend()) {
			btnApply.setText("已同意");
			btnApply.setBackgroundResource(R.drawable.bg_shape_gray);
			btnApply.setOnClickListener(null);
		} else {
			btnApply.setText("通过验证");
			btnApply.setBackgroundResource(R.drawable.sel_bg_btn_yel);
			btnApply.setOnClickListener(this);
		}

	}

	@Override
	public void recycle() {
		super.recycle();
		cleanMenu(bottomContainer);
		ivIcon.setImageBitmap(null);
		tvTitleDesc.setText(null);
	}

	@Override
	public void onClick(View v) {
		// Every click, whichever view it came from, acts on the vcard user of the message the row
		// holds at that moment.
		IMUser vcardUsr = msg.getVcardUser();
		switch (v.getId()) {
		case R.id.btn_chat_invition_friends:
			sendAcceptFriendRequest(vcardUsr.userId);
			break;
		default:
			IMUIUtils.launchUserDetail(context, vcardUsr);
			break;
		}
	}

	private void showWaittingDialog() {
		// The dialog is created once and reused, and show is skipped while it is visible, so
		// repeated taps do not stack dialogs.
		if (progressDialog == null) {
			progressDialog = DialogUtil.showDialog(context);
		}

		if (progressDialog.isShowing() == false) {
			progressDialog.show();
		}
	}

	private void dismissWaittingDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	private void sendAcceptFriendRequest(long contactId) {
		// The reply is for this message, whatever the row shows by then.
		final IMMessage reqMsg = msg;
		showWaittingDialog();
		IMClient.getInstance().getMessageModule()
				.acceptFriendRequest(null, contactId,
						new IMTransactionListener<ZHStatusProto.ZHStatus>() {

							@Override
							public void transactionFinished(IMTransaction tran,
									ZHStatusProto.ZHStatus content) {
								dismissWaittingDialog();
								// A reply that is null or has no description only dismisses the
								// dialog, even when its status code is 0.
								if (content != null
										&& !StringUtil.isNullOrEmpty(content
												.getDescription())) {
									if (content.getStatusCode() == 0) {
										// The button is updated only if the row still holds the
										// same message, since the row may have been refilled with
										// another message while the request was pending.
										if (msg == reqMsg) {
											btnApply.setText("已同意");
											btnApply.setBackgroundResource(R.drawable.bg_shape_gray);
										}
										// Database writes use reqMsg, so they apply to the user
										// who was accepted even if the row now shows someone else.
										IMUser user = reqMsg.getVcardUser();
										if (user != null) {
											DatabaseHelper
													.getHelper()
													.getUserDao()
													.markUserAsContact(true,
															user.userId);
										}
										// An SQLException from the update or the insert is caught
										// with no report, and the success notice is still shown.
										try {
											DatabaseHelper
													.getHelper().getUserDao()
													.update(reqMsg.getVcardUser());
											DatabaseHelper
													.getHelper()
													.getMsgDao()
													.insertFriendshipAcceptMessage(
															UUID.randomUUID()
																	.toString(),
															reqMsg.getVcardUser());
										} catch (SQLException e) {
										}

										DialogUtil.showWarningFinished(context,
												content.getDescription());
									} else {
										DialogUtil.showTransactionError(tran,
												content.getDescription(),
												context);
									}
								}
							}

							@Override
							public void transactionFailed(IMTransaction tran) {
								// On a failed transaction the dialog is closed and a generic error
								// is shown; the button keeps its accept state.
								dismissWaittingDialog();
								DialogUtil.showTransactionError(tran, "操作失败",
										context);
							}
						});
	}

}
