/*
 * setUp discards the statically held database helper and preferences, gives IMService this test's
 * application and sets a user before taking the dao. The test inserts six messages across five
 * conversations, then hides one and pins another. It checks the order of both visible lists and
 * three unread totals.
 */
package com.dratera.improtocol.data.helper;

import static org.junit.Assert.assertEquals;

import com.dratera.improtocol.AppPreference;
import com.dratera.improtocol.data.IMMessage;
import com.dratera.improtocol.data.IMMsgFeed;
import com.dratera.improtocol.services.IMService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The conversation list: newest first with pinned ones on top, system users (top byte 0x6F) in
 * their own list, hidden (blocked) conversations out, unread counts summed without the given ids.
 */
@RunWith(RobolectricTestRunner.class)
public class MsgFeedDaoTest {
    private static final long SYSTEM_USER = 0x6F00000000000001L;
    private MsgFeedDao dao;

    @Before
    public void setUp() {
        // the database and preferences of an earlier test's application stay in static fields
        DatabaseHelper.forRelease();
        AppPreference.release();
        IMService.APP_CONTEXT = RuntimeEnvironment.getApplication();
        AppPreference.getInstance().setUserID(1000001L);
        dao = DatabaseHelper.getHelper().getMsgFeedDao();
    }

    /**
     * The time and the group and read flags go to insert beside the message, not inside it.
     */
    private void message(long friendId, long msgId, long time, boolean group, boolean read) {
        IMMessage msg = new IMMessage();
        msg.friendId = friendId;
        msg.messageId = msgId;
        dao.insert(msg, time, group, read);
    }

    private static List<Long> ids(List<IMMsgFeed> feeds) {
        List<Long> ids = new ArrayList<Long>();
        for (IMMsgFeed f : feeds) {
            ids.add(f.friendId);
        }
        return ids;
    }

    @Test
    public void listsAndUnreadCounts() throws Exception {
        // Two messages to the same friend make one conversation with two unread and a latest time
        // of 5000.
        message(1000002L, 1, 1000L, false, false);
        message(1000002L, 2, 5000L, false, false);
        message(1000003L, 3, 2000L, false, false);
        // A group conversation still belongs to the normal list.
        message(0x7200000000000001L, 4, 3000L, true, false);
        message(SYSTEM_USER, 5, 4000L, false, false);
        message(1000004L, 6, 6000L, false, false);
        // Hidden despite having the newest time, 6000, so it must not appear in either list.
        dao.hideFeed(1000004L, true);
        IMMsgFeed pinned = dao.getFeedById(1000003L);
        // Pinned: 1000003, with time 2000, must sort ahead of 1000002 at 5000.
        pinned.top();

        // Expected: pinned 1000003, then 1000002 (5000), then the group (3000); the system user at
        // 4000 goes to the other list.
        assertEquals(Arrays.asList(1000003L, 1000002L, 0x7200000000000001L),
                ids(dao.getNormalVisibleFeedsSortByTime()));
        assertEquals(Arrays.asList(SYSTEM_USER), ids(dao.getSystemVisibleFeedsSortByTime()));
        assertEquals(2, dao.getFeedById(1000002L).unReadMsgCount);
        // 2 from 1000002 plus one each from 1000003, the group and the system user gives 5.
        assertEquals(5, dao.getAllUnReadCount());
        // With the system user excluded, three conversations remain unread: 1000002, 1000003 and
        // the group.
        assertEquals(3, dao.countofUnreadFeeds(new ArrayList<Long>(Arrays.asList(SYSTEM_USER))));
        // With the system user excluded, 2 + 1 + 1 = 4 messages.
        assertEquals(4, dao.countofUnreadMessages(new ArrayList<Long>(Arrays.asList(SYSTEM_USER))));
    }
}
