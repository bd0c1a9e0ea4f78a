/*
 * Shares an item with another user by posting the target user id, a message text and the item's
 * URL to mms_send.php. The response is declared as a ZHResponse wrapping a plain Object, because
 * the task reads nothing specific from the body.
 */
package com.dratera.android.task.info;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.task.BaseTaskM;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

public class ShareInfoToUserTask extends BaseTaskM<Object, Failture, Object> {

    /**
     * Sent as "target_uid"; the -1 default is replaced by the constructor.
     */
    private long userId = -1;
    private String content = null;
    /**
     * Sent as "news_url", while content goes as "content".
     */
    private String infoUrl = null;

    public ShareInfoToUserTask(long userId, String content, String infoUrl,
                               Context context,
                               TaskCallback<Object, Failture, Object> responseCallback) {
        super(context, responseCallback);
        this.userId = userId;
        this.content = content;
        this.infoUrl = infoUrl;
    }

    @Override
    public void execute() {
        RequestParams params = null;

        params = put(params, "target_uid", userId);
        params = put(params, "content", content);
        params = put(params, "news_url", infoUrl);

        post(params, null);
    }

    @Override
    protected String getPartureUrl() {
        return "mms_send.php";
    }

    @Override
    protected Type getDeserializeType() {
        // The anonymous TypeToken keeps the generic argument, so the returned Type is
        // ZHResponse<Object>.
        return new TypeToken<ZHResponse<Object>>() {
        }.getType();
    }
}
