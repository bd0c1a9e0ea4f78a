/*
 * Gson record pairing a member's user id with the join time, as two longs read from user_id and
 * join_time.
 */
package com.dratera.android.dto.group3;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GroupMemberByTime implements Serializable {
    private static final long serialVersionUID = 9005218407460595058L;
    @SerializedName("user_id")
    public long userId;
    @SerializedName("join_time")
    public long joinTime;
}
