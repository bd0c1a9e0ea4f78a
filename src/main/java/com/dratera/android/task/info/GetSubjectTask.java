/*
 * Fetches one topic by posting its id to topic.php and declares the response as a ZHResponse
 * wrapping ZHSubject. The constructor stores subjectId, and execute sends it as the only
 * parameter.
 */
package com.dratera.android.task.info;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.dto.subject.ZHSubject;
import com.dratera.android.task.BaseTaskM;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

public class GetSubjectTask extends BaseTaskM<ZHSubject, Failture, Object> {

    /**
     * Sent as "topicid"; the -1 default is replaced by the constructor.
     */
    private long subjectId = -1;

    public GetSubjectTask(long subjectId, Context context,
            TaskCallback<ZHSubject, Failture, Object> responseCallback) {
        super(context, responseCallback);
        this.subjectId = subjectId;
    }

    @Override
    public void execute() {
        RequestParams params = null;

        params = put(params, "topicid", subjectId);
        post(params, null);
    }

    @Override
    protected String getPartureUrl() {
        return "topic.php";
    }

    @Override
    protected Type getDeserializeType() {
        // The anonymous TypeToken keeps the generic argument, so the returned Type is the full
        // ZHResponse<ZHSubject>.
        return new TypeToken<ZHResponse<ZHSubject>>() {
        }.getType();
    }

}
