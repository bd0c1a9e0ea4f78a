/*
 * Publishes a business post. execute posts ability type, group, name, title, description, image
 * ids and local id, plus city_id when it is set, to m_supply/pub_supply. Before the inherited
 * parsing, handleStringProxy flattens a nested supply_demand_detail object so the reply is read as
 * a ZHResponse wrapping ZHIMSupplyDemand.
 */
package com.dratera.android.task.post;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.dto.group3.ZHIMSupplyDemand;
import com.dratera.android.task.BaseTaskG;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

/**
 * 发表商机提供的接口
 */
public class ZHPostBusAbilityTask
        extends
        BaseTaskG<ZHIMSupplyDemand, Failture, Object> {
    private final int abilityType;

    private final long groudId;

    private final String abilityName;

    private final String title;

    private final String des;

    private final String imgIds;

    private final String localId;

    /**
     * A value of -1 means no city and keeps city_id out of the request.
     */
    private final long city_id;

    public ZHPostBusAbilityTask(Context context, String localId,
            int abilityType,
            long groudId, String abilityName, String title, String des,
            String imgIds, long city_id,
            TaskCallback<ZHIMSupplyDemand, Failture, Object> responseCallback) {
        super(context, responseCallback);
        this.localId = localId;
        this.abilityType = abilityType;
        this.groudId = groudId;
        this.abilityName = abilityName;
        this.title = title;
        this.des = des;
        this.imgIds = imgIds;
        this.city_id = city_id;
    }

    @Override
    public void execute() {
        RequestParams params = null;
        params = put(params, "ability_type", abilityType);
        params = put(params, "group_id", groudId);
        params = put(params, "ability_name", abilityName);
        params = put(params, "title", title);
        params = put(params, "des", des);
        params = put(params, "source", imgIds);
        params = put(params, "local_id", localId);
        if (city_id != -1) {
            params = put(params, "city_id", city_id);
        }
        this.post(params, null);
    }

    @Override
    protected ZHIMSupplyDemand handleStringProxy(String result)
            throws Exception {
        // unwrap the nested "supply_demand_detail" object before parsing
        if (result != null && result.contains("supply_demand_detail")) {
            // Removing the key and its opening brace leaves one closing brace too many, which the
            // next replace drops. For example,
            // {"data":{"supply_demand_detail":{"id":1,"t":{"k":2}}}} becomes
            // {"data":{"id":1,"t":{"k":2}}}. String.replace acts on every occurrence of each
            // pattern.
            result = result.replace("\"supply_demand_detail\":{", "");
            result = result.replace("}}}}", "}}}");
        }
        // The adjusted string goes to the inherited handleStringProxy. So does the unchanged one,
        // when result is null or lacks the key.
        return super.handleStringProxy(result);
    }

    @Override
    protected String getPartureUrl() {
        return "m_supply/pub_supply";
    }

    @Override
    protected Type getDeserializeType() {
        return new TypeToken<ZHResponse<ZHIMSupplyDemand>>() {
        }
                .getType();
    }

}
