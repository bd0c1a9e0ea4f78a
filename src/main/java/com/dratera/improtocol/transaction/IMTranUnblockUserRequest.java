/*
 * Builds an unblock request from a set of user ids and decides whether two unblock requests count
 * as the same one.
 */
package com.dratera.improtocol.transaction;

import com.dratera.improtocol.proto.friend.ZHUnblockUserRequestProto.ZHUnblockUserRequest;

import java.util.List;

public class IMTranUnblockUserRequest extends
		IMTranRequest<ZHUnblockUserRequest> {

	public IMTranUnblockUserRequest(short type, ZHUnblockUserRequest protoReqeust) {
		super(type, protoReqeust);
	}

	/**
	 * The ids go into the proto in iteration order, and the command type is always 1289.
	 */
	public static IMTranUnblockUserRequest create(Iterable<? extends Long> userIds) {
		ZHUnblockUserRequest requestProto = ZHUnblockUserRequest.newBuilder()
				.addAllUserIds(userIds).build();
		return new IMTranUnblockUserRequest(
				(short) 1289, requestProto);
	}

	/**
	 * Compared like IMTranBlockUserRequest, so an exclusive send does not queue the same unblock
	 * twice.
	 */
	@Override
	public boolean isEqualToTran(IMTranReq request) {
		boolean equal = true;
		// A request compared with itself is equal. Any other request type is not. Another unblock
		// request is equal when getComparedUserIds of the two id lists returns null or an empty
		// list.
		if (request != this) {
			if (!(request instanceof IMTranUnblockUserRequest)) {
				equal = false;
			} else {
				IMTranUnblockUserRequest unblockReq = (IMTranUnblockUserRequest) request;
				List<Long> oldList = this.getProtoRequest().getUserIdsList();
				List<Long> newList = unblockReq.getProtoRequest().getUserIdsList();
				List<Long> list = getComparedUserIds(oldList, newList);
				equal = (list == null || list.size() <= 0);
			}
		}
		return equal;
	}

}
