package com.dratera.improtocol.transaction;

import com.dratera.improtocol.R;
import com.dratera.improtocol.proto.common.ZHStatusProto.ZHStatus;
import com.dratera.improtocol.services.IMService;

/**
 * One request, the response the server sent for it (matched by serial number) and its outcome.
 * Success: a response arrived whose body is the typed reply, or a ZHStatus with code 0. Failure:
 * a ZHStatus with another code (its code and description become the status), no response for the
 * serial number (204), or a status set by the transport (-1 for a network failure).
 */
public class IMTransaction {

	public IMTranReq request;
	public IMTranResponse response;
	/** Transport error detail: 1 when the host name could not be resolved. */
	public int errorCode;

	private IMTransactionListener<?> listener;
	private Object context;

	private boolean statusSet;
	private int status;
	private String statusDescription;

	public IMTransactionListener<?> getListener() {
		return listener;
	}

	public void setListener(IMTransactionListener<?> listener) {
		this.listener = listener;
	}

	public Object getContext() {
		return context;
	}

	public void setContext(Object context) {
		this.context = context;
	}

	/**
	 * The status set by the transport if any, otherwise the one the response gives.
	 */
	public int getStatus() {
		if (statusSet) {
			return status;
		}
		if (response == null) {
			return 204;
		}
		if (response.protoResponse instanceof ZHStatus) {
			return ((ZHStatus) response.protoResponse).getStatusCode();
		}
		return 0;
	}

	public void setStatus(int status) {
		this.status = status;
		this.statusSet = true;
	}

	public String getStatusDescription() {
		if (statusDescription != null) {
			return statusDescription;
		}
		if (response != null && response.protoResponse instanceof ZHStatus) {
			ZHStatus st = (ZHStatus) response.protoResponse;
			if (st.hasDescription()) {
				return st.getDescription();
			}
		}
		if (getStatus() != 0 && IMService.APP_CONTEXT != null) {
			return IMService.APP_CONTEXT.getString(R.string.service_exception);
		}
		return null;
	}

	public void setStatusDescription(String statusDescription) {
		this.statusDescription = statusDescription;
	}

	public boolean isTransactionSucceeded() {
		return getStatus() == 0;
	}
}
