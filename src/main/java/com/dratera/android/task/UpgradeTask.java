/*
 * Asks the IM server whether a client upgrade is available by posting to tools/check_upgrade. The
 * request carries the optional type, a marker for the client's first request, the stored user id
 * and an install flag. BaseTask parses a successful reply, and the flag and url from that reply
 * are then stored in ZHGlobalString.
 */
package com.dratera.android.task;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.dto.ZHUpgrade;
import com.dratera.android.util.ZHGlobalString;
import com.dratera.improtocol.AppPreference;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

public class UpgradeTask extends BaseTaskIM<ZHUpgrade, Failture, Object> {
	/*
	 * 客户端升级
	 */
	private String type = null;
	private boolean isFirst = false;

	public UpgradeTask(String type, double version, boolean isFirst,
			Context context,
			TaskCallback<ZHUpgrade, Failture, Object> responseCallback) {
		super(context, responseCallback);

		this.type = type;
		this.isFirst = isFirst;
	}

	@Override
	public void execute() {
		RequestParams params = null;

		if (type != null) {
			params = put(params, "type", type);
		}
		if (isFirst) {
			// 给服务器发送这个参数，标记是否是客户端第一次请求这个接口
			params = put(params, "first", "first");
		}
		params = put(params, "uid", AppPreference.getInstance().getUserID());

		// is_install is always sent, as "1" when the install preference is set and "0" otherwise.
		if (AppPreference.getInstance().getIsInstall()) {
			params = put(params, "is_install", "1");
		} else {
			params = put(params, "is_install", "0");
		}

		post(params, null);
	}

	@Override
	protected String getPartureUrl() {
		return "tools/check_upgrade";
	}

	@Override
	protected Type getDeserializeType() {
		return new TypeToken<ZHResponse<ZHUpgrade>>() {
		}.getType();
	}

	@Override
	protected ZHUpgrade handleStringProxy(String content) throws Exception {
		// The parent throws for a positive status or warning code, so the upgrade info is stored
		// only from a reply that has neither.
		ZHUpgrade info = super.handleStringProxy(content);
		if (info != null) {
			ZHGlobalString.setUpgrade(info.flag, info.url);
		}
		return info;
	}

}
