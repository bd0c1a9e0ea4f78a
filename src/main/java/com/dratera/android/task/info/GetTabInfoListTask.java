/*
 * Fetches the channel tab list from infotab.php with no request parameters and declares the
 * response as a ZHResponse wrapping ZHChannelList.
 */
package com.dratera.android.task.info;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.dto.info.ZHChannelList;
import com.dratera.android.task.BaseTaskM;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

public class GetTabInfoListTask extends BaseTaskM<ZHChannelList, Failture, Object> {

    public GetTabInfoListTask(Context context,
                              TaskCallback<ZHChannelList, Failture, Object> responseCallback) {
        super(context, responseCallback);
    }

    @Override
    public void execute() {
        // Both arguments are null because the request has no parameters to send.
        post(null, null);
    }

    @Override
    protected String getPartureUrl() {
        return "infotab.php";
    }

    @Override
    protected Type getDeserializeType() {
        // The anonymous TypeToken keeps the generic argument, so the returned Type is the full
        // ZHResponse<ZHChannelList>.
        return new TypeToken<ZHResponse<ZHChannelList>>() {
        }.getType();
    }

}
