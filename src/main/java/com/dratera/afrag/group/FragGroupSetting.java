/*
 * Shows and edits one group's local settings, reading the group by id from the local group table
 * when the view is created. fill keeps the IMGroup that onClick acts on. Each switch writes its
 * change to the stored group row and to SettingManager, while leaving goes through the IM
 * service's group module. The id is set with setGroupId before the fragment is created and is
 * saved under "gid" across recreation; until a group is found, every click is ignored. Each fill
 * also fetches the group's base info from the server, caches it and shows its pictures.
 */
package com.dratera.afrag.group;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zenlato.app.R;
import com.dratera.afrag.home.tab_im.HomeTabActivity;
import com.dratera.afrag.im.profile.ShowImagesView;
import com.dratera.android.blog.IMClient;
import com.dratera.android.datacache.KVCacheUtil;
import com.dratera.android.dto.group3.GroupInfo;
import com.dratera.android.engine.ZHBlogEngineFactory;
import com.dratera.android.util.DialogUtil;
import com.dratera.android.util.IMUIUtils;
import com.dratera.android.util.ZHGlobalString;
import com.dratera.improtocol.AppPreference;
import com.dratera.improtocol.data.IMGroup;
import com.dratera.improtocol.data.helper.DatabaseHelper;
import com.dratera.improtocol.proto.common.ZHStatusProto;
import com.dratera.improtocol.settings.SettingManager;
import com.dratera.improtocol.transaction.IMTransaction;
import com.dratera.improtocol.transaction.IMTransactionListener;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.frag.FragBase;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.util.StringUtil;

/**
 * Settings page of a group: its name and introduction, new-message notification, the invite
 * link (its switch for the creator, copying it for everyone), clearing the chat history and
 * leaving the group.
 */
public class FragGroupSetting extends FragBase implements View.OnClickListener {

	private static final String KEY_GID = "gid";

	/**
	 * -1 until setGroupId or a saved state sets it.
	 */
	private long groupId = -1;

	/**
	 * Null until fill gets a non-null group; onClick reads and changes this object.
	 */
	private IMGroup group;

	private TextView tvName;
	private TextView tvProfile;
	private CheckBox cbNotify;
	private CheckBox cbLink;
	private TextView tvCopyLink;
	private View btnExit;
	private ShowImagesView pics;

	/**
	 * Call before the fragment is created; an id found in saved state during onCreate replaces it.
	 */
	public void setGroupId(long groupId) {
		this.groupId = groupId;
	}

	/**
	 * Leaves group gid through the IM service. On success the group's conversation and stored row
	 * are removed, activity is closed with resultCode and the conversation list is shown; on
	 * failure the error is shown.
	 */
	public static void leaveGroup(final long gid, final Activity activity, final int resultCode) {
		// Being static, it uses only its arguments (gid, activity and resultCode) and reads no
		// fragment state.
		IMClient.getInstance().getGroupModule().leaveGroup(activity,
				new IMTransactionListener<ZHStatusProto.ZHStatus>() {
					@Override
					public void transactionFinished(IMTransaction tran, ZHStatusProto.ZHStatus content) {
						// The local conversation and group row are removed only after the server
						// confirms; on failure both stay.
						IMClient.deleteRecentFeedForGroup(gid);
						DatabaseHelper.getHelper().getGroupDao().removeGroup(gid);
						activity.setResult(resultCode);
						// The home screen is opened on its message tab before this activity
						// finishes with resultCode.
						IMUIUtils.showHomeActivity(activity, HomeTabActivity.TAB_ID_MESSAGE);
						activity.finish();
					}

					@Override
					public void transactionFailed(IMTransaction tran) {
						DialogUtil.showTransactionError(tran, null, activity);
					}
				}, gid);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without saved state the id from setGroupId stays; with saved state the stored id wins,
		// and the current id is the default if the key is missing.
		if (savedInstanceState != null) {
			groupId = savedInstanceState.getLong(KEY_GID, groupId);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putLong(KEY_GID, groupId);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_group_setting, container, false);
		tvName = (TextView) view.findViewById(R.id.group_name);
		tvProfile = (TextView) view.findViewById(R.id.group_profile);
		cbNotify = (CheckBox) view.findViewById(R.id.msg_notify);
		cbLink = (CheckBox) view.findViewById(R.id.link_effect);
		tvCopyLink = (TextView) view.findViewById(R.id.copy_link);
		btnExit = view.findViewById(R.id.btn_exit_group);
		cbNotify.setOnClickListener(this);
		cbLink.setOnClickListener(this);
		tvCopyLink.setOnClickListener(this);
		view.findViewById(R.id.clear_msg).setOnClickListener(this);
		btnExit.setOnClickListener(this);
		pics = (ShowImagesView) view.findViewById(R.id.profile_images);
		// The group is read from the local table each time the view is made; fill returns at once
		// on null, so the layout's own texts stay and clicks are ignored.
		fill(DatabaseHelper.getHelper().getGroupDao().getGroupById(groupId));
		return view;
	}

	/**
	 * Shows group; null leaves the page as it is.
	 */
	public void fill(IMGroup group) {
		if (group == null) {
			return;
		}
		this.group = group;
		// When fill runs before the view exists, the group is still kept but nothing is shown or
		// fetched; onCreateView later fills the views from the table.
		if (tvName == null) {
			return;
		}
		// A group using the default name shows a fixed resource title instead of its stored name;
		// an empty profile shows a not-filled text.
		String name = group.isUsingDefaultName() ? getString(R.string.group_default_name)
				: group.groupName;
		tvName.setText(name);
		tvProfile.setText(StringUtil.isNullOrEmpty(group.profile)
				? getString(R.string.public_not_fill) : group.profile);
		cbNotify.setChecked(group.msgNotifyEnabled());
		cbLink.setChecked(group.isGroupLinkEnabled());
		// Only the creator sees the link switch, but the copy entry's enabled state follows the
		// link flag for everyone; the leave button shows only for members.
		cbLink.setVisibility(group.isCreatedBySelf() ? View.VISIBLE : View.GONE);
		tvCopyLink.setEnabled(group.isGroupLinkEnabled());
		btnExit.setVisibility(group.isGroupMember() ? View.VISIBLE : View.GONE);
		// The edit screen (AddIMGroupFrag, from the title button) starts from the group's base
		// info, which it reads from the cache under "GroupInfo_" + id, and shows a saved picture
		// only when the picture cache holds it: shown here, the pictures are fetched into it.
		// Fetched at each fill, so the edit screen opened again follows the last edit.
		final long gid = groupId;
		ZHBlogEngineFactory.getDrateRaEngineAPI().getGroupInfo(gid,
				new TaskCallback<GroupInfo, Failture, Object>() {
					@Override
					public void onSuccess(GroupInfo content) {
						KVCacheUtil.cacheData("GroupInfo_" + gid, content, System.currentTimeMillis(), 0);
						pics.updataView(content.groupPics, R.drawable.group_default_260);
					}

					// A failed fetch is ignored: the cache and the pictures keep their earlier
					// state.
					@Override
					public void onFailure(Failture failture) {
					}
				});
	}

	@Override
	public void onClick(View v) {
		// Clicks before a group is filled do nothing.
		if (group == null) {
			return;
		}
		switch (v.getId()) {
		case R.id.msg_notify:
			// A CheckBox is already toggled when its click listener runs, so isChecked is the new
			// value; it is stored locally with a change notification, then sent through
			// SettingManager.
			group.setMsgNotifyEnabled(cbNotify.isChecked());
			DatabaseHelper.getHelper().getGroupDao().updateGroupAndNotify(group);
			SettingManager.getInstance().changeGroupSettings(group.groupId,
					group.msgNotifyEnabled());
			break;
		case R.id.link_effect:
			group.setGroupLinkEnabled(cbLink.isChecked());
			DatabaseHelper.getHelper().getGroupDao().updateGroupAndNotify(group);
			SettingManager.getInstance().enableGroupLink(group.groupId,
					group.isGroupLinkEnabled());
			// The copy entry follows the new link state at once.
			tvCopyLink.setEnabled(group.isGroupLinkEnabled());
			break;
		case R.id.copy_link: {
			ClipboardManager cm = (ClipboardManager) getActivity()
					.getSystemService(Context.CLIPBOARD_SERVICE);
			// The copied text is built from the group id, the current user's id and the scheme
			// "http", and is labelled "link".
			cm.setPrimaryClip(ClipData.newPlainText("link", ZHGlobalString.getGroupLink(
					group.groupId, AppPreference.getInstance().getUserID(), "http")));
			DialogUtil.showWarningFinished(getActivity(), getString(R.string.group_link_copied));
		}
			break;
		case R.id.clear_msg:
			new AlertDialog.Builder(getActivity())
					.setMessage(R.string.clean_chat_history)
					.setPositiveButton(R.string.public_sure, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// After confirmation only this group's stored messages are deleted;
							// the group and its settings stay.
							IMClient.deleteMsgForGroup(group.groupId);
						}
					}).setNegativeButton(R.string.public_cancel, null).show();
			break;
		case R.id.btn_exit_group:
			// A creator may leave only when the member count is 1 or less: a creator of a 3-member
			// group gets a refusal, and the creator of a 1-member group gets the leave
			// confirmation.
			if (group.isCreatedBySelf() && group.getMemberCount() > 1) {
				new AlertDialog.Builder(getActivity())
						.setMessage(R.string.group_owner_cannot_leave)
						.setPositiveButton(R.string.public_sure, null).show();
			} else {
				new AlertDialog.Builder(getActivity())
						.setMessage(R.string.group_leave_confirm)
						.setPositiveButton(R.string.group_leave, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// getActivity() is read when the confirm button is pressed, and
								// the activity finishes with RESULT_OK once the leave succeeds.
								leaveGroup(group.groupId, getActivity(), Activity.RESULT_OK);
							}
						}).setNegativeButton(R.string.public_cancel, null).show();
			}
			break;
		default:
			break;
		}
	}
}
