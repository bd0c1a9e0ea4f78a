/*
 * Shows the add-group screen: three icon rows, inflated from a layout, that start group creation,
 * open recommended groups, or open a share dialog inviting friends. initView binds the rows and
 * registers the fragment as their click listener, then fill sets each row's icon through the
 * circle image fetcher. onActivityResult handles a select-users result by opening a group chat or
 * a one-to-one chat for the chosen id.
 */
package com.dratera.afrag.group;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenlato.app.R;
import com.dratera.afrag.weitalk.ShareMenuHelper;
import com.dratera.android.blog.view.iconview.IconAvatarRow;
import com.dratera.android.util.IMUIUtils;
import com.dratera.improtocol.AppPreference;
import com.dratera.improtocol.data.IMUser;
import com.dratera.improtocol.data.helper.DatabaseHelper;
import com.dratera.improtocol.data.helper.UserDao;
import com.dratera.lib.bitmap.ImageWorkFactory;
import com.dratera.lib.frag.FragBase;

public class FragAddGroup extends FragBase implements View.OnClickListener {
    private IconAvatarRow rlCreate;
    private IconAvatarRow rlJoin;
    private IconAvatarRow rlInvite;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated against container without attaching, so the layout params come from the
        // container while the fragment manager does the attaching.
        View view = inflater.inflate(R.layout.add_group, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        // Each id must name an IconAvatarRow in add_group, or the cast fails.
        rlCreate = (IconAvatarRow) view.findViewById(R.id.rl_add_group_create);
        rlJoin = (IconAvatarRow) view.findViewById(R.id.rl_add_group_join);
        rlInvite = (IconAvatarRow) view.findViewById(R.id.rl_invite_friend_join);

        rlCreate.setOnClickListener(this);
        rlJoin.setOnClickListener(this);
        rlInvite.setOnClickListener(this);
        fill();
    }

    private void fill(){
        ImageWorkFactory.getCircleFetcher().setImageResource(rlCreate.getImageView(), R.drawable.add_group_create);
        ImageWorkFactory.getCircleFetcher().setImageResource(rlJoin.getImageView(), R.drawable.add_group_join);
        ImageWorkFactory.getCircleFetcher().setImageResource(rlInvite.getImageView(), R.drawable.icon_search_invite_friend);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than OK, including a cancelled pick, goes to the base class untouched.
        if (resultCode != getActivity().RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            switch (requestCode) {
                // A selection result with no data intent is dropped.
                case REQ_SELECT_USERS: {
                    if (data == null) {
                        break;
                    }

                    boolean isGroup = data.getBooleanExtra(
                            "selected_is_group", false);
                    // The -1 default makes a missing id fail the positive check below, so nothing
                    // opens.
                    long selectedId = data.getLongExtra(
                            "selected_id", -1);

                    // For a group the id is used directly; for a person the user row is first
                    // loaded from the local database, and the chat is opened for that object.
                    if (selectedId > 0) {
                        if (isGroup) {
                            IMUIUtils.launchGroupChatSession(getActivity(), selectedId);
                        } else {
                            UserDao userDao = DatabaseHelper.getHelper().getUserDao();
                            IMUser user = userDao.getUserById(selectedId);
                            IMUIUtils.launchChatSessionByUser(
                                    getActivity(), user);
                        }
                    }

                }
                break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_add_group_create:
                addNewGroup();
                break;
            case R.id.rl_add_group_join:
                joinGroup();
                break;
            case R.id.rl_invite_friend_join:
                // The invite uses the current user's avatar from the local database as the share
                // image and a link built from that user's id.
                long uid = AppPreference.getInstance().getUserID();
                IMUser user = DatabaseHelper.getHelper().getUserDao()
                        .getUserById(uid);
                ShareMenuHelper helper = new ShareMenuHelper("我正在使用合合，推荐你也来使用^_^"
                        , "合合是由正和岛最新出品的商务社交App，专注服务2000万优质商务人士"
                        , user.avatarUrl, IMUIUtils.WXLinkForApp(uid));
                helper.showShareDialog(getActivity());
                break;
            default:
                break;
        }
    }

    private void addNewGroup() {
        Intent intent = new Intent(getActivity(), AddIMGroupActivity.class);
        getActivity().startActivity(intent);
    }

    private void joinGroup() {
        Intent intent = new Intent(getActivity(), RecommendGroupActivity.class);
        getActivity().startActivity(intent);
    }

    /**
     * Matched in onActivityResult; a result only reaches the chat-opening branch when it comes
     * back with this code.
     */
    private static final int REQ_SELECT_USERS = 101;
}
