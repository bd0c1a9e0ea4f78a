// Stand-in for the WeChat open SDK (no registry serves it): only the members the app calls.
package com.tencent.mm.opensdk.modelmsg;

public class WXMediaMessage {

	public interface IMediaObject {
	}

	public String title;
	public String description;
	public byte[] thumbData;
	public IMediaObject mediaObject;

	public WXMediaMessage(IMediaObject object) {
		mediaObject = object;
	}
}
