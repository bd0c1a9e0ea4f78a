/*
 * Queued account-wide settings change. SettingManager copies preference values into these fields.
 * When the request is sent, it becomes a user-settings sync over a new socket transaction manager
 * for the stored host and port, addressed to rid.
 */
package com.dratera.improtocol.settings;

import com.google.gson.annotations.SerializedName;
import com.dratera.improtocol.proto.friend.ZHSyncUserSettingsRequestProto;
import com.dratera.improtocol.transaction.IMSocketTransactionManager;
import com.dratera.improtocol.transaction.IMTranReq;
import com.dratera.improtocol.transaction.IMTranRequest;
import com.dratera.improtocol.transaction.IMTransactionManager;
import com.dratera.improtocol.transaction.ZHIMTransReqCreator;

public class UserSettingsRequest extends BaseSettinsRequest{

	/**
	 * Keep this value fixed so requests saved in the settings cache file still deserialize.
	 */
	private static final long serialVersionUID = 2431153032021121926L;
	
	@SerializedName("friendAuth")
	public boolean friendAuth;
	
	@SerializedName("recommendUser")
	public boolean recommendUser;
	
	@SerializedName("invisibility")
	public int invisibility;

    @SerializedName("infoFootprint")
    public boolean infoFootprint;

	
	@Override
	public IMTransactionManager getTransManager() {
		return new IMSocketTransactionManager(null, 
				host, port);
	}
	
	@Override
	public IMTranReq getTransRequest() {
		IMTranRequest<ZHSyncUserSettingsRequestProto.ZHSyncUserSettingsRequest> req = ZHIMTransReqCreator.createSyncUserSettingsRequest(friendAuth,
                recommendUser, invisibility);
		// rid is inherited, and SettingManager sets it before the request is queued.
		req.receiverId = rid;
		
		return req;
	}

}
