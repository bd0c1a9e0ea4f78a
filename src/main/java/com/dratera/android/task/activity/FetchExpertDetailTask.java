/*
 * Fetches one expert's detail by posting a user id and a skill id to m_expert/detail. The reply is
 * deserialized as a ZHResponse wrapping a Professor. Both ids are fixed at construction, so
 * another expert or skill needs a new task.
 */
package com.dratera.android.task.activity;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.blog.Configuration;
import com.dratera.android.dto.activity.Professor;
import com.dratera.android.task.BaseTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

public class FetchExpertDetailTask extends
        BaseTask<Professor, Failture, Object> {
    private final long professorId;
    private final long skillId;

    public FetchExpertDetailTask(Context context, long professorId, long skillId,
                                 TaskCallback<Professor, Failture, Object> responseCallback) {
        super(context, responseCallback);

        this.professorId = professorId;
        this.skillId = skillId;
    }

    @Override
    public void execute() {
        RequestParams params = new RequestParams();
        // The professor id is sent under the key user_id, next to skill_id.
        put(params, "user_id", professorId);
        put(params, "skill_id", skillId);

        post(params, null);
    }

    @Override
    protected String getBaseUrl() {
        return Configuration.GetGApiUrl();
    }

    @Override
    protected String getPartureUrl() {
        return "m_expert/detail";
    }

    @Override
    protected Type getDeserializeType() {
        return new TypeToken<ZHResponse<Professor>>() {
        }.getType();
    }
}
