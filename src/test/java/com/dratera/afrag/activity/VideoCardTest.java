/*
 * Opens VideoCardActivity with an IMUserDetail in its intent: the signed-in member's uid makes it
 * the viewer's own card, and an expert's uid with a video URL makes it someone else's. The
 * own-card tests open the title menu, click an item by index and check the intent and request code
 * started for a result. One test recreates the activity to check the card is not shown twice. The
 * playback test follows the tap into VideoPlayActivity, built from the captured intent, and ends
 * playback through the video view's shadow listener.
 */
package com.dratera.afrag.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.widget.TextView;
import android.widget.VideoView;

import com.dratera.afrag.feed.FeedScreens;
import com.dratera.android.blog.DrateRaApplication;
import com.dratera.android.im.dto.profile.IMUserDetail;
import com.dratera.media.video.VideoPlayActivity;
import com.zenlato.app.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowVideoView;

/**
 * My own video card offers recording: 拍摄 starts the camera, the album choice asks for a
 * video (the app has no upload of it); someone's card with a video plays it, and
 * plays it again from the player's 播放 when it has ended.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DrateRaApplication.class)
public class VideoCardTest {
	@Rule
	public StubServerRule stub = new StubServerRule();

	/**
	 * Builds and starts the card screen for that user through create, start and resume.
	 */
	private VideoCardActivity open(IMUserDetail user) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoCardActivity.class);
		intent.putExtra(VideoCardActivity.INTENT_KEY_FOR_IM_USER_DETAIL, user);
		return Robolectric.buildActivity(VideoCardActivity.class, intent).setup().get();
	}

	@Test
	public void recordingMyCardAsksForAVideo() {
		IMUserDetail me = new IMUserDetail();
		me.uid = stub.me.uid;
		VideoCardActivity card = open(me);
		assertEquals("你还没有上传视频名片", ((TextView) card.findViewById(R.id.video_card_empty)).getText().toString());

		// Calls the title bar's action as its click would, passing no view.
		card.onTitleClicked(null, 0);
		AlertDialog choose = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// Item 1 is the album choice; the camera test below clicks item 0.
		shadowOf(choose).clickOnItem(1);
		ShadowActivity.IntentForResult pick = shadowOf(card).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
		assertEquals("video/*", pick.intent.getType());
		// The request code is pinned so the result handling that keys on it keeps matching.
		assertEquals(104, pick.requestCode);
	}

	@Test
	public void shootingMyCardStartsTheCamera() {
		IMUserDetail me = new IMUserDetail();
		me.uid = stub.me.uid;
		VideoCardActivity card = open(me);
		card.onTitleClicked(null, 0);
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(0);
		ShadowActivity.IntentForResult shoot = shadowOf(card).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, shoot.intent.getAction());
		assertEquals(102, shoot.requestCode);
	}

	@Test
	public void myCardStaysOneCardWhenTurned() {
		IMUserDetail me = new IMUserDetail();
		me.uid = stub.me.uid;
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoCardActivity.class);
		intent.putExtra(VideoCardActivity.INTENT_KEY_FOR_IM_USER_DETAIL, me);
		VideoCardActivity card = Robolectric.buildActivity(VideoCardActivity.class, intent).setup()
				.recreate().get();
		// the card shows once, its message once
		String shown = FeedScreens.text(card);
		// With limit -1 trailing empty parts are kept, so text holding the message n times splits
		// into n + 1 parts; 2 means exactly once, and the full text is the failure message.
		assertEquals(shown, 2, shown.split("你还没有上传视频名片", -1).length);
	}

	@Test
	public void someonesVideoPlays() {
		IMUserDetail other = new IMUserDetail();
		other.uid = stub.server.store().experts().get(0).uid;
		// Robolectric's video view only records the path it is given, so nothing is fetched from
		// this address.
		other.user_real_video_url = "http://127.0.0.1/video/card.mp4";
		VideoCardActivity card = open(other);
		// a tap on the video's picture plays it
		FeedScreens.touch(FeedScreens.drawn(card.getWindow().getDecorView(), R.drawable.professor_detail_video));
		Intent play = shadowOf(card).getNextStartedActivity();
		assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
		assertEquals(other.user_real_video_url, play.getStringExtra("filepath"));

		// played to its end, the player shows 播放, whose tap plays it again
		VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class, play).setup().get();
		VideoView video = (VideoView) player.findViewById(R.id.vv_video_play);
		assertEquals(other.user_real_video_url, shadowOf(video).getVideoPath());
		// Calling the completion listener directly stands for playback reaching its end, which
		// brings up the 播放 icon.
		shadowOf(video).getOnCompletionListener().onCompletion(null);
		FeedScreens.touch(FeedScreens.drawn(player.getWindow().getDecorView(), R.drawable.video_play));
		assertFalse(player.findViewById(R.id.iv_video_play_icon).isShown());
		// After the tap the icon is hidden and the shadow reports the video started again.
		assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
	}
}
