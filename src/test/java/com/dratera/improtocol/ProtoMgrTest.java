/*
 * The test encodes a ZHText body inside a ZHMessage envelope and serializes it. It then decodes
 * both layers through ProtoMgr's lookups: a command number gives the envelope class, and the
 * envelope's message type gives the body class. Each class's static parseFrom is called by
 * reflection, as a receiver without compile-time types would.
 */
package com.dratera.improtocol;

import static org.junit.Assert.assertEquals;

import com.dratera.improtocol.proto.ZHMessageProto.ZHMessage;
import com.dratera.improtocol.proto.ZHMessageTextProto.ZHMessageText;
import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A received message (cmd 65284) decodes, through the registered classes, back to its text body. */
@RunWith(RobolectricTestRunner.class)
public class ProtoMgrTest {

    @Test
    public void receivedTextMessageDecodesThroughRegisteredClasses() throws Exception {
        ZHMessageText body = ZHMessageText.newBuilder().setText("你好 hello").build();
        byte[] wire = ZHMessage.newBuilder()
                .setMessageId("42")
                .setMessageType(65537)
                .setFrom(1001L)
                .setTo(1002L)
                .setTimestamp(1700000000L)
                .setMessageData(body.toByteString())
                .build()
                .toByteArray();

        // getCmdCls must return the ZHMessage class for this command, or the cast below fails.
        GeneratedMessage parsed = (GeneratedMessage) ProtoMgr.getCmdCls(65284)
                .getMethod("parseFrom", byte[].class).invoke(null, (Object) wire);
        ZHMessage msg = (ZHMessage) parsed;
        assertEquals(1001L, msg.getFrom());
        assertEquals(1700000000L, msg.getTimestamp());

        // The type stored in the envelope picks the body class; the ByteString overload of
        // parseFrom reads messageData directly.
        GeneratedMessage data = (GeneratedMessage) ProtoMgr.getMsgCls(msg.getMessageType())
                .getMethod("parseFrom", ByteString.class).invoke(null, msg.getMessageData());
        assertEquals("你好 hello", ((ZHMessageText) data).getText());
    }
}
