/*
 * Wraps a delete of a single contact in a request with command type 1284, exposes the contact ID,
 * and treats two requests as the same when their contact IDs match.
 */
package com.dratera.improtocol.transaction;

import com.dratera.improtocol.proto.friend.ZHDeleteContactRequestProto.ZHDeleteContactRequest;

public class IMTranDeleteContactRequest extends
		IMTranRequest<ZHDeleteContactRequest> {

	public IMTranDeleteContactRequest(short type,
			ZHDeleteContactRequest protoReqeust) {
		super(type, protoReqeust);
	}

	public static IMTranDeleteContactRequest create(long contactId) {
		ZHDeleteContactRequest requestProto = ZHDeleteContactRequest
				.newBuilder().setContactId(contactId).build();
		return new IMTranDeleteContactRequest(
				(short) 1284, requestProto);
	}

	public long getContactId() {
		ZHDeleteContactRequest delPro = getProtoRequest();
		// Returns 0 when the constructor was given no protobuf.
		return delPro != null ? delPro.getContactId() : 0;
	}

	@Override
	public boolean isEqualToTran(IMTranReq request) {
		boolean equal = true;
		if (request != this) {
			if (!(request instanceof IMTranDeleteContactRequest)) {
				equal = false;
			} else {
				IMTranDeleteContactRequest delReq = (IMTranDeleteContactRequest) request;
				// Only the contact ID is compared, so two separately created requests for the same
				// contact are equal even though their serial numbers differ.
				equal = ((delReq.getProtoRequest().getContactId() == this
						.getProtoRequest().getContactId()));
			}
		}
		return equal;
	}

}
