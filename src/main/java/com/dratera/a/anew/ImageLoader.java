package com.dratera.a.anew;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import com.zenlato.app.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads pictures by URL into image views for the expert, order and account screens: from memory,
 * else from the disk cache, else from the network on a worker thread (then kept in both caches).
 * A view shows the default avatar until its picture arrives; a recycled row that meanwhile asked for
 * another URL is not overwritten. getBitmap answers from the caches only (it never waits on the
 * network), e.g. the avatar already shown on the screen that is being shared.
 *
 * It differs from the lib's image loader (static, URL in the view's tag): callers hold an instance
 * and pass the URL.
 */
public class ImageLoader {

	private static ImageLoader INSTANCE;

	private final File cacheDir;
	private final LruCache<String, Bitmap> memory;
	private final ExecutorService workers = Executors.newFixedThreadPool(3);
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	/** The URL each view waits for; weak so that views of closed screens go away. */
	private final Map<ImageView, String> pending = new WeakHashMap<ImageView, String>();

	public static synchronized ImageLoader getInstance(Context context) {
		if (INSTANCE == null) {
			INSTANCE = new ImageLoader(context.getApplicationContext() != null
					? context.getApplicationContext() : context);
		}
		return INSTANCE;
	}

	private ImageLoader(Context context) {
		cacheDir = new File(context.getCacheDir(), "anew_images");
		cacheDir.mkdirs();
		int maxKb = (int) Math.min(Runtime.getRuntime().maxMemory() / 1024 / 8, 16 * 1024);
		memory = new LruCache<String, Bitmap>(maxKb) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return Math.max(1, value.getByteCount() / 1024);
			}
		};
	}

	public void displayImage(final String url, final ImageView view) {
		if (view == null) {
			return;
		}
		if (url == null || url.length() == 0) {
			synchronized (pending) {
				pending.remove(view);
			}
			view.setImageResource(R.drawable.defaultavatar90);
			return;
		}
		Bitmap cached = memory.get(url);
		if (cached != null) {
			synchronized (pending) {
				pending.remove(view);
			}
			view.setImageBitmap(cached);
			return;
		}
		synchronized (pending) {
			pending.put(view, url);
		}
		view.setImageResource(R.drawable.defaultavatar90);
		workers.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = load(url);
				if (bitmap == null) {
					return;
				}
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						synchronized (pending) {
							if (!url.equals(pending.get(view))) {
								return;
							}
							pending.remove(view);
						}
						view.setImageBitmap(bitmap);
					}
				});
			}
		});
	}

	/** The picture of url if it is in memory or on disk, else null. */
	public Bitmap getBitmap(String url) {
		if (url == null || url.length() == 0) {
			return null;
		}
		Bitmap bitmap = memory.get(url);
		if (bitmap == null) {
			bitmap = fromDisk(url);
		}
		return bitmap;
	}

	private Bitmap load(String url) {
		Bitmap bitmap = fromDisk(url);
		if (bitmap != null) {
			return bitmap;
		}
		File file = fileFor(url);
		File tmp = new File(file.getPath() + ".part");
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(20000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(tmp);
			try {
				byte[] buf = new byte[8192];
				int n;
				while ((n = in.read(buf)) > 0) {
					out.write(buf, 0, n);
				}
			} finally {
				out.close();
				in.close();
			}
			if (!tmp.renameTo(file)) {
				tmp.delete();
				return null;
			}
			return fromDisk(url);
		} catch (IOException e) {
			tmp.delete();
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private Bitmap fromDisk(String url) {
		File file = fileFor(url);
		if (!file.isFile()) {
			return null;
		}
		Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
		if (bitmap == null) {
			// Not a picture (e.g. an error page was saved): drop it so it is fetched again.
			file.delete();
			return null;
		}
		memory.put(url, bitmap);
		return bitmap;
	}

	private File fileFor(String url) {
		return new File(cacheDir, Integer.toHexString(url.hashCode()) + "_" + url.length());
	}
}
