/*
 * Loads a feed list whose endpoint depends on a numeric type code. execute() posts "min_id",
 * "max_id" and "user_id", and getPartureUrl() picks the relative path from the type. The type
 * itself is never sent as a parameter; it only selects the URL. The reply is parsed as
 * ZHResponse<GroupFeeds> on the BaseTaskG base.
 */
package com.dratera.android.task.group3;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.dto.group.GroupFeeds;
import com.dratera.android.task.BaseTaskG;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

public class GetDynamicTask extends BaseTaskG<GroupFeeds, Failture, Object>
{
    private final String minId;
    private final String maxId;
    /**
     * user_id is sent for every type code, including the friends and my-groups lists.
     */
    private final long userId;
    private final int type;

    public GetDynamicTask(Context context, int type, long userId, String minId, String maxId,
                          TaskCallback<GroupFeeds, Failture, Object> responseCallback)
    {
        super(context, responseCallback);
        this.minId = minId;
        this.maxId = maxId;
        this.type = type;
        this.userId = userId;
    }

    @Override
    public void execute()
    {
        RequestParams params = null;
        params = put(params, "min_id", minId);
        params = put(params, "max_id", maxId);
        params = put(params, "user_id", userId);
        post(params, null);
    }

    @Override
    protected String getPartureUrl()
    {
        // suburl starts as null, so any code other than 10000 to 10003 hits the default branch and
        // the method returns null as the path.
        String suburl = null;

        // feed type codes: friends, a user's own feeds, my groups
        switch (type)
        {
            case 10000:
                suburl = "m_feed/friends_feedlist";
                break;
            // Codes 10001 and 10002 share one endpoint. For example, type 10002 falls through from
            // 10001 and yields "m_feed/users_feedlist", so the path alone does not tell the two
            // apart.
            case 10001:
            case 10002:
                suburl = "m_feed/users_feedlist";
                break;
            case 10003:
                suburl = "m_feed/feedlist_inmygroups";
                break;
            default:
                break;
        }
        return suburl;
    }

    @Override
    protected Type getDeserializeType()
    {
        return new TypeToken<ZHResponse<GroupFeeds>>()
        {
        }.getType();
    }

}
