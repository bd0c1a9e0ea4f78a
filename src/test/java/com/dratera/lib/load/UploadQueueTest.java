/*
 * Replaces the load API with BlockServer, which answers each request before the call returns, then
 * queues work through ZHLoadManager and runs LoadService by hand. The upload test writes a file of
 * two RANGE_SIZE blocks plus 100 bytes, which makes three blocks. It checks that the server saw
 * blocks 0, 1 and 2 in order and that the stored row ends FINISH with the picture id and URL from
 * the last reply. The download test stops the transfer from inside the first range request and
 * checks that no further range is asked for and that the row's end index is one RANGE_SIZE.
 */
package com.dratera.lib.load;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Looper;

import com.dratera.android.dto.ZHPicture;
import com.dratera.improtocol.load.LoadDbHelper;
import com.dratera.improtocol.services.IMService;
import com.dratera.lib.StaticWrapper;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.task.TaskCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * A file queued with ZHLoadManager.uploadFileV2 is sent block by block, in order, once the load
 * service runs, and its row ends FINISHED with the picture the server named.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadQueueTest {

	/** Server side of m_file/upload: acknowledges each block, names the picture on the last. */
	static class BlockServer implements ZHLoadAPI {
		/**
		 * End index of each download request, in order.
		 */
		final List<Long> ranges = new ArrayList<Long>();

		/**
		 * Block number of each upload request, in order.
		 */
		final List<Long> blocks = new ArrayList<Long>();

		@Override
		public void uploadFileV2(Context context, HttpNewUploadInfo info,
				TaskCallback<UploadFileRes, Failture, Object> cb) {
			blocks.add(info.curBlock);
			UploadFileRes res = new UploadFileRes();
			res.cblock = (int) info.curBlock;
			// Only the reply to the final block, number totalBlocks - 1 (block 2 of 3 here),
			// reports finished and carries the picture.
			if (info.curBlock == info.totalBlocks - 1) {
				res.isfinished = 1;
				res.picItem = new ZHPicture();
				res.picItem.id = "p77";
				res.picItem.url = "http://pics/p77.jpg";
			}
			// onSuccess and then onFinish, both before uploadFileV2 returns.
			cb.onSuccess(res);
			cb.onFinish();
		}

		@Override
		public void uploadFile(Context context, HttpUploadInfo fileInfo,
				TaskCallback<UploadFileRes, Failture, Object> callback) {
			// Throws, so any call into it ends the test with an error.
			throw new UnsupportedOperationException();
		}

		@Override
		public void downloadFile(HttpDownloadInfo fileInfo,
				TaskCallback<DownloadFileRes, Failture, Object> cb) {
			ranges.add(fileInfo.endIndex);
			// the user stops the download while this range is on its way
			ZHLoadManager.Instance().getHttpDownMgr().stopByToken(fileInfo.token);
			DownloadFileRes res = new DownloadFileRes();
			// Reports one range past the requested end; the first request asks from 0, which gives
			// RANGE_SIZE, the value checked on the stopped row.
			res.endIndex = (int) fileInfo.endIndex + LoadConstants.RANGE_SIZE;
			// Three ranges in total, so the transfer is not complete after this range alone.
			res.totalSize = LoadConstants.RANGE_SIZE * 3;
			cb.onSuccess(res);
			cb.onFinish();
		}

		@Override
		public void getFile(HttpDownloadInfo fileInfo, TaskCallback<String, Failture, Object> cb) {
			throw new UnsupportedOperationException();
		}

		@Override
		public void convertLink(Context context, String url,
				TaskCallback<LinkToTemplateMgr.LinkConvertResult, Failture, Object> cb) {
			throw new UnsupportedOperationException();
		}
	}

	private final Context app = RuntimeEnvironment.getApplication();
	private final BlockServer server = new BlockServer();

	@Before
	public void loadServer() {
		// what the Application and the IM service set at start
		StaticWrapper.APP_CONTEXT = app;
		IMService.APP_CONTEXT = app;
		// Installs the fake server as the load API for the queued work.
		StaticWrapper.SetLoadApi(server);
	}

	@After
	public void closeDb() {
		LoadDbHelper.getHelper().close();
	}

	@Test
	public void queuedFileIsUploadedBlockByBlockAndFinished() throws Exception {
		File f = new File(app.getCacheDir(), "photo.jpg");
		FileOutputStream out = new FileOutputStream(f);
		// 2 * RANGE_SIZE + 100 bytes: two full blocks and a 100-byte remainder, three blocks in
		// all.
		out.write(new byte[LoadConstants.RANGE_SIZE * 2 + 100]);
		out.close();

		ZHLoadManager.Instance().getHttpV2UploadMgr();
		long token = ZHLoadManager.uploadFileV2(app, f.getAbsolutePath(), 5L, "hash-1", 131073, 0, 1);
		// A positive token identifies the queued row, which is read back below.
		assertTrue(token > 0);
		HttpNewUploadInfo queued = LoadDbHelper.getHelper().getHttpNewUpDao().get(token);
		// Queuing alone already marks the row LOADING and records three blocks, before anything is
		// sent.
		assertEquals(LoadStatus.LOADING, queued.status);
		assertEquals(3, queued.totalBlocks);

		// the host's part: run the service the manager started
		Robolectric.buildService(LoadService.class).create().startCommand(0, 1);
		// Runs what the service posted; the fake server answers every block during this.
		Shadows.shadowOf(Looper.getMainLooper()).idle();

		assertEquals(java.util.Arrays.asList(0L, 1L, 2L), server.blocks);
		HttpNewUploadInfo done = LoadDbHelper.getHelper().getHttpNewUpDao().get(token);
		assertEquals(LoadStatus.FINISH, done.status);
		// picId and picUrl come from the reply to the last block.
		assertEquals("p77", done.picId);
		assertEquals("http://pics/p77.jpg", done.picUrl);
	}

	@Test
	public void aDownloadStoppedDuringARangeStaysStopped() throws Exception {
		long token = ZHLoadManager.download(app, -1, "http://files/a.amr",
				new File(app.getCacheDir(), "a.amr").getAbsolutePath(), 5L);
		Robolectric.buildService(LoadService.class).create().startCommand(0, 1);
		Shadows.shadowOf(Looper.getMainLooper()).idle();

		// Only the first range, from 0, was requested, because the stop inside it ended the
		// transfer.
		assertEquals(java.util.Arrays.asList(0L), server.ranges);
		HttpDownloadInfo stopped = LoadDbHelper.getHelper().getHttpDownDao().getDownloadInfo(token);
		assertEquals(20, stopped.status);
		assertEquals(LoadConstants.RANGE_SIZE, stopped.endIndex);
	}
}
