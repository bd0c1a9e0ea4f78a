/*
 * Hosts a ProfileFrag for the user passed in the intent and sets up the title bar according to
 * whose profile it is. onCreate reads the IMUserDetail extra, attaches or reuses the fragment, and
 * picks a PROFILE_TYPE that selects the title and the right-hand button. It also creates a
 * UserMenuHelper for the more-menu. Title clicks either save through the fragment or open that
 * menu. Activity results are handled here for request 106 and then passed on to the fragment.
 */
package com.dratera.afrag.im.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.zenlato.app.R;
import com.dratera.afrag.FragBaseActivity;
import com.dratera.android.blog.view.util.TitleCreatorFactory;
import com.dratera.android.im.dto.profile.IMUserDetail;
import com.dratera.android.util.IMUIUtils;
import com.dratera.improtocol.AppPreference;
import com.dratera.improtocol.data.IMUser;
import com.dratera.improtocol.data.helper.DatabaseHelper;
import com.dratera.improtocol.data.helper.UserDao;
import com.dratera.zhislandim.contacts.UserMenuHelper;

public class ProfileActivity extends FragBaseActivity {

	/**
	 * Despite its name, this extra holds a serialized IMUserDetail, and onCreate reads its uid.
	 */
	public static final String USER_ID = "user_id";
	
	public static final String RESLUT_VAULES = "reslut_vaules";
	
	public enum PROFILE_TYPE {
		MYSELF_AS_PROFESSOR, MYSELF_AS_USER, OTHER_AS_PROFESSOR, OTHER_AS_USER;
	}

	private IMUserDetail userDetail;

	private ProfileFrag myProfileFrag;

	private static final int TAG_EDIT = 102;

	private static final int TAG_MORE = 103;

	private UserMenuHelper menuHelper;

	

	private PROFILE_TYPE profileType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		userDetail = (IMUserDetail) getIntent().getSerializableExtra(USER_ID);

		FragmentManager fragmentManager = getSupportFragmentManager();
		// After recreation the fragment manager has already restored the fragment, so it is reused
		// instead of a second one being added.
		myProfileFrag = (ProfileFrag) fragmentManager.findFragmentById(R.id.frag_container);
		if (myProfileFrag == null) {
			myProfileFrag = new ProfileFrag();
			FragmentTransaction fragmentTransaction = fragmentManager
					.beginTransaction();
			fragmentTransaction.add(R.id.frag_container, myProfileFrag);
			fragmentTransaction.commit();
		}
		myProfileFrag.setProfileUserId(userDetail.uid);
		// The detail argument is null here, so only MYSELF_AS_USER or OTHER_AS_USER can result and
		// the save or more button is chosen on the uid alone.
		profileType = getProfileType(this, userDetail.uid, null);
		setTitle(getTitleByProfileType(profileType));
		enableBackButton();
		if ((profileType == PROFILE_TYPE.MYSELF_AS_PROFESSOR)
				|| (profileType == PROFILE_TYPE.MYSELF_AS_USER)) {
			addRightTitleButton(
					TitleCreatorFactory.styleWeand().createRoundButton(this,
							"保存"), TAG_EDIT);
		} else {
			addRightTitleButton(
					TitleCreatorFactory.styleWeand().createRoundButton(this,
							null, R.drawable.home_title_more), TAG_MORE);
		}
		menuHelper = new UserMenuHelper(this, userDetail.uid);
	}

	
	/**
	 * Both MYSELF types share one title, and each OTHER type has its own. The initial value is
	 * kept only if no case matches.
	 */
	public static String getTitleByProfileType(PROFILE_TYPE profileType) {
		String ret = "资料";
        switch(profileType){
        case MYSELF_AS_PROFESSOR:
        case MYSELF_AS_USER:
            ret = "个人资料";
            break;
            
        case OTHER_AS_PROFESSOR:
            ret = "专家资料";
            break;
            
        case OTHER_AS_USER:
            ret = "合合名片";
            break;
        }
        return ret;
    }
	
	/**
	 * The uid decides MYSELF versus OTHER. A PROFESSOR type needs a non-null userDetail with
	 * vipType 2, so passing null always gives the plain USER type.
	 */
	public static PROFILE_TYPE getProfileType(Context context, long userId, IMUserDetail userDetail) {
		PROFILE_TYPE ret = null;
		long currentUserId = AppPreference.getInstance().getUserID();
		if (userId == currentUserId) {
			IMUserDetail currentUser = userDetail;
			if (currentUser != null && currentUser.vipType == 2) {
				ret = PROFILE_TYPE.MYSELF_AS_PROFESSOR;
			} else {
				ret = PROFILE_TYPE.MYSELF_AS_USER;
			}
		} else {
			if (userDetail != null && userDetail.vipType == 2) {
				ret = PROFILE_TYPE.OTHER_AS_PROFESSOR;
			} else {
				ret = PROFILE_TYPE.OTHER_AS_USER;
			}
		}
		return ret;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume runs after onCreate, so on every resume this nickname replaces the title chosen
		// from the profile type.
		setTitle(AppPreference.getInstance().getProxyNickName());
	}

	@Override
	protected int titleType() {
		return 2;
	}

	@Override
	public void onTitleClicked(View view, int tagId) {
		if (tagId == TAG_EDIT) {
			myProfileFrag.upImagefile();
		} else if (tagId == TAG_MORE) {
			// The menu acts on the fragment's current detail, not on the one read from the intent.
			menuHelper.showPostDialog(myProfileFrag.getUserDetail());
		}
		super.onTitleClicked(view, tagId);
	}

	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 106:
                // Request 106 returns a chosen send destination. The default -1 means none was
                // chosen; a group id opens a group session, and any other id is looked up as a
                // user.
                boolean isGroup = data.getBooleanExtra("selected_dest_is_group", false);
                long selectedId = data.getLongExtra("selected_dest_id", -1);
                if (selectedId != -1) {
                    if (isGroup) {
                        IMUIUtils.launchGroupSendVcardSession(this, selectedId, AppPreference.getInstance().getUserID(), true);
                    } else {
                        UserDao dao = DatabaseHelper.getHelper().getUserDao();
                        IMUser user = dao.getUserById(selectedId);
                        IMUIUtils.launchSendVcardSessionByUser(this, user, AppPreference.getInstance().getUserID());
                    }
                }
				break;
			default:
				break;
			}
		}
		// Every result is forwarded to the fragment, whatever its request code or result code.
		myProfileFrag.onActivityResult(requestCode, resultCode, data);
	}

	public void setProfileType(PROFILE_TYPE profileType) {
		this.profileType = profileType;
	}

	public void setShareLink(String link) {
		// menuHelper is null until onCreate has run, so earlier calls are ignored.
		if (menuHelper != null) {
			menuHelper.setShareLink(link);
		}
	}
}
