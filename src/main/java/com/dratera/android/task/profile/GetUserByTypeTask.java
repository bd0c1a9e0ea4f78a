/*
 * Fetches a page of users selected by an id and a type string. execute posts the id, the type,
 * max_id and a fixed count of 20 to user/list_by_type.json. The reply is parsed as a ZHResponse
 * wrapping a String-keyed page of ZHUser, and the public constants give ready-made values for the
 * type argument.
 */
package com.dratera.android.task.profile;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.dto.user.ZHUser;
import com.dratera.android.task.BaseTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.list.ZHPageData;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

public class GetUserByTypeTask extends
        BaseTask<ZHPageData<String, ZHUser>, Failture, Object> {
    /**
     * Each constant is a literal the caller can pass as type, and execute sends it unchanged under
     * the key type.
     */
    public final static String SCHOOL = "school";

    public final static String COLLEGE = "college";

    public final static String OFTEN_CITY = "often_city";

    public final static String OTHER_STUDY = "other_study";

    public final static String NATIVE = "native";

    public final static String INTEREST = "interest";

    public final static String CHARACTERISTICS = "characteristics";

    public final static String CATEGORY = "category";

    public final static String ADDRESS = "address";

    public GetUserByTypeTask(Context context, int id, String type,
            String max_id,
            TaskCallback<ZHPageData<String, ZHUser>, Failture, Object> responseCallback) {
        super(context, responseCallback);
        this.tag_id = id;
        this.type = type;
        this.max_id = max_id;
    }

    @Override
    public void execute() {
        RequestParams params = null;
        // The int id is sent as id, and max_id is sent as given, with no null or empty check.
        params = put(params, "id", tag_id);
        params = put(params, "type", type);
        params = put(params, "max_id", max_id);
        // Page size is fixed at 20 here.
        params = put(params, "count", 20);
        this.post(params, null);
    }

    @Override
    protected String getPartureUrl() {
        return "user/list_by_type.json";
    }

    @Override
    protected Type getDeserializeType() {
        return new TypeToken<ZHResponse<ZHPageData<String, ZHUser>>>() {
        }
                .getType();
    }

    private String type;

    private String max_id;

    private int tag_id = -1;
}
