/*
 * Reuses the parent's profile header and user loading but lists a single "view messages" row, so
 * none of the parent's toggles or clear-history handling is ever created.
 */
package com.dratera.zhislandim.contacts;

import android.view.View;

import com.zenlato.app.R;
import com.dratera.android.blog.setting.SettingRow;

import java.util.ArrayList;

public class UserFavoriteSettingFragment extends SystemUserSettingsFragment {
    @Override
    public void initOtherView(View view) {
    }

    @Override
    public ArrayList<ArrayList<SettingRow>> getSettings() {
        ArrayList<ArrayList<SettingRow>> blocks = new ArrayList<ArrayList<SettingRow>>();
        ArrayList<SettingRow> firstBlock = new ArrayList<SettingRow>();
        firstBlock.add(SettingRow.createIconRow(READ_MSG_ID, READ_MSG, R.drawable.sel_arrow_right));
        blocks.add(firstBlock);
        return blocks;
    }
}
