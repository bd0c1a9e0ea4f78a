// Stand-in for the WeChat open SDK (no registry serves it): only the members the app calls.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {
	boolean registerApp(String appId);

	boolean isWXAppInstalled();

	int getWXAppSupportAPI();

	boolean sendReq(BaseReq req);
}
