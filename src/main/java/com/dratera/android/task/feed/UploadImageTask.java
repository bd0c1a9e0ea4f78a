/*
 * Uploads one image file to m_file/upload and parses the reply as ZHUploadImageRes. It is the only
 * task here that overrides getBaseUrl, so its request goes to Configuration.GetMApiUrl() instead
 * of the base the superclass supplies.
 */
package com.dratera.android.task.feed;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.blog.Configuration;
import com.dratera.android.dto.ZHUploadImageRes;
import com.dratera.android.task.BaseTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.io.File;
import java.lang.reflect.Type;

public class UploadImageTask extends
		BaseTask<ZHUploadImageRes, Failture, Object> {
	private String imagePath = null;

	public UploadImageTask(String imagePath, Context context,
			TaskCallback<ZHUploadImageRes, Failture, Object> callback) {
		super(context, callback, false);
		this.imagePath = imagePath;
	}

	public void execute() {
		RequestParams params = null;
		
		// When the path is null nothing is added, so post receives params still set to null.
		if (null != imagePath) {
			File imageFile = new File(this.imagePath);
			params = put(params, "resource", imageFile);			
		}
	
		post(params, null);
	}
	
	@Override
	protected String getPartureUrl() {
		return "m_file/upload";
	}

	/**
	 * Changing this base URL affects only this task, because no other task shown overrides
	 * getBaseUrl.
	 */
	@Override
	protected String getBaseUrl() {
		return Configuration.GetMApiUrl();
	}

	@Override
	protected Type getDeserializeType() {
		return new TypeToken<ZHResponse<ZHUploadImageRes>>() {
		}.getType();
	}

}
