/*
 * Creates a new company. The constructor captures name, web site, address, description and picture
 * sources, execute posts them to user/com_publish.json, and the reply is parsed into a ZHResponse
 * carrying the created ZHCompanyInfo. It has no id field, which is what separates it from
 * EditCompanyTask.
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
 * 发布公司
 */
public class PostCompanyTask extends
        BaseTask<ZHCompanyInfo, Failture, Object> {

    private final String name;
    private final String webSite;
    private final String address;
    private final String des;
    /**
     * Picture sources travel as one String; the code here does not split or check it.
     */
    private final String pics;

    public PostCompanyTask(Context context, String name, String webSite,
                           String address, String des, String pics, TaskCallback<ZHCompanyInfo, Failture, Object> responseCallback) {
        super(context, responseCallback);
        this.name = name;
        this.webSite = webSite;
        this.address = address;
        this.des = des;
        this.pics = pics;
    }

    @Override
    public void execute() {
        // Starts from null, and each call keeps the RequestParams that put returns.
        RequestParams requestParams = null;
        requestParams = put(requestParams, "name", name);
        // webSite is posted as "url", des as "synopsis" and pics as "source"; these must match the
        // keys EditCompanyTask uses.
        requestParams = put(requestParams, "url", webSite);
        requestParams = put(requestParams, "address", address);
        requestParams = put(requestParams, "synopsis", des);
        requestParams = put(requestParams, "source", pics);
        post(requestParams, null);
    }


    @Override
    protected String getPartureUrl() {
        return "user/com_publish.json";
    }

    @Override
    protected Type getDeserializeType() {
        return new TypeToken<ZHResponse<ZHCompanyInfo>>() {
        }.getType();
    }
}
