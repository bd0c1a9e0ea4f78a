package com.zenlato.stubs.im;

import com.dratera.improtocol.IMProtocolConstant;
import com.dratera.improtocol.transaction.IMTranReq;
import com.dratera.improtocol.utils.AES;
import com.dratera.improtocol.utils.ByteArrayUtil;
import com.dratera.improtocol.utils.GZipUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The server's side of the app's frame format, built on the app's own header layout (IMTranReq),
 * ByteArrayUtil, AES and GZipUtil: frame = length | transactions; transaction = 30-byte header |
 * AES(gzip(protobuf)).
 */
final class ImWire {
    static final int HEADER_SIZE = IMTranReq.IM_TRANSACTION_HEADER_SIZE;
    private static final int BODYLEN_POS = IMTranReq.IM_HEAD_BODYLEN_POS;
    private static final int VERSION_POS = IMTranReq.IM_HEAD_VERSION_POS;
    private static final int TYPE_POS = IMTranReq.IM_HEAD_TYPE_POS;
    private static final int SENDERID_POS = IMTranReq.IM_HEAD_SENDERID_POS;
    private static final int SERIALNUM_POS = IMTranReq.IM_HEAD_SERIALNUM_POS;
    private static final int RECEIVERID_POS = IMTranReq.IM_HEAD_RECEIVERID_POS;

    /** Requests sent before a session exists: their bodies use the shared session-auth key. */
    static final int[] AUTH_REQUESTS = {1294, 1296, 1306, 1045};

    static final int MAX_FRAME = 700 * 1024;

    private ImWire() {
    }

    /** One transaction of a frame. body is the decrypted, unzipped protobuf (empty if none). */
    static final class Tran {
        int type;
        long senderId;
        short sn;
        long receiverId;
        byte[] body;
        /** False when the body could not be decrypted or unzipped with the key. */
        boolean valid = true;
    }

    /** Gives the key of a request's body, from its type and sender; null when none is known. */
    interface KeyResolver {
        String keyFor(int type, long senderId);
    }

    static boolean isAuthRequest(int type) {
        return contains(AUTH_REQUESTS, type);
    }

    private static boolean contains(int[] set, int v) {
        for (int i : set) {
            if (i == v) {
                return true;
            }
        }
        return false;
    }

    static String authKey() {
        return IMProtocolConstant.SESSION_AUTH_KEY;
    }

    /** Reads one frame's payload (without its length); null at end of stream. */
    static byte[] readFrame(InputStream in) throws IOException {
        DataInputStream din = new DataInputStream(in);
        byte[] len = new byte[4];
        try {
            din.readFully(len);
        } catch (java.io.EOFException e) {
            return null;
        }
        int total = ByteArrayUtil.getInt(len, 0);
        if (total < 0 || total >= MAX_FRAME) {
            throw new IOException("bad frame length " + total);
        }
        byte[] payload = new byte[total];
        din.readFully(payload);
        return payload;
    }

    static List<Tran> decode(byte[] payload, KeyResolver keys) {
        List<Tran> trans = new ArrayList<Tran>();
        int offset = 0;
        int header = HEADER_SIZE;
        while (payload.length - offset >= header) {
            Tran t = new Tran();
            int bodyLen = ByteArrayUtil.getInt(payload, offset + BODYLEN_POS);
            if (bodyLen < 0 || header + bodyLen > payload.length - offset) {
                break;
            }
            t.type = ByteArrayUtil.shortToUnsigned(ByteArrayUtil.getShort(payload, offset + TYPE_POS));
            t.senderId = ByteArrayUtil.getLong(payload, offset + SENDERID_POS);
            t.sn = ByteArrayUtil.getShort(payload, offset + SERIALNUM_POS);
            t.receiverId = ByteArrayUtil.getLong(payload, offset + RECEIVERID_POS);
            if (bodyLen == 0) {
                t.body = new byte[0];
            } else {
                String key = isAuthRequest(t.type) ? authKey() : keys.keyFor(t.type, t.senderId);
                byte[] plain = key == null ? null
                        : AES.bytesDecrypt(payload, offset + header, bodyLen, key);
                byte[] body = plain == null ? null : ungzip(plain);
                t.body = body == null ? new byte[0] : body;
                t.valid = body != null;
            }
            trans.add(t);
            offset += header + bodyLen;
        }
        return trans;
    }

    /** One transaction: header and encrypted body (none when proto is null). */
    static byte[] encode(int type, long senderId, short sn, long receiverId, byte[] proto, String key) {
        byte[] body = new byte[0];
        if (proto != null) {
            body = AES.bytesEncrypt(GZipUtil.gzip(proto), key);
        }
        byte[] t = new byte[HEADER_SIZE + body.length];
        ByteArrayUtil.putInt(body.length, t, BODYLEN_POS);
        ByteArrayUtil.putShort((short) 1, t, VERSION_POS);
        ByteArrayUtil.putShort((short) type, t, TYPE_POS);
        ByteArrayUtil.putLong(senderId, t, SENDERID_POS);
        ByteArrayUtil.putShort(sn, t, SERIALNUM_POS);
        ByteArrayUtil.putLong(receiverId, t, RECEIVERID_POS);
        ByteArrayUtil.put(body, t, HEADER_SIZE);
        return t;
    }

    /** A frame: total length, then the transactions in order. */
    static byte[] frame(List<byte[]> trans) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int total = 0;
        for (byte[] t : trans) {
            total += t.length;
        }
        byte[] len = new byte[4];
        ByteArrayUtil.putInt(total, len, 0);
        out.write(len, 0, 4);
        for (byte[] t : trans) {
            out.write(t, 0, t.length);
        }
        return out.toByteArray();
    }

    /** GZipUtil logs through android.util.Log on bad data, which a plain JVM cannot run. */
    private static byte[] ungzip(byte[] data) {
        try {
            return GZipUtil.ungzip(data);
        } catch (LinkageError e) {
            return null;
        }
    }
}
