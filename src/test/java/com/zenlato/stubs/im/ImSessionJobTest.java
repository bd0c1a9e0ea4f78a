/*
 * Drives the app's IMService and IMSession directly under Robolectric against in-process IM
 * servers built from an ImState. Each test registers users in the state and starts the servers in
 * setUp. It then builds the service, logs in and waits for the connected state. Other users act
 * through OtherImClient, and checks read the local database or the state's pending queues. Session
 * callbacks are captured by a dynamic proxy into the shared calls map, keyed by method name.
 * tearDown disconnects any live session before stopping the servers, and preferences are released
 * before and after every test.
 */
package com.zenlato.stubs.im;

import static com.dratera.android.blog.AppServers.waitFor;
import static org.junit.Assert.assertEquals;

import com.dratera.improtocol.AppPreference;
import com.dratera.zhislandim.ImTestHost;
import com.dratera.improtocol.IMProtocolUtils;
import com.dratera.improtocol.data.IMMessage;
import com.dratera.improtocol.data.IMGroup;
import com.dratera.improtocol.data.IMUser;
import com.dratera.improtocol.proto.friend.ZHAcceptFriendshipRequestProto.ZHAcceptFriendshipRequest;
import com.dratera.improtocol.data.helper.DatabaseHelper;
import com.dratera.improtocol.data.helper.GroupDao;
import com.dratera.improtocol.proto.group.ZHCheckGroupListResponseProto.ZHCheckGroupListResponse;
import com.dratera.improtocol.proto.group.ZHCreateGroupRequestProto.ZHCreateGroupRequest;
import com.dratera.improtocol.proto.group.ZHGroupPropertyProto.ZHGroupProperty;
import com.dratera.improtocol.proto.friend.ZHLoginResponseProto.ZHLoginResponse;
import com.dratera.improtocol.proto.message.ZHSendMessageRequestProto.ZHSendMessageRequest;
import com.dratera.improtocol.sync.SyncGroupTask;
import com.dratera.improtocol.transaction.IMTransaction;
import com.dratera.improtocol.transaction.IMTransactionListener;
import com.dratera.improtocol.proto.ZHMessageProto.ZHMessage;
import com.dratera.improtocol.proto.ZHMessageTextProto.ZHMessageText;
import com.dratera.improtocol.proto.common.ZHStatusProto.ZHStatus;
import com.dratera.improtocol.proto.friend.ZHActivateRequestProto.ZHActivateRequest;
import com.dratera.improtocol.proto.friend.ZHLoginRequestProto.ZHLoginRequest;
import com.dratera.improtocol.services.IMService;
import com.dratera.improtocol.services.IMSession;
import com.dratera.improtocol.services.IMSessionListener;
import com.dratera.lib.task.ZHException;
import com.zenlato.stubs.im.ImWire.Tran;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app's own IM session against the servers: a wrong password is refused (105), the right one
 * connects (contact sync, poll, long connection), a message another user sends arrives in the
 * app's message table through the push and the poll, the answer sent from the app waits in
 * the other user's queue, and a log-in on a new device (activated by its code) kicks the session;
 * groups and contact requests.
 */
@RunWith(RobolectricTestRunner.class)
public class ImSessionJobTest {
    private ImServers servers;
    private ImState state;
    private long alice;
    private long bob;
    /**
     * Holds the arguments of the last call of each IMSessionListener method, keyed by method name,
     * so a repeated callback overwrites the earlier entry. The map is concurrent, so waitFor can
     * poll it from the test thread while callbacks write to it.
     */
    private final Map<String, Object[]> calls = new ConcurrentHashMap<String, Object[]>();

    @Before
    public void setUp() throws Exception {
        // the preferences of an earlier test's application stay in static fields
        AppPreference.release();
        state = ImState.open(null);
        alice = state.registerUser("13800000001", "secret-a", "Alice");
        bob = state.registerUser("13800000002", "secret-b", "Bob");
        servers = ImTestHost.start(state);
    }

    @After
    public void tearDown() {
        // IM_SERVICE is read as a static field, so a session left connected would outlive this
        // test unless it is disconnected here.
        if (IMService.IM_SERVICE != null) {
            IMService.IM_SERVICE.getSession().disconnect();
        }
        ImTestHost.stop(servers);
        AppPreference.release();
    }

    /**
     * Implements every IMSessionListener method by recording its arguments. A call with no
     * arguments is stored as an empty array, so containsKey alone tells whether a method was
     * called.
     */
    private IMSessionListener recorder() {
        return (IMSessionListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IMSessionListener.class}, (proxy, method, args) -> {
                    calls.put(method.getName(), args == null ? new Object[0] : args);
                    return null;
                });
    }

    @Test
    public void logInThenReceiveAMessage() throws Exception {
        IMService service = Robolectric.buildService(IMService.class).create().get();
        IMSession session = service.getSession();
        session.setListener(recorder());

        // The refusal arrives as imSessionDidNotAuthenticate, whose first argument is a
        // ZHException carrying the server's status.
        session.login("13800000001", "wrong");
        waitFor(() -> calls.containsKey("imSessionDidNotAuthenticate"));
        assertEquals(105, ((ZHException) calls.get("imSessionDidNotAuthenticate")[0]).status_code);

        // The same session object is reused for the correct login after the refusal.
        session.login("13800000001", "secret-a");
        // Both the client's state and the server's view of Alice as online are required before
        // messages are exchanged.
        waitFor(() -> session.getState() == IMSession.STATE_SESSION_CONNECTED && servers.isOnline(alice));
        assertEquals(alice, AppPreference.getInstance().getUserID());

        sendAsBob("今晚见");
        waitFor(() -> !DatabaseHelper.getHelper().getMsgDao().allMessageFromFriend(bob, false).isEmpty());
        List<IMMessage> got = DatabaseHelper.getHelper().getMsgDao().allMessageFromFriend(bob, false);
        assertEquals("今晚见", got.get(0).messageBody);

        // Sent through the app's own utility. The reply is then read raw from Bob's pending queue
        // in the state and parsed as a ZHMessage.
        IMProtocolUtils.sendTextMessage("好的", null, bob, false, null, null);
        waitFor(() -> !state.pending(bob, 4).isEmpty());
        ZHMessage reply = ZHMessage.parseFrom(state.pending(bob, 4).get(0).body);
        assertEquals(alice, reply.getFrom());
        assertEquals("好的", ZHMessageText.parseFrom(reply.getMessageData()).getText());

        // Alice on a new device: activation needed (112), then her session here is kicked (6).
        Tran refused = OtherImClient.auth(servers, 1294, ZHLoginRequest.newBuilder().setUserName("13800000001")
                .setPassword("secret-a").setDeviceId("tablet").build().toByteArray());
        assertEquals(112, ZHStatus.parseFrom(refused.body).getStatusCode());
        // The activation code from the state is sent hashed with ImState.md5Hex.
        Tran activated = OtherImClient.auth(servers, 1296, ZHActivateRequest.newBuilder().setUserName("13800000001")
                .setPassword("secret-a").setDeviceId("tablet")
                .setActivateCode(ImState.md5Hex(state.activationCode("13800000001"))).build().toByteArray());
        assertEquals(1295, activated.type);
        // The kick reaches this session through the listener with a ZHException whose desc is the
        // message shown to the user.
        waitFor(() -> calls.containsKey("imSessionWasKickedByServer"));
        assertEquals("你的账号已在其他设备登录，请重新登录",
                ((ZHException) calls.get("imSessionWasKickedByServer")[0]).desc);
    }

    @Test
    public void aPhoneSetToArabicConnectsAndGetsItsMessages() throws Exception {
        // The default locale is process-wide, so it is restored in finally even when a wait fails;
        // otherwise later tests would run under Arabic.
        Locale locale = Locale.getDefault();
        Locale.setDefault(new Locale("ar"));
        try {
            IMSession session = Robolectric.buildService(IMService.class).create().get().getSession();
            session.login("13800000001", "secret-a");
            waitFor(() -> session.getState() == IMSession.STATE_SESSION_CONNECTED && servers.isOnline(alice));
            sendAsBob("今晚见");
            waitFor(() -> !DatabaseHelper.getHelper().getMsgDao().allMessageFromFriend(bob, false).isEmpty());
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void groupsSyncAndAGroupMessageReachesTheOtherMembers() throws Exception {
        long carol = state.registerUser("13800000003", "secret-c", "Carol");
        ImState.Group group = state.createGroup(bob, java.util.Arrays.asList(alice, carol));
        IMService service = Robolectric.buildService(IMService.class).create().get();
        IMSession session = service.getSession();
        session.login("13800000001", "secret-a");
        waitFor(() -> session.getState() == IMSession.STATE_SESSION_CONNECTED);

        new SyncGroupTask().startSync();
        GroupDao groups = DatabaseHelper.getHelper().getGroupDao();
        waitFor(() -> !groups.getMyGroup().isEmpty());
        IMGroup stored = groups.getGroupById(group.gid);
        // The stored count of three includes Bob along with the two listed members.
        assertEquals(3, stored.getMemberCount());
        assertEquals(bob, stored.groupHostId);

        // the client's hash of its group list is the server's: the check answers "unchanged" (507)
        final int[] status = {-2};
        service.getMessageModule().checkGroupList(null, groups.groupsHashCode(),
                new IMTransactionListener<ZHCheckGroupListResponse>() {
                    @Override
                    public void transactionFinished(IMTransaction tran, ZHCheckGroupListResponse content) {
                        status[0] = 0;
                    }

                    @Override
                    public void transactionFailed(IMTransaction tran) {
                        status[0] = tran.getStatus();
                    }
                });
        waitFor(() -> status[0] != -2);
        // The unchanged answer comes through transactionFailed, so 507 is read from the failure
        // status.
        assertEquals(507, status[0]);

        // Sent to the group's gid with the group flag set. The checks then read Carol's and Bob's
        // queues, not the sender's.
        IMProtocolUtils.sendTextMessage("大家好", null, group.gid, true, null, null);
        waitFor(() -> !state.pending(carol, 4).isEmpty());
        ImState.Item item = state.pending(carol, 4).get(0);
        assertEquals(546, item.type);
        assertEquals(group.gid, ZHMessage.parseFrom(item.body).getTo());
        // Bob's queue must hold exactly one item after the group send.
        assertEquals(1, state.pending(bob, 4).size());
    }

    /** A group Bob makes with Alice gets its row in her 消息 with its first message, after his prompt. */
    @Test
    public void aGroupImAddedToGetsItsRowWithItsFirstMessage() throws Exception {
        // Here the app signs in through ImTestHost.logIn, and Bob acts only through his own raw
        // client.
        ImTestHost.logIn("13800000001", "secret-a");
        ZHLoginResponse bobs = OtherImClient.login(servers, "13800000002", "secret-b");
        // Bob's client creates the group with Alice as its one added member, and the gid is read
        // from the returned group property.
        long gid = ZHGroupProperty.parseFrom(OtherImClient.request(bobs, 513, ImProtocol.PROXY_SERVER,
                ZHCreateGroupRequest.newBuilder().addMembers(alice).build().toByteArray()).body).getGroupId();
        // The text is wrapped as ZHMessageText bytes in messageData, addressed to the new gid.
        ZHMessage hello = ZHMessage.newBuilder().setMessageId("bob-1").setMessageType(65537).setFrom(bob).setTo(gid)
                .setMessageData(ZHMessageText.newBuilder().setText("欢迎").build().toByteString()).build();
        OtherImClient.request(bobs, 520, ImProtocol.PROXY_SERVER,
                ZHSendMessageRequest.newBuilder().setMessage(hello).build().toByteArray());
        waitFor(() -> DatabaseHelper.getHelper().getMsgFeedDao().getFeedById(gid) != null);
        // its prompt names those Bob invited, not Bob
        waitFor(() -> DatabaseHelper.getHelper().getMsgDao().getHistoryMessages(gid, true, 0).size() == 2);
        assertEquals("Bob邀请你加入了群聊",
                DatabaseHelper.getHelper().getMsgDao().getHistoryMessages(gid, true, 0).get(0).messageBody);
    }

    @Test
    public void aContactRequestOnceAcceptedMakesFriends() throws Exception {
        long carol = state.registerUser("13800000003", "secret-c", "Carol");
        state.saveSettings(state.account(carol), true, null, null, null); // she approves requests
        IMService service = Robolectric.buildService(IMService.class).create().get();
        IMSession session = service.getSession();
        session.login("13800000001", "secret-a");
        waitFor(() -> session.getState() == IMSession.STATE_SESSION_CONNECTED);

        // Alice's request goes through the service's message module. Carol's queue must then hold
        // exactly one item.
        service.getMessageModule().addContactRequest(null, carol, "我是 Alice", null);
        waitFor(() -> state.pending(carol, 4).size() == 1);
        assertEquals(196610, ZHMessage.parseFrom(state.pending(carol, 4).get(0).body).getMessageType());

        // Carol accepts through her own freshly logged-in client, and the reply must be of type
        // ImProtocol.STATUS.
        assertEquals(ImProtocol.STATUS, OtherImClient.request(OtherImClient.login(servers, "13800000003", "secret-c"), 1285,
                ImProtocol.INFO_SERVER, ZHAcceptFriendshipRequest.newBuilder().setContactId(alice)
                        .build().toByteArray()).type);
        // The null check covers the time before Carol's user row is stored locally.
        waitFor(() -> {
            IMUser c = DatabaseHelper.getHelper().getUserDao().getUserById(carol);
            return c != null && c.isRealFriend();
        });
    }

    /**
     * Each call logs Bob in again through OtherImClient and fails the test unless the reply's type
     * is 258.
     */
    private void sendAsBob(String text) throws Exception {
        assertEquals(258, OtherImClient.sendText(servers, "13800000002", "secret-b", alice, text).type);
    }
}
