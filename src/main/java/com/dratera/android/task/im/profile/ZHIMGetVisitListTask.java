/*
 * Loads one page of a user's visitors and gives the caller a page of users rather than visit
 * records. The JSON is parsed as ZHVisit entries, as getDeserializeType declares. deserialize then
 * copies the result into a ZHNewUser page, converting each visit with toUser so the visit time
 * rides on the user object.
 */
package com.dratera.android.task.im.profile;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.dto.user.ZHNewUser;
import com.dratera.android.task.BaseTaskG;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.data.OrmDto;
import com.dratera.lib.list.ZHPageData;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class ZHIMGetVisitListTask extends
		BaseTaskG<ZHPageData<String, ZHNewUser>, Failture, Object> {

	private final int count = 20;
	private String maxId = null;
	private long userId = -1;

	public ZHIMGetVisitListTask(Context context, long userId,
			String maxId,
			TaskCallback<ZHPageData<String, ZHNewUser>, Failture, Object> responseCallback) {
		super(context, responseCallback);
		this.userId = userId;
		this.maxId = maxId;
	}

	@Override
	public void execute() {
		RequestParams params = null;
		params = put(params, "count", count);
		params = put(params, "max_id", maxId);
		params = put(params, "user_id", userId);
		post(params, null);

	}

	@Override
	protected String getPartureUrl() {
		return "m_user/visit_list";
	}

	@Override
	protected Type getDeserializeType() {
		return new TypeToken<ZHResponse<ZHPageData<String, ZHVisit>>>() {
		}.getType();
	}

	@Override
	protected ZHResponse<ZHPageData<String, ZHNewUser>> deserialize(
			Type clazz, String content) {
		// clazz is the ZHVisit page type, so this parse yields visits, not users.
		ZHResponse<ZHPageData<String, ZHVisit>> raw = fromJson(content, clazz);

		ZHResponse<ZHPageData<String, ZHNewUser>> user = null;
		if (raw == null) {
			user = null;
		} else {
			// Status and warning fields are copied one by one, then every page field. A null raw
			// page leaves user.data unset, and a null visit list leaves user.data.data unset
			// rather than empty.
			user = new ZHResponse<ZHPageData<String, ZHNewUser>>();
			user.status_code = raw.status_code;
			user.status_desc = raw.status_desc;
			user.warning_code = raw.warning_code;
			user.warning_desc = raw.warning_desc;
			if (raw.data != null){
				user.data = new ZHPageData<String, ZHNewUser>();
				user.data.enable = raw.data.enable;
				user.data.maxId = raw.data.maxId;
				user.data.newCount = raw.data.newCount;
				user.data.nickname = raw.data.nickname;
				user.data.minId = raw.data.minId;
				user.data.page_is_last = raw.data.page_is_last;
				user.data.total = raw.data.total;
				if (raw.data.data != null){
					user.data.data = new ArrayList<ZHNewUser>();
					for (ZHVisit visit : raw.data.data) {
						// A visit with a null user yields null, which is still added, so the list
						// can hold null entries and always matches the visit count.
						user.data.data.add(visit.toUser());
					}
				}
					
			}
		}
		return user;
	}

	public static class ZHVisit extends OrmDto {
		private static final long serialVersionUID = 1L;
		public ZHNewUser user;
		public long vtime;

		// copies the visit time onto the visiting user
		ZHNewUser toUser() {
			if (user == null) {
				return null;
			}
			user.vtime = vtime;
			return user;
		}
	}
}
