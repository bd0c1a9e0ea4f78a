/*
 * Queued notification setting for one user id. When sent, it becomes a user-settings sync that
 * carries a single push-setting item built from uid and enableNotify. The request goes through a
 * new socket transaction manager for the request's host and port and is addressed to rid.
 */
package com.dratera.improtocol.settings;

import com.google.gson.annotations.SerializedName;
import com.dratera.improtocol.proto.friend.ZHPushSettingItemProto;
import com.dratera.improtocol.proto.friend.ZHSyncUserSettingsRequestProto;
import com.dratera.improtocol.transaction.IMSocketTransactionManager;
import com.dratera.improtocol.transaction.IMTranReq;
import com.dratera.improtocol.transaction.IMTranRequest;
import com.dratera.improtocol.transaction.IMTransactionManager;
import com.dratera.improtocol.transaction.ZHIMTransReqCreator;

import java.util.ArrayList;
import java.util.List;

public class PublicOPSettingRequest extends BaseSettinsRequest{

	/**
	 * Must match the value in cached files, or Java deserialization of a saved queue fails.
	 */
	private static final long serialVersionUID = 7847211748735832295L;

	@SerializedName("uid")
	public long uid;
	
	@SerializedName("enableNotify")
	public boolean enableNotify;
	
	@Override
	public IMTransactionManager getTransManager() {
		return new IMSocketTransactionManager(null, 
				host, port);
	}
	
	@Override
	public IMTranReq getTransRequest() {
		ZHPushSettingItemProto.ZHPushSettingItem item = ZHPushSettingItemProto.ZHPushSettingItem.newBuilder().setUserId(uid).setEnable(enableNotify).build();
		// The sync call takes a list, so the single item is wrapped in a list sized for exactly
		// one element.
		List<ZHPushSettingItemProto.ZHPushSettingItem> items = new ArrayList<ZHPushSettingItemProto.ZHPushSettingItem>(1);
		items.add(item);
		IMTranRequest<ZHSyncUserSettingsRequestProto.ZHSyncUserSettingsRequest> req = ZHIMTransReqCreator.createSyncUserSettingsRequest(items);
		req.receiverId = rid;
		
		return req;
	}

}
