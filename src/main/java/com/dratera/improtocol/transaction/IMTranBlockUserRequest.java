/*
 * Builds a user-blocking request from a list of user IDs under command type 1288, and decides when
 * two such requests count as the same through getComparedUserIds from IMTranRequest.
 */
package com.dratera.improtocol.transaction;

import com.dratera.improtocol.proto.friend.ZHBlockUserRequestProto.ZHBlockUserRequest;

import java.util.List;

public class IMTranBlockUserRequest extends
		IMTranRequest<ZHBlockUserRequest> {

	public IMTranBlockUserRequest(short type, ZHBlockUserRequest protoReqeust) {
		super(type, protoReqeust);
	}

	public static IMTranBlockUserRequest create(Iterable<? extends Long> userIds) {
		ZHBlockUserRequest requestProto = ZHBlockUserRequest.newBuilder()
				.addAllUserIds(userIds).build();
		return new IMTranBlockUserRequest(
				(short) 1288, requestProto);
	}

	@Override
	public boolean isEqualToTran(IMTranReq request) {
		boolean equal = true;
		if (request != this) {
			if (!(request instanceof IMTranBlockUserRequest)) {
				equal = false;
			} else {
				IMTranBlockUserRequest delReq = (IMTranBlockUserRequest) request;
				List<Long> oldList = this.getProtoRequest().getUserIdsList();
				List<Long> newList = delReq.getProtoRequest().getUserIdsList();
				List<Long> list = getComparedUserIds(oldList, newList);
				// Equal when the other request holds no ID missing from this one, or holds no IDs
				// at all: with this [1,2] and other [2] the result is [], which is equal; with
				// other [3] the result is [3], which is not.
				equal = (list == null || list.size() <= 0);
			}
		}
		return equal;
	}

}
