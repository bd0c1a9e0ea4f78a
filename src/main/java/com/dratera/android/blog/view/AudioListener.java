package com.dratera.android.blog.view;

/**
 * Gets the finished clip's path and its length in whole seconds from AudioCaptureView.
 */
public interface AudioListener {

	/**
	 * Audio file Listener
	 * 
	 * @param path
	 *            : may be empty
	 */
	void onAudioFileSelected(String path, int duration);

	/**
	 * Audio Canceled Listener
	 * 
	 * @param path
	 *            : may be empty
	 */
	void onAudioFileCanceled(String path);

}
