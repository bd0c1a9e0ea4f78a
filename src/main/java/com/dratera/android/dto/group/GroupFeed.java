/*
 * Group feed post as exchanged in JSON, with the property name constants doubling as the
 * serialized keys. Besides the parsed fields it carries flag, postStatus and postToken, which have
 * no key annotation. getTime formats the seconds-based ctime, and isAdmin answers whether the
 * current user hosts the post's group by checking the locally stored IM group record.
 */
package com.dratera.android.dto.group;

import com.google.gson.annotations.SerializedName;
import com.dratera.android.dto.Copyable;
import com.dratera.android.dto.user.ZHNewUser;
import com.dratera.improtocol.AppPreference;
import com.dratera.improtocol.data.IMGroup;
import com.dratera.improtocol.data.helper.DatabaseHelper;
import com.dratera.lib.util.StringUtil;

public class GroupFeed extends Copyable{

	private static final long serialVersionUID = 3972239519591634653L;

	public static final String LOCAL_ID = "local_id";

	public static final String GROUP_PROPERTY = "group";
	/**
	 * Has the same value as the literal key on the type field, so both name the same JSON entry.
	 */
	public static final String GROUP_TYPE_PROPERTY = "type";

	public static final String USER_PROPERTY = "user";

	public static final String WEIBO_ID_PROPERTY = "weibo_id";

	public static final String COTENT_PROPERTY = "content";
	public static final String TYPE_DATA_PROPERTY = "type_data";

	public static final String CTIME_PROPERTY = "ctime";

	public static final String COMMENT_COUNT_PROPERTY = "comment_count";
	public static final String PRAISE_COUNT_PROPERTY = "praise_count";
	public static final String IS_PRAISED_PROPERTY = "is_praised";
	public static final String IS_COMMENT_PROPERTY = "is_comment";

	@SerializedName(WEIBO_ID_PROPERTY)
	public long id; // 消息ID
	@SerializedName(LOCAL_ID)
	public String localId;
	@SerializedName(GROUP_PROPERTY)
	public ZHNewGroup group;
	@SerializedName(TYPE_DATA_PROPERTY)
	public ZHImFeedTypeData typeData;
	@SerializedName(USER_PROPERTY)
	public ZHNewUser user;
	@SerializedName(COTENT_PROPERTY)
	public String content;
	@SerializedName("type")
	public int type;
	@SerializedName(CTIME_PROPERTY)
	public long ctime;
	@SerializedName(COMMENT_COUNT_PROPERTY)
	public int commentCount;
	@SerializedName(PRAISE_COUNT_PROPERTY)
	public int praiseCount;
	@SerializedName(IS_PRAISED_PROPERTY)
	public boolean isPraised;
	@SerializedName(IS_COMMENT_PROPERTY)
	public boolean isCommented;

	public int flag;

	public int postStatus; // 消息未发送结束

    public long postToken;

	public boolean isInfoOrArticle() {
		return false;
	}

	public String getTime() {
		// Seconds times 1000 gives milliseconds for getTimeString; a non-positive ctime gives an
		// empty string.
		if (ctime > 0) {
			return StringUtil.getTimeString(ctime * 1000);
		} else {
			return "";
		}
	}

	public String getGoldsName() {
		return "";
	}

    public boolean isAdmin() {
        boolean result = false;
        if (group == null) {
            return result;
        }
        // Looks up the group through the DAO on every call; false results when group is null, the
        // lookup returns null, or the stored host id differs from the logged-in user id.
        IMGroup imGroup = DatabaseHelper.getHelper().getGroupDao().getGroupById(group.id);
        if (imGroup != null && imGroup.groupHostId == AppPreference.getInstance().getUserID()) {
            result = true;
        }
        return result;
    }
}
