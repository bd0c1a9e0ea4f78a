/*
 * A compound view that records a voice clip through AudioRecorder, shows the elapsed seconds, and
 * hands the finished file to an AudioListener. A daemon Timer posts a message every RECORDER_TIMER
 * ms to a MyHandler, and handleMessage refreshes the counter label and increments currentTime, so
 * currentTime counts ticks. Call startRecording before cancelRecord. cancelRecord either discards
 * a clip that is too short and resets the recorder, or reports the path and tick count to the
 * listener. After the listener returns, resetView runs releaseAllFile on that same path and
 * creates a fresh recorder. The status field selects which widgets loadView shows.
 */
package com.dratera.android.blog.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlato.app.R;
import com.dratera.android.util.AudioRecorder;
import com.dratera.android.util.AudioUtil;
import com.dratera.lib.async.MyHandler;
import com.dratera.improtocol.utils.FileManager;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class AudioView extends RelativeLayout implements MyHandler.HandlerListener {
    protected LayoutInflater inflater = null;
    private RelativeLayout audioView;
    private Button playBtn;
    private Button cancelBtn;
    private Button confirmBtn;
    private ImageView meter;
    private ImageView meterMask;
    private TextView recorderTimer;
    private TextView playerTimer;
    private AudioRecorder recorder = null;
    private MediaPlayer player;
    /**
     * What codes for timer messages; both kinds run the same tick logic in handleMessage.
     */
    private static final int UI_EVENT_RECORDING = 100;
    private static final int UI_EVENT_PLAYING = 101;
    private Timer timer;
	/**
	 * Ticks since the timer last started; stopTimer zeroes it.
	 */
	private int currentTime = 0;
	/**
	 * Tick period in milliseconds; at 1000 each increment of currentTime is one second.
	 */
	private static int RECORDER_TIMER = 1000;
	
	/**
	 * Values for status. loadView has layout branches only for AUDIO_RECORDING and AUDIO_FINISH.
	 */
	private static final int AUDIO_READY			=	1001;
	private static final int AUDIO_RECORDING		= 	1002;
	private static final int AUDIO_FINISH			=	1003;
	public static final int AUDIO_PREVIEW		= 	1004;
	
	private int status = AUDIO_READY;
    /**
     * Path of the current clip; an empty path makes releaseAllFile skip deletion and lets
     * recordInit fill it.
     */
    private String audioPath = "";
    /**
     * Guards startRecording and cancelRecord so each runs only once per recording.
     */
    private boolean _isRecording = false;
    private AudioListener listener;
    
	/**
	 * The Timer thread posts here, so view updates run in handleMessage and not on the timer
	 * thread.
	 */
	private final Handler handler = new MyHandler(this);
    
    @Override
    public boolean handleMessage(Message msg) {
    	switch (msg.what) {
    	case UI_EVENT_RECORDING:
    		// updateTimer reads currentTime before the increment. The first tick fires at delay 0
    		// and shows 0; after n ticks the count is n.
    		updateTimer();
    		currentTime ++;
    		break;
    	case UI_EVENT_PLAYING:
            updateTimer();
            currentTime ++;
    		break;
    	}
        return true;
    }
    
	public AudioView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAudioView();
	}

	public AudioView(Context context) {
		super(context);
        initAudioView();
	}

	public AudioView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
        initAudioView();
	}
	
	/**
	 * Inflates the layout, wires the three preview buttons, shows the recording layout and creates
	 * the first recorder; all three constructors call it.
	 */
	private void initAudioView()
	{
        inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.audioView = (RelativeLayout) this.inflater.inflate(R.layout.audioview, null);
        
        cancelBtn = (Button)audioView.findViewById(R.id.audiochat_cancel);
        cancelBtn.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				stopPlayer();
				releaseAllFile();
				status = AUDIO_RECORDING;
				if (listener != null)
                    listener.onAudioFileCanceled(null);
			}
        });
        confirmBtn = (Button)audioView.findViewById(R.id.audiochat_send);
        confirmBtn.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				stopPlayer();
				status = AUDIO_RECORDING;
				if (listener != null)
                    listener.onAudioFileSelected(null, 0);
			}
        });
        playBtn = (Button)audioView.findViewById(R.id.audio_play);
        playBtn.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				playRecord();
				setPlayBtn();
			}
        });
        meter = (ImageView) audioView.findViewById(R.id.meter);
        meterMask = (ImageView) audioView.findViewById(R.id.meter_mask);
        recorderTimer = (TextView)audioView.findViewById(R.id.record_timer);
        playerTimer = (TextView)audioView.findViewById(R.id.play_timer);
        // Must be set before loadView, which branches on status.
        status = AUDIO_RECORDING;
        
        loadView();
        // Runs after the views are found, since recordInit writes to recorderTimer.
        recordInit();
        this.addView(audioView);
	}
	
	public void setAudioListener(
            AudioListener l) {
        // A null argument is ignored, so an existing listener cannot be cleared this way.
        if (l != null) {
            listener = l;
        }
    }
	
	/**
	 * 获取录音文件的路径
	 */
	public String getRecorderPath() {
		return audioPath;
	}
	
	public void release() {
		// The timer stops first so no further tick reaches updateTimer, which reads the recorder's
		// amplitude.
		stopTimer();
		if(player != null) {
			// Undoes the loud-speaker setting that playRecord switches on.
			AudioUtil.getInstance().setMaxSpeaker(false);
			player.release();
		}
		if(recorder != null) {
			recorder.release();
		}
	}
	
	public void pause() {
		// playRecord pauses when the player is playing; setPlayBtn then shows the play icon.
		if(player != null && player.isPlaying() == true) {
			playRecord();
			setPlayBtn();
		}
	}
	
	private void loadView() {
		switch(status){
		case AUDIO_RECORDING:
			hidePreviewView(true);
			hideRecrodingView(false);
			break;
		case AUDIO_FINISH:
			hideRecrodingView(true);
			hidePreviewView(false);
			break;
		}
		// Volume images are hidden for every status, including those with no branch above.
		hideAllVol();
	}
	
	private void hidePreviewView(boolean b) {
		if(b) {
			playBtn.setVisibility(View.INVISIBLE);
			cancelBtn.setVisibility(View.INVISIBLE);
			confirmBtn.setVisibility(View.INVISIBLE);
			playerTimer.setVisibility(View.INVISIBLE);
 		} else {
 			playBtn.setVisibility(View.VISIBLE);
            cancelBtn.setVisibility(View.VISIBLE);
            confirmBtn.setVisibility(View.VISIBLE);
            playerTimer.setVisibility(View.VISIBLE);
 		}
	}
	
	private void hideRecrodingView(boolean b) {
		if(b) {
			recorderTimer.setVisibility(View.INVISIBLE);
		} else {
			recorderTimer.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Swaps between meter and mask on each call, so with one call per tick the two images
	 * alternate every second.
	 */
	private void setPeakPower(int power) {
		if(meter.getVisibility() != View.VISIBLE) {
			meter.setVisibility(View.VISIBLE);
			meterMask.setVisibility(View.INVISIBLE);
		} else {
			meterMask.setVisibility(View.VISIBLE);
			meter.setVisibility(View.INVISIBLE);
		}
	}
	
	private void hideAllVol() {
		meter.setVisibility(View.INVISIBLE);
		meterMask.setVisibility(View.INVISIBLE);
	}
	
	private void setPlayBtn() {
		if(player != null && player.isPlaying()) {
			 playBtn.setBackgroundResource(R.drawable.sel_audio_pause);
		} else {
			 playBtn.setBackgroundResource(R.drawable.sel_audio_play);
		}
	}
    
    public void startRecording() {
        if (!_isRecording) {
        	_isRecording = true;
        	// The listener is set before start so the max-duration event is caught.
        	recorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {

	            /**
	             * Listener Called with what (see MediaRecorder.setOnInfoListener)
	             * MEDIA_RECORDER_INFO_MAX_DURATION_REACHED (=800)
	             */
	            @Override
	            public void onInfo(MediaRecorder mr, int what, int extra) {
	                if (what == 800) {
	                    Toast.makeText(getContext(), "录音时间已到60秒了", Toast.LENGTH_LONG).show();
	                    // By the time this event arrives, currentTime is far above the short-clip
	                    // threshold, so cancelRecord keeps the clip.
	                    cancelRecord();
	                    // Runs after cancelRecord, whose resetView wrote a zero counter, so the
	                    // label ends at 60.
	                    recorderTimer.setText(" 60 \"");
	                    playerTimer = recorderTimer;
	                }
	            }
	        });
            try {
				recorder.start();
			} catch (Exception e) {
				e.printStackTrace();
				// Clearing the flag lets a later call retry; no timer was started.
				_isRecording = false;
				return;
			}
            // The timer starts only after recorder.start() succeeded.
            startTimer(UI_EVENT_RECORDING);
        }
    }

    public void cancelRecord() {
        if (_isRecording) {
        	_isRecording = false;
        	cancelBtn.setEnabled(true);
        	recorder.setOnInfoListener(null);
            // currentTime * 1000 gives milliseconds at 1000 ms ticks. One tick gives 1000 < 1500,
            // so the clip is discarded; two ticks give 2000, so it is kept.
            if (currentTime * 1000 < 1500) {
            	try {
            		// stop is wrapped so the file deletion and reset below still run if it throws.
            		recorder.stop();
				} catch (Exception e) {
					e.printStackTrace();
				}
            	releaseAllFile();
            	reRecord();
            	hideAllVol();
                Toast.makeText(getContext(), "录音时间太短，请重新录音", Toast.LENGTH_LONG).show();
            } else {
            	// Captured here because stopTimer below zeroes currentTime.
            	int duration = currentTime;
            	status = AUDIO_FINISH;
            	loadView();
            	// Runs while status is AUDIO_FINISH and before stopTimer, so the label shows the
            	// tick count, capped at 60.
            	resetTimer();
            	stopTimer();
            	hideAllVol();
            	// The path is read before the recorder is stopped and released.
            	audioPath = recorder.getPath();
                try {
					recorder.stop();
					recorder.release();
				} catch (IOException e) {
					e.printStackTrace();
				}
                
                if (listener != null)
                    listener.onAudioFileSelected(audioPath, duration);
                resetView();
            }
        } 
    }
    
	
	private void resetView() {
		releaseAllFile();
		status = AUDIO_RECORDING;
		loadView();
		recordInit();
	}
	
	private void startTimer(final int event) {
		// Each call makes a new daemon Timer and does not cancel the old one in the field, so two
		// live timers would both post ticks. The first tick fires at once.
		timer = new Timer(true);
		timer.schedule(new TimerTask() {
            @Override
            public void run() {
            	// Runs on the timer thread and only posts the event code to the handler.
            	Message msg = new Message();
            	msg.what = event;
            	handler.sendMessage(msg);
            }
        }, 0, RECORDER_TIMER);
	}
	
	private void updateTimer() {
		// Playback ticks arrive with status AUDIO_FINISH and leave the label unchanged.
		if (status == AUDIO_RECORDING) {
			String text = " " + currentTime + " \"";
			recorderTimer.setText(text);
			playerTimer = recorderTimer;
			setPeakPower(recorder.getMaxAmplitude());
		}
	}
	
	/**
	 * The timer field is not cleared; calling Timer.cancel again has no effect.
	 */
	private void stopTimer() {
		if(timer != null) {
			timer.cancel();
		}
		currentTime= 0;
	}
	
	/**
	 * Returns to the recording layout with a zeroed counter and resets the recorder for reuse.
	 */
	private void reRecord() {
		status = AUDIO_RECORDING;
		loadView();
		resetTimer();
		stopTimer();
		try {
			recorder.reset();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	private void releaseAllFile() {
	    if (audioPath != null && audioPath.length() > 0)
	    {
	        FileManager.deleteFile(audioPath);
	    }
	}
	
	/**
	 * False when the AudioRecorder constructor threw in recordInit.
	 */
	public boolean isInitSuccessful() {
		return recorder != null;
	}
	
	private void recordInit() {
		try {
			recorder = new AudioRecorder();
		} catch (Exception e) {
			recorder = null;
			return;
		}
		
		// A non-empty path is kept, so only the first recorder's path is taken here.
		if(audioPath.length() == 0)
			audioPath = recorder.getPath();                              
		_isRecording = false;
		recorderTimer.setText(" 0 \"");
		playerTimer = recorderTimer;
		resetTimer();
	}
	
	private void resetTimer() {
		if(status == AUDIO_FINISH && recorder.getRecorder() != null) {
			int ct = currentTime;
			// Caps the shown seconds; for example, 63 ticks display as 60.
			if (ct > 60) {
				ct = 60;
			}
        	String text = " " + ct + " \"";
            recorderTimer.setText(text);
            playerTimer = recorderTimer;
		} else {
			recorderTimer.setText(" 0 \"");
			playerTimer = recorderTimer;
		}
	}
	
	private void playRecord() {
		if(player != null && player.isPlaying()) {
			player.pause();
			stopTimer();
			if (status == AUDIO_FINISH || status == AUDIO_PREVIEW)
			{
			    // Adding 500 ms rounds the remaining time to the nearest second. For example, a
			    // 12700 ms duration at position 0 gives 13200 / 1000 = 13, and the total is capped
			    // at 60000.
			    int curDuration = player.getDuration() + 500;
			    if (curDuration > 60000) {
					curDuration = 60000;
				}
				String text = " " + (curDuration - player.getCurrentPosition()) / 1000 + " \"";
				recorderTimer.setText(text);
				playerTimer = recorderTimer;
			}
		} else {
			// The speaker is switched to maximum before start; release turns it back off.
			AudioUtil.getInstance().setMaxSpeaker(true);
			player.start();
			startTimer(UI_EVENT_PLAYING);
		}
	}
	
	private void stopPlayer() {
		if(player != null && player.isPlaying()) {
			// stop followed by reset returns the MediaPlayer to its idle state, so it needs a data
			// source and prepare before it can start again.
			player.stop();
			player.reset();
			hideAllVol();
			stopTimer();
			setPlayBtn();
		}
	}
}
