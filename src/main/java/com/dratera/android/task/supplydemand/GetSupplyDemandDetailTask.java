/*
 * Fetches one supply or demand entry by id. The reply is first parsed as a ZHResponse of the
 * nested ZHIMSupplyDemandTemp wrapper. deserialize then copies the status and warning fields into
 * a new ZHResponse and lifts the inner entry out as data, so the callback gets a plain
 * ZHIMSupplyDemand. getDeserializeType and deserialize must stay in step, because the cast inside
 * deserialize assumes the type the former returns.
 */
package com.dratera.android.task.supplydemand;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.dratera.android.dto.group3.ZHIMSupplyDemand;
import com.dratera.android.task.BaseTaskG;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.io.Serializable;
import java.lang.reflect.Type;

public class GetSupplyDemandDetailTask extends BaseTaskG<ZHIMSupplyDemand, Failture, Object> {
    /**
     * Entry id, posted as supply_demand_id without any check on its value.
     */
    long id;

    public GetSupplyDemandDetailTask(Context ctx, long id,
            TaskCallback<ZHIMSupplyDemand, Failture, Object> responseCallback) {
        super(ctx, responseCallback);
        this.id = id;
    }

    @Override
    public void execute() {
        RequestParams params = null;
        params = put(params, "supply_demand_id", id);

        post(params, null);
    }

    @Override
    protected String getPartureUrl() {
        return "m_supply/supply_detail";
    }

    @Override
    protected Type getDeserializeType() {
        // Returns the wrapper type, not ZHIMSupplyDemand, because the entry sits one level down
        // under supply_demand_detail.
        return new TypeToken<ZHResponse<ZHIMSupplyDemandTemp>>() {
        }.getType();
    }

    // The server wraps the detail in a "supply_demand_detail" object; unwrap it
    @Override
    protected ZHResponse<ZHIMSupplyDemand> deserialize(Type listType, String body) {
        // listType is the value from getDeserializeType, so this unchecked cast holds only while
        // the two methods agree on the wrapper type.
        ZHResponse<ZHIMSupplyDemandTemp> datas = (ZHResponse<ZHIMSupplyDemandTemp>) fromJson(body, listType);
        // A null parse result yields a null response. Otherwise a fresh response is built to
        // receive the copied fields.
        ZHResponse<ZHIMSupplyDemand> detail = datas == null ? null
                : new ZHResponse<ZHIMSupplyDemand>();

        if (detail != null) {
            detail.status_code = datas.status_code;
            detail.status_desc = datas.status_desc;
            detail.warning_code = datas.warning_code;
            detail.warning_desc = datas.warning_desc;

            // Without a data object, detail.data is left unset and only the four status and
            // warning fields carry over. If the wrapper exists but lacks the key, zsd is null and
            // so is data.
            if (datas.data != null) {
                detail.data = datas.data.zsd;
            }
        }

        return detail;
    }

    /**
     * Mirrors the raw data object during parsing only. Its single field binds the JSON key
     * supply_demand_detail.
     */
    public static class ZHIMSupplyDemandTemp implements Serializable {
        private static final long serialVersionUID = 1L;

        @SerializedName("supply_demand_detail")
        public ZHIMSupplyDemand   zsd;
    }

}
