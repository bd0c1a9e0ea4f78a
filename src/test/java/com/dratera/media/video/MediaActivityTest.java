/*
 * Starts MediaActivity through Robolectric, once with an address in the MEDIA_URL extra and once
 * with no extras, and fires the shadowed VideoView's listeners by hand to check what the screen
 * does at each stage.
 */
package com.dratera.media.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.VideoView;

import com.dratera.android.blog.DrateRaApplication;
import com.zenlato.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowVideoView;

/**
 * Playing a media item: the address plays at once, the spinner goes when the stream is
 * ready, the screen closes when it ends; without an address the screen closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DrateRaApplication.class)
public class MediaActivityTest {

	@Test
	public void playsTheItemUntilItEnds() {
		String url = "http://127.0.0.1/files/talk.mp3";
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MediaActivity.class)
				.putExtra(MediaActivity.MEDIA_URL, url);
		MediaActivity media = Robolectric.buildActivity(MediaActivity.class, intent).setup().get();
		ShadowVideoView video = shadowOf((VideoView) media.findViewById(R.id.videoview));
		assertEquals(url, video.getVideoURIString());
		// START means setup has already called start on the video view, without waiting for the
		// prepared callback.
		assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

		// The listeners are called directly with null, since the shadow does not prepare or play
		// any media itself.
		video.getOnPreparedListener().onPrepared(null);
		assertEquals(View.GONE, media.findViewById(R.id.media_progress).getVisibility());
		video.getOnCompletionListener().onCompletion(null);
		assertTrue(media.isFinishing());
	}

	@Test
	public void withoutAnAddressTheScreenCloses() {
		// With no extras at all, the activity is already finishing when setup returns.
		MediaActivity media = Robolectric.buildActivity(MediaActivity.class).setup().get();
		assertTrue(media.isFinishing());
	}
}
