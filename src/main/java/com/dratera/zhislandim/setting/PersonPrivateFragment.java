/*
 * Shows a privacy screen with a row that opens the blocked-user list and two checkable rows, one
 * for friend confirmation and one for invisibility. initView sets both checkable rows from
 * UserPreference. Each click on them flips the row, writes the new value to UserPreference, and
 * only then calls SettingManager.changeUserSettings, so that call runs after the preference
 * already holds the new value.
 */
package com.dratera.zhislandim.setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenlato.app.R;
import com.dratera.android.blog.view.iconview.IconSettingRow;
import com.dratera.android.blog.view.iconview.TextImgCheck;
import com.dratera.improtocol.UserPreference;
import com.dratera.improtocol.settings.SettingManager;
import com.dratera.zhislandim.contacts.UserListFragActivity;

/**
 * 个人隐私设置
 *
 */
public class PersonPrivateFragment extends Fragment implements
        View.OnClickListener {

    private IconSettingRow viewBlock;
    private TextImgCheck viewConfirm;
    private TextImgCheck viewInvisibility;

    @Override
    public View onCreateView(LayoutInflater inflator, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflator.inflate(R.layout.setting_person_private,
                container, false);
        initView(view);

        return view;
    }

    private void initView(View view) {
        viewBlock = (IconSettingRow) view
                .findViewById(R.id.view_setting_private_block);
        viewConfirm = (TextImgCheck) view
                .findViewById(R.id.view_setting_private_need_confirm);
        viewInvisibility = (TextImgCheck) view
                .findViewById(R.id.view_setting_private_invisibility);

        viewBlock.setOnClickListener(this);
        viewConfirm.setOnClickListener(this);
        viewInvisibility.setOnClickListener(this);

        // The row is set only when confirmation is on; when it is off, the row keeps the layout's
        // default checked state.
        if (UserPreference.getInstance().isFriendAuth()) {
            viewConfirm.setChecked(true);
        }

        // Invisibility is stored as an int, and any positive value counts as on: 1 checks the row
        // and 0 clears it.
        if (UserPreference.getInstance().getInvisibility() > 0) {
            viewInvisibility.setChecked(true);
        } else {
            viewInvisibility.setChecked(false);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_setting_private_block: {
                // The list screen is opened with an extra that selects which kind of user list it
                // shows.
                Intent toUserListVcActivity = new Intent(getActivity(),
                        UserListFragActivity.class);
                // 2: 黑名单列表
                toUserListVcActivity.putExtra("user_list_type", 2);
                startActivity(toUserListVcActivity);
            }
            break;
            case R.id.view_setting_private_need_confirm: {
                // The row's current checked state, not the stored preference, decides the new
                // value. The two agree only because initView set the row from the preference.
                if (viewConfirm.isChecked()) {
                    viewConfirm.setChecked(false);
                    UserPreference.getInstance().setFriendAuth(false);
                } else {
                    viewConfirm.setChecked(true);
                    UserPreference.getInstance().setFriendAuth(true);
                }
                // This runs after setFriendAuth, so it sees the updated flag.
                SettingManager.getInstance().changeUserSettings();
            }
            break;
            case R.id.view_setting_private_invisibility: {
                if (viewInvisibility.isChecked()) {
                    viewInvisibility.setChecked(false);
                    // Off is written as 0 and on as 1 below. Both values fit the greater-than-zero
                    // test in initView.
                    UserPreference.getInstance().setInvisibility(0);

                } else {
                    viewInvisibility.setChecked(true);
                    UserPreference.getInstance().setInvisibility(1);
                }
                // This is called after setInvisibility in both branches, so it sees the new value.
                SettingManager.getInstance().changeUserSettings();
            }
            break;
        }

    }

}
