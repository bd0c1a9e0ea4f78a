/*
 * Hosts a UserListFragment and sets up the title bar according to the list type passed in the
 * intent. onCreate reads the type and picks the title and left button. It then adds the fragment,
 * or reuses the one already in the container, and hands it the type. Title-bar taps are handled
 * here, and activity results go on to the fragment.
 */
package com.dratera.zhislandim.contacts;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;

import com.zenlato.app.R;
import com.dratera.afrag.CommonFragActivity;
import com.dratera.afrag.FragBaseActivity;
import com.dratera.afrag.home.search.PublicAcountListActivity;
import com.dratera.afrag.home.search.SearchMainFrag;
import com.dratera.lib.util.DensityUtil;

public class UserListFragActivity extends FragBaseActivity {

	private static final int TAG_MY_BACK = 1987;
	private static final int TAG_ADD = 0xC9;

	private UserListFragment fragment;

	private int userListType = UserListFragment.TYPE_FRIENDS;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Falls back to TYPE_FRIENDS when the extra is missing.
		userListType = getIntent().getIntExtra(UserListFragment.USER_LIST_TYPE,
				UserListFragment.TYPE_FRIENDS);

		ImageView imageView;
		switch (userListType) {
		case UserListFragment.TYPE_FRIENDS:
			setTitle("我的好友");
			imageView = new ImageView(this);
			imageView.setImageResource(R.drawable.home_title_back);
			// Padding is given as 7 dp and converted to pixels.
			int padding = DensityUtil.dip2px(7);
			imageView.setPadding(padding, padding, padding, padding);
			this.addLeftTitleButton(imageView, TAG_MY_BACK);
			break;
		case UserListFragment.TYPE_BLOCKS:
			setTitle("黑名单");
			this.enableBackButton();
			break;
		case UserListFragment.TYPE_VCARDS:
			setTitle("选择好友");
			this.enableBackButton();
			break;
		case UserListFragment.TYPE_PUBLIC_OP:
			setTitle("公众账号");
			this.enableBackButton();
			break;
		// Types without a case, such as TYPE_SELECT_PUBLIC_OP (5), get a generic title and no back
		// button.
		default:
			setTitle("好友");
			break;
		}

		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		// Reuses a fragment already restored into the container, so a recreated activity does not
		// add a second one. The type is set on both paths because the fragment keeps it only in a
		// plain field.
		fragment = (UserListFragment) fragmentManager.findFragmentById(R.id.frag_container);
		if (fragment == null) {
			fragment = new UserListFragment();
			fragmentTransaction.add(R.id.frag_container, fragment);
		}
		fragment.setUserListType(userListType);
		fragmentTransaction.commit();
		disableLeftBarButton();
	}

	@Override
	public void onTitleClicked(View v, int tag) {

		switch (tag) {
		// Opens the friend search screen for friend and card lists, or the public account list for
		// TYPE_PUBLIC_OP; other types ignore the tap.
		case TAG_ADD:
			if (userListType == UserListFragment.TYPE_FRIENDS
					|| userListType == UserListFragment.TYPE_VCARDS) {
				CommonFragActivity.CommonFragParams param = new CommonFragActivity.CommonFragParams();
				param.enableBack = true;
				param.title = "添加好友";
				param.clsFrag = SearchMainFrag.class;
				Intent intent = CommonFragActivity.createIntent(this, param);
				startActivity(intent);
			} else if (userListType == UserListFragment.TYPE_PUBLIC_OP) {
				Intent intent = new Intent(this,
						PublicAcountListActivity.class);
				startActivity(intent);
			}
			break;
		case TAG_MY_BACK:
			finish();
			break;
		default:
			super.onTitleClicked(v, tag);
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Passes every result to the fragment without calling super, so the fragment's request
		// codes are handled there.
		fragment.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected String getGAName() {
		return super.titleBar.getTitle();
	}

	@Override
	protected int titleType() {
		return 2;
	}

	@Override
	public void onBackPressed() {
		// When this activity is embedded in a parent activity, back presses go to the parent
		// instead of closing this one.
		if (getParent() != null) {
			getParent().onBackPressed();
		} else {
			super.onBackPressed();
		}
	}

}
