/*
 * Saves a user's auth record. execute posts user_id, auth_type, auth_token and auth_info to
 * m_user/set_auth through BaseTaskM, and the reply is parsed as a ZHResponse wrapping a plain
 * Object.
 */
package com.dratera.android.task.profile;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.task.BaseTaskM;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

public class SaveAuthInfoTask extends
        BaseTaskM<Object, Failture, Object> {

    /**
     * The four fields are public and not final, so any values changed after construction are the
     * ones execute sends.
     */
    public long uid;
    
    public String auth_type;
    
    public String auth_token;
    
    public String auth_info;

    /**
     * The argument order differs from the field order: uid comes first, and context follows the
     * three auth strings.
     */
    public SaveAuthInfoTask(long uid, String atype, String atoken, String ainfo, Context context,
            TaskCallback<Object, Failture, Object> responseCallback) {
        super(context, responseCallback);
        this.uid = uid;
        this.auth_type = atype;
        this.auth_token = atoken;
        this.auth_info = ainfo;
    }

    @Override
    public void execute() {
        RequestParams params = null;
        params = put(params, "user_id", uid);
        params = put(params, "auth_type", auth_type);
        params = put(params, "auth_token", auth_token);
        params = put(params, "auth_info", auth_info);
        this.post(params, null);
    }

    @Override
    public String getPartureUrl() {
        return "m_user/set_auth";
    }

    @Override
    protected Type getDeserializeType() {
        return new TypeToken<ZHResponse<Object>>() {
        }
                .getType();
    }

}
