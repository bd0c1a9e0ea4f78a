/*
 * Tests the join-approval flow for a group Alice owns, under Robolectric. The GroupServers rule
 * supplies the servers, the ImState and the two users. @Before creates the group and waits until
 * Alice is online. One test stores the application directly as a blog message, and the other has
 * Bob's raw client send a join request. Both open Alice's chat with Bob and tap the agree label on
 * the list child at index 1. Each then waits until the state lists Bob as a member and the row
 * shows the agreed label.
 */
package com.zenlato.stubs.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.dratera.afrag.group.GroupServers;
import com.dratera.android.blog.AppServers;
import com.dratera.android.blog.DrateRaApplication;
import com.dratera.improtocol.data.IMMessage;
import com.dratera.zhislandim.ImTestHost;
import com.dratera.improtocol.data.helper.DatabaseHelper;
import com.dratera.improtocol.proto.common.ZHStatusProto.ZHStatus;
import com.dratera.improtocol.proto.group.ZHGroupMemberCRCCheckProto.ZHGroupMemberCRCCheck;
import com.dratera.improtocol.proto.group.ZHJoinGroupRequestProto.ZHJoinGroupRequest;
import com.dratera.improtocol.proto.friend.ZHLoginResponseProto.ZHLoginResponse;
import com.dratera.improtocol.services.IMService;
import com.dratera.zhislandim.message.chat.ChatSessionFragActivity;
import com.zenlato.app.R;
import com.zenlato.stubs.im.ImWire.Tran;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.List;

/**
 * Against the IM servers: Bob asks to join Alice's closed group, the request reaches Alice as a
 * prompt in her chat with him, she agrees from that row, and Bob is a member and is told so; an
 * application that came as a blog prompt is agreed over HTTP (group/member_action.json) with the
 * same effect.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DrateRaApplication.class, qualifiers = "w360dp-h640dp-xhdpi")
public class JoinApprovalJobTest {

	@Rule
	public GroupServers host = new GroupServers();
	private ImServers servers;
	private ImState state;
	private long alice;
	private long bob;
	private ImState.Group group;

	@Before
	public void aliceOwnsAClosedGroup() throws Exception {
		servers = host.servers;
		state = host.state;
		alice = host.alice;
		bob = host.bob;
		group = state.createGroup(alice, Collections.<Long>emptyList());
		// Name and privacy are set directly on the state's group object after creation; the tests
		// rely on them to keep Bob out until Alice agrees.
		group.name = "读书会";
		group.privacy = 2;
		AppServers.waitFor(() -> servers.isOnline(alice));
	}

	@After
	public void stop() {
		if (IMService.IM_SERVICE != null) {
			IMService.IM_SERVICE.getSession().disconnect();
		}
	}

	@Test
	public void anApplicationPromptIsAgreedAndTheApplicantJoins() throws Exception {
		// Bob's application as the prompt (a blog message) the app stores
		ImTestHost.storeBlogMessage(bob,
				"{\"type\":524371,\"messageData\":{\"apply_jion_group\":{\"uid\":" + bob + ",\"gid\":"
				+ group.gid + ",\"group_name\":\"读书会\",\"name\":\"Bob\",\"approvement\":\"想一起读书\",\"action\":1}}}", false);

		// The chat is opened by Bob's uid. Idling the main looper afterwards lets the list load
		// its stored messages before layout.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatSessionFragActivity.class);
		intent.putExtra(ChatSessionFragActivity.CHAT_SESSION_ID, bob);
		ChatSessionFragActivity activity = Robolectric.buildActivity(ChatSessionFragActivity.class, intent)
				.setup().get();
		ShadowLooper.idleMainLooper();
		ListView list = (ListView) activity.findViewById(R.id.list);
		// The list is laid out by hand because getChildAt only returns laid-out rows; without it
		// the child at index 1 would not exist.
		list.layout(0, 0, 720, 1280);
		TextView agree = (TextView) list.getChildAt(1).findViewById(R.id.iv_chat_action);
		assertEquals("同意", agree.getText().toString());
		agree.performClick();

		// The server-side membership is awaited first, then the label change that follows the
		// click's result.
		AppServers.waitFor(() -> state.group(group.gid).members.contains(bob));
		AppServers.waitFor(() -> "已同意".equals(agree.getText().toString()));
	}

	@Test
	public void ownerAgreesFromThePromptAndTheApplicantJoins() throws Exception {
		ZHLoginResponse bobsPhone = OtherImClient.login(servers, "13800000002", "secret-b");
		// Bob's own client sends the join request with his reason, and the reply's status is
		// checked right away.
		Tran asked = OtherImClient.request(bobsPhone, 527, ImProtocol.INFO_SERVER, ZHJoinGroupRequest.newBuilder()
				.setGroupId(group.gid).setReason("想一起读书").build().toByteArray());
		// a closed group: not joined yet, the owner decides
		assertTrue(ZHStatus.parseFrom(asked.body).getStatusCode() != 0);
		assertTrue(!group.members.contains(bob));
		AppServers.waitFor(() -> !DatabaseHelper.getHelper().getMsgDao().allMessageFromFriend(bob, false).isEmpty());

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatSessionFragActivity.class);
		intent.putExtra(ChatSessionFragActivity.CHAT_SESSION_ID, bob);
		ChatSessionFragActivity activity = Robolectric.buildActivity(ChatSessionFragActivity.class, intent)
				.setup().get();
		ShadowLooper.idleMainLooper();
		final ListView list = (ListView) activity.findViewById(R.id.list);
		list.layout(0, 0, 720, 1280);
		// The adapter item and the laid-out child both use position 1 for the prompt.
		assertEquals(196614, ((IMMessage) list.getAdapter().getItem(1)).messgeType);
		assertTrue(AppServers.shows(list, "想一起读书"));
		TextView agree = (TextView) list.getChildAt(1).findViewById(R.id.iv_chat_action);
		assertEquals("同意", agree.getText().toString());
		agree.performClick();

		AppServers.waitFor(() -> state.group(group.gid).members.contains(bob));
		// Layout is redone on each poll so the list's views pick up the updated row.
		AppServers.waitFor(() -> {
			list.layout(0, 0, 720, 1280);
			return AppServers.shows(list, "已同意");
		});
		// Bob is told of the group (its check, which his client answers by fetching it; his joining follows)
		List<ImState.Item> toBob = state.pending(bob, 10);
		assertEquals(547, toBob.get(toBob.size() - 1).type);
		assertEquals(group.gid, ZHGroupMemberCRCCheck.parseFrom(toBob.get(toBob.size() - 1).body).getGroupId());
	}
}
