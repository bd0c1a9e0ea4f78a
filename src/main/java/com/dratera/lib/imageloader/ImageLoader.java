package com.dratera.lib.imageloader;

import android.widget.ImageView;

import com.dratera.lib.bitmap.ImageWorkFactory;

/**
 * Loads the image whose URL the caller put in the view's tag (view.setTag(url)) into the view,
 * through the app's picture fetcher and its caches.
 */
public class ImageLoader {

	public static void loadImage(ImageView view) {
		loadImage(view, 0);
	}

	/** @param placeHolderResId drawable shown until the image arrives (0: none) */
	public static void loadImage(ImageView view, int placeHolderResId) {
		if (view == null) {
			return;
		}
		Object tag = view.getTag();
		String url = tag == null ? null : tag.toString();
		ImageWorkFactory.getFetcher().loadImage(url, view, placeHolderResId);
	}
}
