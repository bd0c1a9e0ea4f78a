package com.dratera.lib.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.dratera.lib.StaticWrapper;
import com.dratera.lib.ZHApplication;
import com.dratera.lib.util.MLog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Two-level cache of images by URL: decoded bitmaps in memory (LRU by byte size) and the
 * downloaded files on disk (DiskLruCache). getInstance() serves pictures, getHeaderCacheInstance()
 * avatars, each with its own memory budget and directory.
 */
public class ImageCache {

	private static final String TAG = "ImageCache";
	private static final long DISK_CACHE_BYTES = 50L * 1024 * 1024;
	private static final long HEADER_DISK_CACHE_BYTES = 10L * 1024 * 1024;

	private static ImageCache instance;
	private static ImageCache headerInstance;

	private final LruCache<String, Bitmap> memCache;
	private final DiskLruCache diskCache;

	public ImageCache(File diskDir, int memBytes, long diskBytes) {
		memCache = new LruCache<String, Bitmap>(Math.max(memBytes, 1)) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return value.getByteCount();
			}
		};
		diskCache = new DiskLruCache(diskDir, diskBytes);
	}

	private static Context appContext() {
		return StaticWrapper.APP_CONTEXT != null ? StaticWrapper.APP_CONTEXT : ZHApplication.INSTANCE;
	}

	private static int memoryShare(int part) {
		return (int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / part);
	}

	/** Pictures: an eighth of the heap, 50 MB on disk. */
	public static synchronized ImageCache getInstance() {
		if (instance == null) {
			instance = new ImageCache(DiskLruCache.getDiskCacheDir(appContext(), "images"),
					memoryShare(8), DISK_CACHE_BYTES);
		}
		return instance;
	}

	/** Avatars: a sixteenth of the heap, 10 MB on disk. */
	public static synchronized ImageCache getHeaderCacheInstance() {
		if (headerInstance == null) {
			headerInstance = new ImageCache(DiskLruCache.getDiskCacheDir(appContext(), "headers"),
					memoryShare(16), HEADER_DISK_CACHE_BYTES);
		}
		return headerInstance;
	}

	public Bitmap getBitmapFromMemCache(String key) {
		return key == null ? null : memCache.get(key);
	}

	public void addBitmapToMemCache(String key, Bitmap bitmap) {
		if (key != null && bitmap != null) {
			memCache.put(key, bitmap);
		}
	}

	/**
	 * Keeps the bitmap for the URL in memory and, when the disk has no file for it yet, writes
	 * it there as PNG.
	 */
	public void addBitmapToCache(String url, final Bitmap bitmap) {
		if (url == null || bitmap == null) {
			return;
		}
		addBitmapToMemCache(url, bitmap);
		if (!diskCache.containsKey(url)) {
			try {
				diskCache.put(url, new DiskLruCache.Writer() {
					@Override
					public void write(OutputStream out) throws IOException {
						bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
					}
				});
			} catch (IOException e) {
				MLog.w(TAG, "cannot write " + url, e);
			}
		}
	}

	/** Stores downloaded bytes for the URL; returns the file. */
	public File putFileToDiskCache(String url, InputStream in) throws IOException {
		return diskCache.put(url, in);
	}

	/** The local file holding the URL's image, or null. */
	public String getFileFromDiskCache(String url) {
		return url == null ? null : diskCache.get(url);
	}

	/** Whether the image of the URL is in memory or on disk. */
	public boolean containBitmap(String url) {
		if (url == null) {
			return false;
		}
		return memCache.get(url) != null || diskCache.containsKey(url);
	}

	/** Forgets the URL (memory entries made from it and its file), so it is fetched again. */
	public void invalidCache(String url) {
		if (url == null) {
			return;
		}
		for (String key : memCache.snapshot().keySet()) {
			if (key.equals(url) || key.startsWith(url + "#")) {
				memCache.remove(key);
			}
		}
		diskCache.remove(url);
	}

	public void clearCaches() {
		memCache.evictAll();
		diskCache.clearCache();
	}
}
