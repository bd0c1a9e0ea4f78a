/*
 * Robolectric tests for how the chat with FRIEND lays out and opens stored media. Setup stores
 * five messages in order: a picture with a fetched file, a voice clip, a location, a fifth-kind
 * message sent by ME, and a fetched video. It also starts a local ApiServer that holds the
 * picture's original as a PNG. The one test checks the row class for each message, then the
 * picture viewer's save and original fetch, then replaying a video that has ended. The original's
 * 64-pixel width and bytes tell it apart from the 3-byte file shown first.
 */
package com.dratera.zhislandim.message.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.VideoView;

import com.dratera.afrag.feed.FeedScreens;
import com.dratera.afrag.im.profile.ProfileServer;
import com.dratera.android.blog.AppServers;
import com.dratera.android.blog.DrateRaApplication;
import com.dratera.afrag.im.rowview.OnRowListener;
import com.dratera.afrag.im.rowview.RowAudio;
import com.dratera.afrag.im.rowview.RowImage;
import com.dratera.afrag.im.rowview.RowLocation;
import com.dratera.afrag.im.rowview.RowVCard;
import com.dratera.afrag.im.rowview.RowVideo;
import com.dratera.android.media.image.IMChatImageViewer;
import com.dratera.media.video.ChatPlayActivity;
import com.dratera.improtocol.data.IMAttachment;
import com.dratera.improtocol.data.IMMessage;
import com.dratera.improtocol.data.helper.DatabaseHelper;
import com.dratera.improtocol.data.helper.MessageDao;
import com.dratera.lib.load.LoadService;
import com.zenlato.app.R;
import com.zenlato.stubs.api.ApiServer;
import com.zenlato.stubs.api.Store;

import com.dratera.zhislandim.ImTestHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.util.UUID;

/** Picture, voice, location, card and video messages each get their row; tapping the picture opens the viewer, whose 保存 keeps a copy and 查看原图 shows the original, the video the player, whose 播放 plays it again once it has ended. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DrateRaApplication.class, qualifiers = "w360dp-h640dp-xhdpi")
public class ChatRowsTest {

	private static final long ME = 1001L;
	private static final long FRIEND = 1002L;
	/**
	 * A local file server, started in setup and stopped in closeStore.
	 */
	private ApiServer server;
	/**
	 * The PNG bytes of the picture's original. The file fetched later must match them.
	 */
	private byte[] original;
	/**
	 * Id of the picture message, used to read its attachment back after the fetch.
	 */
	private long picId;

	@Before
	public void conversationWithMedia() throws Exception {
		ImTestHost.signIn(ME);
		DatabaseHelper.getHelper().getUserDao().createUserIfNotExist(ME, "我");
		DatabaseHelper.getHelper().getUserDao().createUserIfNotExist(FRIEND, "小王");
		MessageDao dao = DatabaseHelper.getHelper().getMsgDao();
		IMMessage pic = dao.insertMessage(UUID.randomUUID().toString(), FRIEND, FRIEND, 131073, null,
				false, 0, -1L, null, true);
		picId = pic.messageId;
		// received and fetched: its file is the one the viewer shows
		java.io.File shown = java.io.File.createTempFile("pic", ".jpg");
		// Three bytes. The saved copy is later expected to be exactly 3 bytes long, the size of
		// this shown file.
		java.nio.file.Files.write(shown.toPath(), new byte[] { 1, 2, 3 });
		IMAttachment att = DatabaseHelper.getHelper().getAttachmentDao()
				.insert(pic.messageId, shown.getAbsolutePath(), "http://127.0.0.1/p.jpg", "h1", new byte[] { 1, 2, 3 });
		// its original, on the server
		server = new ApiServer(new Store());
		// Port 0 lets the server take a free port, which it returns for building the original's
		// address.
		int port = server.start(0);
		java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
		// A 64 by 48 PNG. Its width of 64 is what shows the original, not the 3-byte file, is on
		// screen after the fetch.
		javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
		original = png.toByteArray();
		att.setPicSrcUrl("http://127.0.0.1:" + port + "/files/" + server.store().putFile(original, "png").id);
		// setPicSrcUrl only changes the object. updateAttachment writes the server address to the
		// store.
		DatabaseHelper.getHelper().getAttachmentDao().updateAttachment(att);
		// A path that does not exist and a length of 3. The row is built from the stored message
		// alone.
		dao.insertAudioMessage(UUID.randomUUID().toString(), FRIEND, "/nonexistent/a.amr", 3, 0, true,
				false, 131077);
		IMMessage lbs = dao.insertMessage(UUID.randomUUID().toString(), FRIEND, 131076, false, 0);
		DatabaseHelper.getHelper().getAttachmentDao().insert(lbs.messageId, 39.9, 116.4, "国贸");
		// The fourth message, sent by ME. The row check expects it to render as RowVCard.
		dao.insertMessage(UUID.randomUUID().toString(), FRIEND, ME, 65538, "我", false, 0, -1L, ME,
				true);
		IMMessage video = dao.insertMessage(UUID.randomUUID().toString(), FRIEND, FRIEND, 131075, null,
				false, 0, -1L, null, true);
		// fetched too, so the player plays its file
		java.io.File clip = java.io.File.createTempFile("clip", ".mp4");
		DatabaseHelper.getHelper().getAttachmentDao().insert(video.messageId, clip.getAbsolutePath(),
				"http://127.0.0.1/v.mp4", "h2", new byte[] { 1, 2, 3 });
	}

	@After
	public void closeStore() {
		// The server is stopped before the store is released.
		server.stop();
		DatabaseHelper.forRelease();
	}

	@Test
	public void eachKindHasItsRow() throws Exception {
		ChatSessionFragActivity activity = ImTestHost.open(ChatSessionFragActivity.class, new Intent()
				.putExtra(ChatSessionFragActivity.CHAT_SESSION_ID, FRIEND));

		ListView list = (ListView) activity.findViewById(R.id.list);
		// one time title, then the five messages
		assertEquals(6, list.getAdapter().getCount());
		// Listed in insertion order, so the message at position i + 1 must get kinds[i].
		Class<?>[] kinds = { RowImage.class, RowAudio.class, RowLocation.class, RowVCard.class, RowVideo.class };
		for (int i = 0; i < kinds.length; i++) {
			View row = list.getAdapter().getView(i + 1, null, list);
			OnRowListener listener = (OnRowListener) row.getTag();
			// On failure the message names both the expected and the actual row class.
			assertTrue(kinds[i].getSimpleName() + " expected, got " + listener.getClass().getSimpleName(),
					kinds[i].isInstance(listener));
		}

		View picRow = list.getAdapter().getView(1, null, list);
		((OnRowListener) picRow.getTag()).performOnClick();
		Intent viewer = shadowOf(activity).getNextStartedActivity();
		assertEquals(IMChatImageViewer.class.getName(), viewer.getComponent().getClassName());

		IMChatImageViewer gallery = Robolectric.buildActivity(IMChatImageViewer.class, viewer).setup().get();
		ShadowLooper.idleMainLooper();
		// "1 / 1": the chat holds only one picture.
		assertEquals("1 / 1", ((android.widget.TextView) gallery.findViewById(R.id.titledes)).getText().toString());

		// 保存 copies the picture and says where
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		gallery.findViewById(R.id.gallery_action).performClick();
		String saved = ShadowToast.getTextOfLatestToast();
		// The toast text carries the saved path from its first '/'. A file of length 3 there means
		// the shown picture was copied, not the original.
		assertTrue(saved, new java.io.File(saved.substring(saved.indexOf('/'))).length() == 3);

		// a tap on the picture shows the bars; 查看原图 fetches the original and shows it
		Gallery pictures = (Gallery) gallery.findViewById(R.id.gallery);
		// An item click at position 0 on the selected picture shows the bars with 查看原图.
		pictures.performItemClick(pictures.getSelectedView(), 0, 0);
		ProfileServer.clickText(gallery.getWindow().getDecorView(), "查看原图");
		// Pops the recorded service starts until the LoadService one is reached, skipping any
		// other service the screen started.
		Intent service = shadowOf(activity.getApplication()).getNextStartedService();
		while (!LoadService.class.getName().equals(service.getComponent().getClassName())) {
			service = shadowOf(activity.getApplication()).getNextStartedService();
		}
		// Robolectric does not run started services itself, so the service is created and given a
		// start command by hand, with flags 0 and start id 1.
		Robolectric.buildService(LoadService.class, service).create().startCommand(0, 1);
		View preview = pictures.getSelectedView().findViewById(R.id.image_review);
		// Polls until the preview is hidden, which marks the original as loaded.
		AppServers.waitFor(() -> preview.getVisibility() == View.GONE);
		ImageView image = (ImageView) pictures.getSelectedView().findViewById(R.id.galleryimage);
		assertEquals(64, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
		String fetched = DatabaseHelper.getHelper().getAttachmentDao().getAttachmentById(picId).localFileName;
		// The attachment's local file now holds exactly the server's PNG bytes.
		assertTrue(java.util.Arrays.equals(original, java.nio.file.Files.readAllBytes(new java.io.File(fetched).toPath())));

		// Position 5 is the video row. Its container, not its tag, takes the click.
		list.getAdapter().getView(5, null, list).findViewById(R.id.chat_row_container).performClick();
		Intent toPlayer = shadowOf(activity).getNextStartedActivity();
		assertEquals(ChatPlayActivity.class.getName(), toPlayer.getComponent().getClassName());
		ChatPlayActivity player = Robolectric.buildActivity(ChatPlayActivity.class, toPlayer).setup().get();
		// The player must not finish during setup, so it found the clip at the stored path.
		assertTrue(!player.isFinishing());
		// played to its end, the player shows 播放, whose tap plays it again
		VideoView video = (VideoView) player.findViewById(R.id.vv_video_play);
		// Calls the registered completion listener directly, with a null player, as if playback
		// reached its end.
		shadowOf(video).getOnCompletionListener().onCompletion(null);
		// Touches whichever view is drawn with the video_play drawable, the 播放 button shown at the
		// end.
		FeedScreens.touch(FeedScreens.drawn(player.getWindow().getDecorView(), R.drawable.video_play));
		assertFalse(player.findViewById(R.id.iv_video_play_icon).isShown());
		// After the touch the icon is hidden and the VideoView is back in its START state.
		assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
	}
}
