package com.dratera.lib.bitmap;

/**
 * Told on the main thread when a requested image has been loaded into its view or has failed.
 */
public interface ImageLoadListener {

	int STATUS_FAILED = 0;
	int STATUS_SUCCESS = 1;

	/**
	 * @param url
	 *            the image asked for
	 * @param status
	 *            STATUS_SUCCESS (1) when the image is shown, STATUS_FAILED (0) otherwise
	 */
	void onLoadFinished(String url, int status);
}
