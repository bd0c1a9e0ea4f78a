/*
 * Hosts ProfileEditFrag for editing an IMUserDetail passed in under KEY_VAULES, after removing
 * pictures that report themselves empty. The Save title button asks the fragment to upload images
 * and base info. It then returns the fragment's edited detail under RESLUT_VAULES and finishes.
 * Back taps and activity results are passed to the same fragment.
 */
package com.dratera.afrag.im.profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.zenlato.app.R;
import com.dratera.afrag.FragBaseActivity;
import com.dratera.android.blog.view.util.TitleCreatorFactory;
import com.dratera.android.dto.ZHPicture;
import com.dratera.android.im.dto.profile.IMUserDetail;

import java.util.ArrayList;

public class ProfileEditActivity extends FragBaseActivity {

	public static final String RESLUT_VAULES = "reslut_vaules";
	public static final String KEY_VAULES = "key_vaules";
	public static final int TAG_SAVE = 103;

	ProfileEditFrag editFrag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IMUserDetail userDetail = (IMUserDetail) getIntent().getSerializableExtra(KEY_VAULES);
		// Without a detail the activity finishes at once. editFrag stays null, which
		// onActivityResult guards against.
		if (userDetail == null) {
			finish();
		} else {
			if (null != userDetail.user_pics) {
				ArrayList<ZHPicture> pics = null;
				// Empty pictures are collected first and removed afterwards, because removing from
				// user_pics during the for-each would throw ConcurrentModificationException.
				for (ZHPicture zhPicture : userDetail.user_pics) {
					if (zhPicture.isEmpty()) {
						if (null == pics) {
							pics = new ArrayList<ZHPicture>();
						}
						pics.add(zhPicture);
					}
				}
				if (null != pics && pics.size() > 0) {
					for (ZHPicture pic : pics) {
						userDetail.user_pics.remove(pic);
					}
				}
			}
			FragmentManager fm = getSupportFragmentManager();
			// A fragment already in the container, for example after recreation, is reused. Either
			// way it receives the new detail.
			editFrag = (ProfileEditFrag) fm.findFragmentById(R.id.frag_container);
			if (editFrag == null) {
				editFrag = new ProfileEditFrag();
				FragmentTransaction transaction = fm.beginTransaction();
				transaction.add(R.id.frag_container, editFrag);
				transaction.commit();
			}
			editFrag.setIMUserDetail(userDetail);
			setTitle("我");
			enableBackButton();
			// 增加右边的TitleButton
			View view = TitleCreatorFactory.styleWeand().createRoundButton(this, "保存");
			// Clicks on this button come back to onTitleClicked with TAG_SAVE.
			addRightTitleButton(view, TAG_SAVE);
		}
	}

	@Override
	protected int titleType() {
		return 2;
	}

	@Override
	public void onTitleClicked(View view, int tagId) {
		if (tagId == TAG_SAVE) {
			// 上传图片
			editFrag.upImagefile();
			// 信息上传
			editFrag.updataInfoBase();
			// The result is read from the fragment after both upload calls have been made and just
			// before finishing.
			Intent intent = new Intent();
			intent.putExtra(RESLUT_VAULES, editFrag.getEditedUserDetail());
			setResult(Activity.RESULT_OK, intent);
			finish();
		} else if (tagId == 602) {
			// Back taps open the fragment's dialog; super is not called here, so the default back
			// handling does not run.
			editFrag.showEidtDialog();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (null != editFrag) {
			editFrag.onActivityResult(requestCode, resultCode, data);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
