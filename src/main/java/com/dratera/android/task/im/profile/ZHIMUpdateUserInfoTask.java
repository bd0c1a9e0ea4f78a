/*
 * Sends a full profile update built from an IMUserDetail to the same update path the picture
 * upload uses, and expects the updated detail back. execute reads each profile field, some
 * directly and some through getters, and posts them all in one request.
 */
package com.dratera.android.task.im.profile;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.im.dto.profile.IMUserDetail;
import com.dratera.android.task.BaseTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

public class ZHIMUpdateUserInfoTask extends
		BaseTask<IMUserDetail, Failture, Object> {

	/**
	 * Read only in execute, and it must be non-null by then because every parameter is taken from
	 * it.
	 */
	private final IMUserDetail userDetail;

	public ZHIMUpdateUserInfoTask(Context context, IMUserDetail user,
			TaskCallback<IMUserDetail, Failture, Object> responseCallback) {
		super(context, responseCallback);
		this.userDetail = user;
	}

	@Override
	public void execute() {
		// Every field goes to put with no null check, unlike the group update, so what an unset
		// field sends depends on how put treats null. Getters such as getAdressID and getCategorys
		// supply derived values instead of raw fields.
		RequestParams params = null;
		params = put(params, "name", userDetail.name);
		params = put(params, "approve", userDetail.approve);// 实名认证字段
		params = put(params, "approve_detail", userDetail.approve_detail);// 认证详细信息
		params = put(params, "sex", userDetail.sex);// 性别
		params = put(params, "address", userDetail.getAdressID());

		params = put(params, "location", userDetail.location);// 人脉所在地
		params = put(params, "category", userDetail.getCategorys());// 人脉类别

		params = put(params, "duty", userDetail.duty);//职务
		params = put(params, "company_name", userDetail.company_name);// 公司名字

		params = put(params, "school_name", userDetail.getSchool());// 学校名字
		params = put(params, "college_name", userDetail.getCollege());// 专业

		params = put(params, "dis_email", userDetail.getEmail());// 电子邮件
		params = put(params, "contact", userDetail.getPhone());// 联系方式

		params = put(params, "public_phone", userDetail.public_phone);// 公开的联系电话
		params = put(params, "public_email", userDetail.public_email);// 公开的邮件

		post(params, null);
	}

	@Override
	protected String getPartureUrl() {
		return "user/info_update_all.json";
	}

	@Override
	protected Type getDeserializeType() {
		return new TypeToken<ZHResponse<IMUserDetail>>() {
		}.getType();
	}

}
