/*
 * Plays a media URL full screen in landscape in a VideoView with the standard controller, with a
 * header image when one is passed. onCreate checks the URL, sets up the view, registers this
 * activity as the prepared, error and completion listener, and starts playback at once. The
 * progress bar stays until onPrepared, and the activity closes when playback completes. onPause
 * and onResume save and restore the position through mPositionWhenPaused, where -1 means nothing
 * to restore.
 */
package com.dratera.media.video;

import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.zenlato.app.R;
import com.dratera.android.blog.BaseActivity;
import com.dratera.lib.bitmap.ImageWorkFactory;
import com.dratera.lib.util.MLog;
import com.dratera.lib.util.StringUtil;

import java.util.Locale;

public class MediaActivity extends BaseActivity implements MediaPlayer.OnErrorListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener
{
    private static final String TAG = "zhav";
    private String gaName;

    protected String getGAName()
    {
        return gaName;
    }

    private Uri mUri;
    private MediaController mMediaController;
    private VideoView mVideoView;
    private ImageView imageView;
    private ProgressBar progress;
    /**
     * Playback position in milliseconds saved by onPause; -1 means nothing is saved, so the first
     * onResume after onCreate does not seek.
     */
    private int mPositionWhenPaused = -1;

    public static final String MEDIA_URL = "media_url";
    public static final String HEADER_URL = "header_url";

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        final String url = getIntent().getStringExtra(MEDIA_URL);
        String headerUrl = getIntent().getStringExtra(HEADER_URL);
        // Only the label differs: a header URL counts as audio, and no header URL counts as video.
        if (StringUtil.isNullOrEmpty(headerUrl))
        {
            gaName = "播放视频";
        }
        else
        {
            gaName = "播放音频";
        }
        // With no URL the activity finishes before setContentView, so the view fields stay null;
        // this is why onDestroy checks mVideoView.
        if (StringUtil.isNullOrEmpty(url))
        {
            finish();
        }
        else
        {
            setContentView(R.layout.media);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            mVideoView = (VideoView) findViewById(R.id.videoview);
            imageView = (ImageView) findViewById(R.id.media_image);
            progress = (ProgressBar) findViewById(R.id.media_progress);

            // The suffix test runs on the lower-cased URL, so song.MP3 matches too; such sources
            // get the bg_media background on the video view.
            if (url.toLowerCase(Locale.getDefault()).endsWith("mp3"))
            {
                mVideoView.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.bg_media));
            }

            if (!StringUtil.isNullOrEmpty(headerUrl))
            {
                imageView.setVisibility(View.VISIBLE);
                ImageWorkFactory.getFetcher().loadImage(headerUrl, imageView);
            }
            else
            {
                imageView.setVisibility(View.GONE);
            }

            mUri = Uri.parse(url);

            // Create media controller
            mMediaController = new MediaController(this);
            mVideoView.setMediaController(mMediaController);
            mVideoView.setOnCompletionListener(this);
            mVideoView.setOnErrorListener(this);
            mVideoView.setOnPreparedListener(this);

            mVideoView.requestFocus();
            mVideoView.setVideoURI(mUri);
            mVideoView.start();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp)
    {
        progress.setVisibility(View.GONE);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra)
    {
        // Returning false leaves the error to VideoView's default handling instead of treating it
        // as handled here.
        return false;
    }

    @Override
    public void onCompletion(MediaPlayer mp)
    {
        finish();
    }

    @Override
    public void onStart()
    {
        super.onStart();
    }

    @Override
    public void onPause()
    {
        mPositionWhenPaused = mVideoView.getCurrentPosition();
        mVideoView.pause();
        MLog.d(TAG, "OnStop: mPositionWhenPaused = " + mPositionWhenPaused);
        MLog.d(TAG, "OnStop: getDuration  = " + mVideoView.getDuration());
        super.onPause();
    }

    @Override
    public void onResume()
    {
        // Seeks back to where onPause stopped and restarts, then resets the marker so a later
        // resume without a pause does not seek again.
        if (mPositionWhenPaused >= 0)
        {
            mVideoView.requestFocus();
            mVideoView.seekTo(mPositionWhenPaused);
            mVideoView.start();
            mPositionWhenPaused = -1;
        }
        super.onResume();
    }

    @Override
    protected void onDestroy()
    {
        if (mVideoView != null)
        {
            mVideoView.stopPlayback();
        }
        super.onDestroy();
    }
}
