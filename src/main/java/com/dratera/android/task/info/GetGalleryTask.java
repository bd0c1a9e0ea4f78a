/*
 * Fetches one gallery by posting its id as the single parameter "albumid" to gallery.php and
 * declares the response as a ZHResponse wrapping ZHGallery. The id comes from the constructor
 * argument named infoId.
 */
package com.dratera.android.task.info;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.dto.info.ZHGallery;
import com.dratera.android.task.BaseTaskM;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

public class GetGalleryTask extends BaseTaskM<ZHGallery, Failture, Object> {

    /**
     * Filled from the constructor's infoId and sent as "albumid".
     */
    private long albumId = -1;

    public GetGalleryTask(long infoId, Context context,
                          TaskCallback<ZHGallery, Failture, Object> responseCallback) {
        super(context, responseCallback);
        this.albumId = infoId;
    }

    @Override
    public void execute() {
        RequestParams params = null;

        params = put(params, "albumid", albumId);
        post(params, null);
    }

    @Override
    protected String getPartureUrl() {
        return "gallery.php"; // 相册数据地址
    }

    @Override
    protected Type getDeserializeType() {
        // The anonymous TypeToken keeps the generic arguments, so the returned Type is the full
        // ZHResponse<ZHGallery>.
        return new TypeToken<ZHResponse<ZHGallery>>() {
        }.getType();
    }
}
