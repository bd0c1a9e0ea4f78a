package com.dratera.android.util;

import android.media.MediaRecorder;

import com.dratera.improtocol.utils.FileManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Records one voice clip from the microphone (AMR narrow band, at most 60 seconds) into a new file
 * of the user's audio folder. The recorder is prepared when this object is made, so start() only
 * has to begin; reset() prepares it again for a new clip into a new file.
 */
public class AudioRecorder {

	/** The longest clip; the info listener hears MEDIA_RECORDER_INFO_MAX_DURATION_REACHED then. */
	public static final int MAX_DURATION_MS = 60 * 1000;

	private MediaRecorder recorder;
	private FileOutputStream out;
	private String path;

	public AudioRecorder() throws IOException {
		recorder = new MediaRecorder();
		boolean prepared = false;
		try {
			prepare();
			prepared = true;
		} finally {
			if (!prepared) {
				release();
			}
		}
	}

	private void prepare() throws IOException {
		File file = new File(FileManager.getAudioSendFolder(),
				System.currentTimeMillis() + ".amr");
		path = file.getAbsolutePath();
		out = new FileOutputStream(file);
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		recorder.setMaxDuration(MAX_DURATION_MS);
		recorder.setOutputFile(out.getFD());
		recorder.prepare();
	}

	public String getPath() {
		return path;
	}

	/** The platform recorder, null once released. */
	public MediaRecorder getRecorder() {
		return recorder;
	}

	public void setOnInfoListener(MediaRecorder.OnInfoListener listener) {
		if (recorder != null) {
			recorder.setOnInfoListener(listener);
		}
	}

	public void start() {
		recorder.start();
	}

	/** The loudest sample since the last call (0 when not recording). */
	public int getMaxAmplitude() {
		return recorder == null ? 0 : recorder.getMaxAmplitude();
	}

	/**
	 * Ends the clip and closes its file; the clip is then complete at getPath().
	 */
	public void stop() throws IOException {
		if (recorder != null) {
			recorder.stop();
		}
		closeFile();
	}

	/**
	 * Drops the current clip's recorder state and prepares a new clip into a new file.
	 */
	public void reset() throws IOException {
		closeFile();
		recorder.reset();
		prepare();
	}

	public void release() {
		if (recorder != null) {
			recorder.release();
			recorder = null;
		}
		try {
			closeFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void closeFile() throws IOException {
		if (out != null) {
			FileOutputStream o = out;
			out = null;
			o.close();
		}
	}
}
