/*
 * Gson record for one letter group of members: the letter value and the ZHNewUser list under
 * users.
 */
package com.dratera.android.dto.group3;

import com.google.gson.annotations.SerializedName;
import com.dratera.android.dto.user.ZHNewUser;

import java.io.Serializable;
import java.util.ArrayList;

public class GroupMembersByAscii implements Serializable {
    private static final long serialVersionUID = 1551908127496138044L;
    @SerializedName("letter")
    public String letter;
    @SerializedName("users")
    public ArrayList<ZHNewUser> users;
}
