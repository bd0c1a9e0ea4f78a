/*
 * Creates a group. execute() sends the four strings given to the constructor as "type", "name",
 * "description" and "group_pics" to "group/create.json". The reply is parsed as
 * ZHResponse<ZHNewGroupVcard>, which matches the result type handed to the callback. No field is
 * checked for null before it is put.
 */
package com.dratera.android.task.group3;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.dto.group.ZHNewGroupVcard;
import com.dratera.android.task.BaseTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

public class CreateIMGroupTask extends BaseTask<ZHNewGroupVcard, Failture, Object>
{

    /**
     * These fields are package-private and not final, so code in the same package can change them
     * between construction and execute().
     */
    String type;
    String name;
    String des;
    String pics;

    public CreateIMGroupTask(Context context, String type, String name,
                             String des, String pics,
                             TaskCallback<ZHNewGroupVcard, Failture, Object> responseCallback)
    {
        super(context, responseCallback);
        this.type = type;
        this.name = name;
        this.des = des;
        this.pics = pics;
    }

    @Override
    public void execute()
    {
        RequestParams params = null;
        params = put(params, "type", type);
        params = put(params, "name", name);
        // The keys do not follow the field names: des goes out as "description" and pics as
        // "group_pics".
        params = put(params, "description", des);
        params = put(params, "group_pics", pics);
        post(params, null);
    }

    @Override
    protected String getPartureUrl()
    {
        return "group/create.json";
    }

    @Override
    protected Type getDeserializeType()
    {
        return new TypeToken<ZHResponse<ZHNewGroupVcard>>()
        {
        }.getType();
    }

}
