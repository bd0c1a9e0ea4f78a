package com.zenlato.stubs.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dratera.improtocol.AppPreference;
import com.dratera.improtocol.module.IMTranNewMessageNotify;
import com.dratera.improtocol.proto.ZHMessageTextProto.ZHMessageText;
import com.dratera.improtocol.proto.common.ZHStatusProto.ZHStatus;
import com.dratera.improtocol.proto.friend.ZHLoginResponseProto.ZHLoginResponse;
import com.dratera.improtocol.proto.login.ZHKeepAliveRequestProto.ZHKeepAliveRequest;
import com.dratera.improtocol.proto.login.ZHPushEventProto.ZHPushEvent;
import com.dratera.improtocol.services.IMService;
import com.dratera.improtocol.transaction.IMTranReq;
import com.dratera.improtocol.transaction.IMTranRequest;
import com.dratera.improtocol.transaction.IMTranResponse;
import com.dratera.improtocol.transaction.IMTransactionGroup;
import com.dratera.improtocol.transaction.ZHIMTransReqCreator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.util.ArrayList;

/**
 * The IM servers, spoken to with the app's own request builders and frame codec: log in (wrong
 * password, then right), and a text message from one user reaches the other through the push on
 * the long connection and the poll.
 */
@RunWith(RobolectricTestRunner.class)
public class ImServersTest {
    private ImServers servers;
    private long alice;
    private long bob;

    @Before
    public void setUp() throws Exception {
        IMService.APP_CONTEXT = RuntimeEnvironment.getApplication();
        ImState state = ImState.open(null);
        alice = state.registerUser("13800000001", "secret-a", "Alice");
        bob = state.registerUser("13800000002", "secret-b", "Bob");
        servers = new ImServers(state).start(0, 0, 0);
    }

    @After
    public void tearDown() {
        servers.stop();
    }

    private ZHLoginResponse login(String user, String password, int[] status) throws Exception {
        IMTranRequest<?> req = ZHIMTransReqCreator.createLoginRequest(user, password);
        IMTranResponse resp = only(post(IMTransactionGroup.dataForTransactionRequest(req)));
        assertEquals(req.serialNumber, resp.serialNumber);
        if (resp.protoResponse instanceof ZHStatus) {
            status[0] = ((ZHStatus) resp.protoResponse).getStatusCode();
            return null;
        }
        ZHLoginResponse login = (ZHLoginResponse) resp.protoResponse;
        AppPreference.getInstance().setUserID(login.getUserVcard().getUid());
        AppPreference.getInstance().setSessionID(login.getSessionId());
        return login;
    }

    @Test
    public void wrongPasswordIsRefusedAndAMessageReachesTheOtherUser() throws Exception {
        int[] status = new int[1];
        assertNull(login("13800000001", "wrong", status));
        assertEquals(105, status[0]);

        ZHLoginResponse bobLogin = login("13800000002", "secret-b", status);
        assertEquals(bob, bobLogin.getUserVcard().getUid());
        assertEquals(servers.proxyPort(), bobLogin.getProxySvr().getPort());
        Socket longConnection = new Socket("127.0.0.1", bobLogin.getSessionSvrs(0).getPort());
        IMTranRequest<ZHKeepAliveRequest> keepAlive = new IMTranRequest<ZHKeepAliveRequest>((short) 3,
                ZHKeepAliveRequest.newBuilder().setUid(bob).setPlatform(2).build());
        longConnection.getOutputStream().write(IMTransactionGroup.dataForTransactionRequest(keepAlive));
        assertEquals(4, only(readFrame(longConnection.getInputStream())).getCmdType());

        ZHLoginResponse aliceLogin = login("13800000001", "secret-a", status);
        IMTranRequest<?> send = ZHIMTransReqCreator.createSendMsgRequest("m-1", 1L, 65537, alice, bob,
                ZHMessageText.newBuilder().setText("你好, Bob").build().toByteString(), null);
        IMTranResponse sent = only(tcp(aliceLogin.getProxySvr().getPort(),
                IMTransactionGroup.dataForTransactionRequest(send)));
        assertEquals(258, sent.getCmdType());
        assertEquals(send.serialNumber, sent.serialNumber);

        AppPreference.getInstance().setUserID(bob);
        AppPreference.getInstance().setSessionID(bobLogin.getSessionId());
        IMTranResponse push = only(readFrame(longConnection.getInputStream()));
        assertEquals(5, push.getCmdType());
        long pollServer = ((ZHPushEvent) push.protoResponse).getEvents().getEvents(0).getServerId();
        IMTranReq poll = ZHIMTransReqCreator.createPollingRequest();
        poll.receiverId = pollServer;
        ArrayList<IMTranResponse> polled = tcp(bobLogin.getProxySvr().getPort(),
                IMTransactionGroup.dataForTransactionRequest(poll));
        longConnection.close();

        assertEquals(2, polled.size());
        IMTranNewMessageNotify received = (IMTranNewMessageNotify) polled.get(0);
        assertEquals(alice, received.getMessage().getFrom());
        assertEquals("你好, Bob", ((ZHMessageText) received.messageData).getText());
        assertEquals(poll.serialNumber, polled.get(1).serialNumber);
        assertTrue(polled.get(1).protoResponse instanceof ZHStatus);
    }

    private static IMTranResponse only(ArrayList<IMTranResponse> responses) {
        assertEquals(1, responses.size());
        return responses.get(0);
    }

    private ArrayList<IMTranResponse> post(byte[] frame) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + servers.httpPort()
                + ImServers.LOGIN_PATH).openConnection();
        c.setDoOutput(true);
        c.setRequestMethod("POST");
        try (OutputStream out = c.getOutputStream()) {
            out.write(frame);
        }
        return readFrame(c.getInputStream());
    }

    private static ArrayList<IMTranResponse> tcp(int port, byte[] frame) throws Exception {
        try (Socket s = new Socket("127.0.0.1", port)) {
            s.getOutputStream().write(frame);
            return readFrame(s.getInputStream());
        }
    }

    private static ArrayList<IMTranResponse> readFrame(InputStream in) throws Exception {
        byte[] payload = ImWire.readFrame(in);
        return IMTransactionGroup.parseFromPackagedData(payload, payload.length);
    }
}
