/*
 * Asks m_misc/upgrade_init for a ZHBusGuideDto, sending two values taken at construction. Because
 * getBaseUrl is overridden, the path is resolved against Configuration.GetGApiUrl() instead of
 * whatever BaseTask would otherwise supply.
 */
package com.dratera.android.task.user;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.blog.Configuration;
import com.dratera.android.dto.user.ZHBusGuideDto;
import com.dratera.android.task.BaseTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

/** 
 * @file CheckBusGuideTask.java
 * @package com.dratera.android.task
 * @description 检查版本是否有商学过遍新功能
 */
public class CheckBusGuideTask extends BaseTask<ZHBusGuideDto, Failture, Object> {
	
    private long popwindow = -1;
    private long share_url = -1;

	/**
	 * tid and su arrive as int and are widened to the long fields popwindow and share_url, which
	 * execute sends under keys of the same names; the -1 initial values are always replaced here.
	 */
	public CheckBusGuideTask(int tid, int su, Context context, TaskCallback<ZHBusGuideDto, Failture, Object> responseCallback) {
		super(context, responseCallback, false);
		this.popwindow = tid;
        this.share_url = su;
	}

	@Override
	public void execute() {

		RequestParams params = null;
		
        params = put(params, "popwindow", popwindow);
        params = put(params, "share_url", share_url);

	    post(params, null);
	}

	@Override
	protected String getPartureUrl() {
		return "m_misc/upgrade_init";
	}

    @Override
    protected String getBaseUrl() {
        return Configuration.GetGApiUrl();
    }

	@Override
	protected Type getDeserializeType() {
		return new TypeToken<ZHResponse<ZHBusGuideDto>>() {
		}.getType();
	}
}
