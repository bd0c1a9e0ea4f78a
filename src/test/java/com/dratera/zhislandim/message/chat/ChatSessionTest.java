/*
 * Robolectric tests for the one-to-one chat with FRIEND. Setup signs in as ME and stores both
 * users. Messages come into the chat three ways: written to the DAO before it opens, sent from its
 * input, or handed to its fragment. Each test then reads either the stored history through
 * stored() or the list rows. Where a row must be a real child of the list, the list is laid out at
 * 720 by 1280 first. The row is then found by subtracting getFirstVisiblePosition from its adapter
 * position.
 */
package com.dratera.zhislandim.message.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenlato.app.R;
import com.dratera.android.blog.DrateRaApplication;
import com.dratera.afrag.im.BlogMesDeserializer;
import com.dratera.android.dto.chat.MesPromptMes;
import com.dratera.android.dto.chat.ZHMes;
import com.dratera.improtocol.data.IMMessage;
import com.dratera.improtocol.proto.ZHMessageEmotionProto;
import com.dratera.lib.task.GsonHelper;
import com.dratera.improtocol.data.helper.DatabaseHelper;

import com.dratera.zhislandim.ImTestHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.util.List;

/** In a one-to-one chat blank text is not sent (a typed text: ChatScreenJobTest); a captured video's row shows its size; a stored message's change shows in its row; a failed sticker keeps its error mark. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DrateRaApplication.class, qualifiers = "w360dp-h640dp-xhdpi")
public class ChatSessionTest {

	private static final long ME = 1001L;
	private static final long FRIEND = 1002L;

	@Before
	public void signedIn() {
		ImTestHost.signIn(ME);
		DatabaseHelper.getHelper().getUserDao().createUserIfNotExist(ME, "我");
		DatabaseHelper.getHelper().getUserDao().createUserIfNotExist(FRIEND, "小王");
	}

	@After
	public void closeStore() {
		DatabaseHelper.forRelease();
	}

	/**
	 * Opens the chat with FRIEND through ImTestHost, with the session id as its only extra.
	 */
	private ChatSessionFragActivity openChat() {
		return ImTestHost.open(ChatSessionFragActivity.class, new Intent()
				.putExtra(ChatSessionFragActivity.CHAT_SESSION_ID, FRIEND));
	}

	/**
	 * FRIEND's stored one-to-one history, read with the same arguments every time.
	 */
	private static List<IMMessage> stored() {
		return DatabaseHelper.getHelper().getMsgDao().getHistoryMessages(FRIEND, false, 0);
	}

	@Test
	public void forwardedMessageIsSentToTheChosenChat() {
		long other = 1009L;
		DatabaseHelper.getHelper().getUserDao().createUserIfNotExist(other, "阿强");
		// The message to forward sits in FRIEND's chat. The copy must appear in the chat with the
		// other user.
		IMMessage original = DatabaseHelper.getHelper().getMsgDao().insertMessage(
				java.util.UUID.randomUUID().toString(), FRIEND, FRIEND, 65537, "会议改到三点", false, 0,
				-1L, null, true);

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatSessionFragActivity.class);
		intent.putExtra(ChatSessionFragActivity.CHAT_SESSION_ID, other);
		intent.putExtra(ChatSessionFragment.REQ_FROM, ChatSessionFragment.REQ_FROM_FORWARD);
		intent.putExtra(ChatSessionFragment.FORWARD_MESSAGE_ID, original.messageId);
		// Only setup runs, with no tap. The REQ_FROM_FORWARD and FORWARD_MESSAGE_ID extras alone
		// must store the copy.
		Robolectric.buildActivity(ChatSessionFragActivity.class, intent).setup();
		ShadowLooper.idleMainLooper();

		List<IMMessage> sent = DatabaseHelper.getHelper().getMsgDao().getHistoryMessages(other, false, 0);
		assertEquals(1, sent.size());
		assertEquals("会议改到三点", sent.get(0).messageBody);
		// The copy goes out from ME even though the original came in from FRIEND.
		assertTrue(sent.get(0).outgoing);
	}

	@Test
	public void recordedClipIsStoredAsVoiceMessage() throws Exception {
		ChatSessionFragActivity activity = openChat();
		java.io.File clip = java.io.File.createTempFile("clip", ".amr");
		// Six bytes written to a temp file, so the clip exists and is not empty.
		java.nio.file.Files.write(clip.toPath(), new byte[] { 35, 33, 65, 77, 82, 10 });
		ChatSessionFragment chat = (ChatSessionFragment) activity.getSupportFragmentManager()
				.findFragmentById(R.id.frag_container);
		// Calls the fragment directly, skipping recording. The 4 must come back as the
		// attachment's time.
		chat.onSendAudio(clip.getAbsolutePath(), 4);
		ShadowLooper.idleMainLooper();

		List<IMMessage> msgs = stored();
		assertEquals(1, msgs.size());
		assertEquals(131077, msgs.get(0).messgeType);
		assertEquals(4, msgs.get(0).getAttachMent().time);
	}

	@Test
	public void capturedVideoShowsItsSize() throws Exception {
		ChatSessionFragActivity activity = openChat();
		java.io.File clip = java.io.File.createTempFile("clip", ".mp4");
		// 151 × 1024 = 154624 bytes, which the row must show as "151K". That is the size in whole
		// kilobytes of 1024 bytes.
		java.nio.file.Files.write(clip.toPath(), new byte[151 * 1024]);
		String path = clip.getAbsolutePath();
		ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "5000");
		ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "32");
		ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "32");
		// The frame is registered at 2500000 microseconds, half of the 5000 ms duration given
		// above.
		ShadowMediaMetadataRetriever.addFrame(path, 2500000, Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888));
		activity.findViewById(R.id.btn_chat_attach).performClick();
		GridView attach = (GridView) activity.findViewById(R.id.gv_chat_attach);
		// Item 2 of the attach grid starts the capture. No view is passed, only its position and
		// id.
		attach.performItemClick(null, 2, 2);
		Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
		// Hands the clip back as the capture's result, matched to the intent the grid started.
		shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));
		ShadowLooper.idleMainLooper();

		ListView list = (ListView) activity.findViewById(R.id.list);
		TextView size = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.video_size);
		assertEquals("151K", size.getText().toString());
	}

	@Test
	public void aStickerThatFailedStillShowsItsFailureWhenTheChatOpens() {
		DatabaseHelper.getHelper().getMsgDao().insertMessage(java.util.UUID.randomUUID().toString(),
				ZHMessageEmotionProto.ZHMessageEmotion.newBuilder().setType(0).setName("smile.gif")
						.setEmotionName("微笑").build(),
				true, FRIEND, ME, IMMessage.MSG_STATE_ERROR, -1L, false, true);
		ListView list = (ListView) openChat().findViewById(R.id.list);
		View row = list.getAdapter().getView(1, null, list);
		assertEquals(View.VISIBLE, row.findViewById(R.id.chat_row_error).getVisibility());
	}

	@Test
	public void blankTextIsNotSent() {
		ChatSessionFragActivity activity = openChat();
		EditText input = (EditText) activity.findViewById(R.id.et_chat_input);
		// Only spaces, so nothing may be stored after the send tap.
		input.setText("   ");
		activity.findViewById(R.id.btn_chat_send).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(0, stored().size());
	}

	@Test
	public void promptDecidedElsewhereShowsInTheOpenChat() throws Exception {
		// a follow request (a blog prompt) as the server's message stores it
		IMMessage prompt = ImTestHost.storeBlogMessage(FRIEND,
				"{\"type\":524370,\"messageData\":{\"ask_followed\":{\"uid\":1002,"
				+ "\"name\":\"小王\",\"approvement\":\"想关注你\",\"action\":1}}}", true);

		ChatSessionFragActivity activity = openChat();
		ListView list = (ListView) activity.findViewById(R.id.list);
		// Laying out gives the list real child views. getChildAt counts from the first visible
		// row, hence the offset from adapter position 1.
		list.layout(0, 0, 720, 1280);
		TextView button = (TextView) list.getChildAt(1 - list.getFirstVisiblePosition())
				.findViewById(R.id.iv_chat_action);
		assertEquals("同意", button.getText().toString());

		// agreed on another copy of the message (as RowMsgPrompt stores a decision)
		IMMessage copy = DatabaseHelper.getHelper().getMsgDao().getMessageById(prompt.messageId);
		ZHMes mes = (ZHMes) copy.getBlogCommonMes(BlogMesDeserializer.instance());
		mes.messageData.askFollowed.action = MesPromptMes.DEALED;
		// The changed object is written back as JSON through the same Gson helper.
		copy.updateBlogCommonMes(GsonHelper.GetCommonGson().toJson(mes));
		ShadowLooper.idleMainLooper();
		// Laid out again so the row is rebound from the stored change.
		list.layout(0, 0, 720, 1280);

		button = (TextView) list.getChildAt(1 - list.getFirstVisiblePosition()).findViewById(R.id.iv_chat_action);
		assertEquals("已同意", button.getText().toString());
	}

	@Test
	public void aRecommendationWithoutItsContentIsTappedSafely() throws Exception {
		// a feed recommendation whose content the server left out
		ImTestHost.storeBlogMessage(FRIEND, "{\"type\":524325,\"messageData\":{}}", true);

		ChatSessionFragActivity activity = openChat();
		ListView list = (ListView) activity.findViewById(R.id.list);
		list.layout(0, 0, 720, 1280);
		list.getChildAt(1 - list.getFirstVisiblePosition()).findViewById(R.id.chat_bottom).performClick();
		// A null next intent means the tap on chat_bottom started no activity.
		assertEquals(null, shadowOf(activity).getNextStartedActivity());
	}
}
