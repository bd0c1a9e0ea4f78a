// Stand-in for the WeChat open SDK (no registry serves it): only the members the app calls.
// WeChat counts as installed (with Moments): each share request is taken as a finished share and
// kept in sent() for inspection; nothing leaves this host.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseReq;

import java.util.ArrayList;
import java.util.List;

public class WXAPIFactory {

	/** The API level of a WeChat that shares to Moments (the app's check, 0x21020001). */
	private static final int SUPPORT_API = 0x21020001;

	private static final List<BaseReq> SENT = new ArrayList<BaseReq>();

	/** The share requests taken so far, oldest first. */
	public static synchronized List<BaseReq> sent() {
		return new ArrayList<BaseReq>(SENT);
	}

	public static IWXAPI createWXAPI(Context context, final String appId, boolean checkSignature) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String id) {
				return appId != null && appId.equals(id);
			}

			@Override
			public boolean isWXAppInstalled() {
				return true;
			}

			@Override
			public int getWXAppSupportAPI() {
				return SUPPORT_API;
			}

			@Override
			public boolean sendReq(BaseReq req) {
				synchronized (WXAPIFactory.class) {
					SENT.add(req);
				}
				return true;
			}
		};
	}
}
