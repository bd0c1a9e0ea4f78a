/*
 * Wraps a nickname keyword search in a request with command type 1026; it keeps the identity check
 * from IMTranReq, so two separate search objects never compare equal.
 */
package com.dratera.improtocol.transaction;

import com.dratera.improtocol.proto.offline.ZHSearchByNicknameRequestProto.ZHSearchByNicknameRequest;

public class IMTranSearchByNameRequest extends
		IMTranRequest<ZHSearchByNicknameRequest> {

	public IMTranSearchByNameRequest(short type,
			ZHSearchByNicknameRequest protoReqeust) {
		super(type, protoReqeust);
	}

	public static IMTranSearchByNameRequest create(String keyWord) {
		ZHSearchByNicknameRequest requestProto = ZHSearchByNicknameRequest
				.newBuilder().setKeyword(keyWord).build();
		return new IMTranSearchByNameRequest(
				(short) 1026, requestProto);
	}
}
