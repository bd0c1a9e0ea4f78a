/*
 * Lists the user's chat contacts in a sectioned, expandable list and returns the tapped contact to
 * the calling activity, with selected_is_group set to false and selected_id holding the user ID.
 * When selectFrom is 1, a header row opens group selection. The chosen group comes back through
 * onActivityResult and is passed on with selected_is_group set to true and its ID, or as a cancel
 * when no positive ID arrives. The fragment is the click listener for both the header and each
 * contact row, and tells them apart by comparing the clicked view with the header.
 */
package com.dratera.zhislandim.message;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

import com.zenlato.app.R;
import com.dratera.improtocol.data.IMUser;
import com.dratera.improtocol.data.helper.DatabaseHelper;
import com.dratera.improtocol.data.helper.UserDao;
import com.dratera.lib.list.BaseSectionListAdapter;
import com.dratera.lib.util.StringUtil;
import com.dratera.zhislandim.contacts.ContactsGroup;
import com.dratera.zhislandim.contacts.UserItemHolder;
import com.dratera.zhislandim.contacts.UserListBaseFragment;
import com.dratera.zhislandim.contacts.UsersSectionListAdapter;

import java.util.List;

/**
 * 选择单个聊天对象
 */
public class MsgSelectSingleContactFragment extends
        UserListBaseFragment implements View.OnClickListener {

    /**
     * Request code that links the group picker's result back to the case in onActivityResult.
     */
    private static final int REQ_SELECT_GROUP = 201;

    /**
     * 选择对象进入的页面，为1时显示选择群入口
     */
    private int selectFrom;

    private View viewSelectGroup;

    @Override
    protected BaseSectionListAdapter<ContactsGroup, IMUser> adapterToDisplay(
            AbsListView view) {
        return new UserSectionListAdapter(getActivity(),
                (ExpandableListView) view, this);
    }

    @Override
    protected List<IMUser> fetchUsers() {
        // With no DAO this returns null rather than an empty list.
        UserDao userDao = DatabaseHelper.getHelper().getUserDao();
        List<IMUser> list = null;
        if (userDao != null) {
            list = userDao.getChatContactList(null);
        }
        return list;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        initView(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        internalView.setDivider(null);
        internalView.setChildDivider(null);
        pullProxy.setBackGroudColor(getResources().getColor(
                R.color.bg_app_common));

        // The header is added only here, so setSelectFrom must be called before this runs for the
        // group entry to appear.
        if (selectFrom == 1) {
            initHeaderView();
        }
    }

    public void setSelectFrom(int selectFrom) {
        this.selectFrom = selectFrom;
    }

    private void initView(View view) {
    }

    private void initHeaderView() {
        // Inflated without a parent and registered as a list header, with this fragment as its
        // click handler.
        viewSelectGroup = LayoutInflater.from(getActivity()).inflate(R.layout.select_group_item, null);
        viewSelectGroup.setOnClickListener(this);
        addHeaderView(viewSelectGroup);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK, and unknown request codes, go to the superclass unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQ_SELECT_GROUP:
                    Intent intent = new Intent();
                    intent.putExtra("selected_is_group", true);
                    // A missing extra yields -1, which fails the positive check and finishes with
                    // RESULT_CANCELED while still sending selected_is_group true.
                    long selectGroupId = data.getLongExtra(MsgSelectGroupFragment.SELECTED_GROUP_ID, -1L);
                    if (selectGroupId > 0) {
                        intent.putExtra("selected_id", selectGroupId);
                        getActivity().setResult(Activity.RESULT_OK, intent);
                    } else {
                        getActivity().setResult(Activity.RESULT_CANCELED, intent);
                    }
                    getActivity().finish();
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private final class UserSectionListAdapter extends
            UsersSectionListAdapter {
        /**
         * Passed to every row holder, so row clicks also reach the fragment's onClick.
         */
        private final View.OnClickListener clickListener;

        public UserSectionListAdapter(Context activity,
                                      ExpandableListView listview,
                                      View.OnClickListener clickListener) {
            super(activity, listview, null);
            this.clickListener = clickListener;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {
            if (convertView == null) {
                UserItemHolder holder = new UserItemHolder(context,
                        clickListener);
                convertView = holder.getView();
            }
            // The cast relies on the view from holder.getView() carrying its UserItemHolder as the
            // tag, for new rows as well as recycled ones.
            UserItemHolder holder = (UserItemHolder) convertView.getTag();
            final int childrenCount = getChildrenCount(groupPosition);
            // The last child in a section hides its divider; every other child shows one.
            if (childPosition == childrenCount - 1) {
                holder.hideDivider();
            } else {
                holder.showDivier();
            }
            IMUser user = getChild(groupPosition, childPosition);

            holder.fill(user);
            holder.setUserId(user.userId);

            // Only the first match is highlighted. Example: nickname "abcde" with keyword "cd"
            // gives index 2 and colors characters 2 to 4, excluding 4. A nickname without the
            // keyword keeps the text set by fill.
            if (!StringUtil.isNullOrEmpty(keyword)) {
                int index = user.nickname.indexOf(keyword);
                if (index >= 0) {
                    SpannableString ss = new SpannableString(user.nickname);
                    ForegroundColorSpan span = new ForegroundColorSpan(
                            MsgSelectSingleContactFragment.this.getResources().getColor(R.color.blue_txt));
                    ss.setSpan(span, index, index + keyword.length(), 33);
                    holder.tvName.setText(ss);
                }
            }

            return convertView;
        }

        @Override
        public void recycleView(View view) {
            // Recycles only views tagged with a UserItemHolder.
            Object obj = view.getTag();
            if (obj instanceof UserItemHolder) {
                UserItemHolder holder = (UserItemHolder) obj;
                holder.recycle();
            }
        }

        @Override
        protected void setLetterBarLetters(char[] letters) {
            letterBar.setLetters(letters);
        }
    }

    @Override
    public void onClick(View v) {
        // Compares with the header view, so any other click must come from a row whose tag is a
        // UserItemHolder.
        if (v.equals(viewSelectGroup)) {
            Intent intent = new Intent(getActivity(), MsgSelectGroupFragActivity.class);
            // Started from the host activity, so the result reaches the activity's
            // onActivityResult first; this fragment handles it only when the activity passes it
            // on.
            getActivity().startActivityForResult(intent, REQ_SELECT_GROUP);
        } else {
            // The holder's user is returned as selected_id with selected_is_group false, and the
            // activity finishes.
            UserItemHolder holder = (UserItemHolder) v.getTag();
            IMUser user = holder.user;
            Intent intent = new Intent();
            intent.putExtra("selected_is_group", false);
            intent.putExtra("selected_id", user.userId);
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }
    }
}
