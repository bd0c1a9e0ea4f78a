/*
 * Group post comment with its author, target post, time, permissions and an optional replied-to
 * comment of the same type. getTime turns the seconds-based ctime into display text, and the two
 * reply helpers name the replied-to author only when replyComment and its user are both set.
 */
package com.dratera.android.dto.group;

import com.google.gson.annotations.SerializedName;
import com.dratera.android.dto.user.ZHNewUser;
import com.dratera.android.dto.user.ZHUser;
import com.dratera.lib.util.StringUtil;

import java.io.Serializable;
import java.util.Date;

public class GroupComment implements Serializable {

    private static final long serialVersionUID = -9202191094282582929L;

    @SerializedName("id")
    public long commentId;

    @SerializedName("user")
    public ZHNewUser user;

    @SerializedName("weibo_id")
    public long weiboId;

    @SerializedName("comment")
    public String comment;

    @SerializedName("ctime")
    public long ctime;

    @SerializedName("action")
    public CommentItemAuth action;

    @SerializedName("reply_comment")
    public GroupComment replyComment;

    @SerializedName("reply_user")
    public ZHUser replyUser;

    public int type = 1;

    public String getTime() {
        // ctime is in seconds: 1500 becomes a Date at 1,500,000 ms; zero or negative gives an
        // empty string.
        if (ctime > 0) {
            return StringUtil.convertFrom(new Date(ctime * 1000));
        } else {
            return "";
        }
    }

    /**
     * Needs user set; unlike userWithReplyInfo, no space follows 回复 and the comment text is
     * appended after a colon.
     */
    public String contentWithReplyInfo() {
        if (replyComment != null && replyComment.user != null) {
            return user.stringWithTag() + " 回复" + replyComment.user.stringWithTag() + ": " + comment;
        } else {
            return user.stringWithTag() + ": " + comment;
        }
    }
    public String userWithReplyInfo() {
        if (replyComment != null && replyComment.user != null) {
            return user.stringWithTag() + " 回复 " + replyComment.user.stringWithTag() + " ";
        } else {
            return user.stringWithTag();
        }
    }
}
