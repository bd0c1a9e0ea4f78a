/*
 * Plays a local video file and, depending on intent extras, offers to save a copy, send it back to
 * the caller, or discard it. onCreate reads the play status, file path and origin code; initView
 * then wires the views, and the toolbar is hidden or changed to suit the origin. Playback starts
 * in onStart and starts again when the play area is tapped. Back from the title button or the
 * hardware key follows one rule. A REQUEST_SURFACE video not from FROME_POST asks before
 * discarding and finishing with RESULT_CANCELED; otherwise the activity just finishes.
 */
package com.dratera.media.video;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.zenlato.app.R;
import com.dratera.android.blog.BaseActivity;
import com.dratera.android.blog.view.util.TitleCreatorFactory;
import com.dratera.improtocol.utils.FileManager;
import com.dratera.lib.util.StringUtil;

import java.io.File;
import java.util.UUID;

public class VideoPlayActivity extends BaseActivity implements
        android.view.View.OnClickListener,
        MediaPlayer.OnCompletionListener
{

    /**
     * Origin codes compared with the video_from extra: FROME_POST hides the toolbar and never asks
     * before leaving, while FROME_CAP_POST shows the send button.
     */
    public static final int FROME_POST = 301;
    public static final int FROME_CAP_POST = 302;

    /**
     * Id given to the left title button so onTitleClicked can recognise it.
     */
    private final int BACK_TAG = 201;

    private VideoView playView;
    private ImageView ivSave;
    private ImageView ivSend;
    private TextView tvFileInfo;
    private ImageView ivPlayIcon;

    private RelativeLayout toolbar;

    private String filePath;
    private int second;
    private int playStatus;
    private int from;
    private View viewPlay;
    private final String Title = "视频播放";
    /**
     * Built on the first discard and reused for later back presses.
     */
    private Dialog discardDialog;

    @Override
    protected int titleType()
    {
        return 1;
    }

    @Override
    public void onTitleClicked(View v, int id)
    {
        switch (id)
        {
        case BACK_TAG:
            // Paused first so the video does not keep playing while the activity finishes.
            if (playView.isPlaying())
            {
                playView.pause();
            }
            if (playStatus == VideoExtra.REQUEST_SURFACE
                    && from != FROME_POST)
            {
                discardVideo();
            }
            else
            {
                finish();
            }

            break;
        default:
            super.onTitleClicked(v, id);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_play);

        playStatus = getIntent().getIntExtra(VideoExtra.VIDEO_PLAY_STATUS,
                VideoExtra.REQUEST_SURFACE);
        filePath = getIntent().getStringExtra(VideoExtra.FILEPATH);
        second = getIntent().getIntExtra(VideoExtra.VIDEO_DURATION, 0);
        from = getIntent().getIntExtra(VideoExtra.VIDEO_FROM, 0);
        // Without a path, REQUEST_SURFACE finishes with RESULT_OK and no data, and any other
        // status simply finishes.
        if (!StringUtil.isNullOrEmpty(filePath))
        {
            initView();
            playView.setVideoPath(filePath);
            playView.setOnCompletionListener(this);
            setTitle(Title);
            View v = TitleCreatorFactory.defaultCreator().createArrowButton(
                    this, "返回");
            addLeftTitleButton(v, BACK_TAG);
            // This runs after initView, so for a REQUEST_PLAY video from FROME_POST the toolbar
            // ends up INVISIBLE rather than GONE.
            if (from == FROME_POST)
            {
                toolbar.setVisibility(View.INVISIBLE);
            }
            else if (from == FROME_CAP_POST)
            {
                ivSend.setVisibility(View.VISIBLE);
            }
        }
        else
        {
            if (playStatus == VideoExtra.REQUEST_SURFACE)
            {
                setResult(RESULT_OK, null);
                finish();
            }
            else
            {
                finish();
            }
        }
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // start is called on every onStart, including each return to the activity.
        playView.requestFocus();
        playView.start();
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        case R.id.iv_video_play_save:
            // Copies the file to a random UUID name ending in .mp4 at the path
            // FileManager.getFilepath builds for tmp, shows that path, and asks the media scanner
            // to index the copy. Save is then disabled, so each visit makes at most one copy.
            File source = new File(filePath);
            String tmpFilePath = FileManager.getFilepath(
                    "tmp", UUID.randomUUID().toString()
                            + ".mp4");
            File tarFile = new File(tmpFilePath);
            FileManager.copyFile(source, tarFile);
            Toast.makeText(this, "视频已保存至" + tmpFilePath, Toast.LENGTH_LONG).show();
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(tarFile));
            sendBroadcast(intent);
            ivSave.setEnabled(false);
            break;
        case R.id.iv_video_play_send:
            // Sending only reports RESULT_OK, with no data intent.
            setResult(RESULT_OK, null);
            finish();
            break;
        case R.id.view_video_play:
            // Tapping the play area hides the play icon and calls start again.
            ivPlayIcon.setVisibility(View.GONE);
            playView.requestFocus();
            playView.start();
            break;
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp)
    {
        // The icon marks the finished state until the play area is tapped.
        ivPlayIcon.setVisibility(View.VISIBLE);
    }

    private void initView()
    {
        playView = (VideoView) findViewById(R.id.vv_video_play);
        ivSave = (ImageView) findViewById(R.id.iv_video_play_save);
        ivSend = (ImageView) findViewById(R.id.iv_video_play_send);
        tvFileInfo = (TextView) findViewById(R.id.tv_video_play_file_info);
        ivPlayIcon = (ImageView) findViewById(R.id.iv_video_play_icon);
        ivPlayIcon.setVisibility(View.GONE);
        viewPlay = findViewById(R.id.view_video_play);
        toolbar = (RelativeLayout) findViewById(R.id.view_video_play_toobar);
        ivSave.setOnClickListener(this);
        ivSend.setOnClickListener(this);
        viewPlay.setOnClickListener(this);
        // REQUEST_PLAY removes the toolbar from the layout, so save and send are not offered.
        if (playStatus == VideoExtra.REQUEST_PLAY)
        {
            toolbar.setVisibility(View.GONE);
        }

    }

    private void discardVideo()
    {
        if (playView.isPlaying())
        {
            playView.pause();
        }
        // The negative button leaves the video paused and shows the play icon so the user can
        // restart it by tapping.
        if (discardDialog == null)
        {
            discardDialog = new AlertDialog.Builder(this).setTitle("提示")
                    .setMessage("取消将丢弃之前已拍摄的视频")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog,
                                int whichButton)
                        {
                            dialog.dismiss();
                            // RESULT_CANCELED tells the caller the captured video was discarded.
                            setResult(RESULT_CANCELED, null);
                            VideoPlayActivity.this.finish();
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog,
                                int whichButton)
                        {
                            ivPlayIcon.setVisibility(View.VISIBLE);
                        }
                    }).create();
        }
        discardDialog.show();
    }

    @Override
    protected String getGAName()
    {
        return "视频播放";
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        switch (keyCode)
        {
        case KeyEvent.KEYCODE_BACK:
            if (playStatus == VideoExtra.REQUEST_SURFACE
                    && from != FROME_POST)
            {
                discardVideo();
            }
            else
            {
                finish();
            }

            // Returning true consumes Back, so the default finish cannot skip the discard prompt.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
