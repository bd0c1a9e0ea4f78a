/*
 * Edits an existing activity. execute posts the same form fields as publishing, plus the
 * activity's id, to m_activity/do_edit on the Configuration.GetGApiUrl host. The reply is parsed
 * as a ZHResponse wrapping the updated ZHActivityDetail, and unlike PostActivityTask no local_id
 * is sent.
 */
package com.dratera.android.task.post;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.blog.Configuration;
import com.dratera.android.dto.activity.ZHActivityDetail;
import com.dratera.android.task.BaseTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

public class UpdateActivityTask extends
        BaseTask<ZHActivityDetail, Failture, Object> {

    /**
     * Id of the activity being edited, sent as id; groupId is sent separately as group_id.
     */
    private final long activityId;

    private final long groupId;

    private final String title;

    private final String location;

    private final String lon;

    private final String lat;

    private final long startTime;

    private final long endTime;

    private final String des;

    private final String type;

    private final int limit;

    private final String imgIds;

    private long city_id;

    private int money;

    /**
     * The group id (gid) comes first and the activity id second. Both are longs, so passing them
     * in the wrong order still compiles but sends each value under the other's key.
     */
    public UpdateActivityTask(Context context, long gid, long activityId,
            String title, String location, String lon, String lat,
            long startTime, long endTime, String des, String type, int limit,
            String imgIds, long city_id, int money,
            TaskCallback<ZHActivityDetail, Failture, Object> responseCallback) {
        super(context, responseCallback);
        this.groupId = gid;
        this.title = title;
        this.activityId = activityId;
        this.location = location;
        this.startTime = startTime;
        this.endTime = endTime;
        this.des = des;
        this.type = type;
        this.limit = limit;
        this.lon = lon;
        this.lat = lat;
        this.imgIds = imgIds;
        this.city_id = city_id;
        this.money = money;
    }

    @Override
    public void execute() {
        RequestParams params = null;
        params = put(params, "group_id", groupId);
        params = put(params, "title", title);
        params = put(params, "id", activityId);
        params = put(params, "location", location);
        params = put(params, "location_lon", lon);
        params = put(params, "location_lat", lat);
        params = put(params, "start_time", startTime);
        params = put(params, "end_time", endTime);
        params = put(params, "des", des);
        params = put(params, "type", type);
        params = put(params, "limited", limit);
        // imgIds is sent under the key source.
        params = put(params, "source", imgIds);
        // A city_id of -1 means none and is left out, while money is sent regardless.
        if (city_id != -1) {
            params = put(params, "city_id", city_id);
        }
        params = put(params, "money", money);
        this.post(params, null);
    }

    @Override
    protected String getPartureUrl() {
        return "m_activity/do_edit";
    }

    /**
     * Routes the request to Configuration.GetGApiUrl instead of the inherited base URL.
     */
    @Override
    protected String getBaseUrl() {
        return Configuration.GetGApiUrl();
    }

    /**
     * TypeToken captures the full generic type so Gson can deserialize the edited activity.
     */
    @Override
    protected Type getDeserializeType() {
        return new TypeToken<ZHResponse<ZHActivityDetail>>() {
        }
                .getType();
    }

}
