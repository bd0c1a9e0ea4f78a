/*
 * Hosts the image-editing fragment and switches the title bar between an edit button and a save
 * button. Edit puts the fragment into edit mode and shows save. Save uploads through the fragment
 * and brings back edit. Leaving by title tag 602 or the back key first calls the fragment's
 * DestroyWithData.
 */
package com.dratera.afrag.im.profile;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.zenlato.app.R;
import com.dratera.afrag.FragBaseActivity;
import com.dratera.android.blog.view.util.TitleCreatorFactory;
import com.dratera.android.im.dto.profile.IMUserDetail;

public class ModifyUserImageActivity extends FragBaseActivity
{
	public static final int TAG_MODIFY = 102;
	public static final int TAG_SAVE = 103;
	private ModifyUserImageFrag modifyUserImageFrag;
	public static final String KEY = "key";
	public static final String RESULT_VAULES = "result_vaules";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// May be null if the intent has no KEY extra; the fragment receives it as is.
		IMUserDetail userDetail = (IMUserDetail) getIntent()
				.getSerializableExtra(KEY);
		FragmentManager fragmentManager = getSupportFragmentManager();
		modifyUserImageFrag = (ModifyUserImageFrag) fragmentManager
				.findFragmentById(R.id.frag_container);
		if (modifyUserImageFrag == null) {
			modifyUserImageFrag = new ModifyUserImageFrag();
			FragmentTransaction fragmentTransaction = fragmentManager
					.beginTransaction();
			fragmentTransaction.add(R.id.frag_container, modifyUserImageFrag);
			fragmentTransaction.commit();
		}
		// Set on every create, including for a fragment the framework restored.
		modifyUserImageFrag.setIMUserDetail(userDetail);
		setTitle("我的图片");
		enableBackButton();
		View modfy = TitleCreatorFactory.styleWeand().createRoundButton(this,
				"编辑");
		addRightTitleButton(modfy, TAG_MODIFY);
		View save = TitleCreatorFactory.styleWeand().createRoundButton(this,
				"保存");
		addRightTitleButton(save, TAG_SAVE);
		// Only one of the two buttons is visible at a time, and the screen starts in view mode.
		hideTitleButton(TAG_SAVE);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (modifyUserImageFrag != null) {
			// Forwarded before super so the fragment sees the results of screens it started
			// through the activity.
			modifyUserImageFrag.onActivityResult(requestCode, resultCode, data);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected int titleType()
	{
		return 2;
	}

	@Override
	public void onTitleClicked(View view, int tagId)
	{
		if (tagId == 602) {
			// 返回按钮
			onActiivtyDesroy();
		} else if (tagId == TAG_MODIFY) {
			modifyUserImageFrag.modify();
			modifyMode();
		} else if (tagId == TAG_SAVE) {
			modifyUserImageFrag.upImagefile();
			unModifyMode();
		}
		super.onTitleClicked(view, tagId);
	}

	public void modifyMode()
	{
		showTitleButton(TAG_SAVE);
		hideTitleButton(TAG_MODIFY);
	}

	public void unModifyMode()
	{
		hideTitleButton(TAG_SAVE);
		showTitleButton(TAG_MODIFY);
	}

	@Override
	public void onBackPressed()
	{
		onActiivtyDesroy();
		// The fragment hook runs before the default back handling closes the activity.
		super.onBackPressed();
	}

	private void onActiivtyDesroy()
	{
		modifyUserImageFrag.DestroyWithData();
	}

}
