/*
 * Concrete user list whose type, set by setUserListType, decides which local query feeds the
 * sections, what a row tap does and whether pull-down refresh is on. The inner adapter draws the
 * rows and highlights the search keyword inside nicknames. Only the block list refreshes from the
 * server. That refresh ends on success or failure, and only success caches the refresh time under
 * a per-user key. Picker types return the chosen user id as an activity result and finish the
 * host.
 */
package com.dratera.zhislandim.contacts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

import com.zenlato.app.R;
import com.dratera.afrag.CommonFragActivity;
import com.dratera.afrag.home.search.SearchMainFrag;
import com.dratera.android.blog.IMClient;
import com.dratera.android.datacache.KVCacheUtil;
import com.dratera.android.util.DialogUtil;
import com.dratera.android.util.IMUIUtils;
import com.dratera.improtocol.AppPreference;
import com.dratera.improtocol.data.IMUser;
import com.dratera.improtocol.data.helper.DatabaseHelper;
import com.dratera.improtocol.data.helper.UserDao;
import com.dratera.improtocol.proto.friend.ZHGetBlockListResponseProto;
import com.dratera.improtocol.transaction.IMTransaction;
import com.dratera.improtocol.transaction.IMTransactionListener;
import com.dratera.lib.list.BaseSectionListAdapter;
import com.dratera.lib.util.StringUtil;
import com.dratera.zhislandim.group.GroupListActivity;
import com.dratera.zhislandim.setting.SettingMatchPhonebookActivity;

import java.util.List;

public class UserListFragment extends UserListBaseFragment implements
		View.OnClickListener {

	/**
	 * Values for userListType; the host activity reads the same values from the USER_LIST_TYPE
	 * extra.
	 */
	public static final int TYPE_FRIENDS = 1;
	public static final int TYPE_BLOCKS = 2;
	public static final int TYPE_VCARDS = 3;
	public static final int TYPE_PUBLIC_OP = 4;
	public static final int TYPE_SELECT_PUBLIC_OP = 5;
	public static final String USER_LIST_TYPE = "user_list_type";
	public static final String FRIEND_UID = "friend_uid";

	/**
	 * Request code whose result onActivityResult relays to this fragment's caller.
	 */
	private static final int REQ_SELECT_PUBLIC_OP = 201;

	private View viewMobileContacts, viewAddFriend;
	private View viewpublic,viewGroup;

	private int userListType = TYPE_FRIENDS;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// The letter bar is hidden for every type, and the adapter's setLetterBarLetters is left
		// empty.
		letterBar.setVisibility(View.GONE);
		
		if (userListType == TYPE_FRIENDS) {
			// Only the friends list gets a search hint.
			searchBar.setHint("快速筛选");
		}

		// 去掉分割线
		internalView.setDivider(null);
		internalView.setChildDivider(null);
	}

	@Override
	public void onClick(View v) {
		if (v == viewMobileContacts) {
			launchSearchContactUser();
		} else if (v == viewAddFriend) {
			CommonFragActivity.CommonFragParams param = new CommonFragActivity.CommonFragParams();
			param.enableBack = true;
			param.title = "添加好友";
			param.clsFrag = SearchMainFrag.class;
			Intent intent = CommonFragActivity.createIntent(getActivity(),
					param);
			startActivity(intent);
		} else if(v == viewpublic){
			Intent intent = new Intent(getActivity(), UserListFragActivity.class);
			intent.putExtra("user_list_type",UserListFragment.TYPE_PUBLIC_OP);
			startActivity(intent);
			
		} else if(v == viewGroup){
			Intent intent = new Intent(getActivity(), GroupListActivity.class);
			startActivity(intent);
		} else {
			// Any other clicked view is a row; the adapter gives each row this fragment as click
			// listener, and the row's tag holds its UserItemHolder.
			UserItemHolder holder = (UserItemHolder) v.getTag();
			IMUser user = holder.user;
			if (user != null) {
				// TYPE_VCARDS and TYPE_SELECT_PUBLIC_OP act as pickers: they return the user id
				// under FRIEND_UID and close the host. The other types open a chat, the user
				// detail or the public account detail.
				switch (userListType) {
				case TYPE_FRIENDS:
					if (user.getUserType() == 100) {
						IMUIUtils.launchChatSessionByUser(getActivity(), user);
					} else {
						IMUIUtils.launchChatSessionByUser(getActivity(), user);
					}
					break;
				case TYPE_BLOCKS:
					IMUIUtils.launchUserDetail(getActivity(), user);
					break;
				case TYPE_VCARDS:
					Intent intent = new Intent();
					intent.putExtra(FRIEND_UID, user.userId);
					getActivity().setResult(Activity.RESULT_OK, intent);
					getActivity().finish();
					break;
				case TYPE_PUBLIC_OP:
					intent = new Intent(getActivity(),PublicOPDetailFragActivity.class);
					intent.putExtra(FRIEND_UID, user.userId);
					startActivity(intent);
					break;
				case TYPE_SELECT_PUBLIC_OP:
					intent = new Intent();
					intent.putExtra(FRIEND_UID, user.userId);
					getActivity().setResult(Activity.RESULT_OK, intent);
					getActivity().finish();
					break;
				}
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case REQ_SELECT_PUBLIC_OP: {
				// Passes the picked id on to this fragment's own caller; -1 is used when the extra
				// is missing.
				long uid = data.getLongExtra(FRIEND_UID, -1);
				Intent intent = new Intent();
				intent.putExtra(FRIEND_UID, uid);
				getActivity().setResult(Activity.RESULT_OK, intent);
				getActivity().finish();
				break;
			}
			default:
				super.onActivityResult(requestCode, resultCode, data);
				break;
			}
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void initPull() {
		// Reads userListType, so the type has to be set before this runs; with the default
		// TYPE_FRIENDS, pulling stays off.
		sectionProxy.disablePull();
		if(userListType == TYPE_BLOCKS){
			sectionProxy.enablePullDown();
		}
	}

	public void setUserListType(int type) {
		this.userListType = type;
	}

	@Override
	public void loadNormal() {
		// Other types do nothing here; their pull is disabled in initPull.
		if (userListType == TYPE_BLOCKS) {
			IMClient.getInstance().getMessageModule()
					.getBlockList(getActivity(), new IMTransactionListener<ZHGetBlockListResponseProto.ZHGetBlockListResponse>() {

						@Override
						public void transactionFinished(IMTransaction tran,
								ZHGetBlockListResponseProto.ZHGetBlockListResponse content) {
							// Only a successful load records the refresh time, while both outcomes
							// end the refresh indicator.
							KVCacheUtil.cacheTime(cacheKey());
							sectionProxy.onRefreshFinished();
						}

						@Override
						public void transactionFailed(IMTransaction tran) {
							sectionProxy.onRefreshFinished();
							DialogUtil.showTransactionError(tran, null,
									getActivity());
						}
					});
		}
	}

	@Override
	protected List<IMUser> fetchUsers() {
		List<IMUser> users = null;
		UserDao dao = DatabaseHelper.getHelper().getUserDao();
		// Types without a case leave users null, which makes the base fetchData return null.
		switch (userListType) {
		case TYPE_FRIENDS:
			users = dao.getContactList();
			break;
		case TYPE_BLOCKS:
			users = dao.getBlockList();
			break;
		case TYPE_VCARDS:
			users = dao.getChatContactList(null);
			break;
		case TYPE_PUBLIC_OP:
		// Both public account types share the same query.
		case TYPE_SELECT_PUBLIC_OP:
			users = dao.getPublicOPList(true);
			break;
		}
		return users;
	}
	
	@Override
	protected BaseSectionListAdapter<ContactsGroup, IMUser> adapterToDisplay(
			AbsListView view) {
		// Passing this fragment as listener sends every row tap to onClick; the cast relies on the
		// list being an ExpandableListView.
		return new UserSectionListAdapter(
				getActivity(), (ExpandableListView) view, this);
	}
	
	@Override
	protected String cacheKey(){
		// Scoped per logged-in user, e.g. "com.dratera.zhislandim.contacts.UserListFragment_2_42"
		// for user 42, so accounts do not share refresh times.
		return getClass().getName() + "_2_" + (AppPreference.getInstance().getUserID());
	}

	private final class UserSectionListAdapter extends UsersSectionListAdapter {
		private final View.OnClickListener clickListener;

		public UserSectionListAdapter(Context activity,
				ExpandableListView listview, View.OnClickListener clickListener) {
			super(activity, listview, null);
			this.clickListener = clickListener;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			// The menu and small-avatar flags are set only when a holder is created, so recycled
			// rows keep the flags they were created with.
			if (convertView == null) {
				UserItemHolder holder = new UserItemHolder(context,
						clickListener);
				convertView = holder.getView();
				if (userListType == TYPE_FRIENDS) {
					holder.showMenu = true;
					holder.useSmallAvatar = true;
				}
			}

			UserItemHolder holder = (UserItemHolder) convertView.getTag();

			// The last child hides its divider; for example, in a section of 3 users child 2 has
			// none, while children 0 and 1 show one.
			if (childPosition == getChildrenCount(groupPosition) - 1) {
				holder.hideDivider();
			} else {
				holder.showDivier();
			}

			IMUser user = getChild(groupPosition, childPosition);
			holder.fill(user);
			holder.setUserId(user.userId);

			// Highlights the first occurrence of the keyword in the nickname; for example,
			// nickname "Zhang Wei" with keyword "Wei" colours the range 6 to 9, end exclusive.
			// When there is no match, the text set by fill stays.
			if (!StringUtil.isNullOrEmpty(keyword)) {
				int index = user.nickname.indexOf(keyword);
				if (index >= 0) {
					SpannableString ss = new SpannableString(user.nickname);
					ss.setSpan(new ForegroundColorSpan(UserListFragment.this.getResources().getColor(
							R.color.blue_txt)), index, index + keyword.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					holder.tvName.setText(ss);
				}
			}
			return convertView;
		}

		@Override
		protected void setLetterBarLetters(char[] letters) {

		}

		@Override
		public void recycleView(View view) {
			// Only views tagged with a UserItemHolder are recycled; other views are ignored.
			Object obj = view.getTag();
			if (obj instanceof UserItemHolder) {
				UserItemHolder holder = (UserItemHolder) obj;
				holder.recycle();
			}

		}

	}

	/**
	 * Opens the phone-book matching screen with the fixed extras entry_from and start_type.
	 */
	private void launchSearchContactUser() {
		Intent intent = new Intent(getActivity(),
				SettingMatchPhonebookActivity.class);
		intent.putExtra("entry_from", true);
		intent.putExtra("start_type", 1001);
		startActivity(intent);

	}
}
