/*
 * Records a voice clip with AudioRecorder and shows its progress. startRecording starts the
 * recorder and a 200 ms Timer; each tick goes through the handler to handleMessage, which counts
 * ticks in currentTime and redraws the time, the level mask and the progress bar. cancelRecord
 * ends a take: a clip under two seconds is deleted and the recorder reset, while a longer one is
 * handed to the AudioListener and a fresh recorder is made. prepareCancel and gobackCapture switch
 * between the recording and cancel panels, and a PRCANCEL status when a take ends keeps the
 * listener from being told.
 */
package com.dratera.android.blog.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlato.app.R;
import com.dratera.android.blog.DrateRaApplication;
import com.dratera.android.util.AudioRecorder;
import com.dratera.android.util.DialogUtil;
import com.dratera.lib.async.MyHandler;
import com.dratera.improtocol.utils.FileManager;
import com.dratera.lib.util.DensityUtil;
import com.dratera.lib.util.MLog;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class AudioCaptureView extends RelativeLayout implements MyHandler.HandlerListener {

	/**
	 * status holds one of these values; loadView draws only AUDIO_RECORDING and AUDIO_PRCANCEL and
	 * leaves the panels unchanged for the others.
	 */
	private static final int AUDIO_FINISH = 1003;
	private static final int AUDIO_RECORDING = 1002;
	private static final int AUDIO_READY = 1001;
	public static final int AUDIO_PRCANCEL = 1005;
	public static final int AUDIO_PREVIEW = 1004;

	private static final int UI_EVENT_RECORDING = 100;
	private static final int UI_EVENT_PLAYING = 101;

	/**
	 * Tick period in ms. Five ticks make a second, which is why currentTime is divided by 5
	 * throughout.
	 */
	private static int RECORDER_TIMER_VALUE = 200;
	private AudioListener listener;
	private View viewRecording;
	private View viewCancel;
	private AnimationDrawable cancelAnimation;
	private ProgressBar pbRecording;
	private TextView tvRecordTime;
	/**
	 * Full height of the microphone image in pixels, read in recordInit; setPeakPower sizes the
	 * mask against it.
	 */
	private int microHigh = 0;
	private Timer timer;
	protected LayoutInflater inflater = null;
	private ImageView ivMicro;
	private ImageView ivMicroMask;
	private ImageView ivCancelSend;
	private View audioView;

	private AudioRecorder recorder = null;
	private int status = AUDIO_READY;
	private boolean isRecording = false;
	/**
	 * Timer ticks since recording started; stopTimer resets it to 0.
	 */
	private int currentTime = 0;
	private String audioPath = "";

	public AudioCaptureView(Context context) {
		super(context);
		initAudioView();
	}

	public AudioCaptureView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAudioView();
	}

	public AudioCaptureView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAudioView();
	}

	private final Handler handler = new MyHandler(this);

	@Override
	public boolean handleMessage(Message msg) {
		// Both events do the same thing: redraw from the current tick count, then advance it by
		// one.
		switch (msg.what) {
		case UI_EVENT_RECORDING:
			updateTimer();
			currentTime = currentTime + 1;
			break;
		case UI_EVENT_PLAYING:
			updateTimer();
			currentTime = currentTime + 1;
			break;
		default:
			break;
		}
		return true;
	}

	public boolean isInitSuccess() {
		// Returns false when the AudioRecorder constructor threw in recordInit; startRecording and
		// cancelRecord then return at once.
		return recorder == null ? false : true;
	}

	private void initAudioView() {
		inflater = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		audioView = inflater.inflate(R.layout.audio_capture_view, null);
		viewRecording = audioView.findViewById(R.id.view_audio_capture_recording);
		viewCancel = audioView.findViewById(R.id.view_audio_capture_cancel);
		ivMicro = (ImageView) audioView.findViewById(R.id.iv_audio_capture_micro);
		ivMicroMask = (ImageView) audioView.findViewById(R.id.iv_audio_capture_micro_mask);
		ivCancelSend = (ImageView) audioView.findViewById(R.id.iv_audio_capture_cancel_send);
		tvRecordTime = (TextView) audioView.findViewById(R.id.tv_audio_capture_time);
		pbRecording = ((ProgressBar) audioView.findViewById(R.id.pb_audio_capture));
		cancelAnimation = (AnimationDrawable) ivCancelSend.getBackground();
		// recordInit must run after the views are found, because it writes tvRecordTime and reads
		// the height of ivMicro.
		status = AUDIO_RECORDING;
		loadView();
		recordInit();
		this.addView(audioView);
	}

	public void setAudioListener(AudioListener l) {
		// A null listener is ignored, so once set, a listener cannot be cleared through this
		// method.
		if (l != null) {
			listener = l;
		}
	}

	public String getRecorderPath() {
		return audioPath;
	}

	public void release() {
		stopTimer();
		// Drops tick messages already queued before the recorder is released.
		handler.removeMessages(UI_EVENT_RECORDING);
		if (recorder != null) {
			recorder.release();
		}
	}

	private void loadView() {
		switch (status) {
		case AUDIO_RECORDING:
			showCapture();
			break;
		case AUDIO_PRCANCEL:
			showCancel();
			break;
		}
	}

	private void setPeakPower(int power) {
		MLog.d("AudioCaptureView", "power: " + power);
		// Scales the amplitude to the image height. With microHigh 200 and power 15000 this gives
		// 100; at density 2 that is not under 20dp, so the mask gets 200 - 100 = 100. Results
		// under 20dp get 10dp added so that a quiet signal still shows.
		int powerHight = microHigh * power / 30000;
		MLog.d("AudioCaptureView", "microHigh:" + microHigh + ", powerHight: "
				+ powerHight);

		if (powerHight < DensityUtil.dip2px(20)) {
			powerHight = powerHight + DensityUtil.dip2px(10);
		}
		ivMicroMask.getLayoutParams().height = microHigh - powerHight;
	}

	/**
	 * No-op without a recorder or while recording. A failing start is logged and leaves the
	 * view idle without starting the timer.
	 */
	public void startRecording() {
		if (recorder == null || isRecording)
			return;
		isRecording = true;
		recorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
			@Override
			public void onInfo(MediaRecorder mr, int what, int extra) {
				// At the recorder's maximum duration the take is ended through cancelRecord. That
				// call resets the label, so the 60 is written after it.
				if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
					DialogUtil.showWarningError(DrateRaApplication.APP_CONTEXT,
							getResources().getText(
									R.string.audio_capture_finished));
					cancelRecord();
					tvRecordTime.setText(" 60 \"");
				}
			}
		});
		try {
			recorder.start();
		} catch (Exception ex) {
			ex.printStackTrace();
			// The info listener is removed as well, so a failed start leaves no callback attached.
			recorder.setOnInfoListener(null);
			isRecording = false;
			return;
		}
		startTimer(UI_EVENT_RECORDING);
	}

	public void cancelRecord() {
		if (recorder == null || !isRecording)
			return;
		isRecording = false;
		recorder.setOnInfoListener(null);

		// Integer division turns ticks into whole seconds first, so only 0 or 1 s fall under 1500.
		// currentTime 9 gives 1*1000 and is discarded; 10 gives 2000 and is kept.
		if (currentTime / 5 * 1000 < 1500) {
			try {
				recorder.stop();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The short clip's file is deleted and the same recorder is reset rather than rebuilt.
			releaseAllFile();
			reRecord();
			DialogUtil.showWarningError(DrateRaApplication.APP_CONTEXT,
					getResources().getText(R.string.audio_capture_failed));
			return;
		} else {
			// Must be read before stopTimer, which sets currentTime back to zero.
			int duration = currentTime / 5;
			loadView();
			resetTimer();
			stopTimer();
			audioPath = recorder.getPath();

			try {
				recorder.stop();
				recorder.release();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// With the cancel panel up the clip is dropped without notifying. Either way resetView
			// then deletes the file at audioPath, so the file exists only during
			// onAudioFileSelected.
			if (listener != null && status != AudioCaptureView.AUDIO_PRCANCEL) {
				listener.onAudioFileSelected(audioPath, duration);
			}
			status = AUDIO_FINISH;
			resetView();
		}
	}

	private void resetView() {
		releaseAllFile();
		audioPath = "";
		status = AUDIO_RECORDING;
		loadView();
		recordInit();
	}

	private void startTimer(final int event) {
		// Timer(true) runs its thread as a daemon; ticks start at once and repeat every
		// RECORDER_TIMER_VALUE ms.
		timer = new Timer(true);
		timer.schedule(new TimerTask() {
			public void run() {
				Message msg = new Message();
				msg.what = event;
				handler.sendMessage(msg);
			}
		}, 0, RECORDER_TIMER_VALUE);
	}

	private void updateTimer() {
		if (status == AUDIO_RECORDING) {
			String text = currentTime / 5 + "\"";
			tvRecordTime.setText(text);
			setPeakPower(recorder.getMaxAmplitude());
			// Progress is seconds as a percent of 60: currentTime 37 gives 7 s, and 7*100/60 = 11.
			// The first second shows 1 rather than 0.
			int progress = (currentTime / 5) * 100 / 60;
			if (progress == 0) {
				progress = 1;
			}
			pbRecording.setProgress(progress);
		}
	}

	private void stopTimer() {
		if (timer != null) {
			timer.cancel();
		}
		currentTime = 0;
	}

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
		// reset() records into a new file, which the next too-short clip must delete.
		audioPath = recorder.getPath();
	}

	private void releaseAllFile() {
		// Skips the delete when audioPath is empty, which is how resetView leaves it while the
		// recorder is rebuilt.
		if (audioPath != null && audioPath.length() > 0) {
			FileManager.deleteFile(audioPath);
		}
	}

	private void recordInit() {
		try {
			recorder = new AudioRecorder();
		} catch (Exception ex) {
			recorder = null;
			return;
		}
		// Only an empty path takes the new recorder's path, so after resetView clears it the new
		// file is tracked.
		if (audioPath.length() == 0) {
			audioPath = recorder.getPath();
		}

		isRecording = false;
		tvRecordTime.setText(" 0 \"");
		resetTimer();
		// Read from the layout params, so this is the height set in the layout, not a measured
		// one.
		microHigh = ivMicro.getLayoutParams().height;
	}

	private void resetTimer() {
		if (status == AUDIO_FINISH && recorder.getRecorder() != null) {
			int count = currentTime / 5;
			// Clamped so the label never shows more than 60 seconds.
			if (count > 60) {
				count = 60;
			}
			String text = " " + count + " \"";
			tvRecordTime.setText(text);
		} else {
			tvRecordTime.setText(" 0 \"");
		}
	}

	public void prepareCancel() {
		// Only switches the panel; cancelRecord later checks this status to skip the listener.
		status = AUDIO_PRCANCEL;
		loadView();
	}

	public void gobackCapture() {
		status = AUDIO_RECORDING;
		loadView();
	}

	private void showCancel() {
		viewRecording.setVisibility(GONE);
		viewCancel.setVisibility(VISIBLE);
		if (cancelAnimation != null) {
			cancelAnimation.start();
		}
	}

	private void showCapture() {
		if (cancelAnimation != null)
			cancelAnimation.stop();
		viewRecording.setVisibility(VISIBLE);
		viewCancel.setVisibility(GONE);
	}

}
