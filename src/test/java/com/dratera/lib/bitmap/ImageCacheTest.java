/*
 * Serves one 40x30 PNG from a local HTTP server and counts requests, so each test can tell a
 * network fetch from a cache hit by the count. The first test loads one URL through an ImageCache
 * and checks that the count stays at 1 for a memory hit and for a disk read through a second cache
 * with empty memory. After invalidCache the count rises to 2. Two more tests drive DiskLruCache
 * directly: one sets file times to order entries and checks which entry a 250-byte budget drops,
 * and the other checks that a write failing midway leaves no entry.
 */
package com.dratera.lib.bitmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.dratera.android.blog.AppServers;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * An image is fetched from the network once; afterwards it comes from memory, and after memory
 * is gone, from the disk cache; invalidating it sends the next load to the network again.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageCacheTest {

	/**
	 * Gives each test its own directory, deleted afterwards, so disk caches never carry over
	 * between tests.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private HttpServer server;
	/**
	 * Counts the requests the server answers; this is the only measure of whether a load went to
	 * the network.
	 */
	private final AtomicInteger hits = new AtomicInteger();
	private String url;

	@Before
	public void startServer() throws Exception {
		// Encoded once, so every request gets the same bytes.
		Bitmap bm = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		bm.eraseColor(0xff3366cc);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.PNG, 100, png);
		final byte[] body = png.toByteArray();
		// Port 0 asks the system for a free port, which is read back below to build the URL.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			hits.incrementAndGet();
			exchange.getResponseHeaders().set("Content-Type", "image/png");
			// The length is given up front, so the body is sent with a fixed Content-Length.
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		url = "http://127.0.0.1:" + server.getAddress().getPort() + "/pic/a.png";
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	/** Loads the URL into a new view and waits for the listener; returns the status. */
	private int load(ImageResizer fetcher, ImageView view) throws Exception {
		// A one-element array lets the anonymous listener write the status; -1 means no callback
		// yet, because the wait ends at any value of 0 or more.
		final int[] status = { -1 };
		fetcher.loadImage(url, view, 0, new ImageLoadListener() {
			@Override
			public void onLoadFinished(String u, int s) {
				status[0] = s;
			}
		}, false);
		// Completion is only known through the listener, so the load waits here until a status has
		// been written.
		AppServers.waitFor(() -> status[0] >= 0);
		return status[0];
	}

	@Test
	public void memoryThenDiskThenNetworkAfterInvalidate() throws Exception {
		File dir = tmp.newFolder("images");
		ImageCache cache = new ImageCache(dir, 4 * 1024 * 1024, 1024 * 1024);
		ImageResizer fetcher = new ImageResizer(cache, 100, 100, null);
		ImageView v1 = new ImageView(RuntimeEnvironment.getApplication());

		assertFalse(cache.containBitmap(url));
		assertEquals(ImageLoadListener.STATUS_SUCCESS, load(fetcher, v1));
		assertEquals(1, hits.get());
		assertTrue(v1.getDrawable() instanceof BitmapDrawable);
		assertTrue(cache.containBitmap(url));
		assertNotNull(cache.getBitmapFromMemCache(url));
		// One load leaves a file on disk for this URL.
		String path = cache.getFileFromDiskCache(url);
		assertTrue(new File(path).exists());

		// memory hit: shown at once, no request
		ImageView v2 = new ImageView(RuntimeEnvironment.getApplication());
		// The call form without a listener; the drawable is checked at once, so a memory hit must
		// set it before loadImage returns.
		fetcher.loadImage(url, v2);
		assertNotNull(v2.getDrawable());
		assertEquals(1, hits.get());

		// a new cache over the same directory has an empty memory: the file is used
		ImageCache cold = new ImageCache(dir, 4 * 1024 * 1024, 1024 * 1024);
		assertNull(cold.getBitmapFromMemCache(url));
		assertTrue(cold.containBitmap(url));
		assertEquals(ImageLoadListener.STATUS_SUCCESS,
				load(new ImageResizer(cold, 100, 100, null), new ImageView(RuntimeEnvironment.getApplication())));
		assertEquals(1, hits.get());

		// Removes the URL's entry, so containBitmap turns false and the next load must ask the
		// server.
		cold.invalidCache(url);
		assertFalse(cold.containBitmap(url));
		assertEquals(ImageLoadListener.STATUS_SUCCESS,
				load(new ImageResizer(cold, 100, 100, null), new ImageView(RuntimeEnvironment.getApplication())));
		// The second request is the reload after invalidation.
		assertEquals(2, hits.get());
	}

	@Test
	public void diskCacheDropsLeastRecentlyUsedFilesOverBudget() throws Exception {
		// A budget of 250 bytes holds two 100-byte files but not three.
		DiskLruCache disk = new DiskLruCache(tmp.newFolder("d"), 250);
		disk.put("a", new java.io.ByteArrayInputStream(new byte[100]));
		// File times are set by hand, so a and b have a fixed age order that does not depend on
		// clock resolution.
		disk.getFile("a").setLastModified(1000000L);
		disk.put("b", new java.io.ByteArrayInputStream(new byte[100]));
		disk.getFile("b").setLastModified(2000000L);
		assertNotNull(disk.get("a")); // a is used again, b is now the oldest
		// Adding c brings the total to 300, over 250, so one file goes: b, the least recently
		// used.
		disk.put("c", new java.io.ByteArrayInputStream(new byte[100]));
		assertTrue(disk.containsKey("a"));
		assertFalse(disk.containsKey("b"));
		assertTrue(disk.containsKey("c"));
	}

	@Test
	public void aWriteThatFailsHalfwayStoresNothing() throws Exception {
		DiskLruCache disk = new DiskLruCache(tmp.newFolder("w"), 1000);
		try {
			// The writer puts out 10 bytes and then fails.
			disk.put("a", out -> {
				out.write(new byte[10]);
				throw new java.io.IOException("disk full");
			});
		} catch (java.io.IOException expected) {
		}
		// Neither the 10 partial bytes nor the key is left behind.
		assertFalse(disk.containsKey("a"));
	}
}
