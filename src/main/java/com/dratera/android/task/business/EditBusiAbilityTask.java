/*
 * Sends changes to an existing supply-or-demand entry, picked by its ID, to user/bus_edit.json and
 * expects the resulting ZHSupplyDemand back inside a ZHResponse. The constructor stores the six
 * values, and execute() posts them under ability_id, ability_type, ability_name, title, des and
 * source. The base URL is the one BaseTask supplies, because this class does not override it.
 */
package com.dratera.android.task.business;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.dto.business.ZHSupplyDemand;
import com.dratera.android.task.BaseTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

/**
 * 修改供需
 * 
 */
public class EditBusiAbilityTask extends
		BaseTask<ZHSupplyDemand, Failture, Object> {

	private final long id; // 供需 ID
	private final int type;
	private final String name;
	private final String title;
	private final String des;
	private final String source;

	public EditBusiAbilityTask(Context context, long id, int type,
			String name, String title, String des, String source,
			TaskCallback<ZHSupplyDemand, Failture, Object> responseCallback) {
		super(context, responseCallback);
		this.id = id;
		this.type = type;
		this.name = name;
		this.title = title;
		this.des = des;
		this.source = source;
	}

	@Override
	public void execute() {
		// params starts as null and the object each put returns is kept, so every later key is
		// added to whatever put handed back.
		RequestParams params = null;
		params = put(params, "ability_id", id);
		params = put(params, "ability_type", type);
		params = put(params, "ability_name", name);
		params = put(params, "title", title);
		params = put(params, "des", des);
		params = put(params, "source", source);
		post(params, null);
	}

	@Override
	protected String getPartureUrl() {
		return "user/bus_edit.json";
	}

	@Override
	protected Type getDeserializeType() {
		// The empty anonymous subclass keeps ZHResponse<ZHSupplyDemand> as a full generic type at
		// runtime for Gson.
		return new TypeToken<ZHResponse<ZHSupplyDemand>>() {
		}.getType();
	}

}
