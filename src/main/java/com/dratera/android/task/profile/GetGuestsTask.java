/*
 * Fetches one page of guests for a user. execute posts count, max_id and user_id to
 * user/visit_list.json, and the reply is parsed as a ZHResponse wrapping a String-keyed page of
 * Guest.
 */
package com.dratera.android.task.profile;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.dto.profile.Guest;
import com.dratera.android.task.BaseTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.list.ZHPageData;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

public class GetGuestsTask extends BaseTask<ZHPageData<String, Guest>, Failture, Object>
{

    public GetGuestsTask(Context context, long uid, int count, String maxid,
            TaskCallback<ZHPageData<String, Guest>, Failture, Object> callback)
    {
        super(context, callback);
        userId = uid;
        this.count = count;
        maxId = maxid;
    }

	@Override
    public void execute()
    {
    	// All three values are passed exactly as stored, with no default count and no check for an
    	// empty max_id here.
    	RequestParams params = null;
    	params = put(params, "count", count);
    	params = put(params, "max_id", maxId);
    	params = put(params, "user_id", userId);
        this.post(params, null);
    }
    
	@Override
    protected String getPartureUrl()
    {
        return "user/visit_list.json";
    }

    @Override
    protected Type getDeserializeType()
    {
        return new TypeToken<ZHResponse<ZHPageData<String, Guest>>>(){}.getType();
    }

    /**
     * These -1 and null initializers run before the constructor body, which always overwrites
     * them.
     */
    private int count = -1;
    private String maxId = null;
    private long userId = -1;
}
