/*
 * Builds and handles the action sheet for a single contact, identified by the uid passed to the
 * parent helper. Each showPostDialog call reloads the contact into imUser and builds a menu whose
 * entries depend on whether WeChat is installed, the contact's friend status and its block state.
 * A tap maps the chosen label back to a constant and either shares to WeChat, opens the forward
 * picker, or runs the delete or block flow. The host activity must pass its results to
 * onActivityResult so a picked destination receives the contact card.
 */
package com.dratera.zhislandim.contacts;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.zenlato.app.R;
import com.dratera.android.blog.IMClient;
import com.dratera.android.blog.DrateRaApplication;
import com.dratera.android.dto.activity.Professor;
import com.dratera.android.im.dto.profile.IMUserDetail;
import com.dratera.android.util.DialogUtil;
import com.dratera.android.util.IMUIUtils;
import com.dratera.improtocol.data.IMUser;
import com.dratera.improtocol.data.helper.DatabaseHelper;
import com.dratera.improtocol.data.helper.UserDao;
import com.dratera.lib.util.MLog;
import com.dratera.lib.util.StringUtil;
import com.dratera.zhislandim.message.chat.SelectForwardDestFragActivity;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class UserMenuHelper extends UserHandleHelper
{
	private static final String MENU_TEXT_SEND_VCARD = "分享给好友";
	private static final String MENU_TEXT_DELETE = "删除好友";
	private static final String MENU_TEXT_BLOCK_USER = "加入黑名单";
	private static final String MENU_TEXT_REMOVE_BLOCK = "移出黑名单";

	private static final String MENU_SHARE_WINXIN = "分享给微信朋友";
	private static final String MENU_SHARE_WINXIN_GROUP = "分享到微信朋友圈";

	/**
	 * Rebuilt on every showPostDialog call; the click listener dismisses whichever sheet is
	 * current.
	 */
	private Dialog forwardDialog;
	private Dialog addBlockDialog;
	private Dialog delContactDialog;

	/**
	 * Shared by menu building and the delete and block dialogs, so those dialogs act on the user
	 * from the most recent showPostDialog load.
	 */
	private IMUser imUser;

	/**
	 * Read when the item is tapped rather than when the menu is built, so setShareLink still takes
	 * effect on a sheet that is already open. WeChat entries do nothing while it is null or empty.
	 */
	private String shareLink = null;

	public UserMenuHelper(Activity activity, long uid)
	{
		super(activity, uid);
	}

	public UserMenuHelper(Activity activity, long uid, String shareLink)
	{
		super(activity, uid);
		this.shareLink = shareLink;
	}

	public void setShareLink(String shareLink)
	{
		this.shareLink = shareLink;
	}

	/**
	 * Returns true only for request code 106 with RESULT_OK, even when no destination came back;
	 * any other result returns false so the caller can handle it elsewhere.
	 */
	public boolean onActivityResult(int requestCode, int resultCode, Intent data)
	{
		switch (requestCode) {
			// result of the forward destination picker
			case 106:
				if (resultCode == Activity.RESULT_OK) {
					boolean selected_is_group = data.getBooleanExtra(
							"selected_dest_is_group", false);
					long selected_id = data.getLongExtra("selected_dest_id",
							-1);
					// A missing selected_dest_id falls back to -1, which means nothing was picked,
					// so nothing is sent.
					if (selected_id != -1) {
						if (selected_is_group) {
							IMUIUtils.launchGroupSendVcardSession(activity,
									selected_id, this.uid, true);
						} else {
							// A single-user destination is looked up in the local user table
							// before the card session is launched.
							UserDao userDao = DatabaseHelper.getHelper() .getUserDao();
							IMUser toUser = null;
							toUser = userDao.getUserById(selected_id);
							IMUIUtils.launchSendVcardSessionByUser(activity,
									toUser, this.uid);
						}
					}
					return true;
				}
		}
		return false;
	}

	public void showPostDialog(IMUserDetail user)
	{
		// Null when no detail is given; the WeChat branches then fall back to imUser.title as the
		// share description.
		String modelShareStr = null;
		if (user != null)
		{
			modelShareStr = user.getShareStr();
		}
		final String shareText = modelShareStr;
		UserDao userDao = DatabaseHelper.getHelper(activity.getApplicationContext())	.getUserDao();
		try
		{
			// If the query throws, imUser keeps whatever value it already held, which is null on
			// first use. Every friend- and block-based menu entry is then judged as for an unknown
			// user.
			imUser = userDao.queryForId(this.uid);
		} catch (SQLException e)
		{
			e.printStackTrace();
		}

		// Menu order fixes which index maps to which action. For example, with WeChat installed
		// and a supported API, for an unblocked friend the list is send card, WeChat chat, WeChat
		// moments, delete, block, so which = 3 is delete.
		final ArrayList<String> menus = new ArrayList<String>();
		menus.add(MENU_TEXT_SEND_VCARD); // 发送联系人

		if (DrateRaApplication.getWeChatUtil().isWXAppInstalled())
		{
			menus.add(MENU_SHARE_WINXIN);

			// The moments entry needs both an installed WeChat and a reported API level at or
			// above this constant.
			if (DrateRaApplication.getWeChatUtil().getWXAppSupportAPI() >= 0x21020001)
				menus.add(MENU_SHARE_WINXIN_GROUP);
		}

		if (imUser != null && imUser.isRealFriend())
		{
			menus.add(MENU_TEXT_DELETE);
		}
		// Exactly one of remove-block or block is always added. Remove-block appears only when the
		// user is blocked and not marked pre-unblocked; showAddBlockDialog tests the same
		// condition.
		if (imUser != null && imUser.isBlocked() && !imUser.isPreUnblocked())
		{
			menus.add(MENU_TEXT_REMOVE_BLOCK);
		} else
		{
			menus.add(MENU_TEXT_BLOCK_USER);
		}

		forwardDialog = DialogUtil.createActionSheet(activity, "", "取消", null,
				menus, new  DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						MLog.d("jdoe", "UserMenuHelper, onClick's shareLink: " + shareLink);
						// A BUTTON_POSITIVE click only closes the sheet; any other which is used
						// as an index into menus.
						if (which == DialogInterface.BUTTON_POSITIVE)
						{
							forwardDialog.dismiss();
						}
						else
						{
							forwardDialog.dismiss();

							// Resolved by label text rather than index, so adding or reordering
							// entries needs no change here as long as the label is one of the
							// constants.
							String key = getKeyWhich(menus, which);
							if (key.equalsIgnoreCase(MENU_SHARE_WINXIN))
							{
								// Sharing needs both a loaded imUser and a share link; otherwise
								// the tap just closes the sheet.
								if (imUser != null && !StringUtil.isNullOrEmpty(shareLink))
									DrateRaApplication.getWeChatUtil().sendFeedMessageToSession(
											imUser.getShareNameStr(),
											StringUtil.isNullOrEmpty(shareText) ? imUser.title
													: shareText, imUser.avatarUrl,
														shareLink, R.drawable.ic_launcher);
							}
							else if (key.equalsIgnoreCase(MENU_SHARE_WINXIN_GROUP))
							{
								if (imUser != null && !StringUtil.isNullOrEmpty(shareLink))
									DrateRaApplication.getWeChatUtil().sendFeedMessageToTimeLine(
										imUser.getShareNameStr(),
										StringUtil.isNullOrEmpty(shareText) ? imUser.title
												: shareText, imUser.avatarUrl,
													shareLink, R.drawable.ic_launcher);
							}
							else if (key.equalsIgnoreCase(MENU_TEXT_SEND_VCARD))
							{
								Intent intent = new Intent(activity, SelectForwardDestFragActivity.class);
								// The same code, 106, is checked in onActivityResult, so the two
								// must stay in sync.
								activity.startActivityForResult(intent,
										106);
							}
							else if (key.equalsIgnoreCase(MENU_TEXT_DELETE))
							{
								showDelContactDialog();
							}
							else if (key.equalsIgnoreCase(MENU_TEXT_REMOVE_BLOCK) || key.equalsIgnoreCase(MENU_TEXT_BLOCK_USER))
							{
								showAddBlockDialog();
							}
						}
					}
				});
		forwardDialog.show();
	}

	/**
	 * Works like the detail overload, but the WeChat share takes its name, description and avatar
	 * from the professor. Those shares do not depend on imUser loading.
	 */
	public void showPostDialog(final Professor professor)
	{
		UserDao userDao = DatabaseHelper.getHelper(activity.getApplicationContext()).getUserDao();
		try
		{
			imUser = userDao.queryForId(this.uid);
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}

		final ArrayList<String> menus = new ArrayList<String>();
		menus.add(MENU_TEXT_SEND_VCARD); // 发送联系人

		if (DrateRaApplication.getWeChatUtil().isWXAppInstalled())
		{
			menus.add(MENU_SHARE_WINXIN);

			if (DrateRaApplication.getWeChatUtil().getWXAppSupportAPI() >= 0x21020001)
				menus.add(MENU_SHARE_WINXIN_GROUP);
		}

		if (imUser != null && imUser.isRealFriend())
		{
			menus.add(MENU_TEXT_DELETE);
		}
		if (imUser != null && imUser.isBlocked() && !imUser.isPreUnblocked())
		{
			menus.add(MENU_TEXT_REMOVE_BLOCK);
		}
		else
		{
			menus.add(MENU_TEXT_BLOCK_USER);
		}

		forwardDialog = DialogUtil.createActionSheet(activity, "", "取消", null, menus, new  DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						MLog.d("jdoe", "UserMenuHelper, onClick's shareLink: " + shareLink
									+ " getShareNameStr: " + professor.getShareNameStr()
									+ " professor.skill.desc: " + professor.skill.desc
									+ " avatar_url: " + professor.user.avatar_url);
						if (which == DialogInterface.BUTTON_POSITIVE)
						{
							forwardDialog.dismiss();
						}
						else
						{
							forwardDialog.dismiss();

							String key = getKeyWhich(menus, which);
							if (key.equalsIgnoreCase(MENU_SHARE_WINXIN))
							{
								// Only the share link is checked here; the professor fields are
								// read directly and are also logged on every tap.
								if (!StringUtil.isNullOrEmpty(shareLink))
									DrateRaApplication.getWeChatUtil().sendFeedMessageToSession(
											professor.getShareNameStr(),
											professor.skill.desc, professor.user.avatar_url,
											shareLink, R.drawable.ic_launcher);
							}
							else if (key.equalsIgnoreCase(MENU_SHARE_WINXIN_GROUP))
							{
								if (!StringUtil.isNullOrEmpty(shareLink))
									DrateRaApplication.getWeChatUtil().sendFeedMessageToTimeLine(
										professor.getShareNameStr(),
										professor.skill.desc, professor.user.avatar_url,
											shareLink, R.drawable.ic_launcher);
							}
							else if (key.equalsIgnoreCase(MENU_TEXT_SEND_VCARD))
							{
								Intent intent = new Intent(activity, SelectForwardDestFragActivity.class);
								activity.startActivityForResult(intent,
										106);
							}
							else if (key.equalsIgnoreCase(MENU_TEXT_DELETE))
							{
								showDelContactDialog();
							}
							else if (key.equalsIgnoreCase(MENU_TEXT_REMOVE_BLOCK) || key.equalsIgnoreCase(MENU_TEXT_BLOCK_USER))
							{
								showAddBlockDialog();
							}
						}
					}
				});
		forwardDialog.show();
	}

	/**
	 * Returns the constant whose text equals the label at position which, or null when none
	 * matches. Since menus holds only these constants, any valid index finds a match.
	 */
	private String getKeyWhich(ArrayList<String> menus, int which)
	{
		ArrayList<String> strings = new ArrayList<String>();
		strings.add(MENU_SHARE_WINXIN);
		strings.add(MENU_SHARE_WINXIN_GROUP);
		strings.add(MENU_TEXT_SEND_VCARD);
		strings.add(MENU_TEXT_DELETE);
		strings.add(MENU_TEXT_REMOVE_BLOCK);
		strings.add(MENU_TEXT_BLOCK_USER);

		for (String key : strings)
		{
			if (menus.get(which).equalsIgnoreCase(key))
			{
				return key;
			}
		}
		return null;
	}

	/**
	 * The confirmation dialog is built once and reused. A user who is currently blocked is
	 * unblocked at once with no prompt; anyone else sees the prompt, and a block request is sent
	 * only on confirm.
	 */
	private void showAddBlockDialog()
	{
		if (addBlockDialog == null)
		{
			addBlockDialog = new AlertDialog.Builder(activity)
					.setMessage("加入黑名单，你将不再收到对方的信息，对方也不会收到任何提示")
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener()
							{
								public void onClick(DialogInterface dialog,
													int whichButton)
								{
									dialog.dismiss();
									sendBlockUserRequest();
								}
							})
					.setNegativeButton("取消",
							new DialogInterface.OnClickListener()
							{
								public void onClick(DialogInterface dialog,
													int whichButton)
								{
									dialog.dismiss();
								}
							}).create();
			addBlockDialog.setCanceledOnTouchOutside(false);
		}

		if (imUser != null && imUser.isBlocked()
				&& !imUser.isPreUnblocked())
		{
			sendUnblockUserRequest();
		} else
		{
			addBlockDialog.show();
		}
	}

	/**
	 * The message embeds imUser.nickname when the dialog is first built, so later calls reuse that
	 * text. Confirming sends the delete and then finishes the host activity.
	 */
	private void showDelContactDialog()
	{
		if (delContactDialog == null)
		{
			String msg = "将联系人" + "\"" + imUser.nickname + "\"" + "删除，同时删除与该联系人的聊天记录";
			delContactDialog = new AlertDialog.Builder(activity)
					.setMessage(msg)
					.setPositiveButton("删除联系人",
							new DialogInterface.OnClickListener()
							{
								public void onClick(DialogInterface dialog,
													int whichButton)
								{
									dialog.dismiss();
									sendDeleteFriendRequest();
									activity.finish();
								}
							})
					.setNegativeButton("取消",
							new DialogInterface.OnClickListener()
							{
								public void onClick(DialogInterface dialog,
													int whichButton)
								{
									dialog.dismiss();
								}
							}).create();
			delContactDialog.setCanceledOnTouchOutside(false);
		}
		delContactDialog.show();
	}

	private void sendBlockUserRequest()
	{
		// The block API takes a list; here it always holds just this helper's uid.
		List<Long> blockUsers = new ArrayList<Long>();
		blockUsers.add(this.uid);
		IMClient.getInstance().getMessageModule()
				.blockUsers(null, blockUsers, null);
	}

	private void sendUnblockUserRequest()
	{
		List<Long> blockUsers = new ArrayList<Long>();
		blockUsers.add(this.uid);
		IMClient.getInstance().getMessageModule()
				.unBlockUsers(null, blockUsers, null);
	}

	private void sendDeleteFriendRequest()
	{
		IMClient.getInstance().getMessageModule()
				.deleteContact(null, this.uid, null);
		// After the delete request, the user's recent-feed entry is also removed.
		IMClient.deleteRecentFeedForUser(this.uid);
	}
}
