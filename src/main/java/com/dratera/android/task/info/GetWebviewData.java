/*
 * Requests the data for one web page from news.php. The request sends a class id, an item id, the
 * page URL and an HTML timestamp, and the response is declared as a ZHResponse wrapping
 * ZHBlogWebData. The constructor copies these values into fields, and execute reads them from
 * there. The task's third type argument is Void instead of Object.
 */
package com.dratera.android.task.info;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.dto.info.ZHBlogWebData;
import com.dratera.android.task.BaseTaskM;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

public class GetWebviewData extends BaseTaskM<ZHBlogWebData, Failture, Void> {

    private long classId = -1;

    /**
     * Sent as "id", while classId goes as "classid"; both defaults of -1 are replaced by the
     * constructor.
     */
    private long id = -1;
    private final String infourl;
    /**
     * Sent as "html_timestamp".
     */
    private final long htmlTimestamp;

    public GetWebviewData(long classId, long id, String infourl, long htmlTimestamp,long cssTimestamp, Context context,
                          TaskCallback<ZHBlogWebData, Failture, Void> responseCallback) {
        super(context, responseCallback);
        this.classId = classId;
        this.id = id;
        this.infourl = infourl;
        this.htmlTimestamp = htmlTimestamp;
    }

    @Override
    public void execute() {
        // Starts from a new RequestParams object instead of null, unlike the other tasks here.
        RequestParams params = new RequestParams();

        params = put(params, "classid", classId);
        params = put(params, "id", id);
        params = put(params, "infourl", infourl);
        params = put(params, "html_timestamp", htmlTimestamp);

        post(params, null);
    }

    @Override
    protected String getPartureUrl() {
        return "news.php";
    }

    @Override
    protected Type getDeserializeType() {
        // The anonymous TypeToken keeps the generic argument, so the returned Type is the full
        // ZHResponse<ZHBlogWebData>.
        return new TypeToken<ZHResponse<ZHBlogWebData>>() {
        }.getType();
    }

}
