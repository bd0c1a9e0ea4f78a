/*
 * setUp stores a user id and a session id in the preferences singleton, which the codec reads when
 * packing and parsing. statusFrame wraps a ZHStatus in a request with command 0xff01 and a chosen
 * serial number, adds it to a one-transaction group and takes the group's bytes. parse drops the
 * frame's first four bytes and hands the rest to parseFromPackagedData. The second test changes
 * the session id between packing and parsing.
 */
package com.dratera.improtocol.transaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dratera.improtocol.AppPreference;
import com.dratera.improtocol.proto.common.ZHStatusProto.ZHStatus;
import com.dratera.improtocol.services.IMService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/** The frame codec: what the app packs (gzip, AES with the session id, header) it parses back. */
@RunWith(RobolectricTestRunner.class)
public class IMTransactionGroupTest {

    @Before
    public void setUp() {
        // Discards the singleton left by an earlier test before new values are set.
        AppPreference.release();
        IMService.APP_CONTEXT = RuntimeEnvironment.getApplication();
        AppPreference.getInstance().setUserID(1000007L);
        AppPreference.getInstance().setSessionID(123456789);
    }

    private static byte[] statusFrame(int code, short sn) {
        IMTranRequest<ZHStatus> req = new IMTranRequest<ZHStatus>((short) 0xff01,
                ZHStatus.newBuilder().setStatusCode(code).setDescription("说明").build());
        // The serial number is set by hand so the test can check that it comes back.
        req.serialNumber = sn;
        IMTransaction tran = new IMTransaction();
        tran.request = req;
        IMTransactionGroup group = new IMTransactionGroup();
        group.addTransaction(tran);
        return group.data();
    }

    private static ArrayList<IMTranResponse> parse(byte[] frame) {
        // parseFromPackagedData takes the bytes after the first four, with their count.
        byte[] payload = Arrays.copyOfRange(frame, 4, frame.length);
        return IMTransactionGroup.parseFromPackagedData(payload, payload.length);
    }

    @Test
    public void packedTransactionParsesBackWithItsHeaderAndBody() {
        ArrayList<IMTranResponse> responses = parse(statusFrame(120, (short) 42));

        assertEquals(1, responses.size());
        IMTranResponse resp = responses.get(0);
        assertEquals(0xff01, resp.getCmdType());
        assertEquals(42, resp.serialNumber);
        // The sender id comes from the user id set in setUp.
        assertEquals(1000007L, resp.senderId);
        ZHStatus status = (ZHStatus) resp.protoResponse;
        assertEquals(120, status.getStatusCode());
        assertEquals("说明", status.getDescription());
    }

    @Test
    public void bodyUnderAnotherSessionKeyBecomesInvalidDataForItsSerialNumber() {
        byte[] frame = statusFrame(0, (short) 7);
        // Changing the session id after packing means the body is parsed under a different key
        // than it was packed with.
        AppPreference.getInstance().setSessionID(987654321);

        ArrayList<IMTranResponse> responses = parse(frame);

        assertEquals(1, responses.size());
        // The serial number still comes back even though the body could not be read.
        assertEquals(7, responses.get(0).serialNumber);
        assertTrue(responses.get(0).protoResponse instanceof ZHStatus);
        // The body is replaced by a ZHStatus with code 210 rather than dropped, so the list still
        // has one entry.
        assertEquals(210, ((ZHStatus) responses.get(0).protoResponse).getStatusCode());
    }
}
