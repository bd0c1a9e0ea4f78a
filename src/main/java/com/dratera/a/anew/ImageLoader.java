package com.dratera.a.anew;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.zenlato.app.R;
import com.dratera.lib.bitmap.ImageCache;
import com.dratera.lib.bitmap.ImageWorkFactory;

/**
 * Loads pictures by URL into image views for the expert, order and account screens, through the
 * app's picture fetcher and its caches; a view shows the default avatar until its picture arrives.
 * getBitmap answers from the caches only (it never waits on the network), e.g. the avatar already
 * shown on the screen that is being shared.
 *
 * It differs from the lib's image loader (static, URL in the view's tag): callers hold an instance
 * and pass the URL.
 */
public class ImageLoader {

	private static ImageLoader INSTANCE;

	public static synchronized ImageLoader getInstance(Context context) {
		if (INSTANCE == null) {
			INSTANCE = new ImageLoader();
		}
		return INSTANCE;
	}

	public void displayImage(String url, ImageView view) {
		ImageWorkFactory.getFetcher().loadImage(url, view, R.drawable.defaultavatar90);
	}

	/** The picture of url if it is in memory or on disk, else null. */
	public Bitmap getBitmap(String url) {
		ImageCache cache = ImageWorkFactory.getFetcher().getImageCache();
		Bitmap bitmap = cache.getBitmapFromMemCache(url);
		if (bitmap == null) {
			String path = cache.getFileFromDiskCache(url);
			bitmap = path == null ? null : BitmapFactory.decodeFile(path);
		}
		return bitmap;
	}
}
