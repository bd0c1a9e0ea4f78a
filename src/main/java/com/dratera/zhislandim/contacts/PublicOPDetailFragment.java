/*
 * Extends the system-user settings screen for an official account. It adds a follow/unfollow
 * button, a settings group with message and history rows plus notification and pin rows for
 * followed accounts, and an action sheet that sends the account's card to a chosen contact or
 * group. Follow and unfollow go through IMClient's message module and keep progress dialog 1 open
 * until the listener fires. A successful follow also marks imUser as a friend, writes it to the
 * database and notifies the user URI. imUser, uid and view_container are inherited, and the card
 * flow runs from showPostDialog through the host activity into onActivityResult.
 */
package com.dratera.zhislandim.contacts;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zenlato.app.R;
import com.dratera.android.blog.IMClient;
import com.dratera.android.blog.setting.SettingRow;
import com.dratera.android.blog.webview.WebViewActivity;
import com.dratera.android.util.DialogUtil;
import com.dratera.android.util.IMUIUtils;
import com.dratera.improtocol.IMServerConfig;
import com.dratera.improtocol.data.IMUser;
import com.dratera.improtocol.data.helper.DatabaseHelper;
import com.dratera.improtocol.data.helper.IMUri;
import com.dratera.improtocol.data.helper.UserDao;
import com.dratera.improtocol.proto.common.ZHStatusProto;
import com.dratera.improtocol.transaction.IMTransaction;
import com.dratera.improtocol.transaction.IMTransactionListener;
import com.dratera.lib.data.DataResolver;
import com.dratera.lib.util.DensityUtil;
import com.dratera.lib.util.MLog;
import com.dratera.zhislandim.message.MsgSelectContactsFragActivity;

import java.sql.SQLException;
import java.util.ArrayList;

public class PublicOPDetailFragment extends SystemUserSettingsFragment {
	private static final String TAG = "PublicOPDetailFragment";
	protected static final String READ_HISTORY_MSG = "查看历史消息";
	/**
	 * Row id 2000 is caught in onSettingRowClick and opens the history page here; every other row
	 * id goes to the base class.
	 */
	protected static final int READ_HISTORY_MSG_ID = 2000;
	
	private Button btnAddFans;
	/**
	 * Request code for the contact picker. It is started on the activity, so the code comes back
	 * unchanged and onActivityResult reacts only to it.
	 */
	private static final int REQ_SELECT_VCARD_RECEIVERS = 201;
	/**
	 * Built on the first showPostDialog call and reused after that, so the sheet and its listener
	 * are only created once.
	 */
	private Dialog forwardDialog;

	@Override
	protected void updateView(IMUser imUser) {
		// btnAddFans must already exist when this runs, so initOtherView has to run before the
		// first updateView call.
		updateRowView();
		super.updateView(imUser);

		btnAddFans.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		btnAddFans.setTextColor(getActivity().getResources().getColor(
				R.color.white));
		btnAddFans.setBackgroundResource(R.drawable.sel_bg_btn_yel);
		// The label follows the friend state at the time of the call. After a successful follow,
		// imUser is marked as a friend but the text only changes on the next updateView.
		if (imUser.isRealFriend())
			btnAddFans.setText("取消关注");
		else
			btnAddFans.setText("加关注");
	}

	@Override
	public void initOtherView(View view) {
		// The button is built in code and appended to view_container at full width, with 10dp
		// margins on the left, top and right and none at the bottom.
		btnAddFans = new Button(getActivity());
		LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		btnParams.setMargins(DensityUtil.dip2px(10), DensityUtil.dip2px(10),
				DensityUtil.dip2px(10), 0);
		btnAddFans.setGravity(Gravity.CENTER);
		view_container.addView(btnAddFans, btnParams);
		btnAddFans.setClickable(true);
		// Clicks go to this fragment's onClick, which toggles follow state when the view is
		// btnAddFans.
		btnAddFans.setOnClickListener(this);
	}

	@Override
	public ArrayList<ArrayList<SettingRow>> getSettings() {
		ArrayList<ArrayList<SettingRow>> settings = new ArrayList<ArrayList<SettingRow>>();
		ArrayList<SettingRow> group1 = new ArrayList<SettingRow>();
		group1.add(SettingRow.createIconRow(1002, "查看消息",
				R.drawable.sel_arrow_right));
		group1.add(SettingRow.createIconRow(READ_HISTORY_MSG_ID, READ_HISTORY_MSG,
				R.drawable.sel_arrow_right));
		// imUser can be null when the settings are first built. Then only the two link rows
		// appear; rows 1003 and 3000 are added only for followed accounts.
		if (imUser != null) {
			if (imUser.isRealFriend()) {
				group1.add(SettingRow.createCheckRow(1003, "新消息通知"));
				group1.add(SettingRow.createCheckRow(3000, "置顶聊天"));
			}
		}

		settings.add(group1);
		return settings;
	}

	@Override
	public void onClick(View v) {
		if (v.equals(btnAddFans)) {
			if (imUser.isRealFriend()) {
				sendDeleteFriendRequest();
			} else {
				// No reason text is sent with the follow request.
				sendAddFriendRequest(imUser.userId, null);
			}
		} else {
			super.onClick(v);
		}
	}
	
	@Override
	protected void onSettingRowClick(int asnCode) {
		if (asnCode == READ_HISTORY_MSG_ID) {
			// The history URL is built from the account id and passed as both url and
			// original_url, with url_is_valid set so WebViewActivity receives a ready link.
			String originalUrl = IMServerConfig.publicOPHistoryUrl(imUser.userId);
			Intent it = new Intent(getActivity(), WebViewActivity.class);
			it.putExtra("url", originalUrl);
			it.putExtra("original_url", originalUrl); 
			it.putExtra("url_is_valid", true);
			getActivity().startActivity(it);
		} else {
		    super.onSettingRowClick(asnCode);
		}
	}

	private void sendAddFriendRequest(long contactId, String reason) {
		// Dialog 1 stays open as a progress indicator; each callback path that still has an
		// activity removes it.
		getActivity().showDialog(1);
		IMClient.getInstance()
				.getMessageModule()
				.addContactRequest(getActivity(), contactId, reason,
						new IMTransactionListener<ZHStatusProto.ZHStatus>() {
							@Override
							public void transactionFinished(
									IMTransaction tran, ZHStatusProto.ZHStatus content) {
								// The fragment may be detached by the time the reply arrives.
								// getActivity() is then null, so the callback returns before
								// touching dialogs or the database.
								if (getActivity() == null) {
									return;
								}
								getActivity().removeDialog(1);
								// A null content only dismisses the dialog and shows no message.
								if (content != null) {
									if (content.getStatusCode() == 0) {
										// Status code 0 means success. The local user is marked as
										// a friend before the database write, so memory and
										// database agree.
										imUser.setAsFriend();
										// update db
										UserDao userDao = DatabaseHelper
												.getHelper().getUserDao();
										// The database update and the URI notification run only
										// when the DAO is available. The notification lets
										// observers of this user's URI reload.
										if (userDao != null) {
											try {
												userDao.update(imUser);
												DataResolver
														.instance()
														.notifyChange(
																IMUri.getUserUri(uid),
																null);
											} catch (SQLException e) {
												// A failed update is only logged, and the success
												// dialog below is still shown.
												MLog.d(TAG, e.getMessage());
											}
										}

										DialogUtil.showTransactionFinished(tran,
												content.getDescription(),
												getActivity());
									} else {
										DialogUtil.showTransactionError(tran,
												content.getDescription(),
												getActivity());
									}
								}
							}

							@Override
							public void transactionFailed(IMTransaction tran) {
								if (getActivity() == null) {
									return;
								}
								getActivity().removeDialog(1);
								DialogUtil.showTransactionError(tran, null,
										getActivity());
							}
						});
	}

	private void sendDeleteFriendRequest() {
		getActivity().showDialog(1);
		IMClient.getInstance()
				.getMessageModule()
				.cancelFriend(null, imUser.userId,
						new IMTransactionListener<ZHStatusProto.ZHStatus>() {
							@Override
							public void transactionFinished(
									IMTransaction tran, ZHStatusProto.ZHStatus content) {
								if (getActivity() == null) {
									return;
								}
								getActivity().removeDialog(1);
								if (content != null) {
									// On success, unfollow only shows the server's description.
									// Unlike follow, it changes neither imUser nor the database
									// here, and its error path shows no description.
									if (content.getStatusCode() == 0) {
										DialogUtil.showTransactionFinished(tran,
												content.getDescription(),
												getActivity());
									} else {
										DialogUtil.showTransactionError(tran,
												null, getActivity());
									}
								} else {
									DialogUtil.showTransactionError(tran, null,
											getActivity());
								}
							}

							@Override
							public void transactionFailed(IMTransaction tran) {
								if (getActivity() == null) {
									return;
								}
								getActivity().removeDialog(1);
								DialogUtil.showTransactionError(tran, null,
										getActivity());
							}
						});
	}
	
	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled; a cancelled picker leaves nothing to do.
        if (resultCode == Activity.RESULT_OK) {
            IMUser selectedUser = null;
            boolean isGroup = false;
            long selectedId = -1;
            switch (requestCode) {
                case REQ_SELECT_VCARD_RECEIVERS:
                    // 选择联系人发送名片
                    isGroup = data.getBooleanExtra("selected_is_group", false);
                    // -1 is the fallback when the picker returned no id, and it ends handling
                    // without opening a session.
                    selectedId = data.getLongExtra("selected_id", -1);
                    if (selectedId == -1) {
                        break;
                    }
                    // A group id is passed straight through. A single contact is first loaded from
                    // the user table so an IMUser can be handed over together with uid.
                    if (isGroup) {
                        IMUIUtils.launchGroupSendVcardSession(getActivity(), selectedId, uid);
                    } else {
                    	 UserDao userDao = DatabaseHelper.getHelper().getUserDao();
                     	selectedUser = userDao.getUserById(selectedId);
                         IMUIUtils.launchSendVcardSessionByUser(getActivity(), selectedUser, uid);
                    }
                    break;

                default:
                    break;
            }
        }
    }
	
	public void showPostDialog()
	{
		 // Only users of type 99 get the action sheet; for any other type the call does nothing.
		 if(imUser.type == 99)
		 {
			 if(forwardDialog == null)
			 {
				 ArrayList<String> selList = new ArrayList<String>();
				 selList.add("发送该名片");
				 
				 // The sheet has a cancel button and one item, the send-card entry at index 0, so
				 // which == 0 means that entry was chosen.
				 forwardDialog = DialogUtil.createActionSheet(getActivity(), "", "取消", null, selList,  
		            	new DialogInterface.OnClickListener() {
		        			@Override
		        			public void onClick(DialogInterface dialog, int which) {
		        				switch (which) {
		        				case DialogInterface.BUTTON_POSITIVE: 
		        					forwardDialog.dismiss();
		        					break;
		        				case 0:
		        					forwardDialog.dismiss();
		        					
		        					Intent intent = new Intent(getActivity(), MsgSelectContactsFragActivity.class);
		        					intent.putExtra("select_from", 1);
		        			    	// The picker is started on the activity, not the fragment, so
		        			    	// its result reaches the host's onActivityResult, which relays
		        			    	// it to this fragment.
		        			    	getActivity().startActivityForResult(intent, REQ_SELECT_VCARD_RECEIVERS);
		        					break;
		        				default:
		        					break;
		        				}
		        			}
		            
		            });
			 }
			 
			forwardDialog.show();
		 }
	}

}
