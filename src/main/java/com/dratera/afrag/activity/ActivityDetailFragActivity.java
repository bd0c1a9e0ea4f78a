/*
 * Hosts ActivityDetailFrag for the activity id read from the intent and builds the title bar from
 * what the fragment loads. When onLoadSuccess reports the detail, an owner sees the hidden more
 * button, which opens a delete/edit action sheet, while other viewers get a share button. Deleting
 * calls the activity API, notifies DataResolver and closes the screen. Editing opens
 * PostActivityFragActivity, and this screen closes when the editor returns.
 */
package com.dratera.afrag.activity;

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
import com.dratera.afrag.data.BlogUri;
import com.dratera.afrag.post.EditPhoto;
import com.dratera.afrag.post.PostActivityFragActivity;
import com.dratera.android.blog.view.util.TitleCreatorFactory;
import com.dratera.android.dto.activity.ZHActivityDetail;
import com.dratera.android.engine.ZHBlogEngineFactory;
import com.dratera.android.util.DialogUtil;
import com.dratera.improtocol.AppPreference;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.data.DataResolver;
import com.dratera.lib.task.TaskCallback;

import java.util.ArrayList;

public class ActivityDetailFragActivity extends FragBaseActivity implements
		ActivityDetailFrag.OnLoadListener {
	/**
	 * Intent key of the long activity id; a missing value reads as -1.
	 */
	public static final String ACTIVITY_ID = "activity_id";
	public static final int REQ_SHARE_FRIEND_ID = 101;
	public static final int REQ_EDIT = 102;

	/**
	 * Title button tags, checked in onTitleClicked; separate from the request codes above.
	 */
	private static final int TAG_EDIT = 201;
	private static final int R_MENU_ID_SHARE = 202;

	private ActivityDetailFrag frag;
	private long actId = -1;

	private Dialog postDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		actId = getIntent().getLongExtra(ACTIVITY_ID, -1);
		// finish() only schedules closing, so onCreate keeps running and the fragment still
		// receives -1.
		if (actId == -1)
			finish();
		FragmentManager fragmentManager = getSupportFragmentManager();
		// Reusing the fragment already in frag_container avoids adding a second copy when the
		// activity is recreated, as after rotation.
		frag = (ActivityDetailFrag) fragmentManager.findFragmentById(R.id.frag_container);
		if (frag == null) {
			frag = new ActivityDetailFrag();
			FragmentTransaction fragmentTransaction = fragmentManager
					.beginTransaction();
			fragmentTransaction.add(R.id.frag_container, frag);
			fragmentTransaction.commit();
		}
		// Runs for both new and reused fragments, so the fragment gets the id from the current
		// intent.
		frag.setActivityId(actId);

		setTitle("活动详情");
		enableBackButton();

		View tvRight = TitleCreatorFactory.style2Creator().createRoundButton(
				this, null, R.drawable.home_title_more);
		addRightTitleButton(tvRight, TAG_EDIT);
		// The more button is added hidden and is shown only from onLoadSuccess when the viewer
		// owns the activity.
		hideTitleButton(TAG_EDIT);

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Photo requests are checked first so they reach the fragment whatever their request code.
		if (EditPhoto.isPhotoRequest(requestCode)) {
			frag.onActivityResult(requestCode, resultCode, data);
		} else {
			switch (requestCode) {
			case REQ_SHARE_FRIEND_ID:
				frag.onActivityResult(requestCode, resultCode, data);
				break;
			case REQ_EDIT:
				// Any return from the editor closes this screen, whatever resultCode is.
				finish();
				break;
			default:
				super.onActivityResult(requestCode, resultCode, data);
			}
		}
	}

	@Override
	protected int titleType() {
		return 2;
	}

	@Override
	public void onLoadSuccess(ZHActivityDetail detail) {
		if (isActivityOwner(detail)) {
			showTitleButton(TAG_EDIT);
		} else {
			View tvRight = TitleCreatorFactory.styleWeand()
					.createRoundButton(this, "分享");
			addRightTitleButton(tvRight, R_MENU_ID_SHARE);
		}
	}

	@Override
	public void onTitleClicked(View view, int tagId) {
		switch (tagId) {
		case TAG_EDIT:
			showPostDialog();
			break;
		case R_MENU_ID_SHARE:
			frag.showShareDialog();
			break;
		default:
			super.onTitleClicked(view, tagId);
		}
	}

	/**
	 * The viewer is owner if the stored user id equals item.ownerId, or the group exists and its
	 * ownerId matches; a null item gives false. With user 7, ownerId 3 and group.ownerId 7, the
	 * result is true.
	 */
	private boolean isActivityOwner(ZHActivityDetail item) {
		if (item != null) {
			long visitorUid = AppPreference.getInstance().getUserID();
			long ownerId = -1;
			ownerId = item.ownerId;
			if (ownerId == visitorUid) {
				return true;
			}
			if (item.group != null && item.group.ownerId == visitorUid) {
				return true;
			}
		}
		return false;
	}

	private void showPostDialog() {
		// The sheet is built once and cached, so later clicks show the same dialog.
		if (postDialog == null) {
			ArrayList<String> item = new ArrayList<String>();
			item.add("删除");
			item.add("编辑");

			postDialog = DialogUtil.createActionSheet(
					ActivityDetailFragActivity.this, "", "取消", null, item,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							switch (which) {
							case Dialog.BUTTON_POSITIVE:
								postDialog.dismiss();
								break;
							// Indexes 0 and 1 follow the order the items were added: 0 asks to
							// confirm deletion, 1 opens the editor.
							case 0:
								postDialog.dismiss();
								showDeleteWarm();
								break;
							case 1:
								postDialog.dismiss();
								editActivity();
								break;
							}
						}
					});
		}
		postDialog.show();
	}

	private void showDeleteWarm() {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				ActivityDetailFragActivity.this);
		builder.setMessage("确定删除吗?")
				.setCancelable(false)
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								delActivity();
							}
						})
				.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
							}
						});
		AlertDialog alert = builder.create();
		alert.show();
	}

	private void editActivity() {
		Intent intent = new Intent(ActivityDetailFragActivity.this,
				PostActivityFragActivity.class);
		intent.putExtra(PostActivityFragActivity.ACTIVITY_DATA,
				frag.getActivityDetail());
		startActivityForResult(intent, REQ_EDIT);
	}

	private void delActivity() {
		// Managed dialog id 1 is shown while the delete request runs and removed by
		// removeDialog(1) in both callbacks.
		showDialog(1);

		ZHBlogEngineFactory.getActivityApi().deleteActivity(actId,
				new TaskCallback<Object, Failture, Object>() {

					@Override
					public void onSuccess(Object content) {
						removeDialog(1);
						DialogUtil.showWarningFinished(
								ActivityDetailFragActivity.this, "删除成功");

						// Listeners on the delete URI are notified with actId before this screen
						// finishes.
						DataResolver.instance().notifyChange(
								BlogUri.getDeleteActivityUri(actId), actId);
						finish();
					}

					@Override
					public void onFailure(Failture failture) {
						removeDialog(1);
						DialogUtil.showWarningError(
								ActivityDetailFragActivity.this, "删除失败");
					}

				});
	}
}
