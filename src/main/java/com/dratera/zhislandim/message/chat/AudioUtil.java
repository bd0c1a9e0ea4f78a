/*
 * Holds the system AudioManager, fetched once from the application context, and adjusts the music
 * stream volume and the speakerphone through it. Each setter does nothing when the manager is
 * null.
 */
package com.dratera.zhislandim.message.chat;

import android.content.Context;
import android.media.AudioManager;

import com.dratera.android.blog.DrateRaApplication;

public class AudioUtil {
	
	private AudioManager audioManager;
	private static AudioUtil mInstance = null;

	protected AudioUtil() {
		audioManager = (AudioManager) DrateRaApplication.APP_CONTEXT
				.getSystemService(Context.AUDIO_SERVICE);
	}

	/**
	 * Created on the first call; the constructor reads the application context, so that context
	 * must already be set.
	 */
	public static AudioUtil getInstance() {
		if (mInstance == null) {
			mInstance = new AudioUtil();
		}
		return mInstance;
	}

	public AudioManager getAudioManager() {
		return audioManager;
	}

	public void setVolum(int vol) {
		if (audioManager != null) {
			int max = audioManager
					.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			// Out-of-range volumes fall back to the maximum rather than to the nearest bound: with
			// a max of 15, both 20 and -1 set 15.
			if (vol > max || vol < 0) {
				// Flag 0 changes the volume without showing system UI or playing a sound.
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, max, 0);
			} else {
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, vol, 0);
			}
		}
	}
	
	
	public void setSpeaker(boolean on){
		if (audioManager != null) {
			audioManager.setSpeakerphoneOn(on);
		}
	}
	
	/**
	 * The flag controls only the speakerphone; the volume is set to the maximum either way.
	 */
	public void setMaxSpeaker(boolean on){
		if(audioManager !=null){
			int max = audioManager
					.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, max, 0);
			audioManager.setSpeakerphoneOn(on);
		}
	}

}
