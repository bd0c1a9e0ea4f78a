/*
 * Decodes a new-message notification: the base class parses the body into protoResponse, read here
 * as a ZHMessage, and the embedded message bytes are then parsed with the class ProtoMgr maps to
 * the message type.
 */
package com.dratera.improtocol.module;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessage;
import com.dratera.improtocol.ProtoMgr;
import com.dratera.improtocol.proto.ZHMessageProto.ZHMessage;
import com.dratera.improtocol.transaction.IMTranResponse;
import com.dratera.lib.util.MLog;

import java.lang.reflect.InvocationTargetException;

public class IMTranNewMessageNotify extends IMTranResponse {
	/**
	 * Stays null when ProtoMgr has no class for the type.
	 */
	public GeneratedMessage messageData;
	public IMTranNewMessageNotify(short subProtoId) {
		super(subProtoId);
	}
	
	public ZHMessage getMessage(){
		return (ZHMessage) protoResponse;
	}

	public void parseBody(byte[] originalData) throws SecurityException,
			IllegalArgumentException, NoSuchMethodException, IllegalAccessException,
			InvocationTargetException {
		super.parseBody(originalData);
		// Must run after super.parseBody, which fills protoResponse.
		parseMessageData();
	}

	private void parseMessageData() throws SecurityException,
			IllegalArgumentException, NoSuchMethodException, IllegalAccessException,
			InvocationTargetException {
		
		ZHMessage message = getMessage();
		ByteString  msgData = message.getMessageData();
		int type = message.getMessageType();
		Class<?> clazz = ProtoMgr.getMsgCls(type);
		if (clazz != null) {
			messageData = parseMessage(clazz, msgData);
		} else {
			// An unknown type is logged and skipped without throwing.
			MLog.i("New Message", "Unsupport message type: " + type);
		}
	}
}
