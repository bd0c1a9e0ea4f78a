/*
 * Sends three transactions as one group through a manager whose write does nothing, hands it a
 * reply list by hand, and checks that each listener got what belongs to its own serial number. The
 * replies arrive in a different order than the transactions were added, so only matching by serial
 * number passes. A reply of type 0xff01 with a status body ends its transaction as failed, with
 * that code and text. A transaction with no reply is expected to end with status 204 once the list
 * is handled, and the manager's current group is expected to be null.
 */
package com.dratera.improtocol.transaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dratera.improtocol.AppPreference;
import com.dratera.improtocol.proto.common.ZHStatusProto.ZHStatus;
import com.dratera.improtocol.proto.friend.ZHGetUserSettingsResponseProto.ZHGetUserSettingsResponse;
import com.dratera.improtocol.services.IMService;
import com.google.protobuf.GeneratedMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** Replies are matched to requests by serial number; a status reply or a missing reply fails. */
@RunWith(RobolectricTestRunner.class)
public class IMTransactionManagerTest {

    /** A transport whose reply the test hands in. */
    static class Manager extends IMTransactionManager {
        Manager() {
            super(null);
        }

        /**
         * Empty, so sendTransactionGroup puts nothing on a wire, and the test supplies the answer
         * through reply instead.
         */
        @Override
        protected void writeData(byte[] postData, IMTransactionGroup transactionGroup) {
        }

        /**
         * Feeds the list through the manager's response path, then signals the end of data; the
         * test expects the unanswered transaction to carry status 204 only after this second step.
         */
        void reply(ArrayList<IMTranResponse> responses) {
            writeData(responses);
            writeDataFinished(responses);
        }
    }

    /**
     * Outcome per listener name: the response body on success, or the string "status description"
     * on failure, so one map checks both paths.
     */
    private final Map<String, Object> results = new HashMap<String, Object>();

    private IMTransactionListener<GeneratedMessage> listener(final String name) {
        return new IMTransactionListener<GeneratedMessage>() {
            @Override
            public void transactionFinished(IMTransaction tran, GeneratedMessage content) {
                results.put(name, content);
            }

            @Override
            public void transactionFailed(IMTransaction tran) {
                // Joined with a space, so status 105 with description "wrong password" becomes
                // "105 wrong password".
                results.put(name, tran.getStatus() + " " + tran.getStatusDescription());
            }
        };
    }

    @Before
    public void setUp() {
        // The preference instance is released before APP_CONTEXT is set and fetched again after
        // it, so the instance the test uses is obtained once the context exists.
        AppPreference.release();
        IMService.APP_CONTEXT = RuntimeEnvironment.getApplication();
        AppPreference.getInstance().setUserID(1000007L);
    }

    private static IMTransaction transaction(IMTransactionListener<?> l) {
        IMTransaction t = new IMTransaction();
        // Every transaction built here carries the same request type 1298 and no body, so only the
        // serial numbers read after sending tell them apart.
        t.request = new IMTranRequest<ZHStatus>((short) 1298, null);
        t.setListener(l);
        return t;
    }

    /**
     * The int type is narrowed to short, so 0xff01 becomes the short -255 with the same 16 bits.
     */
    private static IMTranResponse response(int type, short sn, GeneratedMessage body) {
        IMTranResponse r = new IMTranResponse((short) type);
        r.serialNumber = sn;
        r.protoResponse = body;
        return r;
    }

    @Test
    public void repliesAreMatchedBySerialNumber() {
        Manager mgr = new Manager();
        IMTransactionGroup group = new IMTransactionGroup();
        IMTransaction settings = transaction(listener("settings"));
        IMTransaction refused = transaction(listener("refused"));
        IMTransaction unanswered = transaction(listener("unanswered"));
        group.addTransaction(settings);
        group.addTransaction(refused);
        group.addTransaction(unanswered);
        // The replies below read each request's serial number after this call.
        mgr.sendTransactionGroup(group);

        ZHGetUserSettingsResponse body = ZHGetUserSettingsResponse.newBuilder().setFriendAuth(true).build();
        ArrayList<IMTranResponse> replies = new ArrayList<IMTranResponse>();
        // The refused transaction is answered first, though it was added second, and the
        // unanswered one gets no reply at all.
        replies.add(response(0xff01, refused.request.serialNumber,
                ZHStatus.newBuilder().setStatusCode(105).setDescription("wrong password").build()));
        replies.add(response(1299, settings.request.serialNumber, body));
        mgr.reply(replies);
        // Runs anything posted to the main looper, so the listener callbacks have happened before
        // the asserts.
        shadowOf(Looper.getMainLooper()).idle();

        // assertSame: the listener gets the very message object from the reply, not an equal one.
        assertSame(body, results.get("settings"));
        assertEquals("105 wrong password", results.get("refused"));
        assertEquals(204, unanswered.getStatus());
        assertNull(mgr.mCurrentTransactionGroup);
    }
}
