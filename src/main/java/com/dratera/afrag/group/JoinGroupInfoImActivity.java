/*
 * Hosts JoinGroupInfoImFrag for one group. Owner id, title and vcard come from a serialized group
 * extra, or else from the local IM group database. The fragment is created only for type 0 or 2,
 * and any other type closes the activity at once. The title bar's more button opens the fragment's
 * share dialog, and activity results go straight to the fragment. The join-privacy dialog shows
 * the fragment's message and closes the activity when confirmed.
 */
package com.dratera.afrag.group;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.zenlato.app.R;
import com.dratera.afrag.FragBaseActivity;
import com.dratera.android.blog.view.util.TitleCreatorFactory;
import com.dratera.android.dto.group.ZHNewGroup;
import com.dratera.android.dto.group.ZHNewGroupVcard;
import com.dratera.improtocol.data.IMGroup;
import com.dratera.improtocol.data.helper.DatabaseHelper;
import com.dratera.improtocol.data.helper.GroupDao;

public class JoinGroupInfoImActivity extends FragBaseActivity {

	private JoinGroupInfoImFrag joinGroupFrag;

	private Activity mSelf;
	private ZHNewGroup group;
	private long gid, uid;
	private int type;

	public static final String GROUPID = "groupid";
	public static final String USERID = "userid";
	public static final String TYPE = "type";
	public static final String GROUP = "group";
	public static final int REQ_SHARE_FRIEND_ID = 100;
	public static final int DIALOG_JOINPRIVACY = 200001;

	public static final int TAG_MORE = 102;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mSelf = this;
		// Missing extras default to -1. A serialized group below overrides both the group and user
		// ids.
		gid = getIntent().getLongExtra(GROUPID, -1);
		uid = getIntent().getLongExtra(USERID, -1);
		type = getIntent().getIntExtra(TYPE, -1);
		group = (ZHNewGroup) getIntent().getSerializableExtra(GROUP);
		ZHNewGroupVcard gcv = null;
		String t = null;

		if (group != null) {
			gid = group.id;
			uid = group.ownerId;
			t = group.name;
			gcv = new ZHNewGroupVcard(group);
		} else {

			// Without a serialized group, the stored IM group for gid supplies host id and name.
			// If none is found, the vcard and title stay null.
			GroupDao groupDao = DatabaseHelper.getHelper().getGroupDao();
			IMGroup im_group = groupDao.getGroupById(gid);
			if (im_group != null) {
				uid = im_group.groupHostId;
				t = im_group.groupName;
				gcv = new ZHNewGroupVcard(im_group);
			}
		}
		// Both accepted types build the same fragment. For any other type joinGroupFrag stays null
		// and the activity finishes.
		if (type == 0) {
			joinGroupFrag = new JoinGroupInfoImFrag(gid, uid, type);
		}

		if (type == 2) {
			joinGroupFrag = new JoinGroupInfoImFrag(gid, uid, type);
		}
		if (joinGroupFrag == null) {
			finish();
		} else {
			joinGroupFrag.setGroupVcard(gcv);
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			ft.replace(R.id.frag_container, joinGroupFrag);
			ft.commit();

			setTitle(t);
			enableBackButton();

			View btn = TitleCreatorFactory.styleWeand().createRoundButton(this,
					null, R.drawable.home_title_more);
			addRightTitleButton(btn, TAG_MORE);
		}
	}

	@Override
	protected int titleType() {
		return 2;
	}

	@Override
	public void onTitleClicked(View v, int keyCode) {
		if (keyCode == TAG_MORE) {
			// joinGroupFrag is set whenever this button exists, since both are created in the same
			// branch of onCreate.
			joinGroupFrag.showShareDialog();
		} else {
			super.onTitleClicked(v, keyCode);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {

		// Handed only to the fragment, without calling the base activity's method.
		joinGroupFrag.onActivityResult(requestCode, resultCode, intent);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case DIALOG_JOINPRIVACY:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder = builder.setMessage(joinGroupFrag.joinPrivacyMsg);
			dialog = builder.setPositiveButton(getString(R.string.public_sure),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Confirming closes the whole activity, not just the dialog.
							mSelf.finish();
						}
					}).create();
			break;
		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}
}
