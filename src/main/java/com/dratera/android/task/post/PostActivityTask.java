/*
 * Publishes a new activity. The constructor stores every form value, and execute copies them into
 * request parameters and posts them to m_activity/publish on the host from
 * Configuration.GetGApiUrl. The reply is parsed as a ZHResponse wrapping ZHActivityDetail, and the
 * callback given to the constructor is handed to the base task.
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
import com.dratera.lib.util.MLog;

import java.lang.reflect.Type;

public class PostActivityTask extends
        BaseTask<ZHActivityDetail, Failture, Object> {

    private final String title;

    private final long groudId;

    private final String location;

    private final String lon;

    private final String lat;

    private final long startTime;

    private final long endTime;

    private final String des;

    private final String type;

    private final int limit;

    private final String imgIds;

    /**
     * Client-side id sent as local_id; UpdateActivityTask has no such field.
     */
    private final String localId;

    /**
     * A value of -1 marks no city, and execute then leaves city_id out.
     */
    private long city_id;

    private int money;

    public PostActivityTask(Context context, String localId, String title,
            long groudId, String location, String lon, String lat,
            long startTime, long endTime, String des, String type, int limit,
            String imgIds, long city_id, int money,
            TaskCallback<ZHActivityDetail, Failture, Object> responseCallback) {
        super(context, responseCallback);
        this.localId = localId;
        this.title = title;
        this.groudId = groudId;
        this.location = location;
        this.lon = lon;
        this.lat = lat;
        this.startTime = startTime;
        this.endTime = endTime;
        this.des = des;
        this.type = type;
        this.limit = limit;
        this.imgIds = imgIds;
        this.city_id = city_id;
        this.money = money;
    }

    @Override
    public void execute() {
        RequestParams params = null;
        params = put(params, "title", title);
        params = put(params, "group_id", groudId);
        params = put(params, "location", location);
        params = put(params, "location_lon", lon);
        params = put(params, "location_lat", lat);
        params = put(params, "start_time", startTime);
        params = put(params, "end_time", endTime);
        params = put(params, "des", des);
        params = put(params, "type", type);
        params = put(params, "limited", limit);
        // The image ids go out under the key source.
        params = put(params, "source", imgIds);
        params = put(params, "local_id", localId);
        // Only a city_id other than -1 is sent, while money is always sent, even when it is 0.
        if (city_id != -1) {
            params = put(params, "city_id", city_id);
        }
        params = put(params, "money", money);
        // Writes a debug log under the tag pamgr just before the request is posted.
        MLog.d("pamgr", "post imediately");
        this.post(params, null);
    }

    @Override
    protected String getPartureUrl() {
        return "m_activity/publish";
    }

    /**
     * Sends this request to the address from Configuration.GetGApiUrl instead of the inherited
     * base URL.
     */
    @Override
    protected String getBaseUrl() {
        return Configuration.GetGApiUrl();
    }

    /**
     * The anonymous TypeToken subclass keeps the full generic type, so Gson can rebuild
     * ZHResponse<ZHActivityDetail> rather than raw maps.
     */
    @Override
    protected Type getDeserializeType() {
        return new TypeToken<ZHResponse<ZHActivityDetail>>() {
        }
                .getType();
    }

}
