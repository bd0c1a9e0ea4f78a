/*
 * Creates a group by posting its name, type, description and rules to /group/base_create.json. It
 * can also link an IM group and upload a picture file. The reply is parsed into the created Group.
 */
package com.dratera.android.task.group;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.dto.group.Group;
import com.dratera.android.task.BaseTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;
import com.dratera.lib.util.StringUtil;

import java.io.File;
import java.lang.reflect.Type;

public class CreateGroupTask extends BaseTask<Group, Failture, Object> {

	private final Group group;
	/**
	 * The -1 default is always replaced by the constructor argument.
	 */
	private long imGroupId = -1;

	/**
	 * 
	 * @param context
	 * @param group
	 * @param imGid
	 *            im群ID，-1表示没有
	 * @param responseCallback
	 */
	public CreateGroupTask(Context context, Group group, long imGid,
			TaskCallback<Group, Failture, Object> responseCallback) {
		super(context, responseCallback);
		this.group = group;
		this.imGroupId = imGid;
	}

	@Override
	public void execute() {
		RequestParams params = null;
		params = put(params, "name", group.name);
		params = put(params, "type", group.type);
		params = put(params, "description", group.description);
		params = put(params, "rules", group.rules);
		// Only positive IDs are sent, so both -1 (the documented "none") and 0 leave im_group_id
		// out.
		if (imGroupId > 0) {
			params = put(params, "im_group_id", imGroupId);
		}
		// picture_big is treated as a local file path and wrapped in a File for upload. A null
		// picture or an empty path sends no picture.
		if (group.picture != null
				&& !StringUtil.isNullOrEmpty(group.picture.picture_big)) {
			File file = new File(group.picture.picture_big);
			params = put(params, "picture", file);
		}
		post(params, null);
	}

	@Override
	protected String getPartureUrl() {
		// Unlike most paths in these tasks, this one starts with a slash.
		return "/group/base_create.json";
	}

	@Override
	protected Type getDeserializeType() {
		return new TypeToken<ZHResponse<Group>>() {
		}.getType();
	}

}
