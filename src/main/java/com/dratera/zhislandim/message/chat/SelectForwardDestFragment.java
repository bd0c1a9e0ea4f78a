/*
 * Lists the message feeds returned by getAllForwardDestFeeds as forward destinations and returns
 * the chosen id with a group flag as the activity result. The list is loaded once in
 * onActivityCreated and replaced whenever the DataFetcher, registered on attach and unregistered
 * on detach, reports a change. The header holds a search bar that filters the adapter in place and
 * a new-chat entry that starts the contact picker, whose choice returns through onActivityResult.
 * Both a list click and a picker result either finish at once or first show a confirmation dialog,
 * depending on mAutoFinish.
 */
package com.dratera.zhislandim.message.chat;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenlato.app.R;
import com.dratera.afrag.IMFragPullAbsList;
import com.dratera.afrag.PullConfigFactory;
import com.dratera.improtocol.data.IMGroup;
import com.dratera.improtocol.data.IMMsgFeed;
import com.dratera.improtocol.data.IMUser;
import com.dratera.improtocol.data.helper.DatabaseHelper;
import com.dratera.improtocol.data.helper.IMChange;
import com.dratera.lib.bitmap.ImageWorkFactory;
import com.dratera.lib.data.DataFetcher;
import com.dratera.lib.frag.PullConfigable;
import com.dratera.lib.list.BaseListAdapter;
import com.dratera.lib.list.BaseListFilterAdapter;
import com.dratera.lib.util.StringUtil;
import com.dratera.lib.view.search.ZHSearchBar;
import com.dratera.lib.view.search.ZHSearchListener;
import com.dratera.zhislandim.dialog.CommonAlertDialog;
import com.dratera.zhislandim.message.MsgSelectContactsFragActivity;

import java.util.List;

/**
 * 选择分享对象
 */
public class SelectForwardDestFragment extends IMFragPullAbsList<Long, IMMsgFeed, ListView> {
    /**
     * Request code for the contact picker; it is started from the activity, so the unchanged code
     * comes back through the host activity's forwarding.
     */
    private final static int REQ_SELECT_CONTACTS = 201;
    /**
     * Set in adapterToDisplay; the fetcher listener, search callbacks and onActivityCreated all
     * use it and need it to exist first.
     */
    private SelectForwardAdapter feedApater = null;
    private ZHSearchBar searchBar;
    /**
     * True finishes on the first choice; false asks for confirmation before finishing. Defaults to
     * true when the intent lacks the extra.
     */
    private boolean mAutoFinish = true;
    /**
     * Latest confirmation dialog; its button listener dismisses it through this field.
     */
    private CommonAlertDialog alertDialog = null;

    private final DataFetcher.FetcherListener<List<IMMsgFeed>, IMChange> listener = new DataFetcher.FetcherListener<List<IMMsgFeed>, IMChange>() {
        @Override
        public void onDataChanged(Uri uri, List<IMMsgFeed> data, IMChange obj) {
            // Items are cleared before the fresh list is added, so a change replaces the list
            // instead of appending duplicates.
            feedApater.clearItems();
            feedApater.add(data);
        }
    };

    /**
     * Every fetch reloads the whole forward-destination list from the feed DAO; the uri and change
     * object are ignored.
     */
    private final DataFetcher<List<IMMsgFeed>, IMChange> fetcher = new DataFetcher<List<IMMsgFeed>, IMChange>(
            handler, listener) {
        @Override
        public List<IMMsgFeed> fetchData(Uri uri, IMChange obj) {
            return DatabaseHelper.getHelper().getMsgFeedDao()
                    .getAllForwardDestFeeds();
        }
    };

    @Override
    protected void initPull() {
        pullProxy.disablePull();// 禁下拉.
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The two patterns cover the feed list and single feeds, so a change to either reloads the
        // list through the listener.
        setPullConfiguableListener((PullConfigable) PullConfigFactory.getImConfig());
        fetcher.register("msgfeeds");
        fetcher.register("msgfeed/#");
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Kept in saved state so recreation does not depend on the intent extra.
        outState.putBoolean(SelectForwardDestFragActivity.AUTO_FINISH, mAutoFinish);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // getBoolean without a default gives false if the key is missing, but
            // onSaveInstanceState always writes it.
            mAutoFinish = savedInstanceState.getBoolean(SelectForwardDestFragActivity.AUTO_FINISH);
        } else {
            mAutoFinish = getActivity().getIntent().getBooleanExtra(SelectForwardDestFragActivity.AUTO_FINISH, true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        initView(view);
        return view;
    }

    @Override
    public void onDetach() {
        // Unregistering here pairs with the registration in onAttach, so no change reaches a
        // detached fragment.
        fetcher.unRegister();
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load runs synchronously on this thread; later changes arrive through the
        // fetcher listener.
        feedApater.add(fetcher.fetchData(null, null));
        internalView.setDivider(getActivity().getResources().getDrawable(
                R.drawable.line_divider_dark_bg));
        internalView.setDividerHeight(getActivity().getResources().getDimensionPixelOffset(
                R.dimen.list_divider_height));
        pullProxy.setBackGroudColor(getResources().getColor(R.color.bg_app_common));
    }

    /**
     * Destination id plus isGroup flag go back under the activity's key constants; isGroup tells
     * whether selectedId is a group id or a user id.
     */
    private void finishWithData(long selectedId, boolean isGroup) {

        Intent intent = new Intent();
        intent.putExtra(SelectForwardDestFragActivity.SELECTED_DEST_IS_GROUP, isGroup);
        intent.putExtra(SelectForwardDestFragActivity.SELECTED_DEST_ID, selectedId);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only OK results are handled here; cancelled or failed ones and other request codes go to
        // the superclass.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQ_SELECT_CONTACTS: {
                    // The picker answers with its own keys; a missing id becomes -1.
                    final boolean isGroup = data.getBooleanExtra(
                            "selected_is_group", false);
                    final long selectedId = data.getLongExtra(
                            "selected_id", -1);

                    if (mAutoFinish) {
                        finishWithData(selectedId, isGroup);
                    } else {

                        // A new confirmation dialog is created for each destination, so its listener
                        // holds the current one.
                        alertDialog = new CommonAlertDialog(
                                getActivity(), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                switch (v.getId()) {
                                    case R.id.share_btn_cancel:
                                        alertDialog.dismiss();
                                        break;

                                    case R.id.share_btn_send:
                                        alertDialog.dismiss();
                                        finishWithData(selectedId, isGroup);
                                        break;
                                }
                            }
                        });
                        // Summary reads name then member count in brackets, so a group named Team
                        // with 5 members shows Team (5); if the group or user is not found the
                        // summary is left unset.
                        alertDialog.show();
                        alertDialog.setTitle("确定发送给：");

                        if (isGroup) {
                            IMGroup group = DatabaseHelper.getHelper().getGroupDao().getGroupById(selectedId);
                            if (group != null) {
                                alertDialog.setSummary(group.groupName + " (" + group.getMemberCount() + ")");
                            }

                        } else {

                            IMUser user = DatabaseHelper.getHelper().getUserDao().getUserById(selectedId);
                            if (user != null) {
                                alertDialog.setSummary(user.nickname);
                            }
                        }
                    }
                }
                break;

                default:
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected View getHeaderView() {
        // The header stacks a search bar above the new-chat item and is returned as one vertical
        // layout.
        View view = LayoutInflater.from(getActivity()).inflate(
                R.layout.create_new_chat_item, null);
        View createChat = view.findViewById(R.id.view_create_new_chat);
        createChat.setClickable(true);
        createChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),
                        MsgSelectContactsFragActivity.class);
                // The select_from extra is passed to the picker as 1.
                intent.putExtra("select_from", 1);

                // Started from the activity rather than the fragment, so the result keeps request
                // code 201 and reaches this fragment only through the host activity's
                // onActivityResult.
                getActivity().startActivityForResult(intent, REQ_SELECT_CONTACTS);
            }
        });

        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        //查找模块
        searchBar = new ZHSearchBar(getActivity());
        searchBar.setBGResource(R.drawable.bg_search_dark);
        searchBar.setSearchBarListener(new ZHSearchListener() {

            @Override
            public void recordHistory(String searchKey, String keyword) {
            }

            @Override
            public void onIntelligenceItemClicked(Object intelligenceItem) {

            }

            @Override
            public void onHistoryItemClicked(Object historyItem) {
            }

            // Filtering is posted to the handler instead of run inside the callback; the null
            // return supplies no suggestion list, and results show as the filtered feed list.
            @Override
            public List<?> loadIntelligenceData(String searchKey, final String keyword) {
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        feedApater.filter(keyword);
                        feedApater.notifyDataSetChanged();
                    }
                });
                return null;
            }

            @Override
            public String getSearchKey() {
                return null;
            }

            // An empty filter matches every item in isItemMatched, so this restores the full list.
            @Override
            public List<?> loadHistoryData(String searchKey) {

                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        feedApater.filter("");
                        feedApater.notifyDataSetChanged();
                    }
                });

                return null;
            }

            @Override
            public void goSearch(String searchKey, String keyword) {
            }

            @Override
            public CharSequence getIntelligenceCharSequence(Object resultValue) {
                return null;
            }

            @Override
            public CharSequence getHistoryCharSequence(Object resultValue) {
                return null;
            }

            @Override
            public void clearHistory(String searchKey) {

            }
        });

        layout.addView(searchBar, params);
        layout.addView(view);
        return layout;
    }

    /**
     * View holder kept as the row tag; getView uses the tag type to tell its own rows from other
     * views.
     */
    private final class Holder {
        protected ImageView ivAvator;
        protected TextView tvName;
        protected TextView tvMemCount;
    }

    private class SelectForwardAdapter extends BaseListFilterAdapter<IMMsgFeed> {

        /**
         * The handler and list view are passed to BaseListFilterAdapter.
         */
        public SelectForwardAdapter(Handler handler, AbsListView listView) {
            super(handler, listView);
        }

        /**
         * An empty filter matches all feeds. A feed whose group or user is missing never matches.
         * A group with an empty name is matched on the default group name. The test is a
         * case-sensitive substring check, so filter an matches Dan but not Anna.
         */
        @Override
        protected boolean isItemMatched(IMMsgFeed obj, String filter) {
            boolean result = false;

            if (StringUtil.isNullOrEmpty(filter)) {
                result = true;
            } else {
                String name = null;
                if (obj.fromGroup) {
                    IMGroup group = obj.getGroup();
                    if (group == null) {
                        return false;
                    }
                    name = group.groupName;
                    if (StringUtil.isNullOrEmpty(name)) {
                        name = getActivity().getString(R.string.group_default_name);
                    }
                } else {

                    IMUser user = obj.getUser();
                    if (user == null) {
                        return false;
                    }
                    name = user.nickname;
                }

                result = name.contains(filter);
            }

            return result;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled view is reused only if its tag is a Holder; otherwise a fresh row is
            // inflated.
            if (convertView == null
                    || !(convertView.getTag() instanceof Holder)) {
                Holder holder = new Holder();
                convertView = inflater.inflate(R.layout.select_forward_dest_item, null);
                holder.ivAvator = (ImageView) convertView
                        .findViewById(R.id.iv_select_forward_avatar);
                holder.tvName = (TextView) convertView
                        .findViewById(R.id.tv_select_forward_name);
                holder.tvMemCount = (TextView) convertView
                        .findViewById(R.id.tv_select_forward_number);

                convertView.setTag(holder);
            }

            IMMsgFeed feed = getItem(position);
            // A null item yields a null view instead of a filled row.
            if (feed == null) {
                convertView = null;
            } else {
                Holder viewHolder = (Holder) convertView.getTag();
                // The count is hidden first so a recycled group row does not keep a stale count
                // when reused for a user or a small group.
                viewHolder.tvMemCount.setVisibility(View.GONE);
                if (feed.fromGroup) {
                    IMGroup group = feed.getGroup();
                    if (group != null) {
                        String groupName = group.groupName;
                        if (StringUtil.isNullOrEmpty(groupName)) {
                            groupName = getActivity()
                                    .getString(R.string.group_default_name);
                        }

                        if (StringUtil.isNullOrEmpty(keyword)) {
                            viewHolder.tvName.setText(groupName);
                        } else {
                            // The first occurrence of keyword is coloured: group name Design Team
                            // with keyword Team gives index 7 and a blue span over 7 to 11.
                            int index = groupName.indexOf(keyword);
                            if (index < 0) {
                                viewHolder.tvName.setText(groupName);
                            } else {
                                SpannableString ss = new SpannableString(groupName);
                                ss.setSpan(new ForegroundColorSpan(getResources()
                                        .getColor(R.color.blue_txt)), index, keyword.length() + index,
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                viewHolder.tvName.setText(ss);
                            }
                        }

                        // The URL is loaded only when it is non-empty and shouldLoadImg agrees;
                        // otherwise the default icon is set explicitly so a recycled row never
                        // shows the previous avatar.
                        if (!StringUtil.isNullOrEmpty(group.avatarUrl) && shouldLoadImg(group.avatarUrl)) {
                            ImageWorkFactory.getCircleFetcher().loadImage(
                                    group.avatarUrl, viewHolder.ivAvator,
                                    R.drawable.group_defalut_icon);
                        } else {

                            ImageWorkFactory.getCircleFetcher().setImageResource(
                                    viewHolder.ivAvator,
                                    R.drawable.group_defalut_icon);
                        }

                        int memCount = group.getMemberCount();
                        // The count shows only above 1, so a group of one keeps it hidden.
                        if (memCount > 1) {
                            viewHolder.tvMemCount.setVisibility(View.VISIBLE);
                            viewHolder.tvMemCount.setText(String.format("(%d)", memCount));
                        }
                    }
                } else {
                    IMUser user = feed.getUser();
                    if (user != null) {
                        // Same rule as for groups: load the URL or set the default avatar, so
                        // every user row replaces the old image.
                        if (!StringUtil.isNullOrEmpty(user.avatarUrl) && shouldLoadImg(user.avatarUrl)) {
                            ImageWorkFactory.getCircleFetcher().loadImage(
                                    user.avatarUrl, viewHolder.ivAvator,
                                    R.drawable.defaultavatar100);
                        } else {

                            ImageWorkFactory.getCircleFetcher().setImageResource(
                                    viewHolder.ivAvator,
                                    R.drawable.defaultavatar100);
                        }

                        if (StringUtil.isNullOrEmpty(keyword)) {
                            viewHolder.tvName.setText(user.nickname);
                        } else {
                            // Highlighting works as for groups: nickname Dana with keyword an
                            // gives index 1 and a blue span over 1 to 3.
                            int index = user.nickname.indexOf(keyword);
                            if (index < 0) {
                                viewHolder.tvName.setText(user.nickname);
                            } else {
                                SpannableString ss = new SpannableString(user.nickname);
                                ss.setSpan(new ForegroundColorSpan(getResources()
                                        .getColor(R.color.blue_txt)), index, keyword.length() + index,
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                viewHolder.tvName.setText(ss);
                            }
                        }
                    }
                }
            }
            return convertView;
        }

        @Override
        protected void recycleView(View view) {
            // Clearing the bitmap drops the image reference held by a recycled row.
            Holder holder = (Holder) view.getTag();
            if (holder != null) {
                holder.ivAvator.setImageBitmap(null);
            }
        }
    }

    /**
     * friendId serves as the destination id for both groups and users; fromGroup tells the caller
     * which one it is.
     */
    void finishWithItem(IMMsgFeed item) {
        finishWithData(item.friendId, item.fromGroup);
    }

    @Override
    protected void onItemClick(final IMMsgFeed item) {
        // Same confirm-or-finish flow as the picker result in onActivityResult, but name and count
        // come from the feed's own group or user.
        if (mAutoFinish) {
            finishWithItem(item);
        } else {
            alertDialog = new CommonAlertDialog(
                    getActivity(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.share_btn_cancel:
                            alertDialog.dismiss();
                            break;

                        case R.id.share_btn_send:
                            alertDialog.dismiss();
                            finishWithItem(item);
                            break;
                    }
                }
            });
            alertDialog.show();
            alertDialog.setTitle("确定发送给：");

            if (item.fromGroup) {
                IMGroup group = item.getGroup();
                if (group != null) {
                    alertDialog.setSummary(group.groupName + " (" + group.getMemberCount() + ")");
                }

            } else {

                IMUser user = item.getUser();
                if (user != null) {
                    alertDialog.setSummary(user.nickname);
                }
            }
        }
    }

    @Override
    protected BaseListAdapter<IMMsgFeed> adapterToDisplay(AbsListView view) {
        // Keeps the adapter in feedApater, the reference used by the listener, search callbacks
        // and initial load.
        feedApater = new SelectForwardAdapter(handler, view);
        return feedApater;
    }

    private void initView(View superView) {
        ListView lv = pullProxy.getInternalView();
        // Touching the list hides the soft keyboard; returning false leaves the touch to the list,
        // so scrolling and clicks still work.
        lv.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                collapseSoftInputMethod();
                return false;
            }
        });
    }

    private void collapseSoftInputMethod() {
        // searchBar is created in getHeaderView, so this needs the header to have been built.
        searchBar.collapseSoftInputMethod();
    }
}
