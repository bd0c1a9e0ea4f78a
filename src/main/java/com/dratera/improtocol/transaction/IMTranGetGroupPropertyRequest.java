/*
 * Creates a group-property lookup with command type 518 that is addressed to the group, and
 * matches requests by group ID.
 */
package com.dratera.improtocol.transaction;

import com.dratera.improtocol.proto.group.ZHGetGroupPropertyRequestProto.ZHGetGroupPropertyRequest;

public class IMTranGetGroupPropertyRequest extends
		IMTranRequest<ZHGetGroupPropertyRequest> {

	public IMTranGetGroupPropertyRequest(short type,
			ZHGetGroupPropertyRequest protoReqeust) {
		super(type, protoReqeust);
	}

	public static IMTranGetGroupPropertyRequest create(long gid) {
		ZHGetGroupPropertyRequest requestProto = ZHGetGroupPropertyRequest
				.newBuilder().setGroupId(gid).build();
		IMTranGetGroupPropertyRequest req = new IMTranGetGroupPropertyRequest(
				(short) 518, requestProto);
		// The group ID also goes into the header's receiverId, replacing the default of 0 from
		// initialReceiverId.
		req.receiverId = gid;
		return req;
	}

	@Override
	public boolean isEqualToTran(IMTranReq request) {
		boolean equal = true;
		if (request != this) {
			if (!(request instanceof IMTranGetGroupPropertyRequest)) {
				equal = false;
			} else {
				IMTranGetGroupPropertyRequest getReq = (IMTranGetGroupPropertyRequest) request;
				// Only the protobuf group ID is compared, not receiverId or serialNumber.
				equal = (getReq.getProtoRequest().getGroupId() == this
						.getProtoRequest().getGroupId());
			}
		}
		return equal;
	}

}
