/*
 * Lists the phonebook users stored in the local database, with a search bar header that filters
 * them by nickname, and keeps that table in step with the device contacts. On attach it registers
 * a DataFetcher for the "users" and "user/#" URIs and reads the current rows; when those change,
 * the listener replaces the adapter's contents. asyncPhoneBook reads the contacts on a background
 * thread and keeps only numbers that are not stored yet, unless a pull asked for a full refresh.
 * It inserts those numbers and sends their hashes and numbers in a match request. Tapping a user
 * with a positive userId opens their details; tapping any other user asks for confirmation and
 * sends an SMS invite.
 */
package com.dratera.zhislandim.contacts;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenlato.app.R;
import com.dratera.afrag.IMFragPullAbsList;
import com.dratera.android.blog.IMClient;
import com.dratera.android.datacache.KVCacheUtil;
import com.dratera.android.util.DialogUtil;
import com.dratera.android.util.IMUIUtils;
import com.dratera.improtocol.AppPreference;
import com.dratera.improtocol.data.IMUser;
import com.dratera.improtocol.data.PhonebookItem;
import com.dratera.improtocol.data.helper.DatabaseHelper;
import com.dratera.improtocol.data.helper.IMChange;
import com.dratera.improtocol.data.helper.UserDao;
import com.dratera.improtocol.proto.offline.ZHInviteFriendResponseProto;
import com.dratera.improtocol.proto.offline.ZHMatchBookRequestProto;
import com.dratera.improtocol.proto.offline.ZHMatchBookResponseProto;
import com.dratera.improtocol.transaction.IMTransaction;
import com.dratera.improtocol.transaction.IMTransactionListener;
import com.dratera.lib.data.DataFetcher;
import com.dratera.lib.list.BaseListAdapter;
import com.dratera.lib.list.BaseListFilterAdapter;
import com.dratera.lib.util.MLog;
import com.dratera.lib.util.StringUtil;
import com.dratera.lib.view.search.ZHSearchBar;
import com.dratera.lib.view.search.ZHSearchListener;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class PhonebookFriendsFragment extends
        IMFragPullAbsList<Long, IMUser, ListView> {

    private static final String TAG = "MatchHomeFragment";
    public static final String PHONEBOOK_NUMBERS_NEWLY = "phonebook_numbers_newly";

    /**
     * The request items for the last match, rebuilt in the background task and read by
     * sendMatchRequest on the main thread.
     */
    private List<ZHMatchBookRequestProto.ZHProtoPBItem> pbList;
    private List<PhonebookItem> pbItemList;
    private PhonebookUserAdapter adapter;
    private PhoneBookContacts pbContacts;
    private UserDao userDao = null;
    private List<IMUser> usersList;

    private ProgressDialog dialog;
    /**
     * Guards sendMatchRequest so that only one match request runs at a time; both callbacks reset
     * it.
     */
    private boolean isSyncSending = false;
    /**
     * True when the next phonebook pass must send every contact instead of only new ones;
     * loadNormal sets it and the background task clears it.
     */
    private boolean isAllRefresh = false;

    ZHSearchBar searchBar;
    /**
     * The contact chosen in onItemClick, whose nickname and number invitePbFriend sends.
     */
    private IMUser user = null;
    private Dialog inviteDialog;

    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Registered before initData, so changes to the user rows reach the listener for as long
        // as the fragment is attached.
        fetcher.register("users");
        fetcher.register("user/#");
        // Runs after super.onAttach so that getActivity() is available for the contacts reader and
        // the DAO.
        initData();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // adapter is assigned only in adapterToDisplay, so that must have run before this point;
        // the list read in initData is shown at once.
        adapter.clearItems();
        adapter.add(usersList);

        // 设置默认的其实样式
        internalView.setDivider(super.getActivity().getResources()
                .getDrawable(R.drawable.line_divider));
        internalView.setDividerHeight(getResources()
                .getDimensionPixelOffset(
                        R.dimen.list_divider_height));
        pullProxy.setBackGroudColor(getResources().getColor(R.color.bg_activity));

        ListView lv = pullProxy.getInternalView();
        // Any touch on the list hides the soft keyboard; returning false leaves scrolling and
        // clicks to the list.
        lv.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideInput();
                return false;
            }
        });

        // The first pass syncs only new contacts; it is skipped if a pull refresh has already
        // asked for a full pass.
        if (!isAllRefresh) {
            asyncPhoneBook();
        }
    }

    @Override
    public void loadNormal() {
        // A pull sends the whole phonebook again instead of only numbers missing from the
        // database.
        isAllRefresh = true;
        asyncPhoneBook();
    }

    private void showDialog() {
        // The progress dialog is created once, and only while the fragment has an activity; later
        // calls show the same instance.
        if (dialog == null && PhonebookFriendsFragment.this.getActivity() != null) {
            dialog = DialogUtil.createProgressDialog(PhonebookFriendsFragment.this.getActivity());
        }
        dialog.show();
    }

    private void disDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onItemClick(IMUser user) {
        // A positive userId means the contact is a registered user; anything else is treated as
        // someone to invite.
        if (user.userId > 0) {
            // 显示用户详情
            IMUIUtils.launchUserDetail(getActivity(), user);
        } else {
            UserDao helper = DatabaseHelper.getHelper(getActivity()).getUserDao();
            if (helper != null) {
                // The invite target is reloaded from the database by the tapped item's id, and the
                // DAO is checked for null first.
                this.user = helper.getUserById(user.userId);
            }
            showInviteConfirmDialog();
        }
    }

    private void showInviteConfirmDialog() {
        // Built once and reused, so each tap on an unregistered contact shows the same confirm
        // dialog.
        if (inviteDialog == null) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage("系统会帮您发送邀请短信给好友，该信息不会收取任何费用，请放心使用。")
                    .setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    invitePbFriend();
                                }
                            }).setNegativeButton("取消", new DialogInterface
                            .OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            inviteDialog = builder.create();
        }
        inviteDialog.show();
    }

    private void invitePbFriend() {
        showDialog();
        IMClient.getInstance().getService().getOfflineModule()
                .invitePbFriend(PhonebookFriendsFragment.this, user.nickname, user
                                .phoneNum,
                        new IMTransactionListener<ZHInviteFriendResponseProto.ZHInviteFriendResponse>() {

                            @Override
                            public void transactionFinished(
                                    IMTransaction transaction,
                                    ZHInviteFriendResponseProto.ZHInviteFriendResponse content) {
                                // The progress dialog is closed in both callbacks before the
                                // result or the error is shown.
                                disDialog();
                                if (content != null) {
                                    DialogUtil.showTransactionFinished(
                                            transaction, content.getDesc(),
                                            PhonebookFriendsFragment.this.getActivity());
                                }
                            }

                            @Override
                            public void transactionFailed(IMTransaction transaction) {
                                disDialog();
                                DialogUtil.showTransactionError(transaction, null,
                                        PhonebookFriendsFragment.this
                                                .getActivity());
                            }

                        });
    }

    @Override
    protected BaseListAdapter<IMUser> adapterToDisplay(AbsListView view) {

        if (adapter == null) {
            adapter = new PhonebookUserAdapter(handler, view);
        }
        return adapter;
    }

    private class PhonebookUserAdapter extends BaseListFilterAdapter<IMUser> {

        public PhonebookUserAdapter(Handler handler, AbsListView listView) {
            super(handler, listView, null);
        }

        @Override
        protected boolean isItemMatched(IMUser item, String keyword) {
            // An empty keyword matches every item; otherwise the match is a case-sensitive
            // substring test on the nickname.
            return StringUtil.isNullOrEmpty(keyword) ? true : item.nickname
                    .contains(keyword);
        }

        public View getView(int position, View convertView, ViewGroup parent) {

            Holder holder;
            // A recycled view is reused only if its tag is a Holder; any other view is inflated
            // again.
            if (convertView == null || !(convertView.getTag() instanceof Holder)) {
                holder = new Holder();
                convertView = inflater.inflate(
                        R.layout.pb_friends_list_item, null);

                holder.tvName = (TextView) convertView
                        .findViewById(R.id.tv_match_pb_name);
                holder.tvNumber = (TextView) convertView
                        .findViewById(R.id.tv_match_pb_number);
                holder.tvActDesp = (TextView) convertView
                        .findViewById(R.id.tv_match_pb_action_desp);
                holder.ivAddFriend = (ImageView) convertView
                        .findViewById(R.id.iv_match_ph_add);

                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }

            // The add icon is hidden on every row.
            holder.ivAddFriend.setVisibility(View.GONE);

            IMUser user = getItem(position);
            if (user != null) {
                holder.tvName.setText(user.nickname);
                holder.tvNumber.setText(user.phoneNum);
                // The label is chosen in order: a real friend shows "已添加", another registered user
                // (userId > 0) shows "添加", and anyone else shows "邀请".
                if (user.isRealFriend()) {
                    holder.tvActDesp.setText("已添加");
                } else if (user.userId > 0) {
                    holder.tvActDesp.setText("添加");
                } else {
                    holder.tvActDesp.setText("邀请");
                }
            }

            return convertView;
        }

        private final class Holder {
            protected TextView tvName;
            protected TextView tvNumber;
            protected TextView tvActDesp;
            protected ImageView ivAddFriend;
        }

        @Override
        protected void recycleView(View convertView) {

            Holder holder = (Holder) convertView.getTag();

            if (holder != null) {
                // Clears the icon's bitmap when the row is recycled.
                holder.ivAddFriend.setImageBitmap(null);
            }
        }

    }

    private void hideInput() {
        searchBar.collapseSoftInputMethod();

    }

    private void sendMatchRequest() {

       // While a request is in flight, further calls return without doing anything.
       if (!isSyncSending) {
           isSyncSending = true;
            pullView.setRefreshing(true);
            IMClient.getInstance().getService().getOfflineModule()
                    .matchPhoneBook(getActivity(), pbList,
                            new IMTransactionListener<ZHMatchBookResponseProto.ZHMatchBookResponse>() {

                                @Override
                                public void transactionFinished(IMTransaction transaction,
                                                                ZHMatchBookResponseProto.ZHMatchBookResponse content) {
                                    pullProxy.onRefreshFinished();
                                    isSyncSending = false;
                                    // Only a successful match records the time under cacheKey();
                                    // the response body is not read here.
                                    KVCacheUtil.cacheTime(cacheKey());
                                }

                                @Override
                                public void transactionFailed(
                                        IMTransaction transaction) {
                                    pullProxy.onRefreshFinished();
                                    isSyncSending = false;
                                    // On failure the refresh indicator still stops and the flag is
                                    // reset, so the next pull can send again.
                                    DialogUtil.showTransactionError(transaction,
                                                    null,
                                                    PhonebookFriendsFragment.this
                                                            .getActivity());
                                }

                            });
        }
    }

    private void insertPhonebook(List<PhonebookItem> phonebookList) {
        if (phonebookList != null) {
            try {
                // SQL failures are only logged, so the match request is still built from the same
                // list.
                userDao.insertFromPb(phonebookList);
            } catch (SQLException e) {
                MLog.d(TAG, e.getMessage());
            }
        }
    }

    /**
     * Returns null when there is no DAO and the whole list when nothing is stored yet. Otherwise
     * it keeps the items whose pnHashCode matches no stored user's phoneHashCode; for example,
     * contacts a, b, c against stored a give b, c.
     */
    private List<PhonebookItem> getNewlyPbItem(List<PhonebookItem> phonebookList) {
        List<IMUser> users = null;
        List<PhonebookItem> newly = new ArrayList<PhonebookItem>();

        if (userDao == null) {
            newly = null;
        } else {
            users = userDao.getSortedPbUsers();
            if (users == null || users.size() == 0) {
                newly = phonebookList;
            } else {
                for (PhonebookItem pbItem : phonebookList) {
                    int i = 0;
                    for (i = 0; i < users.size(); i++) {
                        if (users.get(i).phoneHashCode.equals(pbItem.pnHashCode)) {
                            break;
                        }
                    }

                    // The inner loop reaches users.size() only when no stored hash matched.
                    if (i == users.size()) {
                        newly.add(pbItem);
                    }
                }
            }
        }
        return newly;
    }

    private void asyncPhoneBook() {
        AsyncTask<Void, Void, Long> asyncPBTask = new AsyncTask<Void, Void, Long>() {

            @Override
            protected Long doInBackground(Void... arg0) {

                // This runs off the main thread, and the result goes into the shared field that
                // onPostExecute reads.
                pbItemList = pbContacts.getPhoneContacts();

                if (!isAllRefresh) {
                    pbItemList = getNewlyPbItem(pbItemList);
                }
                // Cleared here, so a full refresh covers only a single pass.
                isAllRefresh = false;
                if (pbItemList != null && pbItemList.size() > 0) {
                    insertPhonebook(pbItemList);

                    if (pbList == null) {
                        pbList = new ArrayList<ZHMatchBookRequestProto.ZHProtoPBItem>();
                    }

                    // Reused across passes and cleared first, so only this pass's items are sent.
                    pbList.clear();

                    for (PhonebookItem pbItem : pbItemList) {

                        ZHMatchBookRequestProto.ZHProtoPBItem zhPbItem = ZHMatchBookRequestProto.ZHProtoPBItem.newBuilder()
                                .setPnHashCode(pbItem.pnHashCode)
                                .setPhonenumber(pbItem.phoneNumber).build();
                        pbList.add(zhPbItem);
                    }
                }

                return 0L;
            }

            public void onPostExecute(Long params) {

                // Runs on the main thread; when no new contacts were found, the refresh indicator
                // is stopped here because no request will stop it.
                if (pbItemList != null && pbItemList.size() > 0) {
                    sendMatchRequest();
                } else {
                    pullProxy.onRefreshFinished();
                }

                // Pull-up loading is turned off whether or not a match request was sent.
                pullProxy.disablePullUp();

            }

        };

        asyncPBTask.execute();
    }

    protected View getHeaderView() {
        if (searchBar == null) {
            searchBar = new ZHSearchBar(getActivity());
        }
        searchBar.setBGResource(R.drawable.bg_search_dark);
        searchBar.setSearchBarListener(new ZHSearchListener() {
            @Override
            public void onIntelligenceItemClicked(Object item) {

            }

            @Override
            public void recordHistory(String searchKey, String searchValue) {

            }

            @Override
            public void goSearch(String searchKey, String searchValue) {

            }

            @Override
            public void clearHistory(String searchKey) {

            }

            @Override
            public List<?> loadIntelligenceData(String searchKey,
                                                String searchValue) {
                // Typing in the search bar filters the adapter by the typed value; returning null
                // means the bar gets no suggestion list, and the other callbacks do nothing.
                adapter.filter(searchValue);
                adapter.notifyDataSetChanged();
                return null;
            }

            @Override
            public List<?> loadHistoryData(String searchKey) {
                return null;
            }

            @Override
            public void onHistoryItemClicked(Object historyItem) {

            }

            @Override
            public String getSearchKey() {
                return null;
            }

            @Override
            public CharSequence getIntelligenceCharSequence(Object resultValue) {
                return null;
            }

            @Override
            public CharSequence getHistoryCharSequence(Object resultValue) {
                return null;
            }

        });

        return searchBar;

    }

    /**
     * Declared before fetcher so that it is already set when fetcher's initializer passes it in,
     * since instance fields are set in textual order.
     */
    private final DataFetcher.FetcherListener<ArrayList<IMUser>, IMChange> listener = new DataFetcher.FetcherListener<ArrayList<IMUser>, IMChange>() {

        @Override
        public void onDataChanged(Uri uri, ArrayList<IMUser> data,
                                  IMChange change) {
            // Each change replaces the whole list with the freshly fetched rows.
            adapter.clearItems();
            adapter.add(data);
        }
    };

    private final DataFetcher<ArrayList<IMUser>, IMChange> fetcher = new DataFetcher<ArrayList<IMUser>, IMChange>(
            handler, listener) {

        @Override
        public ArrayList<IMUser> fetchData(Uri uri, IMChange data) {
            // With no DAO, the last fetched list is returned again, which may be null.
            if (userDao != null) {
                usersList = userDao.getSortedPbUsers();
            }

            return (ArrayList<IMUser>) usersList;
        }
    };

    public void onDetach() {
        // Unregisters before detaching, so no change arrives after the fragment has left its
        // activity.
        fetcher.unRegister();
        super.onDetach();
    }

    private void initData() {
        pbContacts = new PhoneBookContacts(getActivity());
        userDao = DatabaseHelper.getHelper(
                getActivity().getApplicationContext()).getUserDao();
        // A synchronous fetch that fills usersList, which onActivityCreated then puts into the
        // adapter.
        usersList = fetcher.fetchData(null, null);
    }

    @Override
    protected String cacheKey() {
        // The key is per account, for example the class name followed by "_42" for user ID 42, so
        // each user's last match time is kept separately.
        return this.getClass().getName() + "_"
                + AppPreference.getInstance().getUserID();
    }
}
