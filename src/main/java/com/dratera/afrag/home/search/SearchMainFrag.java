/*
 * Builds the search home screen in code: a vertical LinearLayout holding four inflated rows, each
 * tagged with a view id that onClick maps to an action. Three rows start other screens (user
 * search, phonebook matching and public accounts), and the fourth opens a share dialog to invite
 * friends. initView runs inside onCreateView and sets inflater before getListItem uses it, so the
 * rows depend on that order.
 */
package com.dratera.afrag.home.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlato.app.R;
import com.dratera.afrag.weitalk.ShareMenuHelper;
import com.dratera.android.im.dto.profile.IMUserDetail;
import com.dratera.android.util.IMUIUtils;
import com.dratera.android.util.UserUtilDao;
import com.dratera.improtocol.AppPreference;
import com.dratera.lib.frag.FragBase;
import com.dratera.zhislandim.setting.SettingMatchPhonebookActivity;

public class SearchMainFrag extends FragBase implements View.OnClickListener {
    private View mView;
    /**
     * These values become the row view ids, so onClick can tell the rows apart; they must stay
     * distinct from each other.
     */
    private final int ITEM_SEARCH_INVITE_FRIEND = 10000;
    private final int ITEM_SEARCH_USER = 10002;
    private final int ITEM_SEARCH_CONTACT_USER = 10003;
    private final int ITEM_SEARCH_PUBLIC_USER = 10004;
    /**
     * Filled in initView from the activity's system service; getListItem needs it set first.
     */
    private LayoutInflater inflater = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The passed inflater and container go unused, and the whole view tree is built fresh on
        // every call.
        initView();
        return mView;
    }

    @SuppressWarnings("deprecation")
    private void initView() {
        LinearLayout block = new LinearLayout(getActivity());
        block.setOrientation(LinearLayout.VERTICAL);
        block.setBackgroundResource(R.color.bg_home_slide);

        // FILL_PARENT is the deprecated name for MATCH_PARENT, which is why the method suppresses
        // deprecation warnings.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        block.setLayoutParams(param);

        mView = block;

        inflater = (LayoutInflater) getActivity().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        ViewGroup vg = (ViewGroup) mView;
        // Rows appear on screen in the order of these addView calls.
        vg.addView(getListItem(R.drawable.icon_search_invite_friend, "邀请朋友使用合合", ITEM_SEARCH_INVITE_FRIEND));
        vg.addView(getListItem(R.drawable.icon_search_user, "查找感兴趣的人", ITEM_SEARCH_USER));
        vg.addView(getListItem(R.drawable.icon_search_contact_user, "查找手机通讯录好友", ITEM_SEARCH_CONTACT_USER));
        vg.addView(getListItem(R.drawable.icon_search_public_user, "订阅公众帐号", ITEM_SEARCH_PUBLIC_USER));
    }

    private View getListItem(int imgResId, String des, int id) {
        // With a null root, the row's root layout attributes are not applied, and addView then
        // gives it the container's default params.
        View item = inflater.inflate(R.layout.im12_search_list_item, null);
        ImageView iv = (ImageView) item.findViewById(R.id.list_item_icon);
        iv.setImageResource(imgResId);
        TextView tv = (TextView) item.findViewById(R.id.list_item_text);
        tv.setText(des);
        // The id tells onClick which action this row triggers; an id missing from the switch falls
        // to default and does nothing.
        item.setId(id);
        item.setOnClickListener(this);
        return item;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case ITEM_SEARCH_INVITE_FRIEND:
            launchInviteFriend();
            break;
        case ITEM_SEARCH_USER:
            launchSearchUser();
            break;
        case ITEM_SEARCH_CONTACT_USER:
            launchSearchContactUser();
            break;
        case ITEM_SEARCH_PUBLIC_USER:
            launchSearchPublicUser();
            break;

        default:
            break;
        }
    }

    private void launchInviteFriend() {
        long uid = AppPreference.getInstance().getUserID();

        // Loads the current user's profile to build the share content.
        IMUserDetail userDetail =  UserUtilDao.ConvertedIMUser(getActivity(), AppPreference.getInstance().getUserID());
        String avatar_url = null;
        // The avatar is the url of the first picture, but only when the list exists, is non-empty
        // and its first entry is non-null; otherwise null is passed.
        if (userDetail.user_pics != null && userDetail.user_pics.size() > 0
                && userDetail.user_pics.get(0)!= null) {
            avatar_url = userDetail.user_pics.get(0).url;
        }
        // The share name, share text, avatar and an app link built from the user id go to
        // ShareMenuHelper, which shows the dialog on this activity.
        ShareMenuHelper helper = new ShareMenuHelper(userDetail.getShareNameStr(),
                                                     userDetail.getShareStr(),
                                                     avatar_url, IMUIUtils.WXLinkForApp(uid));
        helper.showShareDialog(getActivity());
    }

    private void launchSearchGroup() {
        Intent intent = new Intent(getActivity(), SearchGroupActivity.class);
        getActivity().startActivity(intent);
    }

    private void launchSearchUser() {
        Intent intent = new Intent(getActivity(), SearchUserActivity.class);
        getActivity().startActivity(intent);
    }

    private void launchSearchContactUser() {
        Intent intent = new Intent(getActivity(), SettingMatchPhonebookActivity.class);
        intent.putExtra("entry_from", true);
        intent.putExtra("start_type", 1001);
        // Started through the fragment's own startActivity, while the other rows start theirs
        // through the activity.
        startActivity(intent);
    }

    private void launchSearchPublicUser() {
        Intent intent = new Intent(getActivity(), PublicAcountListActivity.class);
        getActivity().startActivity(intent);
    }

}
