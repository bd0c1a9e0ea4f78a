package com.dratera.lib.image;

/**
 * Told when the user taps a picture once (to show or hide the bars around it).
 */
public interface GalleryListener {
	void onSingleTabUp();
}
