package com.dratera.android.blog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;

import com.dratera.afrag.feed.FeedClickType;
import com.dratera.afrag.feed.FeedScreens;
import com.dratera.android.file.DownloadService;
import com.dratera.android.task.ApiTasks;
import com.dratera.improtocol.AppPreference;
import com.dratera.afrag.feed.group.OnGroupFeedCallback;
import com.zenlato.app.R;
import com.zenlato.stubs.api.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

/**
 * A feed's attachment not yet on the device opens the file screen, which downloads it (the
 * download service asks the file server part by part with Range) and then opens it with another
 * app; once it is there, the attachment opens straight away.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DrateRaApplication.class)
public class FileBrowseTest extends ApiTasks.WithServer {

	@Test
	public void downloadAnAttachmentThenOpenIt() throws Exception {
		AppPreference.getInstance().setUserID(server.store().experts().get(0).uid);
		byte[] report = new byte[300 * 1024];
		new Random(7).nextBytes(report);
		Store.StoredFile stored = server.store().putFile(report, "pdf");
		String url = "http://" + System.getProperty("dratera.server") + "/files/" + stored.id;
		Activity feeds = Robolectric.buildActivity(Activity.class).setup().get();
		OnGroupFeedCallback attachments = new OnGroupFeedCallback(feeds);

		attachments.onClickListener(null, FeedClickType.BROWSE_ATTACHMENT, "年度报告.pdf", url, null);
		Intent toFile = shadowOf(feeds).getNextStartedActivity();
		assertEquals(FileBrowse.class.getName(), toFile.getComponent().getClassName());
		FileBrowse browse = Robolectric.buildActivity(FileBrowse.class, toFile).setup().get();
		assertTrue(FeedScreens.text(browse).contains("年度报告.pdf"));
		Button button = (Button) browse.findViewById(R.id.btn_file_browse);
		button.performClick();
		// the host runs the download service the screen started
		Robolectric.buildService(DownloadService.class,
				shadowOf(browse.getApplication()).getNextStartedService()).create().startCommand(0, 1);
		AppServers.waitFor(() -> button.isShown() && "使用其他应用打开文件".equals(button.getText().toString()));
		File file = new File(toFile.getStringExtra(FileBrowse.DOWNLOAD_PATH));
		assertArrayEquals(report, Files.readAllBytes(file.toPath()));

		button.performClick();
		Intent open = shadowOf(browse).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals("application/pdf", open.getType());
		assertEquals(file.getAbsolutePath(), open.getData().getPath());
		assertTrue(browse.isFinishing());

		// now on the device: the attachment opens without the file screen
		attachments.onClickListener(null, FeedClickType.BROWSE_ATTACHMENT, "年度报告.pdf", url, null);
		assertEquals(Intent.ACTION_VIEW, shadowOf(feeds).getNextStartedActivity().getAction());
	}
}
