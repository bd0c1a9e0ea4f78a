/*
 * Edits an existing company. The constructor captures the company id and five text fields, execute
 * posts them to user/com_edit.json, and the reply is parsed into a ZHResponse carrying the updated
 * ZHCompanyInfo. It takes the same inputs as PostCompanyTask plus the id that picks the record to
 * change.
 */
package com.dratera.android.task.profile3;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.dto.business.ZHCompanyInfo;
import com.dratera.android.task.BaseTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

/**
 * 编辑公司
 */
public class EditCompanyTask extends
        BaseTask<ZHCompanyInfo, Failture, Object> {

    /**
     * Selects which company is edited; it is the only input PostCompanyTask lacks.
     */
    private final long id;
    private final String name;
    private final String webSite;
    private final String address;
    private final String des;
    private final String pics;

    public EditCompanyTask(Context context, long id, String name, String webSite,
                           String address, String des, String pics, TaskCallback<ZHCompanyInfo, Failture, Object> responseCallback) {
        super(context, responseCallback);
        this.id = id;
        this.name = name;
        this.webSite = webSite;
        this.address = address;
        this.des = des;
        this.pics = pics;
    }

    @Override
    public void execute() {
        RequestParams requestParams = null;
        requestParams = put(requestParams, "id", id);
        // Form keys differ from the Java names: webSite goes out as "url", des as "synopsis" and
        // pics as "source". Renaming a key changes what the server receives.
        requestParams = put(requestParams, "name", name);
        requestParams = put(requestParams, "url", webSite);
        requestParams = put(requestParams, "address", address);
        requestParams = put(requestParams, "synopsis", des);
        requestParams = put(requestParams, "source", pics);
        post(requestParams, null);
    }


    @Override
    protected String getPartureUrl() {
        return "user/com_edit.json";
    }

    @Override
    protected Type getDeserializeType() {
        // The reply payload is typed as ZHCompanyInfo, the same type PostCompanyTask reads back.
        return new TypeToken<ZHResponse<ZHCompanyInfo>>() {
        }.getType();
    }
}
