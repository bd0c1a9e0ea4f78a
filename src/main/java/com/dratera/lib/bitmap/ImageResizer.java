package com.dratera.lib.bitmap;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.dratera.lib.util.MLog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Loads images into ImageViews: from the memory cache at once, otherwise on a worker from the
 * disk cache, a local file or (http/https) the network, decoded down to the size this fetcher
 * serves and handed back on the main thread. Only the last request made for a view is shown in
 * it. Subclasses change the bitmap (round corners, circle) in processBitmap.
 */
public class ImageResizer {

	private static final String TAG = "ImageResizer";
	private static final int FADE_IN_MS = 200;
	private static final int TIMEOUT_MS = 30 * 1000;

	private static Handler mainHandler;

	protected final ImageCache imageCache;
	protected final int reqWidth;
	protected final int reqHeight;
	private final String keySuffix;

	/** The URL each view shows or waits for (main thread only). */
	private final Map<ImageView, String> wanted = new WeakHashMap<ImageView, String>();

	/**
	 * @param keySuffix
	 *            marks this fetcher's bitmaps in a memory cache it shares with others; null for
	 *            plain images
	 */
	public ImageResizer(ImageCache cache, int reqWidth, int reqHeight, String keySuffix) {
		this.imageCache = cache;
		this.reqWidth = reqWidth;
		this.reqHeight = reqHeight;
		this.keySuffix = keySuffix;
	}

	public ImageCache getImageCache() {
		return imageCache;
	}

	public void loadImage(String url, ImageView imageView) {
		loadImage(url, imageView, 0, null, false);
	}

	public void loadImage(String url, ImageView imageView, int placeHolderResId) {
		loadImage(url, imageView, placeHolderResId, null, false);
	}

	public void loadImage(String url, ImageView imageView, int placeHolderResId, boolean fadeIn) {
		loadImage(url, imageView, placeHolderResId, null, fadeIn);
	}

	/**
	 * @param placeHolderResId
	 *            drawable shown until the image arrives, and kept if it fails; an id that is no
	 *            drawable keeps what the view shows
	 * @param listener
	 *            told when the image is shown or failed, may be null
	 * @param fadeIn
	 *            fade the image in when it had to be loaded
	 */
	public void loadImage(final String url, final ImageView imageView, int placeHolderResId,
			final ImageLoadListener listener, final boolean fadeIn) {
		if (imageView == null) {
			return;
		}
		if (url == null || url.length() == 0) {
			wanted.remove(imageView);
			showPlaceHolder(imageView, placeHolderResId);
			if (listener != null) {
				listener.onLoadFinished(url, ImageLoadListener.STATUS_FAILED);
			}
			return;
		}
		final String key = memKey(url);
		Bitmap cached = imageCache.getBitmapFromMemCache(key);
		if (cached != null) {
			wanted.remove(imageView);
			imageView.setImageBitmap(cached);
			if (listener != null) {
				listener.onLoadFinished(url, ImageLoadListener.STATUS_SUCCESS);
			}
			return;
		}
		wanted.put(imageView, url);
		showPlaceHolder(imageView, placeHolderResId);
		final Context appContext = imageView.getContext().getApplicationContext();
		AsyncBitmapManager.execute(imageView.getContext(), new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = null;
				try {
					bitmap = fetch(appContext, url);
				} catch (Throwable e) {
					MLog.w(TAG, "cannot load " + url, e);
				}
				if (bitmap != null) {
					imageCache.addBitmapToMemCache(key, bitmap);
				}
				final Bitmap result = bitmap;
				main().post(new Runnable() {
					@Override
					public void run() {
						deliver(imageView, url, result, listener, fadeIn);
					}
				});
			}
		});
	}

	/** Shows the drawable in the view (through processBitmap) and drops a pending load for it. */
	public void setImageResource(ImageView imageView, int resId) {
		if (imageView == null) {
			return;
		}
		wanted.remove(imageView);
		Bitmap bm = resourceBitmap(imageView.getResources(), resId);
		if (bm != null) {
			imageView.setImageBitmap(bm);
		} else {
			imageView.setImageResource(resId);
		}
	}

	private void deliver(ImageView view, String url, Bitmap bitmap, ImageLoadListener listener,
			boolean fadeIn) {
		if (!url.equals(wanted.get(view))) {
			return;
		}
		wanted.remove(view);
		if (bitmap != null) {
			if (fadeIn) {
				TransitionDrawable td = new TransitionDrawable(new Drawable[] {
						new ColorDrawable(Color.TRANSPARENT), new BitmapDrawable(view.getResources(), bitmap) });
				view.setImageDrawable(td);
				td.startTransition(FADE_IN_MS);
			} else {
				view.setImageBitmap(bitmap);
			}
		}
		if (listener != null) {
			listener.onLoadFinished(url, bitmap != null ? ImageLoadListener.STATUS_SUCCESS
					: ImageLoadListener.STATUS_FAILED);
		}
	}

	private void showPlaceHolder(ImageView view, int resId) {
		if (resId == 0) {
			return;
		}
		try {
			if (!"drawable".equals(view.getResources().getResourceTypeName(resId))) {
				return;
			}
		} catch (Resources.NotFoundException e) {
			return;
		}
		setImageResourceKeepWanted(view, resId);
	}

	private void setImageResourceKeepWanted(ImageView view, int resId) {
		Bitmap bm = resourceBitmap(view.getResources(), resId);
		if (bm != null) {
			view.setImageBitmap(bm);
		} else {
			view.setImageResource(resId);
		}
	}

	private Bitmap resourceBitmap(Resources res, int resId) {
		String key = "res:" + resId + "#" + keySuffix;
		if (keySuffix == null) {
			return null;
		}
		Bitmap bm = imageCache.getBitmapFromMemCache(key);
		if (bm == null) {
			Bitmap raw = BitmapFactory.decodeResource(res, resId);
			if (raw == null) {
				return null;
			}
			bm = processBitmap(raw);
			imageCache.addBitmapToMemCache(key, bm);
		}
		return bm;
	}

	protected String memKey(String url) {
		return keySuffix == null ? url : url + "#" + keySuffix;
	}

	/**
	 * Worker thread: the bitmap for the URL from disk cache, local file or network, sized and
	 * processed.
	 */
	protected Bitmap fetch(Context context, String url) throws IOException {
		String path = localPath(url);
		if (path == null) {
			if (url.startsWith("content://")) {
				return processBitmap(decodeStream(context, Uri.parse(url)));
			}
			path = imageCache.getFileFromDiskCache(url);
			if (path == null) {
				path = download(url);
			}
		}
		Bitmap bm = decodeSampledBitmapFromFile(path, reqWidth, reqHeight);
		return bm == null ? null : processBitmap(bm);
	}

	private static String localPath(String url) {
		if (url.startsWith("/")) {
			return url;
		}
		if (url.startsWith("file://")) {
			return Uri.parse(url).getPath();
		}
		return null;
	}

	private Bitmap decodeStream(Context context, Uri uri) throws IOException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		InputStream in = context.getContentResolver().openInputStream(uri);
		if (in == null) {
			return null;
		}
		try {
			BitmapFactory.decodeStream(in, null, options);
		} finally {
			in.close();
		}
		options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
		options.inJustDecodeBounds = false;
		in = context.getContentResolver().openInputStream(uri);
		if (in == null) {
			return null;
		}
		try {
			return BitmapFactory.decodeStream(in, null, options);
		} finally {
			in.close();
		}
	}

	private String download(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(TIMEOUT_MS);
		conn.setReadTimeout(TIMEOUT_MS);
		try {
			int code = conn.getResponseCode();
			if (code >= 300) {
				throw new IOException("HTTP " + code + " for " + url);
			}
			InputStream in = conn.getInputStream();
			try {
				File f = imageCache.putFileToDiskCache(url, in);
				return f.getAbsolutePath();
			} finally {
				in.close();
			}
		} finally {
			conn.disconnect();
		}
	}

	/** Subclasses reshape the decoded bitmap; the plain fetcher keeps it. */
	protected Bitmap processBitmap(Bitmap bitmap) {
		return bitmap;
	}

	private static synchronized Handler main() {
		if (mainHandler == null || mainHandler.getLooper() != Looper.getMainLooper()) {
			mainHandler = new Handler(Looper.getMainLooper());
		}
		return mainHandler;
	}

	/** Decodes the file no larger than needed to fill maxLen x maxLen. */
	public static Bitmap decodeSampledBitmapFromFile(String filename, int maxLen) {
		return decodeSampledBitmapFromFile(filename, maxLen, maxLen);
	}

	/**
	 * Decodes the file with the largest power-of-two sample size that keeps it at least
	 * reqWidth x reqHeight; null when it is no image.
	 */
	public static Bitmap decodeSampledBitmapFromFile(String filename, int reqWidth, int reqHeight) {
		if (filename == null) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filename, options);
		options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(filename, options);
	}

	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		int height = options.outHeight;
		int width = options.outWidth;
		int inSampleSize = 1;
		if (reqWidth <= 0 || reqHeight <= 0) {
			return inSampleSize;
		}
		while (height / (inSampleSize * 2) >= reqHeight && width / (inSampleSize * 2) >= reqWidth) {
			inSampleSize *= 2;
		}
		return inSampleSize;
	}
}
