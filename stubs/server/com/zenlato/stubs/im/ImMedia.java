package com.zenlato.stubs.im;

import com.dratera.improtocol.proto.ZHMessagePicProto.ZHMessagePic;
import com.dratera.improtocol.proto.ZHMessageProto.ZHMessage;
import com.dratera.improtocol.proto.ZHMessageURLVoiceProto.ZHMessageURLVoice;
import com.dratera.improtocol.proto.ZHMessageVideoProto.ZHMessageVideo;
import com.google.gson.JsonObject;
import com.google.protobuf.ByteString;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.zenlato.stubs.api.ApiServer;
import com.zenlato.stubs.api.Request;
import com.zenlato.stubs.api.Store;
import com.zenlato.stubs.im.ImState.Account;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Chat pictures, videos and group audio: the app uploads them over HTTP in 40960-byte blocks
 * (POST /api/mms/send, or /group_file_upload.php for a group) and sends no IM message itself. The
 * file goes to the HTTP API's store (which serves it); when its last block is in, the media
 * message is made here and delivered to the receiver or the group, as if sent over IM.
 */
final class ImMedia implements HttpHandler {
    static final String CHAT_PATH = "/api/mms/send";
    static final String GROUP_PATH = "/group_file_upload.php";
    private static final int BLOCK_SIZE = 40960;

    private final ImProtocol protocol;
    private final Store store;
    private final Map<String, String> thumbs = new HashMap<String, String>();
    private final Set<String> delivered = new HashSet<String>();

    ImMedia(ImProtocol protocol, Store store) {
        this.protocol = protocol;
        this.store = store;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            Request r = new Request(ex);
            JsonObject data;
            try {
                data = upload(r, r.files.get("file"), ex.getRequestHeaders().getFirst("Host"));
            } catch (IllegalArgumentException e) {
                reply(ex, envelope(3001, e.getMessage(), null));
                return;
            }
            reply(ex, envelope(0, "", data));
        } finally {
            ex.close();
        }
    }

    private JsonObject upload(Request p, byte[] block, String host) {
        Account sender = protocol.state().accountByToken(p.get("accesstoken"));
        long suid = p.getLong("suid", -1);
        if (sender == null || sender.uid != suid) {
            throw new IllegalArgumentException("accesstoken is not valid");
        }
        String hash = p.get("fhashcode");
        if (hash == null || hash.isEmpty()) {
            throw new IllegalArgumentException("fhashcode is missing");
        }
        if (p.params.containsKey("thumb")) {
            synchronized (thumbs) {
                thumbs.put(hash, p.get("thumb"));
            }
        }
        int total = p.getInt("tblocks", -1);
        int cblock = p.getInt("cblock", -1);
        if (total == 1 && block != null && block.length > 0) {
            cblock = 0;
        }
        if (cblock < 0 || block == null || block.length == 0) {
            // only the thumb came
            JsonObject o = new JsonObject();
            o.addProperty("isfinished", 0);
            o.addProperty("cblock", -1);
            return o;
        }
        Store.Upload u = store.putBlock(hash, p.get("ext", ""),
                Math.max(total, 1), BLOCK_SIZE, cblock, block);
        JsonObject o = ApiServer.blockAnswer(u, host);
        if (u.file != null) {
            deliverOnce(hash, sender, p, o.get("url").getAsString());
        }
        return o;
    }

    /** The media message of a finished upload, to the receiver (or every other group member). */
    private void deliverOnce(String hash, Account sender, Request p, String url) {
        synchronized (delivered) {
            if (!delivered.add(hash)) {
                return;
            }
        }
        String thumb;
        synchronized (thumbs) {
            thumb = thumbs.remove(hash);
        }
        int type = p.getInt("type", -1);
        int time = p.getInt("time", -1);
        ByteString body;
        switch (type) {
            case 131075:
                body = ZHMessageVideo.newBuilder().setUrl(url).setThumb(thumb == null ? "" : thumb)
                        .setTime(time).setSize(p.getInt("size", -1)).build().toByteString();
                break;
            case 131073:
                body = ZHMessagePic.newBuilder().setUrl(url).setSrcUrl(url)
                        .setThumb(thumb == null ? "" : thumb).build().toByteString();
                break;
            default:
                type = 131074;
                body = ZHMessageURLVoice.newBuilder().setUrl(url).setTime(time).build().toByteString();
                break;
        }
        long to = p.getLong("ruid", -1);
        ZHMessage msg = ZHMessage.newBuilder().setMessageId(hash).setMessageType(type)
                .setFrom(sender.uid).setTo(to).setTimestamp(System.currentTimeMillis() / 1000L)
                .setMessageData(body).build();
        protocol.deliverMessage(sender, msg);
    }

    private static String envelope(int code, String desc, JsonObject data) {
        JsonObject o = new JsonObject();
        o.addProperty("status_code", code);
        o.addProperty("status_desc", desc);
        o.addProperty("warning_code", 0);
        o.addProperty("warning_desc", "");
        if (data != null) {
            o.add("data", data);
        }
        return o.toString();
    }

    private static void reply(HttpExchange ex, String json) throws IOException {
        ImServers.send(ex, "application/json; charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
    }
}
