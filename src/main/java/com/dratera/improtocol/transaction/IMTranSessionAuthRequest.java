package com.dratera.improtocol.transaction;

import com.google.protobuf.GeneratedMessage;
import com.dratera.improtocol.IMProtocolConstant;

/**
 * A request sent before a session exists (login, activation, verify code, password reset by
 * name): its body is encrypted with the shared session-auth key instead of the session id.
 */
public class IMTranSessionAuthRequest<T extends GeneratedMessage> extends IMTranRequest<T> {

	public IMTranSessionAuthRequest(short type, T protoReqeust) {
		super(type, protoReqeust);
	}

	@Override
	public String getEncrptKey() {
		return IMProtocolConstant.SESSION_AUTH_KEY;
	}
}
