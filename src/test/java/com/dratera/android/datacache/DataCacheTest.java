package com.dratera.android.datacache;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.dratera.android.blog.DrateRaApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The local caches: the ids of read news outlive the process; a page cached again counts once toward the web cache's size. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DrateRaApplication.class)
public class DataCacheTest {

	@Test
	public void readNewsStaysReadAfterARestart() throws Exception {
		InfoReadMgr.readInfo(4201L);
		newProcess(InfoReadMgr.class, "readInfoIds", null);
		assertTrue(InfoReadMgr.hasRead(4201L));
	}

	@Test
	public void aPageCachedAgainDoesNotEvictTheOthers() throws Exception {
		WebviewUtil.clear();
		newProcess(WebviewUtil.class, "TOTAL_CONTENT_LENGTH", -1L);
		cache("news-b", 1024 * 1024);
		cache("news-a", 2560 * 1024);
		cache("news-a", 2560 * 1024); // the same page fetched again: 3.5 MB in all, under the 5 MB
		CountDownLatch flushed = new CountDownLatch(1);
		AsyncUtil.submit(flushed::countDown);
		assertTrue(flushed.await(10, TimeUnit.SECONDS));
		assertNotNull(WebviewUtil.getCache("news-b"));
	}

	private static void cache(String key, long size) throws Exception {
		File file = new File(WebviewUtil.getCacheDir(), key);
		file.getParentFile().mkdirs();
		try (RandomAccessFile f = new RandomAccessFile(file, "rw")) {
			f.setLength(size);
		}
		WebviewUtil.insertCache(key, file.getAbsolutePath(), size, 3600, 0, null);
	}

	/** What a new process starts with: the static that an earlier run filled in memory. */
	private static void newProcess(Class<?> cls, String field, Object value) throws Exception {
		Field f = cls.getDeclaredField(field);
		f.setAccessible(true);
		f.set(null, value);
	}
}
