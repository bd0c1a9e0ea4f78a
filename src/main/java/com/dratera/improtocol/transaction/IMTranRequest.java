/*
 * A request that carries a protobuf message, sets the header type, and uses the message's
 * serialized bytes as the body that IMTranReq.data() compresses and encrypts.
 */
package com.dratera.improtocol.transaction;

import com.google.protobuf.GeneratedMessage;

import java.util.ArrayList;
import java.util.List;

public class IMTranRequest<T extends GeneratedMessage> extends IMTranReq {

	private final T protoRequest;

	public IMTranRequest(short type, T protoReqeust) {
		this.type = type;
		this.protoRequest = protoReqeust;
	}

	public T getProtoRequest() {
		return protoRequest;
	}

	@Override
	protected byte[] originalBodyData() {
		// A null protobuf gives no body, so data() sends the header alone.
		return protoRequest != null ? protoRequest.toByteArray() : null;
	}
	
	/**
	 * Returns null when either list is null or newList is empty, and returns newList unchanged
	 * when oldList is empty; otherwise returns a new list of the newList entries absent from
	 * oldList, keeping duplicates.
	 */
	protected List<Long> getComparedUserIds(List<Long> oldList, List<Long> newList) {
		if (oldList == null || newList == null || newList.size() == 0)
			return null;
		if(oldList.size() != 0) {
			List<Long> list = new ArrayList<Long>();
			for(Long newId : newList) {
				if(!oldList.contains(newId)) {
					list.add(newId);
				}
			}
			newList = list;
		}
		return newList;
	}
	@Override
	public String toString() {
		return this.getClass().getSimpleName() + " " + protoRequest.toString();
	}

}
