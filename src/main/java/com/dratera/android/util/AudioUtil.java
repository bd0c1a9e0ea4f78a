/*
 * Keeps one lazily created instance holding the system AudioManager, fetched from the application
 * context, and exposes it along with speakerphone switches; setSpeaker and setMaxSpeaker both just
 * toggle speakerphone.
 */
package com.dratera.android.util;

import android.content.Context;
import android.media.AudioManager;

import com.dratera.android.blog.DrateRaApplication;

public class AudioUtil {
	private static AudioUtil mInstance = null;
	private AudioManager audioManager = null;

	protected AudioUtil() {

		audioManager = (AudioManager) DrateRaApplication.APP_CONTEXT
				.getSystemService(Context.AUDIO_SERVICE);

	}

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

		}
	}

	public void setSpeaker(boolean on) {
		// The null check covers getSystemService returning no AudioManager.
		if (audioManager != null) {
			audioManager.setSpeakerphoneOn(on);
		}
	}

	public void setMaxSpeaker(boolean on) {
		if (audioManager != null) {
			audioManager.setSpeakerphoneOn(on);
		}
	}
}
