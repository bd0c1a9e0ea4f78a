package com.zenlato.stubs.im;

import com.dratera.improtocol.proto.ZHMessageProto.ZHMessage;
import com.dratera.improtocol.proto.ZHMessageTextProto.ZHMessageText;
import com.dratera.improtocol.proto.friend.ZHLoginRequestProto.ZHLoginRequest;
import com.dratera.improtocol.proto.friend.ZHLoginResponseProto.ZHLoginResponse;
import com.dratera.improtocol.proto.message.ZHSendMessageRequestProto.ZHSendMessageRequest;
import com.zenlato.stubs.im.ImWire.Tran;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.util.Collections;

/** Another user's client beside the app's, whose frames are built with the servers' own codec. */
final class OtherImClient {

    private OtherImClient() {
    }

    /** A session-auth request (login, activation) to the login service, and its answer. */
    static Tran auth(ImServers servers, int type, byte[] body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + servers.httpPort()
                + ImServers.LOGIN_PATH).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(ImWire.frame(Collections.singletonList(ImWire.encode(type, 0, (short) 1,
                    ImProtocol.INFO_SERVER, body, ImWire.authKey()))));
        }
        return ImWire.decode(ImWire.readFrame(c.getInputStream()), (t, sender) -> ImWire.authKey()).get(0);
    }

    /** Logs in on a device of its own; returns the login. */
    static ZHLoginResponse login(ImServers servers, String user, String password) throws Exception {
        return ZHLoginResponse.parseFrom(auth(servers, 1294, ZHLoginRequest.newBuilder().setUserName(user)
                .setPassword(password).setDeviceId(user + "-phone").build().toByteArray()).body);
    }

    /** A request of that client over the proxy, and its answer. */
    static Tran request(ZHLoginResponse login, int type, long receiver, byte[] body) throws Exception {
        String key = String.valueOf(login.getSessionId());
        try (Socket s = new Socket("127.0.0.1", login.getProxySvr().getPort())) {
            s.getOutputStream().write(ImWire.frame(Collections.singletonList(ImWire.encode(type,
                    login.getUserVcard().getUid(), (short) 2, receiver, body, key))));
            return ImWire.decode(ImWire.readFrame(s.getInputStream()), (t, sender) -> key).get(0);
        }
    }

    /** Logs user in on a device of its own and sends a text to another user over the proxy; the proxy's answer. */
    static Tran sendText(ImServers servers, String user, String password, long to, String text) throws Exception {
        ZHLoginResponse login = login(servers, user, password);
        ZHMessage msg = ZHMessage.newBuilder().setMessageId(user + "-" + System.nanoTime()).setMessageType(65537)
                .setFrom(login.getUserVcard().getUid()).setTo(to).setTimestamp(System.currentTimeMillis() / 1000)
                .setMessageData(ZHMessageText.newBuilder().setText(text).build().toByteString()).build();
        return request(login, 257, to, ZHSendMessageRequest.newBuilder().setMessage(msg).build().toByteArray());
    }
}
