/*
 * Queued setting change that turns a group's link on or off. SettingManager fills in gid, enable
 * and the inherited name, host, port and rid fields, and may save it to a file with Java
 * serialization. When the request reaches the head of the queue, SettingManager asks it for a new
 * socket transaction manager and an enable-group-link request.
 */
package com.dratera.improtocol.settings;

import com.google.gson.annotations.SerializedName;
import com.dratera.improtocol.proto.group.ZHEnableGroupLinkRequestProto;
import com.dratera.improtocol.transaction.IMSocketTransactionManager;
import com.dratera.improtocol.transaction.IMTranReq;
import com.dratera.improtocol.transaction.IMTranRequest;
import com.dratera.improtocol.transaction.IMTransactionManager;
import com.dratera.improtocol.transaction.ZHIMTransReqCreator;

public class GroupLinkEnableRequest extends BaseSettinsRequest{

	/**
	 * Keep this value fixed so requests already written to the settings cache file still
	 * deserialize.
	 */
	private static final long serialVersionUID = 5379824336256587562L;
	
	@SerializedName("gid")
	public long gid;
	
	@SerializedName("enable")
	public boolean enable;
	
	@Override
	public IMTransactionManager getTransManager() {
		return new IMSocketTransactionManager(null, 
				host, port);
	}
	
	@Override
	public IMTranReq getTransRequest() {
		IMTranRequest<ZHEnableGroupLinkRequestProto.ZHEnableGroupLinkRequest> req = ZHIMTransReqCreator.createEnableGroupLinkRequest(gid, enable);
		req.receiverId = rid;
		
		return req;
	}

}
