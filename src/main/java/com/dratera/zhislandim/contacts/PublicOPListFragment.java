/*
 * Shows the official accounts stored in the local user table in a searchable list, and refreshes
 * them from the server on pull-down. loadNormal saves the server reply and notifies a user URI.
 * The DataFetcher, registered on user paths, then re-reads the database, and its listener replaces
 * the adapter's items. Typing in the search box filters the adapter by nickname substring, and
 * each row highlights the first match. The fetcher is registered in onCreateView and unregistered
 * in onDestroyView, so it is live only while the view exists.
 */
package com.dratera.zhislandim.contacts;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenlato.app.R;
import com.dratera.afrag.IMFragPullAbsList;
import com.dratera.android.blog.IMClient;
import com.dratera.android.datacache.KVCacheUtil;
import com.dratera.android.util.DialogUtil;
import com.dratera.improtocol.AppPreference;
import com.dratera.improtocol.data.IMUser;
import com.dratera.improtocol.data.helper.DatabaseHelper;
import com.dratera.improtocol.data.helper.IMChange;
import com.dratera.improtocol.data.helper.IMUri;
import com.dratera.improtocol.data.helper.UserDao;
import com.dratera.improtocol.proto.friend.ZHGetPublicOPListResponseProto;
import com.dratera.improtocol.transaction.IMTransaction;
import com.dratera.improtocol.transaction.IMTransactionListener;
import com.dratera.lib.bitmap.ImageWorkFactory;
import com.dratera.lib.data.DataFetcher;
import com.dratera.lib.data.DataResolver;
import com.dratera.lib.list.BaseListAdapter;
import com.dratera.lib.list.BaseListFilterAdapter;
import com.dratera.lib.util.StringUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class PublicOPListFragment extends IMFragPullAbsList<Long, IMUser, ListView> {
	private EditText searchEdit;
	/**
	 * Holds the most recent database read; both fetchData and onActivityCreated overwrite it.
	 */
	private ArrayList<IMUser> userList;
	private PublicOPAdapter publicOPAdapter;

	/**
	 * Must stay declared above fetcher, whose initializer passes this field. Referring to it
	 * before its declaration would be an illegal forward reference.
	 */
	private final DataFetcher.FetcherListener<ArrayList<IMUser>,IMChange> listener = new DataFetcher.FetcherListener<ArrayList<IMUser>,IMChange>() {
		@Override
		public void onDataChanged(Uri uri, ArrayList<IMUser> newData,IMChange change) {
			onContactDataChanged(uri, newData);
		}
	};

	protected final DataFetcher<ArrayList<IMUser>,IMChange> fetcher = new DataFetcher<ArrayList<IMUser>,IMChange>(
			handler, listener) {
		@Override
		public ArrayList<IMUser> fetchData(Uri uri, IMChange change) {
			userList = (ArrayList<IMUser>) fetchUsers();
			return userList;
		}
	};

	private List<IMUser> fetchUsers() {
		return DatabaseHelper.getHelper().getUserDao()
				.getPublicOPList(false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		initView(view);
		// Paired with fetcherUnregister in onDestroyView, so change notifications stop once the
		// view is gone.
		fetcherRegister();
		return view;
	}

	@Override
	public void onDestroyView() {
		fetcherUnregister();
		super.onDestroyView();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Initial fill is a direct synchronous read; null arguments are fine because fetchData
		// ignores them. Clearing first keeps a repeated call from duplicating rows.
		userList = fetcher.fetchData(null, null);
		publicOPAdapter.clearItems();
		publicOPAdapter.add(userList);
	}

	private void initView(View view) {
		searchEdit = (EditText) view.findViewById(R.id.searchbar)
				.findViewById(R.id.et_search);
		searchEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Each keystroke refilters on the whole current text, not on the changed range.
				publicOPAdapter.filter(s.toString());
				publicOPAdapter.notifyDataSetChanged();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		ListView lv = pullProxy.getInternalView();
		/** 监听滚动和点击时，收起键盘 */
		lv.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				collapseSoftInputMethod();
				return false;
			}
		});
	}

	@Override
	public void onItemClick(IMUser t) {
		// The account is identified only by its userId under "friend_uid".
		Intent intent = new Intent(getActivity(),PublicOPDetailFragActivity.class);
		intent.putExtra("friend_uid", t.userId);
		startActivity(intent);
	}

	@Override
	protected void initPull() {
		// All pulling is switched off, then pull-down is switched back on, so pull-down is the
		// only pull gesture left.
		pullProxy.disablePull();
		pullProxy.enablePullDown();
	}
	
    @Override
    public void loadNormal() {
        IMClient.getInstance().getMessageModule().getPublicOPRequest(getActivity(), new IMTransactionListener<ZHGetPublicOPListResponseProto.ZHGetPublicOPListResponse>() {

            @Override
            public void transactionFinished(IMTransaction tran, ZHGetPublicOPListResponseProto.ZHGetPublicOPListResponse content) {
                // The refresh indicator is stopped before any saving, so it also ends when content
                // is null or the insert throws.
                pullProxy.getPullView().onRefreshComplete();
                try {
                    if (content != null) {
                        UserDao userDao = DatabaseHelper.getHelper().getUserDao();
                        if (userDao != null) {
                            // The list is refreshed only indirectly: saving the result and
                            // notifying URI_USER_ALL makes the registered fetcher reload. The
                            // cache time is recorded only after a successful insert. A
                            // SQLException skips it and is logged.
                            userDao.insert(content.getUserVcardLitesList());
                            DataResolver.instance()
                                    .notifyChange(IMUri.URI_USER_ALL, null);
                            KVCacheUtil.cacheTime(cacheKey());
                        }
                    }
                } catch (SQLException e) {
                    Log.e("PublicOPListFragment", "Failed to save official account list", e);
                }
            }

            @Override
            public void transactionFailed(IMTransaction tran) {
                pullProxy.getPullView().onRefreshComplete();
                DialogUtil.showTransactionError(tran, null, getActivity());
            }
        });
    }

	@Override
	protected BaseListAdapter<IMUser> adapterToDisplay(
			AbsListView mDisplayingListView) {
		// Created once and reused, so the search filter and the fetcher listener always act on the
		// same adapter.
		if (publicOPAdapter == null) {
			publicOPAdapter = new PublicOPAdapter(handler, mDisplayingListView);
		}
		return publicOPAdapter;
	}

	private void collapseSoftInputMethod() {
		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Uses searchEdit's window token, so initView must have run before the list can be
		// touched.
		imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
	}

	protected void onContactDataChanged(Uri uri,ArrayList<IMUser> newData) {
		// Replaces rather than merges: the adapter is cleared and refilled with the complete list
		// just read.
		publicOPAdapter.clearItems();
		publicOPAdapter.add(newData);
	}

	protected void fetcherRegister() {
		// Covers the whole user set and single users, so a change to even one user triggers a full
		// reload through fetchData.
		fetcher.register("users");
		fetcher.register("user/#");
	}

	protected void fetcherUnregister() {
		fetcher.unRegister();
	}
	
    @Override
    protected int layoutResource() {
        return R.layout.public_op_list;
    }
    
    @Override
    protected String cacheKey() {
        // One key per class and logged-in user, e.g. user 42 gives
        // "com.dratera.zhislandim.contacts.PublicOPListFragment_42".
        return getClass().getName() + "_" + AppPreference.getInstance().getUserID();
    }

	private class PublicOPAdapter extends BaseListFilterAdapter<IMUser> {

		public PublicOPAdapter(Handler uiHandler, AbsListView mDisplayingListView) {
			super(uiHandler, mDisplayingListView);
		}

		@Override
		protected boolean isItemMatched(IMUser item, String keyword) {
			// A null or empty keyword matches every item. Otherwise the match is a case-sensitive
			// substring test on nickname.
			if (StringUtil.isNullOrEmpty(keyword)
					|| item.nickname.contains(keyword))
				return true;
			return false;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder = null;
			// A recycled view is reused only if its tag is a Holder; anything else is inflated
			// anew so the casts below hold.
			if (convertView == null || !(convertView.getTag() instanceof Holder)) {
				holder = new Holder();
				convertView = inflater.inflate(R.layout.public_op_list_item,
						null);
				holder.ivAvator = (ImageView) convertView
						.findViewById(R.id.iv_public_op_item_avatar);
				holder.tvName = (TextView) convertView
						.findViewById(R.id.tv_public_op_item_name);
				holder.tvTitle = (TextView) convertView
						.findViewById(R.id.tv_public_op_item_title);
				convertView.setTag(holder);
			}
			IMUser user = getItem(position);
			holder = (Holder) convertView.getTag();
			if (user != null) {
				ImageWorkFactory.getCircleFetcher().loadImage(
						user.avatarUrl, holder.ivAvator,
						R.drawable.defaultavatar100);
				if (StringUtil.isNullOrEmpty(keyword)) { // 无关键字
					holder.tvName.setText(user.nickname);
				} else { // 有关键字，高亮显示该关键字
					// Only the first occurrence is coloured. For nickname "abcabc" and keyword
					// "bc", index is 1 and the span covers characters 1 to 3. A missing match
					// shows plain text.
					int index = user.nickname.indexOf(keyword);
					if (index < 0) {
						holder.tvName.setText(user.nickname);
					} else {
						SpannableString ss = new SpannableString(
								user.nickname);
						ss.setSpan(
								new ForegroundColorSpan(PublicOPListFragment.this.getResources().getColor(R.color.blue_txt)),
								index, keyword.length() + index,
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						holder.tvName.setText(ss);
					}
				}
				holder.tvTitle.setText(user.title);
			}
			return convertView;
		}

		@Override
		protected void recycleView(View view) {
			// Clears the avatar so a reused row never briefly shows the previous account's image;
			// views without a Holder are skipped.
			Holder holder = (Holder) view.getTag();
			if (holder == null)
				return;

			holder.ivAvator.setImageBitmap(null);
		}

		private final class Holder {
			protected ImageView ivAvator;
			protected TextView tvName;
			protected TextView tvTitle;
		}
	}
}
