package com.dratera.zhislandim.message.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.dratera.afrag.im.rowview.OnRowListener;
import com.dratera.afrag.im.rowview.RowInvition;
import com.dratera.android.blog.DrateRaApplication;
import com.dratera.improtocol.data.helper.DatabaseHelper;
import com.dratera.zhislandim.ImTestHost;
import com.zenlato.app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.UUID;

/** H9: a friend request shows in the invitations list with its sender, its note and the accept button. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DrateRaApplication.class, qualifiers = "w360dp-h640dp-xhdpi")
public class FriendRequestsTest {

	private static final long INVITATIONS = 7998392938210000897L;
	private static final long REQUESTER = 1006L;

	@Before
	public void requestReceived() {
		ImTestHost.signIn(1001L);
		DatabaseHelper.getHelper().getUserDao().createUserIfNotExist(INVITATIONS, "好友邀请");
		DatabaseHelper.getHelper().getUserDao().createUserIfNotExist(REQUESTER, "陈总");
		DatabaseHelper.getHelper().getMsgDao().insertMessage(UUID.randomUUID().toString(),
				INVITATIONS, INVITATIONS, 196610, "我是陈总", false, 0, -1L, REQUESTER, false);
	}

	@After
	public void closeStore() {
		DatabaseHelper.forRelease();
	}

	@Test
	public void requestShowsWithAcceptButton() {
		FriendInvitionsFragActivity activity = ImTestHost.open(FriendInvitionsFragActivity.class);

		ListView list = (ListView) activity.findViewById(R.id.list);
		assertEquals(View.GONE, activity.findViewById(R.id.chat_panel).getVisibility());
		View row = list.getAdapter().getView(1, null, list);
		assertTrue(((OnRowListener) row.getTag()) instanceof RowInvition);
		assertEquals("陈总", ((TextView) row.findViewById(R.id.tv_chat_name)).getText().toString());
		assertEquals("我是陈总", ((TextView) row.findViewById(R.id.tv_chat_desc)).getText().toString());
		assertEquals("通过验证", ((Button) row.findViewById(R.id.btn_chat_invition_friends)).getText().toString());
	}
}
