/*
 * Per-comment delete and reply permissions, held by GroupComment.action. Gson runs these field
 * initializers, so a key missing from the JSON leaves -1.
 */
package com.dratera.android.dto.group;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 评论条目的权限
 */
public class CommentItemAuth implements Serializable {
    private static final long serialVersionUID = -8373794104053129148L;

    /*-1为未判断*/
    @SerializedName("comment_can_del")
    public int canDel = -1;

    @SerializedName("comment_can_reply")
    public int canReply = -1;
}
