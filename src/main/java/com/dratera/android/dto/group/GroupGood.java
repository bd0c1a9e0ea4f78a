/*
 * Record tied to a group post by weiboId, with its own id, top_id, uid, user and creation time.
 * getTime converts the seconds-based ctime to a Date in milliseconds, returning an empty string
 * when ctime is zero or negative.
 */
package com.dratera.android.dto.group;

import com.google.gson.annotations.SerializedName;
import com.dratera.android.dto.user.ZHNewUser;
import com.dratera.lib.util.StringUtil;

import java.io.Serializable;
import java.util.Date;

public class GroupGood implements Serializable {
	private static final long serialVersionUID = 5171777769771416223L;

	@SerializedName("id")
	public long goodId;

	@SerializedName("top_id")
	public long topId;

	@SerializedName("uid")
	public long uid;

	@SerializedName("weibo_id")
	public long weiboId;

	@SerializedName("ctime")
	public long ctime;

    @SerializedName("user")
    public ZHNewUser user;

    public String getTime() {
        if (ctime > 0) {
            return StringUtil.convertFrom(new Date(ctime * 1000));
        } else {
            return "";
        }
    }
}
