/*
 * Hosts ProfileMultiItemChooserFrag to edit one multi-valued part of a user's profile. The part is
 * chosen by the PROFILETYPE extra, one of the five constants 100 to 104, and comes with a
 * serialized UserDetail. The activity sets a matching title, creates or refills the fragment, and
 * puts an edit button in the title bar that toggles the fragment's delete mode. The fragment
 * reports new button text back through DelListener. Back leaves delete mode first, and it closes
 * the screen with RESULT_OK only when delete mode is off.
 */
package com.dratera.afrag.profile;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.zenlato.app.R;
import com.dratera.afrag.FragBaseActivity;
import com.dratera.android.blog.view.util.TitleCreatorFactory;
import com.dratera.android.dto.profile.UserDetail;
import com.dratera.android.util.DialogUtil;
import com.dratera.lib.StaticWrapper;

public class ProfileMultiItemChooserActivity extends FragBaseActivity {

	/**
	 * Type codes passed as PROFILETYPE; they pick the title and are handed on to the fragment.
	 */
	public static final int BUSTAG = 100;
	public static final int COMINFO = 101;
	public static final int ORDEREDBUSTAG = 102;
	public static final int PHONE = 103;
	public static final int EMAIL = 104;

	DelListener mLis;
	int mType;
	UserDetail mUserDetail;
	public static final String PROFILETYPE = "profiletype";
	public static final String USERDETAIL = "userdetail";

	TextView editBtn;
	ProfileMultiItemChooserFrag fragment;

	public static final String DONETAG = "完成";
	public static final String EDITTAG = "编辑";

	/**
	 * Id under which the edit button is registered; onTitleClicked matches on it.
	 */
	private static final int EDIT_BTN = 222;


	/**
	 * Lets the fragment change the edit button's text; a null text leaves the button unchanged.
	 */
	public interface DelListener {
		void update(String aText);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		enableBackButton();

		// The button starts out showing EDITTAG.
		editBtn = (TextView) TitleCreatorFactory.style2Creator()
				.createRoundButton(ProfileMultiItemChooserActivity.this,
						EDITTAG);
		addRightTitleButton(editBtn, EDIT_BTN);

		mUserDetail = (UserDetail) getIntent().getSerializableExtra(
				USERDETAIL);
		mType = getIntent().getIntExtra(PROFILETYPE, -1);

		// Without either extra there is nothing to edit, so the activity closes without building
		// the fragment.
		if (mUserDetail == null || mType == -1) {
			finish();
		}
		else {
			// A type outside the five constants keeps the default title but still gets a fragment.
			switch(mType){
				case BUSTAG:
					setTitle("所在行业");
					break;
				case ORDEREDBUSTAG:
					setTitle("关注的行业");
					break;
				case COMINFO:
					setTitle("企业信息");
					break;
				case PHONE:
					setTitle("手机号码");
					break;
				case EMAIL:
					setTitle("邮箱");
					break;
			}

			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction fragmentTransaction = fragmentManager
					.beginTransaction();
			// After a configuration change the fragment manager already holds the fragment in
			// frag_container; reusing it avoids adding a second one.
			fragment = (ProfileMultiItemChooserFrag) fragmentManager
					.findFragmentById(R.id.frag_container);
			boolean restored = fragment != null;
			if (!restored) {
				fragment = new ProfileMultiItemChooserFrag(
						mUserDetail, mType);
			} else {
				// A restored fragment was rebuilt without its data, so it gets it again.
				fragment.mUserDetail = mUserDetail;
				fragment.mType = mType;
			}
			// The listener is attached in both cases because it captures this activity's editBtn,
			// which is new on every onCreate.
			fragment.setListener(new DelListener() {

				public void update(String aText) {
					if (aText != null) {
						editBtn.setText(aText);
					}
				}
			});
			// Only a new fragment is added; a restored one is already attached.
			if (!restored) {
				fragmentTransaction.add(R.id.frag_container, fragment);// TAG:
																		// 设置显示的view的reference
																		// id
				fragmentTransaction.commit();
			}

		}
	}

	@Override
	protected int titleType() {
		return 2;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only successful results that carry data reach the fragment; cancelled or empty ones are
		// dropped.
		if (resultCode == RESULT_OK && data != null) {
			fragment.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onBackPressed() {
		// In delete mode, back only resets the fragment's view and the screen stays open.
		if (fragment.mDeleteMode == true) {
			fragment.reSetView();
		}
		else {
			Intent intent = new Intent();
			// TAG:
			// we can put some information here, if this activity is stated by using startActivityForResult(...)
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	@Override
	public void onTitleClicked(View v, int resid) {
		switch (resid) {
			case EDIT_BTN:
				// The edit button switches the fragment in and out of delete mode; other title
				// buttons go to the base handler.
				fragment.ToggleDeleteMode();
				break;
			default :
				super.onTitleClicked(v, resid);
				break;
		}
	}

	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;

		switch (id) {
			// 1002 is the only id handled; any other id returns null.
			case 1002 : {
				String nottext = "请稍等...";
				dialog = showWaitDialog(nottext, id);
			}
				break;
		}
		return dialog;
	}

	private Dialog showWaitDialog(String nottext, final int id) {
		ProgressDialog dialog = DialogUtil
				.createProgressDialog(ProfileMultiItemChooserActivity.this);

		dialog.setMessage(nottext);
		dialog.setIndeterminate(false);
		dialog.setCancelable(true);
		// Back can cancel the dialog but touching outside cannot.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			public void onCancel(DialogInterface dialog) {
				// On cancel the dialog is removed so it isn't shown again later; for 1002 the
				// whole activity closes, otherwise this activity's tasks are cancelled through the
				// base proxy.
				removeDialog(id);
				if (id == 1002)
					finish();
				else
					StaticWrapper.getBaseActivityProxy().cancelTask(
							ProfileMultiItemChooserActivity.this);
			}
		});
		return dialog;
	}

}
