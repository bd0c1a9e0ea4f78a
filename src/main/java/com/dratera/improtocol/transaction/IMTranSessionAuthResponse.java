package com.dratera.improtocol.transaction;

import com.dratera.improtocol.IMProtocolConstant;

/**
 * The answers to session-auth requests (1295 login response, 65285 auth status) and the server's
 * disconnect (6): their bodies are encrypted with the shared session-auth key, since the client
 * may hold no session id yet (or one the server no longer accepts).
 */
public class IMTranSessionAuthResponse extends IMTranResponse {

	public IMTranSessionAuthResponse(short type) {
		super(type);
	}

	@Override
	public String getEncrptKey() {
		return IMProtocolConstant.SESSION_AUTH_KEY;
	}
}
