/*
 * Hosts VideoCardFrag for the user given in the intent. It reads the IMUserDetail extra, works out
 * the profile type through ProfileActivity and passes both to the fragment. The title, and whether
 * a record button appears, depend on whether that profile is the signed-in user's own.
 */
package com.dratera.afrag.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.zenlato.app.R;
import com.dratera.afrag.FragBaseActivity;
import com.dratera.afrag.im.profile.ProfileActivity;
import com.dratera.android.blog.view.util.TitleCreatorFactory;
import com.dratera.android.im.dto.profile.IMUserDetail;
import com.dratera.android.util.DialogUtil;
import com.dratera.improtocol.utils.FileManager;

public class VideoCardActivity extends FragBaseActivity
{
	/**
	 * Key of the required IMUserDetail extra; onCreate reads its uid without a null check.
	 */
	public static final String INTENT_KEY_FOR_IM_USER_DETAIL = "INTENT_KEY_FOR_IM_USER_DETAIL";
	private static final int TAG_CAPTURE = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IMUserDetail userDetail = (IMUserDetail) getIntent().getSerializableExtra(INTENT_KEY_FOR_IM_USER_DETAIL);
		ProfileActivity.PROFILE_TYPE profileType = ProfileActivity.getProfileType(this, userDetail.uid, userDetail);
		FragmentManager fragmentManager = getSupportFragmentManager();
		// After a recreation the existing fragment is reused and gets setData again, because the
		// fragment does not save these values itself. It is added only when new, so a second copy
		// is never stacked in the container.
		VideoCardFrag frag = (VideoCardFrag) fragmentManager.findFragmentById(R.id.frag_container);
		boolean isNewFrag = frag == null;
		if (isNewFrag) {
			frag = new VideoCardFrag();
		}
		frag.setData(profileType, userDetail);
		if (isNewFrag) {
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.add(R.id.frag_container, frag);
			fragmentTransaction.commit();
		}
		
		// Both "myself" profile types count as one's own card; any other type is treated as
		// someone else's.
		boolean isMyself = profileType == ProfileActivity.PROFILE_TYPE.MYSELF_AS_PROFESSOR
				|| profileType == ProfileActivity.PROFILE_TYPE.MYSELF_AS_USER;
		setTitle(isMyself ? "我的视频名片" : "他的视频名片");
		enableBackButton();

		if(isMyself)
		{
			addRightTitleButton(TitleCreatorFactory.styleWeand().createRoundButton(this, "录制"), TAG_CAPTURE);
		}
	}

	@Override 
	public void onActivityResult(int requestCode,int resultCode,Intent data) 
	{ 
		super.onActivityResult(requestCode, resultCode, data); 
	}
	@Override
	protected int titleType() {
		return 2;
	}
	@Override
	public void onTitleClicked(View view, int tagId)
	{
		if(tagId == TAG_CAPTURE)
		{
			// The record button builds a video dialog that targets a temporary mp4 path under
			// "chat". Every title click, this one included, is still passed on to the superclass.
			String filepath = FileManager.getFilepath("chat", "chat_tmpvideo.mp4");
			AlertDialog dlg = DialogUtil.createVideoDialog(this, 102, 104, 107, filepath);
			dlg.show();
		}
		super.onTitleClicked(view, tagId);
	}
}
