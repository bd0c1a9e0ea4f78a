/*
 * Queued notification setting for one group. SettingManager sets gid and enableNotify. When the
 * request is sent, it creates a new socket transaction manager for its stored host and port, and a
 * sync-group-settings request addressed to rid.
 */
package com.dratera.improtocol.settings;

import com.google.gson.annotations.SerializedName;
import com.dratera.improtocol.proto.group.ZHSyncGroupSettingsRequestProto;
import com.dratera.improtocol.transaction.IMSocketTransactionManager;
import com.dratera.improtocol.transaction.IMTranReq;
import com.dratera.improtocol.transaction.IMTranRequest;
import com.dratera.improtocol.transaction.IMTransactionManager;
import com.dratera.improtocol.transaction.ZHIMTransReqCreator;

public class GroupSettingRequest extends BaseSettinsRequest{
	
	/**
	 * Keep this value fixed so queues cached by trySaveCachedRequests still deserialize after an
	 * update.
	 */
	private static final long serialVersionUID = -5371197233620011678L;

	@SerializedName("gid")
	public long gid;
	
	@SerializedName("enableNotify")
	public boolean enableNotify;
	
	@Override
	public IMTransactionManager getTransManager() {
		return new IMSocketTransactionManager(null, 
				host, port);
	}
	
	@Override
	public IMTranReq getTransRequest() {
		IMTranRequest<ZHSyncGroupSettingsRequestProto.ZHSyncGroupSettingsRequest> req = ZHIMTransReqCreator.createSyncGroupSettingsRequest(gid, enableNotify);
		req.receiverId = rid;
		
		return req;
	}

}
