// Stand-in for the WeChat open SDK (no registry serves it): only the members the app calls.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
	public String transaction;
}
