/*
 * Builds a request for one user's vcard with command type 1028, and treats two such requests for
 * the same uid as equal.
 */
package com.dratera.improtocol.transaction;

import com.dratera.improtocol.proto.offline.ZHGetUserVcardRequestProto.ZHGetUserVcardRequest;

public class IMTranGetUserVcardRequest extends
		IMTranRequest<ZHGetUserVcardRequest> {

	public IMTranGetUserVcardRequest(short type,
			ZHGetUserVcardRequest protoReqeust) {
		super(type, protoReqeust);
	}

	public static IMTranGetUserVcardRequest create(long userId) {
		ZHGetUserVcardRequest requestProto = ZHGetUserVcardRequest.newBuilder()
				.setUid(userId).build();
		return new IMTranGetUserVcardRequest(
				(short) 1028, requestProto);
	}

	@Override
	public boolean isEqualToTran(IMTranReq request) {
		boolean equal = true;
		if (request != this) {
			if (!(request instanceof IMTranGetUserVcardRequest)) {
				equal = false;
			} else {
				IMTranGetUserVcardRequest getReq = (IMTranGetUserVcardRequest) request;
				// Compares the uid of both protobufs; a request of another class never matches,
				// even with the same ID.
				equal = (getReq.getProtoRequest().getUid() == this
						.getProtoRequest().getUid());
			}
		}
		return equal;
	}

}
