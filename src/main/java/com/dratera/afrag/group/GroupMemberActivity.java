/*
 * Shows the members of the one group named by the long extra GROUPID in a GroupMemberFrag, and
 * finishes when that extra is missing. GroupMemberHelper supplies the letter-sorted data listener
 * and the header view listener. recommendGroupListener fetches pages of 20 members from the group
 * API, first with a null stamp and then from the stamp the list passes to loadMore.
 */
package com.dratera.afrag.group;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.zenlato.app.R;
import com.dratera.afrag.FragBaseActivity;
import com.dratera.android.engine.ZHBlogEngineFactory;

public class GroupMemberActivity extends FragBaseActivity {
	public static final String GROUPID = "groupid";
	private long groupId;
	private GroupMemberFrag fragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This stored groupId is read again by recommendGroupListener on every call.
		groupId = getIntent().getLongExtra(GROUPID, -1);
		if (groupId == -1) {
			this.finish();
		} else {
			GroupMemberHelper helper = new GroupMemberHelper(groupId, this, 100001);
			GroupMemberHelper.MemberDataListener dataListener = new GroupMemberHelper.MemberDataListener(groupId, helper.getDefLetterSortedListener());
			fragment = new GroupMemberFrag(100012);
			fragment.setGroupId(groupId);
			fragment.setDataFromServerListener(recommendGroupListener);
			fragment.configUserSectionList(3, true, dataListener, helper.getHeaderViewListener());
			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction fragmentTransaction = fragmentManager
					.beginTransaction();
			// replace: a fragment the system restored (without its type and listeners) gives way
			fragmentTransaction.replace(R.id.frag_container, fragment);
			fragmentTransaction.commit();
			setTitle("群成员");
			enableBackButton();
		}
	}

	@Override
	protected int titleType() {
		return 2;
	}

	/**
	 * Reads the groupId field on each call rather than capturing it when the field is initialised,
	 * so it sees the value set in onCreate.
	 */
	private final GroupMemberFrag.MemberListListener recommendGroupListener = new GroupMemberFrag.MemberListListener() {

		@Override
		public String cacheKey() {
			// The key is distinct for each group id.
			return "groupmemberactivity_" + groupId;
		}

		@Override
		public void loadNormal(GroupMemberFrag.MemberListCallback callback) {
			ZHBlogEngineFactory.getGroupApi().getGroupMemberByAscii(groupId,
					20, null, callback);
		}

		@Override
		public void loadMore(String stamp, GroupMemberFrag.MemberListCallback callback) {
			ZHBlogEngineFactory.getGroupApi().getGroupMemberByAscii(groupId,
					20, stamp, callback);
		}

	};
}
