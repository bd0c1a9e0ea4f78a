/*
 * Shows ProfessorListFragmentV2 under a titled screen with one round title button. Tapping that
 * button sends a logged-out user to LoginActivity. For a logged-in user it saves a fixed chat user
 * in the local database and opens a chat session with that user.
 */
package com.dratera.afrag.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.zenlato.app.R;
import com.dratera.a.Utils.SharedPreferencesUtils;
import com.dratera.afrag.FragBaseActivity;
import com.dratera.android.blog.LoginActivity;
import com.dratera.android.blog.view.util.TitleCreatorFactory;
import com.dratera.improtocol.data.IMUser;
import com.dratera.improtocol.data.helper.DatabaseHelper;
import com.dratera.zhislandim.message.chat.ChatSessionFragActivity;

import java.sql.SQLException;

public class ProfessorListActivity extends FragBaseActivity {
	public static final int REQ_TYPE_OFTEN_CITY = 0;
	private static final String TITLE = "专家库";
	private ProfessorListFragmentV2 frag;
	private static final int TAG_SEARCH = 102;
	private static final int TAG_REQUEST = 103;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(TITLE);

		addRightTitleButton(TitleCreatorFactory.styleWeand().createRoundButton(this, "我要问"), TAG_REQUEST);
		getRootLayout().setBackgroundResource(R.color.bg_home_slide);

		FragmentManager fragmentManager = getSupportFragmentManager();
		// The fragment is reused if the FragmentManager already restored one, which avoids
		// stacking a second copy after recreation.
		frag = (ProfessorListFragmentV2) fragmentManager.findFragmentById(R.id.frag_container);
		if (frag == null) {
			frag = new ProfessorListFragmentV2();

			FragmentTransaction fragmentTransaction = fragmentManager
					.beginTransaction();

			fragmentTransaction.add(R.id.frag_container, frag);
			fragmentTransaction.commit();
		}

	}
	
	@Override
	protected String getGAName() {
		return TITLE;
	}

	@Override
	public void onBackPressed() {
		// When this activity is embedded in a parent activity, back is forwarded to the parent.
		if (getParent() != null) {
			getParent().onBackPressed();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected int titleType() {
		return 2;
	}

	@Override
	public void onTitleClicked(View view, int tagId) {
		switch (tagId) {
			case TAG_SEARCH:
				startActivity(new Intent(this, ProfessorSearchActivity.class));
				break;
			case TAG_REQUEST:
                boolean iflogin= SharedPreferencesUtils.getBoolean(this, "iflogin", false);
                if (!iflogin) {
                    Intent i = new Intent(this,LoginActivity.class);
                    startActivity(i);
                }else {
                    // 固定的客服账号，先存入本地用户库再打开会话
                    long user_id = 826;

                    IMUser iMUser = new IMUser();
                    iMUser.userId = user_id;
                    iMUser.avatarUrl = "http://images.example/pic_test/564af34fe171a.jpg";
                    iMUser.nickname = "快决小秘";
                    // createOrUpdate replaces the record on repeated taps. A SQLException is only
                    // printed, and the chat still opens.
                    try {
                        DatabaseHelper.getHelper().getUserDao().createOrUpdate(iMUser);
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }

                    Intent intent = new Intent(this, ChatSessionFragActivity.class);
                    intent.putExtra("chat_id",
                            user_id);
                    startActivity(intent);
                }
				break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
