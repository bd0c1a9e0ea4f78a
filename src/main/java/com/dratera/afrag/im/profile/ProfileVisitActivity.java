/*
 * Shows the people who visited a given user's profile, using the shared user-list fragment fed by
 * a listener that pages through the visit API for that user id. Opening the screen resets the
 * stored latest-visitor count to zero. The delete title button opens a one-item action sheet, and
 * choosing that item calls the guest-deletion API, which empties the fragment's list on success.
 */
package com.dratera.afrag.im.profile;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.zenlato.app.R;
import com.dratera.afrag.FragBaseActivity;
import com.dratera.afrag.user.FragUserList;
import com.dratera.android.blog.view.util.TitleCreatorFactory;
import com.dratera.android.engine.ZHBlogEngineFactory;
import com.dratera.android.util.DialogUtil;
import com.dratera.improtocol.UserPreference;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.task.TaskCallback;

import java.util.ArrayList;

public class ProfileVisitActivity extends FragBaseActivity {

	public static final String KEY_ID = "key_id";
	public static final int TAG_DELELTE = 102;

	private Dialog postDialog;

	private FragUserList frag;

	private long uid = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A missing or -1 id closes the screen at once, before any fragment or title setup
		// happens.
		uid = getIntent().getLongExtra(KEY_ID, -1);
		if (uid == -1) {
			finish();
			return;
		}

		UserPreference.getInstance().setLatestAccessorCount(0);

		FragmentManager fragmentManager = getSupportFragmentManager();
		// After recreation the fragment manager already holds the fragment, so it is reused
		// instead of a second one being added. In either case it is configured with a fresh
		// listener below.
		frag = (FragUserList) fragmentManager.findFragmentById(R.id.frag_container);
		if (frag == null) {
			frag = new FragUserList();
			FragmentTransaction fragmentTransaction = fragmentManager
					.beginTransaction();
			fragmentTransaction.add(R.id.frag_container, frag);
			fragmentTransaction.commit();
		}
		frag.configUserList(new GuestListener(uid), 2);

		setTitle("个人访客");

		View rightBtn = TitleCreatorFactory.styleWeand().createRoundButton(
				ProfileVisitActivity.this, null, R.drawable.icon_delete);
		addRightTitleButton(rightBtn, TAG_DELELTE);
		enableBackButton();

		frag.setEmptyText("暂时还没有人访问你，要多走动哦…");
	}

	/**
	 * Declared static, so it keeps no reference to the activity and holds only the user id it
	 * pages for.
	 */
	static final class GuestListener implements FragUserList.UserDataListener {
		long uid;

		public GuestListener(long uid) {
			this.uid = uid;
		}

		@Override
		public String cacheKey() {
			// The key includes the uid, so cached lists for different users stay apart.
			return "guestListener" + uid;
		}

		@Override
		public void loadNormal(FragUserList.UserCallback callback) {
			// An empty last id requests the first page, while loadMore passes the last loaded id
			// so paging continues from there.
			ZHBlogEngineFactory.getProfileApi().IMGetUserVisit(uid, "",
					callback);
		}

		@Override
		public void loadMore(String lastId, FragUserList.UserCallback callback) {
			ZHBlogEngineFactory.getProfileApi().IMGetUserVisit(uid, lastId,
					callback);
		}
	}

	@Override
	public void onTitleClicked(View odlerView, int tag) {
		if (tag == TAG_DELELTE) {
			showPostDialog();
		}
		// The base class still receives every title click, including the delete tag.
		super.onTitleClicked(odlerView, tag);
	}

	private void delelteGuest() {
		ZHBlogEngineFactory.getProfileApi().IMDeleteGuest(
				new TaskCallback<Object, Failture, Object>() {
					@Override
					public void onSuccess(Object content) {
						// The list is cleared only after the server reports success; if the
						// request fails, the list is kept and a warning dialog is shown instead.
						frag.clearListData();
					}

					@Override
					public void onFailure(Failture failture) {
						DialogUtil.showWarningError(
								ProfileVisitActivity.this, failture);
					}
				});
	}

	private void showPostDialog() {
		// The action sheet is built on first use and then reused on later clicks.
		if (postDialog == null) {
			ArrayList<String> menus = new ArrayList<String>();
			menus.add("删除所有访客记录");
			postDialog = DialogUtil.createActionSheet(
					ProfileVisitActivity.this, "", "取消", null, menus,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							switch (which) {
							// BUTTON_POSITIVE only closes the sheet. Case 0 is handled as the
							// delete entry: it closes the sheet and then starts the deletion.
							case DialogInterface.BUTTON_POSITIVE:
								postDialog.dismiss();
								break;
							case 0:
								postDialog.dismiss();
								delelteGuest();
								break;
							default:
								break;
							}
						}
					});
		}
		postDialog.show();
	}

	@Override
	protected int titleType() {
		return 2;
	}

}
